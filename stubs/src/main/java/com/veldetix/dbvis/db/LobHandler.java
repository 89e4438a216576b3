// Stand-in for the database tool that hosts the Oracle handlers of com.veldetix.dbvis.wrapper (host not served).
package com.veldetix.dbvis.db;

import java.io.IOException;
import java.sql.SQLException;

import com.veldetix.dbvis.R.A;
import com.veldetix.dbvis.db.A.G;

/** Driver-specific writer of a LOB column value. */
public interface LobHandler {
  int updateLOB(G dialect, A variable, String tableName, String whereClause) throws SQLException, IOException;
}
