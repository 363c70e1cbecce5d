/*
 * Checks OrmSqliteHelper against a Score table of the test's own, created in @Before, with each
 * test's rows written through the helper's insert. The small helpers build the where, order-by and
 * set lists that the query methods take. Each test then reads as the rows added and the names
 * expected back.
 */
package com.belvilix.flashlight.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;

import com.belvilix.flashlight.ProjectTestRunner;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.model.OrderByObject;
import com.belvilix.flashlight.model.QueryWhereClauseObject;
import com.belvilix.flashlight.model.UpdateQueryClauseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(ProjectTestRunner.class)
public class OrmSqliteHelperTest {

	/** A table of the test's own, for the columns that no project entity has. */
	@DatabaseTable(tableName = "Score")
	public static class Score {
		@DatabaseField(generatedId = true)
		public int id;
		@DatabaseField(columnName = "Name")
		public String name;
		@DatabaseField(columnName = "HighScore")
		public int highScore;
		@DatabaseField(columnName = "Trophies")
		public int trophies;
		@DatabaseField(columnName = "LastDate")
		public String lastDate;

		public Score() {
		}

		Score(String name, int highScore, String lastDate) {
			this.name = name;
			this.highScore = highScore;
			this.lastDate = lastDate;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private OrmSqliteHelper helper;

	@Before
	public void openScores() {
		helper = new OrmSqliteHelper(app, "scores.db");
		helper.createTable(null, helper.getConnectionSource(), Score.class);
	}

	/**
	 * Takes alternating column names and values; an odd count throws on the missing value, and no
	 * arguments gives an empty list.
	 */
	private static ArrayList<QueryWhereClauseObject> where(Object... keysAndValues) {
		ArrayList<QueryWhereClauseObject> where = new ArrayList<QueryWhereClauseObject>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			QueryWhereClauseObject entry = new QueryWhereClauseObject();
			entry.key = (String) keysAndValues[i];
			entry.value = keysAndValues[i + 1];
			where.add(entry);
		}
		return where;
	}

	private static ArrayList<OrderByObject> orderBy(String column, boolean ascending) {
		OrderByObject order = new OrderByObject();
		order.columnName = column;
		order.isAscending = ascending;
		ArrayList<OrderByObject> orderBy = new ArrayList<OrderByObject>();
		orderBy.add(order);
		return orderBy;
	}

	/**
	 * Casts each row to Score, so it only suits lists returned by Score queries.
	 */
	private static List<String> names(List<?> scores) {
		List<String> names = new ArrayList<String>();
		for (Object score : scores) {
			names.add(((Score) score).name);
		}
		return names;
	}

	private Score add(String name, int highScore, String lastDate) throws Exception {
		Score score = new Score(name, highScore, lastDate);
		helper.addRecordIntoTable(Score.class, score);
		return score;
	}

	@Test
	public void keepsRecordsInTheTablesItMakes() throws Exception {
		Score ann = add("ann", 5, "2026-01-01");
		Score bob = add("bob", 7, "2026-01-02");
		ann.highScore = 6;
		// Update and delete each report one row changed, matched by the generated id that the
		// insert in add left in the object.
		assertEquals(1, helper.updateRecordIntoTable(Score.class, ann));
		assertEquals(1, helper.deleteRecordIntoTable(Score.class, bob));
		List<?> left = helper.getObjectList(Score.class);
		assertEquals(List.of("ann"), names(left));
		assertEquals(6, ((Score) left.get(0)).highScore);
		// The test expects ProductDetails to exist here even though it never created that table.
		assertTrue(helper.isTableExists("ProductDetails"));
		assertTrue(helper.isTableExists("Score"));
		assertFalse(helper.isTableExists("Nothing"));
		add("cy", 1, "2026-01-03");
		assertEquals(List.of("ann", "cy"), names(helper.getObjectList(Score.class)));

		// A second name opens a separate database, where the same table starts empty.
		OrmSqliteHelper other = new OrmSqliteHelper(app, "other.db");
		other.createTable(null, other.getConnectionSource(), Score.class);
		assertEquals(0, other.getObjectList(Score.class).size());
	}

	@Test
	public void filtersWithLikeAndOrdersAndLimitsToTen() throws Exception {
		for (int i = 10; i < 22; i++) {
			add("a" + i, i, "2026-01-01");
		}
		add("b", 99, "2026-01-01");
		// The value acts as a LIKE pattern: a1% picks a10 to a19 out of the twelve a rows and
		// leaves out a20, a21 and b. The matches are sorted by HighScore, descending.
		List<?> found = helper.getObjectList(Score.class, where("Name", "a1%"), "HighScore", false);
		assertEquals(List.of("a19", "a18", "a17", "a16", "a15", "a14", "a13", "a12", "a11", "a10"), names(found));
		// With no conditions all thirteen rows qualify, but only ten come back; b's 99 comes first
		// in descending order.
		List<?> firstTen = helper.getObjectListWithWhereAndOrderByAndLimit(Score.class, where(), orderBy("HighScore", false));
		assertEquals(10, firstTen.size());
		assertEquals("b", names(firstTen).get(0));
	}

	@Test
	public void selectsADateRangeFromItsLowerBoundUpToItsUpperOne() throws Exception {
		for (int day = 1; day <= 5; day++) {
			add("d" + day, day, "2026-01-0" + day);
		}
		// Two entries on one column form the range: the first bound is included and the second is
		// not, so days two to four give d2 and d3 only.
		List<?> range = helper.getObjectListWithWhereAndOrderByForDateRange(Score.class,
				where("LastDate", "2026-01-02", "LastDate", "2026-01-04"), orderBy("LastDate", true));
		assertEquals(List.of("d2", "d3"), names(range));
	}

	@Test
	public void selectsTheThirdColumnAtOrBelowItsValue() throws Exception {
		add("ann", 4, "2026-01-01");
		add("ann", 5, "2026-01-01");
		add("ann", 6, "2026-01-01");
		add("bob", 1, "2026-01-01");
		// The first two entries must match exactly and the third must be at most its value. So ann
		// with no trophies and HighScore up to 5 matches the rows with 4 and 5 but not 6, and
		// never bob.
		List<?> found = helper.getObjectListWhereAndLessThanEqual(Score.class, where("Name", "ann", "Trophies", 0, "HighScore", 5));
		assertEquals(2, found.size());
		for (Object score : found) {
			assertTrue(((Score) score).highScore <= 5);
		}
	}

	@Test
	public void updatesTheSetListAndAddsATrophy() throws Exception {
		add("ann", 1, "2026-01-01");
		add("bob", 1, "2026-01-01");
		UpdateQueryClauseObject highScore = new UpdateQueryClauseObject();
		highScore.key = "HighScore";
		highScore.value = 9;
		UpdateQueryClauseObject lastDate = new UpdateQueryClauseObject();
		lastDate.key = "LastDate";
		lastDate.value = "2026-02-02";
		ArrayList<UpdateQueryClauseObject> set = new ArrayList<UpdateQueryClauseObject>(List.of(highScore, lastDate));
		// Both set entries apply to the one row named ann; the return value counts the rows
		// changed.
		assertEquals(1, helper.updateObjectListWhereEqual(Score.class, where("Name", "ann"), set));
		// Each call raises Trophies by one on the matching rows, so two calls take ann from 0 to 2
		// while bob stays at 0.
		helper.updateObjectIncrementValueWhereClause(Score.class, where("Name", "ann"));
		helper.updateObjectIncrementValueWhereClause(Score.class, where("Name", "ann"));

		Score ann = (Score) helper.getObjectListWhereEqual(Score.class, where("Name", "ann")).get(0);
		assertEquals(9, ann.highScore);
		assertEquals("2026-02-02", ann.lastDate);
		assertEquals(2, ann.trophies);
		Score bob = (Score) helper.getObjectListWhereEqual(Score.class, where("Name", "bob")).get(0);
		assertEquals(1, bob.highScore);
		assertEquals(0, bob.trophies);
	}

	@Test
	public void execQueriesRollsBackWhenAStatementFails() throws Exception {
		ArrayList<String> queries = new ArrayList<String>();
		// This insert would succeed on its own. It is gone after the second statement fails, which
		// shows the whole list runs as one transaction.
		queries.add("INSERT INTO Score (Name, HighScore, Trophies) VALUES ('ann', 1, 0)");
		queries.add("INSERT INTO NoSuchTable VALUES (1)");
		try {
			helper.execQueries(queries);
			fail("the second statement should fail");
		} catch (Exception expected) {
		}
		Cursor cursor = helper.rawQuery("SELECT COUNT(*) FROM Score");
		cursor.moveToFirst();
		assertEquals(0, cursor.getInt(0));
		cursor.close();
	}

	@Test
	public void createDataBaseInstallsTheBundledFileOnce() throws Exception {
		// The test expects the installed file in the app's external files directory, under the
		// database name.
		File installed = new File(app.getExternalFilesDir(""), "LIGHT.db");
		OrmSqliteHelper light = new OrmSqliteHelper(app, "LIGHT.db");
		light.createDataBase();
		assertTrue(light.isTableExists("NOTIFICATION"));
		// Adds a row that only survives if a later createDataBase leaves the file in place.
		light.execSQL("INSERT INTO NOTIFICATION (NOTIFICATION_HEADING) VALUES ('kept')");
		light.startManagingCursor();

		// A second helper on the same name runs the install again; a row count of one shows the
		// existing file was not replaced.
		new OrmSqliteHelper(app, "LIGHT.db").createDataBase();
		assertEquals(1, light.queryRaw("SELECT NOTIFICATION_HEADING FROM NOTIFICATION", Notification_res.class).size());
		assertTrue(installed.isFile());
	}
}
