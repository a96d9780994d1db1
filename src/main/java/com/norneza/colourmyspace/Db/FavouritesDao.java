/*
 * Declares Room access to the favourites table: a replacing batch insert, a delete of one row by
 * its key, a delete of every row, single-row lookups by shade or texture, and a LiveData list of
 * one user's favourites that refreshes when the table changes.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.Favourites;

import java.util.List;

@Dao
public interface FavouritesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Favourites... favourites);

    @Delete
    void delete(Favourites favourite);

    @Query("DELETE FROM favourites")
    void deleteFavourite();

    @Query("SELECT * FROM favourites where shade=:shadeCode")
    Favourites findByShadeCode(String shadeCode);

    @Query("SELECT * FROM favourites where texture=:textureId")
    Favourites findByTextureID(String textureId);

    @Query("SELECT * FROM favourites where user_id=:user_id")
    LiveData<List<Favourites>> getUserFavouritesLiveData(Integer user_id);
}
