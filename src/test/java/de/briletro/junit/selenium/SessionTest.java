/*
 * Checks the browser session lifecycle by running the nested Sized class through JUnitCore with a
 * system property set for that run only. Sized asks for a 640x480 window, and two of its tests
 * fail on purpose, one of them after quitting its own driver, so the attachments written on
 * failure can be checked.
 */
package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.Dimension;
import de.briletro.junit.selenium.annotation.RunWithBrowser;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * A browser session per test, its window size and the attachments of failed tests.
 */
public class SessionTest extends HeadlessChrome {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@RunWithBrowser(browser = Browser.CHROME, dimensions = @Dimension(width = 640, height = 480))
	public static class Sized extends HeadlessChrome {
		@Test
		public void windowHasTheDimension() {
			Assert.assertEquals(new org.openqa.selenium.Dimension(640, 480), driver().manage().window().getSize());
		}

		@Test
		public void fails() {
			driver().get(page("page.html"));
			Assert.fail("on purpose");
		}

		@Test
		public void failsAfterQuit() {
			driver().quit();
			Assert.fail("on purpose");
		}
	}

	/**
	 * Restores the earlier value, or clears the property when there was none, so one run's setting
	 * does not leak into other tests.
	 */
	private static Result run(final String property, final String value) {
		final String old = System.getProperty(property);
		System.setProperty(property, value);
		try {
			return JUnitCore.runClasses(Sized.class);
		} finally {
			if (old == null) {
				System.clearProperty(property);
			} else {
				System.setProperty(property, old);
			}
		}
	}

	@Test
	public void dimension0x0KeepsTheBrowserWindowSize() {
		final org.openqa.selenium.Dimension size = driver().manage().window().getSize();
		Assert.assertTrue(size.toString(), size.getWidth() > 100 && size.getHeight() > 100);
	}

	@Test
	public void failedTestsLeaveAScreenshotOrAStackTrace() {
		final File folder = new File(temporaryFolder.getRoot(), "attachments");
		final Result result = run("test_attachments", folder.getPath());
		Assert.assertEquals(3, result.getRunCount());
		Assert.assertEquals(2, result.getFailureCount());
		final String prefix = Sized.class.getName().replace('.', '_') + "_[chrome]_[640x480]_";
		// A failure with a live driver leaves a PNG screenshot, and one after quit leaves a text
		// file; names are the class with dots turned into underscores, then browser, size and
		// method.
		final String[] expected = { "null.dat", prefix + "fails.png", prefix + "failsAfterQuit.txt" };
		Assert.assertEquals(new TreeSet<String>(Arrays.asList(expected)), new TreeSet<String>(Arrays.asList(folder.list())));
	}

	@Test
	public void opensTheDriverAtRemoteDriver() {
		// All three tests are expected to fail, which shows that the driver is opened at the
		// address given by remote_driver.
		Assert.assertEquals(3, run("remote_driver", "http://localhost:9/wd/hub").getFailureCount());
	}

}
