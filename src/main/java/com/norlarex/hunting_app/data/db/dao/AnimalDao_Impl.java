/*
 * Stores Hunt rows and the Animal rows that point at a hunt through hunt_id, deletes a hunt's
 * animals and reads them back as Animal objects. The constructor builds every insert and delete
 * statement once from the given database, and later calls reuse them. Each write runs inside its
 * own transaction, so it is committed only if no exception is thrown. Reads run one SELECT and
 * turn each cursor row into an Animal.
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

import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.entity.Animal;
import com.norlarex.hunting_app.data.db.entity.Hunt;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnimalDao_Impl implements AnimalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHunt;

  private final EntityInsertionAdapter __insertionAdapterOfAnimal;

  // Turns the Hunt's end date into the nullable long kept in the endDate column.
  private final DateConverters __dateConverters = new DateConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnimal;

  public AnimalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHunt = new EntityInsertionAdapter<Hunt>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a Hunt whose id already exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `Hunt`(`id`,`association_id`,`name`,`state`,`endDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hunt value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAssociationId());
        // A missing chase name is written as SQL NULL in the name column.
        if (value.getChaseName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChaseName());
        }
        stmt.bindLong(4, value.getHuntState());
        final Long _tmp;
        _tmp = __dateConverters.fromDateToLong(value.getEndTimestamp());
        // When the converter yields no number, endDate is stored as NULL.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfAnimal = new EntityInsertionAdapter<Animal>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL so that SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `Animal`(`id`,`hunt_id`,`animal_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Animal value) {
        // Any non-zero id replaces the Animal row that already has that id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHunt_id());
        stmt.bindLong(3, value.getAnimalId());
      }
    };
    this.__preparedStmtOfDeleteAnimal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Animal WHERE hunt_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAnimal(final Hunt animal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHunt.insert(animal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAnimals(final List<Animal> animal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. If any row fails, endTransaction runs
      // without the success flag and rolls back every row in the list.
      __insertionAdapterOfAnimal.insert(animal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAnimal(long huntId) {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is borrowed here and handed back in the finally block so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnimal.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, huntId);
    __db.beginTransaction();
    try {
      // Removes every Animal with this hunt id. No matching rows simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnimal.release(_stmt);
    }
  }

  @Override
  public List<Animal> fetchAnimals(long huntId) {
    final String _sql = "SELECT * FROM Animal WHERE hunt_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHuntId = CursorUtil.getColumnIndexOrThrow(_cursor, "hunt_id");
      final int _cursorIndexOfAnimalId = CursorUtil.getColumnIndexOrThrow(_cursor, "animal_id");
      // The list is sized to the row count. A hunt with no animals yields an empty list, never
      // null.
      final List<Animal> _result = new ArrayList<Animal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Animal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpHuntId;
        _tmpHuntId = _cursor.getLong(_cursorIndexOfHuntId);
        final int _tmpAnimalId;
        _tmpAnimalId = _cursor.getInt(_cursorIndexOfAnimalId);
        _item = new Animal(_tmpId,_tmpHuntId,_tmpAnimalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
