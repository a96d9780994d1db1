/*
 * Implements the user DAO over one RoomDatabase, with seventeen columns per row. Insert, update
 * and delete each wrap one adapter or shared statement in a transaction. getUser queries directly
 * on the calling thread and maps the first matching row into a User, or returns null. Nothing here
 * is observed, so callers must read again after a write to see the change.
 */
package com.norneza.colourmyspace.Db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.Models.User;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UsersDao_Impl implements UsersDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter; a user whose id matches a stored row overwrites all seventeen
   * columns of it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Update adapter; binds the seventeen SET values, then the id again as argument 18 for WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  public UsersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`id`,`first_name`,`last_name`,`dob`,`mobile_no`,`email`,`gender`,`flat_no`,`building`,`street`,`city`,`state`,`pincode`,`password`,`isSocial`,`social_id`,`user_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is an Integer passed to bindLong, so the null check also prevents an unboxing
        // NullPointerException; a null id is bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // String fields follow the same pattern, with null becoming SQL NULL; positions 2 to 17
        // must match the column list in createQuery.
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDob() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDob());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobileNo());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getFlat_no() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlat_no());
        }
        if (value.getBuilding() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuilding());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        if (value.getPincode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPincode());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
        if (value.getIsSocial() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIsSocial());
        }
        if (value.getSocialId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSocialId());
        }
        if (value.getUser_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_image());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash throws, and the transaction in update is left unmarked
        // and rolls back.
        return "UPDATE OR ABORT `user` SET `id` = ?,`first_name` = ?,`last_name` = ?,`dob` = ?,`mobile_no` = ?,`email` = ?,`gender` = ?,`flat_no` = ?,`building` = ?,`street` = ?,`city` = ?,`state` = ?,`pincode` = ?,`password` = ?,`isSocial` = ?,`social_id` = ?,`user_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDob() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDob());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobileNo());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getFlat_no() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlat_no());
        }
        if (value.getBuilding() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuilding());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        if (value.getPincode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPincode());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
        if (value.getIsSocial() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIsSocial());
        }
        if (value.getSocialId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSocialId());
        }
        if (value.getUser_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_image());
        }
        // Argument 18 fills WHERE id = ?. For example, a User with id 5 rewrites every column of
        // the row with id 5; a null id matches no row, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getId());
        }
      }
    };
    // Compiled once per DAO; the paired acquire and release in deleteUsers let every call reuse
    // the same statement.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(User... users) {
    // All users from one call share a transaction, so a failure rolls back every row of that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(User user) {
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded, so updating a user with no stored row
      // silently does nothing.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers() {
    // Borrowed compiled statement, released in finally so it returns to the shared slot even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public User getUser(Integer id) {
    // Runs synchronously on the calling thread; Room's query refuses the main thread unless the
    // database was built to allow it.
    final String _sql = "SELECT * FROM user where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfFlatNo = _cursor.getColumnIndexOrThrow("flat_no");
      final int _cursorIndexOfBuilding = _cursor.getColumnIndexOrThrow("building");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfIsSocial = _cursor.getColumnIndexOrThrow("isSocial");
      final int _cursorIndexOfSocialId = _cursor.getColumnIndexOrThrow("social_id");
      final int _cursorIndexOfUserImage = _cursor.getColumnIndexOrThrow("user_image");
      final User _result;
      // Only the first row is mapped; id is the key used by the update's WHERE, so at most one row
      // matches, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final Integer _tmpId;
        // getInt would turn a NULL id into 0, so the isNull check keeps the id null instead of
        // producing user 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpFirstName;
        // getString already returns null for NULL cells, so the string columns need no isNull
        // check.
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _result.setDob(_tmpDob);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpFlat_no;
        _tmpFlat_no = _cursor.getString(_cursorIndexOfFlatNo);
        _result.setFlat_no(_tmpFlat_no);
        final String _tmpBuilding;
        _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
        _result.setBuilding(_tmpBuilding);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _result.setStreet(_tmpStreet);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpPincode;
        _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
        _result.setPincode(_tmpPincode);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final String _tmpIsSocial;
        _tmpIsSocial = _cursor.getString(_cursorIndexOfIsSocial);
        _result.setIsSocial(_tmpIsSocial);
        final String _tmpSocialId;
        _tmpSocialId = _cursor.getString(_cursorIndexOfSocialId);
        _result.setSocialId(_tmpSocialId);
        final String _tmpUser_image;
        _tmpUser_image = _cursor.getString(_cursorIndexOfUserImage);
        _result.setUser_image(_tmpUser_image);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData reads, this one-shot query releases its statement immediately, after
      // the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }
}
