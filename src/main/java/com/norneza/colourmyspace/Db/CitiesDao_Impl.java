/*
 * Implements CitiesDao on the shared RoomDatabase for the two-column cities_table. A state's city
 * list is stored as one string: DbListToStringConverters.fromList encodes it on insert, and
 * fromString decodes it on every read. Writes run in transactions, and the delete reuses a shared
 * prepared statement. The three reads are synchronous: each acquires a pooled query, reads a
 * cursor and releases both in finally, blocking the calling thread until done.
 */
package com.norneza.colourmyspace.Db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.AppModules.ProductFinder.DbListToStringConverters;
import com.norneza.colourmyspace.Models.DB_CitiesModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CitiesDao_Impl implements CitiesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDB_CitiesModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCities;

  public CitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDB_CitiesModel = new EntityInsertionAdapter<DB_CitiesModel>(__db) {
      @Override
      public String createQuery() {
        // There are two placeholders, state then cities, matching bind's indexes 1 and 2. An
        // insert that clashes with an existing row on a unique key replaces that row.
        return "INSERT OR REPLACE INTO `cities_table`(`state`,`cities`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DB_CitiesModel value) {
        if (value.getState() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getState());
        }
        final String _tmp;
        // The city list is flattened into a single string before binding, and a null result is
        // stored as NULL.
        _tmp = DbListToStringConverters.fromList(value.getCities());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteCities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cities_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DB_CitiesModel... cities) {
    // The insert is all or nothing: if any row fails, none of the given cities rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDB_CitiesModel.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCities() {
    // Released in finally after the transaction ends, so the statement returns for reuse even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCities.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCities.release(_stmt);
    }
  }

  @Override
  public List<DB_CitiesModel> getAllStates() {
    final String _sql = "SELECT * FROM cities_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCities = _cursor.getColumnIndexOrThrow("cities");
      final List<DB_CitiesModel> _result = new ArrayList<DB_CitiesModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DB_CitiesModel _item;
        _item = new DB_CitiesModel();
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final ArrayList<String> _tmpCities;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCities);
        // The stored string is turned back into an ArrayList of city names.
        _tmpCities = DbListToStringConverters.fromString(_tmp);
        _item.setCities(_tmpCities);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getStates() {
    final String _sql = "SELECT state FROM cities_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so the state is read by index 0 rather than by name.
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
  public DB_CitiesModel getStateList(String state) {
    // The state is bound as a parameter, not pasted into the SQL. A null state binds NULL, and
    // since state=NULL is never true in SQL, that lookup returns null.
    final String _sql = "SELECT * FROM cities_table where state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCities = _cursor.getColumnIndexOrThrow("cities");
      final DB_CitiesModel _result;
      // Only the first matching row is read. With no match the result is null, so callers must
      // check.
      if(_cursor.moveToFirst()) {
        _result = new DB_CitiesModel();
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final ArrayList<String> _tmpCities;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCities);
        _tmpCities = DbListToStringConverters.fromString(_tmp);
        _result.setCities(_tmpCities);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
