/*
 * Room access to RecordEntity: it reads every row, inserts with REPLACE so a row with the same
 * primary key is overwritten, and deletes all rows.
 */
package com.tool.jizhang.detail.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecordDao {

    @Query("SELECT * FROM RecordEntity")
    fun getAllRecordEntity(): MutableList<RecordEntity>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: RecordEntity)

    @Query("DELETE FROM RecordEntity")
    fun deleteAllRecordEntity()
}
