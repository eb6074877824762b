/*
 * Contract for sending one message, tagged with a source and a log type.
 */
package org.mc.springcloudext.logger;

public interface CloudLogger
{
	void send(String source, String logtype, String message);
}
