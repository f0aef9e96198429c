/*
 * Looks up texts in resource bundles for the default locale and returns the key itself when the
 * text is absent. The varargs form also fills {0}-style placeholders through MessageFormat.
 */
package com.gd.platform.tool;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	//文字配置文件
	private static final String BUNDLE_NAME = "Message";

	/**
	 * 获取文字 <br>
	 * 默认[Message]
	 */
	public static String getMessage(String key) {
		return getMessage(BUNDLE_NAME, key);
	}
	/**
	 *  获取文字(appoint BundleName)
	 * @return String
	 */
	public static String getMessage(String bundleName, String key) {
		// A missing bundle throws here, because getBundle sits outside the try.
		ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(bundleName);
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
	/**
	 * message 格式化
	 * @param key
	 * @param objects
	 * @return
	 */
	public static String getMessage(String key, Object... objects) {
		// A call with exactly two String arguments binds to the bundle overload, not this one.
		ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
		try {
			String msg = RESOURCE_BUNDLE.getString(key);
			return MessageFormat.format(msg, objects);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
