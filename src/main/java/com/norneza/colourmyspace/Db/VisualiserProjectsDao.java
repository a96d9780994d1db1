/*
 * Declares the data-access operations on the projects table: inserting, deleting and updating
 * VisualiserProject rows, looking them up by user id or project id, listing every project name and
 * clearing the table, with some reads returning LiveData that can be observed.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.VisualiserProject;

import java.util.List;

@Dao
public interface VisualiserProjectsDao {

    /**
     * A row whose key already exists is overwritten rather than raising a conflict, so
     * re-inserting a project replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(VisualiserProject... projects);

    @Delete
    void delete(VisualiserProject project);

    @Update
    void update(VisualiserProject project);


    @Query("SELECT * FROM projects where user_id=:user_id")
    List<VisualiserProject> getUserProjects(Integer user_id);

    @Query("SELECT * FROM projects where user_id=:user_id")
    LiveData<List<VisualiserProject>> getUserProjectsListLive(Integer user_id);

    /**
     * Emits a single project, not a list, for a user id that is given as a String.
     */
    @Query("SELECT * FROM projects where user_id=:user_id")
    LiveData<VisualiserProject> getUserProjectsLive(String user_id);

    @Query("SELECT * FROM projects where project_id=:project_id")
    VisualiserProject find(String project_id);

    /**
     * Not filtered by user: returns the name of every stored project.
     */
    @Query("SELECT project_name FROM projects ")
    List<String> getProjectNames();

    /**
     * Removes the rows of every user at once.
     */
    @Query("DELETE FROM projects")
    void deleteProjects();
}
