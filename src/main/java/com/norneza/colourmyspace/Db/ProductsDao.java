/*
 * Room queries for the products table: bulk upsert, key-based update, full wipe, one-shot reads on
 * the calling thread, and LiveData reads that Room re-runs whenever the table changes. Single-row
 * lookups return null when nothing matches.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norneza.colourmyspace.Models.DB_ProductsModel;

import java.util.List;

@Dao
public interface ProductsDao {

    /**
     * REPLACE makes a row whose key clashes with a stored one delete that row first, so
     * re-inserting a fetched list overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DB_ProductsModel... dB_ProductsModels);

    @Update
    void update(DB_ProductsModel dB_ProductsModel);

    @Query("DELETE FROM products")
    void deleteProducts();

    @Query("SELECT * FROM products")
    List<DB_ProductsModel> getProducts();

    @Query("SELECT * FROM products where id=:id")
    DB_ProductsModel getProductById(String id);

    @Query("SELECT * FROM products where old_id=:id")
    DB_ProductsModel getProductByOldId(String id);

    /**
     * Only rows whose is_active equals '1' pass; both product-type queries below apply the same
     * filter.
     */
    @Query("SELECT * FROM products where is_active='1'")
    List<DB_ProductsModel> getActiveProducts();

    @Query("SELECT * FROM products")
    LiveData<List<DB_ProductsModel>> getAllProducts();

    @Query("SELECT distinct product_type_display  FROM products")
    LiveData<List<String>> getAllProductTypes();

    @Query("SELECT * FROM products where product_type=:type and is_active='1'")
    LiveData<List<DB_ProductsModel>> getProductByTypes(String type);

    @Query("SELECT * FROM products where product_type_display=:type and is_active='1'")
    LiveData<List<DB_ProductsModel>> getProductByTypesDisplay(String type);
}
