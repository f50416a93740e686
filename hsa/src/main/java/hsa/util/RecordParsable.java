/*
 * Callback that loads the next record's values into the fields and reports whether a record
 * existed.
 */
package hsa.util;

import hsa.db.dbHashtable;

import java.io.IOException;
import java.sql.SQLException;

public interface RecordParsable
{
	public boolean handleRecord(dbHashtable fields) throws SQLException, java.io.IOException;
}
