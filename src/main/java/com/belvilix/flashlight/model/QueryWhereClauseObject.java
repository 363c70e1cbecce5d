/*
 * One column name and value pair used as an equality filter.
 */
package com.belvilix.flashlight.model;

public class QueryWhereClauseObject {

	public String key;
	public Object value;

}
