/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Graph service kept in memory: a post to me/feed from an open session holding
 * publish_actions is added to the feed and answered with the new post's id.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private static final List<Bundle> feed = new ArrayList<Bundle>();
	private static String nextErrorMessage;
	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	/**
	 * The HTTP method is dropped, so every request is handled as a post, unlike the SDK, which
	 * sends the method given.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	/** A test's own call: the next request answers this error. */
	public static synchronized void failNextRequest(String errorMessage) {
		nextErrorMessage = errorMessage;
	}

	/** What was posted to me/feed, oldest first. */
	public static synchronized List<Bundle> getFeed() {
		return new ArrayList<Bundle>(feed);
	}

	Callback getCallback() {
		return callback;
	}

	/**
	 * Package-private here, while the SDK's executeAndWait is public; nothing goes over the
	 * network, and any path but me/feed fails.
	 */
	Response executeAndWait() {
		synchronized (Request.class) {
			String errorMessage = nextErrorMessage;
			nextErrorMessage = null;
			if (errorMessage == null && !session.isOpened()) {
				errorMessage = "The session is not open";
			} else if (errorMessage == null && !session.getPermissions().contains("publish_actions")) {
				errorMessage = "Posting needs the publish_actions permission";
			} else if (errorMessage == null && !"me/feed".equals(graphPath)) {
				errorMessage = "Unknown path " + graphPath;
			}
			if (errorMessage != null) {
				return new Response(null, new FacebookRequestError(errorMessage));
			}
			feed.add(new Bundle(parameters));
			try {
				return new Response(new GraphObject(new JSONObject().put("id", "me_" + feed.size())), null);
			} catch (JSONException e) {
				return new Response(null, new FacebookRequestError(e.getMessage()));
			}
		}
	}
}
