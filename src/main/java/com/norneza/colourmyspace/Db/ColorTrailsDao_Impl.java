/*
 * Stores color trail rows through a Room database. The constructor builds one insertion adapter
 * that holds the INSERT OR REPLACE statement and its binder. insertAll runs that adapter inside a
 * transaction, so a whole batch is written as one unit.
 */
package com.norneza.colourmyspace.Db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norneza.colourmyspace.Models.NornezaExploreModel;

@SuppressWarnings("unchecked")
public final class ColorTrailsDao_Impl implements ColorTrailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNornezaExploreModel;

  public ColorTrailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNornezaExploreModel = new EntityInsertionAdapter<NornezaExploreModel>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders in column order. The bind method below fills indexes 1 to 9 in that
        // same order, so adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `color_trails`(`id`,`image_url`,`description`,`area`,`hashtag`,`theme`,`name`,`username`,`shade_codes`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NornezaExploreModel value) {
        // Each getter that returns null is bound as SQL NULL. id is the only value bound as a
        // number; the other eight use bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getArea() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArea());
        }
        if (value.getHashtag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHashtag());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTheme());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getShadeCodes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShadeCodes());
        }
      }
    };
  }

  @Override
  public void insertAll(NornezaExploreModel... colorTrails) {
    // The transaction covers the whole array. If any row throws, endTransaction runs without
    // setTransactionSuccessful and the earlier rows of the batch roll back as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNornezaExploreModel.insert(colorTrails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
