/*
 * Runs a loopback HTTP server whose handler takes only POST, parses the URL-encoded form and
 * always answers 200 with JSON holding status and, on success, content. The AppID is checked
 * first, then the arguments are decompressed and decrypted, then the service ID, so undecryptable
 * arguments give err1002 even for unknown services.
 */
package serviceentry;

import com.gd.platform.client.Client;
import com.gd.platform.config.Consumer;
import com.gd.platform.tool.AesUtil;
import com.gd.platform.tool.StringCompress;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 替身 (stand-in): 远程服务网关 ServiceEntry 的小型替代服务器, 仅供测试和示例使用, 不是真实的网关。<br>
 * 只认 sp_config.properties 中的 app, 只提供服务 echo (原样返回解密后的参数)。<br>
 * 错误状态: err1001 未知的AppID, err1002 参数无法解密, err1003 未知的服务ID
 */
public class ServiceEntry {
	public static final String PATH = "/ServiceEntry/entry/callservice";

	/**
	 * 在 127.0.0.1:port 启动 (port 为 0 时取空闲端口)
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, ServiceEntry::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9001);
		System.out.println("ServiceEntry stand-in: http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		//读取表单
		String body;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), Client.ENCODING))) {
			body = reader.lines().collect(Collectors.joining());
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), Client.ENCODING));
		}
		Map<String, String> reply = new LinkedHashMap<>();
		reply.put("status", call(form, reply));
		byte[] out = new Gson().toJson(reply).getBytes(Client.ENCODING);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * 调用服务, 返回状态; 成功时把加密/压缩后的结果放入 reply 的 content
	 */
	private static String call(Map<String, String> form, Map<String, String> reply) {
		String appid = form.get(Client.ARG_APP_ID);
		if (appid == null || !appid.equals(Consumer.getAppID())) return "err1001";
		String parameters;
		try {
			parameters = AesUtil.decrypt(StringCompress.decompress(form.get(Client.ARG_SERVICE_ARGMENTS)), Consumer.getAppSecret(), Client.ENCODING);
		} catch (Exception e) {
			return "err1002";
		}
		if (!"echo".equals(form.get(Client.ARG_SERVICE_ID))) return "err1003";
		try {
			reply.put("content", StringCompress.compress(AesUtil.encrypt(parameters, Consumer.getAppSecret(), Client.ENCODING)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return "ok";
	}
}
