package org.mc.springcloudext.logger;

import static org.junit.Assert.*;

import org.junit.Test;
import org.mc.springcloudext.logger.impl.AliyunLogger;

public class CloudLoggerFactoryTest
{
	static final String P = "springcloud-ext.logger.aliyun.";

	static void configure(String store)
	{
		System.setProperty(P + "ep", "log.test");
		System.setProperty(P + "keyid", "id");
		System.setProperty(P + "keysecret", "secret");
		System.setProperty(P + "project", "proj");
		System.setProperty(P + "store", store);
	}

	@Test
	public void createsByClassAndByName()
	{
		configure("store");
		assertTrue(CloudLoggerFactory.createLogger(AliyunLogger.class) instanceof AliyunLogger);
		assertTrue(CloudLoggerFactory.createLogger(AliyunLogger.class.getName()) instanceof AliyunLogger);
	}

	@Test(expected = IllegalArgumentException.class)
	public void failsOnUnknownName()
	{
		CloudLoggerFactory.createLogger("org.mc.NoLogger");
	}

	@Test(expected = IllegalArgumentException.class)
	public void failsWithNoEndpoint()
	{
		System.clearProperty(P + "ep");
		CloudLoggerFactory.createLogger(AliyunLogger.class);
	}
}
