/*
 * Builds a CloudLogger by reflection, calling the named class's no-argument constructor, so any
 * implementation can be chosen by class or by class name.
 */
package org.mc.springcloudext.logger;

public class CloudLoggerFactory
{
	public static CloudLogger createLogger(Class<? extends CloudLogger> clazz)
	{
		return createLogger(clazz.getName());
	}

	public static CloudLogger createLogger(String className)
	{
		try
		{
			// A missing class, no no-argument constructor, or a constructor that throws all become
			// IllegalArgumentException, with the reflective exception kept as the cause.
			return (CloudLogger) Class.forName(className).getDeclaredConstructor().newInstance();
		}catch(ReflectiveOperationException e){
			throw new IllegalArgumentException("cannot create logger " + className, e);
		}
	}
}
