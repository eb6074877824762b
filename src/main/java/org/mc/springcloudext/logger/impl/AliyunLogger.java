/*
 * Sends single records to Aliyun Log Service using settings read from system properties. Each
 * constructor call reloads the endpoint, credentials, project and logstore into static fields and
 * replaces the shared static client, so all instances use the latest settings. send wraps the
 * message in one timestamped item under a fixed topic and tries the put up to three times.
 */
package org.mc.springcloudext.logger.impl;

import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.request.PutLogsRequest;

import java.util.Date;
import java.util.Vector;

import org.mc.springcloudext.logger.CloudLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunLogger implements CloudLogger
{
	static final Logger log = LoggerFactory.getLogger(AliyunLogger.class);
	static String endpoint = "<log_service_endpoint>";// 与 Project 所属区域匹配的 Endpoint
	static String accessKeyId = "<your_access_key_id>";// 阿里云访问密钥 AccessKeyId
	static String accessKeySecret = "<your_access_key_secret>";// 阿里云访问密钥 AccessKeySecret
	static String project = "<project_name>";// 项目名称
	static String logstore = "<logstore_name>";// 日志库名称
	private static Client client = null;

	public AliyunLogger(){
		init();
	}


	private static void init()
	{
		// System.getProperty returns null for an unset property, and that null replaces the
		// field's initializer value.
		endpoint = System.getProperty("springcloud-ext.logger.aliyun.ep");
		accessKeyId = System.getProperty("springcloud-ext.logger.aliyun.keyid");
		accessKeySecret = System.getProperty("springcloud-ext.logger.aliyun.keysecret");
		project = System.getProperty("springcloud-ext.logger.aliyun.project");
		logstore = System.getProperty("springcloud-ext.logger.aliyun.store");
		client = new Client(endpoint, accessKeyId, accessKeySecret);
	}

	@Override
	public void send(String source, String logtype, String message)
	{
		String topic = "normal";
		int max_retries = 3;
		Vector<LogItem> logGroup = new Vector<LogItem>();
		// The timestamp is in whole seconds since the epoch; for example, 1700000000123 ms becomes
		// 1700000000.
		LogItem logItem = new LogItem((int) (new Date().getTime() / 1000));
		logItem.PushBack(logtype, message);
		logGroup.add(logItem);
		PutLogsRequest putRequest = new PutLogsRequest(project, logstore, topic, source, logGroup);
		for (int i=0; i<max_retries; i++){
			try
			{
				client.PutLogs(putRequest);
			}catch(Exception e){
				log.error("aliyun logger->", e);
				// On the third attempt (i == 2) the failure is only logged and control falls
				// through to break, and a successful put also reaches break.
				if(i != (max_retries - 1))
				{
					log.warn("aliyun logger->request error happens, retry it!");
					continue;
				}else{
					log.warn("aliyun logger->request is still failed after all retries.");
				}
			}
			break;
		}
	}
}
