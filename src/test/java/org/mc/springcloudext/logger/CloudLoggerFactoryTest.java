/*
 * Checks CloudLoggerFactory against LogServiceStub, which runs as a separate process accepting
 * only the logstore "store" and prints one stdout line per log content or per rejected request.
 * All tests share one reader of that output, so each test must consume exactly the lines it
 * causes. The logger is configured through system properties under P, and these persist from one
 * test to the next.
 */
package org.mc.springcloudext.logger;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.*;
import org.mc.springcloudext.logger.impl.AliyunLogger;

public class CloudLoggerFactoryTest
{
	static final String P = "springcloud-ext.logger.aliyun.";
	static Process stub;
	static BufferedReader out;

	@BeforeClass
	public static void startStub() throws Exception
	{
		// Runs the stub as a single-file source program on the test classpath, naming "store" as
		// its only accepted logstore.
		stub = new ProcessBuilder("java", "-cp", System.getProperty("surefire.test.class.path"), "stubs/LogServiceStub.java", "store").start();
		out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
		// Blocks until the server is bound, so no test sends before the stub can receive.
		assertEquals("listening", out.readLine());
	}

	@AfterClass
	public static void stopStub()
	{
		stub.destroy();
	}

	static void configure(String store)
	{
		System.setProperty(P + "ep", "log.test");
		System.setProperty(P + "keyid", "id");
		System.setProperty(P + "keysecret", "secret");
		System.setProperty(P + "project", "proj");
		System.setProperty(P + "store", store);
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

	@Test
	public void sendsToLogService() throws Exception
	{
		configure("store");
		long before = System.currentTimeMillis() / 1000;
		TestLogger.main(null);
		for (int i = 0; i < 2; i++)
		{
			// Pulls out the time value so the rest of the line can be compared exactly and the
			// timestamp checked on its own.
			String line = out.readLine(), time = line.replaceAll(".* time=(\\d+) .*", "$1");
			assertEquals("proj/store source=order topic=normal time=" + time + " order->exception=缴费订单异常", line);
			// Allows one second of slack, since the log time and the start time are truncated to
			// whole seconds separately.
			assertTrue(Math.abs(Long.parseLong(time) - before) <= 1);
		}
	}

	@Test
	public void triesThreeTimesThenReturns() throws Exception
	{
		configure("other");
		CloudLoggerFactory.createLogger(AliyunLogger.class).send("order", "type", "message");
		// Each rejected PutLogs makes the stub print one line, so three lines mean three requests.
		for (int i = 0; i < 3; i++)
			assertEquals("no logstore other", out.readLine());
		// Only data already received is checked, so a fourth request arriving later would go
		// unseen.
		assertFalse(out.ready());
	}
}
