package com.belvilix.flashlight.service;

import android.content.Context;

import com.belvilix.flashlight.database.OrmSqliteHelper;
import com.belvilix.flashlight.model.Notification_res;
import com.belvilix.flashlight.model.QueryWhereClauseObject;
import com.belvilix.flashlight.model.UpdateQueryClauseObject;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.Collections;

public class DBConnectionService {

	private OrmSqliteHelper ormSqliteHelper = null;
	private Context context;
	public DBConnectionService(Context context){
		this.context = context;
	}
	
	/**
	 * get local Database Instance
	 * @return
	 * 
	 */ 
	public OrmSqliteHelper getDBHelperInstance()
	{
		// The helper is created once per service and reused by every call below.
		if (ormSqliteHelper == null) 
		{
			ormSqliteHelper = new OrmSqliteHelper(context);
		}

		return ormSqliteHelper;
	}

	/**
	 * start managing the cursor of the local Database
	 */ 
	public void startManagingCursor() 
	{
		OrmSqliteHelper dbHelper = getDBHelperInstance();
		dbHelper.startManagingCursor();
	}

	/**
	 * update record into table
	 * @param tableRecord (Table object)
	 * @param tableClass (Table Name )
	 * @return id of updated record of the given table name
	 */
	public int updateRecordIntoTable(Class tableClass,Object tableRecord) throws Exception{
		// Unlike the count and delete methods, failures here reach the caller instead of being
		// swallowed.
		int id=0;
		
		try
		{
			id= this.getDBHelperInstance().updateRecordIntoTable(tableClass, tableRecord);
		}
		catch (Exception e) 
		{
			throw e;
		}

		return id;
	}
	
	public void createNotificationTable(Context ctx)
	{
		System.out.println("Creating notification table");
        try
        {
               // The ctx argument is unused: the table is created through the shared helper;
               // errors are printed and ignored.
               ConnectionSource connectionSource = new AndroidConnectionSource(this.getDBHelperInstance());
                this.getDBHelperInstance().createTable(null,connectionSource,
                        Notification_res.class);
        }        
        catch (Exception e)
        {
        	System.out.println("Creating notification table error");
                e.printStackTrace();
        }
	}

	/**
	 * Insert notifications from server to local db
	 * 
	 * @param context
	 * @param note
	 * @return count (+ve) or error (-1)
	 * 
	 * */
	public int insertNotification(Context context,Notification_res note) {

		// The context argument is unused; -1 is returned only when the insert throws.
		int noteid = -1;
		try {
			OrmSqliteHelper dbout = this.getDBHelperInstance();

			noteid = dbout.addRecordIntoTable(Notification_res.class, note);

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return noteid;
	}
	
	/**
	 * get notifications stored in local db
	 * 
	 * 
	 * @param context
	 * @return notifications, newest first
	 * 
	 * */
	public ArrayList<Notification_res> getNotificationList(final Context context) {

		ArrayList<Notification_res> notification_list = new ArrayList<Notification_res>();

		try {
			OrmSqliteHelper dbout = this.getDBHelperInstance();

			notification_list = (ArrayList<Notification_res>) dbout
					.getObjectList(Notification_res.class);

			// Reversing gives newest first only if the helper returns rows in ascending key order.
			if (!notification_list.isEmpty())
				Collections.reverse(notification_list);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return notification_list;
	}

	/**
	 * @return count of new notifications (not viewed), or -1 if there are none
	 * @param context
	 */
	public int getNotificationCount(final Context context) {

		// Returns -1 both when no unread rows exist and when the query fails, so callers never see
		// 0.
		int pos = -1;

		ArrayList<Notification_res> notification_list = new ArrayList<Notification_res>();

		ArrayList<QueryWhereClauseObject> whereClause = new ArrayList<QueryWhereClauseObject>();

		QueryWhereClauseObject object = new QueryWhereClauseObject();
		// Only the exact text "no" counts as unread; any other read value is excluded.
		object.key = "NOTIFICATION_READ";
		object.value = "no";
		whereClause.add(object);

		try {
			OrmSqliteHelper dbout = this.getDBHelperInstance();

			notification_list = (ArrayList<Notification_res>) dbout
					.getObjectListWhereEqual(Notification_res.class,
							whereClause);

			if (!notification_list.isEmpty())
				pos = notification_list.size();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return pos;
	}

	/**
	 * @return
	 * @param context
	 * @param notificationKey
	 *            : notification key
	 */
	public int deleteNotification(final Context context, final int notificationKey) {

		// Returns 0 when the delete throws, the same value as deleting nothing.
		int pos = 0;

		ArrayList<QueryWhereClauseObject> whereClause = new ArrayList<QueryWhereClauseObject>();

		QueryWhereClauseObject object = new QueryWhereClauseObject();
		object.key = "NOTIFICATION_KEY";
		object.value = notificationKey;
		whereClause.add(object);

		try {
			OrmSqliteHelper dbout = this.getDBHelperInstance();

			pos = dbout
					.deleteObjectListWhereEqualOr(Notification_res.class,
							whereClause);
		} catch (Exception ex) {
			System.out.println("cannot delete notification...");
			ex.printStackTrace();
		}
		return pos;
	}

	/**
	 * @return
	 * @param context
	 * @param notificationKey
	 *            : notification key
	 * @param status
	 *            : read status
	 */

	public int updateNotification(final Context context, final int notificationKey,
			final String status) {

		// Returns 0 when the update throws; the key selects at most one row because it is unique.
		int pos = 0;

		ArrayList<QueryWhereClauseObject> whereClause = new ArrayList<QueryWhereClauseObject>();

		QueryWhereClauseObject object = new QueryWhereClauseObject();
		object.key = "NOTIFICATION_KEY";
		object.value = notificationKey;
		whereClause.add(object);

		ArrayList<UpdateQueryClauseObject> upColumn = new ArrayList<UpdateQueryClauseObject>();

		UpdateQueryClauseObject upObject = new UpdateQueryClauseObject();
		upObject.key = "NOTIFICATION_READ";
		upObject.value = status;
		upColumn.add(upObject);

		try {
			OrmSqliteHelper dbout = this.getDBHelperInstance();

			pos = dbout.updateObjectListWhereEqual(Notification_res.class,
					whereClause, upColumn);
		} catch (Exception ex) {
			System.out.println("cannot delete notification...");
			ex.printStackTrace();
		}
		return pos;
	}
	
	/* ----------- extras---------------------------- */

	/**
	 * insert record into table
	 * @param tableRecord (Table object)
	 * @return id of inserted record of the given table name
	 */
	public int insertNotification(Notification_res tableRecord) throws Exception{
		// This overload rethrows failures, while the one taking a context returns -1.
		int id=0;
		try
		{
			id= this.getDBHelperInstance().addRecordIntoTable(Notification_res.class, tableRecord);
		}
		catch (Exception e) 
		{
			throw e;
		}
		return id;
	}	
	
	
	
	/**
	 * delete records from the notification table
	 * @param whereClause (QueryWhereClauseObject list)
	 * @return result of the delete operation
	 */
	public int deleteNotificationRecordWhere(ArrayList<QueryWhereClauseObject> whereClause) throws Exception{
		int id=0;
		try
		{
			id= this.getDBHelperInstance().deleteObjectListWhereEqualOr(Notification_res.class, whereClause);
		}catch (Exception e) 
		{
			throw e;
		}
		return id;
	}
	
	public boolean isTableExists() {
		boolean flag = false;
		try {
		// Any exception while checking is reported as the table not existing.
		flag = getDBHelperInstance().isTableExists(
		"NOTIFICATION");
		} catch (Exception e) {

			}
		return flag;
	}

}
