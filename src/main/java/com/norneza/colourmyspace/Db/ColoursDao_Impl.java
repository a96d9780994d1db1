/*
 * Stores and reads colour shade records in the `colours` table through the Room database passed to
 * the constructor. The constructor builds three reusable statements, for insert-or-replace, update
 * by `shadeCode` and delete-all, and the write methods run each of them inside a transaction on
 * that database. The read methods each take a pooled query, bind any argument, and copy every
 * cursor row into a `Db_ColourModel`. Ten columns are mapped by name, and the `product_ids` list
 * passes through `StringListTypeConverter` on the way in and on the way out. Each cursor and query
 * is closed or released in a `finally` block, so a failure while mapping a row does not leak them.
 */
package com.norneza.colourmyspace.Db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.ApiModels.StringListTypeConverter;
import com.norneza.colourmyspace.Models.Db_ColourModel;

import java.util.ArrayList;
import java.util.List;

public final class ColoursDao_Impl implements ColoursDao {
  /**
   * Database shared by every statement and query below. It is also the object that opens, commits
   * and ends the transactions around each write.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. It binds one `Db_ColourModel` per row into the
   * ten-placeholder INSERT below.
   */
  private final EntityInsertionAdapter<Db_ColourModel> __insertionAdapterOfDb_ColourModel;

  /**
   * Built once and reused for updates. It binds the ten column values plus the `shadeCode` key
   * used in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Db_ColourModel> __updateAdapterOfDb_ColourModel;

  /**
   * Compiled DELETE statement that has no arguments. Callers take it with `acquire()` and must
   * hand it back with `release()` so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteColours;

  public ColoursDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDb_ColourModel = new EntityInsertionAdapter<Db_ColourModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row whose key clashes with an existing row makes SQLite delete
        // the old row and insert the new one, so inserting the same shade twice leaves a single
        // row. The column order here fixes the bind indices 1 to 10 used in `bind` below.
        return "INSERT OR REPLACE INTO `colours`(`shadeCode`,`shadeId`,`shadeName`,`shadeHexCode`,`primaryColor`,`primaryColorHexCode`,`shade_decimal_code`,`shade_entry_id`,`coordinating`,`product_ids`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Db_ColourModel value) {
        // Every field has the same null branch. A null field is stored as SQL NULL through
        // `bindNull`, and only non-null strings go to `bindString`, so each placeholder index is
        // always bound one way or the other.
        if (value.getShadeCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShadeCode());
        }
        if (value.getShadeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShadeId());
        }
        if (value.getShadeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShadeName());
        }
        if (value.getShadeHexCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShadeHexCode());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrimaryColor());
        }
        if (value.getPrimaryColorHexCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrimaryColorHexCode());
        }
        if (value.getShade_decimal_code() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShade_decimal_code());
        }
        if (value.getShade_entry_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShade_entry_id());
        }
        if (value.getCoordinating() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCoordinating());
        }
        // The list of product ids is turned into one string by the converter before binding. Its
        // result gets its own null check because it is not read from a getter directly.
        String _tmp;
        _tmp = StringListTypeConverter.listToString(value.getProduct_ids());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    this.__updateAdapterOfDb_ColourModel = new EntityDeletionOrUpdateAdapter<Db_ColourModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this one statement with an error. The 11th
        // placeholder is the WHERE key, bound after the ten SET values.
        return "UPDATE OR ABORT `colours` SET `shadeCode` = ?,`shadeId` = ?,`shadeName` = ?,`shadeHexCode` = ?,`primaryColor` = ?,`primaryColorHexCode` = ?,`shade_decimal_code` = ?,`shade_entry_id` = ?,`coordinating` = ?,`product_ids` = ? WHERE `shadeCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Db_ColourModel value) {
        if (value.getShadeCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShadeCode());
        }
        if (value.getShadeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShadeId());
        }
        if (value.getShadeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShadeName());
        }
        if (value.getShadeHexCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShadeHexCode());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrimaryColor());
        }
        if (value.getPrimaryColorHexCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrimaryColorHexCode());
        }
        if (value.getShade_decimal_code() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShade_decimal_code());
        }
        if (value.getShade_entry_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShade_entry_id());
        }
        if (value.getCoordinating() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCoordinating());
        }
        String _tmp;
        _tmp = StringListTypeConverter.listToString(value.getProduct_ids());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // The same `shadeCode` fills both the SET value and the WHERE key, so an update can never
        // change a row's key. A model whose `shadeCode` matches no row changes nothing, and a null
        // `shadeCode` matches no row because NULL = NULL is not true in SQL.
        if (value.getShadeCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShadeCode());
        }
      }
    };
    this.__preparedStmtOfDeleteColours = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table. There is no WHERE clause.
        final String _query = "DELETE FROM colours";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Db_ColourModel... colours) {
    // All the given colours are inserted in one transaction. For example, with three models where
    // the second insert throws, `setTransactionSuccessful` is never reached, so `endTransaction`
    // rolls back the first insert as well and the table is left unchanged. Passing no models opens
    // and commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDb_ColourModel.insert(colours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Db_ColourModel colour) {
    __db.beginTransaction();
    try {
      // `handle` binds and runs the UPDATE and returns the number of rows changed. That count is
      // not used here, so updating a shade that is not stored finishes without an error.
      __updateAdapterOfDb_ColourModel.handle(colour);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteColours() {
    // The shared statement is taken before the transaction begins. It is released in `finally`
    // only after `endTransaction`, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteColours.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteColours.release(_stmt);
    }
  }

  @Override
  public List<Db_ColourModel> getAllColours() {
    final String _sql = "SELECT * FROM colours";
    // The query is taken from Room's pool with zero bind arguments. It must be released after the
    // cursor is closed, which the `finally` block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and reused for each row. A
      // missing column makes `getColumnIndexOrThrow` throw before any row is read.
      final int _cursorIndexOfShadeCode = _cursor.getColumnIndexOrThrow("shadeCode");
      final int _cursorIndexOfShadeId = _cursor.getColumnIndexOrThrow("shadeId");
      final int _cursorIndexOfShadeName = _cursor.getColumnIndexOrThrow("shadeName");
      final int _cursorIndexOfShadeHexCode = _cursor.getColumnIndexOrThrow("shadeHexCode");
      final int _cursorIndexOfPrimaryColor = _cursor.getColumnIndexOrThrow("primaryColor");
      final int _cursorIndexOfPrimaryColorHexCode = _cursor.getColumnIndexOrThrow("primaryColorHexCode");
      final int _cursorIndexOfShadeDecimalCode = _cursor.getColumnIndexOrThrow("shade_decimal_code");
      final int _cursorIndexOfShadeEntryId = _cursor.getColumnIndexOrThrow("shade_entry_id");
      final int _cursorIndexOfCoordinating = _cursor.getColumnIndexOrThrow("coordinating");
      final int _cursorIndexOfProductIds = _cursor.getColumnIndexOrThrow("product_ids");
      // The list is presized to the number of rows in the cursor. An empty table gives an empty
      // list, never null.
      final List<Db_ColourModel> _result = new ArrayList<Db_ColourModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Db_ColourModel _item;
        _item = new Db_ColourModel();
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShadeCode);
        _item.setShadeCode(_tmpShadeCode);
        final String _tmpShadeId;
        _tmpShadeId = _cursor.getString(_cursorIndexOfShadeId);
        _item.setShadeId(_tmpShadeId);
        final String _tmpShadeName;
        _tmpShadeName = _cursor.getString(_cursorIndexOfShadeName);
        _item.setShadeName(_tmpShadeName);
        final String _tmpShadeHexCode;
        _tmpShadeHexCode = _cursor.getString(_cursorIndexOfShadeHexCode);
        _item.setShadeHexCode(_tmpShadeHexCode);
        final String _tmpPrimaryColor;
        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        _item.setPrimaryColor(_tmpPrimaryColor);
        final String _tmpPrimaryColorHexCode;
        _tmpPrimaryColorHexCode = _cursor.getString(_cursorIndexOfPrimaryColorHexCode);
        _item.setPrimaryColorHexCode(_tmpPrimaryColorHexCode);
        final String _tmpShade_decimal_code;
        _tmpShade_decimal_code = _cursor.getString(_cursorIndexOfShadeDecimalCode);
        _item.setShade_decimal_code(_tmpShade_decimal_code);
        final String _tmpShade_entry_id;
        _tmpShade_entry_id = _cursor.getString(_cursorIndexOfShadeEntryId);
        _item.setShade_entry_id(_tmpShade_entry_id);
        final String _tmpCoordinating;
        _tmpCoordinating = _cursor.getString(_cursorIndexOfCoordinating);
        _item.setCoordinating(_tmpCoordinating);
        final List<String> _tmpProduct_ids;
        final String _tmp;
        // The stored text of `product_ids` is turned back into a list by the same converter that
        // wrote it. What a stored NULL turns into depends on that converter.
        _tmp = _cursor.getString(_cursorIndexOfProductIds);
        _tmpProduct_ids = StringListTypeConverter.stringToList(_tmp);
        _item.setProduct_ids(_tmpProduct_ids);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in `finally` means that an exception
      // thrown while mapping a row still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Db_ColourModel getColourByShadeCode(final String shadeCode) {
    // The lookup by `shadeCode` binds one argument. A null argument is bound as NULL, which
    // matches no row under `=`, so the method then returns null.
    final String _sql = "SELECT * FROM colours where shadeCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shadeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shadeCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShadeCode = _cursor.getColumnIndexOrThrow("shadeCode");
      final int _cursorIndexOfShadeId = _cursor.getColumnIndexOrThrow("shadeId");
      final int _cursorIndexOfShadeName = _cursor.getColumnIndexOrThrow("shadeName");
      final int _cursorIndexOfShadeHexCode = _cursor.getColumnIndexOrThrow("shadeHexCode");
      final int _cursorIndexOfPrimaryColor = _cursor.getColumnIndexOrThrow("primaryColor");
      final int _cursorIndexOfPrimaryColorHexCode = _cursor.getColumnIndexOrThrow("primaryColorHexCode");
      final int _cursorIndexOfShadeDecimalCode = _cursor.getColumnIndexOrThrow("shade_decimal_code");
      final int _cursorIndexOfShadeEntryId = _cursor.getColumnIndexOrThrow("shade_entry_id");
      final int _cursorIndexOfCoordinating = _cursor.getColumnIndexOrThrow("coordinating");
      final int _cursorIndexOfProductIds = _cursor.getColumnIndexOrThrow("product_ids");
      final Db_ColourModel _result;
      // Only the first matching row is read. When no row matches, the result is null rather than
      // an empty model.
      if(_cursor.moveToFirst()) {
        _result = new Db_ColourModel();
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShadeCode);
        _result.setShadeCode(_tmpShadeCode);
        final String _tmpShadeId;
        _tmpShadeId = _cursor.getString(_cursorIndexOfShadeId);
        _result.setShadeId(_tmpShadeId);
        final String _tmpShadeName;
        _tmpShadeName = _cursor.getString(_cursorIndexOfShadeName);
        _result.setShadeName(_tmpShadeName);
        final String _tmpShadeHexCode;
        _tmpShadeHexCode = _cursor.getString(_cursorIndexOfShadeHexCode);
        _result.setShadeHexCode(_tmpShadeHexCode);
        final String _tmpPrimaryColor;
        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        _result.setPrimaryColor(_tmpPrimaryColor);
        final String _tmpPrimaryColorHexCode;
        _tmpPrimaryColorHexCode = _cursor.getString(_cursorIndexOfPrimaryColorHexCode);
        _result.setPrimaryColorHexCode(_tmpPrimaryColorHexCode);
        final String _tmpShade_decimal_code;
        _tmpShade_decimal_code = _cursor.getString(_cursorIndexOfShadeDecimalCode);
        _result.setShade_decimal_code(_tmpShade_decimal_code);
        final String _tmpShade_entry_id;
        _tmpShade_entry_id = _cursor.getString(_cursorIndexOfShadeEntryId);
        _result.setShade_entry_id(_tmpShade_entry_id);
        final String _tmpCoordinating;
        _tmpCoordinating = _cursor.getString(_cursorIndexOfCoordinating);
        _result.setCoordinating(_tmpCoordinating);
        final List<String> _tmpProduct_ids;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProductIds);
        _tmpProduct_ids = StringListTypeConverter.stringToList(_tmp);
        _result.setProduct_ids(_tmpProduct_ids);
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
  public Db_ColourModel getColourByShadeId(final String shadeId) {
    // Same single-row mapping as the `shadeCode` lookup, keyed on `shadeId`. If several rows share
    // one `shadeId`, only the first row the cursor returns is used, and with no ORDER BY that row
    // is not fixed.
    final String _sql = "SELECT * FROM colours where shadeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shadeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shadeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShadeCode = _cursor.getColumnIndexOrThrow("shadeCode");
      final int _cursorIndexOfShadeId = _cursor.getColumnIndexOrThrow("shadeId");
      final int _cursorIndexOfShadeName = _cursor.getColumnIndexOrThrow("shadeName");
      final int _cursorIndexOfShadeHexCode = _cursor.getColumnIndexOrThrow("shadeHexCode");
      final int _cursorIndexOfPrimaryColor = _cursor.getColumnIndexOrThrow("primaryColor");
      final int _cursorIndexOfPrimaryColorHexCode = _cursor.getColumnIndexOrThrow("primaryColorHexCode");
      final int _cursorIndexOfShadeDecimalCode = _cursor.getColumnIndexOrThrow("shade_decimal_code");
      final int _cursorIndexOfShadeEntryId = _cursor.getColumnIndexOrThrow("shade_entry_id");
      final int _cursorIndexOfCoordinating = _cursor.getColumnIndexOrThrow("coordinating");
      final int _cursorIndexOfProductIds = _cursor.getColumnIndexOrThrow("product_ids");
      final Db_ColourModel _result;
      if(_cursor.moveToFirst()) {
        _result = new Db_ColourModel();
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShadeCode);
        _result.setShadeCode(_tmpShadeCode);
        final String _tmpShadeId;
        _tmpShadeId = _cursor.getString(_cursorIndexOfShadeId);
        _result.setShadeId(_tmpShadeId);
        final String _tmpShadeName;
        _tmpShadeName = _cursor.getString(_cursorIndexOfShadeName);
        _result.setShadeName(_tmpShadeName);
        final String _tmpShadeHexCode;
        _tmpShadeHexCode = _cursor.getString(_cursorIndexOfShadeHexCode);
        _result.setShadeHexCode(_tmpShadeHexCode);
        final String _tmpPrimaryColor;
        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        _result.setPrimaryColor(_tmpPrimaryColor);
        final String _tmpPrimaryColorHexCode;
        _tmpPrimaryColorHexCode = _cursor.getString(_cursorIndexOfPrimaryColorHexCode);
        _result.setPrimaryColorHexCode(_tmpPrimaryColorHexCode);
        final String _tmpShade_decimal_code;
        _tmpShade_decimal_code = _cursor.getString(_cursorIndexOfShadeDecimalCode);
        _result.setShade_decimal_code(_tmpShade_decimal_code);
        final String _tmpShade_entry_id;
        _tmpShade_entry_id = _cursor.getString(_cursorIndexOfShadeEntryId);
        _result.setShade_entry_id(_tmpShade_entry_id);
        final String _tmpCoordinating;
        _tmpCoordinating = _cursor.getString(_cursorIndexOfCoordinating);
        _result.setCoordinating(_tmpCoordinating);
        final List<String> _tmpProduct_ids;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProductIds);
        _tmpProduct_ids = StringListTypeConverter.stringToList(_tmp);
        _result.setProduct_ids(_tmpProduct_ids);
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
  public List<String> getPrimaryColours() {
    // DISTINCT gives each primary colour once. If several rows have a NULL `primaryColor`, they
    // show up together as a single null entry.
    final String _sql = "SELECT distinct primaryColor FROM colours";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is read directly and no lookup by name is
        // needed.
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
  public String getPrimaryHexCode(final String primaryColor) {
    // Reads only the hex-code column of rows with the given primary colour.
    final String _sql = "SELECT primaryColorHexCode FROM colours where primaryColor=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (primaryColor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primaryColor);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first matching row's hex code is returned, and null is returned when none match.
      // With no ORDER BY, which of several matching rows comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public List<Db_ColourModel> getShadesOfColor(final String primaryColor) {
    // Returns every shade whose `primaryColor` equals the argument, mapped in full like
    // `getAllColours`. No match, or a null argument, gives an empty list.
    final String _sql = "SELECT * FROM colours where primaryColor=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (primaryColor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primaryColor);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShadeCode = _cursor.getColumnIndexOrThrow("shadeCode");
      final int _cursorIndexOfShadeId = _cursor.getColumnIndexOrThrow("shadeId");
      final int _cursorIndexOfShadeName = _cursor.getColumnIndexOrThrow("shadeName");
      final int _cursorIndexOfShadeHexCode = _cursor.getColumnIndexOrThrow("shadeHexCode");
      final int _cursorIndexOfPrimaryColor = _cursor.getColumnIndexOrThrow("primaryColor");
      final int _cursorIndexOfPrimaryColorHexCode = _cursor.getColumnIndexOrThrow("primaryColorHexCode");
      final int _cursorIndexOfShadeDecimalCode = _cursor.getColumnIndexOrThrow("shade_decimal_code");
      final int _cursorIndexOfShadeEntryId = _cursor.getColumnIndexOrThrow("shade_entry_id");
      final int _cursorIndexOfCoordinating = _cursor.getColumnIndexOrThrow("coordinating");
      final int _cursorIndexOfProductIds = _cursor.getColumnIndexOrThrow("product_ids");
      final List<Db_ColourModel> _result = new ArrayList<Db_ColourModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Db_ColourModel _item;
        _item = new Db_ColourModel();
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShadeCode);
        _item.setShadeCode(_tmpShadeCode);
        final String _tmpShadeId;
        _tmpShadeId = _cursor.getString(_cursorIndexOfShadeId);
        _item.setShadeId(_tmpShadeId);
        final String _tmpShadeName;
        _tmpShadeName = _cursor.getString(_cursorIndexOfShadeName);
        _item.setShadeName(_tmpShadeName);
        final String _tmpShadeHexCode;
        _tmpShadeHexCode = _cursor.getString(_cursorIndexOfShadeHexCode);
        _item.setShadeHexCode(_tmpShadeHexCode);
        final String _tmpPrimaryColor;
        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        _item.setPrimaryColor(_tmpPrimaryColor);
        final String _tmpPrimaryColorHexCode;
        _tmpPrimaryColorHexCode = _cursor.getString(_cursorIndexOfPrimaryColorHexCode);
        _item.setPrimaryColorHexCode(_tmpPrimaryColorHexCode);
        final String _tmpShade_decimal_code;
        _tmpShade_decimal_code = _cursor.getString(_cursorIndexOfShadeDecimalCode);
        _item.setShade_decimal_code(_tmpShade_decimal_code);
        final String _tmpShade_entry_id;
        _tmpShade_entry_id = _cursor.getString(_cursorIndexOfShadeEntryId);
        _item.setShade_entry_id(_tmpShade_entry_id);
        final String _tmpCoordinating;
        _tmpCoordinating = _cursor.getString(_cursorIndexOfCoordinating);
        _item.setCoordinating(_tmpCoordinating);
        final List<String> _tmpProduct_ids;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProductIds);
        _tmpProduct_ids = StringListTypeConverter.stringToList(_tmp);
        _item.setProduct_ids(_tmpProduct_ids);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Db_ColourModel> getShadeshavingproductid(final String productId) {
    // The argument is compared with the whole stored text of the `product_ids` column using `=`. A
    // row matches only when that text is exactly equal to `productId`.
    final String _sql = "SELECT * FROM colours where product_ids = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `productId` is bound as NULL, which matches no row, so the method returns an empty
    // list.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShadeCode = _cursor.getColumnIndexOrThrow("shadeCode");
      final int _cursorIndexOfShadeId = _cursor.getColumnIndexOrThrow("shadeId");
      final int _cursorIndexOfShadeName = _cursor.getColumnIndexOrThrow("shadeName");
      final int _cursorIndexOfShadeHexCode = _cursor.getColumnIndexOrThrow("shadeHexCode");
      final int _cursorIndexOfPrimaryColor = _cursor.getColumnIndexOrThrow("primaryColor");
      final int _cursorIndexOfPrimaryColorHexCode = _cursor.getColumnIndexOrThrow("primaryColorHexCode");
      final int _cursorIndexOfShadeDecimalCode = _cursor.getColumnIndexOrThrow("shade_decimal_code");
      final int _cursorIndexOfShadeEntryId = _cursor.getColumnIndexOrThrow("shade_entry_id");
      final int _cursorIndexOfCoordinating = _cursor.getColumnIndexOrThrow("coordinating");
      final int _cursorIndexOfProductIds = _cursor.getColumnIndexOrThrow("product_ids");
      final List<Db_ColourModel> _result = new ArrayList<Db_ColourModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Db_ColourModel _item;
        _item = new Db_ColourModel();
        final String _tmpShadeCode;
        _tmpShadeCode = _cursor.getString(_cursorIndexOfShadeCode);
        _item.setShadeCode(_tmpShadeCode);
        final String _tmpShadeId;
        _tmpShadeId = _cursor.getString(_cursorIndexOfShadeId);
        _item.setShadeId(_tmpShadeId);
        final String _tmpShadeName;
        _tmpShadeName = _cursor.getString(_cursorIndexOfShadeName);
        _item.setShadeName(_tmpShadeName);
        final String _tmpShadeHexCode;
        _tmpShadeHexCode = _cursor.getString(_cursorIndexOfShadeHexCode);
        _item.setShadeHexCode(_tmpShadeHexCode);
        final String _tmpPrimaryColor;
        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        _item.setPrimaryColor(_tmpPrimaryColor);
        final String _tmpPrimaryColorHexCode;
        _tmpPrimaryColorHexCode = _cursor.getString(_cursorIndexOfPrimaryColorHexCode);
        _item.setPrimaryColorHexCode(_tmpPrimaryColorHexCode);
        final String _tmpShade_decimal_code;
        _tmpShade_decimal_code = _cursor.getString(_cursorIndexOfShadeDecimalCode);
        _item.setShade_decimal_code(_tmpShade_decimal_code);
        final String _tmpShade_entry_id;
        _tmpShade_entry_id = _cursor.getString(_cursorIndexOfShadeEntryId);
        _item.setShade_entry_id(_tmpShade_entry_id);
        final String _tmpCoordinating;
        _tmpCoordinating = _cursor.getString(_cursorIndexOfCoordinating);
        _item.setCoordinating(_tmpCoordinating);
        final List<String> _tmpProduct_ids;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProductIds);
        _tmpProduct_ids = StringListTypeConverter.stringToList(_tmp);
        _item.setProduct_ids(_tmpProduct_ids);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
