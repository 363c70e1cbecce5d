/*
 * Base for tasks that take string arguments and give a string result. dialogMessage has to be set
 * before execute, because onPreExecute reads it once when the dialog opens.
 */
package com.belvilix.flashlight.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Shows a progress dialog with dialogMessage while the task runs and dismisses it after.
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Void, String> {

	protected Context asynContext;
	protected String dialogMessage;
	protected String isSuccessful;
	private ProgressDialog progressDialog;

	public BaseAsyncTask(Context context) {
		this.asynContext = context;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(asynContext, null, dialogMessage);
	}

	@Override
	protected void onPostExecute(String result) {
		// This covers a dialog that was never shown or is already closed; a subclass that
		// overrides onPostExecute must call super for the dialog to close.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
