/*
 * Room DAO for the calculation table: reads by user or project id, replace-on-conflict inserts,
 * updates, single-row deletes and a full wipe.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.Calculation;

import java.util.List;

@Dao
public interface CalculationsDao {
    @Query("SELECT project_name FROM calculation")
    List<String> getProjectNames();

    @Query("SELECT * FROM calculation where user_id=:user_id")
    List<Calculation> getUserCalculations(Integer user_id);

    /**
     * The declared return is one Calculation, so when a user has several rows only the first
     * reaches the observer.
     */
    @Query("SELECT * FROM calculation where user_id=:user_id")
    LiveData<Calculation> getUserCalculationsLive(String user_id);

    @Query("SELECT * FROM calculation where project_id=:id")
    Calculation find(Integer id);

    /**
     * REPLACE deletes any row clashing on a unique or primary key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(Calculation... Calculations);


    @Update
    void update(Calculation calculation);

    @Delete
    void delete(Calculation calculation);

    @Query("DELETE FROM calculation")
    void deleteCalculations();

}
