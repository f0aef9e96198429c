/*
 * Holds the app id, secret and request timeout as shared static state. Loading the class runs
 * Bootstrap.init, so the first read of any value fills it from the configuration file.
 */
package com.gd.platform.config;

import com.gd.platform.client.Bootstrap;

/**
 * 消费者
 */
public class Consumer {
	private static String APP_ID;
	private static String APP_SECRET;
	private static int REQUEST_TIME_OUT = 30000;
	
	static {
		Bootstrap.init();
	}
	/**
	 * 获取 AppID
	 * 
	 * @return String
	 */
	public static String getAppID() {
		return APP_ID;
	}

	/**
	 * 设置 AppID
	 * 
	 */
	public static void setAppID(String appid) {
		Consumer.APP_ID = appid;
	}

	public static String getAppSecret() {
		return APP_SECRET;
	}
	
	public static void setAppSecret(String appsecret) {
		Consumer.APP_SECRET = appsecret;
	}
	
	public static int getRequestTimeOut() {
		return REQUEST_TIME_OUT;
	}

	public static void setRequestTimeOut(int t) {
		// Zero or negative timeouts fall back to 30000 ms.
		if (t <= 0) {
			t = 30000;
		}
		Consumer.REQUEST_TIME_OUT = t;
	}
}
