package de.briletro.junit.selenium.annotation;

import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Through this enum the {@link RunWithBrowser#browser()}-property is constraint.<br>
 * Note: only browsers are listed here, that implement some special functionality in this framework! Passing other browser names might lead to unexpected results!<br>
 */
public enum Browser {
	/**
	 * corresponds to <tt>Chrome</tt>.<br>
	 */
	CHROME() {
		// Every constant must override the abstract method below, so a browser added without its
		// own capabilities will not compile.
		@Override
		public DesiredCapabilities desiredCapabilities() {
			return DesiredCapabilities.chrome();
		}
	},
	/**
	 * corresponds to <tt>Firefox</tt>.<br>
	 */
	FIREFOX() {
		@Override
		public DesiredCapabilities desiredCapabilities() {
			return DesiredCapabilities.firefox();
		}
	},
	/**
	 * corresponds to <tt>Internet Explorer</tt>.<br>
	 */
	IE() {
		@Override
		public DesiredCapabilities desiredCapabilities() {
			return DesiredCapabilities.internetExplorer();
		}
	},
	/**
	 * corresponds to <tt>Edge Browser</tt>.<br>
	 */
	EDGE() {
		@Override
		public DesiredCapabilities desiredCapabilities() {
			// Only browsers listed here can be requested through RunWithBrowser, because browser()
			// takes Browser values.
			return DesiredCapabilities.edge();
		}
	};

	/**
	 * Creates {@link DesiredCapabilities} for this {@link Browser}-enum.<br>
	 *
	 * @return {@link DesiredCapabilities} for this {@link Browser}-enum.
	 */
	public abstract DesiredCapabilities desiredCapabilities();
}
