package de.briletro.junit.selenium.exception;

/**
 * Base of the checked exceptions of this framework, e.g. {@link ElementNotFoundException}.<br>
 */
public class SeleniumException extends Exception {
	private static final long serialVersionUID = 4712376530937120410L;

	public SeleniumException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public SeleniumException(final String message) {
		super(message);
	}
}
