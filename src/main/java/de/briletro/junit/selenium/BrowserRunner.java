/*
 * Runs a test class once for a single browser and window size, with one instance of this runner
 * per pair. Before each test, it puts the runner's browser and dimension into the test object's
 * @InjectSelenium fields, which are found in the class and all its superclasses. Test methods
 * carrying RunWithBrowser are kept only if that annotation lists this runner's browser. Each test,
 * and the runner itself, is named with the browser name and size.
 */
package de.briletro.junit.selenium;

import de.briletro.junit.selenium.annotation.Browser;
import de.briletro.junit.selenium.annotation.InjectSelenium;
import de.briletro.junit.selenium.annotation.RunWithBrowser;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.openqa.selenium.Dimension;

/**
 * BrowserRunner, creates test names like "[browser]_[width]x[height]_[testMethodName]"
 */
public class BrowserRunner extends BlockJUnit4ClassRunner {

	private Browser browser;
	private Dimension dimension;

	public BrowserRunner(final Class<?> klass, final Browser browser, final Dimension dimension)
			throws InitializationError {
		super(klass);
		this.browser = browser;
		this.dimension = dimension;
	}

	@Override
	protected Statement withBefores(final FrameworkMethod method, final Object target, final Statement statement) {
		// Injection runs while the statement chain is built, so the values are already set when
		// @Before methods evaluate.
		inject(target, browser);
		inject(target, dimension);
		return super.withBefores(method, target, statement);
	}

	/**
	 * Every collected field whose type accepts the value's class is assigned; a field of type
	 * Object would get both values, and the dimension, set last, would stay.
	 */
	private static void inject(final Object target, final Object toInject) {
		for (final Field field : getFields(target.getClass())) {
			if (field.getType().isAssignableFrom(toInject.getClass())) {
				try {
					field.setAccessible(true);
					field.set(target, toInject);
				} catch (final IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Recurses up the superclass chain until getSuperclass returns null, so private annotated
	 * fields of base classes are found too.
	 */
	private static List<Field> getFields(final Class<? extends Object> startClass) {
		final List<Field> fields = new LinkedList<Field>();

		for (final Field field : startClass.getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectSelenium.class)) {
				fields.add(field);
			}
		}

		Class<?> parentClass = startClass.getSuperclass();
		if (parentClass != null) {
			fields.addAll(getFields(parentClass));
		}

		return fields;
	}

	@Override
	protected List<FrameworkMethod> getChildren() {
		final List<FrameworkMethod> methods = new LinkedList<FrameworkMethod>();
		for (final FrameworkMethod method : super.getChildren()) {
			final RunWithBrowser runWithBrowser = method.getAnnotation(RunWithBrowser.class);
			// Methods without the annotation run for every browser.
			if ((runWithBrowser != null) && (runWithBrowser.browser() != null)) {
				for (final Browser browser : runWithBrowser.browser()) {
					if (this.browser == browser) {
						methods.add(method);
					}
				}
			} else {
				methods.add(method);
			}
		}
		return methods;
	}

	@Override
	protected String testName(final FrameworkMethod method) {
		return generateTestName(method.getName());
	}

	@Override
	protected String getName() {
		return generateTestName(super.getName());
	}

	/**
	 * E.g. browser name b, 1024x768, method login gives "[b]_[1024x768]_login".
	 */
	private String generateTestName(final String name) {
		return String.format("[%s]_[%sx%s]_%s", browser.desiredCapabilities().getBrowserName(), dimension.getWidth(),
				dimension.getHeight(), name);
	}

}
