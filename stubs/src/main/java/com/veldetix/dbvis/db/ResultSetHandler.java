// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.veldetix.dbvis.db.A.G;
import com.veldetix.dbvis.sql.A;

/** Driver-specific reader of a column value; null means the value needs no special handling. */
public interface ResultSetHandler {
  Object getValue(G dialect, ResultSet rset, A rsmd, int col) throws SQLException;
}
