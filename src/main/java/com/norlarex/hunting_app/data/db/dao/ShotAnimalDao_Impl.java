/*
 * Reads and writes the ShotAnimal table through Room. New entities and replacements both go
 * through one INSERT OR REPLACE adapter, and updates go through an UPDATE OR ABORT adapter that
 * matches rows on id. Every write runs in its own transaction, and replaceShotAnimals wraps the
 * interface's default body in a single one. Reads map rows back to ShotAnimal through
 * DateConverters, either as LiveData for one association or once for one shot_animal_id.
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

import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.entity.ShotAnimal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShotAnimalDao_Impl implements ShotAnimalDao {
  // All statements, transactions and LiveData observers of this class use this database.
  private final RoomDatabase __db;

  // Shared by insertShotAnimal and insertShotAnimals; bind below fills the statement for each
  // entity.
  private final EntityInsertionAdapter<ShotAnimal> __insertionAdapterOfShotAnimal;

  private final DateConverters __dateConverters = new DateConverters();

  // Used only by updateShotAnimal; handle runs the UPDATE once for the entity.
  private final EntityDeletionOrUpdateAdapter<ShotAnimal> __updateAdapterOfShotAnimal;

  // Filters on shot_animal_id, the same column getShotAnimal searches, not on the id column that
  // updates match on.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByShotAnimalIdId;

  // Takes no argument and removes every row, across all associations.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShotAnimalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShotAnimal = new EntityInsertionAdapter<ShotAnimal>(__db) {
      // The ten placeholders follow the column list and are filled by bind at indexes 1 to 10. A
      // row whose key conflicts is removed and the new row inserted.
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL so that SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `ShotAnimal`(`id`,`shot_animal_id`,`association_id`,`name`,`type`,`date`,`comment`,`my_shot`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShotAnimal value) {
        // The id is bound even when it is 0. For example, id 0 is turned into NULL in the SQL and
        // gets a fresh row id, while id 12 overwrites row 12.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getShotAnimalId());
        stmt.bindLong(3, value.getAssociationId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // type is a primitive int stored as it stands, without a converter; name and comment are
        // the only nullable text columns.
        stmt.bindLong(5, value.getType());
        final Long _tmp;
        // The shot date is stored as whatever Long fromDateToLong returns, or as NULL when it
        // returns null.
        _tmp = __dateConverters.fromDateToLong(value.getShotDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0, and reads turn any nonzero value back into true.
        _tmp_1 = value.getMyShot() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // lat and lng are primitive doubles, so they are always bound and never NULL.
        stmt.bindDouble(9, value.getLat());
        stmt.bindDouble(10, value.getLng());
      }
    };
    this.__updateAdapterOfShotAnimal = new EntityDeletionOrUpdateAdapter<ShotAnimal>(__db) {
      // Every column, id included, is set from the entity, and index 11 feeds the WHERE clause
      // with that same id, so the row keeps its key. If no row has that id, nothing changes and no
      // error is raised.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ShotAnimal` SET `id` = ?,`shot_animal_id` = ?,`association_id` = ?,`name` = ?,`type` = ?,`date` = ?,`comment` = ?,`my_shot` = ?,`lat` = ?,`lng` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShotAnimal value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getShotAnimalId());
        stmt.bindLong(3, value.getAssociationId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getType());
        final Long _tmp;
        _tmp = __dateConverters.fromDateToLong(value.getShotDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        final int _tmp_1;
        _tmp_1 = value.getMyShot() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindDouble(9, value.getLat());
        stmt.bindDouble(10, value.getLng());
        // The eleventh binding is the WHERE id, separate from the id set at index 1.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByShotAnimalIdId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShotAnimal WHERE ShotAnimal.shot_animal_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShotAnimal";
        return _query;
      }
    };
  }

  // Each insert runs in its own transaction and replaces any row with the same key.
  @Override
  public void insertShotAnimal(final ShotAnimal animal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShotAnimal.insert(animal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is inserted atomically: if one entity fails, the rows already inserted in this call
  // roll back.
  @Override
  public void insertShotAnimals(final List<ShotAnimal> animals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShotAnimal.insert(animals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The number of rows changed, which handle reports, is not passed on, so a caller cannot tell
  // whether any row matched.
  @Override
  public void updateShotAnimal(final ShotAnimal animal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfShotAnimal.handle(animal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The body comes from ShotAnimalDao's default method and runs inside this transaction, so all
  // its writes commit or roll back together.
  @Override
  public void replaceShotAnimals(final List<ShotAnimal> animals) {
    __db.beginTransaction();
    try {
      ShotAnimalDao.DefaultImpls.replaceShotAnimals(ShotAnimalDao_Impl.this, animals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is released in finally, after endTransaction, so it returns to the pool even
  // when the delete throws.
  @Override
  public void deleteByShotAnimalIdId(final long animalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShotAnimalIdId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, animalId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByShotAnimalIdId.release(_stmt);
    }
  }

  // Clears the whole table in one statement and one transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // The LiveData re-queries after any write to ShotAnimal, including rows of other associations,
  // and keeps the associationId bound when it was created.
  @Override
  public LiveData<List<ShotAnimal>> getAssociationAnimalsLD(final long associationId) {
    final String _sql = "SELECT * FROM ShotAnimal WHERE ShotAnimal.association_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, associationId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShotAnimal"}, false, new Callable<List<ShotAnimal>>() {
      @Override
      public List<ShotAnimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShotAnimalId = CursorUtil.getColumnIndexOrThrow(_cursor, "shot_animal_id");
          final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfMyShot = CursorUtil.getColumnIndexOrThrow(_cursor, "my_shot");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final List<ShotAnimal> _result = new ArrayList<ShotAnimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShotAnimal _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpShotAnimalId;
            _tmpShotAnimalId = _cursor.getLong(_cursorIndexOfShotAnimalId);
            final long _tmpAssociationId;
            _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Date _tmpShotDate;
            final Long _tmp;
            // The NULL check lets a missing date reach fromLongToDate as null instead of as 0.
            if (_cursor.isNull(_cursorIndexOfShotDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfShotDate);
            }
            _tmpShotDate = __dateConverters.fromLongToDate(_tmp);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final boolean _tmpMyShot;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMyShot);
            _tmpMyShot = _tmp_1 != 0;
            final double _tmpLat;
            // Coordinates are read back as doubles exactly as bound on insert.
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item = new ShotAnimal(_tmpId,_tmpShotAnimalId,_tmpAssociationId,_tmpName,_tmpType,_tmpShotDate,_tmpComment,_tmpMyShot,_tmpLat,_tmpLng);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This query serves every re-run of the LiveData, so it is released only when the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs once on the calling thread and matches shot_animal_id, not the row id.
  @Override
  public ShotAnimal getShotAnimal(final long animalId) {
    final String _sql = "SELECT * FROM ShotAnimal WHERE shot_animal_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShotAnimalId = CursorUtil.getColumnIndexOrThrow(_cursor, "shot_animal_id");
      final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfShotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfMyShot = CursorUtil.getColumnIndexOrThrow(_cursor, "my_shot");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final ShotAnimal _result;
      // Only the first row is used. The query has no ORDER BY, so when several rows share a
      // shot_animal_id, which row comes first is up to SQLite. An empty result returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpShotAnimalId;
        _tmpShotAnimalId = _cursor.getLong(_cursorIndexOfShotAnimalId);
        final long _tmpAssociationId;
        _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Date _tmpShotDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfShotDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfShotDate);
        }
        _tmpShotDate = __dateConverters.fromLongToDate(_tmp);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final boolean _tmpMyShot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMyShot);
        _tmpMyShot = _tmp_1 != 0;
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _result = new ShotAnimal(_tmpId,_tmpShotAnimalId,_tmpAssociationId,_tmpName,_tmpType,_tmpShotDate,_tmpComment,_tmpMyShot,_tmpLat,_tmpLng);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool whether the mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
