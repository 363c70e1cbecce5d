/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * Keeps only the result and the error, not the SDK's connection or raw response.
 */
public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	public Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: graphObject=" + (graphObject == null ? null : graphObject.getInnerJSONObject()) + ", error=" + error + "}";
	}
}
