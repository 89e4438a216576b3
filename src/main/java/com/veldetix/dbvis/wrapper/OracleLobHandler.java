/*
 * Writes a new value into one BLOB or CLOB column of the rows picked by a where clause, using
 * Oracle's locator model. updateLOB builds three statements from the same table and where text: a
 * plain select, the same select with "for update", and an update that sets the column to an empty
 * LOB. It reads a locator with the locking select, optionally resets the column and selects the
 * locator again, then passes it to writeBlob or writeClob. Those stream the value in buffers sized
 * to the driver's LOB chunk size.
 */
package com.veldetix.dbvis.wrapper;

import com.veldetix.dbvis.R.A;
import com.veldetix.dbvis.db.A.G;
import com.veldetix.dbvis.db.LobHandler;
import com.veldetix.dbvis.sql.BinaryData;
import com.veldetix.dbvis.sql.TextData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleLobHandler implements LobHandler {
    private static final Logger logger = Logger.getLogger(OracleLobHandler.class.getName());

    @Override
    public int updateLOB(G dialect, A variable, String tableName, String whereClause) throws SQLException, IOException {
        Connection connection = dialect.getConnection();
        int rowsUpdated = 0;
        String type = variable.getType();
        boolean isBinary = variable.isBlob();
        // Used only to decide whether a CLOB is reset before writing; BLOBs are reset either way.
        boolean emptyLobExists = variable.needsInsert();

        logger.log(Level.FINE, "type=" + type + " variable: " + variable + " table: " + tableName + " where: " + whereClause);

        // One where fragment is shared by the select and the update, so both statements address
        // the same rows.
        StringBuffer whereBuf = new StringBuffer();
        whereBuf.append(" where ");
        whereBuf.append(whereClause);

        StringBuffer tmpSelect = new StringBuffer();
        tmpSelect.append("select ");
        // The double quotes make the column a case-sensitive Oracle identifier, so getName() must
        // match the stored case exactly.
        tmpSelect.append("\"");
        tmpSelect.append(variable.getName());
        tmpSelect.append("\"");
        tmpSelect.append(" from ");
        tmpSelect.append(tableName);
        tmpSelect.append(whereBuf);

        StringBuffer select = new StringBuffer();
        select.append(tmpSelect);
        // In Oracle, "for update" locks the selected row until the transaction ends.
        select.append(" for update");

        StringBuffer insert = new StringBuffer();
        insert.append("update ");
        insert.append(tableName);
        insert.append(" set ");
        insert.append("\"");
        insert.append(variable.getName());
        insert.append("\"");
        insert.append(" = ");
        // EMPTY_BLOB() and EMPTY_CLOB() store a zero-length LOB, which leaves no old bytes behind
        // for the writer.
        insert.append(isBinary?"EMPTY_BLOB()":"EMPTY_CLOB()");
        insert.append(whereBuf);

        PreparedStatement insertStmt = null;
        PreparedStatement selectStmt = null;
        ResultSet rset = null;

        try {
            Blob blobValue = null;
            Clob clobValue = null;

            logger.log(Level.FINE, select + "");
            selectStmt = connection.prepareStatement(select.toString());
            rset = selectStmt.executeQuery();

            // Only the first matching row is read; if none matches, the locator stays null.
            if (rset.next()) {
                if (isBinary) {
                    blobValue = rset.getBlob(1);
                } else {
                    clobValue = rset.getClob(1);
                }
            }

            // BLOBs are always reset first. Writing from position 1 overwrites but does not
            // truncate, so a shorter new value would otherwise keep the old trailing bytes. CLOBs
            // are reset only when needsInsert is set; otherwise writeClob truncates them.
            if (isBinary || emptyLobExists) {
                // The locking query is closed before the update runs and the locator is fetched
                // again.
                rset.close();
                selectStmt.close();

                // Reset the column to an empty LOB, then select it again to get a writable locator
                logger.log(Level.FINE, insert + "");
                insertStmt = connection.prepareStatement(insert.toString());
                insertStmt.executeUpdate();

                logger.log(Level.FINE, tmpSelect + "");
                selectStmt = connection.prepareStatement(tmpSelect.toString());
                rset = selectStmt.executeQuery();
                if (rset.next()) {
                    if (isBinary) {
                        blobValue = rset.getBlob(1);
                    } else {
                        clobValue = rset.getClob(1);
                    }
                } else {
                    // Without a row after the reset there is no locator to write into.
                    throw new SQLException("Unable to find newly inserted LOB");
                }
            }

            if (isBinary) {
                writeBlob(variable, blobValue);
            } else {
                writeClob(variable, clobValue);
            }
            // Counts one write per call, so the method returns 1 on success however many rows the
            // where clause matches.
            rowsUpdated++;
        } finally {
            // Closing an already closed ResultSet or Statement is a no-op under JDBC, so resources
            // closed in the reset branch can be closed again here.
            if (rset != null) {
                rset.close();
            }
            if (selectStmt != null) {
                selectStmt.close();
            }
            if (insertStmt != null) {
                insertStmt.close();
            }
        }

        return rowsUpdated;
    }

    private void writeBlob(A variable, Blob blobValue) throws SQLException, IOException {
        BinaryData value = (BinaryData)com.veldetix.dbvis.sql.G.ā((String)variable.ħ());

        InputStream data = value.getInputStream();
        OutputStream blobStream = blobValue.setBinaryStream(1L);

        // The cast requires the driver's oracle.sql.BLOB; for example, a chunk size of 4000 and a
        // 10000-byte value give writes of 4000, 4000 and 2000 bytes when each read fills the
        // buffer.
        byte[] buf = new byte[((BLOB) blobValue).getChunkSize()];
        int len;

        while((len = data.read(buf)) != -1) {
            logger.log(Level.FINE, "Writing " + len + " bytes to BLOB stream");
            blobStream.write(buf, 0, len);
        }
        // Closing the stream flushes the last buffered bytes into the LOB.
        blobStream.close();
    }

    private void writeClob(A variable, Clob clobValue) throws SQLException, IOException {
        TextData value = (TextData)com.veldetix.dbvis.sql.G.ā((String)variable.ħ());

        Reader data = value.getReader();
        Writer clobStream = clobValue.setCharacterStream(1L);

        // Sized like the BLOB buffer, but counted in characters; the cast requires
        // oracle.sql.CLOB.
        char[] buf = new char[((CLOB) clobValue).getChunkSize()];
        int len;
        // Characters written so far, used as the final length for truncate.
        long written = 0;

        while((len = data.read(buf)) != -1) {
            logger.log(Level.FINE, "Writing " + len + " chars to CLOB stream");
            clobStream.write(buf, 0, len);
            written += len;
        }
        clobStream.close();
        // Writing from position 1 does not truncate, so the old value's trailing characters go.
        clobValue.truncate(written);
    }

}
