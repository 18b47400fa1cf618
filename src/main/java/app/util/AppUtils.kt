/*
 * Provides static helpers that read and write entries in the private CMS_SHARED_PREFERENCES store.
 * It also builds JVM descriptor strings such as <init>(I)V or java/lang/String.length()I. Each
 * preference helper opens the store by name on every call. Writes go through apply(), so they are
 * queued rather than committed before the method returns.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView
import kotlin.math.max
import kotlin.math.min

open class AppUtils {

  companion object {
    @JvmStatic
    fun getPrefString(context: Context, key: String?): String {
      // A missing key returns the "" default given here.
      val value: String? = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(key, "")
      return value.toString()
    }

    @JvmStatic
    fun toConstructorSignatures(vararg descriptors: String): Array<String> {
      // Each descriptor is wrapped in order, so "I" gives "<init>(I)V".
      return descriptors.map { "<init>($it)V" }.toTypedArray()
    }

    @JvmStatic
    fun methodSelectors(
      internalName: String,
      vararg signatures: String
    ): LinkedHashSet<String> {
      // The linked set keeps first-seen order and drops duplicate signatures, so the result can
      // hold fewer entries than the input.
      return signatures.mapTo(linkedSetOf()) { "$internalName.$it" }
    }

    @JvmStatic
    fun javaLangSignatures(typeName: String, vararg signatures: String): LinkedHashSet<String> =
      methodSelectors("java/lang/$typeName", *signatures)

    @JvmStatic
    fun javaUtilSignatures(typeName: String, vararg signatures: String): LinkedHashSet<String> =
      methodSelectors("java/util/$typeName", *signatures)

    @JvmStatic
    fun isAndroidVendor(): Boolean {
      // Comparing with the literal on the left means a missing property simply yields false.
      return "The Android Project" == System.getProperty("java.vendor")
    }

    @JvmStatic
    fun putStringPref(
      context: Context,
      key: String?,
      value: String
    ) {
      val editor =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
      editor.putString(key, value)
      // apply() returns at once and writes to disk in the background.
      editor.apply()
    }

    @JvmStatic
    fun putBooleanPref(
      context: Context,
      key: String?,
      value: Boolean
    ) {
      val editor =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
      editor.putBoolean(key, value)
      editor.apply()
    }

    @JvmStatic
    fun removePref(context: Context, key: String?) {
      val editor =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
      editor.remove(key)
      editor.apply()
    }
  }
}
