/*
 * Declares a single Room write for color trail rows: a batch insert that replaces any conflicting
 * row.
 */
package com.norneza.colourmyspace.Db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.norneza.colourmyspace.Models.NornezaExploreModel;

@Dao
public interface ColorTrailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaExploreModel... colorTrails);
}
