/*
 * Saves, changes, deletes and reads rows of the SQLite table calculation through a Room database,
 * moving each of its 18 columns to and from a Calculation object. The constructor builds one
 * reusable statement holder per write (insert-or-replace, delete by project_id, full update by
 * project_id, delete all), and each write method runs its holder inside its own transaction on the
 * shared RoomDatabase. The read methods build a one-off query, walk the returned Cursor, copy
 * columns into Calculation objects by column name, and then close the cursor and release the
 * query. The LiveData read instead keeps its query for the life of the returned LiveData and
 * re-runs it each time the invalidation tracker reports a change to the calculation table, which
 * all four write methods make.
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

import com.norneza.colourmyspace.Models.Calculation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements CalculationsDao on top of one RoomDatabase; every method goes through the __db handed
 * to the constructor, so all calls share that database's connection and transaction state.
 */
@SuppressWarnings("unchecked")
public final class CalculationsDao_Impl implements CalculationsDao {
  /**
   * Database that owns the connection, transactions, query executor and invalidation tracker used
   * by every method below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call; its query replaces an
   * existing row when the insert clashes with a unique key.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCalculation;

  /**
   * Reused by delete; binds only project_id, so a row is matched by that column alone and the
   * object's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCalculation;

  /**
   * Reused by update; writes all 18 columns of the row whose project_id equals the object's
   * project_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCalculation;

  /**
   * Holds the parameterless "delete every row" statement so deleteCalculations can borrow it with
   * acquire and hand it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCalculations;

  /**
   * Only stores the database and builds the four statement holders; no SQL runs until one of the
   * methods below is called.
   */
  public CalculationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The 18 placeholders are filled in the same order as the column list, so adding or moving a
    // column means changing the SQL string and the bind indices together.
    this.__insertionAdapterOfCalculation = new EntityInsertionAdapter<Calculation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that would break a uniqueness constraint and then inserts the
        // new one, so inserting a Calculation whose key is already stored overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `calculation`(`project_id`,`user_id`,`project_name`,`calculator_type`,`space_type`,`rooms`,`product_id`,`price_initial`,`price_final`,`rooms_price_initial`,`rooms_price_final`,`req_quantity`,`putty_price_initial`,`putty_price_final`,`putty_req_quantity`,`primer_price_initial`,`primer_price_final`,`primer_req_quantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Calculation value) {
        // Placeholder indices start at 1; each column is checked for null first because bindLong
        // and bindString take only non-null values, so a null field is stored as SQL NULL through
        // bindNull.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getCalculatorType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCalculatorType());
        }
        if (value.getSpaceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpaceType());
        }
        if (value.getRooms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRooms());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        if (value.getPriceInitial() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPriceInitial());
        }
        if (value.getPriceFinal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPriceFinal());
        }
        if (value.getRoomsPriceInitial() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRoomsPriceInitial());
        }
        if (value.getRoomsPriceFinal() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoomsPriceFinal());
        }
        if (value.getReqQuantity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReqQuantity());
        }
        if (value.getPuttyPriceInitial() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPuttyPriceInitial());
        }
        if (value.getPuttyPriceFinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPuttyPriceFinal());
        }
        if (value.getPuttyReqQuantity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPuttyReqQuantity());
        }
        // The Basecoat getters fill placeholders 16 to 18, which the column list names
        // primer_price_initial, primer_price_final and primer_req_quantity.
        if (value.getBasecoatPriceInitial() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBasecoatPriceInitial());
        }
        if (value.getBasecoatPriceFinal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBasecoatPriceFinal());
        }
        if (value.getBasecoatReqQuantity() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBasecoatReqQuantity());
        }
      }
    };
    // Room calls bind once for each object passed to handle and runs this statement for it.
    this.__deletionAdapterOfCalculation = new EntityDeletionOrUpdateAdapter<Calculation>(__db) {
      @Override
      public String createQuery() {
        // If the object's project_id is null, the WHERE becomes project_id = NULL, which SQL never
        // treats as true, so no row is deleted.
        return "DELETE FROM `calculation` WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Calculation value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProjectId());
        }
      }
    };
    // Same 18 bindings as the insert, plus a 19th for the WHERE clause.
    this.__updateAdapterOfCalculation = new EntityDeletionOrUpdateAdapter<Calculation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; update then skips setTransactionSuccessful,
        // and endTransaction rolls the change back.
        return "UPDATE OR ABORT `calculation` SET `project_id` = ?,`user_id` = ?,`project_name` = ?,`calculator_type` = ?,`space_type` = ?,`rooms` = ?,`product_id` = ?,`price_initial` = ?,`price_final` = ?,`rooms_price_initial` = ?,`rooms_price_final` = ?,`req_quantity` = ?,`putty_price_initial` = ?,`putty_price_final` = ?,`putty_req_quantity` = ?,`primer_price_initial` = ?,`primer_price_final` = ?,`primer_req_quantity` = ? WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Calculation value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getCalculatorType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCalculatorType());
        }
        if (value.getSpaceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpaceType());
        }
        if (value.getRooms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRooms());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        if (value.getPriceInitial() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPriceInitial());
        }
        if (value.getPriceFinal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPriceFinal());
        }
        if (value.getRoomsPriceInitial() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRoomsPriceInitial());
        }
        if (value.getRoomsPriceFinal() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoomsPriceFinal());
        }
        if (value.getReqQuantity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReqQuantity());
        }
        if (value.getPuttyPriceInitial() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPuttyPriceInitial());
        }
        if (value.getPuttyPriceFinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPuttyPriceFinal());
        }
        if (value.getPuttyReqQuantity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPuttyReqQuantity());
        }
        if (value.getBasecoatPriceInitial() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBasecoatPriceInitial());
        }
        if (value.getBasecoatPriceFinal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBasecoatPriceFinal());
        }
        if (value.getBasecoatReqQuantity() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBasecoatReqQuantity());
        }
        // project_id is bound twice, once as the new value at 1 and once as the lookup key at 19;
        // with projectId 7, both are 7, so row 7 is overwritten in place and its key stays 7. A
        // null projectId matches no row, so nothing is updated.
        if (value.getProjectId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getProjectId());
        }
      }
    };
    // SharedSQLiteStatement compiles this SQL once and lends the same statement to each caller
    // until release hands it back.
    this.__preparedStmtOfDeleteCalculations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, whatever its user_id.
        final String _query = "DELETE FROM calculation";
        return _query;
      }
    };
  }

  /**
   * All objects in the varargs array are inserted in one transaction, so if the third of five
   * inserts throws, none of the five stay in the table; an empty array inserts nothing and
   * commits.
   */
  @Override
  public void insertAll(Calculation... calculations) {
    // The begin, try, mark-successful, finally end pattern means a commit only happens when the
    // statement returns normally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCalculation.insert(calculations);
      // Must be the last step inside try; an exception before it leaves the transaction unmarked,
      // so endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed and the
      // connection is not left inside it.
      __db.endTransaction();
    }
  }

  /**
   * Runs the delete-by-project_id statement for the single object inside its own transaction.
   */
  @Override
  public void delete(Calculation calculations) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method drops, so a caller cannot
      // tell whether a matching row existed.
      __deletionAdapterOfCalculation.handle(calculations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose project_id matches the object; the row count from
   * handle is dropped, so updating a missing row ends silently.
   */
  @Override
  public void update(Calculation calculations) {
    __db.beginTransaction();
    try {
      // Binds the object through the update adapter's bind (19 placeholders) and runs the UPDATE.
      __updateAdapterOfCalculation.handle(calculations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the calculation table in one transaction and fires the table's invalidation, so any
   * LiveData from getUserCalculationsLive recomputes.
   */
  @Override
  public void deleteCalculations() {
    // The statement is taken before the transaction starts and handed back only in the finally
    // block, after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCalculations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when executeUpdateDelete throws, so
      // the next caller can acquire it again.
      __preparedStmtOfDeleteCalculations.release(_stmt);
    }
  }

  /**
   * Returns one entry per row, in the order SQLite yields them, with no filter by user, so equal
   * names appear as duplicates.
   */
  @Override
  public List<String> getProjectNames() {
    final String _sql = "SELECT project_name FROM calculation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from getCount so the list does not grow while rows are added; an empty table gives
      // an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is project_name, the only column selected; a NULL name comes back as a null
        // entry in the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the given project_id as a new Calculation, or null when no row matches.
   */
  @Override
  public Calculation find(Integer projectId) {
    final String _sql = "SELECT * FROM calculation where project_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null projectId is bound as NULL, and project_id = NULL matches nothing, so find(null)
    // always returns null.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * gives no fixed order; getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is missing, so renaming a column in the table
      // breaks this lookup at run time.
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
      final int _cursorIndexOfCalculatorType = _cursor.getColumnIndexOrThrow("calculator_type");
      final int _cursorIndexOfSpaceType = _cursor.getColumnIndexOrThrow("space_type");
      final int _cursorIndexOfRooms = _cursor.getColumnIndexOrThrow("rooms");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfPriceInitial = _cursor.getColumnIndexOrThrow("price_initial");
      final int _cursorIndexOfPriceFinal = _cursor.getColumnIndexOrThrow("price_final");
      final int _cursorIndexOfRoomsPriceInitial = _cursor.getColumnIndexOrThrow("rooms_price_initial");
      final int _cursorIndexOfRoomsPriceFinal = _cursor.getColumnIndexOrThrow("rooms_price_final");
      final int _cursorIndexOfReqQuantity = _cursor.getColumnIndexOrThrow("req_quantity");
      final int _cursorIndexOfPuttyPriceInitial = _cursor.getColumnIndexOrThrow("putty_price_initial");
      final int _cursorIndexOfPuttyPriceFinal = _cursor.getColumnIndexOrThrow("putty_price_final");
      final int _cursorIndexOfPuttyReqQuantity = _cursor.getColumnIndexOrThrow("putty_req_quantity");
      // The primer_* columns are read into the Basecoat setters, mirroring how the insert and
      // update bind them.
      final int _cursorIndexOfBasecoatPriceInitial = _cursor.getColumnIndexOrThrow("primer_price_initial");
      final int _cursorIndexOfBasecoatPriceFinal = _cursor.getColumnIndexOrThrow("primer_price_final");
      final int _cursorIndexOfBasecoatReqQuantity = _cursor.getColumnIndexOrThrow("primer_req_quantity");
      final Calculation _result;
      // Only the first row is copied; any further rows with the same project_id are skipped.
      if(_cursor.moveToFirst()) {
        _result = new Calculation();
        final Integer _tmpProjectId;
        // isNull is checked before getInt because getInt returns 0 for a NULL column, which would
        // turn a missing project_id into 0.
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        }
        _result.setProjectId(_tmpProjectId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.setProjectName(_tmpProjectName);
        final String _tmpCalculatorType;
        _tmpCalculatorType = _cursor.getString(_cursorIndexOfCalculatorType);
        _result.setCalculatorType(_tmpCalculatorType);
        final String _tmpSpaceType;
        _tmpSpaceType = _cursor.getString(_cursorIndexOfSpaceType);
        _result.setSpaceType(_tmpSpaceType);
        final String _tmpRooms;
        _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        _result.setRooms(_tmpRooms);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpPriceInitial;
        _tmpPriceInitial = _cursor.getString(_cursorIndexOfPriceInitial);
        _result.setPriceInitial(_tmpPriceInitial);
        final String _tmpPriceFinal;
        _tmpPriceFinal = _cursor.getString(_cursorIndexOfPriceFinal);
        _result.setPriceFinal(_tmpPriceFinal);
        final String _tmpRoomsPriceInitial;
        _tmpRoomsPriceInitial = _cursor.getString(_cursorIndexOfRoomsPriceInitial);
        _result.setRoomsPriceInitial(_tmpRoomsPriceInitial);
        final String _tmpRoomsPriceFinal;
        _tmpRoomsPriceFinal = _cursor.getString(_cursorIndexOfRoomsPriceFinal);
        _result.setRoomsPriceFinal(_tmpRoomsPriceFinal);
        final String _tmpReqQuantity;
        _tmpReqQuantity = _cursor.getString(_cursorIndexOfReqQuantity);
        _result.setReqQuantity(_tmpReqQuantity);
        final String _tmpPuttyPriceInitial;
        _tmpPuttyPriceInitial = _cursor.getString(_cursorIndexOfPuttyPriceInitial);
        _result.setPuttyPriceInitial(_tmpPuttyPriceInitial);
        final String _tmpPuttyPriceFinal;
        _tmpPuttyPriceFinal = _cursor.getString(_cursorIndexOfPuttyPriceFinal);
        _result.setPuttyPriceFinal(_tmpPuttyPriceFinal);
        final String _tmpPuttyReqQuantity;
        _tmpPuttyReqQuantity = _cursor.getString(_cursorIndexOfPuttyReqQuantity);
        _result.setPuttyReqQuantity(_tmpPuttyReqQuantity);
        final String _tmpBasecoatPriceInitial;
        _tmpBasecoatPriceInitial = _cursor.getString(_cursorIndexOfBasecoatPriceInitial);
        _result.setBasecoatPriceInitial(_tmpBasecoatPriceInitial);
        final String _tmpBasecoatPriceFinal;
        _tmpBasecoatPriceFinal = _cursor.getString(_cursorIndexOfBasecoatPriceFinal);
        _result.setBasecoatPriceFinal(_tmpBasecoatPriceFinal);
        final String _tmpBasecoatReqQuantity;
        _tmpBasecoatReqQuantity = _cursor.getString(_cursorIndexOfBasecoatReqQuantity);
        _result.setBasecoatReqQuantity(_tmpBasecoatReqQuantity);
      } else {
        // No row matched, so null is returned rather than an empty Calculation.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose user_id equals the argument, each copied into a new Calculation; no
   * match gives an empty list.
   */
  @Override
  public List<Calculation> getUserCalculations(Integer user_id) {
    final String _sql = "SELECT * FROM calculation where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The Integer is bound as a long, so the comparison with user_id follows SQLite's type rules
    // for the stored column; a null argument matches no row.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, user_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
      final int _cursorIndexOfCalculatorType = _cursor.getColumnIndexOrThrow("calculator_type");
      final int _cursorIndexOfSpaceType = _cursor.getColumnIndexOrThrow("space_type");
      final int _cursorIndexOfRooms = _cursor.getColumnIndexOrThrow("rooms");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfPriceInitial = _cursor.getColumnIndexOrThrow("price_initial");
      final int _cursorIndexOfPriceFinal = _cursor.getColumnIndexOrThrow("price_final");
      final int _cursorIndexOfRoomsPriceInitial = _cursor.getColumnIndexOrThrow("rooms_price_initial");
      final int _cursorIndexOfRoomsPriceFinal = _cursor.getColumnIndexOrThrow("rooms_price_final");
      final int _cursorIndexOfReqQuantity = _cursor.getColumnIndexOrThrow("req_quantity");
      final int _cursorIndexOfPuttyPriceInitial = _cursor.getColumnIndexOrThrow("putty_price_initial");
      final int _cursorIndexOfPuttyPriceFinal = _cursor.getColumnIndexOrThrow("putty_price_final");
      final int _cursorIndexOfPuttyReqQuantity = _cursor.getColumnIndexOrThrow("putty_req_quantity");
      final int _cursorIndexOfBasecoatPriceInitial = _cursor.getColumnIndexOrThrow("primer_price_initial");
      final int _cursorIndexOfBasecoatPriceFinal = _cursor.getColumnIndexOrThrow("primer_price_final");
      final int _cursorIndexOfBasecoatReqQuantity = _cursor.getColumnIndexOrThrow("primer_req_quantity");
      // Presized from the row count; the same column indices found above are reused for every row.
      final List<Calculation> _result = new ArrayList<Calculation>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and runs
      // zero times on an empty result.
      while(_cursor.moveToNext()) {
        final Calculation _item;
        _item = new Calculation();
        final Integer _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
        }
        _item.setProjectId(_tmpProjectId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.setProjectName(_tmpProjectName);
        final String _tmpCalculatorType;
        _tmpCalculatorType = _cursor.getString(_cursorIndexOfCalculatorType);
        _item.setCalculatorType(_tmpCalculatorType);
        final String _tmpSpaceType;
        _tmpSpaceType = _cursor.getString(_cursorIndexOfSpaceType);
        _item.setSpaceType(_tmpSpaceType);
        final String _tmpRooms;
        _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        _item.setRooms(_tmpRooms);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpPriceInitial;
        _tmpPriceInitial = _cursor.getString(_cursorIndexOfPriceInitial);
        _item.setPriceInitial(_tmpPriceInitial);
        final String _tmpPriceFinal;
        _tmpPriceFinal = _cursor.getString(_cursorIndexOfPriceFinal);
        _item.setPriceFinal(_tmpPriceFinal);
        final String _tmpRoomsPriceInitial;
        _tmpRoomsPriceInitial = _cursor.getString(_cursorIndexOfRoomsPriceInitial);
        _item.setRoomsPriceInitial(_tmpRoomsPriceInitial);
        final String _tmpRoomsPriceFinal;
        _tmpRoomsPriceFinal = _cursor.getString(_cursorIndexOfRoomsPriceFinal);
        _item.setRoomsPriceFinal(_tmpRoomsPriceFinal);
        final String _tmpReqQuantity;
        _tmpReqQuantity = _cursor.getString(_cursorIndexOfReqQuantity);
        _item.setReqQuantity(_tmpReqQuantity);
        final String _tmpPuttyPriceInitial;
        _tmpPuttyPriceInitial = _cursor.getString(_cursorIndexOfPuttyPriceInitial);
        _item.setPuttyPriceInitial(_tmpPuttyPriceInitial);
        final String _tmpPuttyPriceFinal;
        _tmpPuttyPriceFinal = _cursor.getString(_cursorIndexOfPuttyPriceFinal);
        _item.setPuttyPriceFinal(_tmpPuttyPriceFinal);
        final String _tmpPuttyReqQuantity;
        _tmpPuttyReqQuantity = _cursor.getString(_cursorIndexOfPuttyReqQuantity);
        _item.setPuttyReqQuantity(_tmpPuttyReqQuantity);
        final String _tmpBasecoatPriceInitial;
        _tmpBasecoatPriceInitial = _cursor.getString(_cursorIndexOfBasecoatPriceInitial);
        _item.setBasecoatPriceInitial(_tmpBasecoatPriceInitial);
        final String _tmpBasecoatPriceFinal;
        _tmpBasecoatPriceFinal = _cursor.getString(_cursorIndexOfBasecoatPriceFinal);
        _item.setBasecoatPriceFinal(_tmpBasecoatPriceFinal);
        final String _tmpBasecoatReqQuantity;
        _tmpBasecoatReqQuantity = _cursor.getString(_cursorIndexOfBasecoatReqQuantity);
        _item.setBasecoatReqQuantity(_tmpBasecoatReqQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that holds the first row whose user_id equals the string argument, or null,
   * and reloads it whenever the calculation table changes.
   */
  @Override
  public LiveData<Calculation> getUserCalculationsLive(String user_id) {
    final String _sql = "SELECT * FROM calculation where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    // ComputableLiveData runs compute on the database's query executor when the LiveData becomes
    // active and again after each invalidate call, then posts the result to observers.
    return new ComputableLiveData<Calculation>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds observers only by weak reference; without this
      // strong reference the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Calculation compute() {
        // The observer is created and registered on the first compute only, so later
        // recomputations do not register duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("calculation") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Any write to the calculation table, including insertAll, delete, update and
          // deleteCalculations, reaches onInvalidated, whose invalidate call schedules another
          // compute.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is run on every compute, so the user_id argument is fixed for
        // the life of this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
          final int _cursorIndexOfCalculatorType = _cursor.getColumnIndexOrThrow("calculator_type");
          final int _cursorIndexOfSpaceType = _cursor.getColumnIndexOrThrow("space_type");
          final int _cursorIndexOfRooms = _cursor.getColumnIndexOrThrow("rooms");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
          final int _cursorIndexOfPriceInitial = _cursor.getColumnIndexOrThrow("price_initial");
          final int _cursorIndexOfPriceFinal = _cursor.getColumnIndexOrThrow("price_final");
          final int _cursorIndexOfRoomsPriceInitial = _cursor.getColumnIndexOrThrow("rooms_price_initial");
          final int _cursorIndexOfRoomsPriceFinal = _cursor.getColumnIndexOrThrow("rooms_price_final");
          final int _cursorIndexOfReqQuantity = _cursor.getColumnIndexOrThrow("req_quantity");
          final int _cursorIndexOfPuttyPriceInitial = _cursor.getColumnIndexOrThrow("putty_price_initial");
          final int _cursorIndexOfPuttyPriceFinal = _cursor.getColumnIndexOrThrow("putty_price_final");
          final int _cursorIndexOfPuttyReqQuantity = _cursor.getColumnIndexOrThrow("putty_req_quantity");
          final int _cursorIndexOfBasecoatPriceInitial = _cursor.getColumnIndexOrThrow("primer_price_initial");
          final int _cursorIndexOfBasecoatPriceFinal = _cursor.getColumnIndexOrThrow("primer_price_final");
          final int _cursorIndexOfBasecoatReqQuantity = _cursor.getColumnIndexOrThrow("primer_req_quantity");
          final Calculation _result;
          // As in find, only the first matching row becomes the value; when the user has no rows,
          // the LiveData holds null.
          if(_cursor.moveToFirst()) {
            _result = new Calculation();
            final Integer _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
            }
            _result.setProjectId(_tmpProjectId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _result.setProjectName(_tmpProjectName);
            final String _tmpCalculatorType;
            _tmpCalculatorType = _cursor.getString(_cursorIndexOfCalculatorType);
            _result.setCalculatorType(_tmpCalculatorType);
            final String _tmpSpaceType;
            _tmpSpaceType = _cursor.getString(_cursorIndexOfSpaceType);
            _result.setSpaceType(_tmpSpaceType);
            final String _tmpRooms;
            _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
            _result.setRooms(_tmpRooms);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpPriceInitial;
            _tmpPriceInitial = _cursor.getString(_cursorIndexOfPriceInitial);
            _result.setPriceInitial(_tmpPriceInitial);
            final String _tmpPriceFinal;
            _tmpPriceFinal = _cursor.getString(_cursorIndexOfPriceFinal);
            _result.setPriceFinal(_tmpPriceFinal);
            final String _tmpRoomsPriceInitial;
            _tmpRoomsPriceInitial = _cursor.getString(_cursorIndexOfRoomsPriceInitial);
            _result.setRoomsPriceInitial(_tmpRoomsPriceInitial);
            final String _tmpRoomsPriceFinal;
            _tmpRoomsPriceFinal = _cursor.getString(_cursorIndexOfRoomsPriceFinal);
            _result.setRoomsPriceFinal(_tmpRoomsPriceFinal);
            final String _tmpReqQuantity;
            _tmpReqQuantity = _cursor.getString(_cursorIndexOfReqQuantity);
            _result.setReqQuantity(_tmpReqQuantity);
            final String _tmpPuttyPriceInitial;
            _tmpPuttyPriceInitial = _cursor.getString(_cursorIndexOfPuttyPriceInitial);
            _result.setPuttyPriceInitial(_tmpPuttyPriceInitial);
            final String _tmpPuttyPriceFinal;
            _tmpPuttyPriceFinal = _cursor.getString(_cursorIndexOfPuttyPriceFinal);
            _result.setPuttyPriceFinal(_tmpPuttyPriceFinal);
            final String _tmpPuttyReqQuantity;
            _tmpPuttyReqQuantity = _cursor.getString(_cursorIndexOfPuttyReqQuantity);
            _result.setPuttyReqQuantity(_tmpPuttyReqQuantity);
            final String _tmpBasecoatPriceInitial;
            _tmpBasecoatPriceInitial = _cursor.getString(_cursorIndexOfBasecoatPriceInitial);
            _result.setBasecoatPriceInitial(_tmpBasecoatPriceInitial);
            final String _tmpBasecoatPriceFinal;
            _tmpBasecoatPriceFinal = _cursor.getString(_cursorIndexOfBasecoatPriceFinal);
            _result.setBasecoatPriceFinal(_tmpBasecoatPriceFinal);
            final String _tmpBasecoatReqQuantity;
            _tmpBasecoatReqQuantity = _cursor.getString(_cursorIndexOfBasecoatReqQuantity);
            _result.setBasecoatReqQuantity(_tmpBasecoatReqQuantity);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept because the next compute reuses
          // it.
          _cursor.close();
        }
      }

      // The shared statement is released only when this LiveData wrapper is garbage collected,
      // since any compute before that may still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
