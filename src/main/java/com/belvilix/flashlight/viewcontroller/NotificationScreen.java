/*
 * Lists stored notifications and lets the user act on each one. initializeNotificationControl
 * loads the list from DBConnectionService, updates the header count and either binds the list
 * adapter or shows the empty-state text. Tapping an item opens a dialog that can only be closed by
 * its buttons. OK opens the item's Url if it has one, saves its heading and body through
 * PreferencesManager and deletes it. Cancel clears the saved heading and body and marks the item
 * read with "yes". Both buttons then reload the list from the database into the adapter and
 * recount the header.
 */
package com.belvilix.flashlight.viewcontroller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvilix.flashlight.R;
import com.belvilix.flashlight.adapter.NotificationListAdapter;
import com.belvilix.flashlight.comman.PreferencesManager;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.service.DBConnectionService;

import java.util.ArrayList;

public class NotificationScreen extends Activity {
	private ArrayList<Notification_res> notificationArrayList = null;
	private NotificationListAdapter notificationAdapter;
	private ListView notificationListview;
	private Context context;
	private TextView tv_no_notification,tv_notification;
	/**
	 * Last count read from the database, shown in the header text.
	 */
	private int notification_count;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifaction_screen);
		context = this;
		initializeNotificationControl();
	}

	private void initializeNotificationControl() {
		notificationListview = (ListView) findViewById(R.id.notificationListView);
		tv_no_notification = (TextView) findViewById(R.id.tv_no_notification);
		tv_notification = (TextView) findViewById(R.id.tv_notification);
		
		DBConnectionService service = new DBConnectionService(context);
		try {
			// If loading fails, the list stays null and the empty-state text is shown instead.
			notificationArrayList = service.getNotificationList(context);
		} catch (Exception e) {
			Log.e("Notification error", ""+e);
		}
		getNotificationCount();
		if (notificationArrayList != null && notificationArrayList.size() > 0) {
			System.out.println("notificationArrayList size ==  " + notificationArrayList.size());
			notificationAdapter = new NotificationListAdapter(notificationArrayList, context);
			notificationListview.setAdapter(notificationAdapter);
			// The click listener is attached only when there is data.
			notificationListview.setOnItemClickListener(onNotificationListener);
		} else {
			tv_no_notification.setVisibility(View.VISIBLE);
		}

	}

	private AdapterView.OnItemClickListener onNotificationListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The position indexes the current field list, which the delete and mark-read methods
			// replace after each change so it stays in step with the adapter.
			Notification_res notification = notificationArrayList.get(position);
			showNotificationMessage(notification);
		}

	};

	private void showNotificationMessage(final Notification_res notification) {

		// Not cancelable, so back or an outside tap cannot close it without running one of the two
		// button actions.
		AlertDialog genericMessageAlert = new AlertDialog.Builder(NotificationScreen.this).setCancelable(false).create();

		genericMessageAlert.setTitle(notification.Head);
		genericMessageAlert.setMessage(notification.body);
		
		genericMessageAlert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A null or empty Url skips opening a viewer.
				if (notification.Url != null && notification.Url.length() > 0) {
					try {
						// Hands the URI to any activity that can view it; if none can, the
						// exception is printed and the remaining steps still run.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.Url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				PreferencesManager.setHeading(context, notification.Head);
				PreferencesManager.setBody(context, notification.body);
				deleteNotification(notification.key);
				getNotificationCount();
			}
		});
		genericMessageAlert.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PreferencesManager.setHeading(context, "");
				PreferencesManager.setBody(context, "");
				makeNotificationRead(notification.key);
				getNotificationCount();
			}
		});
		genericMessageAlert.show();
	}

	/**
	 * Deletes the row by key, reloads the full list from the database and pushes it to the
	 * adapter.
	 */
	void deleteNotification(int key) {

		final DBConnectionService connectionService = new DBConnectionService(getApplicationContext());

		connectionService.deleteNotification(getApplicationContext(), key);
		notificationArrayList.clear();
		notificationArrayList = connectionService.getNotificationList(getApplicationContext());
		notificationAdapter.refresh(notificationArrayList);
	}

	/**
	 * Same reload as deleteNotification, but the row is kept and updated with "yes" instead.
	 */
	void makeNotificationRead(int key) {

		final DBConnectionService connectionService = new DBConnectionService(getApplicationContext());

		connectionService.updateNotification(getApplicationContext(), key, "yes");
		notificationArrayList.clear();
		notificationArrayList = connectionService.getNotificationList(getApplicationContext());
		notificationAdapter.refresh(notificationArrayList);
	}

	/**
	 * Rebuilds the header from a fresh database count; for example, 3 gives the notification title
	 * followed by " (3)", while 0 shows the plain title.
	 */
	void getNotificationCount() {
		DBConnectionService service = new DBConnectionService(context);
		try {
			notification_count = service.getNotificationCount(context);
			if(notification_count>0){
				tv_notification.setText(context.getString(R.string.notification)+" ("+notification_count+")");
			}else{
				tv_notification.setText(R.string.notification);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
