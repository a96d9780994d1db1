/*
 * Declares Room access to palette_projects: a replacing batch insert, a delete of one project by
 * key, a list of every stored project name across all users, and a LiveData list of one user's
 * projects.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.ColorPickerProjectModel;

import java.util.List;

@Dao
public interface PaletteProjectsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ColorPickerProjectModel... projects);

    @Delete
    void delete(ColorPickerProjectModel project);

    @Query("SELECT project_name FROM palette_projects")
    List<String> getProjectNames();

    @Query("SELECT * FROM palette_projects where user_id=:user_id")
    LiveData<List<ColorPickerProjectModel>> getUserProjectsListLive(Integer user_id);
}
