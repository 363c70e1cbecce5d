/*
 * Exercises NotificationScreen against rows put straight into the store of DBConnectionService.
 * Each test fills the store first and then starts the activity, because the screen reads the store
 * as it starts. It then works the list and the AlertDialog that a row click opens. Finally it
 * checks the started intent, the saved preferences, the remaining rows and the heading label.
 */
package com.belvilix.flashlight.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvilix.flashlight.ProjectTestRunner;
import com.belvilix.flashlight.R;
import com.belvilix.flashlight.comman.PreferencesManager;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.model.QueryWhereClauseObject;
import com.belvilix.flashlight.service.DBConnectionService;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(ProjectTestRunner.class)
public class NotificationScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DBConnectionService store = new DBConnectionService(app);
	private NotificationScreen screen;

	@Before
	public void emptyStore() throws Exception {
		store.createNotificationTable(app);
		store.deleteNotificationRecordWhere(new ArrayList<QueryWhereClauseObject>());
	}

	private void deliver(String heading, String url) {
		// The body is the heading plus " body", so the dialog text can be checked against the row;
		// every delivered row is unread.
		store.insertNotification(app, new Notification_res(heading, heading + " body", url, "10:00", "2026-12-15", "no"));
	}

	private ListView start() {
		// setup takes the activity through create, start and resume, which fills the list from the
		// store.
		screen = Robolectric.buildActivity(NotificationScreen.class).setup().get();
		return screen.findViewById(R.id.notificationListView);
	}

	private String label() {
		return ((TextView) screen.findViewById(R.id.tv_notification)).getText().toString();
	}

	private Notification_res row(ListView list, int position) {
		// The adapter hands back the Notification_res itself, so the test reads the same object
		// the row shows.
		return (Notification_res) list.getAdapter().getItem(position);
	}

	private AlertDialog open(ListView list, int position) {
		// A click on a row opens an alert titled with its heading and showing its body.
		shadowOf(list).performItemClick(position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(row(list, position).Head, shadowOf(dialog).getTitle().toString());
		assertEquals(row(list, position).body, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void listsNewestFirstWithTheUnreadCount() {
		deliver("first", "");
		deliver("second", "");
		ListView list = start();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("second", row(list, 0).Head);
		assertEquals("first", row(list, 1).Head);
		// The label counts unread rows: two delivered, both unread, gives (2).
		assertEquals("Notification (2)", label());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_no_notification).getVisibility());
	}

	@Test
	public void showsTheEmptyStateWhenThereAreNone() {
		start();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_notification).getVisibility());
		// With no rows, the label carries no count at all.
		assertEquals("Notification", label());
	}

	@Test
	public void okOpensTheUrlKeepsTheTextAndDeletesTheNotification() {
		deliver("older", "");
		deliver("sale", "http://share.example/sale");
		ListView list = start();
		AlertDialog dialog = open(list, 0);
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets anything the click posted to the main thread run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// OK opens the row's url with a view intent.
		assertEquals("http://share.example/sale", opened.getDataString());
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("sale", preferences.getString(PreferencesManager.HEADING, null));
		assertEquals("sale body", preferences.getString(PreferencesManager.BODY, null));
		// The opened row is removed and the list refreshed, which leaves only the older row and an
		// unread count of 1.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("older", row(list, 0).Head);
		assertEquals("Notification (1)", label());
	}

	@Test
	public void cancelClearsTheTextAndMarksTheNotificationRead() {
		deliver("only", "");
		ListView list = start();
		AlertDialog dialog = open(list, 0);
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(screen).getNextStartedActivity());
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		// Cancel stores empty strings rather than removing the keys; if the keys were absent, the
		// default null would come back.
		assertEquals("", preferences.getString(PreferencesManager.HEADING, null));
		assertEquals("", preferences.getString(PreferencesManager.BODY, null));
		assertEquals(1, list.getAdapter().getCount());
		// The row stays but is marked read. With no unread rows left the label drops its count, as
		// it does for an empty list.
		assertEquals("yes", row(list, 0).notification_read);
		assertEquals("Notification", label());
	}
}
