package app.sidemenu

import app.menumodels.MenuItem2

/** Hears a tap on one row of a [MenuAdapter]. */
fun interface ItemClickCallback {
    fun onItemClick(item: MenuItem2)
}
