/*
 * ORMLite entity mapped to the NOTIFICATION table, with each public field stored as one column.
 * The key is generated by the database on insert, and the date, time and read status are all kept
 * as text.
 */
package com.belvilix.flashlight.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NOTIFICATION")
public class Notification_res 
{
	@DatabaseField(generatedId = true, unique= true, columnName="NOTIFICATION_KEY")
	public int key;
	
	
	@DatabaseField(columnName = "NOTIFICATION_HEADING")
	public String Head;

	
	@DatabaseField(columnName = "NOTIFICATION_BODY")
	public String body;
	
	
	@DatabaseField(columnName = "NOTIFICATION_URL")
	public String Url;
	
	
	@DatabaseField(columnName = "NOTIFICATION_TIME")
	public String time;
	
	
	@DatabaseField(columnName = "NOTIFICATION_DATE")
	public String date;
	
	/**
	 * Read status kept as text; DBConnectionService counts unread notifications as rows where this
	 * column equals "no".
	 */
	@DatabaseField(columnName = "NOTIFICATION_READ")
	public String notification_read;
	
	public Notification_res() {
	}
	
	/**
	 * The title argument fills Head, and key stays 0 until the database assigns an id on insert.
	 */
	public Notification_res(String title,String body, String url, String time, String date, String read){
		this.Head=title;
		this.body=body;
		this.Url=url;
		this.time=time;
		this.date=date;
		this.notification_read=read;
	}
	
}
