/*
 * Declares Room operations on the trends table: bulk insert replacing conflicting rows, update of
 * one row, LiveData reads by type, of the distinct types or of all rows, and deletion of every
 * row.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.NornezaTrendsModel;

import java.util.List;

@Dao
public interface TrendsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaTrendsModel... trendsModel);

    @Update
    void update(NornezaTrendsModel trendsModel);

    @Query("SELECT * FROM trends where type=:type")
    LiveData<List<NornezaTrendsModel>> getTrendsByType(String type);

    @Query("SELECT distinct type FROM trends")
    LiveData<List<String>> getAllTrendTypes();

    @Query("SELECT * FROM trends")
    LiveData<List<NornezaTrendsModel>> getAllTrends();

    @Query("DELETE FROM trends")
    void deleteTrends();
}
