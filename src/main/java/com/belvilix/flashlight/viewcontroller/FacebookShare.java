/*
 * Posts a story to the user's Facebook feed, then closes and reports the outcome to the caller.
 * onCreate reads the "post_message" extra and calls createFacebookConnection, which makes a fresh
 * Session active and opens it with a status callback. The callback runs on every state change: it
 * finishes on a failed login, asks for publish permissions once the session is open without
 * publish_actions, and calls publishStoryonFacebook once that permission is held.
 * publishStoryonFacebook POSTs to "me/feed" asynchronously, and its callback either shows a toast
 * or sets RESULT_OK before finishing. onActivityResult must hand login results to the active
 * session, or the callback never advances.
 */
package com.belvilix.flashlight.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvilix.flashlight.R;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FacebookShare extends Activity {
	String message;
	private String postMessage;
	/**
	 * Log tag taken from the runtime class's simple name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private boolean pendingPublishReauthorization = false;
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private static final List<String> PERMISSIONS = Arrays.asList("publish_stream", "publish_actions");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_publishing);
		if (getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			postMessage = extras.getString("post_message");
		} else {
			postMessage = "";
		}
		createFacebookConnection();
	}

	/**
	 * republish button click event
	 */
	public void republishButton_Click(View v) {

		setVisibilityForRepublishButton(false);
		createFacebookConnection();
		Log.e(TAG, "on republishButton_Click");

	}

	/**
	 * Each call replaces the active session with a new one, so the republish button restarts the
	 * whole login and permission flow.
	 */
	public void createFacebookConnection() {
		Session session;
		session = new Session(this);
		Session.setActiveSession(session);
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session.StatusCallback statusCallback = new Session.StatusCallback() {
			// callback when session changes state
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				String message = "Facebook session status changed - " + session.getState() + " - Exception: " + exception;
				Log.w("Facebook test", message);
				Log.e("Facebook test", "called session");
				// The state is compared by its name, ignoring case; a failed login ends the
				// activity without setting a result.
				if (session.getState().toString().equalsIgnoreCase("CLOSED_LOGIN_FAILED")) {
					finish();
				}
				if (!session.getPermissions().contains("publish_actions")) {

					if (session.isOpened()) {
						// permission not granted, request it now
						Session.OpenRequest open = new Session.OpenRequest(FacebookShare.this).setCallback(this);
						List<String> permissions = new ArrayList<String>();
						permissions.add("publish_actions");
						permissions.add("publish_stream");
						open.setPermissions(permissions);
						// Tries single sign-on first and falls back to the web login dialog.
						open.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
						Log.w("Facebook test", "Open for publish");
						session.openForPublish(open);
					}

				} else {

					// Reached once the session holds publish_actions.
					publishStoryonFacebook();

				}
			}
		};

		// A freshly built session is neither opened, closed nor opening, so it normally takes the
		// openForRead path; the other branch opens the active session with the login UI allowed.
		if (!session.isOpened() && !session.isClosed() && !(session.getState() == SessionState.OPENING)) {
			session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
		} else {
			Log.w("Facebook test", "Open active session");
			Session.openActiveSession(this, true, statusCallback);
		}

	}

	/*
	 * Sets the visibility of the progress bar
	 */
	private void setVisibilityForRepublishButton(Boolean isBusy) {
		// The view with id republishButton is treated as a ProgressBar; passing false removes it
		// from the layout with GONE.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.republishButton);
		progressBar.setVisibility(isBusy ? ProgressBar.VISIBLE : ProgressBar.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands login and permission results to the session so it can change state and fire the
		// status callback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		Log.e(TAG, "on Activity Result");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the active session's state in the bundle.
		Session.saveSession(session, outState);
		Log.e(TAG, "on Save Instance State");

	}

	/**
	 * Returns true when every element of subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	private void publishStoryonFacebook() {
		Log.e(TAG, "on publishToWall");

		try {

			final Session session = Session.getActiveSession();

			if (session != null) {
				// create a Bundle for post parameters
				Bundle postParams = new Bundle();
				// Only the "Share_Page" message fills in the post fields; any other value sends an
				// empty parameter bundle.
				if (postMessage.equals("Share_Page")) {
					System.out.println("Posting facebooookk messgae");
					postParams.putString("name", getString(R.string.app_name));
					postParams.putString("message", "I just downloaded Flashlight! a beautiful, battery-friendly light for my Android Phone. Get it here: ");
					postParams.putString("link", "http://share.example/flashlight");
					postParams.putString("picture", "http://images.example/app/flashlight/flashlight_300x300_2.png");
				}

				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {

						try {
							if (response != null) {
								Log.d(TAG, response.toString() + "");

								// A response with no graph object or no "id" throws here; the
								// catch below only logs it, and the error check still runs.
								JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
								String postId = graphResponse.getString("id");

							} else {
								Log.d(TAG, "Posting on facebook not successfull");
							}

						} catch (Exception e) {
							Log.i("Test", "JSON error " + e.getMessage());
						}
						// The request error alone decides between the error toast and the success
						// result.
						FacebookRequestError error = response.getError();
						if (error != null) {
							Log.i(TAG, error.getErrorMessage().toString());
							// make toast only when unable to post on their
							// wall.
							Toast.makeText(FacebookShare.this, "Facebook error occurred", Toast.LENGTH_LONG).show();
						} else {
							Log.e(TAG, "posted on wall");
							Log.i(TAG, "Posted Successfully");

							// Tells the calling activity, through isPostSuccess, that the post
							// went through.
							Intent returnIntent = new Intent();
							returnIntent.putExtra("isPostSuccess", true);
							setResult(RESULT_OK, returnIntent);

						}
						// The activity closes after both success and failure.
						finish();

					}
				};

				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

				// The request runs as a background task, so this method returns before the post
				// completes.
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			// Exceptions thrown while setting up the request end in a short toast; the activity
			// stays open.
			Toast.makeText(getApplicationContext(), "Facebook Error", Toast.LENGTH_SHORT).show();
		}
	}

}
