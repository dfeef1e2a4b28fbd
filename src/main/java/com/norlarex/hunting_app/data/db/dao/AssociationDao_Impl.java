/*
 * Implements AssociationDao on a Room database. Association rows are written through prepared
 * insert, update and delete statements, each run in its own transaction, and read back as one row,
 * a LiveData list, a single column, or the GroundPoint rows joined to an id. The deepest read,
 * fetchAssociationWithSpots, builds a three-level tree: the association row, its Spot rows matched
 * by association_id, and each spot's SpotReservation rows matched by spot_id. Two private helpers
 * fill that tree by running IN queries over collected keys and adding rows into lists the caller
 * already created. Converter instances held in fields are shared by every write and read path.
 */
package com.norlarex.hunting_app.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.converters.ReservationConverter;
import com.norlarex.hunting_app.data.db.converters.StringArrayConverter;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.db.entity.AssociationAndSpots;
import com.norlarex.hunting_app.data.db.entity.GroundPoint;
import com.norlarex.hunting_app.data.db.entity.Spot;
import com.norlarex.hunting_app.data.db.entity.SpotReservation;
import com.norlarex.hunting_app.data.db.entity.SpotsAndReservations;
import com.norlarex.hunting_app.data.other.individual.Reservation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared with raw types, so calls such as insert and handle on them
 * raise unchecked warnings that this annotation silences.
 */
@SuppressWarnings("unchecked")
public final class AssociationDao_Impl implements AssociationDao {
  /**
   * Every method goes through this database: transactions, query execution and the invalidation
   * tracker behind the LiveData reads all come from it.
   */
  private final RoomDatabase db;

  /**
   * One instance of each converter is shared by the write adapters and all read paths;
   * stringArrayConverter turns the admin email list into the single string stored in the
   * adminEmails column, and back.
   */
  private final StringArrayConverter stringArrayConverter = new StringArrayConverter();

  private final ReservationConverter reservationConverter = new ReservationConverter();

  private final DateConverters dateConverters = new DateConverters();

  /**
   * Statement wrappers are built once in the constructor and reused on every call; each one binds
   * the fields of one Association into its SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAssociation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAssociation;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAssociation;

  /**
   * Shared statement for deleteByAssociationId. A caller acquires it, binds the id, and must
   * release it afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAssociationId;

  public AssociationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Binding order must match the column list in the SQL: eight placeholders, with id first and
    // adminEmails last. OR FAIL makes a constraint violation, such as a duplicate key, throw
    // instead of replacing the existing row.
    this.__insertionAdapterOfAssociation = new EntityInsertionAdapter<Association>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `Association`(`id`,`country_id`,`name`,`country`,`member_code`,`guest_code`,`edited`,`adminEmails`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Association value) {
        // id and edited are bound as primitives with no null branch, while the five text columns
        // bind SQL NULL whenever their getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getMemberCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMemberCode());
        }
        if (value.getGuestCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuestCode());
        }
        stmt.bindLong(7, value.getEdited());
        // The email list is stored as one string; if the converter returns null, the column is
        // stored as NULL, and reading it back later passes null into toStringList.
        final String _tmp = stringArrayConverter.toJson(value.getAdminEmails());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    // Only the id is bound, so every other field of the passed Association is ignored; a row is
    // removed only if one with that id is stored.
    this.__deletionAdapterOfAssociation = new EntityDeletionOrUpdateAdapter<Association>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Association` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Association value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice, at position 1 to set the column and at position 9 to select the row,
    // both from the same getter, so this update can never move a row to a different id. OR ABORT
    // stops the statement and throws on a constraint violation.
    this.__updateAdapterOfAssociation = new EntityDeletionOrUpdateAdapter<Association>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Association` SET `id` = ?,`country_id` = ?,`name` = ?,`country` = ?,`member_code` = ?,`guest_code` = ?,`edited` = ?,`adminEmails` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Association value) {
        stmt.bindLong(1, value.getId());
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getMemberCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMemberCode());
        }
        if (value.getGuestCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuestCode());
        }
        stmt.bindLong(7, value.getEdited());
        final String _tmp = stringArrayConverter.toJson(value.getAdminEmails());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // If no stored row has this id, the WHERE clause matches nothing and nothing changes.
        stmt.bindLong(9, value.getId());
      }
    };
    // Same effect as deleteAssociation, but keyed by a bare id, so a caller needs no Association
    // object.
    this.__preparedStmtOfDeleteByAssociationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Association WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Each write runs its adapter inside its own transaction. setTransactionSuccessful is reached
   * only if the statement did not throw, so on failure endTransaction rolls the work back and the
   * exception reaches the caller.
   */
  @Override
  public void insertAssociation(Association association) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of running the write.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfAssociation.insert(association);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Nothing is returned, so deleting an Association whose id is not stored finishes without error
   * and without any sign that no row matched.
   */
  @Override
  public void deleteAssociation(Association association) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfAssociation.handle(association);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * The affected-row count from handle is discarded, so an Association whose id is not stored is
   * silently left unwritten.
   */
  @Override
  public void update(Association association) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__updateAdapterOfAssociation.handle(association);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteByAssociationId(long id) {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens, and released only after
    // endTransaction in the finally block, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAssociationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteByAssociationId.release(_stmt);
    }
  }

  /**
   * Builds the association-with-spots tree in three queries. Example: for id 7 with spots 11 and
   * 12, the key map starts as {7: []}; the spot helper fills that list with two
   * SpotsAndReservations, each holding its spot's reservations; the result then wraps the
   * Association row and that list. Returns null when no row has the id.
   */
  @Override
  public AssociationAndSpots fetchAssociationWithSpots(long id) {
    final String _sql = "SELECT * FROM Association WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // The cursor is used twice: one pass collects keys, and after the related rows are loaded the
    // first row is read again to build the result.
    final Cursor _cursor = DBUtil.query(db, _statement, true);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "member_code");
      final int _cursorIndexOfGuestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "guest_code");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfAdminEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "adminEmails");
      // Maps each association id to the list that the spot helper fills in place; the lists
      // created here are the same objects that are read back by key further down.
      final LongSparseArray<ArrayList<SpotsAndReservations>> _collectionSpots = new LongSparseArray<ArrayList<SpotsAndReservations>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL id gets no map entry, so such a row would end up with an empty spots
        // list.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SpotsAndReservations> _tmpSpotsAndReservationsCollection = _collectionSpots.get(_tmpKey);
          if (null == _tmpSpotsAndReservationsCollection) {
            _tmpSpotsAndReservationsCollection = new ArrayList<SpotsAndReservations>();
            _collectionSpots.put(_tmpKey, _tmpSpotsAndReservationsCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Must run before the result is built: it adds every Spot whose association_id is a key of
      // the map, together with that spot's reservations, into the lists created above.
      __fetchRelationshipspotAscomNorlarexHunting_appDataDbEntitySpotsAndReservations(_collectionSpots);
      final AssociationAndSpots _result;
      // Only the first row becomes a result; any further rows matching the id are ignored.
      if (_cursor.moveToFirst()) {
        final Association _tmpAssociation;
        // The Association is null only when all eight of its columns are NULL. A row with just
        // some columns set is still built, with NULL text read as null and NULL numbers read as 0
        // by getLong.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMemberCode) && _cursor.isNull(_cursorIndexOfGuestCode) && _cursor.isNull(_cursorIndexOfEdited) && _cursor.isNull(_cursorIndexOfAdminEmails))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpCountryId;
          _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpMemberCode;
          _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
          final String _tmpGuestCode;
          _tmpGuestCode = _cursor.getString(_cursorIndexOfGuestCode);
          final long _tmpEdited;
          _tmpEdited = _cursor.getLong(_cursorIndexOfEdited);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAdminEmails);
          final List<String> _tmpAdminEmails;
          // The stored admin email string goes back through the converter; what a NULL column
          // turns into is decided by toStringList.
          _tmpAdminEmails = stringArrayConverter.toStringList(_tmp);
          _tmpAssociation = new Association(_tmpId,_tmpCountryId,_tmpName,_tmpCountry,_tmpMemberCode,_tmpGuestCode,_tmpEdited,_tmpAdminEmails);
        }  else  {
          _tmpAssociation = null;
        }
        ArrayList<SpotsAndReservations> _tmpSpotsCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpSpotsCollection = _collectionSpots.get(_tmpKey_1);
        }
        // The spots list is never null: a NULL id, or an id with no entry in the map, yields an
        // empty list.
        if (_tmpSpotsCollection == null) {
          _tmpSpotsCollection = new ArrayList<SpotsAndReservations>();
        }
        _result = new AssociationAndSpots();
        _result.setAssociation(_tmpAssociation);
        _result.setSpots(_tmpSpotsCollection);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that reruns the query whenever Room's invalidation tracker reports a change
   * to Association while the LiveData is observed. Each run yields at most the three rows with the
   * largest edited values, largest first.
   */
  @Override
  public LiveData<List<Association>> fetchAssociations() {
    final String _sql = "SELECT * FROM Association Order By edited Desc Limit 3";
    // The statement has no bind arguments. It is kept for the whole life of the LiveData because
    // the callable reuses it on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"Association"}, false, new Callable<List<Association>>() {
      @Override
      public List<Association> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "member_code");
          final int _cursorIndexOfGuestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "guest_code");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfAdminEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "adminEmails");
          // Presized to the row count, which the LIMIT caps at three.
          final List<Association> _result = new ArrayList<Association>(_cursor.getCount());
          // Unlike fetchAssociationWithSpots, there is no all-NULL check here, so every row
          // becomes an Association.
          while(_cursor.moveToNext()) {
            final Association _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpMemberCode;
            _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
            final String _tmpGuestCode;
            _tmpGuestCode = _cursor.getString(_cursorIndexOfGuestCode);
            final long _tmpEdited;
            _tmpEdited = _cursor.getLong(_cursorIndexOfEdited);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAdminEmails);
            final List<String> _tmpAdminEmails;
            _tmpAdminEmails = stringArrayConverter.toStringList(_tmp);
            _item = new Association(_tmpId,_tmpCountryId,_tmpName,_tmpCountry,_tmpMemberCode,_tmpGuestCode,_tmpEdited,_tmpAdminEmails);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the callable is garbage collected, because the LiveData
      // may rerun the same statement at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same row mapping as fetchAssociations, but blocking and for one id. It returns null when no
   * row matches and uses only the first row otherwise.
   */
  @Override
  public Association fetchAssociation(long id) {
    final String _sql = "SELECT * FROM Association WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "member_code");
      final int _cursorIndexOfGuestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "guest_code");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfAdminEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "adminEmails");
      final Association _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpMemberCode;
        _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
        final String _tmpGuestCode;
        _tmpGuestCode = _cursor.getString(_cursorIndexOfGuestCode);
        final long _tmpEdited;
        _tmpEdited = _cursor.getLong(_cursorIndexOfEdited);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdminEmails);
        final List<String> _tmpAdminEmails;
        _tmpAdminEmails = stringArrayConverter.toStringList(_tmp);
        _result = new Association(_tmpId,_tmpCountryId,_tmpName,_tmpCountry,_tmpMemberCode,_tmpGuestCode,_tmpEdited,_tmpAdminEmails);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only member_code, which sits at index 0 of the result. Returns null both when no
   * association has this id and when the stored code is NULL, so a caller cannot tell those two
   * cases apart from the value alone.
   */
  @Override
  public String fetchAssociationMemberCode(long id) {
    final String _sql = "SELECT member_code FROM Association WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final String _result;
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

  /**
   * Returns LiveData of the GroundPoint rows whose association_id equals the given id. The inner
   * join yields no points when no Association with that id exists, even if GroundPoint rows carry
   * the id. Observing both tables makes the list refresh when either one changes.
   */
  @Override
  public LiveData<List<GroundPoint>> getGroundPoints(long associationId) {
    final String _sql = "SELECT GroundPoint.* FROM Association INNER JOIN GroundPoint ON Association.id = GroundPoint.association_id WHERE Association.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here and stays in the statement for every rerun of the callable.
    _statement.bindLong(_argIndex, associationId);
    return db.getInvalidationTracker().createLiveData(new String[]{"Association","GroundPoint"}, false, new Callable<List<GroundPoint>>() {
      @Override
      public List<GroundPoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<GroundPoint> _result = new ArrayList<GroundPoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroundPoint _item;
            final long _tmpAssociationId;
            _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId);
            final String _tmpLatitude;
            // Latitude and longitude are read as text, not numbers, and passed to GroundPoint
            // unchanged.
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item = new GroundPoint(_tmpAssociationId,_tmpLatitude,_tmpLongitude);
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

  /**
   * Fills, in place, the reservation list of every spot id used as a key in _map; nothing is
   * returned. The lists in _map belong to the caller, so adding rows to them is how results reach
   * the caller, and a key with no reservations keeps its empty list.
   */
  private void __fetchRelationshipSpotReservationAscomNorlarexHunting_appDataDbEntitySpotReservation(
      final LongSparseArray<ArrayList<SpotReservation>> _map) {
    // With no keys there is nothing to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Example: with a limit of 3 and seven keys, the keys are copied into batches of 3, 3 and 1,
    // and each batch recurses into the single-query path below. The batch maps hold the same list
    // objects as _map, so filling a batch fills the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Query in batches that stay within SQLite's bind parameter limit
      LongSparseArray<ArrayList<SpotReservation>> _tmpInnerMap = new LongSparseArray<ArrayList<SpotReservation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipSpotReservationAscomNorlarexHunting_appDataDbEntitySpotReservation(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SpotReservation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of the limit, the
      // loop has already sent every batch and _tmpIndex is 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipSpotReservationAscomNorlarexHunting_appDataDbEntitySpotReservation(_tmpInnerMap);
      }
      return;
    }
    // Builds one IN clause with a ? per key, so three keys give IN (?,?,?), then binds the keys in
    // map order to positions 1 to n.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`spot_id`,`username`,`reservation_type`,`date_from`,`date_to`,`my_reservation`,`comment` FROM `SpotReservation` WHERE `spot_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false);
    try {
      // This lookup does not throw when the column is missing. If the result had no spot_id
      // column, nothing would be filled, and the finally block still closes the cursor on that
      // early return.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "spot_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_type");
      final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
      final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "date_to");
      final int _cursorIndexOfMyReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "my_reservation");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      while (_cursor.moveToNext()) {
        // Rows with a NULL spot_id, or with a spot_id that is not a key, are skipped instead of
        // causing an error.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SpotReservation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SpotReservation _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpSpotId;
          _tmpSpotId = _cursor.getLong(_cursorIndexOfSpotId);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final Integer _tmp;
          // Nullable columns are read into boxed values first, so a NULL reaches the converters as
          // null instead of 0.
          if (_cursor.isNull(_cursorIndexOfReservationType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfReservationType);
          }
          final Reservation _tmpReservationType;
          _tmpReservationType = reservationConverter.getReservation(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDateFrom)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDateFrom);
          }
          final Date _tmpDateFrom;
          _tmpDateFrom = dateConverters.fromLongToDate(_tmp_1);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDateTo)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDateTo);
          }
          final Date _tmpDateTo;
          _tmpDateTo = dateConverters.fromLongToDate(_tmp_2);
          final boolean _tmpMyReservation;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfMyReservation);
          // my_reservation is stored as an integer: any nonzero value reads as true, and a NULL
          // reads as false because getInt returns 0 for it.
          _tmpMyReservation = _tmp_3 != 0;
          final String _tmpComment;
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
          _item_1 = new SpotReservation(_tmpId,_tmpSpotId,_tmpUsername,_tmpReservationType,_tmpDateFrom,_tmpDateTo,_tmpMyReservation,_tmpComment);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, in place, the spot list of every association id used as a key in _map, and through a
   * nested call each spot's reservations. Batching and the IN query work the same way as in the
   * reservation helper; the spot cursor is then walked twice.
   */
  private void __fetchRelationshipspotAscomNorlarexHunting_appDataDbEntitySpotsAndReservations(
      final LongSparseArray<ArrayList<SpotsAndReservations>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Query in batches that stay within SQLite's bind parameter limit
      LongSparseArray<ArrayList<SpotsAndReservations>> _tmpInnerMap = new LongSparseArray<ArrayList<SpotsAndReservations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipspotAscomNorlarexHunting_appDataDbEntitySpotsAndReservations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SpotsAndReservations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipspotAscomNorlarexHunting_appDataDbEntitySpotsAndReservations(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`association_id`,`name`,`lat`,`lng` FROM `Spot` WHERE `association_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // This cursor is rewound and read a second time below, after the reservation query has run in
    // between.
    final Cursor _cursor = DBUtil.query(db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "association_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssociationId = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Collects spot ids as keys for the reservation helper. Every spot id gets an empty list
      // before the nested fetch, so a spot with no reservations still maps to a list.
      final LongSparseArray<ArrayList<SpotReservation>> _collectionReservations = new LongSparseArray<ArrayList<SpotReservation>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<SpotReservation> _tmpSpotReservationsCollection = _collectionReservations.get(_tmpKey_1);
          if (null == _tmpSpotReservationsCollection) {
            _tmpSpotReservationsCollection = new ArrayList<SpotReservation>();
            _collectionReservations.put(_tmpKey_1, _tmpSpotReservationsCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Must run before the second pass, which looks these lists up by spot id and puts one into
      // each SpotsAndReservations.
      __fetchRelationshipSpotReservationAscomNorlarexHunting_appDataDbEntitySpotReservation(_collectionReservations);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Spot rows whose association_id is not a key are skipped. Each matching row appends one
        // SpotsAndReservations to that association's list in cursor order, and the query sets no
        // ORDER BY.
        final ArrayList<SpotsAndReservations> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SpotsAndReservations _item_1;
          final Spot _tmpSpot;
          // The Spot is null only when all five of its columns are NULL; lat and lng are read as
          // doubles.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAssociationId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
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
            _tmpSpot = new Spot(_tmpId,_tmpAssociationId,_tmpName,_tmpLat,_tmpLng);
          }  else  {
            _tmpSpot = null;
          }
          ArrayList<SpotReservation> _tmpReservationsCollection = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
          }
          // The reservations list is never null: a NULL spot id, or an id missing from the map,
          // yields an empty list.
          if (_tmpReservationsCollection == null) {
            _tmpReservationsCollection = new ArrayList<SpotReservation>();
          }
          _item_1 = new SpotsAndReservations();
          _item_1.setSpot(_tmpSpot);
          _item_1.setReservations(_tmpReservationsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
