/*
 * Stores, deletes and reads GroundPoint rows keyed by an association id through a RoomDatabase.
 * Inserts go through an INSERT OR REPLACE adapter and deletes go through one reusable prepared
 * statement, each in its own transaction. The fetch runs synchronously on the caller's thread and
 * returns a plain list, not an observable one.
 */
package com.norlarex.hunting_app.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlarex.hunting_app.data.db.entity.GroundPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HuntingGroundDao_Impl implements HuntingGroundDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroundPoint> __insertionAdapterOfGroundPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHuntingGround;

  public HuntingGroundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroundPoint = new EntityInsertionAdapter<GroundPoint>(__db) {
      @Override
      public String createQuery() {
        // Unlike the HuntPoint insert, association_id is bound as given with no nullif, so an id
        // of 0 is stored as 0; conflicting rows are replaced.
        return "INSERT OR REPLACE INTO `GroundPoint`(`association_id`,`latitude`,`longitude`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroundPoint value) {
        stmt.bindLong(1, value.getAssociationId());
        if (value.getLat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLng());
        }
      }
    };
    this.__preparedStmtOfDeleteHuntingGround = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GroundPoint WHERE association_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHuntingGround(final List<GroundPoint> huntingGrounds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row fails, none of the rows are kept.
      __insertionAdapterOfGroundPoint.insert(huntingGrounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHuntingGround(final long associationId) {
    __db.assertNotSuspendingTransaction();
    // One statement removes every point of the association; the shared statement is released in
    // the finally block even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHuntingGround.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, associationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHuntingGround.release(_stmt);
    }
  }

  @Override
  public List<GroundPoint> fetchGroundsPoints(final long associationId) {
    final String _sql = "SELECT * FROM GroundPoint WHERE association_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, associationId);
    // The query runs at once on the calling thread and blocks it until every row is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // An association with no points yields an empty list.
      final List<GroundPoint> _result = new ArrayList<GroundPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroundPoint _item;
        final long _tmpAssociationId;
        _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _item = new GroundPoint(_tmpAssociationId,_tmpLat,_tmpLng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query are both released here because, unlike the LiveData reads in
      // HuntPointDao_Impl, this query runs only once.
      _statement.release();
    }
  }
}
