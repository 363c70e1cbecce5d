/*
 * Holds one sort column name and whether it sorts ascending.
 */
package com.belvilix.flashlight.model;

public class OrderByObject {
	public String columnName;
	public boolean isAscending;
}
