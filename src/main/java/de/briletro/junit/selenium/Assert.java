package de.briletro.junit.selenium;

import de.briletro.junit.selenium.exception.ElementNotFoundException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * JUnit's Assert extended with WebDriver checks. Failures are raised as AssertionError through
 * assertTrue(message, false), so a missing element counts as a failed assertion where it is caught
 * here.
 */
public class Assert extends org.junit.Assert {

	/**
	 * @see Assert#assertTrue(String, boolean)
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 */
	public static void assertBlank(final WebDriver driver, final By by) {
		assertBlank(driver, by, "text is not blank for element '" + by.toString() + "'");
	}

	/**
	 * @see Assert#assertTrue(String, boolean)
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 * @param message
	 *            the errormessage
	 */
	public static void assertBlank(final WebDriver driver, final By by, final String message) {
		try {
			// A missing element becomes a failed assertion carrying the lookup message.
			// assertNotBlank instead lets ElementNotFoundException propagate.
			Assert.assertTrue(message, StringUtils.isBlank(Helper.getTextBy(driver, by)));
		} catch (final ElementNotFoundException e) {
			Assert.assertTrue(ExceptionUtils.getMessage(e), false);
		}
	}

	/**
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 * @param errorMessage
	 *            the errormessage
	 */
	public static void assertElementIsPresent(final WebDriver driver, final By by, final String errorMessage) {
		try {
			Helper.findElement(driver, by);
			// No-op; reaching this line means the lookup succeeded.
			Assert.assertTrue(true);
		} catch (org.openqa.selenium.NoSuchElementException | ElementNotFoundException ex) {
			Assert.assertTrue(String.format("%s (%s)", errorMessage, ExceptionUtils.getMessage(ex)), false);
		}
	}

	/**
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 * @param errorMessage
	 *            the errormessage
	 */
	public static void assertElementNotPresent(final WebDriver driver, final By by, final String errorMessage) {
		try {
			Helper.findElement(driver, by);
			// The AssertionError thrown here is not caught below, because the catch takes only
			// lookup exceptions. So only the not-found case passes.
			Assert.assertTrue(errorMessage, false);
		} catch (final org.openqa.selenium.NoSuchElementException | ElementNotFoundException ex) {
			Assert.assertTrue(true);
		}
	}

	/**
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 * @param errorMessage
	 *            the errormessage
	 */
	public static void assertElementIsVisible(final WebDriver driver, final By by, final String errorMessage) {
		try {
			final WebElement element = Helper.findElement(driver, by);
			// A missing element fails with the lookup message, not errorMessage.
			Assert.assertTrue(errorMessage, element.isDisplayed());
		} catch (final ElementNotFoundException e) {
			Assert.assertTrue(ExceptionUtils.getMessage(e), false);
		}
	}

	/**
	 * @see Assert#assertFalse(String, boolean)
	 * @param errorMessage
	 *            the errorMessage
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 */
	public static void assertElementNotVisible(final WebDriver driver, final By by, final String errorMessage)
			throws ElementNotFoundException {
		// The element must exist. A missing one throws ElementNotFoundException instead of passing
		// as not visible.
		final WebElement element = Helper.findElement(driver, by);
		Assert.assertFalse(errorMessage, element.isDisplayed());
	}

	/**
	 * @see Assert#assertTrue(String, boolean)
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 */
	public static void assertNotBlank(final WebDriver driver, final By by) throws ElementNotFoundException {
		assertNotBlank(driver, by, "text is blank for element '" + by.toString() + "'");
	}

	/**
	 * @see Assert#assertTrue(String, boolean)
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param by
	 *            the element to check
	 * @param message
	 *            the errormessage
	 */
	public static void assertNotBlank(final WebDriver driver, final By by, final String message)
			throws ElementNotFoundException {
		// Unlike assertBlank, a missing element propagates as ElementNotFoundException.
		Assert.assertTrue(message, StringUtils.isNotBlank(Helper.getTextBy(driver, by)));
	}

	/**
	 * Checks whether the current Url of the Browser matches the expected url
	 *
	 * @param driver
	 *            the used {@link WebDriver}
	 * @param url
	 *            the expected Url from that IURL object
	 */
	public static void assertUrl(final WebDriver driver, final String domain, final IURL url) {
		// Fixed 200 ms pause before the current URL is read.
		Helper.wait(200);
		final String message = String.format("current url is not same as expected. current url: '%s';  expected url: '%s'",
				driver.getCurrentUrl(), Helper.getUrlWithPath(domain, url.getPath()));

		// The expected URL is compiled as a regex and must match the whole current URL, so a query
		// string makes it fail unless the path pattern covers it. The message shows the joined
		// string without normalization.
		Assert.assertTrue(message, Helper.matchesUrl(driver, domain, url));
	}

}
