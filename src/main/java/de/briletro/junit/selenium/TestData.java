package de.briletro.junit.selenium;

import java.util.UUID;

/**
 * Some Helperfunction to create test data
 */
public class TestData {

	/**
	 * A random UUID, 36 characters, different on each call, so values do not collide between runs.
	 */
	public static String string() {
		return UUID.randomUUID().toString();
	}
}
