/*
 * Room access for the articles table. It offers a bulk insert that replaces conflicting rows, a
 * delete of every row, and an observable query of all rows.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.ArticlesModel;

import java.util.List;

@Dao
public interface ArticlesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArticlesModel... articles);

    @Query("DELETE FROM articles")
    void deleteArticles();

    @Query("SELECT * FROM articles")
    LiveData<List<ArticlesModel>> getAllArticles();
}
