/*
 * Stores hunt rows in the SQLite Hunt table through Room and reads them back in several forms: one
 * hunt, a list per association, just a name, a status-and-end-date pair, or a hunt together with
 * its Animal and HuntPoint rows. Writes run on the caller's thread, each inside its own
 * transaction, using one insertion adapter and four shared statements that the constructor builds
 * and each call acquires and releases. Reads either query once and return a value, or give a
 * Callable to the invalidation tracker, so the returned LiveData recomputes when one of the listed
 * tables changes. The three converter fields translate dates, hunt status and point type on both
 * the write and read paths. The joined read first collects hunt ids from its cursor into maps of
 * empty lists, then calls the two private relationship fetchers to fill those lists.
 */
package com.norlarex.hunting_app.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlarex.hunting_app.data.db.converters.DateConverters;
import com.norlarex.hunting_app.data.db.converters.HuntConvertors;
import com.norlarex.hunting_app.data.db.converters.HuntTypeConverter;
import com.norlarex.hunting_app.data.db.entity.Animal;
import com.norlarex.hunting_app.data.db.entity.Hunt;
import com.norlarex.hunting_app.data.db.entity.HuntAndData;
import com.norlarex.hunting_app.data.db.entity.HuntPoint;
import com.norlarex.hunting_app.data.db.entity.HuntStatusAndTime;
import com.norlarex.hunting_app.data.db.entity.HuntType;
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HuntDao_Impl implements HuntDao {
  // Database that every statement, transaction and query in the class runs against; the anonymous
  // helpers built in the constructor use it as well.
  private final RoomDatabase __db;

  // Binds a Hunt into the five-column INSERT OR REPLACE; both insertHunt and insertHunts use it.
  private final EntityInsertionAdapter<Hunt> __insertionAdapterOfHunt;

  // Deletes by association_id, not by hunt id; only deleteHunt acquires it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHunt;

  // Statement with no bindings, so it clears the whole Hunt table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes the single hunt whose id matches the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // A single UPDATE shared by updateStatusAndTime and updateStatusAndEndTime, which differ only in
  // how they bind state and endDate.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusAndTime;

  // Converts between Date and the Long held in endDate, both when binding inserts and updates and
  // when reading rows back.
  private final DateConverters __dateConverters = new DateConverters();

  // Maps HuntStatus to and from the int held in state; used by updateStatusAndEndTime and
  // fetchHuntStatusAndEndTime.
  private final HuntConvertors __huntConvertors = new HuntConvertors();

  // Turns the nullable Integer type column of HuntPoint into a HuntType inside the HuntPoint
  // relationship fetcher.
  private final HuntTypeConverter __huntTypeConverter = new HuntTypeConverter();

  public HuntDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHunt = new EntityInsertionAdapter<Hunt>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting on a unique or primary key is deleted and the
        // new one written, so inserting a hunt whose key already exists overwrites the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `Hunt`(`id`,`association_id`,`name`,`state`,`endDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hunt value) {
        // Placeholders are 1-based and follow the column list: id, association_id, name, state,
        // endDate.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAssociationId());
        // A null name is bound as SQL NULL, because Android's bindString rejects null.
        if (value.getChaseName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChaseName());
        }
        stmt.bindLong(4, value.getHuntState());
        final Long _tmp;
        _tmp = __dateConverters.fromDateToLong(value.getEndTimestamp());
        // The null check keeps a null converter result from being unboxed into bindLong, which
        // would throw; the column then holds NULL.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteHunt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Hunt WHERE association_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Hunt";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Hunt WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Hunt SET state = ?, endDate = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHunt(final Hunt hunt) {
    // Refuses to run this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so no
    // partial row remains.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHunt.insert(hunt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHunts(final List<Hunt> hunts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back every
      // element.
      __insertionAdapterOfHunt.insert(hunts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceHunts(final List<Hunt> hunts) {
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside one transaction
      HuntDao.DefaultImpls.replaceHunts(HuntDao_Impl.this, hunts);
      // Reached only if the default implementation returned without throwing; otherwise
      // endTransaction discards every change it made.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHunt(final long associationId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another caller is using it;
    // binding happens before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHunt.acquire();
    int _argIndex = 1;
    // Removes every hunt whose association_id matches, so zero, one or many rows can go.
    _stmt.bindLong(_argIndex, associationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release sits in finally, after endTransaction, so the statement goes back for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteHunt.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of Hunt in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final int huntId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The int id widens to long for binding.
    _stmt.bindLong(_argIndex, huntId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateStatusAndTime(final long huntId, final int huntState, final String endTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndTime.acquire();
    int _argIndex = 1;
    // Argument order matches the UPDATE text: state, then endDate, then the id in the WHERE
    // clause.
    _stmt.bindLong(_argIndex, huntState);
    _argIndex = 2;
    // endTimestamp is bound as given, as text and with no converter; null clears endDate.
    if (endTimestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, endTimestamp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, huntId);
    __db.beginTransaction();
    try {
      // If no row has this id, the update changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusAndTime.release(_stmt);
    }
  }

  @Override
  public void updateStatusAndEndTime(final long huntId, final HuntStatus huntState, final Date endTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndTime.acquire();
    int _argIndex = 1;
    // The converter field turns the HuntStatus into the int for state before binding.
    _stmt.bindLong(_argIndex, __huntConvertors.fromHuntStatus(huntState));
    _argIndex = 2;
    final Long _tmp;
    // Same null rule as the insertion adapter: a null result is stored as NULL instead of being
    // unboxed.
    _tmp = __dateConverters.fromDateToLong(endTimestamp);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, huntId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusAndTime.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Hunt>> fetchHunts(final long associationId) {
    final String _sql = "SELECT * FROM Hunt WHERE association_id = ?";
    // The query object is acquired once here and reused by every recomputation of the LiveData;
    // only the Callable's finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, associationId);
    // The LiveData re-runs call whenever Hunt changes, and each run builds the whole list again
    // from a new cursor.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Hunt"}, false, new Callable<List<Hunt>>() {
      @Override
      public List<Hunt> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Despite its name, this index points at the id column; the next one points at
          // association_id.
          final int _cursorIndexOfAssociationId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssociationId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHuntState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          // Capacity is the row count; an association with no hunts yields an empty list, never
          // null.
          final List<Hunt> _result = new ArrayList<Hunt>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Hunt _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAssociationId1);
            final long _tmpAssociationId;
            _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId2);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpHuntState;
            _tmpHuntState = _cursor.getInt(_cursorIndexOfHuntState);
            final Date _tmpEndTimestamp;
            final Long _tmp;
            // A NULL endDate reaches the converter as a null Long, and the converter decides the
            // resulting Date.
            if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            }
            _tmpEndTimestamp = __dateConverters.fromLongToDate(_tmp);
            _item = new Hunt(_tmpId,_tmpAssociationId,_tmpName,_tmpHuntState,_tmpEndTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when this Callable is garbage collected, since the
        // LiveData may run it again at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<HuntAndData> fetchHuntAndData(final long huntId) {
    final String _sql = "SELECT * FROM Hunt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    // Lists Animal and HuntPoint as well as Hunt, so a change to a hunt's animals or points also
    // recomputes the result.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Animal","HuntPoint","Hunt"}, false, new Callable<HuntAndData>() {
      @Override
      public HuntAndData call() throws Exception {
        // The cursor here is walked three times, rewound twice with moveToPosition(-1), unlike the
        // single-pass queries elsewhere.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          final int _cursorIndexOfAssociationId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssociationId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHuntState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          // Both maps are keyed by hunt id; each value is the list that will receive that hunt's
          // child rows.
          final LongSparseArray<ArrayList<Animal>> _collectionAnimals = new LongSparseArray<ArrayList<Animal>>();
          final LongSparseArray<ArrayList<HuntPoint>> _collectionHuntPoints = new LongSparseArray<ArrayList<HuntPoint>>();
          // First pass: creates an empty Animal list for each distinct non-null id; a repeated id
          // reuses the list already there.
          while (_cursor.moveToNext()) {
            if (_cursor.isNull(_cursorIndexOfAssociationId1)) {
              continue;
            }
            final long _tmpKey = _cursor.getLong(_cursorIndexOfAssociationId1);
            ArrayList<Animal> _tmpRelation = _collectionAnimals.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<Animal>();
              _collectionAnimals.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewinds to before the first row so the next loop sees every row again.
          _cursor.moveToPosition(-1);
          // Second pass does the same for the HuntPoint lists.
          while (_cursor.moveToNext()) {
            if (_cursor.isNull(_cursorIndexOfAssociationId1)) {
              continue;
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAssociationId1);
            ArrayList<HuntPoint> _tmpRelation_1 = _collectionHuntPoints.get(_tmpKey_1);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<HuntPoint>();
              _collectionHuntPoints.put(_tmpKey_1, _tmpRelation_1);
            }
          }
          _cursor.moveToPosition(-1);
          // Each fetcher adds rows in place to the lists held in the map, so nothing needs to be
          // stored back afterwards.
          __fetchRelationshipAnimalAsdamidevhunting_appdataanimalEntityAnimal(_collectionAnimals);
          __fetchRelationshipHuntPointAsdamidevhunting_appdataanimalEntityHuntPoint(_collectionHuntPoints);
          final HuntAndData _result;
          // Only the first row becomes the result; with no matching row, observers receive null.
          if(_cursor.moveToFirst()) {
            final Hunt _tmpHunt;
            // The Hunt stays null only when all five columns are NULL; a single non-null column is
            // enough to build one.
            if (! (_cursor.isNull(_cursorIndexOfAssociationId1) && _cursor.isNull(_cursorIndexOfAssociationId2) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHuntState) && _cursor.isNull(_cursorIndexOfEndTimestamp))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfAssociationId1);
              final long _tmpAssociationId;
              _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId2);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final int _tmpHuntState;
              _tmpHuntState = _cursor.getInt(_cursorIndexOfHuntState);
              final Date _tmpEndTimestamp;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfEndTimestamp);
              }
              _tmpEndTimestamp = __dateConverters.fromLongToDate(_tmp);
              _tmpHunt = new Hunt(_tmpId,_tmpAssociationId,_tmpName,_tmpHuntState,_tmpEndTimestamp);
            }  else  {
              _tmpHunt = null;
            }
            // A NULL id, or an id missing from the map, falls back to a new empty list, so the
            // result never holds null lists.
            ArrayList<Animal> _tmpAnimalsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfAssociationId1)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfAssociationId1);
              // Example: if id 7 was put in the map by the first pass, this returns the list the
              // Animal fetcher filled with rows whose hunt_id is 7.
              _tmpAnimalsCollection = _collectionAnimals.get(_tmpKey_2);
            }
            if (_tmpAnimalsCollection == null) {
              _tmpAnimalsCollection = new ArrayList<Animal>();
            }
            ArrayList<HuntPoint> _tmpHuntPointsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfAssociationId1)) {
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfAssociationId1);
              _tmpHuntPointsCollection = _collectionHuntPoints.get(_tmpKey_3);
            }
            if (_tmpHuntPointsCollection == null) {
              _tmpHuntPointsCollection = new ArrayList<HuntPoint>();
            }
            _result = new HuntAndData();
            _result.setHunt(_tmpHunt);
            _result.setAnimals(_tmpAnimalsCollection);
            _result.setHuntPoints(_tmpHuntPointsCollection);
          } else {
            _result = null;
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
  public String fetchHuntName(final long huntId) {
    // Only the name column is selected, so column 0 is read directly.
    final String _sql = "SELECT Hunt.name FROM Hunt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    // This read blocks the caller's thread and is refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Returns null both when no hunt has this id and when its name is NULL.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, the pooled query is released right after this single use.
      _statement.release();
    }
  }

  @Override
  public Hunt fetchHunt(final long huntId) {
    final String _sql = "SELECT * FROM Hunt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, huntId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAssociationId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssociationId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "association_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHuntState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final Hunt _result;
      // An id with no matching row gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfAssociationId1);
        final long _tmpAssociationId;
        _tmpAssociationId = _cursor.getLong(_cursorIndexOfAssociationId2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpHuntState;
        _tmpHuntState = _cursor.getInt(_cursorIndexOfHuntState);
        final Date _tmpEndTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        }
        _tmpEndTimestamp = __dateConverters.fromLongToDate(_tmp);
        _result = new Hunt(_tmpId,_tmpAssociationId,_tmpName,_tmpHuntState,_tmpEndTimestamp);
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
  public LiveData<HuntStatusAndTime> fetchHuntStatusAndEndTime(final long idHunt) {
    // The alias renames state to status, so the column lookup below finds it under that name.
    final String _sql = "SELECT state as status, endDate FROM Hunt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idHunt);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Hunt"}, false, new Callable<HuntStatusAndTime>() {
      @Override
      public HuntStatusAndTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final HuntStatusAndTime _result;
          if(_cursor.moveToFirst()) {
            final HuntStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            // The raw int from state becomes a HuntStatus through the converter field.
            _tmpStatus = __huntConvertors.toHuntStatus(_tmp);
            final Date _tmpEndTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndTimestamp);
            }
            _tmpEndTimestamp = __dateConverters.fromLongToDate(_tmp_1);
            // Null when the hunt does not exist; otherwise each change to Hunt delivers a new pair
            // read from the current row.
            _result = new HuntStatusAndTime(_tmpStatus,_tmpEndTimestamp);
          } else {
            _result = null;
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

  private void __fetchRelationshipAnimalAsdamidevhunting_appdataanimalEntityAnimal(
      final LongSparseArray<ArrayList<Animal>> _map) {
    // Nothing to look up when the joined read found no ids.
    if (_map.isEmpty()) {
      return;
    }
    // A map with more keys than the bind limit is split into parts, and a recursive call handles
    // each part through the small-map path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split into chunks so no query exceeds the bind parameter limit
      LongSparseArray<ArrayList<Animal>> _tmpInnerMap = new LongSparseArray<ArrayList<Animal>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Inner maps hold the caller's own list objects, so rows added during a part's call land
        // in the original lists. Example with a limit of 999 and 2100 keys: calls for 999, 999,
        // then 102 keys.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipAnimalAsdamidevhunting_appdataanimalEntityAnimal(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Animal>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial part; when the key count is an exact multiple of the limit nothing
      // is left and this is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipAnimalAsdamidevhunting_appdataanimalEntityAnimal(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one IN list with a placeholder per key; for example, 3 keys give IN(?,?,?).
    _stringBuilder.append("SELECT `id`,`hunt_id`,`animal_id` FROM `Animal` WHERE `hunt_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's key order starting at index 1, matching the placeholders one to
    // one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Looked up without throwing; if hunt_id is absent the method returns with the lists left
      // empty, and finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "hunt_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAssociationId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssociationId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hunt_id");
      final int _cursorIndexOfAnimalId = CursorUtil.getColumnIndexOrThrow(_cursor, "animal_id");
      while(_cursor.moveToNext()) {
        // Rows whose hunt_id is NULL or not in the map are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Animal> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Animal _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAssociationId1);
            final long _tmpHuntId;
            _tmpHuntId = _cursor.getLong(_cursorIndexOfAssociationId2);
            final int _tmpAnimalId;
            _tmpAnimalId = _cursor.getInt(_cursorIndexOfAnimalId);
            // Animal is built from id, hunt_id and animal_id in that order.
            _item_1 = new Animal(_tmpId,_tmpHuntId,_tmpAnimalId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipHuntPointAsdamidevhunting_appdataanimalEntityHuntPoint(
      final LongSparseArray<ArrayList<HuntPoint>> _map) {
    // Same flow as the Animal fetcher, applied to HuntPoint rows.
    if (_map.isEmpty()) {
      return;
    }
    // Splitting mirrors the Animal fetcher, so each IN query stays within the bind limit and the
    // parts share the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split into chunks so no query exceeds the bind parameter limit
      LongSparseArray<ArrayList<HuntPoint>> _tmpInnerMap = new LongSparseArray<ArrayList<HuntPoint>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipHuntPointAsdamidevhunting_appdataanimalEntityHuntPoint(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<HuntPoint>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining keys that did not fill a whole part.
      if(_tmpIndex > 0) {
        __fetchRelationshipHuntPointAsdamidevhunting_appdataanimalEntityHuntPoint(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects all six HuntPoint columns for every key in one query.
    _stringBuilder.append("SELECT `id`,`hunt_id`,`lat`,`lng`,`type`,`group_index` FROM `HuntPoint` WHERE `hunt_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // If the cursor has no hunt_id column, the lists stay empty and finally still closes the
      // cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "hunt_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHuntId = CursorUtil.getColumnIndexOrThrow(_cursor, "hunt_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<HuntPoint> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final HuntPoint _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpHuntId;
            _tmpHuntId = _cursor.getLong(_cursorIndexOfHuntId);
            final String _tmpLat;
            // Coordinates are read as strings, as stored.
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            final HuntType _tmpType;
            final Integer _tmp;
            // A NULL type reaches the converter as a null Integer instead of being read with
            // getInt.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = __huntTypeConverter.getType(_tmp);
            final int _tmpGroupIndex;
            _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
            // Field order: id, hunt_id, lat, lng, type, group_index.
            _item_1 = new HuntPoint(_tmpId,_tmpHuntId,_tmpLat,_tmpLng,_tmpType,_tmpGroupIndex);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
