/*
 * Room database implementation for a translation cache with two tables. original_text holds source
 * strings that are unique per text and source language, and translation_cache holds at most one
 * translation per original row and target language, removed by cascade along with its original.
 * createOpenHelper wires a version 1 delegate that creates the tables, turns on foreign keys at
 * each open and compares the live schema against the expected table info. The DAO is built on
 * first request and shared afterwards, and the invalidation tracker watches both tables.
 */
package com.obvomex.baselibrary.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import dao.TranslationDao;
import dao.TranslationDaoImpl;

public final class LanguageDatabase_Impl extends LanguageDatabase {
  /**
   * Volatile so that a DAO published inside the lock is seen fully built by threads that read it
   * outside the lock.
   */
  public volatile TranslationDaoImpl _translationDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Passes no shadow tables or views, so only writes to these two tables trigger invalidation.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "original_text","translation_cache");
  }

  @Override
  public final void clearAllTables() {
    // Fails on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks until commit, so the order of the two deletes cannot break the
      // constraint midway; once both tables are empty, the commit has nothing to violate.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `original_text`");
      _db.execSQL("DELETE FROM `translation_cache`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even when a delete throws; without setTransactionSuccessful, the
      // deletes are rolled back.
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file before VACUUM shrinks it;
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it is registered with an empty list.
    _typeConvertersMap.put(TranslationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final TranslationDao getTranslationDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDaoImpl(this);
        }
        return _translationDao;
      }
    }
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 schema. The identity hash that table creation writes into room_master_table
    // matches the first hash passed below, and Room compares the stored value on open to detect
    // schema changes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `original_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `sourceLang` TEXT NOT NULL)");
        // The unique index makes (text, sourceLang) a key, so inserting the same text twice for
        // one language conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_original_text_text_sourceLang` ON `original_text` (`text`, `sourceLang`)");
        // ON DELETE CASCADE removes a row's translations when its original_text row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `translation_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originalTextId` INTEGER NOT NULL, `translatedText` TEXT NOT NULL, `targetLang` TEXT NOT NULL, FOREIGN KEY(`originalTextId`) REFERENCES `original_text`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // At most one cached translation per original text and target language.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_translation_cache_originalTextId_targetLang` ON `translation_cache` (`originalTextId`, `targetLang`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3937f429fcd4650c9de209d9e1795025')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `original_text`");
        db.execSQL("DROP TABLE IF EXISTS `translation_cache`");
        final List<? extends RoomDatabase.Callback> _callbacks = LanguageDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = LanguageDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        LanguageDatabase_Impl.this.mDatabase = db;
        // SQLite leaves foreign keys off per connection, so they are switched on at each open;
        // without this the cascade above would not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        LanguageDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = LanguageDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each column entry gives the name, SQL type, not-null flag and primary key position (1
        // for id, 0 otherwise). The expected info must equal what TableInfo.read finds, and the
        // first mismatch returns a failure whose message shows both.
        final HashMap<String, TableInfo.Column> _columnsOriginalText = new HashMap<String, TableInfo.Column>(3);
        _columnsOriginalText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOriginalText.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsOriginalText.put("sourceLang", new TableInfo.Column("sourceLang", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysOriginalText = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesOriginalText = new HashSet<TableInfo.Index>(1);
        _indicesOriginalText.add(new TableInfo.Index("index_original_text_text_sourceLang", true, Arrays.asList("text", "sourceLang"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoOriginalText = new TableInfo("original_text", _columnsOriginalText, _foreignKeysOriginalText, _indicesOriginalText);
        final TableInfo _existingOriginalText = TableInfo.read(db, "original_text");
        if (!_infoOriginalText.equals(_existingOriginalText)) {
          return new RoomOpenHelper.ValidationResult(false, "original_text(com.obvomex.baselibrary.database.OriginalTextEntity).\n Expected:\n"
                  + _infoOriginalText + "\n Found:\n" + _existingOriginalText);
        }
        final HashMap<String, TableInfo.Column> _columnsTranslationCache = new HashMap<String, TableInfo.Column>(4);
        _columnsTranslationCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTranslationCache.put("originalTextId", new TableInfo.Column("originalTextId", "INTEGER", true, 0, null, 1));
        _columnsTranslationCache.put("translatedText", new TableInfo.Column("translatedText", "TEXT", true, 0, null, 1));
        _columnsTranslationCache.put("targetLang", new TableInfo.Column("targetLang", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTranslationCache = new HashSet(1);
        // Expects ON DELETE CASCADE and ON UPDATE NO ACTION, matching the CREATE statement, so
        // changing one without the other fails validation.
        _foreignKeysTranslationCache.add(new TableInfo.ForeignKey("original_text", "CASCADE", "NO ACTION", Arrays.asList("originalTextId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTranslationCache = new HashSet<TableInfo.Index>(1);
        _indicesTranslationCache.add(new TableInfo.Index("index_translation_cache_originalTextId_targetLang", true, Arrays.asList("originalTextId", "targetLang"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTranslationCache = new TableInfo("translation_cache", _columnsTranslationCache, _foreignKeysTranslationCache, _indicesTranslationCache);
        final TableInfo _existingTranslationCache = TableInfo.read(db, "translation_cache");
        if (!_infoTranslationCache.equals(_existingTranslationCache)) {
          return new RoomOpenHelper.ValidationResult(false, "translation_cache(com.obvomex.baselibrary.database.TranslationEntity).\n Expected:\n"
                  + _infoTranslationCache + "\n Found:\n" + _existingTranslationCache);
        }
        // Reached only when both tables match their expected columns, foreign keys and indexes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3937f429fcd4650c9de209d9e1795025", "5473d69e494b758fdbe7e61b6bd10484");
    final Context _context = config.context;
    // Throws if the configuration carries no context.
    Intrinsics.checkNotNull(_context, "context");
    final String _name = config.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The helper comes from the configured factory, and the open callback above drives creation
    // and validation of the database file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
