package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity

/**
 * The cached primary and secondary menus. [DashboardDaoImpl] implements it; AppDatabase hands it
 * out as getCategoryDao(). Both menus read back as [PrimaryMenuEntity], the shape their callers
 * share.
 */
@Dao
interface CategoryDao2 {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrimaryMenu(menu: List<PrimaryMenuEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSecondaryMenu(menu: List<SecondaryMenuEntity>)

    @Query("SELECT * FROM primary_menu")
    suspend fun getPrimaryMenu(): List<PrimaryMenuEntity>

    @Query("SELECT * FROM secondary_menu")
    suspend fun getSecondaryMenu(): List<PrimaryMenuEntity>
}
