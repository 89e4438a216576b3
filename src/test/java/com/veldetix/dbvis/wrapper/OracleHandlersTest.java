/*
 * Tests the Oracle LOB and result-set handlers, loaded by class name, against JDBC fakes built as
 * dynamic proxies. dialect returns a fake connection that logs each prepared SQL string into sql
 * and makes each query find a row or not from a queue of flags. The blob and clob fakes log write
 * lengths into writes and content into bytes or chars. read builds a fake Oracle result set whose
 * getters answer one value.
 */
package com.veldetix.dbvis.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;

import com.veldetix.dbvis.R.A;
import com.veldetix.dbvis.db.A.G;
import com.veldetix.dbvis.db.LobHandler;
import com.veldetix.dbvis.db.ResultSetHandler;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.INTERVALDS;

/**
 * The Oracle handlers on JDBC fakes (no Oracle server can be had here). The TIMESTAMPTZ/TIMESTAMPLTZ
 * conversions need a real Oracle session (the driver reads the session time zone), so they are not tested.
 */
public class OracleHandlersTest {
  /**
   * JUnit creates a fresh test instance for each test method, so these logs start empty in every
   * test. sql holds the SQL strings and the clob's truncate entries in call order.
   */
  private final List<String> sql = new ArrayList<>();
  /**
   * One entry per bulk write, holding its length, so the chunking can be checked.
   */
  private final List<Integer> writes = new ArrayList<>();
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private final StringWriter chars = new StringWriter();

  @SuppressWarnings("unchecked")
  private static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(OracleHandlersTest.class.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          Class<?> r = method.getReturnType();
          return result != null || !r.isPrimitive() ? result : r == boolean.class ? (Object) false : (Object) 0;
        });
  }

  /** A connection whose n-th query finds a row (holding lob) when rowFound[n] is true. */
  private G dialect(Object lob, Boolean... rowFound) {
    // Each executeQuery pops the next flag. A query beyond the given flags throws
    // NoSuchElementException from pop.
    Deque<Boolean> found = new ArrayDeque<>(Arrays.asList(rowFound));
    Connection connection = fake(Connection.class, (m, a) -> {
      if (!m.equals("prepareStatement")) return null;
      sql.add((String) a[0]);
      return fake(PreparedStatement.class, (sm, sa) -> {
        // The handler reports this 1 as the number of rows updated.
        if (sm.equals("executeUpdate")) return 1;
        if (!sm.equals("executeQuery")) return null;
        // next() returns true once when the row was found, flipping row[0] to false on the way,
        // and false after that. Every getter returns lob.
        boolean[] row = {found.pop()};
        return fake(ResultSet.class, (rm, ra) -> rm.equals("next") ? (row[0] ? !(row[0] = false) : false)
            : rm.startsWith("get") ? lob : null);
      });
    });
    return new G(connection);
  }

  /**
   * The chunk size of 4 drives the write sizes. Only bulk writes are logged in writes; single-byte
   * writes go straight to bytes.
   */
  private final BLOB blob = new BLOB() {
    public int getChunkSize() { return 4; }
    public OutputStream setBinaryStream(long pos) {
      return new OutputStream() {
        public void write(int b) { bytes.write(b); }
        public void write(byte[] b, int off, int len) { writes.add(len); bytes.write(b, off, len); }
      };
    }
  };

  private final CLOB clob = new CLOB() {
    public int getChunkSize() { return 3; }
    public Writer setCharacterStream(long pos) {
      return new Writer() {
        public void write(char[] c, int off, int len) { writes.add(len); chars.write(c, off, len); }
        public void flush() {}
        public void close() {}
      };
    }
    // Logging truncate into sql shows where it falls relative to the statements.
    public void truncate(long len) { sql.add("truncate " + len); }
  };

  private static LobHandler lobHandler() throws Exception {
    // Loaded by name through its no-argument constructor.
    return (LobHandler) Class.forName("com.veldetix.dbvis.wrapper.OracleLobHandler").getDeclaredConstructor().newInstance();
  }

  @Test
  public void blobIsResetReselectedAndWrittenInChunks() throws Exception {
    // The flags make both queries find the row. The hex value holds 10 bytes, 1 to 10, written in
    // chunks of 4, 4 and 2.
    int rows = lobHandler().updateLOB(dialect(blob, true, true), new A("DATA", "BLOB", false, "0x0102030405060708090a"), "T", "ID=1");
    assertEquals(1, rows);
    assertEquals(Arrays.asList("select \"DATA\" from T where ID=1 for update",
        "update T set \"DATA\" = EMPTY_BLOB() where ID=1", "select \"DATA\" from T where ID=1"), sql);
    assertEquals(Arrays.asList(4, 4, 2), writes);
    assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]", Arrays.toString(bytes.toByteArray()));
  }

  @Test
  public void clobIsResetOnlyWhenItNeedsInsert() throws Exception {
    // With one flag only the locking select runs, so the clob is not reset. "abcdefg" is 7
    // characters, written as 3, 3 and 1 after a truncate to 7.
    lobHandler().updateLOB(dialect(clob, true), new A("TXT", "CLOB", false, "abcdefg"), "T", "ID=2");
    // not reset, the old value is cut to the new one's length
    assertEquals(Arrays.asList("select \"TXT\" from T where ID=2 for update", "truncate 7"), sql);
    assertEquals("abcdefg", chars.toString());
    assertEquals(Arrays.asList(3, 3, 1), writes);
    sql.clear();
    // The first select finds no row, so the column is reset to EMPTY_CLOB and the reselect finds
    // it. chars still holds the first write, giving "abcdefgx".
    lobHandler().updateLOB(dialect(clob, false, true), new A("TXT", "CLOB", true, "x"), "T", "ID=2");
    assertEquals("update T set \"TXT\" = EMPTY_CLOB() where ID=2", sql.get(1));
    assertEquals("abcdefgx", chars.toString());
  }

  @Test
  public void missingRowAfterResetIsAnError() throws Exception {
    try {
      // Neither the locking select nor the reselect after the reset finds a row, so the handler
      // throws.
      lobHandler().updateLOB(dialect(blob, false, false), new A("DATA", "BLOB", false, "0x01"), "T", "ID=9");
      fail();
    } catch (SQLException e) {
      assertEquals("Unable to find newly inserted LOB", e.getMessage());
    }
  }

  /** Reads one value of an Oracle result set whose getters answer value. */
  private static Object read(String typeName, Object value) throws Exception {
    // The result set gives the handler the statement, the statement gives the connection, and
    // every other getter answers value, or throws it when it is a RuntimeException.
    Connection connection = fake(Connection.class, (m, a) -> null);
    PreparedStatement statement = fake(PreparedStatement.class, (m, a) -> m.equals("getConnection") ? connection : null);
    ResultSet rset = fake(OracleResultSet.class, (m, a) -> {
      if (m.equals("getStatement")) return statement;
      if (value instanceof RuntimeException) throw (RuntimeException) value;
      return value;
    });
    ResultSetHandler handler = (ResultSetHandler) Class.forName("com.veldetix.dbvis.wrapper.OracleResultSetHandler")
        .getDeclaredConstructor().newInstance();
    // Reads column 1, with the type name as the column's type.
    return handler.getValue(new G(connection), rset, new com.veldetix.dbvis.sql.A(typeName), 1);
  }

  @Test
  public void oracleValuesBecomeStrings() throws Exception {
    // An INTERVALDS comes back as its string form and null stays null.
    assertEquals(new INTERVALDS("1 2:3:4.5").toString(), read("INTERVALDS", new INTERVALDS("1 2:3:4.5")));
    assertNull(read("INTERVALDS", null));
    SQLXML xml = fake(SQLXML.class, (m, a) -> m.equals("getString") ? "<a/>" : null);
    // An SQLXML is read through getString, while another object yields its text. A VARCHAR2 column
    // gives null even for the value "text".
    assertEquals("<a/>", read("XMLTYPE", xml));
    assertEquals("plain", read("XMLTYPE", new StringBuilder("plain")));
    assertNull(read("XMLTYPE", null));
    assertNull(read("VARCHAR2", "text"));
  }

  @Test
  public void errorsAreRethrownWithTheirMessageOnly() throws Exception {
    try {
      // A runtime error from a getter comes back as an SQLException with the same message and no
      // cause attached.
      read("XMLTYPE", new IllegalStateException("broken"));
      fail();
    } catch (SQLException e) {
      assertEquals("broken", e.getMessage());
      assertNull(e.getCause());
    }
  }
}
