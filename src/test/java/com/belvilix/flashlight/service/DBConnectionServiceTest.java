/*
 * Checks the notification store of DBConnectionService; @Before creates the table and empties it,
 * so each test starts with no rows.
 */
package com.belvilix.flashlight.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvilix.flashlight.ProjectTestRunner;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.model.QueryWhereClauseObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(ProjectTestRunner.class)
public class DBConnectionServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DBConnectionService store = new DBConnectionService(app);

	@Before
	public void emptyStore() throws Exception {
		store.createNotificationTable(app);
		// An empty where list matches every row, so this call deletes all of them.
		store.deleteNotificationRecordWhere(new ArrayList<QueryWhereClauseObject>());
	}

	private Notification_res note(String heading, String read) {
		// The arguments are heading, body, url, time, date and read flag; "no" marks the
		// notification unread.
		return new Notification_res(heading, "body", "", "10:00", "2026-12-15", read);
	}

	private List<String> headings() {
		List<String> headings = new ArrayList<String>();
		for (Notification_res notification : store.getNotificationList(app)) {
			headings.add(notification.Head);
		}
		return headings;
	}

	private QueryWhereClauseObject key(Notification_res notification) {
		QueryWhereClauseObject where = new QueryWhereClauseObject();
		where.key = "NOTIFICATION_KEY";
		where.value = notification.key;
		return where;
	}

	@Test
	public void storesNotificationsNewestFirstAndCountsTheUnreadOnes() throws Exception {
		// An empty table reports -1, not 0.
		assertEquals(-1, store.getNotificationCount(app));
		Notification_res first = note("first", "no");
		store.insertNotification(app, first);
		// The overload without a context stores the row in the same way.
		store.insertNotification(note("second", "yes"));
		store.insertNotification(app, note("third", "no"));
		assertEquals(List.of("third", "second", "first"), headings());
		// Only the two rows marked "no" are counted.
		assertEquals(2, store.getNotificationCount(app));

		first.Head = "first, edited";
		store.updateRecordIntoTable(Notification_res.class, first);
		// Updating by entity changes the heading in place; the row keeps its position last, as the
		// oldest.
		assertEquals(List.of("third", "second", "first, edited"), headings());
		assertTrue(store.isTableExists());
	}

	@Test
	public void marksReadAndDeletesByKeyOrByAnyMatchingEntry() throws Exception {
		Notification_res a = note("a", "no"), b = note("b", "no"), c = note("c", "no"), d = note("d", "no");
		for (Notification_res notification : List.of(a, b, c, d)) {
			store.insertNotification(notification);
		}
		store.updateNotification(app, a.key, "yes");
		// Four unread rows, less the one marked read, leave 3.
		assertEquals(3, store.getNotificationCount(app));

		store.deleteNotification(app, b.key);
		assertEquals(List.of("d", "c", "a"), headings());

		ArrayList<QueryWhereClauseObject> anyOf = new ArrayList<QueryWhereClauseObject>(List.of(key(a), key(d)));
		// The entries are combined with OR: a and d are both deleted, which leaves c.
		store.deleteNotificationRecordWhere(anyOf);
		assertEquals(List.of("c"), headings());
	}
}
