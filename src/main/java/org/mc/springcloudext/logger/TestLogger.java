/*
 * Gets an AliyunLogger from the factory by class and by class name, then sends the same
 * order-exception record through each.
 */
package org.mc.springcloudext.logger;

import org.mc.springcloudext.logger.impl.AliyunLogger;

public class TestLogger {
	
	public static void main(String[] args) {
		CloudLogger logger = CloudLoggerFactory.createLogger(AliyunLogger.class);
		logger.send("order","order->exception", "缴费订单异常");
		
		CloudLogger logger2 = CloudLoggerFactory.createLogger("org.mc.springcloudext.logger.impl.AliyunLogger");
		logger2.send("order","order->exception", "缴费订单异常");
	}
}
