package util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsHelper

/**
 * What one part of the app stores, another reads back: the builder token in the secure store, and
 * the cached JSON strings in the app's preference file.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun adminTokenWrittenByOneStoreIsReadByAnother() {
        SecurePreferences(context).editor?.putString("admin_token", "tok")?.apply()
        assertEquals("tok", SecurePreferences(context).preferences?.getString("admin_token", ""))
    }

    @Test
    fun savedStringReadsBackAndAbsentKeyGivesTheDefault() {
        SharedPrefsHelper.saveString(context, "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE, "login_data", "{}")
        assertEquals("{}", SharedPrefsHelper.getString(context, "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE, "login_data", ""))
        assertEquals("", SharedPrefsHelper.getString(context, "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE, "wish_list", null))
    }
}
