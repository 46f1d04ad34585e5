package de.briletro.junit.selenium.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used on test methods or classes.<br>
 * It specifies the browsers on which the test(s) will be run and which dimension will be set.<br>
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RunWithBrowser {
	/**
	 * The browser to run the tests in.<br>
	 *
	 * @return The browser to run the tests in.
	 */
	public Browser[] browser();

	/**
	 * The dimension to run the tests in.<br>
	 * Can be ignored by passing <tt>0,0</tt> as <tt>width,height</tt>.<br>
	 *
	 * @return The dimension to run the tests in.
	 */
	public Dimension[] dimensions() default {@Dimension(width = 0, height = 0)};
}
