/*
 * Sends one service call to a REST endpoint and unpacks its reply. callService encrypts the
 * parameters with the Consumer secret, compresses them and hands them to sendPost. sendPost posts
 * appid, serviceid and argments as a form body and returns either the response body or a JSON
 * error text from FormatInfo. Gson parses both into a ResultEntity. On status "ok" the content is
 * decompressed and decrypted; otherwise the status is used as a message key for the error text.
 */
package com.gd.platform.client;

import com.gd.platform.config.Consumer;
import com.gd.platform.tool.AesUtil;
import com.gd.platform.tool.FormatInfo;
import com.gd.platform.tool.Messages;
import com.gd.platform.tool.StringCompress;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 客户端服务
 */
public class Client {
	//消息地址
	public static final String REST_URL = System.getProperty("rest.url",
						"http://203.0.113.10:9001/ServiceEntry/entry/callservice");
	//编码
	public static final String ENCODING = "UTF-8";
	//appid
	public static final String ARG_APP_ID = "appid";
	//服务ID
	public static final String ARG_SERVICE_ID = "serviceid";
	//参数
	public static final String ARG_SERVICE_ARGMENTS = "argments";
	

	/**
	 * 调用接口服务 <br>
	 * 1.参数AES加密/压缩, 2.调用Rest服务 3.返回值解压/AES解密
	 * @param serviceId 服务ID, 不能为空
	 * @param parameters 参数, 不能为空
	 * @return
	 * <b>ResultEntity</b> status 状态, error 错误信息, content 返回数据
	 */
	public static ResultEntity callService(String serviceId, String parameters) throws Exception{
		Gson gson = new Gson();
		//参数验证
		if (serviceId==null || serviceId.length()==0) return  gson.fromJson(FormatInfo.getErrorInfo("err0001"),ResultEntity.class);
		if (parameters==null || parameters.length()==0) return gson.fromJson(FormatInfo.getErrorInfo("err0002"),ResultEntity.class);
		String tmp = "";
		//aes加密
		tmp = AesUtil.encrypt(parameters, Consumer.getAppSecret(), ENCODING);
		//压缩
		tmp = StringCompress.compress(tmp);
		//调用接口
		String result = sendPost(Consumer.getAppID(), serviceId, tmp);
		
		ResultEntity re = gson.fromJson(result,ResultEntity.class);
		// Only "ok" has its content decoded; any other status is looked up in Messages, which
		// returns the status itself when it has no text for it.
		if(re.getStatus().equals("ok")){
			//解析返回数据
			tmp = re.getContent();
			//解压
			tmp = StringCompress.decompress(tmp);
			//aes解密
			try{
				tmp = AesUtil.decrypt(tmp, Consumer.getAppSecret(),ENCODING);
			}catch(Exception ex){
				// Content that cannot be decrypted discards the whole reply and returns err0004
				// instead.
				return gson.fromJson(FormatInfo.getErrorInfo("err0004"),ResultEntity.class);
			}
			re.setContent(tmp);
		}else{
			re.setError(Messages.getMessage(re.getStatus()));
		}
		return  re;
	}
	
	private static String sendPost (String appid, String serviceId, String params){
		// Without an app id no request is made, and the err0003 JSON text stands in for a response
		// body.
		if (appid== null || appid.length()==0) return FormatInfo.getErrorInfo("err0003");
		 
        //连接
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        BufferedReader reader = null;
        //返回
        StringBuffer bufferResponse = null;
        try {  
        	URL url = new URL(REST_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);  
			connection.setDoOutput(true); 
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("accept", "*/*");  
			connection.setRequestProperty("connection", "Keep-Alive");  
			connection.setRequestProperty("user-agent",
			    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");  
			// The single Consumer timeout, 30000 ms unless configured, limits both connecting and
			// each read.
			connection.setConnectTimeout(Consumer.getRequestTimeOut());
			connection.setReadTimeout(Consumer.getRequestTimeOut());
			connection.connect();  
            
            StringBuilder values = new StringBuilder();
            values.append(ARG_APP_ID).append("=").append(appid);
            values.append("&").append(ARG_SERVICE_ID).append("=").append(serviceId);
            values.append("&").append(ARG_SERVICE_ARGMENTS).append("=").append(params);
            // The form body is not URL-encoded; only plus signs are escaped, because a form
            // decoder reads a bare plus as a space.
            String data = values.toString().replace("+","%2B");
            
            out = new DataOutputStream(connection.getOutputStream());
			out.writeBytes(data);  
			out.flush();  

			// Reading the status completes the exchange, so the body must already be written and
			// flushed here.
			int responseCode =  connection.getResponseCode();
			
            String lines;  
            //usual 200
            if(responseCode == HttpURLConnection.HTTP_OK){
            	reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), ENCODING));  
            	bufferResponse = new StringBuffer();  
            	// readLine drops line breaks, so a multi-line body comes back joined into one
            	// line.
            	while ((lines = reader.readLine()) != null) {  
            	    bufferResponse.append(lines);  
            	}  
            	return bufferResponse.toString();
            }else{
            	return FormatInfo.getErrorInfo("err0005");
            }
            
        }  
        catch (MalformedURLException e) {
        			// Failures become error JSON texts rather than exceptions, so callService
        			// parses them the same way as a server reply.
        			return FormatInfo.getErrorInfo("err0006");
        }catch (IOException e) {  
                	return FormatInfo.getErrorInfo("err0007");
        }  finally{
            try   
            {  
            	if( out != null )  
            	    out.close();  
            	if( reader != null )  
            	    reader.close();  
            } catch (IOException ex) {  
            }  
            if( connection != null )  
            	connection.disconnect();  
           }  
    } 
}
