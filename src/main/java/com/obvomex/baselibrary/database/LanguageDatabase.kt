package com.obvomex.baselibrary.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.TranslationDao
import storage.CachedTranslation
import storage.TranslationEntity

/**
 * The translation cache: each original text once per source language (`original_text`) and its
 * translations, one per target language (`translation_cache`). Room builds it as
 * [LanguageDatabase_Impl] in the file `language-database`, one instance per process.
 */
@Database(entities = [TranslationEntity::class, CachedTranslation::class], version = 1, exportSchema = false)
abstract class LanguageDatabase : RoomDatabase() {
    abstract fun getTranslationDao(): TranslationDao

    companion object {
        @Volatile
        private var instance: LanguageDatabase? = null

        fun getInstance(context: Context): LanguageDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, LanguageDatabase::class.java, "language-database")
                .build().also { instance = it }
        }
    }
}
