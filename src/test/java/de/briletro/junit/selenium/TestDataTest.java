/*
 * Checks that TestData.string returns a UUID in canonical text form and a different one on each
 * call.
 */
package de.briletro.junit.selenium;

import java.util.UUID;

import org.junit.Test;

public class TestDataTest {

	@Test
	public void stringIsANewUuidEachCall() {
		final String first = TestData.string();
		Assert.assertEquals(first, UUID.fromString(first).toString());
		Assert.assertNotEquals(first, TestData.string());
	}

}
