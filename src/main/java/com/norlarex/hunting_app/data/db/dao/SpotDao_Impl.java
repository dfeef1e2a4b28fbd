/*
 * Stores and reads Spot rows in a Room database. Each write wraps one of the statement objects
 * built in the constructor in its own transaction. Each read binds its arguments, maps every
 * cursor row to a Spot through the same five columns, and closes its cursor. The statement objects
 * are built once and shared by all calls on the instance. Blocking methods return results
 * directly, while the two LiveData queries rerun whenever the Spot table changes while they are
 * observed.
 */
package com.norlarex.hunting_app.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlarex.hunting_app.data.db.entity.Spot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpotDao_Impl implements SpotDao {
  // Room database that every statement runs on; its transaction calls bracket each write below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Spot> __insertionAdapterOfSpot;

  private final EntityDeletionOrUpdateAdapter<Spot> __deletionAdapterOfSpot;

  private final EntityDeletionOrUpdateAdapter<Spot> __updateAdapterOfSpot;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySpotId;

  public SpotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpot = new EntityInsertionAdapter<Spot>(__db) {
      @Override
      public String createQuery() {
        // The id is never generated, so a spot with an existing id replaces that row.
        return "INSERT OR REPLACE INTO `Spot`(`id`,`association_id`,`name`,`lat`,`lng`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spot value) {
        // Binds id, association id, name, lat and lng in the column order of the INSERT; a null
        // name is written as SQL NULL, not as text.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAssociationId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getLat());
        stmt.bindDouble(5, value.getLng());
      }
    };
    this.__deletionAdapterOfSpot = new EntityDeletionOrUpdateAdapter<Spot>(__db) {
      @Override
      public String createQuery() {
        // Deletes match only the id, so a Spot whose other fields differ from the stored row still
        // removes it.
        return "DELETE FROM `Spot` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spot value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSpot = new EntityDeletionOrUpdateAdapter<Spot>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation instead of replacing rows.
        return "UPDATE OR ABORT `Spot` SET `id` = ?,`association_id` = ?,`name` = ?,`lat` = ?,`lng` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Spot value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAssociationId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getLat());
        stmt.bindDouble(5, value.getLng());
        // The WHERE id takes the same value as the SET id, so an update never moves a row to
        // another id: a Spot with id 7 rewrites row 7, and changes nothing if no row 7 exists.
        stmt.bindLong(6, value.getId());
      }
    };
    // Shared statements are compiled once and handed out by acquire; each user must release the
    // statement so the next call can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Spot";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySpotId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id parameter is bound per call in deleteBySpotId.
        final String _query = "DELETE FROM Spot WHERE Spot.id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSpot(final Spot spot) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpot.insert(spot);
      // Without this, endTransaction rolls back; an exception from insert skips this line, so
      // nothing is written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSpot(final List<Spot> spot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any element fails, none of them are kept, and an
      // empty list commits nothing.
      __insertionAdapterOfSpot.insert(spot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSpot(final Spot spot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here, so deleting a missing id
      // fails silently.
      __deletionAdapterOfSpot.handle(spot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSpot(final Spot spot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Spot with no matching row updates zero rows without an error.
      __updateAdapterOfSpot.handle(spot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceSpots(final List<Spot> spots) {
    __db.beginTransaction();
    try {
      // Runs the interface's default replaceSpots body with this instance as receiver, so anything
      // it does through this DAO nests in this transaction and is rolled back together if it
      // throws.
      SpotDao.DefaultImpls.replaceSpots(SpotDao_Impl.this, spots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in the finally after it
    // ends, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBySpotId(final long spotId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySpotId.acquire();
    int _argIndex = 1;
    // Bound on each call before executing, because the statement object is shared across calls.
    _stmt.bindLong(_argIndex, spotId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySpotId.release(_stmt);
    }
  }

  @Override
  public List<Spot> getAssociationSpots(final long id) {
    final String _sql = "SELECT * FROM Spot WHERE Spot.association_id = ?";
    // Acquires a pooled query object with room for one argument; the finally releases it back to
    // the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Sized from the row count; no rows give an empty list, never null.
      final List<Spot> _result = new ArrayList<Spot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Spot _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAssociationId;
        _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
        final String _tmpName;
        // A NULL name comes back as null from getString.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item = new Spot(_tmpId,_tmpAssociationId,_tmpName,_tmpLat,_tmpLng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Spot>> getAllSpots() {
    final String _sql = "SELECT * FROM Spot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns call on a background thread each time the Spot table is invalidated
    // while it is observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Spot"}, false, new Callable<List<Spot>>() {
      @Override
      public List<Spot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final List<Spot> _result = new ArrayList<Spot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Spot _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAssociationId;
            _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item = new Spot(_tmpId,_tmpAssociationId,_tmpName,_tmpLat,_tmpLng);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Spot>> getAssociationLiveSpots(final long id) {
    final String _sql = "SELECT * FROM Spot WHERE Spot.association_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every later refresh of this LiveData queries the same
    // association.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Spot"}, false, new Callable<List<Spot>>() {
      @Override
      public List<Spot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final List<Spot> _result = new ArrayList<Spot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Spot _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAssociationId;
            _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item = new Spot(_tmpId,_tmpAssociationId,_tmpName,_tmpLat,_tmpLng);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Spot getSpot(final long id) {
    final String _sql = "SELECT * FROM Spot WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final Spot _result;
      // Only the first row is read; with no match the result is null, which callers must handle.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAssociationId;
        _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _result = new Spot(_tmpId,_tmpAssociationId,_tmpName,_tmpLat,_tmpLng);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSpotName(final long id) {
    final String _sql = "SELECT Spot.name FROM Spot WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // Null both when no row matches and when the matching row's name is NULL, so callers cannot
      // tell the two apart.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
