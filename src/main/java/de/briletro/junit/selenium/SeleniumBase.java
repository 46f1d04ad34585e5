package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.InjectSelenium;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.remote.Augmenter;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * Base class for a test, extend this class with your test class
 */
@RunWith(SeleniumRunner.class)
public abstract class SeleniumBase extends TestCase {

	/**
	 * Set by BrowserRunner before setup() runs; setup asserts that both are non-null.
	 */
	@InjectSelenium
	private Browser browser;

	@InjectSelenium
	private Dimension dimension;

	// provide a DesiredCapabilities to use in the RemoteWebDriver
	private DesiredCapabilities desiredCapabilities;

	// current webdriver instance
	private WebDriver driver;

	/**
	 * Returns the current selenium {@link WebDriver}
	 * 
	 * @return the current used {@link WebDriver}
	 */
	public WebDriver driver() {
		return driver;
	}

	@Rule
	public TestRule watcher = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description description) {
			super.failed(e, description);

			if (driver == null) {
				return;
			}

			// E.g. class "com.x.LoginTest", method "login" gives "com_x_LoginTest_login".
			final String fileName = (description.getClassName() + "_" + description.getMethodName()).replaceAll("\\.",
					"_");
			final String file = System.getProperty("test_attachments", "target/test-attachments") + File.separator
					+ fileName;
			try {
				FileUtils.copyFile(((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE), new File(file + ".png"));
			} catch (WebDriverException | IOException e1) {
				try {
					// write stacktrace in text file
					final PrintStream ps = new PrintStream(new File(file + ".txt"));
					e1.printStackTrace(ps);
					ps.close();
				} catch (FileNotFoundException e2) {
					System.err.println(e1);
					System.err.println(e2);
				}
			}
		}

		@Override
		protected void finished(Description description) {
			super.finished(description);

			// Quits after every test, passed or failed, so each test gets a fresh session from
			// setup().
			if (driver != null) {
				driver.quit();
			}
		}
	};

	@Before
	public void setup() throws MalformedURLException {
		// Fails when the class runs without BrowserRunner injecting the fields.
		Assert.assertNotNull("browser is null, injection failed?", browser);
		Assert.assertNotNull("browser dimension is null, injection failed?", dimension);

		desiredCapabilities = modifyDesiredCapabilities(browser.desiredCapabilities());
		// Augmenter adds TakesScreenshot so the cast in failed() works. The hub URL comes from the
		// "remote_driver" property.
		driver = new Augmenter().augment(// for screenshots
				new RemoteWebDriver(
						new URL(System.getProperty("remote_driver", "http://localhost:4444/wd/hub")),
						desiredCapabilities));
		// A dimension of 0x0 keeps the browser's own window size.
		if (!dimension.equals(new Dimension(0, 0))) {
			driver.manage().window().setSize(dimension);
		}

		// need a folder for screenshots & log files
		final File folder = new File(System.getProperty("test_attachments", "target/test-attachments"));
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// make sure an empty file null.dat exists in the attachment folder
		File nullDat = new File(folder, "null.dat");
		if (!nullDat.exists()) {
			try {
				// A failure to create the file is ignored.
				nullDat.createNewFile();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * provide a DesiredCapabilities to use in the RemoteWebDriver
	 */
	public DesiredCapabilities modifyDesiredCapabilities(DesiredCapabilities desiredCapabilities) {
		// Hook for subclasses; the default returns the capabilities unchanged.
		return desiredCapabilities;
	}

}
