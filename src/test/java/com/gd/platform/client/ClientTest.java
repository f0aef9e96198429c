/*
 * Runs Client.callService against a local HTTP server that Client finds through the rest.url
 * system property. The tests check an echo round trip, error codes with their messages, and that
 * AES decryption with a wrong secret throws. One server serves the whole class and is stopped
 * after all the tests.
 */
package com.gd.platform.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.gd.platform.config.Consumer;
import com.gd.platform.tool.AesUtil;
import com.gd.platform.tool.Messages;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import serviceentry.ServiceEntry;

public class ClientTest {
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ServiceEntry.start(0);
		// Port 0 lets the system choose a free port, and the actual port is read back to build the
		// URL.
		System.setProperty("rest.url", "http://127.0.0.1:" + server.getAddress().getPort() + ServiceEntry.PATH);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	//调用服务: 较长的中文参数经 echo 原样返回 (其 Base64 几乎必含 '+')
	@Test
	public void echoRoundTrip() throws Exception {
		StringBuilder parameters = new StringBuilder();
		// 200 repetitions make a long parameter whose text and encoded forms contain '+', '=' and
		// '&', all of which must survive form encoding.
		for (int i = 0; i < 200; i++) {
			parameters.append("{\"\u53c2\u6570\":").append(i).append(",\"a+b\":\"x=y&z\"}");
		}
		ResultEntity re = Client.callService("echo", parameters.toString());
		assertEquals("ok", re.getStatus());
		assertEquals(parameters.toString(), re.getContent());
	}

	//错误代码及其文字
	@Test
	public void errorCodes() throws Exception {
		assertError("err0001", Client.callService("", "p"));
		assertError("err1003", Client.callService("no.such.service", "p"));
		String appid = Consumer.getAppID();
		// A null app ID must give err0003. The finally block restores the ID so other tests still
		// call with the configured one.
		Consumer.setAppID(null);
		try {
			assertError("err0003", Client.callService("echo", "p"));
		} finally {
			Consumer.setAppID(appid);
		}
	}

	//密钥不对时解密抛出异常 (err0004 的依据)
	@Test
	public void decryptWithAnotherSecretThrows() throws Exception {
		String text = AesUtil.encrypt("p", "secret-a", "UTF-8");
		try {
			AesUtil.decrypt(text, "secret-b", "UTF-8");
			fail();
		} catch (Exception expected) {
		}
	}

	private static void assertError(String code, ResultEntity re) {
		assertEquals(code, re.getStatus());
		// The error text must differ from the code and equal Messages' text for it. Because
		// Messages returns an unknown key unchanged, a code with no message fails here.
		assertNotEquals(code, re.getError());
		assertEquals(Messages.getMessage(code), re.getError());
	}
}
