/*
 * Implements VideosDao on a RoomDatabase. The constructor builds an insertion adapter and a shared
 * delete statement once, and the two write methods reuse them, each inside its own transaction.
 * getAllVideos returns LiveData that runs its query on the database's query executor. On its first
 * compute it hooks a weak invalidation observer on the videos table, and it is computed again
 * whenever that table is invalidated.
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

import com.norneza.colourmyspace.Models.NornezaVideosModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VideosDao_Impl implements VideosDao {
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE statement and binds each model passed to insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNornezaVideosModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideos;

  public VideosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNornezaVideosModel = new EntityInsertionAdapter<NornezaVideosModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow this column order, which bind below must match: id, title,
        // video_url, description.
        return "INSERT OR REPLACE INTO `videos`(`id`,`title`,`video_url`,`description`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaVideosModel value) {
        // Null fields are bound as SQL NULL because bindString does not take a null value.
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
        if (value.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteVideos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM videos";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NornezaVideosModel... videos) {
    // All models of one call commit together: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back. An empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNornezaVideosModel.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVideos() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideos.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is handed back for the next call
      // even when the delete throws.
      __preparedStmtOfDeleteVideos.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NornezaVideosModel>> getAllVideos() {
    final String _sql = "SELECT * FROM videos";
    // Zero because the query has no bind arguments; the statement is kept for every recompute and
    // is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NornezaVideosModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaVideosModel> compute() {
        // Registered on the first compute only. The field keeps the observer strongly reachable,
        // since the tracker holds it weakly and would otherwise drop it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("videos") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the videos table marks the data stale, so the query runs again and
              // active observers get the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<NornezaVideosModel> _result = new ArrayList<NornezaVideosModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaVideosModel _item;
            _item = new NornezaVideosModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.setVideoUrl(_tmpVideoUrl);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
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
}
