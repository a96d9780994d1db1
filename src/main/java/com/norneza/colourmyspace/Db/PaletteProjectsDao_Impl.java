/*
 * Stores palette projects through a Room database. Each project's list of colours is kept in one
 * text column: the insert binder turns the list into a string with
 * ColorPickerProjectColorsTypeConverter, and the live query turns it back. A project therefore
 * reads back as it was written only while listToString and stringToList mirror each other. Inserts
 * and deletes run inside transactions; getProjectNames reads directly, and getUserProjectsListLive
 * runs again on Room's executor whenever palette_projects changes.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.ApiModels.ColorPickerProjectColorsTypeConverter;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PaletteProjectsDao_Impl implements PaletteProjectsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfColorPickerProjectModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfColorPickerProjectModel;

  public PaletteProjectsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorPickerProjectModel = new EntityInsertionAdapter<ColorPickerProjectModel>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key, such as an existing id, is replaced by the new
        // name and colours.
        return "INSERT OR REPLACE INTO `palette_projects`(`id`,`user_id`,`project_name`,`colors`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorPickerProjectModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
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
        final String _tmp;
        // Serialises the colour list; if the converter returns null, the column is stored as NULL.
        _tmp = ColorPickerProjectColorsTypeConverter.listToString(value.getColor());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfColorPickerProjectModel = new EntityDeletionOrUpdateAdapter<ColorPickerProjectModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on the text id alone; other fields of the project passed in are
        // ignored.
        return "DELETE FROM `palette_projects` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorPickerProjectModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(ColorPickerProjectModel... projects) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfColorPickerProjectModel.insert(projects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ColorPickerProjectModel project) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfColorPickerProjectModel.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getProjectNames() {
    // Returns names from every user's projects, duplicates included; with no ORDER BY the order is
    // not fixed.
    final String _sql = "SELECT project_name FROM palette_projects";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Reads column 0 because the query selects only project_name.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ColorPickerProjectModel>> getUserProjectsListLive(Integer user_id) {
    final String _sql = "SELECT * FROM palette_projects where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The user id is fixed when the LiveData is created. A null binds NULL, and user_id = NULL
    // never matches, so that list stays empty.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, user_id);
    }
    return new ComputableLiveData<List<ColorPickerProjectModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ColorPickerProjectModel> compute() {
        if (_observer == null) {
          // Any write to palette_projects, for any user, triggers a recompute.
          _observer = new InvalidationTracker.Observer("palette_projects") {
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
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
          final int _cursorIndexOfColors = _cursor.getColumnIndexOrThrow("colors");
          final List<ColorPickerProjectModel> _result = new ArrayList<ColorPickerProjectModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ColorPickerProjectModel _item;
            _item = new ColorPickerProjectModel();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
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
            final List<ColorPickerColorModel> _tmpColor;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfColors);
            // Reverses the listToString step used in bind; whatever the converter returns for the
            // stored text becomes the project's colour list.
            _tmpColor = ColorPickerProjectColorsTypeConverter.stringToList(_tmp);
            _item.setColor(_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every recompute and released only when this LiveData is
        // garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
