/*
 * Room access for cities_table, where each row holds a state and its list of cities. It offers a
 * replacing bulk insert, a delete of all rows, and reads of all rows, of the state names, or of
 * one state's row.
 */
package com.norneza.colourmyspace.Db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.DB_CitiesModel;

import java.util.List;

@Dao
public interface CitiesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DB_CitiesModel... cities);

    @Query("DELETE FROM cities_table")
    void deleteCities();

    @Query("SELECT * FROM cities_table")
    List<DB_CitiesModel> getAllStates();

    @Query("SELECT state FROM cities_table")
    List<String> getStates();

    /**
     * Returns the first row whose state matches, or null when none does.
     */
    @Query("SELECT * FROM cities_table where state=:state")
    DB_CitiesModel getStateList(String state);
}
