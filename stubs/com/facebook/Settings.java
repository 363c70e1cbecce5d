/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

public class Settings {
	/** Nothing in the stand-in logs, so the behaviour is not kept. */
	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
