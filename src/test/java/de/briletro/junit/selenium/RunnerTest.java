/*
 * Checks how a class annotated with RunWithBrowser is expanded, by asking JUnit for its runner and
 * reading the description tree without starting any browser. Matrix declares four browsers times
 * two sizes, which gives eight child runners, and a method-level annotation narrows which of them
 * include that method. Inherited shows that the annotation is found on a superclass, and Plain
 * shows that no child runners are built without one.
 */
package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.Dimension;
import de.briletro.junit.selenium.annotation.RunWithBrowser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.Request;

/**
 * SeleniumRunner and BrowserRunner, read from the descriptions of the runners that JUnit picks.
 */
public class RunnerTest {

	@RunWithBrowser(browser = { Browser.CHROME, Browser.FIREFOX, Browser.IE, Browser.EDGE }, dimensions = {
			@Dimension(width = 800, height = 600), @Dimension(width = 1024, height = 768) })
	public static class Matrix extends SeleniumBase {
		@Test
		public void everywhere() {
		}

		@Test
		@RunWithBrowser(browser = { Browser.IE, Browser.EDGE })
		public void microsoft() {
		}
	}

	public static class Inherited extends Matrix {
	}

	public static class Plain extends SeleniumBase {
		@Test
		public void never() {
		}
	}

	private static Description describe(final Class<?> klass) {
		return Request.aClass(klass).getRunner().getDescription();
	}

	@Test
	public void buildsOneRunnerPerBrowserAndDimension() {
		final List<String> expected = new ArrayList<String>();
		for (final String browser : new String[] { "chrome", "firefox", "internet explorer", "MicrosoftEdge" }) {
			for (final String dimension : new String[] { "800x600", "1024x768" }) {
				// Child runners are named [browser]_[WIDTHxHEIGHT]_class, in
				// browser-then-dimension order, using Selenium's browser names.
				expected.add(String.format("[%s]_[%s]_%s", browser, dimension, Matrix.class.getName()));
			}
		}
		final List<String> runners = new ArrayList<String>();
		final List<String> tests = new ArrayList<String>();
		for (final Description runner : describe(Matrix.class).getChildren()) {
			runners.add(runner.getDisplayName());
			for (final Description test : runner.getChildren()) {
				tests.add(test.getMethodName());
			}
		}
		Assert.assertEquals(expected, runners);
		// 12 = 8 runners with everywhere plus the 4 IE and Edge runners with microsoft.
		Assert.assertEquals(12, tests.size());
		Assert.assertTrue(tests.contains("[chrome]_[1024x768]_everywhere"));
		Assert.assertTrue(tests.contains("[internet explorer]_[800x600]_microsoft"));
		Assert.assertTrue(tests.contains("[MicrosoftEdge]_[1024x768]_microsoft"));
		// Chrome runners leave out the method restricted to IE and Edge.
		Assert.assertFalse(tests.contains("[chrome]_[800x600]_microsoft"));
	}

	@Test
	public void takesTheAnnotationFromParentClassesAndRunsNothingWithout() {
		Assert.assertEquals(12, describe(Inherited.class).testCount());
		Assert.assertTrue(describe(Plain.class).getChildren().isEmpty());
	}

}
