/*
 * Declares the Room operations on the colours table: a batch insert that replaces on conflict, an
 * update matched by primary key, a delete of every row, and lookups by shade code, shade id,
 * primary colour name or product id.
 */
package com.norneza.colourmyspace.Db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.Db_ColourModel;

import java.util.List;

@Dao
public interface ColoursDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Db_ColourModel... colours);

    @Update
    void update(Db_ColourModel colour);

    @Query("DELETE FROM colours")
    void deleteColours();

    @Query("SELECT * FROM colours")
    List<Db_ColourModel> getAllColours();

    /**
     * Returns one row, or null when nothing matches; if several rows share the code, the rest are
     * ignored.
     */
    @Query("SELECT * FROM colours where shadeCode=:shadeCode")
    Db_ColourModel getColourByShadeCode(String shadeCode);

    @Query("SELECT * FROM colours where shadeId=:shadeId")
    Db_ColourModel getColourByShadeId(String shadeId);

    /**
     * distinct turns the primary colour name repeated across many shade rows into one entry per
     * colour.
     */
    @Query("SELECT distinct primaryColor FROM colours")
    List<String> getPrimaryColours();

    /**
     * Returns the hex code from a single matching row, whichever row the query yields first.
     */
    @Query("SELECT primaryColorHexCode FROM colours where primaryColor=:primaryColor")
    String getPrimaryHexCode(String primaryColor);

    @Query("SELECT * FROM colours where primaryColor=:primaryColor")
    List<Db_ColourModel> getShadesOfColor(String primaryColor);

    /**
     * This is an equality test on the whole product_ids value, not a search inside it.
     */
    @Query("SELECT * FROM colours where product_ids = :productId")
    List<Db_ColourModel> getShadeshavingproductid(String productId);
}
