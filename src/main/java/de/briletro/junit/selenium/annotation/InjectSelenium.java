package de.briletro.junit.selenium.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be placed on {@link AbstractPageElement} and {@link AbstractPage} fields in an {@link AbstractPage} implementation. <br>
 * <br>
 * The field will then automatically be initialized with a new instance of that page-class. <br>
 * Based on this initial construction other {@link AbstractPageElement}-annotations will be parsed. <br>
 * <br>
 * <b>Note:</b> this only works for subclasses of {@link AbstractPage}.<br>
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectSelenium {
}
