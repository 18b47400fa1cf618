package com.obvomex.baselibrary.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import storage.CachedTranslation
import storage.TranslationDao
import storage.TranslationEntity

/** The on-device translation cache ("language-database"); Room builds [LanguageDatabase_Impl]. */
@Database(entities = [TranslationEntity::class, CachedTranslation::class], version = 1, exportSchema = false)
abstract class LanguageDatabase : RoomDatabase() {
    abstract fun translationDao(): TranslationDao

    companion object {
        @Volatile private var instance: LanguageDatabase? = null

        fun getInstance(context: Context): LanguageDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, LanguageDatabase::class.java,
                "language-database").build().also { instance = it }
        }
    }
}
