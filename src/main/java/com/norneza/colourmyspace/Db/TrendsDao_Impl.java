/*
 * Implements the trends DAO over one RoomDatabase. Insert, update and delete each run in their own
 * transaction, through the adapters or the shared statement that the constructor builds. Three
 * reads return LiveData that re-queries on the database's query executor. A write to the trends
 * table makes Room's invalidation tracker call each read's observer, and that observer recomputes
 * the list.
 */
package com.norneza.colourmyspace.Db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.Models.NornezaTrendsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TrendsDao_Impl implements TrendsDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter binding seven columns; a model whose id already exists replaces the stored row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNornezaTrendsModel;

  /**
   * Update adapter: binds all seven columns for SET, then the id again as the eighth argument for
   * WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNornezaTrendsModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrends;

  public TrendsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNornezaTrendsModel = new EntityInsertionAdapter<NornezaTrendsModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trends`(`id`,`title`,`description`,`type`,`image_url`,`shade_codes`,`share_link`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaTrendsModel value) {
        // Null fields become SQL NULL because bindString rejects null; each index must follow the
        // column order in createQuery, so adding a column means changing both the query and this
        // method.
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
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getShadeCodes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShadeCodes());
        }
        if (value.getShare_link() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShare_link());
        }
      }
    };
    this.__updateAdapterOfNornezaTrendsModel = new EntityDeletionOrUpdateAdapter<NornezaTrendsModel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash aborts the statement with an exception; update then
        // never marks its transaction successful, so nothing from that call is written.
        return "UPDATE OR ABORT `trends` SET `id` = ?,`title` = ?,`description` = ?,`type` = ?,`image_url` = ?,`shade_codes` = ?,`share_link` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaTrendsModel value) {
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
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getShadeCodes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShadeCodes());
        }
        if (value.getShare_link() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShare_link());
        }
        // Parameter 8 fills WHERE id = ?. For example, a model with id "t1" rewrites every column
        // of the row whose id is "t1". With a null id, id = NULL is never true, so no row changes.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteTrends = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trends";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NornezaTrendsModel... trendsModel) {
    // One transaction covers the whole array; a failure on any row rolls back every row of this
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNornezaTrendsModel.insert(trendsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NornezaTrendsModel trendsModel) {
    __db.beginTransaction();
    try {
      // The count of changed rows that handle returns is ignored; a model with no stored row is
      // not inserted, so the call simply changes nothing.
      __updateAdapterOfNornezaTrendsModel.handle(trendsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NornezaTrendsModel>> getTrendsByType(String type) {
    final String _sql = "SELECT * FROM trends where type=?";
    // One argument slot; the bound type stays in this query for as long as the LiveData lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type is bound as NULL, and type = NULL matches nothing, so the list comes back empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return new ComputableLiveData<List<NornezaTrendsModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaTrendsModel> compute() {
        // Registered once, on the first compute, and watching only the trends table; the tracker
        // holds it weakly, so this field keeps it alive with the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trends") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale; ComputableLiveData then runs compute again and posts the new
              // list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name once per run, so their order in the table does not matter; a
          // missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
          final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("share_link");
          // Pre-sized with getCount; when no rows match, the result is an empty list rather than
          // null.
          final List<NornezaTrendsModel> _result = new ArrayList<NornezaTrendsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaTrendsModel _item;
            _item = new NornezaTrendsModel();
            final String _tmpId;
            // getString gives null for a NULL cell, so missing fields stay null in the model.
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
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpShadeCodes;
            _tmpShadeCodes = _cursor.getString(_cursorIndexOfShadeCodes);
            _item.setShadeCodes(_tmpShadeCodes);
            final String _tmpShare_link;
            _tmpShare_link = _cursor.getString(_cursorIndexOfShareLink);
            _item.setShare_link(_tmpShare_link);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this LiveData object is finalized,
        // because every invalidation reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<String>> getAllTrendTypes() {
    // distinct yields each type once: stored types A, A, B give [A, B], and any NULL types
    // collapse to a single null entry.
    final String _sql = "SELECT distinct type FROM trends";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<String>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<String> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trends") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Index 0 is correct because the query selects exactly one column.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<NornezaTrendsModel>> getAllTrends() {
    // Same row mapping as getTrendsByType, but with no filter, so every trend is returned.
    final String _sql = "SELECT * FROM trends";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NornezaTrendsModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaTrendsModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trends") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
          final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("share_link");
          final List<NornezaTrendsModel> _result = new ArrayList<NornezaTrendsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaTrendsModel _item;
            _item = new NornezaTrendsModel();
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
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpShadeCodes;
            _tmpShadeCodes = _cursor.getString(_cursorIndexOfShadeCodes);
            _item.setShadeCodes(_tmpShadeCodes);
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
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void deleteTrends() {
    // The compiled delete is borrowed from the shared statement and released in finally, even on
    // failure, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrends.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the change invalidates the trends table, so each observed read
      // recomputes to an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrends.release(_stmt);
    }
  }
}
