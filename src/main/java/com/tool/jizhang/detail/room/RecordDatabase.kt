package com.tool.jizhang.detail.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tool.jizhang.MyApp

/**
 * Changing RecordEntity requires raising version and providing a migration, or Room fails when it
 * opens the database.
 */
@Database(entities = [RecordEntity::class], version = 1, exportSchema = false)
abstract class RecordDatabase : RoomDatabase() {

    abstract fun recordDao(): RecordDao


    companion object {
        private var INSTANCE: RecordDatabase? = null

        val recordDatabase: RecordDatabase
            @Synchronized get() {
                // The database is built on first access with the application context, then the
                // same instance is reused; one thread at a time checks and builds it.
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                        MyApp.sMyApplication,
                        RecordDatabase::class.java,
                        "RecordDatabaseName"
                    ).build()
                }
                return INSTANCE!!
            }
    }

}
