/*
 * Stores and reads Ad rows in a SQLite table through Room. Dates, picture position and state are
 * turned into column values by three converter objects on the way in, and back into Java values on
 * the way out. The constructor builds three statements: an insert-or-replace adapter, an
 * update-by-adId adapter and a shared DELETE. The write methods wrap each of these in a
 * transaction. Reads come in three forms: a blocking single-row lookup, a LiveData lookup that
 * reruns when the Ad table changes, and a full-table list. All three map the same seven columns
 * the same way, so a column change must be repeated in each mapping and in both bind methods.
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

import com.norlarex.hunting_app.data.db.converters.AdStateConvertor;
import com.norlarex.hunting_app.data.db.converters.CampaignPicturePositionConvertor;
import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.entity.Ad;
import com.norlarex.hunting_app.data.other.AdState;
import com.norlarex.hunting_app.data.other.CampaignPicturePosition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AdDao_Impl implements AdDao {
  /**
   * Database that every statement here runs against; the write methods use its transaction calls
   * and getAdLV uses its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * One instance of each converter exists per DAO and is shared by the insert binder, the update
   * binder and every read mapping.
   */
  private final DateConverters __dateConverters = new DateConverters();

  private final CampaignPicturePositionConvertor __campaignPicturePositionConvertor = new CampaignPicturePositionConvertor();

  private final AdStateConvertor __adStateConvertor = new AdStateConvertor();

  /**
   * Inserts a bound Ad with INSERT OR REPLACE, so an existing row that conflicts with the new one
   * is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAd;

  /**
   * Updates the row whose adId matches the given Ad; UPDATE OR ABORT makes a constraint violation
   * abort the statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAd;

  /**
   * Single DELETE statement reused across calls; deleteAll must acquire it and release it after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAd = new EntityInsertionAdapter<Ad>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind indexes below: 1 adId, 2 validFrom, 3
        // validTo, 4 picturePosition, 5 crossColor, 6 state, 7 nextShowDate.
        return "INSERT OR REPLACE INTO `Ad`(`adId`,`validFrom`,`validTo`,`picturePosition`,`crossColor`,`state`,`nextShowDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ad value) {
        // adId is read as a primitive long, so it never needs the null branch the other six
        // columns get.
        stmt.bindLong(1, value.getAdId());
        final Long _tmp;
        // Each nullable value goes through its converter first, and a null result is bound as SQL
        // NULL, because passing a null Long to bindLong would fail on unboxing.
        _tmp = __dateConverters.fromDateToLong(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverters.fromDateToLong(value.getValidTo());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        // Picture position is stored as the text its converter produces; a null result becomes SQL
        // NULL like the dates.
        _tmp_2 = __campaignPicturePositionConvertor.fromAdState(value.getPicturePosition());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        // crossColor is already a String, so it is bound directly with no converter, and only the
        // null check is needed.
        if (value.getCrossColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCrossColor());
        }
        final String _tmp_3;
        _tmp_3 = __adStateConvertor.fromAdState(value.getState());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dateConverters.fromDateToLong(value.getNextShowDate());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfAd = new EntityDeletionOrUpdateAdapter<Ad>(__db) {
      @Override
      public String createQuery() {
        // The SET list also writes adId, but it receives the same value as the WHERE parameter, so
        // the row's key stays the same through this path.
        return "UPDATE OR ABORT `Ad` SET `adId` = ?,`validFrom` = ?,`validTo` = ?,`picturePosition` = ?,`crossColor` = ?,`state` = ?,`nextShowDate` = ? WHERE `adId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ad value) {
        stmt.bindLong(1, value.getAdId());
        final Long _tmp;
        _tmp = __dateConverters.fromDateToLong(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverters.fromDateToLong(value.getValidTo());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __campaignPicturePositionConvertor.fromAdState(value.getPicturePosition());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getCrossColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCrossColor());
        }
        final String _tmp_3;
        _tmp_3 = __adStateConvertor.fromAdState(value.getState());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dateConverters.fromDateToLong(value.getNextShowDate());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        // Parameter 8 fills the WHERE clause with the Ad's own id; if no row has that adId, the
        // statement changes nothing and raises no error.
        stmt.bindLong(8, value.getAdId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Ad";
        return _query;
      }
    };
  }

  @Override
  public void insertAd(Ad ad) {
    // Room's check that this blocking call is not made inside a suspending transaction, done
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAd.insert(ad);
      // Only reached if the insert did not throw; otherwise endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Ad> adList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so an exception on any row rolls back
      // every row of this call.
      __insertionAdapterOfAd.insert(adList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAd(Ad ad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the Ad through the update adapter; the returned count of changed rows is ignored
      // here.
      __updateAdapterOfAd.handle(ad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and given back in the finally
    // block after endTransaction, so it returns to reuse even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public LiveData<Ad> getAdLV(long adId) {
    final String _sql = "SELECT * FROM Ad WHERE adId = ?";
    // Room query holding one bind slot, filled with adId just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    // The callable is registered against the Ad table without a transaction and runs again each
    // time a write invalidates that table, pushing a fresh value to observers. Because every rerun
    // reuses _statement, it is not released after each query the way getAd does; release happens
    // only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Ad"}, false, new Callable<Ad>() {
      @Override
      public Ad call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name once per query, so the column order of SELECT *
          // does not matter; a missing column throws rather than reading the wrong field.
          final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "validTo");
          final int _cursorIndexOfPicturePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePosition");
          final int _cursorIndexOfCrossColor = CursorUtil.getColumnIndexOrThrow(_cursor, "crossColor");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfNextShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextShowDate");
          final Ad _result;
          // Only the first row is mapped; when no row has this adId the callable returns null, and
          // that null becomes the LiveData's value.
          if(_cursor.moveToFirst()) {
            final long _tmpAdId;
            _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
            final Date _tmpValidFrom;
            final Long _tmp;
            // getLong cannot report SQL NULL, so isNull is checked first to keep a missing date as
            // null instead of a number.
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
            }
            _tmpValidFrom = __dateConverters.fromLongToDate(_tmp);
            final Date _tmpValidTo;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidTo);
            }
            _tmpValidTo = __dateConverters.fromLongToDate(_tmp_1);
            final CampaignPicturePosition _tmpPicturePosition;
            final String _tmp_2;
            // getString returns null for a NULL column, so the text columns skip the isNull check
            // and the converter receives that null directly.
            _tmp_2 = _cursor.getString(_cursorIndexOfPicturePosition);
            _tmpPicturePosition = __campaignPicturePositionConvertor.toAdState(_tmp_2);
            final String _tmpCrossColor;
            _tmpCrossColor = _cursor.getString(_cursorIndexOfCrossColor);
            final AdState _tmpState;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfState);
            _tmpState = __adStateConvertor.toAdState(_tmp_3);
            final Date _tmpNextShowDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNextShowDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfNextShowDate);
            }
            _tmpNextShowDate = __dateConverters.fromLongToDate(_tmp_4);
            _result = new Ad(_tmpAdId,_tmpValidFrom,_tmpValidTo,_tmpPicturePosition,_tmpCrossColor,_tmpState,_tmpNextShowDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the bound query back to Room only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Ad getAd(long adId) {
    final String _sql = "SELECT * FROM Ad WHERE adId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    // Same blocking-call check as the write methods, done after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "validTo");
      final int _cursorIndexOfPicturePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePosition");
      final int _cursorIndexOfCrossColor = CursorUtil.getColumnIndexOrThrow(_cursor, "crossColor");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNextShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextShowDate");
      final Ad _result;
      // With no matching row, getAd returns null rather than throwing, so callers must handle a
      // missing Ad.
      if(_cursor.moveToFirst()) {
        final long _tmpAdId;
        _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        final Date _tmpValidFrom;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfValidFrom)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
        }
        _tmpValidFrom = __dateConverters.fromLongToDate(_tmp);
        final Date _tmpValidTo;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfValidTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfValidTo);
        }
        _tmpValidTo = __dateConverters.fromLongToDate(_tmp_1);
        final CampaignPicturePosition _tmpPicturePosition;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPicturePosition);
        _tmpPicturePosition = __campaignPicturePositionConvertor.toAdState(_tmp_2);
        final String _tmpCrossColor;
        _tmpCrossColor = _cursor.getString(_cursorIndexOfCrossColor);
        final AdState _tmpState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __adStateConvertor.toAdState(_tmp_3);
        final Date _tmpNextShowDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextShowDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfNextShowDate);
        }
        _tmpNextShowDate = __dateConverters.fromLongToDate(_tmp_4);
        _result = new Ad(_tmpAdId,_tmpValidFrom,_tmpValidTo,_tmpPicturePosition,_tmpCrossColor,_tmpState,_tmpNextShowDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Ad> getAllAds() {
    final String _sql = "SELECT * FROM Ad";
    // Query with no bind arguments, so the statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "validTo");
      final int _cursorIndexOfPicturePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePosition");
      final int _cursorIndexOfCrossColor = CursorUtil.getColumnIndexOrThrow(_cursor, "crossColor");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNextShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextShowDate");
      // The list is sized to the cursor's row count, and moveToNext, starting before the first
      // row, visits each row once; an empty table yields an empty list, not null.
      final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ad _item;
        final long _tmpAdId;
        _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        final Date _tmpValidFrom;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfValidFrom)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
        }
        _tmpValidFrom = __dateConverters.fromLongToDate(_tmp);
        final Date _tmpValidTo;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfValidTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfValidTo);
        }
        _tmpValidTo = __dateConverters.fromLongToDate(_tmp_1);
        final CampaignPicturePosition _tmpPicturePosition;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPicturePosition);
        _tmpPicturePosition = __campaignPicturePositionConvertor.toAdState(_tmp_2);
        final String _tmpCrossColor;
        _tmpCrossColor = _cursor.getString(_cursorIndexOfCrossColor);
        final AdState _tmpState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __adStateConvertor.toAdState(_tmp_3);
        final Date _tmpNextShowDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextShowDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfNextShowDate);
        }
        _tmpNextShowDate = __dateConverters.fromLongToDate(_tmp_4);
        _item = new Ad(_tmpAdId,_tmpValidFrom,_tmpValidTo,_tmpPicturePosition,_tmpCrossColor,_tmpState,_tmpNextShowDate);
        // Each row becomes a new Ad appended in cursor order; no ORDER BY is given, so the order
        // is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, in the same finally block,
      // matching getAd.
      _statement.release();
    }
  }
}
