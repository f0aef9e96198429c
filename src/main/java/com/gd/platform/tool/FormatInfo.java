package com.gd.platform.tool;

public class FormatInfo {
	//返回格式
	private static final String INFO_FORMAT = "{%s}";
	
	/**
	 * Json 信息
	 * @param code 错误代码
	 * @return
	 */
	public static String getErrorInfo(String code) {
		//json string
		return String.format(INFO_FORMAT,Messages.getMessage("error", code,Messages.getMessage(code)));
	}
}
