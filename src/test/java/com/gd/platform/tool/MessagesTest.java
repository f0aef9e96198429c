/*
 * Checks that Messages.getMessage returns an unknown key unchanged, with or without extra
 * arguments, and also when key Message is given the unknown key as its argument.
 */
package com.gd.platform.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {
	//未知的 key 原样返回
	@Test
	public void unknownKeyComesBackAsItself() {
		assertEquals("no.such.key", Messages.getMessage("no.such.key"));
		assertEquals("no.such.key", Messages.getMessage("no.such.key", "a", "b"));
		assertEquals("no.such.key", Messages.getMessage("Message", "no.such.key"));
	}
}
