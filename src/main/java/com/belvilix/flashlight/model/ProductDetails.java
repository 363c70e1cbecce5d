/*
 * ORMLite entity with one integer column; generatedId makes the database assign each row's id on
 * insert, so callers leave it unset.
 */
package com.belvilix.flashlight.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table that OrmSqliteHelper makes in a new database. Nothing reads its fields; it holds only
 * the generated key that ORMLite needs for a table.
 */
@DatabaseTable(tableName = "ProductDetails")
public class ProductDetails {
	@DatabaseField(generatedId = true)
	public int id;
}
