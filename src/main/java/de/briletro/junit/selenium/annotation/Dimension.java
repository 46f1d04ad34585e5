package de.briletro.junit.selenium.annotation;

/**
 * See {@link RunWithBrowser#dimensions()}.<br>
 */
public @interface Dimension {
	/**
	 * The width-constraint.
	 *
	 * @return The width-constraint.
	 */
	public int width();
	/**
	 * The height-constraint.
	 *
	 * @return The height-constraint.
	 */
	public int height();
}
