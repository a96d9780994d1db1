/*
 * Stores and reads texture rows in the SQLite table textures through the Room library, mapping
 * each of NornezaTexturesModel's eleven string properties to one column. Each write runs inside a
 * transaction on the shared RoomDatabase: bulk insert-or-replace, update of one row matched by id,
 * and deletion of every row. Two reads run at once on the caller's thread: one returns the whole
 * table as a list, and two others each return a single model or null. Three reads return LiveData
 * instead, which re-runs its query on the database's query executor whenever the invalidation
 * tracker reports a change to textures. Every column is bound and read as a string, and null
 * fields travel as SQL NULL in both directions.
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

import com.norneza.colourmyspace.Models.NornezaTexturesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Suppresses unchecked warnings because the adapter fields below are declared with raw types but
 * are called with typed model arguments.
 */
@SuppressWarnings("unchecked")
public final class TexturesDao_Impl implements TexturesDao {
  /**
   * Shared by every adapter and query in this class; transactions, cursor queries, the query
   * executor and invalidation tracking all go through it.
   */
  private final RoomDatabase db;

  /**
   * Builds the insert-or-replace statement and binds one model per row; created once in the
   * constructor and reused by every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNornezaTexturesModel;

  /**
   * Binds a model into an update keyed by its id; created once and reused by every update call.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNornezaTexturesModel;

  /**
   * Holds the delete-all statement so the compiled SQL can be reused; each use must acquire it and
   * then release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTextures;

  /**
   * Only builds the three write helpers; no SQL runs until a method is called.
   */
  public TexturesDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfNornezaTexturesModel = new EntityInsertionAdapter<NornezaTexturesModel>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 11 in bind below, so the two must change
        // together. OR REPLACE means a row that conflicts on a unique or primary key is deleted
        // and replaced by the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `textures`(`id`,`old_id`,`design_id`,`design_name`,`top_coat_name`,`top_coat_code`,`base_coat_name`,`base_coat_code`,`image_name`,`colour`,`is_active`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaTexturesModel value) {
        // Each property is null-checked because bindString does not accept null; a null property
        // is stored as SQL NULL and comes back as null from getString on read.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOld_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOld_id());
        }
        if (value.getDesign_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesign_id());
        }
        if (value.getDesign_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesign_name());
        }
        if (value.getTop_coat_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTop_coat_name());
        }
        if (value.getTop_coat_code() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTop_coat_code());
        }
        if (value.getBase_coat_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBase_coat_name());
        }
        if (value.getBase_coat_code() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBase_coat_code());
        }
        if (value.getImage_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage_name());
        }
        if (value.getColour() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColour());
        }
        if (value.getIs_active() == null) {
          stmt.bindNull(11);
        } else {
          // is_active is stored as text like every other column, not as an integer flag.
          stmt.bindString(11, value.getIs_active());
        }
      }
    };
    this.__updateAdapterOfNornezaTexturesModel = new EntityDeletionOrUpdateAdapter<NornezaTexturesModel>(db) {
      @Override
      public String createQuery() {
        // Overwrites all eleven columns of the row whose id matches, including id itself. OR ABORT
        // makes a constraint violation fail this statement and throw instead of replacing other
        // rows.
        return "UPDATE OR ABORT `textures` SET `id` = ?,`old_id` = ?,`design_id` = ?,`design_name` = ?,`top_coat_name` = ?,`top_coat_code` = ?,`base_coat_name` = ?,`base_coat_code` = ?,`image_name` = ?,`colour` = ?,`is_active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaTexturesModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOld_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOld_id());
        }
        if (value.getDesign_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesign_id());
        }
        if (value.getDesign_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesign_name());
        }
        if (value.getTop_coat_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTop_coat_name());
        }
        if (value.getTop_coat_code() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTop_coat_code());
        }
        if (value.getBase_coat_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBase_coat_name());
        }
        if (value.getBase_coat_code() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBase_coat_code());
        }
        if (value.getImage_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage_name());
        }
        if (value.getColour() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColour());
        }
        if (value.getIs_active() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIs_active());
        }
        // Placeholder 12 binds the id a second time for the WHERE clause, so the row keeps its
        // key. With a null id the clause becomes id = NULL, which SQL never treats as true, so
        // nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteTextures = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every texture row.
        final String _query = "DELETE FROM textures";
        return _query;
      }
    };
  }

  /**
   * Inserts every given model inside a single transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. Passing no
   * models commits an empty transaction.
   */
  @Override
  public void insertAll(NornezaTexturesModel... textures) {
    db.beginTransaction();
    try {
      __insertionAdapterOfNornezaTexturesModel.insert(textures);
      // Must come after the insert and before endTransaction, because endTransaction commits only
      // when the transaction has been marked successful.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(NornezaTexturesModel texture) {
    db.beginTransaction();
    try {
      // Binds and runs the update once for this model. If no row has its id, zero rows change and
      // no error is raised.
      __updateAdapterOfNornezaTexturesModel.handle(texture);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteTextures() {
    // The statement is acquired before the transaction opens and is released in the finally block,
    // so it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTextures.acquire();
    db.beginTransaction();
    try {
      // Returns the number of deleted rows, but that count is not used.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed out again while
      // this delete can still roll back.
      __preparedStmtOfDeleteTextures.release(_stmt);
    }
  }

  /**
   * Returns LiveData without querying. The query runs on the query executor when the LiveData
   * becomes active, and again after each invalidation of textures.
   */
  @Override
  public LiveData<List<NornezaTexturesModel>> getAllLiveTextures() {
    final String _sql = "SELECT * FROM textures";
    // The statement has no arguments and is kept for as long as the LiveData lives, because every
    // recompute runs it again. It is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NornezaTexturesModel>>(db.getQueryExecutor()) {
      // Created lazily on the first compute; this field keeps it reachable because the tracker
      // holds it only weakly.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaTexturesModel> compute() {
        // Registers only once, so repeated computes do not add duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("textures") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again while the LiveData has observers. Any
              // write to textures, including the inserts, updates and deletes in this class,
              // therefore leads to a fresh full list.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the executor thread. The cursor reflects the table at this moment, and later
        // changes reach callers through the observer above.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once, before the row loop.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of these
          // columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
          final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
          final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
          final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
          final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
          final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
          final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
          final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
          // Sized to the row count; an empty table produces an empty list, never null.
          final List<NornezaTexturesModel> _result = new ArrayList<NornezaTexturesModel>(_cursor.getCount());
          // Each row becomes a fresh model whose eleven properties are copied column by column as
          // strings.
          while(_cursor.moveToNext()) {
            final NornezaTexturesModel _item;
            _item = new NornezaTexturesModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpOld_id;
            _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            _item.setOld_id(_tmpOld_id);
            final String _tmpDesign_id;
            _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
            _item.setDesign_id(_tmpDesign_id);
            final String _tmpDesign_name;
            _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
            _item.setDesign_name(_tmpDesign_name);
            final String _tmpTop_coat_name;
            _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
            _item.setTop_coat_name(_tmpTop_coat_name);
            final String _tmpTop_coat_code;
            _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
            _item.setTop_coat_code(_tmpTop_coat_code);
            final String _tmpBase_coat_name;
            _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
            _item.setBase_coat_name(_tmpBase_coat_name);
            final String _tmpBase_coat_code;
            _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
            _item.setBase_coat_code(_tmpBase_coat_code);
            final String _tmpImage_name;
            _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
            _item.setImage_name(_tmpImage_name);
            final String _tmpColour;
            _tmpColour = _cursor.getString(_cursorIndexOfColour);
            _item.setColour(_tmpColour);
            final String _tmpIs_active;
            _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
            _item.setIs_active(_tmpIs_active);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays held because the next compute
          // reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once this object is garbage-collected, since it
        // cannot be released after each compute.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same full-table query at once on the calling thread and returns a plain list. It is
   * not observed, so it is not refreshed after later writes.
   */
  @Override
  public List<NornezaTexturesModel> getAllTextures() {
    final String _sql = "SELECT * FROM textures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
      final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
      final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
      final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
      final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
      final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
      final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final List<NornezaTexturesModel> _result = new ArrayList<NornezaTexturesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NornezaTexturesModel _item;
        _item = new NornezaTexturesModel();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOld_id;
        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
        _item.setOld_id(_tmpOld_id);
        final String _tmpDesign_id;
        _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
        _item.setDesign_id(_tmpDesign_id);
        final String _tmpDesign_name;
        _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
        _item.setDesign_name(_tmpDesign_name);
        final String _tmpTop_coat_name;
        _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
        _item.setTop_coat_name(_tmpTop_coat_name);
        final String _tmpTop_coat_code;
        _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
        _item.setTop_coat_code(_tmpTop_coat_code);
        final String _tmpBase_coat_name;
        _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
        _item.setBase_coat_name(_tmpBase_coat_name);
        final String _tmpBase_coat_code;
        _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
        _item.setBase_coat_code(_tmpBase_coat_code);
        final String _tmpImage_name;
        _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        _item.setImage_name(_tmpImage_name);
        final String _tmpColour;
        _tmpColour = _cursor.getString(_cursorIndexOfColour);
        _item.setColour(_tmpColour);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query, so the statement goes back to the pool right after the cursor closes.
      _statement.release();
    }
  }

  /**
   * Despite its name, this filters on old_id, not on id, and emits every matching row as LiveData.
   */
  @Override
  public LiveData<List<NornezaTexturesModel>> getAllTexturesById(String old_id) {
    final String _sql = "SELECT * FROM textures where old_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null old_id binds SQL NULL. The comparison old_id = NULL is never true, so the result is
    // always an empty list, even for rows whose old_id is NULL.
    if (old_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, old_id);
    }
    return new ComputableLiveData<List<NornezaTexturesModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaTexturesModel> compute() {
        if (_observer == null) {
          // Observes the whole textures table, so a change to any row re-runs this filtered query,
          // even when no row with this old_id was touched.
          _observer = new InvalidationTracker.Observer("textures") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
          final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
          final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
          final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
          final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
          final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
          final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
          final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
          final List<NornezaTexturesModel> _result = new ArrayList<NornezaTexturesModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaTexturesModel _item;
            _item = new NornezaTexturesModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpOld_id;
            _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            _item.setOld_id(_tmpOld_id);
            final String _tmpDesign_id;
            _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
            _item.setDesign_id(_tmpDesign_id);
            final String _tmpDesign_name;
            _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
            _item.setDesign_name(_tmpDesign_name);
            final String _tmpTop_coat_name;
            _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
            _item.setTop_coat_name(_tmpTop_coat_name);
            final String _tmpTop_coat_code;
            _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
            _item.setTop_coat_code(_tmpTop_coat_code);
            final String _tmpBase_coat_name;
            _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
            _item.setBase_coat_name(_tmpBase_coat_name);
            final String _tmpBase_coat_code;
            _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
            _item.setBase_coat_code(_tmpBase_coat_code);
            final String _tmpImage_name;
            _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
            _item.setImage_name(_tmpImage_name);
            final String _tmpColour;
            _tmpColour = _cursor.getString(_cursorIndexOfColour);
            _item.setColour(_tmpColour);
            final String _tmpIs_active;
            _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
            _item.setIs_active(_tmpIs_active);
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

  /**
   * Returns LiveData of every row whose design_name equals the argument exactly. Like the other
   * LiveData reads, it re-runs on any change to textures.
   */
  @Override
  public LiveData<List<NornezaTexturesModel>> getTextureByDesign(String design_name) {
    final String _sql = "SELECT * FROM textures where design_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with old_id above, a null design_name binds SQL NULL and matches no row, giving an empty
    // list.
    if (design_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, design_name);
    }
    return new ComputableLiveData<List<NornezaTexturesModel>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NornezaTexturesModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("textures") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
          final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
          final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
          final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
          final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
          final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
          final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
          final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
          final List<NornezaTexturesModel> _result = new ArrayList<NornezaTexturesModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NornezaTexturesModel _item;
            _item = new NornezaTexturesModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpOld_id;
            _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            _item.setOld_id(_tmpOld_id);
            final String _tmpDesign_id;
            _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
            _item.setDesign_id(_tmpDesign_id);
            final String _tmpDesign_name;
            _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
            _item.setDesign_name(_tmpDesign_name);
            final String _tmpTop_coat_name;
            _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
            _item.setTop_coat_name(_tmpTop_coat_name);
            final String _tmpTop_coat_code;
            _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
            _item.setTop_coat_code(_tmpTop_coat_code);
            final String _tmpBase_coat_name;
            _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
            _item.setBase_coat_name(_tmpBase_coat_name);
            final String _tmpBase_coat_code;
            _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
            _item.setBase_coat_code(_tmpBase_coat_code);
            final String _tmpImage_name;
            _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
            _item.setImage_name(_tmpImage_name);
            final String _tmpColour;
            _tmpColour = _cursor.getString(_cursorIndexOfColour);
            _item.setColour(_tmpColour);
            final String _tmpIs_active;
            _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
            _item.setIs_active(_tmpIs_active);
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

  /**
   * Synchronous single-row lookup by old_id. It returns null when nothing matches. When several
   * rows share the old_id, only the first row the cursor yields is mapped, and the query sets no
   * order.
   */
  @Override
  public NornezaTexturesModel getTextureByOldID(String old_id) {
    final String _sql = "SELECT * FROM textures where old_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (old_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, old_id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
      final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
      final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
      final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
      final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
      final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
      final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final NornezaTexturesModel _result;
      // moveToFirst returns false on an empty cursor, which selects the null result below instead
      // of building a model.
      if(_cursor.moveToFirst()) {
        _result = new NornezaTexturesModel();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOld_id;
        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
        _result.setOld_id(_tmpOld_id);
        final String _tmpDesign_id;
        _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
        _result.setDesign_id(_tmpDesign_id);
        final String _tmpDesign_name;
        _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
        _result.setDesign_name(_tmpDesign_name);
        final String _tmpTop_coat_name;
        _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
        _result.setTop_coat_name(_tmpTop_coat_name);
        final String _tmpTop_coat_code;
        _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
        _result.setTop_coat_code(_tmpTop_coat_code);
        final String _tmpBase_coat_name;
        _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
        _result.setBase_coat_name(_tmpBase_coat_name);
        final String _tmpBase_coat_code;
        _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
        _result.setBase_coat_code(_tmpBase_coat_code);
        final String _tmpImage_name;
        _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        _result.setImage_name(_tmpImage_name);
        final String _tmpColour;
        _tmpColour = _cursor.getString(_cursorIndexOfColour);
        _result.setColour(_tmpColour);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _result.setIs_active(_tmpIs_active);
      } else {
        // Callers must handle null; it is returned both for an unmatched old_id and for a null
        // argument, because NULL never equals NULL in the WHERE clause.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closed and released in the finally block, so a mapping exception still frees both the
      // cursor and the pooled statement.
      _statement.release();
    }
  }

  /**
   * Same as getTextureByOldID, but matches the id column. It returns the first matching row, or
   * null when none matches or when id is null.
   */
  @Override
  public NornezaTexturesModel getTextureByNewID(String id) {
    final String _sql = "SELECT * FROM textures where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
      final int _cursorIndexOfDesignId = _cursor.getColumnIndexOrThrow("design_id");
      final int _cursorIndexOfDesignName = _cursor.getColumnIndexOrThrow("design_name");
      final int _cursorIndexOfTopCoatName = _cursor.getColumnIndexOrThrow("top_coat_name");
      final int _cursorIndexOfTopCoatCode = _cursor.getColumnIndexOrThrow("top_coat_code");
      final int _cursorIndexOfBaseCoatName = _cursor.getColumnIndexOrThrow("base_coat_name");
      final int _cursorIndexOfBaseCoatCode = _cursor.getColumnIndexOrThrow("base_coat_code");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      final int _cursorIndexOfColour = _cursor.getColumnIndexOrThrow("colour");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final NornezaTexturesModel _result;
      // Only the first row is read; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new NornezaTexturesModel();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOld_id;
        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
        _result.setOld_id(_tmpOld_id);
        final String _tmpDesign_id;
        _tmpDesign_id = _cursor.getString(_cursorIndexOfDesignId);
        _result.setDesign_id(_tmpDesign_id);
        final String _tmpDesign_name;
        _tmpDesign_name = _cursor.getString(_cursorIndexOfDesignName);
        _result.setDesign_name(_tmpDesign_name);
        final String _tmpTop_coat_name;
        _tmpTop_coat_name = _cursor.getString(_cursorIndexOfTopCoatName);
        _result.setTop_coat_name(_tmpTop_coat_name);
        final String _tmpTop_coat_code;
        _tmpTop_coat_code = _cursor.getString(_cursorIndexOfTopCoatCode);
        _result.setTop_coat_code(_tmpTop_coat_code);
        final String _tmpBase_coat_name;
        _tmpBase_coat_name = _cursor.getString(_cursorIndexOfBaseCoatName);
        _result.setBase_coat_name(_tmpBase_coat_name);
        final String _tmpBase_coat_code;
        _tmpBase_coat_code = _cursor.getString(_cursorIndexOfBaseCoatCode);
        _result.setBase_coat_code(_tmpBase_coat_code);
        final String _tmpImage_name;
        _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        _result.setImage_name(_tmpImage_name);
        final String _tmpColour;
        _tmpColour = _cursor.getString(_cursorIndexOfColour);
        _result.setColour(_tmpColour);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _result.setIs_active(_tmpIs_active);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, because the cursor was produced
      // from it.
      _statement.release();
    }
  }
}
