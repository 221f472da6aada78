/*
 * Declares the SQLite operations that other code relies on: transactions, raw and structured
 * queries, compiled statements, open state and attached databases, with close coming from
 * Closeable.
 */
package app.card;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {

  void beginTransaction();

  void execSQL(String sql, Object[] bindArgs);

  Cursor query(String sql);

  SqliteStatement compileStatement(String sql);

  Cursor query(SqliteQuery query);

  String getPath();

  boolean isOpen();

  void endTransaction();

  void setTransactionSuccessful();

  /**
   * The CancellationSignal lets a caller abort this query while it is running.
   */
  Cursor query(SqliteQuery query, CancellationSignal cancellationSignal);

  boolean isDbLockedByCurrentThread();

  List<android.util.Pair<String, String>> getAttachedDatabases();

  void attachDatabase(String database);
}
