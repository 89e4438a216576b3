/*
 * Turns Oracle-specific column values into plain Java values, choosing by the column's type name.
 * TIMESTAMPLTZ and TIMESTAMPTZ become java.sql.Timestamp through the statement's connection.
 * INTERVALDS becomes its string form. XMLTYPE becomes an XML string. Any other type name yields
 * null.
 */
package com.veldetix.dbvis.wrapper;

import com.veldetix.dbvis.Z.A.w;
import com.veldetix.dbvis.db.A.G;
import com.veldetix.dbvis.db.ResultSetHandler;
import com.veldetix.dbvis.sql.A;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLXML;

import oracle.jdbc.OracleResultSet;
import oracle.sql.INTERVALDS;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

public class OracleResultSetHandler implements ResultSetHandler {

    @Override
    public Object getValue(G dialect, ResultSet rset, A rsmd, int col) throws SQLException {
        Object value = null;
        String columnType = rsmd.getTypeName();

        // The timestamp conversions take a connection; it is fetched on every call, even for types
        // that never use it.
        Connection conn = rset.getStatement().getConnection();

        // Type names are compared exactly, so a differently cased name falls through to null.
        if (columnType.equals("TIMESTAMPLTZ")) {
            try {
                TIMESTAMPLTZ o = ((OracleResultSet) rset).getTIMESTAMPLTZ(col);
                // A SQL NULL leaves the value null.
                if (o != null) {
                    value = TIMESTAMPLTZ.toTimestamp(conn, o.getBytes());
                }
            } finally {
                // Runs after each timestamp read, whether the read succeeds or throws.
                w.Į();
            }
        } else if (columnType.equals("TIMESTAMPTZ")) {
            try {
                TIMESTAMPTZ o = ((OracleResultSet) rset).getTIMESTAMPTZ(col);
                if (o != null) {
                    value = TIMESTAMPTZ.toTimestamp(conn, o.getBytes());
                }
            } finally {
                w.Į();
            }
        } else if (columnType.equals("INTERVALDS")) {
            try {
                OracleResultSet ors = (OracleResultSet) rset;
                INTERVALDS o = ors.getINTERVALDS(col);
                if (o != null) {
                    value = o.toString();
                }
            } catch (Throwable t) {
                // Only the message is kept; the original cause and any SQL state are lost.
                SQLException se = new SQLException(t.getMessage());
                throw se;
            }
        } else if (columnType.equals("XMLTYPE")) {
            try {
                Object o = rset.getObject(col);
                if (o == null) {
                    // A SQL NULL returns at once, before any class checks.
                    return null;
                }
                String className = o.getClass().getName();
                // The standard SQLXML interface is tried first. XMLType is then matched by class
                // name and called through reflection, so that class is needed only at run time.
                if (o instanceof SQLXML) {
                    value = ((SQLXML)o).getString();
                }
                else if (className.equals("oracle.xdb.XMLType")) {
                    try {
                        Method getString = o.getClass().getMethod("getStringVal");
                        value = getString.invoke(o);
                        if(value!=null) {
                            value = value.toString();
                        }
                    } catch (Throwable t) {
                        // This SQLException is caught again by the outer catch and rewrapped with
                        // the same message.
                        SQLException se = new SQLException(t.getMessage());
                        throw se;
                    }

                } else {
                    // Any other XML representation falls back to its toString text.
                    value = o.toString();
                }
            } catch (Throwable t) {
                SQLException se = new SQLException(t.getMessage());
                throw se;
            }
        }

        return value;
    }



}
