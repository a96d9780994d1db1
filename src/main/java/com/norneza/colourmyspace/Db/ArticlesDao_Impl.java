/*
 * Implements ArticlesDao on the shared RoomDatabase for the articles table. Inserts bind an
 * ArticlesModel's seven fields into one INSERT OR REPLACE statement, turning the sections list
 * into a single string with DbTypeConvertors. Reads rebuild each model by column name and convert
 * that string back into a Section list. Both writes run inside a transaction, and the delete
 * reuses one shared prepared statement. getAllArticles returns LiveData that reruns its query on
 * the database's query executor whenever the articles table changes.
 */
package com.norneza.colourmyspace.Db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.Helpers.DbTypeConvertors;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ArticlesDao_Impl implements ArticlesDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL, which is compiled once, and binds each entity into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfArticlesModel;

  /**
   * The same converter encodes sections on insert and decodes them on read, so the stored format
   * round-trips.
   */
  private final DbTypeConvertors __dbTypeConvertors = new DbTypeConvertors();

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticles;

  public ArticlesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are 1-based and follow the column order in createQuery. Null fields are bound
    // as SQL NULL, because bindString does not accept null.
    this.__insertionAdapterOfArticlesModel = new EntityInsertionAdapter<ArticlesModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an article that clashes with an existing row on a unique key replaces
        // that row.
        return "INSERT OR REPLACE INTO `articles`(`id`,`title`,`description`,`type`,`main_image_url`,`sections`,`share_link`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticlesModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getMainImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMainImageUrl());
        }
        final String _tmp;
        // The sections list becomes one string, and a null result from the converter is stored as
        // NULL.
        _tmp = __dbTypeConvertors.fromOptionValuesList(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getShare_link() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShare_link());
        }
      }
    };
    // acquire hands out one compiled statement and release returns it, so repeated deletes reuse
    // it.
    this.__preparedStmtOfDeleteArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM articles";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ArticlesModel... articles) {
    // All given articles go in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls all of them back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticlesModel.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticles() {
    // The statement is released in finally, after the transaction ends, so it goes back for reuse
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticles.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ArticlesModel>> getAllArticles() {
    final String _sql = "SELECT * FROM articles";
    // The query has no bind arguments, and this one query object is reused on every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor rather than the caller's thread, first when the LiveData
    // becomes active and again after each invalidation.
    return new ComputableLiveData<List<ArticlesModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ArticlesModel> compute() {
        // The observer is registered only once, on the first compute. Because the registration is
        // weak, it does not keep this LiveData alive. Any write to articles calls invalidate,
        // which schedules a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("articles") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfMainImageUrl = _cursor.getColumnIndexOrThrow("main_image_url");
          final int _cursorIndexOfSections = _cursor.getColumnIndexOrThrow("sections");
          final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("share_link");
          // Each row becomes a new ArticlesModel, and an empty table yields an empty list rather
          // than null.
          final List<ArticlesModel> _result = new ArrayList<ArticlesModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArticlesModel _item;
            _item = new ArticlesModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMainImageUrl;
            _tmpMainImageUrl = _cursor.getString(_cursorIndexOfMainImageUrl);
            _item.setMainImageUrl(_tmpMainImageUrl);
            final List<Section> _tmpSections;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSections);
            // Sections are decoded from their stored string with the same converter used on
            // insert.
            _tmpSections = __dbTypeConvertors.toOptionValuesList(_tmp);
            _item.setSections(_tmpSections);
            final String _tmpShare_link;
            _tmpShare_link = _cursor.getString(_cursorIndexOfShareLink);
            _item.setShare_link(_tmpShare_link);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this object is collected, because every recompute
        // needs it.
        _statement.release();
      }
    }.getLiveData();
  }
}
