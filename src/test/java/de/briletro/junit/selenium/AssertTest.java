/*
 * Exercises the Assert helpers on the test page, which is reloaded before every test. Each check
 * runs once where it holds and once where it fails, and the failing runs fix what error comes out.
 * Some checks turn a missing element into an AssertionError that carries the lookup message, while
 * assertNotBlank and assertElementNotVisible let ElementNotFoundException escape.
 */
package de.briletro.junit.selenium;

import de.briletro.junit.selenium.exception.ElementNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;

/**
 * Assert on the test page, each check with its failing case.
 */
public class AssertTest extends HeadlessChrome {

	/**
	 * Locators on the test page; NONE matches nothing and drives the missing-element cases.
	 */
	private static final By TEXT = By.id("text");
	private static final By BLANK = By.id("blank");
	private static final By HIDDEN = By.id("hidden");
	private static final By NONE = By.id("none");

	@Before
	public void open() {
		driver().get(page("page.html"));
	}

	@Test
	public void checksBlankText() throws ElementNotFoundException {
		Assert.assertBlank(driver(), BLANK);
		Assert.assertNotBlank(driver(), TEXT);
		Assert.assertThrows(AssertionError.class, () -> Assert.assertBlank(driver(), TEXT));
		final AssertionError missing = Assert.assertThrows(AssertionError.class, () -> Assert.assertBlank(driver(), NONE));
		// assertBlank reports a missing element as an assertion failure whose message begins with
		// the exception name and the locator text.
		Assert.assertTrue(missing.getMessage().startsWith("ElementNotFoundException: Element 'By.id: none'"));
		Assert.assertThrows(AssertionError.class, () -> Assert.assertNotBlank(driver(), BLANK));
		Assert.assertThrows(ElementNotFoundException.class, () -> Assert.assertNotBlank(driver(), NONE));
	}

	@Test
	public void checksPresence() {
		Assert.assertElementIsPresent(driver(), TEXT, "absent");
		Assert.assertElementNotPresent(driver(), NONE, "present");
		final AssertionError missing = Assert.assertThrows(AssertionError.class,
				() -> Assert.assertElementIsPresent(driver(), NONE, "absent"));
		// The caller's message comes first, with the lookup failure in parentheses after it.
		Assert.assertTrue(missing.getMessage().startsWith("absent (ElementNotFoundException: Element 'By.id: none'"));
		Assert.assertEquals("present", Assert
				.assertThrows(AssertionError.class, () -> Assert.assertElementNotPresent(driver(), TEXT, "present"))
				.getMessage());
	}

	@Test
	public void checksVisibility() throws ElementNotFoundException {
		Assert.assertElementIsVisible(driver(), TEXT, "hidden");
		Assert.assertElementNotVisible(driver(), HIDDEN, "shown");
		Assert.assertEquals("hidden", Assert
				.assertThrows(AssertionError.class, () -> Assert.assertElementIsVisible(driver(), HIDDEN, "hidden"))
				.getMessage());
		// A missing element makes assertElementIsVisible fail with an AssertionError rather than
		// the lookup exception.
		Assert.assertThrows(AssertionError.class, () -> Assert.assertElementIsVisible(driver(), NONE, "hidden"));
		Assert.assertThrows(AssertionError.class, () -> Assert.assertElementNotVisible(driver(), TEXT, "shown"));
		Assert.assertThrows(ElementNotFoundException.class,
				() -> Assert.assertElementNotVisible(driver(), NONE, "shown"));
	}

	@Test
	public void checksTheUrl() {
		// page("") is the base the URL is checked against, and the pattern is a regex, so its dot
		// is escaped.
		Assert.assertUrl(driver(), page(""), () -> "page\\.html");
		Assert.assertThrows(AssertionError.class, () -> Assert.assertUrl(driver(), page(""), () -> "next\\.html"));
	}

}
