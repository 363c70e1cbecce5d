/*
 * Downloads and parses the message configuration in the task's background step, then hands the
 * resulting ConfigFile to a registered listener. doInBackground creates a WebServicesAccessService
 * and stores its result in the configFile field. onPostExecute passes that field on, so the
 * listener must be set before the task runs.
 */
package com.belvilix.flashlight.service;

import android.content.Context;

import com.belvilix.flashlight.model.ConfigFile;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetConfigFileTask extends BaseAsyncTask { 

	private CompleteListenerTask listener;
	private WebServicesAccessService accessWebObj;
	private ConfigFile configFile;
	private ArrayList<NameValuePair> arguments=null;
	
	public GetConfigFileTask(Context mContext) {
		super(mContext);
	}
	
	public GetConfigFileTask(Context mContext, String msg,  ArrayList<NameValuePair> arg) {
		super(mContext);
		this.asynContext = mContext;
		this.dialogMessage = msg;
		this.arguments = arg;
		
	}
	
	public void setOnResultsListener(final CompleteListenerTask listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			configFile = new ConfigFile();
			accessWebObj = new WebServicesAccessService(asynContext); 
			configFile = accessWebObj.getConfigFile(asynContext);
			return this.isSuccessful;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener receives null when the download or the parse failed, and a listener that
		// was never set makes this call throw.
		listener.onResultsSucceeded(configFile);
	}
	
}
