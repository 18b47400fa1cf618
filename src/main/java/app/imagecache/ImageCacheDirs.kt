/*
 * Builds the location of an image_cache directory. It first measures the root prefix of the cache
 * path, and places the path under the given root directory only when that prefix is empty.
 * Otherwise it returns the path as it stands. The companion method keeps no state between calls.
 */
package app.imagecache

import a.a_2
import java.io.File
import zh.o_2

open class ImageCacheDirs : a_2() {

    companion object {
        @JvmStatic
        fun resolveImageCacheDir(root: File): File {
            var cacheDir = File("image_cache")
            val path = cacheDir.path
            val separatorChar = File.separatorChar

            // Length of the root prefix of the cache path, 0 when the path is relative
            var separatorIndex = o_2.S(path, separatorChar, 0, false, 4)
            val rootLength: Int
            // With a leading separator followed by a second one, the prefix runs through the
            // separator after the next segment, or to the end if none follows. A lone leading
            // separator gives length 1.
            if (separatorIndex == 0) {
                if (path.length > 1 && path[1] == File.separatorChar) {
                    val hostEnd = o_2.S(path, File.separatorChar, 2, false, 4)
                    if (hostEnd >= 0) {
                        separatorIndex = o_2.S(path, File.separatorChar, hostEnd + 1, false, 4)
                        rootLength = if (separatorIndex >= 0) separatorIndex + 1 else path.length
                    } else {
                        rootLength = 1
                    }
                } else {
                    rootLength = 1
                }
            } else if (separatorIndex <= 0 || path[separatorIndex - 1] != ':') {
                rootLength = if (separatorIndex == -1 && o_2.N(path, ':')) path.length else 0
            } else {
                rootLength = separatorIndex + 1
            }

            // A relative cache path is resolved against the root directory
            if (rootLength <= 0) {
                val rootPath = root.toString()
                // An empty root, or one that o_2.N accepts with the separator char, is
                // concatenated directly. Otherwise a separator is inserted between root and cache
                // name.
                cacheDir = if (rootPath.isNotEmpty() && !o_2.N(rootPath, File.separatorChar)) {
                    File(
                        com.google.android.gms.internal.auth.a_2.e(rootPath)
                            .append(File.separatorChar).append(cacheDir).toString()
                    )
                } else {
                    File(rootPath + cacheDir)
                }
            }
            return cacheDir
        }
    }
}
