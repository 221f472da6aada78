/*
 * Stores and reads WorkTag rows that link a tag to a work spec id. insert binds one TagEntry
 * through a prepared insertion adapter, and getTags runs a parameterized SELECT and collects its
 * first column into a list.
 */
package app.card;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDaoImpl implements TagDao {
  private final androidx.room.i __db;

  private final androidx.room.b_2<TagEntry> __insertionAdapterOfWorkTag;

  public WorkTagDaoImpl(final androidx.room.i __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkTag = new androidx.room.b_2<TagEntry>(__db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void g(final SqliteStatement statement,
          final TagEntry value) {
        // Statement indices start at 1: index 1 is tag and index 2 is work_spec_id, and a null
        // field is bound as SQL NULL.
        if (value.tag == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tag);
        }
        if (value.workSpecId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.workSpecId);
        }
      }
    };
  }

  @Override
  public void insert(final TagEntry workTag) {
    this.__db.b();
    // g() sits in finally so it runs even if h() throws, while r() is reached only when the insert
    // returns normally.
    this.__db.c();
    try {
      this.__insertionAdapterOfWorkTag.h(workTag);
      this.__db.r();
    } finally {
      this.__db.g();
    }
  }

  @Override
  public List<String> getTags(final String workSpecId) {
    final androidx.room.l _statement = androidx.room.l.p("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
    if (workSpecId == null) {
      _statement.gg(1);
    } else {
      _statement.x(1, workSpecId);
    }
    this.__db.b();
    final Cursor _cursor = QueryHelper.query(this.__db, _statement, false, null);
    try {
      // The list is sized from the row count, so no matching rows gives an empty list, and
      // DISTINCT returns each tag once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.vv();
    }
  }
}
