/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

/**
 * Only POST here; the SDK also has GET and DELETE.
 */
public enum HttpMethod {
	POST
}
