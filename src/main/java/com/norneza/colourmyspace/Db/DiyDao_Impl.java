/*
 * Stores DIY rows through a Room database. The constructor builds three reusable statements: a
 * replacing insert, an update keyed by id, and a delete of all rows. Each write method runs one of
 * them inside a transaction. Both read methods return LiveData that runs the query on Room's query
 * executor and runs it again whenever the diy table is reported changed, mapping each cursor row
 * into a new NornezaDiyModel.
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

import com.norneza.colourmyspace.Models.NornezaDiyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DiyDao_Impl implements DiyDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder, reused by every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNornezaDiyModel;

  /**
   * Update adapter; its binder fills the id twice, once as the new value and once for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNornezaDiyModel;

  /**
   * Delete-all statement; acquire and release are paired around each use so the compiled statement
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiys;

  public DiyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNornezaDiyModel = new EntityInsertionAdapter<NornezaDiyModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `diy`(`id`,`title`,`video_url`,`description`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaDiyModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // Here id is a text key, so it is bound with bindString rather than bindLong.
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
    this.__updateAdapterOfNornezaDiyModel = new EntityDeletionOrUpdateAdapter<NornezaDiyModel>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both use the model's id, so only the row with that id changes and its id
        // keeps the same value. OR ABORT fails the statement on a constraint violation.
        return "UPDATE OR ABORT `diy` SET `id` = ?,`title` = ?,`video_url` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaDiyModel value) {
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
        // Index 5 feeds the WHERE clause. With a null id the test id = NULL is never true in SQL,
        // so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteDiys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM diy";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<NornezaDiyModel>> getDiys() {
    // Reads the same rows as getAllDiys; the query text differs only by a trailing space.
    final String _sql = "SELECT * FROM diy ";
    // No arguments to bind. The statement is kept for the life of the LiveData and released in
    // finalize, because compute may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NornezaDiyModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaDiyModel> compute() {
        // The observer is created on the first compute and registered only once for each LiveData.
        if (_observer == null) {
          // Any write to diy calls invalidate, which schedules compute again so active observers
          // receive the fresh list.
          _observer = new InvalidationTracker.Observer("diy") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so it can be dropped once this LiveData is no
          // longer referenced, without an explicit unregister.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name on every run; getColumnIndexOrThrow fails at once
          // if a column is missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<NornezaDiyModel> _result = new ArrayList<NornezaDiyModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaDiyModel _item;
            _item = new NornezaDiyModel();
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
          // The cursor is closed after each run, while the statement stays open for the next
          // compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this LiveData object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<NornezaDiyModel>> getAllDiys() {
    // Maps rows exactly as getDiys does and also watches the diy table.
    final String _sql = "SELECT * FROM diy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NornezaDiyModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaDiyModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("diy") {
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
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final List<NornezaDiyModel> _result = new ArrayList<NornezaDiyModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaDiyModel _item;
            _item = new NornezaDiyModel();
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

  @Override
  public void update(NornezaDiyModel diy) {
    // Changes at most the one row whose id matches; the transaction makes that statement commit or
    // roll back as a whole.
    __db.beginTransaction();
    try {
      __updateAdapterOfNornezaDiyModel.handle(diy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(NornezaDiyModel... diys) {
    __db.beginTransaction();
    try {
      // Loops over the whole varargs array inside one transaction, so the batch commits together;
      // an empty array writes nothing.
      __insertionAdapterOfNornezaDiyModel.insert(diys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiys() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiys.acquire();
    __db.beginTransaction();
    try {
      // Removes every diy row; any active getDiys or getAllDiys LiveData then recomputes to an
      // empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiys.release(_stmt);
    }
  }
}
