/*
 * Turns text into Base64 of its gzip-compressed UTF-8 bytes, and back again. Decompress accepts
 * only input of that shape and throws on bad Base64 or data without a gzip header.
 */
package com.gd.platform.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串压缩/解压 <br>
 * gzip(UTF-8), Base64 文本
 */
public class StringCompress {
	private static final String ENCODING = "UTF-8";

	/**
	 * 压缩
	 */
	public static String compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the gzip stream at the end of the try writes its trailer into out, so out must
		// be read only after the block.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(str.getBytes(ENCODING));
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/**
	 * 解压
	 */
	public static String decompress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(str)))) {
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = gzip.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		}
		return out.toString(ENCODING);
	}
}
