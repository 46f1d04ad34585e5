package de.briletro.junit.selenium;

import de.briletro.junit.selenium.exception.ElementNotFoundException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Static helpers. Single and list lookups turn a missing element into ElementNotFoundException
 * carrying the locator and current URL.
 */
public class Helper {

	/**
	 * Like a user, agree js alertbox with "OK"
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 */
	public static void alertAccept(final WebDriver driver) {
		// Short pause so the alert can appear. Without an open alert, switchTo().alert() throws.
		Helper.wait(100);
		driver.switchTo().alert().accept();
	}

	/**
	 * Like a user, cancel js alertbox with "Cancel"
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 */
	public static void alertDismiss(final WebDriver driver) {
		Helper.wait(100);
		driver.switchTo().alert().dismiss();
	}

	/**
	 * Click and the load Page.
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param element
	 *            the element to clicked.
	 */
	public static void click(final WebDriver driver, final WebElement element) {
		element.click();
		// Waits up to 30 s for document.readyState "complete", then 250 ms more.
		waitForLoad(driver, 30);
	}

	/**
	 * Click and navigate to next page
	 * 
	 * @param driver
	 * @param element
	 */
	public static void navigateTo(final WebDriver driver, final WebElement element) {
		Helper.click(driver, element);
		// Extra 500 ms on top of the load wait in click.
		Helper.wait(500);
	}

	/**
	 * scroll to the web element
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param element
	 *            the element to scroll to.
	 */
	public static void scrollTo(final WebDriver driver, final WebElement element) {
		// Moving the pointer onto the element makes the browser scroll it into view.
		final Actions actions = new Actions(driver);
		actions.moveToElement(element);
		actions.perform();
	}

	/**
	 * scroll to the web element
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param by
	 *            the element to scroll to.
	 * @throws ElementNotFoundException
	 */
	public static void scrollTo(final WebDriver driver, final By by) throws ElementNotFoundException {
		Helper.scrollTo(driver, Helper.findElement(driver, by));
	}

	/**
	 * select the value for an option element
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param by
	 *            the identifier of the option element
	 * @param value
	 *            the value of the option
	 * @throws ElementNotFoundException
	 */
	public static void selectOptionByValue(final WebDriver driver, final By by, final String value)
			throws ElementNotFoundException {
		final Select select = new Select(Helper.findElement(driver, by));
		select.selectByValue(value);
	}

	/**
	 * select the values for checkbox elements
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param by
	 *            the identifier of the checkbox elements
	 * @param values
	 *            the value of the checkboxes
	 * @throws ElementNotFoundException
	 */
	public static void selectCheckboxByValue(final WebDriver driver, final By by, final String... values)
			throws ElementNotFoundException {
		// Throws when nothing matches; matched elements that are not checkbox inputs are skipped.
		for (final WebElement element : Helper.findElements(driver, by)) {
			if (("input".equalsIgnoreCase(element.getTagName()))
					&& ("checkbox".equalsIgnoreCase(element.getAttribute("type")))) {

				boolean found = false;
				// Values compare case-insensitively. A null entry in values throws
				// NullPointerException.
				for (String value : values) {
					if (value.equalsIgnoreCase(element.getAttribute("value"))) {
						found = true;
						break;
					}
				}

				// Listed checkboxes end up checked and all others unchecked. Clicking only on a
				// state change makes repeated calls harmless; empty values unchecks every box.
				if (found) {
					if (!element.isSelected()) {
						element.click();
					}
				} else {
					if (element.isSelected()) {
						element.click();
					}
				}
			}
		}
	}

	/**
	 * Submit a form element, then wait for page reload.
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param element
	 *            the element to submit.
	 */
	public static void submit(final WebDriver driver, final WebElement element) {
		element.submit();
		Helper.waitForLoad(driver, 30);
	}

	/**
	 * Helper function, selects the first option of a select component whose value differs from the
	 * currently selected one and returns that option.
	 *
	 * @param select
	 *            Select element of an Selenium webpage
	 * @return the chosen option, or <code>null</code> if there is none
	 */
	public static WebElement randomOption(final Select select) {
		// Every option value must parse as an int, else NumberFormatException. Returns null when
		// all options carry the selected value.
		final int oldValue = Integer.parseInt(Helper.getValue(select.getFirstSelectedOption()));
		for (final WebElement option : select.getOptions()) {
			final String value = Helper.getValue(option);
			final int currentValue = Integer.parseInt(value);
			if (oldValue != currentValue) {
				select.selectByValue(value);
				return option;
			}
		}

		return null;
	}

	/**
	 * search for a {@link WebElement} in the current {@link WebDriver}
	 * 
	 * @param driver
	 *            the current webdriver
	 * @param by
	 *            the identifier
	 * @return the {@link WebElement} for 'By'
	 * @throws ElementNotFoundException
	 */
	public static WebElement findElement(final WebDriver driver, final By by) throws ElementNotFoundException {
		try {
			// Converted so callers handle one checked exception type.
			return driver.findElement(by);
		} catch (final org.openqa.selenium.NoSuchElementException ex) {
			throw new ElementNotFoundException(by, driver.getCurrentUrl(), ex);
		}
	}

	/**
	 * search for some {@link WebElement}'s in the current {@link WebDriver}
	 * 
	 * @param driver
	 *            the current webdriver
	 * @param by
	 *            the identifier
	 * @return a {@link List} of {@link WebElement} for 'By'
	 * @throws ElementNotFoundException
	 */
	public static List<WebElement> findElements(final WebDriver driver, final By by) throws ElementNotFoundException {
		return findElements(driver, by, true);
	}

	/**
	 * search for some {@link WebElement}'s in the current {@link WebDriver}
	 * 
	 * @param driver
	 *            the current webdriver
	 * @param by
	 *            the identifier
	 * @param testIsEmpty
	 *            if <code>true</code> the result is test, it there are some
	 *            {@link WebElement} found
	 * @return a {@link List} of {@link WebElement} for 'by'
	 * @throws ElementNotFoundException
	 * 
	 */
	public static List<WebElement> findElements(final WebDriver driver, final By by, final boolean testIsEmpty)
			throws ElementNotFoundException {
		final List<WebElement> elements = driver.findElements(by);
		// driver.findElements returns an empty list rather than throwing. With testIsEmpty false
		// that empty list is returned.
		if (testIsEmpty && elements.isEmpty()) {
			throw new ElementNotFoundException(by, driver.getCurrentUrl());
		}
		return elements;
	}

	/**
	 * 
	 * @param driver
	 *            the current webdriver
	 * @param by
	 *            the identifier
	 * @return the class
	 * @throws ElementNotFoundException
	 */
	public static String getClassBy(final WebDriver driver, final By by) throws ElementNotFoundException {
		return Helper.findElement(driver, by).getAttribute("class");
	}

	/**
	 * Get the text of the first html element. E.g. all children nodes
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param by
	 *            identifier for the html element
	 * @return the text of the first element which to fit on the selector
	 */
	public static String getTextBy(final WebDriver driver, final By by) throws ElementNotFoundException {
		return Helper.findElement(driver, by).getText();
	}

	/**
	 * Get the value of the first html element
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param by
	 *            identifier for the html element
	 * @return the value of the first element which to fit on the selector
	 * @throws ElementNotFoundException
	 */
	public static String getValueBy(final WebDriver driver, final By by) throws ElementNotFoundException {
		return Helper.getValue(Helper.findElement(driver, by));
	}

	/**
	 * Get the value of an html element
	 * 
	 * @param element
	 *            the {@link WebElement}
	 * @return the value of an element
	 */
	public static String getValue(final WebElement element) {
		return element.getAttribute("value");
	}

	/**
	 * wait in milliseconds
	 * 
	 * @param timeout
	 */
	public static void wait(final int timeout) {
		try {
			// An interrupt ends the pause early and the exception is dropped, so the caller
			// continues as after a full wait.
			Thread.sleep(timeout);
		} catch (final InterruptedException e) {
		}
	}

	/**
	 * Wait of ajax and present of self with jquery
	 * 
	 * @param driver
	 *            current Selenium webdriver
	 * @param timeout
	 *            the timeout is second for this method
	 */
	public static void waitForJQuery(final WebDriver driver, final int timeout) {
		// Timeout is in seconds; expiry throws TimeoutException. A page without jQuery makes the
		// script raise an error instead of returning false.
		new WebDriverWait(driver, timeout).until(new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(final WebDriver driver) {
				final JavascriptExecutor js = (JavascriptExecutor) driver;
				return (Boolean) js.executeScript("return jQuery.active == 0");
			}
		});
	}

	/**
	 * wait for page loaded
	 * 
	 * @param driver
	 *            the current webdriver
	 * @param timeout
	 *            -timeout in seconds
	 */
	public static void waitForLoad(final WebDriver driver, final int timeout) {
		new WebDriverWait(driver, timeout).until(new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(final WebDriver driver) {
				return ((JavascriptExecutor) driver).executeScript("return document.readyState").equals("complete");
			}
		});
		// Extra 250 ms settle time after readyState is "complete".
		Helper.wait(250);
	}

	/**
	 * get param from url
	 * 
	 * @param driver
	 *            the {@link WebDriver}
	 * @param key
	 *            the required key
	 * 
	 * @return the value
	 */
	public static String getParamFromUrl(final WebDriver driver, final String key) {
		try {
			// Only query parameters are read, names compare case-insensitively and the first match
			// wins. A missing key or an unparseable URL gives null.
			final List<NameValuePair> params = URLEncodedUtils.parse(new URI(driver.getCurrentUrl()), "UTF-8");
			for (final NameValuePair param : params) {
				if (param.getName().equalsIgnoreCase(key)) {
					return param.getValue();
				}
			}
		} catch (final URISyntaxException ex) {
			return null;
		}
		return null;
	}

	public static String getUrlWithPath(final String domain, final IURL url) {
		final String urlString = Helper.getUrlWithPath(domain, url.getPath());
		try {
			return new URI(urlString).normalize().toURL().toString();
		} catch (final Exception e) {
			throw new IllegalStateException("URI Path not valid! Used domain: " + urlString, e);
		}
	}

	public static String getUrlWithPath(final String domain, final String urlpath) {
		final StringBuilder urlString = new StringBuilder(domain);

		if (StringUtils.isNotBlank(urlpath)) {
			if (urlString.charAt(urlString.length() - 1) != '/') { // last char in domain
				urlString.append("/");
			}
			urlString.append(urlpath.startsWith("/") ? urlpath.substring(1) : urlpath);
		}

		return urlString.toString();
	}

	public static boolean matchesUrl(final WebDriver driver, final String domain, final IURL url) {
		// The joined URL is a regex, so "." matches any character and paths such as "item/\\d+"
		// work. An invalid pattern throws PatternSyntaxException.
		final Pattern p = Pattern.compile(Helper.getUrlWithPath(domain, url.getPath()));
		final Matcher m = p.matcher(driver.getCurrentUrl());
		return m.matches();
	}

}
