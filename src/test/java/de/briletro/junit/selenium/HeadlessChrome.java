package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.RunWithBrowser;

import java.nio.file.Paths;

import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Base of the tests: headless Chromium, which needs --no-sandbox as root, and the test pages.
 */
@RunWithBrowser(browser = Browser.CHROME)
public abstract class HeadlessChrome extends SeleniumBase {

	@Override
	public DesiredCapabilities modifyDesiredCapabilities(final DesiredCapabilities desiredCapabilities) {
		return desiredCapabilities.merge(new ChromeOptions().addArguments("--headless", "--no-sandbox"));
	}

	/**
	 * @return the file URL of a page under src/test/resources
	 */
	public static String page(final String name) {
		return Paths.get("src/test/resources", name).toUri().toString();
	}
}
