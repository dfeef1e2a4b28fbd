/*
 * Implements the Room database behind HuntingDatabase: it creates, checks and clears nine SQLite
 * tables and hands out lazily built DAOs. createOpenHelper builds a RoomOpenHelper whose delegate
 * drives the schema lifecycle: createAllTables for a new file, validateMigration after migrations,
 * and onOpen on each open. onOpen stores the connection in mDatabase, turns on foreign keys and
 * starts the invalidation tracker. createInvalidationTracker names the same nine tables, so
 * observers hear of writes to any of them. clearAllTables empties every table in one transaction
 * and then compacts the file, and each DAO accessor passes this object to the DAO it builds.
 */
package com.norlarex.hunting_app.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norlarex.hunting_app.data.db.dao.AdDao;
import com.norlarex.hunting_app.data.db.dao.AdDao_Impl;
import com.norlarex.hunting_app.data.db.dao.AnimalDao;
import com.norlarex.hunting_app.data.db.dao.AnimalDao_Impl;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.dao.AssociationDao_Impl;
import com.norlarex.hunting_app.data.db.dao.HuntDao;
import com.norlarex.hunting_app.data.db.dao.HuntDao_Impl;
import com.norlarex.hunting_app.data.db.dao.HuntPointDao;
import com.norlarex.hunting_app.data.db.dao.HuntPointDao_Impl;
import com.norlarex.hunting_app.data.db.dao.HuntingGroundDao;
import com.norlarex.hunting_app.data.db.dao.HuntingGroundDao_Impl;
import com.norlarex.hunting_app.data.db.dao.ReservationDao;
import com.norlarex.hunting_app.data.db.dao.ReservationDao_Impl;
import com.norlarex.hunting_app.data.db.dao.ShotAnimalDao;
import com.norlarex.hunting_app.data.db.dao.ShotAnimalDao_Impl;
import com.norlarex.hunting_app.data.db.dao.SpotDao;
import com.norlarex.hunting_app.data.db.dao.SpotDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class; its DAO fields start null and are filled on first use by the matching
 * accessor below, while the schema steps run through the open helper built in createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HuntingDatabase_Impl extends HuntingDatabase {
  // Cache for the accessor's DAO; volatile so a thread that reads it without the lock sees a fully
  // constructed instance published by another thread inside the synchronized block; the eight
  // fields below work the same way.
  private volatile AssociationDao _associationDao;

  private volatile ReservationDao _reservationDao;

  private volatile SpotDao _spotDao;

  private volatile HuntingGroundDao _huntingGroundDao;

  private volatile HuntDao _huntDao;

  private volatile AnimalDao _animalDao;

  private volatile HuntPointDao _huntPointDao;

  private volatile ShotAnimalDao _shotAnimalDao;

  private volatile AdDao _adDao;

  // Builds the open helper but does not open the database; the callback's methods only run later,
  // when the helper first opens a connection.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets 20 as its schema version; the two strings after it are the identity hashes
    // RoomOpenHelper compares with the row in room_master_table when opening, and the first must
    // equal the value inserted at the end of createAllTables, or an existing file is treated as a
    // schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Root table: Spot, GroundPoint, Hunt and ShotAnimal all reference Association.id, so
        // deleting an association cascades into them; adminEmails is a single TEXT column, not a
        // separate table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Association` (`id` INTEGER NOT NULL, `country_id` TEXT NOT NULL, `name` TEXT NOT NULL, `country` TEXT NOT NULL, `member_code` TEXT NOT NULL, `guest_code` TEXT NOT NULL, `edited` INTEGER NOT NULL, `adminEmails` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Reservations hang off Spot with ON DELETE CASCADE, so removing a spot removes its
        // reservations; date_from and date_to are stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpotReservation` (`id` INTEGER NOT NULL, `spot_id` INTEGER NOT NULL, `username` TEXT NOT NULL, `reservation_type` INTEGER NOT NULL, `date_from` INTEGER NOT NULL, `date_to` INTEGER NOT NULL, `my_reservation` INTEGER NOT NULL, `comment` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`spot_id`) REFERENCES `Spot`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Plain, non-unique index on id; validateMigration declares it the same way, with unique
        // set to false, and the two must keep matching.
        _db.execSQL("CREATE  INDEX `index_SpotReservation_id` ON `SpotReservation` (`id`)");
        _db.execSQL("CREATE  INDEX `index_SpotReservation_spot_id` ON `SpotReservation` (`spot_id`)");
        // Chain example: deleting Association row 5 deletes its Spot rows, and each of those
        // deletes its SpotReservation rows, as long as foreign keys are enabled on the connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Spot` (`id` INTEGER NOT NULL, `association_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`association_id`) REFERENCES `Association`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX `index_Spot_id` ON `Spot` (`id`)");
        _db.execSQL("CREATE  INDEX `index_Spot_association_id` ON `Spot` (`association_id`)");
        // Composite primary key ordered latitude, longitude, association_id, so one coordinate
        // pair may appear once per association; as TEXT the coordinates compare as strings, so
        // "48.1" and "48.10" count as different points.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroundPoint` (`association_id` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `association_id`), FOREIGN KEY(`association_id`) REFERENCES `Association`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_GroundPoint_latitude` ON `GroundPoint` (`latitude`)");
        _db.execSQL("CREATE  INDEX `index_GroundPoint_longitude` ON `GroundPoint` (`longitude`)");
        // endDate is the only nullable column in Hunt; Animal and HuntPoint cascade from Hunt, so
        // deleting an association reaches them two levels down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hunt` (`id` INTEGER NOT NULL, `association_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `endDate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`association_id`) REFERENCES `Association`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX `index_Hunt_id` ON `Hunt` (`id`)");
        _db.execSQL("CREATE  INDEX `index_Hunt_association_id` ON `Hunt` (`association_id`)");
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; animal_id is a separate
        // column from this local id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Animal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hunt_id` INTEGER NOT NULL, `animal_id` INTEGER NOT NULL, FOREIGN KEY(`hunt_id`) REFERENCES `Hunt`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX `index_Animal_id` ON `Animal` (`id`)");
        _db.execSQL("CREATE  INDEX `index_Animal_hunt_id` ON `Animal` (`hunt_id`)");
        // Unlike Spot and ShotAnimal, which store lat and lng as REAL, this table stores them as
        // TEXT; group_index and type are plain integers with no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HuntPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hunt_id` INTEGER NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `type` INTEGER NOT NULL, `group_index` INTEGER NOT NULL, FOREIGN KEY(`hunt_id`) REFERENCES `Hunt`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX `index_HuntPoint_id` ON `HuntPoint` (`id`)");
        _db.execSQL("CREATE  INDEX `index_HuntPoint_hunt_id` ON `HuntPoint` (`hunt_id`)");
        // The local id is auto-assigned, while shot_animal_id is a separate required integer, so
        // two rows may carry the same shot_animal_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShotAnimal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shot_animal_id` INTEGER NOT NULL, `association_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `comment` TEXT NOT NULL, `my_shot` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, FOREIGN KEY(`association_id`) REFERENCES `Association`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX `index_ShotAnimal_id` ON `ShotAnimal` (`id`)");
        _db.execSQL("CREATE  INDEX `index_ShotAnimal_association_id` ON `ShotAnimal` (`association_id`)");
        // Standalone table with no foreign keys or extra indices; nextShowDate is its only
        // nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ad` (`adId` INTEGER NOT NULL, `validFrom` INTEGER NOT NULL, `validTo` INTEGER NOT NULL, `picturePosition` TEXT NOT NULL, `crossColor` TEXT NOT NULL, `state` TEXT NOT NULL, `nextShowDate` INTEGER, PRIMARY KEY(`adId`))");
        // Room's bookkeeping table; the fixed row id 42 holds the identity hash that
        // RoomOpenHelper reads on later opens, and INSERT OR REPLACE keeps exactly one such row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3448e86ebade82c457b3f18ea3dfae5e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Association`");
        _db.execSQL("DROP TABLE IF EXISTS `SpotReservation`");
        _db.execSQL("DROP TABLE IF EXISTS `Spot`");
        _db.execSQL("DROP TABLE IF EXISTS `GroundPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `Hunt`");
        _db.execSQL("DROP TABLE IF EXISTS `Animal`");
        _db.execSQL("DROP TABLE IF EXISTS `HuntPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `ShotAnimal`");
        _db.execSQL("DROP TABLE IF EXISTS `Ad`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, type affinity, a notNull flag and its primary-key position,
        // which is 1 for a single-column key and 0 for a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsAssociation = new HashMap<String, TableInfo.Column>(8);
        _columnsAssociation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAssociation.put("country_id", new TableInfo.Column("country_id", "TEXT", true, 0));
        _columnsAssociation.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAssociation.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsAssociation.put("member_code", new TableInfo.Column("member_code", "TEXT", true, 0));
        _columnsAssociation.put("guest_code", new TableInfo.Column("guest_code", "TEXT", true, 0));
        _columnsAssociation.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0));
        _columnsAssociation.put("adminEmails", new TableInfo.Column("adminEmails", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssociation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssociation = new TableInfo("Association", _columnsAssociation, _foreignKeysAssociation, _indicesAssociation);
        final TableInfo _existingAssociation = TableInfo.read(_db, "Association");
        // A single difference, such as a changed type, nullability or index, makes equals false
        // and stops the database from opening.
        if (! _infoAssociation.equals(_existingAssociation)) {
          throw new IllegalStateException("Migration didn't properly handle Association(com.norlarex.hunting_app.data.db.entity.Association).\n"
                  + " Expected:\n" + _infoAssociation + "\n"
                  + " Found:\n" + _existingAssociation);
        }
        final HashMap<String, TableInfo.Column> _columnsSpotReservation = new HashMap<String, TableInfo.Column>(8);
        _columnsSpotReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSpotReservation.put("spot_id", new TableInfo.Column("spot_id", "INTEGER", true, 0));
        _columnsSpotReservation.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        _columnsSpotReservation.put("reservation_type", new TableInfo.Column("reservation_type", "INTEGER", true, 0));
        _columnsSpotReservation.put("date_from", new TableInfo.Column("date_from", "INTEGER", true, 0));
        _columnsSpotReservation.put("date_to", new TableInfo.Column("date_to", "INTEGER", true, 0));
        _columnsSpotReservation.put("my_reservation", new TableInfo.Column("my_reservation", "INTEGER", true, 0));
        _columnsSpotReservation.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpotReservation = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the referenced table, onDelete, onUpdate, the local columns and the
        // referenced columns, matching ON DELETE CASCADE ON UPDATE NO ACTION in the CREATE
        // statement.
        _foreignKeysSpotReservation.add(new TableInfo.ForeignKey("Spot", "CASCADE", "NO ACTION",Arrays.asList("spot_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSpotReservation = new HashSet<TableInfo.Index>(2);
        _indicesSpotReservation.add(new TableInfo.Index("index_SpotReservation_id", false, Arrays.asList("id")));
        _indicesSpotReservation.add(new TableInfo.Index("index_SpotReservation_spot_id", false, Arrays.asList("spot_id")));
        final TableInfo _infoSpotReservation = new TableInfo("SpotReservation", _columnsSpotReservation, _foreignKeysSpotReservation, _indicesSpotReservation);
        final TableInfo _existingSpotReservation = TableInfo.read(_db, "SpotReservation");
        if (! _infoSpotReservation.equals(_existingSpotReservation)) {
          throw new IllegalStateException("Migration didn't properly handle SpotReservation(com.norlarex.hunting_app.data.db.entity.SpotReservation).\n"
                  + " Expected:\n" + _infoSpotReservation + "\n"
                  + " Found:\n" + _existingSpotReservation);
        }
        final HashMap<String, TableInfo.Column> _columnsSpot = new HashMap<String, TableInfo.Column>(5);
        _columnsSpot.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSpot.put("association_id", new TableInfo.Column("association_id", "INTEGER", true, 0));
        _columnsSpot.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSpot.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsSpot.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpot = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSpot.add(new TableInfo.ForeignKey("Association", "CASCADE", "NO ACTION",Arrays.asList("association_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSpot = new HashSet<TableInfo.Index>(2);
        // The unique flag here must match CREATE UNIQUE INDEX for index_Spot_id; for
        // SpotReservation both its indices are false.
        _indicesSpot.add(new TableInfo.Index("index_Spot_id", true, Arrays.asList("id")));
        _indicesSpot.add(new TableInfo.Index("index_Spot_association_id", false, Arrays.asList("association_id")));
        final TableInfo _infoSpot = new TableInfo("Spot", _columnsSpot, _foreignKeysSpot, _indicesSpot);
        final TableInfo _existingSpot = TableInfo.read(_db, "Spot");
        if (! _infoSpot.equals(_existingSpot)) {
          throw new IllegalStateException("Migration didn't properly handle Spot(com.norlarex.hunting_app.data.db.entity.Spot).\n"
                  + " Expected:\n" + _infoSpot + "\n"
                  + " Found:\n" + _existingSpot);
        }
        final HashMap<String, TableInfo.Column> _columnsGroundPoint = new HashMap<String, TableInfo.Column>(3);
        // Key positions 3, 1 and 2 follow the PRIMARY KEY(latitude, longitude, association_id)
        // order, not the put order, which does not matter in a HashMap.
        _columnsGroundPoint.put("association_id", new TableInfo.Column("association_id", "INTEGER", true, 3));
        _columnsGroundPoint.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 1));
        _columnsGroundPoint.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroundPoint = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroundPoint.add(new TableInfo.ForeignKey("Association", "CASCADE", "NO ACTION",Arrays.asList("association_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGroundPoint = new HashSet<TableInfo.Index>(2);
        _indicesGroundPoint.add(new TableInfo.Index("index_GroundPoint_latitude", false, Arrays.asList("latitude")));
        _indicesGroundPoint.add(new TableInfo.Index("index_GroundPoint_longitude", false, Arrays.asList("longitude")));
        final TableInfo _infoGroundPoint = new TableInfo("GroundPoint", _columnsGroundPoint, _foreignKeysGroundPoint, _indicesGroundPoint);
        final TableInfo _existingGroundPoint = TableInfo.read(_db, "GroundPoint");
        if (! _infoGroundPoint.equals(_existingGroundPoint)) {
          throw new IllegalStateException("Migration didn't properly handle GroundPoint(com.norlarex.hunting_app.data.db.entity.GroundPoint).\n"
                  + " Expected:\n" + _infoGroundPoint + "\n"
                  + " Found:\n" + _existingGroundPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsHunt = new HashMap<String, TableInfo.Column>(5);
        _columnsHunt.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHunt.put("association_id", new TableInfo.Column("association_id", "INTEGER", true, 0));
        _columnsHunt.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsHunt.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        // notNull is false because endDate was created without NOT NULL; making one side required
        // without the other fails validation.
        _columnsHunt.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHunt = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHunt.add(new TableInfo.ForeignKey("Association", "CASCADE", "NO ACTION",Arrays.asList("association_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHunt = new HashSet<TableInfo.Index>(2);
        _indicesHunt.add(new TableInfo.Index("index_Hunt_id", true, Arrays.asList("id")));
        _indicesHunt.add(new TableInfo.Index("index_Hunt_association_id", false, Arrays.asList("association_id")));
        final TableInfo _infoHunt = new TableInfo("Hunt", _columnsHunt, _foreignKeysHunt, _indicesHunt);
        final TableInfo _existingHunt = TableInfo.read(_db, "Hunt");
        if (! _infoHunt.equals(_existingHunt)) {
          throw new IllegalStateException("Migration didn't properly handle Hunt(com.norlarex.hunting_app.data.db.entity.Hunt).\n"
                  + " Expected:\n" + _infoHunt + "\n"
                  + " Found:\n" + _existingHunt);
        }
        final HashMap<String, TableInfo.Column> _columnsAnimal = new HashMap<String, TableInfo.Column>(3);
        _columnsAnimal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAnimal.put("hunt_id", new TableInfo.Column("hunt_id", "INTEGER", true, 0));
        _columnsAnimal.put("animal_id", new TableInfo.Column("animal_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnimal = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAnimal.add(new TableInfo.ForeignKey("Hunt", "CASCADE", "NO ACTION",Arrays.asList("hunt_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAnimal = new HashSet<TableInfo.Index>(2);
        _indicesAnimal.add(new TableInfo.Index("index_Animal_id", true, Arrays.asList("id")));
        _indicesAnimal.add(new TableInfo.Index("index_Animal_hunt_id", false, Arrays.asList("hunt_id")));
        final TableInfo _infoAnimal = new TableInfo("Animal", _columnsAnimal, _foreignKeysAnimal, _indicesAnimal);
        final TableInfo _existingAnimal = TableInfo.read(_db, "Animal");
        if (! _infoAnimal.equals(_existingAnimal)) {
          throw new IllegalStateException("Migration didn't properly handle Animal(com.norlarex.hunting_app.data.db.entity.Animal).\n"
                  + " Expected:\n" + _infoAnimal + "\n"
                  + " Found:\n" + _existingAnimal);
        }
        final HashMap<String, TableInfo.Column> _columnsHuntPoint = new HashMap<String, TableInfo.Column>(6);
        _columnsHuntPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHuntPoint.put("hunt_id", new TableInfo.Column("hunt_id", "INTEGER", true, 0));
        _columnsHuntPoint.put("lat", new TableInfo.Column("lat", "TEXT", true, 0));
        _columnsHuntPoint.put("lng", new TableInfo.Column("lng", "TEXT", true, 0));
        _columnsHuntPoint.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsHuntPoint.put("group_index", new TableInfo.Column("group_index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHuntPoint = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHuntPoint.add(new TableInfo.ForeignKey("Hunt", "CASCADE", "NO ACTION",Arrays.asList("hunt_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHuntPoint = new HashSet<TableInfo.Index>(2);
        _indicesHuntPoint.add(new TableInfo.Index("index_HuntPoint_id", true, Arrays.asList("id")));
        _indicesHuntPoint.add(new TableInfo.Index("index_HuntPoint_hunt_id", false, Arrays.asList("hunt_id")));
        final TableInfo _infoHuntPoint = new TableInfo("HuntPoint", _columnsHuntPoint, _foreignKeysHuntPoint, _indicesHuntPoint);
        final TableInfo _existingHuntPoint = TableInfo.read(_db, "HuntPoint");
        if (! _infoHuntPoint.equals(_existingHuntPoint)) {
          throw new IllegalStateException("Migration didn't properly handle HuntPoint(com.norlarex.hunting_app.data.db.entity.HuntPoint).\n"
                  + " Expected:\n" + _infoHuntPoint + "\n"
                  + " Found:\n" + _existingHuntPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsShotAnimal = new HashMap<String, TableInfo.Column>(10);
        _columnsShotAnimal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShotAnimal.put("shot_animal_id", new TableInfo.Column("shot_animal_id", "INTEGER", true, 0));
        _columnsShotAnimal.put("association_id", new TableInfo.Column("association_id", "INTEGER", true, 0));
        _columnsShotAnimal.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsShotAnimal.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsShotAnimal.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsShotAnimal.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsShotAnimal.put("my_shot", new TableInfo.Column("my_shot", "INTEGER", true, 0));
        _columnsShotAnimal.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsShotAnimal.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShotAnimal = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShotAnimal.add(new TableInfo.ForeignKey("Association", "CASCADE", "NO ACTION",Arrays.asList("association_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShotAnimal = new HashSet<TableInfo.Index>(2);
        _indicesShotAnimal.add(new TableInfo.Index("index_ShotAnimal_id", true, Arrays.asList("id")));
        _indicesShotAnimal.add(new TableInfo.Index("index_ShotAnimal_association_id", false, Arrays.asList("association_id")));
        final TableInfo _infoShotAnimal = new TableInfo("ShotAnimal", _columnsShotAnimal, _foreignKeysShotAnimal, _indicesShotAnimal);
        final TableInfo _existingShotAnimal = TableInfo.read(_db, "ShotAnimal");
        if (! _infoShotAnimal.equals(_existingShotAnimal)) {
          throw new IllegalStateException("Migration didn't properly handle ShotAnimal(com.norlarex.hunting_app.data.db.entity.ShotAnimal).\n"
                  + " Expected:\n" + _infoShotAnimal + "\n"
                  + " Found:\n" + _existingShotAnimal);
        }
        // Ad has no foreign keys or indices, so both sets are empty and only the columns and
        // primary key are compared.
        final HashMap<String, TableInfo.Column> _columnsAd = new HashMap<String, TableInfo.Column>(7);
        _columnsAd.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1));
        _columnsAd.put("validFrom", new TableInfo.Column("validFrom", "INTEGER", true, 0));
        _columnsAd.put("validTo", new TableInfo.Column("validTo", "INTEGER", true, 0));
        _columnsAd.put("picturePosition", new TableInfo.Column("picturePosition", "TEXT", true, 0));
        _columnsAd.put("crossColor", new TableInfo.Column("crossColor", "TEXT", true, 0));
        _columnsAd.put("state", new TableInfo.Column("state", "TEXT", true, 0));
        _columnsAd.put("nextShowDate", new TableInfo.Column("nextShowDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAd = new TableInfo("Ad", _columnsAd, _foreignKeysAd, _indicesAd);
        final TableInfo _existingAd = TableInfo.read(_db, "Ad");
        if (! _infoAd.equals(_existingAd)) {
          throw new IllegalStateException("Migration didn't properly handle Ad(com.norlarex.hunting_app.data.db.entity.Ad).\n"
                  + " Expected:\n" + _infoAd + "\n"
                  + " Found:\n" + _existingAd);
        }
      }
    }, "3448e86ebade82c457b3f18ea3dfae5e", "94bea8c1dcf5d6dd94067b87b1ac7599");
    // The name comes from the Room configuration; the framework helper treats a null name as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper; the
    // callback runs when that helper first opens a connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Association","SpotReservation","Spot","GroundPoint","Hunt","Animal","HuntPoint","ShotAnimal","Ad");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // SQLite resets defer_foreign_keys at each commit or rollback, so no matching reset is
        // needed in the finally block.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // All nine tables are deleted explicitly because on older versions foreign keys are off and
      // nothing cascades; with them on, deleting Association first already cascades into its child
      // tables, and the later deletes clear what remains.
      _db.execSQL("DELETE FROM `Association`");
      _db.execSQL("DELETE FROM `SpotReservation`");
      _db.execSQL("DELETE FROM `Spot`");
      _db.execSQL("DELETE FROM `GroundPoint`");
      _db.execSQL("DELETE FROM `Hunt`");
      _db.execSQL("DELETE FROM `Animal`");
      _db.execSQL("DELETE FROM `HuntPoint`");
      _db.execSQL("DELETE FROM `ShotAnimal`");
      _db.execSQL("DELETE FROM `Ad`");
      // Only reached if every delete succeeded; otherwise endTransaction in the finally block
      // rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction and, on older versions, turns foreign keys
      // back on even when a delete threw.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint copies write-ahead log pages into the main file, and its cursor is closed
      // at once; VACUUM then shrinks the file, but it is skipped if an outer transaction is still
      // open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AssociationDao associationDao() {
    if (_associationDao != null) {
      return _associationDao;
    } else {
      synchronized(this) {
        if(_associationDao == null) {
          // Each DAO is built with this database object as its only constructor argument.
          _associationDao = new AssociationDao_Impl(this);
        }
        return _associationDao;
      }
    }
  }

  @Override
  public ReservationDao reservationDao() {
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ReservationDao_Impl(this);
        }
        return _reservationDao;
      }
    }
  }

  @Override
  public SpotDao spotDao() {
    if (_spotDao != null) {
      return _spotDao;
    } else {
      synchronized(this) {
        if(_spotDao == null) {
          _spotDao = new SpotDao_Impl(this);
        }
        return _spotDao;
      }
    }
  }

  @Override
  public HuntingGroundDao huntingGround() {
    if (_huntingGroundDao != null) {
      return _huntingGroundDao;
    } else {
      synchronized(this) {
        if(_huntingGroundDao == null) {
          _huntingGroundDao = new HuntingGroundDao_Impl(this);
        }
        return _huntingGroundDao;
      }
    }
  }

  @Override
  public HuntDao huntDao() {
    if (_huntDao != null) {
      return _huntDao;
    } else {
      synchronized(this) {
        if(_huntDao == null) {
          _huntDao = new HuntDao_Impl(this);
        }
        return _huntDao;
      }
    }
  }

  @Override
  public AnimalDao animalDao() {
    if (_animalDao != null) {
      return _animalDao;
    } else {
      synchronized(this) {
        if(_animalDao == null) {
          _animalDao = new AnimalDao_Impl(this);
        }
        return _animalDao;
      }
    }
  }

  @Override
  public HuntPointDao huntPoint() {
    if (_huntPointDao != null) {
      return _huntPointDao;
    } else {
      synchronized(this) {
        if(_huntPointDao == null) {
          _huntPointDao = new HuntPointDao_Impl(this);
        }
        return _huntPointDao;
      }
    }
  }

  @Override
  public ShotAnimalDao shotAnimal() {
    if (_shotAnimalDao != null) {
      return _shotAnimalDao;
    } else {
      synchronized(this) {
        if(_shotAnimalDao == null) {
          _shotAnimalDao = new ShotAnimalDao_Impl(this);
        }
        return _shotAnimalDao;
      }
    }
  }

  @Override
  public AdDao ads() {
    if (_adDao != null) {
      return _adDao;
    } else {
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new AdDao_Impl(this);
        }
        return _adDao;
      }
    }
  }
}
