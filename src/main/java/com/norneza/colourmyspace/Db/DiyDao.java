/*
 * Declares the Room data-access interface for the `diy` table. It has two queries that return all
 * rows as observable `LiveData`, an update, a bulk insert that replaces on conflict, and a delete
 * of every row.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.NornezaDiyModel;

import java.util.List;

@Dao
public interface DiyDao {

    @Query("SELECT * FROM diy ")
    LiveData<List<NornezaDiyModel>> getDiys();

    @Query("SELECT * FROM diy")
    LiveData<List<NornezaDiyModel>> getAllDiys();

    @Update
    void update(NornezaDiyModel diy);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaDiyModel... diys);

    @Query("DELETE FROM diy")
    void deleteDiys();
}
