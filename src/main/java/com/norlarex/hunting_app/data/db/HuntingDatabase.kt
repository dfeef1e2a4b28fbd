/*
 * Declares the app's Room database: nine entity tables at schema version 20 with schema export on,
 * the type converters Room applies to entity columns, and one abstract accessor per DAO, which
 * Room implements. The companion object holds step migrations 17→18, 18→19 and 19→20. An installed
 * database at an older version upgrades only if these are registered on the database builder,
 * applied in version order. Each step must leave the tables exactly as the entities describe them
 * at the target version.
 */
package com.norlarex.hunting_app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.norlarex.hunting_app.data.db.converters.AdStateConvertor
import com.norlarex.hunting_app.data.db.converters.CampaignPicturePositionConvertor
import com.norlarex.hunting_app.data.db.converters.DateConverters
import com.norlarex.hunting_app.data.db.converters.HuntConvertors
import com.norlarex.hunting_app.data.db.converters.HuntTypeConverter
import com.norlarex.hunting_app.data.db.converters.ReservationConverter
import com.norlarex.hunting_app.data.db.converters.StringArrayConverter
import com.norlarex.hunting_app.data.db.dao.AdDao
import com.norlarex.hunting_app.data.db.dao.AnimalDao
import com.norlarex.hunting_app.data.db.dao.AssociationDao
import com.norlarex.hunting_app.data.db.dao.HuntDao
import com.norlarex.hunting_app.data.db.dao.HuntPointDao
import com.norlarex.hunting_app.data.db.dao.HuntingGroundDao
import com.norlarex.hunting_app.data.db.dao.ReservationDao
import com.norlarex.hunting_app.data.db.dao.ShotAnimalDao
import com.norlarex.hunting_app.data.db.dao.SpotDao
import com.norlarex.hunting_app.data.db.entity.Ad
import com.norlarex.hunting_app.data.db.entity.Animal
import com.norlarex.hunting_app.data.db.entity.Association
import com.norlarex.hunting_app.data.db.entity.GroundPoint
import com.norlarex.hunting_app.data.db.entity.Hunt
import com.norlarex.hunting_app.data.db.entity.HuntPoint
import com.norlarex.hunting_app.data.db.entity.ShotAnimal
import com.norlarex.hunting_app.data.db.entity.Spot
import com.norlarex.hunting_app.data.db.entity.SpotReservation

/**
 * Any change to these entities needs version raised and a Migration from the previous version, or
 * opening an existing database fails Room's schema check.
 */
@Database(
    entities = [Association::class, SpotReservation::class, Spot::class, GroundPoint::class,
        Hunt::class, Animal::class, HuntPoint::class, ShotAnimal::class, Ad::class],
    version = 20, exportSchema = true)
/**
 * These converters apply to the whole database, so every entity field of a converted type is
 * stored in the same form in every table.
 */
@TypeConverters(
    DateConverters::class,
    ReservationConverter::class,
    HuntTypeConverter::class,
    HuntConvertors::class,
    StringArrayConverter::class,
    AdStateConvertor::class,
    CampaignPicturePositionConvertor::class)
abstract class HuntingDatabase : RoomDatabase() {

    abstract fun associationDao(): AssociationDao
    abstract fun reservationDao(): ReservationDao
    abstract fun spotDao(): SpotDao
    abstract fun huntingGround(): HuntingGroundDao
    abstract fun huntDao(): HuntDao
    abstract fun animalDao(): AnimalDao
    abstract fun huntPoint(): HuntPointDao
    abstract fun shotAnimal(): ShotAnimalDao
    abstract fun ads(): AdDao

    companion object {

        /**
         * Adds the admin email list as a non-null TEXT column; SQLite fills rows already in the
         * table with '[]', an empty JSON array.
         */
        val MIGRATION_17_TO_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `Association` " +
                            "ADD COLUMN `adminEmails` TEXT NOT NULL DEFAULT '[]'"
                )
            }
        }

        val MIGRATION_18_TO_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to a table with rows needs a DEFAULT, so existing
                // reservations get an empty comment.
                database.execSQL(
                    "ALTER TABLE `SpotReservation` " +
                            "ADD COLUMN `comment` TEXT NOT NULL DEFAULT ''"
                )
                // Creates ShotAnimal as Room expects it at version 19: column names, types,
                // nullability and the foreign key must match the entity, or Room's check after
                // migrating fails. ON DELETE CASCADE declares that an association's shot animals
                // go when its Association row is deleted.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ShotAnimal` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`shot_animal_id` INTEGER NOT NULL, " +
                            "`association_id` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "`date` INTEGER NOT NULL, " +
                            "`comment` TEXT NOT NULL, " +
                            "`my_shot` INTEGER NOT NULL, " +
                            "`lat` REAL NOT NULL, " +
                            "`lng` REAL NOT NULL, " +
                            "FOREIGN KEY(`association_id`) REFERENCES `Association`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
                // Room's schema check compares indices too, so these index names must equal the
                // names Room derives for the entity's indices.
                database.execSQL(
                    "CREATE UNIQUE INDEX `index_ShotAnimal_id` " +
                            "ON `ShotAnimal` " +
                            "(`id`)"
                )
                // Indexing association_id lets lookups by association and cascaded deletes find
                // rows without scanning the whole table.
                database.execSQL(
                    "CREATE " +
                            " INDEX `index_ShotAnimal_association_id` " +
                            "ON `ShotAnimal` (`association_id`)"
                )
            }
        }

        /**
         * Adds the Ad table, keyed by adId as a plain INTEGER primary key without AUTOINCREMENT,
         * so each row's key is the value inserted; nextShowDate is the only nullable column.
         */
        val MIGRATION_19_TO_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Ad` " +
                            "(`adId` INTEGER NOT NULL, " +
                            "`validFrom` INTEGER NOT NULL, " +
                            "`validTo` INTEGER NOT NULL, " +
                            "`picturePosition` TEXT NOT NULL, " +
                            "`crossColor` TEXT NOT NULL, " +
                            "`state` TEXT NOT NULL, " +
                            "`nextShowDate` INTEGER, " +
                            "PRIMARY KEY(`adId`))"
                )
            }
        }
    }

}
