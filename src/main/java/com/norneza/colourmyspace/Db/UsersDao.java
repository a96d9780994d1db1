/*
 * Room contract for the user table: a replace-on-conflict insert, an update matched by id, a full
 * delete, and a one-shot lookup by Integer id that gives null when no row matches.
 */
package com.norneza.colourmyspace.Db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.User;

@Dao
public interface UsersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(User... users);

    @Update
    void update(User user);

    @Query("DELETE FROM user")
    void deleteUsers();

    @Query("SELECT * FROM user where id=:id")
    User getUser(Integer id);
}
