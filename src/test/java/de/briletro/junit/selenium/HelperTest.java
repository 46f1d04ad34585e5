/*
 * Exercises Helper's lookup, reading, clicking, form and URL utilities on the test pages,
 * reloading page.html before each test. Results are checked through Helper itself or, for scroll
 * position, document state and jQuery, through raw JavaScript run by script. Several tests leave
 * the page by link, back or submit, so each test relies on the fresh load from open().
 */
package de.briletro.junit.selenium;

import de.briletro.junit.selenium.exception.ElementNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/**
 * Helper on the test page.
 */
public class HelperTest extends HeadlessChrome {

	@Before
	public void open() {
		driver().get(page("page.html"));
	}

	/**
	 * Runs JavaScript in the page and returns its value as Selenium maps it; whole numbers come
	 * back as Long, hence the 0L comparisons.
	 */
	private Object script(final String script) {
		return ((JavascriptExecutor) driver()).executeScript(script);
	}

	@Test
	public void findsAndReadsElements() throws ElementNotFoundException {
		Assert.assertEquals("p", Helper.findElement(driver(), By.id("text")).getTagName());
		Assert.assertEquals(3, Helper.findElements(driver(), By.name("c")).size());
		// The overload with false returns an empty list when nothing matches, whereas the
		// two-argument form throws.
		Assert.assertTrue(Helper.findElements(driver(), By.id("none"), false).isEmpty());
		Assert.assertEquals("Hello World", Helper.getTextBy(driver(), By.id("text")));
		Assert.assertEquals("hello", Helper.getValueBy(driver(), By.id("input")));
		Assert.assertEquals("lead note", Helper.getClassBy(driver(), By.id("text")));

		// Both lookups report the locator and the current page URL in the same message.
		final String message = "Element 'By.id: none' not found! current page: " + page("page.html");
		Assert.assertEquals(message,
				Assert.assertThrows(ElementNotFoundException.class, () -> Helper.findElement(driver(), By.id("none")))
						.getMessage());
		Assert.assertEquals(message,
				Assert.assertThrows(ElementNotFoundException.class, () -> Helper.findElements(driver(), By.id("none")))
						.getMessage());
	}

	@Test
	public void clicksAndNavigates() throws ElementNotFoundException {
		Helper.click(driver(), Helper.findElement(driver(), By.id("link")));
		Assert.assertEquals(page("next.html"), driver().getCurrentUrl());
		Helper.navigateTo(driver(), Helper.findElement(driver(), By.id("back")));
		Assert.assertEquals(page("page.html"), driver().getCurrentUrl());
	}

	@Test
	public void fillsAndSubmitsForms() throws ElementNotFoundException {
		Helper.selectOptionByValue(driver(), By.id("select"), "3");
		Assert.assertEquals("3", Helper.getValueBy(driver(), By.id("select")));
		final Select select = new Select(Helper.findElement(driver(), By.id("select")));
		// randomOption is expected to pick the option with text 'a' and value '1' here, replacing
		// the earlier '3'.
		Assert.assertEquals("a", Helper.randomOption(select).getText());
		Assert.assertEquals("1", Helper.getValueBy(driver(), By.id("select")));

		Helper.selectCheckboxByValue(driver(), By.name("c"), "TWO", "three");
		// Repeating the call leaves the boxes checked, so it does not toggle them; 'TWO' checks
		// the box that is later submitted as c=two, so values match regardless of case.
		Helper.selectCheckboxByValue(driver(), By.name("c"), "TWO", "three");
		final StringBuilder checked = new StringBuilder();
		for (final WebElement checkbox : Helper.findElements(driver(), By.name("c"))) {
			checked.append(checkbox.isSelected() ? 'x' : '-');
		}
		Assert.assertEquals("-xx", checked.toString());

		Helper.submit(driver(), Helper.findElement(driver(), By.id("form")));
		// The form submits by GET, so its fields appear in the query string in document order.
		Assert.assertEquals(page("next.html") + "?q=hello&s=1&c=two&c=three", driver().getCurrentUrl());
	}

	@Test
	public void readsUrls() {
		driver().get(page("next.html") + "?a=1&Q=2&q=3");
		// With both Q=2 and q=3 present, the expected 2 shows that the name matches regardless of
		// case and the first match wins.
		Assert.assertEquals("2", Helper.getParamFromUrl(driver(), "q"));
		// A missing parameter gives null.
		Assert.assertNull(Helper.getParamFromUrl(driver(), "b"));
		Assert.assertTrue(Helper.matchesUrl(driver(), page(""), () -> "/next.html\\?.*"));
		Assert.assertFalse(Helper.matchesUrl(driver(), page(""), () -> "next.html"));

		Assert.assertEquals("http://host/a/b", Helper.getUrlWithPath("http://host/a", "/b"));
		Assert.assertEquals("http://host/a/b", Helper.getUrlWithPath("http://host/a/", "b"));
		// A blank path leaves the base unchanged.
		Assert.assertEquals("http://host/a", Helper.getUrlWithPath("http://host/a", " "));
		Assert.assertEquals("http://host/b", Helper.getUrlWithPath("http://host/a/", () -> "../b"));
	}

	@Test
	public void scrollsToElements() throws ElementNotFoundException {
		Helper.scrollTo(driver(), By.id("far"));
		Assert.assertNotEquals(0L, script("return window.scrollY"));
	}

	@Test
	public void acceptsAndDismissesAlerts() throws ElementNotFoundException {
		Helper.findElement(driver(), By.id("confirm")).click();
		Helper.alertAccept(driver());
		Assert.assertEquals("ok", Helper.getTextBy(driver(), By.id("answer")));
		Helper.findElement(driver(), By.id("confirm")).click();
		Helper.alertDismiss(driver());
		Assert.assertEquals("cancel", Helper.getTextBy(driver(), By.id("answer")));
	}

	@Test
	public void waitsForThePageAndJQuery() {
		Helper.waitForLoad(driver(), 5);
		Assert.assertEquals("complete", script("return document.readyState"));
		Helper.waitForJQuery(driver(), 5);
		Assert.assertEquals(0L, script("return jQuery.active"));
	}

}
