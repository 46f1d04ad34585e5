/*
 * Builds a Selenium exception whose message reads "Element '<name>' not found! current page:
 * <page>", naming the element by a locator or a plain string, with or without the underlying
 * NoSuchElementException as cause.
 */
package de.briletro.junit.selenium.exception;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;

/**
 * Thrown whenever {@link StructureAnalyzer} couldn't find a component element.<br>
 */
public class ElementNotFoundException extends SeleniumException {
	private static final long serialVersionUID = -3260288642745381009L;

	public ElementNotFoundException(final By by, final String currentPage, final NoSuchElementException ex) {
		// Passes the locator's toString() as the name, so the message format is defined only in
		// the String constructors.
		this(by.toString(), currentPage, ex);
	}

	public ElementNotFoundException(final String name, final String currentPage, final NoSuchElementException ex) {
		// Keeps the Selenium exception as the cause so its stack trace stays attached.
		super(String.format("Element '%s' not found! current page: %s", name, currentPage), ex);
	}

	public ElementNotFoundException(final By by, final String currentPage) {
		this(by.toString(), currentPage);
	}

	public ElementNotFoundException(final String name, final String currentPage) {
		super(String.format("Element '%s' not found! current page: %s", name, currentPage));
	}
}
