package device

/**
 * Reads Android system properties (android.os.SystemProperties, hidden from apps) through
 * reflection; a property that is unset or can't be read gives "".
 */
object SystemProps {
    fun get(key: String): String = try {
        val props = Class.forName("android.os.SystemProperties")
        (props.getMethod("get", String::class.java).invoke(null, key) as? String) ?: ""
    } catch (e: Exception) {
        ""
    }
}
