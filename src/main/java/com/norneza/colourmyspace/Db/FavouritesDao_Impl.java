/*
 * Stores favourites through a Room database. The constructor prepares an INSERT OR REPLACE
 * adapter, a delete-by-id adapter and a shared delete-all statement, and each write runs inside a
 * transaction. The two find methods query directly on the calling thread and map only the first
 * matching row, returning null when none match. getUserFavouritesLiveData binds the user id once,
 * then runs the query again on Room's executor each time the favourites table changes.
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

import com.norneza.colourmyspace.Models.Favourites;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class FavouritesDao_Impl implements FavouritesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavourites;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavourites;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavourite;

  public FavouritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavourites = new EntityInsertionAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders in column order. The model's shade code and texture code go into the
        // shade and texture columns.
        return "INSERT OR REPLACE INTO `favourites`(`id`,`user_id`,`type`,`shade`,`texture`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        // id and user_id are numeric and bound with bindLong, and the three text fields use
        // bindString. Each one becomes NULL when its getter returns null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getShadeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShadeCode());
        }
        if (value.getTextureCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTextureCode());
        }
      }
    };
    this.__deletionAdapterOfFavourites = new EntityDeletionOrUpdateAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone; the other fields of the favourite passed in are ignored.
        return "DELETE FROM `favourites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        // With a null id, the test id = NULL is never true in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Delete-all statement shared across calls; deleteFavourite acquires it and releases it around
    // each use.
    this.__preparedStmtOfDeleteFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourites";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Favourites... favourites) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavourites.insert(favourites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Favourites favourite) {
    __db.beginTransaction();
    try {
      // Binds the id and runs the delete; finding no matching row is not an error.
      __deletionAdapterOfFavourites.handle(favourite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavourite() {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavourite.acquire();
    __db.beginTransaction();
    try {
      // Clears the favourites of every user, not only one; any live user list then recomputes to
      // empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavourite.release(_stmt);
    }
  }

  @Override
  public Favourites findByShadeCode(String shadeCode) {
    final String _sql = "SELECT * FROM favourites where shade=?";
    // One argument slot. A null shadeCode is bound as NULL, and since shade = NULL never matches,
    // the method then returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shadeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shadeCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShade = _cursor.getColumnIndexOrThrow("shade");
      final int _cursorIndexOfTexture = _cursor.getColumnIndexOrThrow("texture");
      final Favourites _result;
      // Only the first row is mapped, so if several favourites share a shade the rest are ignored.
      // An empty cursor gives a null result, which callers have to check for.
      if(_cursor.moveToFirst()) {
        _result = new Favourites();
        final Integer _tmpId;
        // Integer columns are checked with isNull first, so a stored NULL stays null instead of
        // being read as a number. For example, a row without a user_id gives setUserId(null).
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShade);
        _result.setShadeCode(_tmpShadeCode);
        final String _tmpTextureCode;
        _tmpTextureCode = _cursor.getString(_cursorIndexOfTexture);
        _result.setTextureCode(_tmpTextureCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both released here, because this statement serves
      // one call only, unlike the LiveData query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Favourites findByTextureID(String textureId) {
    // Maps rows the same way as findByShadeCode, but filters on the texture column.
    final String _sql = "SELECT * FROM favourites where texture=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (textureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, textureId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShade = _cursor.getColumnIndexOrThrow("shade");
      final int _cursorIndexOfTexture = _cursor.getColumnIndexOrThrow("texture");
      final Favourites _result;
      // A textureId shared by several rows returns only the first row the cursor yields.
      if(_cursor.moveToFirst()) {
        _result = new Favourites();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShade);
        _result.setShadeCode(_tmpShadeCode);
        final String _tmpTextureCode;
        _tmpTextureCode = _cursor.getString(_cursorIndexOfTexture);
        _result.setTextureCode(_tmpTextureCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Favourites>> getUserFavouritesLiveData(Integer user_id) {
    final String _sql = "SELECT * FROM favourites where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The user id is bound once, when the LiveData is created, and every later recompute reuses
    // it; showing another user needs a new call.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, user_id);
    }
    return new ComputableLiveData<List<Favourites>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Favourites> compute() {
        if (_observer == null) {
          // Watches the whole favourites table, so a change to any user's favourites runs this
          // query again.
          _observer = new InvalidationTracker.Observer("favourites") {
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
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfShade = _cursor.getColumnIndexOrThrow("shade");
          final int _cursorIndexOfTexture = _cursor.getColumnIndexOrThrow("texture");
          // One Favourites object per row; a user with no favourites gets an empty list.
          final List<Favourites> _result = new ArrayList<Favourites>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favourites _item;
            _item = new Favourites();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpShadeCode;
            _tmpShadeCode = _cursor.getString(_cursorIndexOfShade);
            _item.setShadeCode(_tmpShadeCode);
            final String _tmpTextureCode;
            _tmpTextureCode = _cursor.getString(_cursorIndexOfTexture);
            _item.setTextureCode(_tmpTextureCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the LiveData is collected, because each recompute reuses the bound
        // statement.
        _statement.release();
      }
    }.getLiveData();
  }
}
