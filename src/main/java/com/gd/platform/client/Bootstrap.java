/*
 * Loads sp_config.properties when the class is first used and copies the app id, secret and
 * timeout into the static Consumer settings. It then sets the JVM default locale to zh_CN, so
 * later bundle lookups in Messages use that locale.
 */
package com.gd.platform.client;

import com.gd.platform.config.Consumer;
import com.gd.platform.tool.FormatInfo;

import java.util.Locale;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConversionException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * 初始化配置项
 */
public class Bootstrap {
	private static String P_APP_ID = "app.id";
	private static String P_APP_SECRET = "app.secret"; 
	private static String P_APP_TIME_OUT = "timeout";
	static{//静态初始化
		init();
	}
	/**
	 * 初始化配置项 <br>
	 * 读取 sp_config.properties
	 */
	public static void init(){
		Configuration config = null;
		try {
			config = new PropertiesConfiguration("sp_config.properties");
			//初始化消费者信息
			initConsumer(config);
		} catch (ConfigurationException e) {
			// If loading fails nothing is set, so Consumer keeps a null id and secret and its
			// 30000 ms timeout.
			e.printStackTrace();
		}
	}
	/**
	 * 初始化消费者信息
	 */
	private static void initConsumer(Configuration config){
		if (config==null)return;
		Consumer.setAppID(config.getString(P_APP_ID));
		Consumer.setAppSecret(config.getString(P_APP_SECRET));
		
		int timeout = 0;//缺少或不是数字时取默认值
		try {
			// A missing key gives 0, and a non-numeric value such as "abc" throws and also leaves
			// 0; setRequestTimeOut then turns 0 into 30000.
			timeout = config.getInt(P_APP_TIME_OUT, 0);
		} catch (ConversionException e) {
		}
		Consumer.setRequestTimeOut(timeout);
		Locale.setDefault(new Locale("zh", "CN"));
	}
	
	
	public static void main(String[] args) {
		System.out.println(FormatInfo.getErrorInfo("err0001"));
		
	}
}
