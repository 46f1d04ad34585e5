package de.briletro.junit.selenium;

/**
 * Paths are joined to a domain by Helper and, in matchesUrl, read as a regular expression; the
 * leading slash is optional.
 */
public interface IURL {

	/**
	 * the path of an url (without the domain)
	 * 
	 * @return url path
	 */
	String getPath();
}
