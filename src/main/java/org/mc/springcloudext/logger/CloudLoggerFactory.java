package org.mc.springcloudext.logger;

public class CloudLoggerFactory
{
	public static CloudLogger createLogger(Class<? extends CloudLogger> clazz)
	{
		try
		{
			return clazz.getDeclaredConstructor().newInstance();
		}catch(ReflectiveOperationException e){
			throw new IllegalArgumentException("cannot create logger " + clazz.getName(), e);
		}
	}

	public static CloudLogger createLogger(String className)
	{
		try
		{
			return createLogger(Class.forName(className).asSubclass(CloudLogger.class));
		}catch(ClassNotFoundException e){
			throw new IllegalArgumentException("cannot create logger " + className, e);
		}
	}
}
