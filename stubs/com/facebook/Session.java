/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening a session signs in at once with the permissions asked for, unless a test made the next
 * sign-in fail.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback callback;
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		/**
		 * The behaviour is ignored, so no login dialog or switch to another app happens, unlike
		 * the SDK.
		 */
		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}
	}

	private static Session activeSession;
	private static boolean failNextLogin;
	private SessionState state = SessionState.CREATED;
	private List<String> permissions = new ArrayList<String>();

	public Session(Context context) {
	}

	/** A test's own call: the next sign-in fails. */
	public static void failNextLogin() {
		failNextLogin = true;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * allowLoginUI is ignored, so a session is always made active and opened, where the SDK may
	 * give null when no login UI is allowed.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.open(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putString("com.facebook.Session.state", session.state.name());
		bundle.putStringArrayList("com.facebook.Session.permissions", new ArrayList<String>(session.permissions));
	}

	public void openForRead(OpenRequest openRequest) {
		open(openRequest);
	}

	/**
	 * Read and publish opens take the same path here; the SDK rejects publish permissions passed
	 * to openForRead.
	 */
	public void openForPublish(OpenRequest openRequest) {
		open(openRequest);
	}

	private void open(OpenRequest openRequest) {
		permissions = openRequest.permissions;
		state = failNextLogin ? SessionState.CLOSED_LOGIN_FAILED : SessionState.OPENED;
		failNextLogin = false;
		if (openRequest.callback != null) {
			openRequest.callback.call(this, state, null);
		}
	}

	/** Sign-in needs no activity of its own here, so no result is pending. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public List<String> getPermissions() {
		return permissions;
	}
}
