package com.obvomex.baselibrary.database

import android.database.sqlite.SQLiteConstraintException
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.CachedTranslation
import storage.TranslationEntity

/**
 * The translation cache as LanguageUtils.translateAndCacheText walks it: look the original up,
 * store it when new, then look for and store its translation per target language.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageDatabaseTest {
    @Test
    fun translationIsMissedThenCachedPerTargetLanguage() = runBlocking(Dispatchers.IO) {
        val db = LanguageDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val dao = db.getTranslationDao()
        assertNull(dao.findTranslation("Hello", "en"))

        val id = dao.insertTranslation(TranslationEntity("Hello", "en", 0L))
        assertNull(dao.getTranslationById(id, "fr"))
        dao.insertCachedTranslation(CachedTranslation(id, "fr", "Bonjour"))

        assertEquals(id, dao.findTranslation("Hello", "en")?.id)
        assertNull(dao.findTranslation("Hello", "de"))
        assertEquals("Bonjour", dao.getTranslationById(id, "fr")?.translatedText)
        assertNull(dao.getTranslationById(id, "de"))

        dao.insertCachedTranslation(CachedTranslation(id, "fr", "Salut"))
        assertEquals("Salut", dao.getTranslationById(id, "fr")?.translatedText)
        try {
            dao.insertTranslation(TranslationEntity("Hello", "en", 0L))
            fail("the same original text is stored once per source language")
        } catch (expected: SQLiteConstraintException) {
        }

        db.clearAllTables()
        assertNull(dao.findTranslation("Hello", "en"))
        assertNull(dao.getTranslationById(id, "fr"))
    }
}
