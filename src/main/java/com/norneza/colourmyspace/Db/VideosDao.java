/*
 * Room access to the videos table: a bulk insert, a delete of all rows and an observable read of
 * every row.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.NornezaVideosModel;

import java.util.List;

@Dao
public interface VideosDao {

    /**
     * A conflicting row is overwritten rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaVideosModel... videos);

    @Query("DELETE FROM videos")
    void deleteVideos();

    @Query("SELECT * FROM videos")
    LiveData<List<NornezaVideosModel>> getAllVideos();
}
