package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.Dimension;
import de.briletro.junit.selenium.annotation.RunWithBrowser;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Runner;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

/**
 * SeleniumRunner, generates need {@link BrowserRunner} from 'de.briletro.junit.selenium.annotation.RunWithBrowser'
 * annotation
 */
public class SeleniumRunner extends Suite {

	// for list of browsers to use, see annotation
	public SeleniumRunner(final Class<?> klass) throws InitializationError {
		// One child runner per browser and dimension, e.g. 2 browsers and 3 dimensions give 6
		// runners, each running the whole class.
		super(klass, createRunners(klass));
	}

	private static List<Runner> createRunners(final Class<?> klass) throws InitializationError {
		final List<Runner> runners = new ArrayList<Runner>();
		final RunWithBrowser runWithBrowser = getBrowserAnnotation(klass);

		// Without the annotation no runners are built and the class runs no tests.
		if (runWithBrowser != null) {
			for (final Browser browser : runWithBrowser.browser()) {
				for (final Dimension d : runWithBrowser.dimensions()) {
					runners.add(new BrowserRunner(klass, browser, new org.openqa.selenium.Dimension(d.width(),
							d.height())));
				}
			}
		}

		return runners;
	}

	/**
	 * Find {@link RunWithBrowser} annotation in this class or the parent classes, so that subclasses of an
	 * annotated test class inherit it.
	 */
	private static RunWithBrowser getBrowserAnnotation(final Class<? extends Object> startClass) {
		// The nearest annotation wins and fully replaces any on a parent class.
		final RunWithBrowser runWithBrowser = startClass.getAnnotation(RunWithBrowser.class);
		if (runWithBrowser != null) {
			return runWithBrowser;
		}

		Class<?> parentClass = startClass.getSuperclass();
		if (parentClass != null) {
			return getBrowserAnnotation(parentClass);
		}

		return null;
	}

}
