/*
 * Wraps an ORMLite SQLite open helper around one database file and offers generic read, insert,
 * update and delete helpers for any mapped entity class, plus raw SQL access. Every ORM-based
 * method gets its Dao from getGenericDao, which caches one Dao per entity class name. Each method
 * then builds a query, update or delete with ORMLite builders, driven by lists of key/value clause
 * objects. The raw SQL methods (rawQuery, execSQL, execQueries, isTableExists) share one lazily
 * opened SQLiteDatabase held in the database field, and startManagingCursor closes it.
 * createDataBase copies a prebuilt LIGHT.db from the app assets into the app's external files
 * directory when no database opens there.
 */
package com.belvilix.flashlight.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.belvilix.flashlight.model.OrderByObject;
import com.belvilix.flashlight.model.ProductDetails;
import com.belvilix.flashlight.model.QueryWhereClauseObject;
import com.belvilix.flashlight.model.UpdateQueryClauseObject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrmSqliteHelper extends OrmLiteSqliteOpenHelper {
	private static final String TAG = "SQL-Query";
	/**
	 * Root of external storage; only the one-argument constructor builds its file path from it.
	 */
	public static final File DATABASE_FILE_PATH = Environment.getExternalStorageDirectory();
	private Context context;
	/**
	 * Cache of Daos keyed by entity class name, one per helper, so each helper reads and writes
	 * its own file.
	 */
	private HashMap<String, Dao> daoMap = new HashMap<String, Dao>();
	/**
	 * Stays null until a raw SQL method first opens it, then is reused by all of them.
	 */
	private SQLiteDatabase database = null;
	private String query = "";

	public OrmSqliteHelper(Context context) {
		// Opens LIGHT.db at the external storage root with schema version 1, so onUpgrade will not
		// run until that number is raised.
		super(context, DATABASE_FILE_PATH + File.separator + "LIGHT.db", null, 1);
		this.context = context;
	}



	public OrmSqliteHelper(Context context, String db) {
		// Places the given file name under the app-specific external files directory, for example
		// "x.db" becomes <external files dir>/x.db, again at schema version 1.
		super(context, context.getExternalFilesDir("") + File.separator + db, null, 1);
		this.context = context;
	}


	/**
	 * Called by the open helper when the file has no schema yet; it creates only the
	 * ProductDetails table, and a failure is printed, not rethrown, so the helper carries on
	 * without that table.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		Log.d(TAG, "Database created");
		try {
			TableUtils.createTable(connectionSource, ProductDetails.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The table is created through connectionSource alone; the sqLiteDatabase argument plays no
	 * part, and errors are printed and swallowed.
	 */
	public void createTable(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, Class tableClass) {
		try {
			TableUtils.createTable(connectionSource, tableClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}



	/**
	 * Left empty, so raising the version number leaves existing tables and data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
			int olderVersion, int newVersion) {
	}


	/**
	 * The key is the fully qualified class name; the first call builds the Dao with createDao and
	 * stores it, and later calls for the same class get the same instance back.
	 */
	private Dao getGenericDao(Class genericClassName) throws SQLException {
		Dao genericDao = null;

		if (daoMap.containsKey(genericClassName.getName())) {
			genericDao = daoMap.get(genericClassName.getName());
		} else {
			genericDao = BaseDaoImpl.createDao(getConnectionSource(),
					genericClassName);
			daoMap.put(genericClassName.getName(), genericDao);
		}
		return genericDao;
	}

	/**
	 * Runs with no where clause, so every row of the mapped table is returned.
	 */
	public List getObjectList(Class tableClass) throws SQLException {
		List ObjectList = null;
		Dao objectDao = getGenericDao(tableClass);
		QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
		PreparedQuery<?> preparedQuery = objectQueryBuilder.prepare();
		ObjectList = objectDao.query(preparedQuery);
		return ObjectList;
	}


	/**
	 * Each where entry adds a LIKE test, and the tests are joined by AND, so the value may carry
	 * SQL wildcards such as %; two entries give a LIKE v1 AND b LIKE v2. An empty list leaves the
	 * query unfiltered, and a null or empty orderByCol skips ordering.
	 */
	public List getObjectList(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, String orderByCol, boolean isAsc) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			// The Where comes from a second queryBuilder and only takes effect once setWhere
			// attaches it to objectQueryBuilder.
			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				where.like(whereList.get(i).key, whereList.get(i).value);
				// and() follows every entry except the last, so the chain ends on a clause rather
				// than a dangling operator.
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			if (whereList.size() > 0) {
				objectQueryBuilder.setWhere(where);
			}

			PreparedQuery<?> preparedQuery;

			if (StringUtils.isEmpty(orderByCol)) {
				preparedQuery = objectQueryBuilder.prepare();
			} else {
				preparedQuery = objectQueryBuilder.orderBy(orderByCol, isAsc).prepare();
			}
			Log.d(TAG, "Sql Statment Citys : " + preparedQuery.getStatement());
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Filters like getObjectList, but returns at most 10 rows and sorts only by the first
	 * OrderByObject; later order entries are ignored.
	 */
	public List getObjectListWithWhereAndOrderByAndLimit(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, ArrayList<OrderByObject> orderByList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();

			objectQueryBuilder.limit(10);

			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				where.like(whereList.get(i).key, whereList.get(i).value);
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			if (whereList.size() > 0) {
				objectQueryBuilder.setWhere(where);
			}

			PreparedQuery<?> preparedQuery;

			if (orderByList.isEmpty()) {
				preparedQuery = objectQueryBuilder.prepare();
			} else {
				preparedQuery = objectQueryBuilder.orderBy(orderByList.get(0).columnName, orderByList.get(0).isAscending).prepare();
			}
			Log.d(TAG, "Sql Statment : " + preparedQuery.getStatement());
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * With entries [start, end] on column d, the chain reads (d > start OR d = start) AND d < end,
	 * so a row dated exactly at end is left out. The where is attached only when the list has
	 * entries.
	 */
	public List getObjectListWithWhereAndOrderByForDateRange(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, ArrayList<OrderByObject> orderByList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();

			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {

				// first entry is the lower bound (inclusive), the rest are upper bounds
				if(i == 0){
					where.gt(whereList.get(i).key, whereList.get(i).value);
					where.or();
					where.eq(whereList.get(i).key, whereList.get(i).value);
				}else{
					where.lt(whereList.get(i).key, whereList.get(i).value);
				}

				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			if (whereList.size() > 0) {
				objectQueryBuilder.setWhere(where);
			}

			PreparedQuery<?> preparedQuery;

			if (orderByList.isEmpty()) {
				preparedQuery = objectQueryBuilder.prepare();
			} else {
				preparedQuery = objectQueryBuilder.orderBy(orderByList.get(0).columnName, orderByList.get(0).isAscending).prepare();
			}
			Log.d(TAG, "Sql Statment : " + preparedQuery.getStatement());
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Entries are joined by AND; most become LIKE tests, but a DIVERSION_AREA entry becomes a
	 * non-null and greater-than-zero test.
	 */
	public List getObjectListWithWhereAndOrderBy(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, ArrayList<OrderByObject> orderByList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				
				// The key is matched without regard to case, and that entry's value is never read.
				if(whereList.get(i).key.equalsIgnoreCase("DIVERSION_AREA")){
					where.isNotNull("DIVERSION_AREA");
					where.and();
					where.gt("DIVERSION_AREA", 0);
				}else{
					where.like(whereList.get(i).key, whereList.get(i).value);
				}
				
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			if (whereList.size() > 0) {
				objectQueryBuilder.setWhere(where);
			}

			PreparedQuery<?> preparedQuery;

			if (orderByList.isEmpty()) {
				preparedQuery = objectQueryBuilder.prepare();
			} else {
				preparedQuery = objectQueryBuilder.orderBy(orderByList.get(0).columnName, orderByList.get(0).isAscending).prepare();
			}
			Log.d(TAG, "Sql Statment : " + preparedQuery.getStatement());
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * Uses exact equality in place of LIKE, and unlike the LIKE-based methods it calls setWhere
	 * even when whereList is empty.
	 */
	public List getObjectListWhereEqual(Class tableClass, ArrayList<QueryWhereClauseObject> whereList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				where.eq(whereList.get(i).key, whereList.get(i).value);
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}
			objectQueryBuilder.setWhere(where);
			PreparedQuery<?> preparedQuery;
			preparedQuery = objectQueryBuilder.prepare();
			Log.d(TAG, "Sql Statment : " + preparedQuery.getStatement());
			List ObjectList = objectDao.query(preparedQuery);
			return ObjectList;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * With fewer than three entries, whereList.get throws IndexOutOfBoundsException, and the catch
	 * passes it on to the caller.
	 */
	public List getObjectListWhereAndLessThanEqual(Class tableClass, ArrayList<QueryWhereClauseObject> whereList) throws Exception {
		try {

			Dao objectDao = getGenericDao(tableClass);

			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			// Needs at least three entries. The first two are equality tests and the third keeps
			// values <= its value. Entries past the third are ignored.
			Where where = objectDao.queryBuilder().where();
			where.eq(whereList.get(0).key, whereList.get(0).value);
			where.and();
			where.eq(whereList.get(1).key, whereList.get(1).value);
			where.and();
			where.le(whereList.get(2).key, whereList.get(2).value);

			objectQueryBuilder.setWhere(where);
			PreparedQuery<?> preparedQuery;

			preparedQuery = objectQueryBuilder.prepare();

			Log.d(TAG, "Sql Statment : " + preparedQuery.getStatement());

			List ObjectList = objectDao.query(preparedQuery);
			return ObjectList;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the row count reported by Dao.create; any exception from the Dao reaches the caller
	 * unchanged.
	 */
	public int addRecordIntoTable(Class tableClass, Object tableRecord)
			throws Exception {

		int createdRows = 0;
		try {
			Dao objectDao = getGenericDao(tableClass);
			createdRows = objectDao.create(tableRecord);
		} catch (Exception e) {
			throw e;
		}
		return createdRows;
	}

	/**
	 * Dao.update locates the row by the record's id field and writes all its mapped columns; the
	 * result is the number of rows changed.
	 */
	public int updateRecordIntoTable(Class tableClass, Object tableRecord)
			throws Exception {

		int updatedRows = 0;
		try {
			Dao objectDao = getGenericDao(tableClass);
			updatedRows = objectDao.update(tableRecord);
		} catch (Exception e) {
			throw e;
		}
		return updatedRows;
	}


	/**
	 * Each result row arrives as a String array of column values; on SQLException the trace is
	 * printed and null is returned, so callers must check for null.
	 */
	public List<String> queryRaw(String query, Class tableClass) {
		List result = null;
		Dao objectDao;
		try {
			objectDao = getGenericDao(tableClass);
			GenericRawResults<String[]> queryResult = objectDao.queryRaw(query);

			result = queryResult.getResults();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Dao.delete matches the record by its id field; the result is the number of rows removed.
	 */
	public int deleteRecordIntoTable(Class tableClass, Object tableRecord)
			throws Exception {
		int deletedRows = 0;
		try {
			Dao objectDao = getGenericDao(tableClass);
			deletedRows = objectDao.delete(tableRecord);
		} catch (Exception e) {
			throw e;
		}
		return deletedRows;

	}

	/**
	 * The SQL runs as given, with no bound arguments, and the caller owns the returned cursor and
	 * must close it.
	 */
	public Cursor rawQuery(String query) throws Exception {

		if (database == null) {
			database = getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(query, null);
		return cursor;
	}

	/**
	 * Runs one statement that returns no rows on the shared handle, opening it first if needed.
	 */
	public void execSQL(String query) throws Exception {

		if (database == null) {
			database = getWritableDatabase();
		}

		database.execSQL(query);
	}

	/**
	 * All statements run in one transaction; if the third of five throws, setTransactionSuccessful
	 * is skipped and endTransaction rolls back the first two as well, then the exception reaches
	 * the caller.
	 */
	public void execQueries(ArrayList<String> queryList) throws Exception {

		if (database == null) {
			database = getWritableDatabase();
		}
		database.beginTransaction();
		try {
			for (String query : queryList) {
				Log.d(TAG, query);
				database.execSQL(query);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {

			throw e;
		} finally {
			database.endTransaction();
		}

	}

	/**
	 * Like the LIKE-based getObjectList, but each entry is an exact equality test, joined by AND.
	 */
	public List getGeoCoordObjectList(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, String orderByCol, boolean isAsc) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			Where where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				where.eq(whereList.get(i).key, whereList.get(i).value);
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			if (whereList.size() > 0) {
				objectQueryBuilder.setWhere(where);
			}

			PreparedQuery<?> preparedQuery;

			if (StringUtils.isEmpty(orderByCol)) {
				preparedQuery = objectQueryBuilder.prepare();
			} else {
				preparedQuery = objectQueryBuilder.orderBy(orderByCol, isAsc).prepare();
			}
			Log.d(TAG, "Sql Statment DCane Plot: " + preparedQuery.getStatement());
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * When LIKE.db cannot be opened in the external files directory, the helper's own file is
	 * first opened and closed, which may run onCreate. The asset is then copied over the external
	 * files path, and an IOException from the copy becomes an Error.
	 */
	public void createDataBase() {

		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			SQLiteDatabase mDatabase = this.getReadableDatabase();
			mDatabase.close();
			try {
				copyDataBase();
			} catch (IOException mIOException) {
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Returns true only if the file opens read-only; SQLiteException is caught, so a missing or
	 * unreadable file simply yields false.
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(
					context.getExternalFilesDir("") + File.separator
							+ "LIGHT.db", null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	/**
	 * Streams the asset in 1024-byte chunks into the external files path, overwriting any file
	 * there; the loop ends when read returns 0 or -1.
	 */
	private void copyDataBase() throws IOException {
		InputStream mLocalDbInputStream = null;
		try {
			mLocalDbInputStream = context.getAssets().open(
					"LIGHT.db");
		} catch (Exception e) {

		}
		String mDatabaseName = context.getExternalFilesDir("")
				+ File.separator + "LIGHT.db";
		OutputStream mOutputStream = new FileOutputStream(mDatabaseName);
		try {
			byte[] mBuffer = new byte[1024];
			int mLength;
			while ((mLength = mLocalDbInputStream.read(mBuffer)) > 0) {
				mOutputStream.write(mBuffer, 0, mLength);
			}
			mOutputStream.flush();
		} finally {
			mOutputStream.close();
			mLocalDbInputStream.close();
		}
	}


	/**
	 * Closes the shared raw SQL handle if it is open; the field still holds the closed object, and
	 * isTableExists reopens it because it checks isOpen.
	 */
	@SuppressWarnings("deprecation")
	public void startManagingCursor() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Needs two entries and matches rows where key0 > value0 AND key1 < value1. Every matching row
	 * has its LastDate column set to the character ' ', and the count of changed rows is returned.
	 */
	public int updateObjectListWhereGreaterAndLessThan(Class tableClass, ArrayList<QueryWhereClauseObject> whereList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			UpdateBuilder updateBuilder = objectDao.updateBuilder();
			Where<?, Integer> where = objectDao.queryBuilder().where();
			where.gt(whereList.get(0).key, whereList.get(0).value).and().lt(whereList.get(1).key, whereList.get(1).value);
			updateBuilder.updateColumnValue("LastDate", ' ');
			updateBuilder.setWhere(where);
			int updateObject = objectDao.update(updateBuilder.prepare());
			Log.d(TAG, updateBuilder.toString());
			return updateObject;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Only the first entry is used, as an equality match, and every matching row gets HighScore
	 * set to value; for example, entry id=7 with value 120 writes 120 into that row's HighScore.
	 */
	public int updateValueInTable(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, int value) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			UpdateBuilder updateBuilder = objectDao.updateBuilder();
			Where<?, Integer> where = objectDao.queryBuilder().where();
			where.eq(whereList.get(0).key, whereList.get(0).value);
			updateBuilder.updateColumnValue("HighScore", value);
			updateBuilder.setWhere(where);
			int updateObject = objectDao.update(updateBuilder.prepare());
			Log.d(TAG, updateBuilder.toString());
			return updateObject;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The expression is evaluated by SQLite for each matching row, so a Trophies value of 4
	 * becomes 5 without the current value being read first.
	 */
	public int updateObjectIncrementValueWhereClause(Class tableClass, ArrayList<QueryWhereClauseObject> whereList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			UpdateBuilder updateBuilder = objectDao.updateBuilder();
			Where<?, Integer> where = objectDao.queryBuilder().where();
			where.eq(whereList.get(0).key, whereList.get(0).value);
			// Only the first where entry is used. Trophies is raised by one.
			updateBuilder.updateColumnExpression("Trophies", "Trophies + 1");
			updateBuilder.setWhere(where);
			int updateObject = objectDao.update(updateBuilder.prepare());
			Log.d(TAG, updateBuilder.toString());
			return updateObject;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Only the first entry is used, as a LIKE filter; with an empty list no where is attached and
	 * all rows come back.
	 */
	public List getValuesFromModesTable(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, int... extra) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			QueryBuilder<?, Integer> objectQueryBuilder = objectDao.queryBuilder();
			Where where = objectDao.queryBuilder().where();
			if (whereList.size() > 0) {
				where.like(whereList.get(0).key, whereList.get(0).value);
				objectQueryBuilder.setWhere(where);
			}
			PreparedQuery<?> preparedQuery;
			preparedQuery = objectQueryBuilder.prepare();
			return objectDao.query(preparedQuery);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Entries are joined by OR, so [a=1, a=2] deletes rows where a is 1 or 2. With an empty list
	 * no where is set, and the prepared delete has no condition and removes every row.
	 */
	public int deleteObjectListWhereEqualOr(Class tableClass, ArrayList<QueryWhereClauseObject> whereList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			DeleteBuilder deleteBuilder = objectDao.deleteBuilder();
			Where<?, Integer> where = objectDao.queryBuilder().where();

			for (int i = 0; i < whereList.size(); i++) {
				if (i != 0) {
					where.or();
				}
				where.eq(whereList.get(i).key, whereList.get(i).value);

			}
			if (whereList.size() > 0) {
				deleteBuilder.setWhere(where);
			}
			int deletedRows = objectDao.delete(deleteBuilder.prepare());
			// The statement string is logged after the delete has already run.
			Log.d(TAG, "Sql Statment : " + deleteBuilder.prepareStatementString());
			return deletedRows;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Looks the name up in sqlite_master, bound as a query argument, and returns true when at
	 * least one row comes back.
	 */
	public boolean isTableExists(String tableName) {
		boolean bVal = true;

		// Reopens the shared handle when it was never opened or has been closed, for example by
		// startManagingCursor.
		if ((database == null)
				|| ((database != null) && (database.isOpen() == false))) {
			database = getReadableDatabase();
		}

		// A writable handle stays open, as the ORM connection shares it; getReadableDatabase
		// hands back that same handle, which other methods then reuse.
		if (database.isReadOnly() == false) {
			database = getReadableDatabase();
		}

		Cursor mCursor = database.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { String.valueOf(tableName) });
		if (mCursor != null) {
			if (mCursor.getCount() > 0) {
				mCursor.close();
				bVal = true;
			} else {
				mCursor.close();
				bVal = false;
			}
		} else {
			bVal = false;
		}
		return bVal;
	}

	/**
	 * Where entries are equality tests joined by AND, and each update clause sets one column to
	 * its value on every matching row. The number of rows changed is returned.
	 */
	public int updateObjectListWhereEqual(Class tableClass, ArrayList<QueryWhereClauseObject> whereList, ArrayList<UpdateQueryClauseObject> updateClauseList) throws Exception {
		try {
			Dao objectDao = getGenericDao(tableClass);
			UpdateBuilder updateBuilder = objectDao.updateBuilder();
			Where<?, Integer> where = objectDao.queryBuilder().where();
			for (int i = 0; i < whereList.size(); i++) {
				where.eq(whereList.get(i).key, whereList.get(i).value);
				if ((whereList.size() < 1) || (i != whereList.size() - 1)) {
					where.and();
				}
			}

			for (int j = 0; j < updateClauseList.size(); j++) {
				updateBuilder.updateColumnValue(updateClauseList.get(j).key, updateClauseList.get(j).value);
			}

			updateBuilder.setWhere(where);
			int updateObject = objectDao.update(updateBuilder.prepare());

			Log.d(TAG, updateBuilder.toString());


			return updateObject;
		} catch (Exception e) {
			throw e;
		}
	}


}
