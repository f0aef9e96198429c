/*
 * Tests Bootstrap and the Consumer settings. Main with no arguments must print a JSON ResultEntity
 * with status err0001. The bundled sp_config.properties must load the app ID, the secret and a
 * 10000 ms timeout. A config with no numeric timeout must yield 30000. Consumer's values are
 * static and shared between tests, so each test restores what it changes.
 */
package com.gd.platform.client;

import static org.junit.Assert.assertEquals;

import com.gd.platform.config.Consumer;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BootstrapTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	//启动: 输出 err0001 的 json
	@Test
	public void mainPrintsErrorJson() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer so the printed JSON, including its Chinese
		// error text, can be parsed. The finally block restores the console even if main throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Bootstrap.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		ResultEntity re = new Gson().fromJson(out.toString("UTF-8"), ResultEntity.class);
		assertEquals("err0001", re.getStatus());
		assertEquals("\u670d\u52a1ID\u4e0d\u80fd\u4e3a\u7a7a", re.getError());
	}

	//配置项: sp_config.properties 读入 Consumer
	@Test
	public void settingsLoadIntoConsumer() {
		assertEquals("demo_app", Consumer.getAppID());
		assertEquals("demo_secret_0001", Consumer.getAppSecret());
		assertEquals(10000, Consumer.getRequestTimeOut());
		// Setting 0 reads back as 30000, so zero is replaced by the default. 10000 is then put
		// back for the other tests.
		Consumer.setRequestTimeOut(0);
		assertEquals(30000, Consumer.getRequestTimeOut());
		Consumer.setRequestTimeOut(10000);
	}

	//配置项: timeout 缺少或不是数字时取默认值 30000
	@Test
	public void missingOrBadTimeoutFallsBackToDefault() throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		File config = new File(folder.getRoot(), "sp_config.properties");
		// A null parent hides the test classpath, so init can find only the temporary
		// sp_config.properties. The loop first writes no timeout line, then a non-numeric one.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {folder.getRoot().toURI().toURL()}, null));
		try {
			for (String timeout : new String[] {"", "timeout=abc"}) {
				Files.write(config.toPath(), ("app.id=demo_app\n" + timeout).getBytes("UTF-8"));
				Consumer.setRequestTimeOut(10000);
				Bootstrap.init();
				assertEquals(30000, Consumer.getRequestTimeOut());
			}
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
			// Re-running init under the original loader reloads the real settings for later tests.
			Bootstrap.init();
		}
	}
}
