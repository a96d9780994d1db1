/*
 * Room contract for the textures table: a replace-on-conflict insert, an update by primary key, a
 * full wipe, LiveData and one-shot reads, and lookups by old_id, id or design_name.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.NornezaTexturesModel;

import java.util.List;

@Dao
public interface TexturesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaTexturesModel... textures);

    @Update
    void update(NornezaTexturesModel texture);

    @Query("DELETE FROM textures")
    void deleteTextures();

    @Query("SELECT * FROM textures")
    LiveData<List<NornezaTexturesModel>> getAllLiveTextures();

    @Query("SELECT * FROM textures")
    List<NornezaTexturesModel> getAllTextures();

    /**
     * Lookup by old_id has two forms: this one observes a list, while getTextureByOldID reads once
     * and gives a single row or null.
     */
    @Query("SELECT * FROM textures where old_id=:old_id")
    LiveData<List<NornezaTexturesModel>> getAllTexturesById(String old_id);

    @Query("SELECT * FROM textures where design_name=:design_name")
    LiveData<List<NornezaTexturesModel>> getTextureByDesign(String design_name);

    @Query("SELECT * FROM textures where old_id=:old_id")
    NornezaTexturesModel getTextureByOldID(String old_id);

    @Query("SELECT * FROM textures where id=:id")
    NornezaTexturesModel getTextureByNewID(String id);
}
