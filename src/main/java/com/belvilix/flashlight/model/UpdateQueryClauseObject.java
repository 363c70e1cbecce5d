/*
 * One column name and new value pair for an update.
 */
package com.belvilix.flashlight.model;

public class UpdateQueryClauseObject {

	public String key;
	public Object value;

}
