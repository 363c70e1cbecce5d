/*
 * Each test builds one activity in Robolectric and lets its queued background and main-thread work
 * finish. It then prints every visible text, list row and view with an id in the window, plus any
 * toast and the result the activity finished with. AsyncTasks are held on a paused executor from
 * the start of each test, so nothing runs until show releases them.
 */
package com.belvilix.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvilix.flashlight.model.ConfigFile;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.service.DBConnectionService;
import com.belvilix.flashlight.service.GetConfigFileTask;
import com.belvilix.flashlight.viewcontroller.FacebookShare;
import com.belvilix.flashlight.viewcontroller.NotificationScreen;
import com.facebook.Request;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start commands (mvn test -Dtest=Start#...): each starts the app's code in its host,
 * Robolectric, and prints what the screen shows.
 */
@RunWith(ProjectTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void runTasksWhenShown() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** -Dnotifications=FILE delivers one notification a line: heading|body|url|date|time */
	@Test
	public void notificationScreen() throws Exception {
		if (System.getProperty("notifications") != null) {
			DBConnectionService push = new DBConnectionService(app);
			push.createNotificationTable(app);
			for (String line : Files.readAllLines(Paths.get(System.getProperty("notifications")))) {
				// The four appended bars give even a short line at least five fields, and the -1
				// limit keeps trailing empty ones. A line with only a heading and a body splits
				// into those two and three empty strings.
				String[] field = (line + "||||").split("\\|", -1);
				// The constructor takes heading, body, url, time and date in that order, so the
				// line's date and time swap places; the last argument marks each notification
				// unread.
				push.insertNotification(app, new Notification_res(field[0], field[1], field[2], field[4], field[3], "no"));
			}
		}
		show(Robolectric.buildActivity(NotificationScreen.class).setup().get());
	}

	@Test
	public void facebookShare() throws Exception {
		Intent intent = new Intent(app, FacebookShare.class).putExtra("post_message", "Share_Page");
		show(Robolectric.buildActivity(FacebookShare.class, intent).setup().get());
		System.out.println("posted to me/feed: " + Request.getFeed());
	}

	/** Run with -Dhttp.proxyHost and -Dhttp.proxyPort pointing at the promo stand-in. */
	@Test
	public void promoConfig() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GetConfigFileTask task = new GetConfigFileTask(activity, "Loading messages", null);
		task.setOnResultsListener(result -> System.out.println(result == null ? "config: null"
				: "config: " + ((ConfigFile) result).getCultureList().size() + " MessageConfig entries"));
		task.execute();
		show(activity);
	}

	private void show(Activity activity) {
		// Background work must run first so that its results are posted to the main looper; idle
		// then drains the looper, running onPostExecute and any callbacks before the window is
		// read.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		print(activity.getWindow().getDecorView(), "");
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (activity.isFinishing()) {
			Intent result = shadowOf(activity).getResultIntent();
			boolean ok = shadowOf(activity).getResultCode() == Activity.RESULT_OK;
			System.out.println("finished, " + (ok ? "RESULT_OK " + result.getExtras() : "no result"));
		}
	}

	private void print(View view, String indent) {
		// A view that is GONE or INVISIBLE is skipped along with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  row " + i + ": ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view.getId() != View.NO_ID) {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
	}
}
