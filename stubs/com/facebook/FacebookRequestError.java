/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

/**
 * Keeps only the message; the SDK's error also carries an HTTP status, an error code and an error
 * type.
 */
public class FacebookRequestError {
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + errorMessage + "}";
	}
}
