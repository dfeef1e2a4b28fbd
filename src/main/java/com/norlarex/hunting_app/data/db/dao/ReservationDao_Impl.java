/*
 * Reads and writes the SpotReservation table through Room. The constructor prepares one INSERT OR
 * REPLACE adapter and two shared DELETE statements, and each write runs in its own transaction;
 * replaceReservations runs the interface's default body inside a single one. Reads turn each row
 * into a SpotReservation, with ReservationConverter handling the type column and DateConverters
 * the two dates. They either run once on the calling thread or return LiveData that Room's
 * invalidation tracker re-queries after the table changes. Pooled query objects are released in a
 * finally block for one-shot reads, and in finalize for LiveData reads.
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

import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.converters.ReservationConverter;
import com.norlarex.hunting_app.data.db.entity.SpotReservation;
import com.norlarex.hunting_app.data.other.individual.Reservation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReservationDao_Impl implements ReservationDao {
  // Every statement, transaction and invalidation observer in this class goes through this
  // database, the one passed to the constructor.
  private final RoomDatabase __db;

  // Compiled once and shared by both insertReservation overloads; bind below fills the statement
  // for each entity in turn.
  private final EntityInsertionAdapter<SpotReservation> __insertionAdapterOfSpotReservation;

  // Both converters are built here with no-argument constructors, so those constructors must stay.
  // ReservationConverter maps the reservation type to and from a nullable Integer column value.
  private final ReservationConverter __reservationConverter = new ReservationConverter();

  private final DateConverters __dateConverters = new DateConverters();

  // Shared statement: each caller acquires it, binds its argument, executes, and releases it so
  // the next caller can reuse the compiled SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReservation;

  // Filters on spot_id, so a call removes only one spot's rows. For example, deleteAll(7) leaves
  // every row of spot 8 in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReservationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpotReservation = new EntityInsertionAdapter<SpotReservation>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column list, and bind fills them at indexes 1 to 8. A
        // row whose key conflicts is removed and the new row inserted. The id is bound as it
        // stands, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `SpotReservation`(`id`,`spot_id`,`username`,`reservation_type`,`date_from`,`date_to`,`my_reservation`,`comment`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpotReservation value) {
        // id and spotId are primitive longs, so they never bind NULL. The nullable fields below
        // bind NULL explicitly.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSpotId());
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        final Integer _tmp;
        // A null result from the converter leaves reservation_type NULL; when read back, that NULL
        // is handed to getReservation as null.
        _tmp = __reservationConverter.getReservationInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        // Both dates are stored as whatever Long fromDateToLong returns, or as NULL when it
        // returns null.
        _tmp_1 = __dateConverters.fromDateToLong(value.getDateFrom());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverters.fromDateToLong(value.getDateTo());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final int _tmp_3;
        // The boolean is stored as 1 or 0. Reads treat any nonzero value as true, so 1 becomes
        // true and 0 becomes false.
        _tmp_3 = value.getMyReservation() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getComment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComment());
        }
      }
    };
    this.__preparedStmtOfDeleteReservation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SpotReservation WHERE SpotReservation.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SpotReservation WHERE spot_id = ?";
        return _query;
      }
    };
  }

  // The whole list is inserted in one transaction. If the third of three rows throws,
  // endTransaction runs without setTransactionSuccessful, and none of the three rows is kept.
  @Override
  public void insertReservation(final List<SpotReservation> reservation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpotReservation.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserting an entity with an id already in the table overwrites that row instead of failing.
  @Override
  public void insertReservation(final SpotReservation reservation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpotReservation.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The body comes from ReservationDao's default method and runs inside this transaction, so
  // everything it writes commits or rolls back as one unit. Transactions opened by calls it makes
  // nest inside this one.
  @Override
  public void replaceReservations(final long spotId, final List<SpotReservation> spots) {
    __db.beginTransaction();
    try {
      ReservationDao.DefaultImpls.replaceReservations(ReservationDao_Impl.this, spotId, spots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired and bound before the transaction starts. It is released in finally,
  // after endTransaction, so it returns to the pool even when the delete throws. An id with no row
  // deletes nothing and raises no error.
  @Override
  public void deleteReservation(final long reservationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReservation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reservationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReservation.release(_stmt);
    }
  }

  // Same acquire, bind, execute and release pattern as deleteReservation, but the WHERE clause
  // matches spot_id.
  @Override
  public void deleteAll(final long spotId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, spotId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The returned LiveData re-runs the query after any write to SpotReservation, including writes
  // to other spots' rows. The bound spotId stays fixed for the life of this LiveData.
  @Override
  public LiveData<List<SpotReservation>> getSpotReservations(final long spotId) {
    final String _sql = "SELECT * FROM SpotReservation WHERE SpotReservation.spot_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spotId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"SpotReservation"}, false, new Callable<List<SpotReservation>>() {
      @Override
      public List<SpotReservation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, and a missing name throws. Renaming an entity column
          // therefore requires changing these strings in every read method.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_type");
          final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
          final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "date_to");
          final int _cursorIndexOfMyReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "my_reservation");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // The list is presized to the row count; a spot with no rows yields an empty list, never
          // null.
          final List<SpotReservation> _result = new ArrayList<SpotReservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpotReservation _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSpotId;
            _tmpSpotId = _cursor.getLong(_cursorIndexOfSpotId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final Reservation _tmpType;
            final Integer _tmp;
            // The NULL check comes before getInt so that a NULL column reaches the converter as
            // null, not as 0.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = __reservationConverter.getReservation(_tmp);
            final Date _tmpDateFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateFrom);
            }
            _tmpDateFrom = __dateConverters.fromLongToDate(_tmp_1);
            final Date _tmpDateTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateTo);
            }
            _tmpDateTo = __dateConverters.fromLongToDate(_tmp_2);
            final boolean _tmpMyReservation;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMyReservation);
            _tmpMyReservation = _tmp_3 != 0;
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            // Arguments are passed in the order of the SpotReservation constructor, which differs
            // from the order of the cursor columns only if the entity changes.
            _item = new SpotReservation(_tmpId,_tmpSpotId,_tmpUserName,_tmpType,_tmpDateFrom,_tmpDateTo,_tmpMyReservation,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run of this LiveData, so it is released only when
      // the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query as getSpotReservations, but it runs once on the calling thread and returns a plain
  // list.
  @Override
  public List<SpotReservation> getAllSpotReservations(final long spotId) {
    final String _sql = "SELECT * FROM SpotReservation WHERE SpotReservation.spot_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spotId);
    // Room checks that this blocking call is not made from inside a suspending transaction before
    // it opens the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_type");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "date_to");
      final int _cursorIndexOfMyReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "my_reservation");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<SpotReservation> _result = new ArrayList<SpotReservation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpotReservation _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSpotId;
        _tmpSpotId = _cursor.getLong(_cursorIndexOfSpotId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Reservation _tmpType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _tmpType = __reservationConverter.getReservation(_tmp);
        final Date _tmpDateFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        _tmpDateFrom = __dateConverters.fromLongToDate(_tmp_1);
        final Date _tmpDateTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateTo);
        }
        _tmpDateTo = __dateConverters.fromLongToDate(_tmp_2);
        final boolean _tmpMyReservation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMyReservation);
        _tmpMyReservation = _tmp_3 != 0;
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item = new SpotReservation(_tmpId,_tmpSpotId,_tmpUserName,_tmpType,_tmpDateFrom,_tmpDateTo,_tmpMyReservation,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when the row mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a reservation up by its row id and returns null when no row matches.
  @Override
  public SpotReservation getReservations(final long reservationId) {
    final String _sql = "SELECT * FROM SpotReservation WHERE SpotReservation.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reservationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_type");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "date_to");
      final int _cursorIndexOfMyReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "my_reservation");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final SpotReservation _result;
      // Only the first row is read; an empty cursor makes the result null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSpotId;
        _tmpSpotId = _cursor.getLong(_cursorIndexOfSpotId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Reservation _tmpType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfType);
        }
        _tmpType = __reservationConverter.getReservation(_tmp);
        final Date _tmpDateFrom;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateFrom);
        }
        _tmpDateFrom = __dateConverters.fromLongToDate(_tmp_1);
        final Date _tmpDateTo;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateTo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateTo);
        }
        _tmpDateTo = __dateConverters.fromLongToDate(_tmp_2);
        final boolean _tmpMyReservation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMyReservation);
        _tmpMyReservation = _tmp_3 != 0;
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result = new SpotReservation(_tmpId,_tmpSpotId,_tmpUserName,_tmpType,_tmpDateFrom,_tmpDateTo,_tmpMyReservation,_tmpComment);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes every reservation of every spot, and is re-queried after each write to the table.
  @Override
  public LiveData<List<SpotReservation>> getReservations() {
    final String _sql = "SELECT * FROM SpotReservation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"SpotReservation"}, false, new Callable<List<SpotReservation>>() {
      @Override
      public List<SpotReservation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_type");
          final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
          final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "date_to");
          final int _cursorIndexOfMyReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "my_reservation");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final List<SpotReservation> _result = new ArrayList<SpotReservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpotReservation _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpSpotId;
            _tmpSpotId = _cursor.getLong(_cursorIndexOfSpotId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final Reservation _tmpType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = __reservationConverter.getReservation(_tmp);
            final Date _tmpDateFrom;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateFrom);
            }
            _tmpDateFrom = __dateConverters.fromLongToDate(_tmp_1);
            final Date _tmpDateTo;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateTo);
            }
            _tmpDateTo = __dateConverters.fromLongToDate(_tmp_2);
            final boolean _tmpMyReservation;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMyReservation);
            _tmpMyReservation = _tmp_3 != 0;
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item = new SpotReservation(_tmpId,_tmpSpotId,_tmpUserName,_tmpType,_tmpDateFrom,_tmpDateTo,_tmpMyReservation,_tmpComment);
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

  // Counts rows whose reservation_type is 1; with three such rows and two of type 2, the value is
  // 3.
  @Override
  public LiveData<Integer> getFutureReservationCount() {
    final String _sql = "SELECT COUNT(*) FROM SpotReservation WHERE reservation_type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"SpotReservation"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so the value is 0 when nothing matches; the null
          // branches are reached only if the cursor returns no row at all.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on collection, because the LiveData re-runs this same query after each
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
