/* Stand-in for the Facebook SDK's sign-in and Graph service, which can't run here: FacebookShare's calls only. */
package com.facebook;

import android.os.AsyncTask;

/** Runs a Request off the UI thread and hands its Response to the callback on the UI thread. */
public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {
	private final Request request;

	/**
	 * Takes one request; the SDK's task also takes several and runs them as a batch.
	 */
	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	@Override
	protected Response doInBackground(Void... params) {
		return request.executeAndWait();
	}

	@Override
	protected void onPostExecute(Response response) {
		request.getCallback().onCompleted(response);
	}
}
