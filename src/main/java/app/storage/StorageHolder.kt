/*
 * Calls b() on the storage manager once during construction and exposes a fixed item collection.
 */
package app.storage

import oh.l_2
import xe.x_2

class StorageHolder(storageManager: l_2) : ItemSource {

    @JvmField
    val items: Iterable<Any> = x_2.o

    init {
        storageManager.b()
    }
}
