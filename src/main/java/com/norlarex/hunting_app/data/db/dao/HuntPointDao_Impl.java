/*
 * Stores and reads HuntPoint rows through a RoomDatabase. Writes go through one insertion adapter,
 * deletes by type go through one reusable prepared statement, and reads return LiveData lists that
 * re-query whenever the HuntPoint table changes. A single HuntTypeConverter turns the hunt type to
 * and from its stored integer for the inserts, the delete and the row mapping. Each write runs in
 * its own transaction, and replaceHuntPoints wraps the interface's default logic in one
 * transaction so all of its steps commit or roll back together.
 */
package com.norlarex.hunting_app.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlarex.hunting_app.data.db.converters.HuntTypeConverter;
import com.norlarex.hunting_app.data.db.entity.HuntPoint;
import com.norlarex.hunting_app.data.db.entity.HuntType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HuntPointDao_Impl implements HuntPointDao {
  private final RoomDatabase __db;

  /**
   * Binds each HuntPoint to an INSERT OR REPLACE statement, so a row that hits an existing key or
   * unique constraint overwrites the old row instead of failing.
   */
  private final EntityInsertionAdapter<HuntPoint> __insertionAdapterOfHuntPoint;

  private final HuntTypeConverter __huntTypeConverter = new HuntTypeConverter();

  /**
   * Shared so that repeated deletes by type reuse one compiled statement; deleteAllByType releases
   * it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByType;

  public HuntPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHuntPoint = new EntityInsertionAdapter<HuntPoint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL for an id of 0 and any other id unchanged, so a point with id 0
        // is stored with a NULL id, while a point with id 7 replaces row 7 if one exists.
        return "INSERT OR REPLACE INTO `HuntPoint`(`id`,`hunt_id`,`lat`,`lng`,`type`,`group_index`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HuntPoint value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHuntId());
        // Latitude and longitude are stored as text, and a null coordinate becomes SQL NULL.
        if (value.getLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLng());
        }
        // The converter maps the HuntType to its stored integer; a null result binds NULL, so the
        // type column may hold NULL.
        final Integer _tmp = __huntTypeConverter.getTypeInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getGroupIndex());
      }
    };
    this.__preparedStmtOfDeleteAllByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HuntPoint WHERE type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHuntPoint(final HuntPoint huntingPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHuntPoint.insert(huntingPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHuntPoint(final List<HuntPoint> votes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction; if any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row of the batch.
      __insertionAdapterOfHuntPoint.insert(votes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceHuntPoints(final List<HuntPoint> huntPoints, final HuntType type) {
    // Every DAO call made by the interface's default replaceHuntPoints joins this outer
    // transaction, so if any step throws, all of them roll back and observers never see the points
    // half replaced.
    __db.beginTransaction();
    try {
      HuntPointDao.DefaultImpls.replaceHuntPoints(this, huntPoints, type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByType(final HuntType type) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block after the
    // transaction ends, even when the delete throws, so the shared statement can be handed out
    // again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByType.acquire();
    int _argIndex = 1;
    // A null type, or one the converter maps to null, binds NULL; in SQL "type = NULL" is never
    // true, so such a call deletes nothing.
    final Integer _tmp = __huntTypeConverter.getTypeInt(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByType.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HuntPoint>> fetchHuntPoints(final long huntId, final int typeValue) {
    // Unlike deleteAllByType, this overload compares a raw int directly with the stored column, so
    // the caller must pass the same integer the converter writes.
    final String _sql = "SELECT * FROM HuntPoint WHERE hunt_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeValue);
    // The query does not run here: the LiveData runs the Callable when observed and again each
    // time a write invalidates the HuntPoint table, so observers get a fresh list after every
    // insert or delete. The false flag means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HuntPoint"}, false, new Callable<List<HuntPoint>>() {
      @Override
      public List<HuntPoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up once per run, and a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHuntId = CursorUtil.getColumnIndexOrThrow(_cursor, "hunt_id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
          // Presized to the row count; when no rows match, the result is an empty list, not null.
          final List<HuntPoint> _result = new ArrayList<HuntPoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HuntPoint _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpHuntId;
            _tmpHuntId = _cursor.getLong(_cursorIndexOfHuntId);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            final Integer _tmpTypeInt;
            // A NULL type reaches the converter as null instead of being read as 0 by getInt.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpTypeInt = null;
            } else {
              _tmpTypeInt = _cursor.getInt(_cursorIndexOfType);
            }
            final HuntType _tmpType;
            _tmpType = __huntTypeConverter.getType(_tmpTypeInt);
            final int _tmpGroupIndex;
            _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
            _item = new HuntPoint(_tmpId,_tmpHuntId,_tmpLat,_tmpLng,_tmpType,_tmpGroupIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run of the Callable reuses the bound query, so it is released only when the
        // Callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HuntPoint>> fetchHuntPoints(final long huntId) {
    // Uses the same row mapping as the two-argument form but matches every type for the hunt,
    // including rows whose type is NULL.
    final String _sql = "SELECT * FROM HuntPoint WHERE hunt_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"HuntPoint"}, false, new Callable<List<HuntPoint>>() {
      @Override
      public List<HuntPoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHuntId = CursorUtil.getColumnIndexOrThrow(_cursor, "hunt_id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
          final List<HuntPoint> _result = new ArrayList<HuntPoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HuntPoint _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpHuntId;
            _tmpHuntId = _cursor.getLong(_cursorIndexOfHuntId);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            final Integer _tmpTypeInt;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpTypeInt = null;
            } else {
              _tmpTypeInt = _cursor.getInt(_cursorIndexOfType);
            }
            final HuntType _tmpType;
            _tmpType = __huntTypeConverter.getType(_tmpTypeInt);
            final int _tmpGroupIndex;
            _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
            _item = new HuntPoint(_tmpId,_tmpHuntId,_tmpLat,_tmpLng,_tmpType,_tmpGroupIndex);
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
}
