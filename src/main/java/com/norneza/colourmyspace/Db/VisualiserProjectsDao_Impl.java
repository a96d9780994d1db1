/*
 * Implements the projects DAO on a RoomDatabase by binding the fields of each VisualiserProject to
 * SQL parameters and mapping each result row back into a new VisualiserProject. The constructor
 * builds one reusable adapter or shared statement per write operation. insertAll, delete, update
 * and deleteProjects each run theirs inside a database transaction that commits only when no
 * exception escapes. The blocking reads acquire a pooled query, bind the id, walk a cursor and
 * release both in finally. The two LiveData reads instead keep their query for the LiveData's
 * whole life. They rerun it on the query executor whenever the invalidation tracker reports a
 * write to the projects table.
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

import com.norneza.colourmyspace.ApiModels.VisualiserProjectColorsTypeConverter;
import com.norneza.colourmyspace.Models.VisualiserProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VisualiserProjectsDao_Impl implements VisualiserProjectsDao {
  /**
   * Database that every adapter, statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its field binding, reused for every project passed
   * to insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVisualiserProject;

  /**
   * Binds only the project_id key, so delete matches a row by key alone and ignores the other
   * fields of the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVisualiserProject;

  /**
   * Rewrites all nine columns of the row whose project_id equals the object's project_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVisualiserProject;

  /**
   * Parameterless DELETE statement that is acquired and released around each deleteProjects call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteProjects;

  /**
   * Only builds the adapter and statement objects; no SQL is run until a DAO method uses them.
   */
  public VisualiserProjectsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisualiserProject = new EntityInsertionAdapter<VisualiserProject>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indices 1 to 9 used in bind below, so changing
        // one means changing the other.
        return "INSERT OR REPLACE INTO `projects`(`project_id`,`user_id`,`project_name`,`image`,`bg_image`,`mobile_preset`,`lightIntensity`,`lightEffectType`,`color`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualiserProject value) {
        // Each nullable getter is checked first because bindString rejects null and unboxing a
        // null Integer or Double would throw; a null field is stored as SQL NULL.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer user id is widened to long for binding; for example 42 is bound as 42L.
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getBg_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBg_image());
        }
        if (value.getMobilePreset() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobilePreset());
        }
        if (value.getLightIntensity() == null) {
          stmt.bindNull(7);
        } else {
          // The Double is unboxed to a primitive here, so the null check above is what keeps a
          // missing intensity from throwing.
          stmt.bindDouble(7, value.getLightIntensity());
        }
        if (value.getLightEffectType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLightEffectType());
        }
        final String _tmp;
        // The color list is stored as a single string made by the converter; when the converter
        // returns null the column gets SQL NULL.
        _tmp = VisualiserProjectColorsTypeConverter.listToString(value.getColor());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfVisualiserProject = new EntityDeletionOrUpdateAdapter<VisualiserProject>(__db) {
      @Override
      public String createQuery() {
        // Matches by key only; a project with a null id binds NULL, and because NULL equals
        // nothing in SQL, no row is deleted.
        return "DELETE FROM `projects` WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualiserProject value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
      }
    };
    this.__updateAdapterOfVisualiserProject = new EntityDeletionOrUpdateAdapter<VisualiserProject>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes instead
        // of replacing or ignoring rows.
        return "UPDATE OR ABORT `projects` SET `project_id` = ?,`user_id` = ?,`project_name` = ?,`image` = ?,`bg_image` = ?,`mobile_preset` = ?,`lightIntensity` = ?,`lightEffectType` = ?,`color` = ? WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualiserProject value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getBg_image() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBg_image());
        }
        if (value.getMobilePreset() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobilePreset());
        }
        if (value.getLightIntensity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLightIntensity());
        }
        if (value.getLightEffectType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLightEffectType());
        }
        final String _tmp;
        _tmp = VisualiserProjectColorsTypeConverter.listToString(value.getColor());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Index 10 is the WHERE key, bound from the same project id as index 1, so the row is
        // found and keeps its id; for example id p7 rewrites the row whose project_id is p7.
        if (value.getProjectId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProjectId());
        }
      }
    };
    this.__preparedStmtOfDeleteProjects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every user's projects are removed.
        final String _query = "DELETE FROM projects";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(VisualiserProject... projects) {
    // All projects of one call share a transaction, so either every row is written or, if any
    // insert throws, none are.
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per element; an empty array inserts nothing, and the
      // transaction still commits.
      __insertionAdapterOfVisualiserProject.insert(projects);
      // Marking success before endTransaction is what commits the work; an exception skips this
      // line, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VisualiserProject project) {
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped here, so deleting a project that is
      // not stored changes nothing and raises no error.
      __deletionAdapterOfVisualiserProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VisualiserProject project) {
    __db.beginTransaction();
    try {
      // If no row has this project_id, nothing changes and no error is raised.
      __updateAdapterOfVisualiserProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProjects() {
    // The statement is acquired before the transaction begins and released only after it ends,
    // inside finally, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjects.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProjects.release(_stmt);
    }
  }

  @Override
  public List<VisualiserProject> getUserProjects(Integer user_id) {
    final String _sql = "SELECT * FROM projects where user_id=?";
    // Takes a pooled query object sized for one argument; the finally block below must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user id binds NULL, and user_id=NULL matches no row in SQL, so the result is then an
    // empty list.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, user_id);
    }
    // Runs the query and blocks until the cursor is ready.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row; a
      // missing column throws here.
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfBgImage = _cursor.getColumnIndexOrThrow("bg_image");
      final int _cursorIndexOfMobilePreset = _cursor.getColumnIndexOrThrow("mobile_preset");
      final int _cursorIndexOfLightIntensity = _cursor.getColumnIndexOrThrow("lightIntensity");
      final int _cursorIndexOfLightEffectType = _cursor.getColumnIndexOrThrow("lightEffectType");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      // Pre-sized to the row count so it does not grow while filling; zero rows give an empty
      // list, never null.
      final List<VisualiserProject> _result = new ArrayList<VisualiserProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisualiserProject _item;
        _item = new VisualiserProject();
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final Integer _tmpUserId;
        // getInt has no way to report NULL, so isNull is checked first to keep a missing user id
        // as null instead of a number.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.setProjectName(_tmpProjectName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpBg_image;
        _tmpBg_image = _cursor.getString(_cursorIndexOfBgImage);
        _item.setBg_image(_tmpBg_image);
        final String _tmpMobilePreset;
        _tmpMobilePreset = _cursor.getString(_cursorIndexOfMobilePreset);
        _item.setMobilePreset(_tmpMobilePreset);
        final Double _tmpLightIntensity;
        // Same null guard as the user id, since getDouble has no null result.
        if (_cursor.isNull(_cursorIndexOfLightIntensity)) {
          _tmpLightIntensity = null;
        } else {
          _tmpLightIntensity = _cursor.getDouble(_cursorIndexOfLightIntensity);
        }
        _item.setLightIntensity(_tmpLightIntensity);
        final String _tmpLightEffectType;
        _tmpLightEffectType = _cursor.getString(_cursorIndexOfLightEffectType);
        _item.setLightEffectType(_tmpLightEffectType);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfColor);
        // The stored string is turned back into a list by the same converter class that wrote it
        // in bind.
        _item.setColor(VisualiserProjectColorsTypeConverter.stringToList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<VisualiserProject>> getUserProjectsListLive(Integer user_id) {
    final String _sql = "SELECT * FROM projects where user_id=?";
    // Unlike the blocking reads, this query object is kept for the life of the returned LiveData
    // and rerun on every recomputation, so it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, user_id);
    }
    // compute runs on the database's query executor, not on the caller's thread, whenever the
    // LiveData needs a fresh value.
    return new ComputableLiveData<List<VisualiserProject>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VisualiserProject> compute() {
        // The observer is created on the first compute only and reused after that, so each
        // LiveData registers just once.
        if (_observer == null) {
          // Watches the projects table; any write to it through this database, including by the
          // methods above, marks this data stale.
          _observer = new InvalidationTracker.Observer("projects") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes ComputableLiveData run compute again, which reruns the same bound
              // query and publishes a new list.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this object alive; the _observer field
          // holds the strong reference for as long as this object exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfBgImage = _cursor.getColumnIndexOrThrow("bg_image");
          final int _cursorIndexOfMobilePreset = _cursor.getColumnIndexOrThrow("mobile_preset");
          final int _cursorIndexOfLightIntensity = _cursor.getColumnIndexOrThrow("lightIntensity");
          final int _cursorIndexOfLightEffectType = _cursor.getColumnIndexOrThrow("lightEffectType");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final List<VisualiserProject> _result = new ArrayList<VisualiserProject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisualiserProject _item;
            _item = new VisualiserProject();
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            _item.setProjectId(_tmpProjectId);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.setProjectName(_tmpProjectName);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpBg_image;
            _tmpBg_image = _cursor.getString(_cursorIndexOfBgImage);
            _item.setBg_image(_tmpBg_image);
            final String _tmpMobilePreset;
            _tmpMobilePreset = _cursor.getString(_cursorIndexOfMobilePreset);
            _item.setMobilePreset(_tmpMobilePreset);
            final Double _tmpLightIntensity;
            if (_cursor.isNull(_cursorIndexOfLightIntensity)) {
              _tmpLightIntensity = null;
            } else {
              _tmpLightIntensity = _cursor.getDouble(_cursorIndexOfLightIntensity);
            }
            _item.setLightIntensity(_tmpLightIntensity);
            final String _tmpLightEffectType;
            _tmpLightEffectType = _cursor.getString(_cursorIndexOfLightEffectType);
            _item.setLightEffectType(_tmpLightEffectType);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfColor);
            _item.setColor(VisualiserProjectColorsTypeConverter.stringToList(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next recomputation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned when this object is garbage-collected, since no single call
        // marks the end of its use.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<VisualiserProject> getUserProjectsLive(String user_id) {
    final String _sql = "SELECT * FROM projects where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The id is bound as text here, whereas getUserProjectsListLive binds it as a number.
      _statement.bindString(_argIndex, user_id);
    }
    // Recomputes on changes to the projects table in the same way as getUserProjectsListLive, but
    // yields one project.
    return new ComputableLiveData<VisualiserProject>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected VisualiserProject compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("projects") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfBgImage = _cursor.getColumnIndexOrThrow("bg_image");
          final int _cursorIndexOfMobilePreset = _cursor.getColumnIndexOrThrow("mobile_preset");
          final int _cursorIndexOfLightIntensity = _cursor.getColumnIndexOrThrow("lightIntensity");
          final int _cursorIndexOfLightEffectType = _cursor.getColumnIndexOrThrow("lightEffectType");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final VisualiserProject _result;
          // Only the first matching row is mapped; other rows for the same user are ignored, and
          // no match publishes null.
          if(_cursor.moveToFirst()) {
            _result = new VisualiserProject();
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            _result.setProjectId(_tmpProjectId);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _result.setProjectName(_tmpProjectName);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _result.setImage(_tmpImage);
            final String _tmpBg_image;
            _tmpBg_image = _cursor.getString(_cursorIndexOfBgImage);
            _result.setBg_image(_tmpBg_image);
            final String _tmpMobilePreset;
            _tmpMobilePreset = _cursor.getString(_cursorIndexOfMobilePreset);
            _result.setMobilePreset(_tmpMobilePreset);
            final Double _tmpLightIntensity;
            if (_cursor.isNull(_cursorIndexOfLightIntensity)) {
              _tmpLightIntensity = null;
            } else {
              _tmpLightIntensity = _cursor.getDouble(_cursorIndexOfLightIntensity);
            }
            _result.setLightIntensity(_tmpLightIntensity);
            final String _tmpLightEffectType;
            _tmpLightEffectType = _cursor.getString(_cursorIndexOfLightEffectType);
            _result.setLightEffectType(_tmpLightEffectType);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfColor);
            _result.setColor(VisualiserProjectColorsTypeConverter.stringToList(_tmp));
          } else {
            _result = null;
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
  public VisualiserProject find(String project_id) {
    // Looks up by project_id rather than by user id.
    final String _sql = "SELECT * FROM projects where project_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (project_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, project_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfBgImage = _cursor.getColumnIndexOrThrow("bg_image");
      final int _cursorIndexOfMobilePreset = _cursor.getColumnIndexOrThrow("mobile_preset");
      final int _cursorIndexOfLightIntensity = _cursor.getColumnIndexOrThrow("lightIntensity");
      final int _cursorIndexOfLightEffectType = _cursor.getColumnIndexOrThrow("lightEffectType");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final VisualiserProject _result;
      // At most one project is returned; with no match, including a null id, the result is null
      // rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new VisualiserProject();
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.setProjectName(_tmpProjectName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpBg_image;
        _tmpBg_image = _cursor.getString(_cursorIndexOfBgImage);
        _result.setBg_image(_tmpBg_image);
        final String _tmpMobilePreset;
        _tmpMobilePreset = _cursor.getString(_cursorIndexOfMobilePreset);
        _result.setMobilePreset(_tmpMobilePreset);
        final Double _tmpLightIntensity;
        if (_cursor.isNull(_cursorIndexOfLightIntensity)) {
          _tmpLightIntensity = null;
        } else {
          _tmpLightIntensity = _cursor.getDouble(_cursorIndexOfLightIntensity);
        }
        _result.setLightIntensity(_tmpLightIntensity);
        final String _tmpLightEffectType;
        _tmpLightEffectType = _cursor.getString(_cursorIndexOfLightEffectType);
        _result.setLightEffectType(_tmpLightEffectType);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfColor);
        _result.setColor(VisualiserProjectColorsTypeConverter.stringToList(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back for reuse whether or not mapping succeeded.
      _statement.release();
    }
  }

  @Override
  public List<String> getProjectNames() {
    final String _sql = "SELECT project_name FROM projects ";
    // No arguments to bind, so the pooled query is acquired with size 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is project_name, the only selected column, so no name lookup is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and query are freed even if reading a row throws.
      _statement.release();
    }
  }
}
