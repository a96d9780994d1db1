/*
 * Implements the ProductsDao interface over a Room database for one `products` table of 18
 * columns, all bound and read as strings. Writes go through statements set up in the constructor:
 * batch insert-or-replace, update by id, and delete-all. Each write runs in a transaction that
 * rolls back if a step throws. Reads either run at once and return a list or a single model, or
 * return LiveData that reruns its query on the database's query executor when the table is
 * reported changed. Full-row reads map each row into a DB_ProductsModel, and three list-valued
 * fields pass through string converters in both directions, so each pair's write and read formats
 * must agree.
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

import com.norneza.colourmyspace.ApiModels.StringListTypeConverter;
import com.norneza.colourmyspace.AppModules.ProductFinder.DbListToStringConverters;
import com.norneza.colourmyspace.AppModules.ProductFinder.DbProductDataConvertors;
import com.norneza.colourmyspace.Models.DB_ProductsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types, so calls such as insert and handle on them are
 * unchecked; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class ProductsDao_Impl implements ProductsDao {
    /**
     * The one database handle behind every method here: transactions, synchronous queries, the
     * query executor used by the LiveData readers, and the invalidation tracker that tells them to
     * refresh.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE text and the binder for one model; insertAll hands it the whole
     * varargs array so one reusable statement is bound and run once per element.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDB_ProductsModel;

    /**
     * Holds the UPDATE text and binder used by update; it is matched to a row only through the id
     * bound as the last parameter.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDB_ProductsModel;

    /**
     * Reusable DELETE statement; deleteProducts acquires it and must release it after use so the
     * same compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

    /**
     * Single converter instance shared by both binders and every reader for the technical_data
     * column, whereas the features and shade_codes converters are called statically.
     */
    private final DbProductDataConvertors __dbProductDataConvertors = new DbProductDataConvertors();

    /**
     * Only supplies SQL text and binding logic to the adapters; nothing touches the database here,
     * so the constructor can run before any table access.
     */
    public ProductsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter whose createQuery and bind must stay in step: placeholder n in the SQL
        // receives the value bound at index n.
        this.__insertionAdapterOfDB_ProductsModel = new EntityInsertionAdapter<DB_ProductsModel>(__db) {
            public String createQuery() {
                // Column list and placeholders are in the same order as the bind indexes 1 to 18,
                // so adding or reordering a column means editing both this list and bind. OR
                // REPLACE means a row that conflicts on a key or unique constraint is deleted and
                // the new row written in its place instead of failing.
                return "INSERT OR REPLACE INTO `products`(`id`,`category`,`paint_type`,`product_type`,`name`,`price`,`old_id`,`coverage_min`,`coverage_max`,`image_url`,`product_url`,`intro`,`Priority`,`features`,`technical_data`,`is_active`,`product_type_display`,`shade_codes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 18 fields of one model in column order, each either as text or as SQL
            // NULL; nothing is converted to a number, so price, coverage and is_active are stored
            // as whatever strings the model holds.
            public void bind(SupportSQLiteStatement stmt, DB_ProductsModel value) {
                // Android's bindString does not accept a null value, so every nullable getter is
                // checked first and a null field is written as SQL NULL through bindNull.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getPaint_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaint_type());
                }
                if (value.getProduct_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProduct_type());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                // Price goes in as text exactly as held; any numeric reading of it happens outside
                // this class.
                if (value.getPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPrice());
                }
                if (value.getOld_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOld_id());
                }
                if (value.getCoverage_min() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCoverage_min());
                }
                if (value.getCoverage_max() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCoverage_max());
                }
                if (value.getImage_url() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getImage_url());
                }
                if (value.getProduct_url() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProduct_url());
                }
                if (value.getIntro() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIntro());
                }
                // Bound at index 13, which the column list names `Priority` with a capital letter;
                // the readers look the column up by that same spelling.
                if (value.getPriority() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPriority());
                }

                // The features list becomes one string through DbListToStringConverters; whatever
                // that converter returns for a null or empty list decides what ends up in the
                // column, and a null result is stored as SQL NULL.
                final String _tmp = DbListToStringConverters.fromList(value.getFeatures());
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }

                // Technical data is turned into a single string by the shared converter instance;
                // getProducts and the other readers reverse it with toOptionValuesList on the same
                // instance.
                final String _tmp_1 = __dbProductDataConvertors.fromOptionValuesList(value.getTechnical_data());
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                // Stored as text; getActiveProducts and the type filters later select only rows
                // whose value equals the text '1'.
                if (value.getIs_active() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getIs_active());
                }
                if (value.getProduct_type_display() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProduct_type_display());
                }

                // Shade codes are packed into one string by StringListTypeConverter.listToString
                // and unpacked on read with stringToList, so the two must use the same format.
                final String _tmp_2 = StringListTypeConverter.listToString(value.getShade_codes());

                if (_tmp_2 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_2);
                }


            }
        };
        // Adapter for update; its bind repeats the insert binding for indexes 1 to 18 and adds the
        // key for the WHERE clause at index 19.
        this.__updateAdapterOfDB_ProductsModel = new EntityDeletionOrUpdateAdapter<DB_ProductsModel>(__db) {
            public String createQuery() {
                // Nineteen placeholders: eighteen SET values followed by the id in the WHERE
                // clause. Because the same id is bound at 1 and 19, the row keeps its id and every
                // other column is overwritten, including setting to NULL any field that is null in
                // the model. OR ABORT stops this statement with an error on a constraint conflict.
                return "UPDATE OR ABORT `products` SET `id` = ?,`category` = ?,`paint_type` = ?,`product_type` = ?,`name` = ?,`price` = ?,`old_id` = ?,`coverage_min` = ?,`coverage_max` = ?,`image_url` = ?,`product_url` = ?,`intro` = ?,`Priority` = ?,`features` = ?,`technical_data` = ?,`is_active` = ?,`product_type_display` = ?,`shade_codes` = ? WHERE `id` = ?";
            }

            // Indexes 1 to 18 follow the same column order and null handling as the insert binder,
            // so a column change must be mirrored in both.
            public void bind(SupportSQLiteStatement stmt, DB_ProductsModel value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getPaint_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaint_type());
                }
                if (value.getProduct_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProduct_type());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPrice());
                }
                if (value.getOld_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOld_id());
                }
                if (value.getCoverage_min() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCoverage_min());
                }
                if (value.getCoverage_max() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCoverage_max());
                }
                if (value.getImage_url() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getImage_url());
                }
                if (value.getProduct_url() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProduct_url());
                }
                if (value.getIntro() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIntro());
                }
                if (value.getPriority() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPriority());
                }

                // Same features conversion as on insert, so an updated row is read back the same
                // way as an inserted one.
                final String _tmp = DbListToStringConverters.fromList(value.getFeatures());
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }

                // Same technical_data conversion as on insert, through the shared converter
                // instance.
                final String _tmp_1 = __dbProductDataConvertors.fromOptionValuesList(value.getTechnical_data());
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                if (value.getIs_active() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getIs_active());
                }
                if (value.getProduct_type_display() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProduct_type_display());
                }

                // Same shade code packing as on insert, keeping updated rows readable by
                // stringToList.
                final String _tmp_2 = StringListTypeConverter.listToString(value.getShade_codes());

                if (_tmp_2 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_2);
                }

                // The 19th value is the row key for the WHERE clause. With a null id this becomes
                // `id = NULL`, which SQL never treats as true, so no row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
            }
        };
        // Shared statement for deleteProducts; the SQL has no parameters, so the same compiled
        // statement can be reused on every call without binding.
        this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // No WHERE clause: every row of the table is removed.
                return "DELETE FROM products";
            }
        };
    }

    /**
     * Inserts all given models as one unit: either every element is written or, if any insert
     * throws, none is.
     */
    public void insertAll(DB_ProductsModel... dB_ProductsModels) {
        // The transaction has to be open before the first insert so a failure part way through the
        // array rolls back the earlier rows too.
        __db.beginTransaction();
        try {
            // The adapter loops over the array and runs the bound statement once per model; with
            // an empty array nothing is inserted and an empty transaction is committed.
            __insertionAdapterOfDB_ProductsModel.insert(dB_ProductsModels);
            // Marks the work to be committed; it is reached only if every insert succeeded,
            // otherwise the exception skips it and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, committing or rolling back,
            // even when an insert throws.
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the row whose id matches the model's id, inside its own transaction.
     */
    public void update(DB_ProductsModel dB_ProductsModel) {
        __db.beginTransaction();
        try {
            // handle binds the model and runs the UPDATE; the count of changed rows is not passed
            // back, so a model whose id matches no row leaves the table as it was and raises no
            // error.
            __updateAdapterOfDB_ProductsModel.handle(dB_ProductsModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table inside a transaction; the shared statement is acquired before the
     * transaction begins and given back only after it ends.
     */
    public void deleteProducts() {
        // Takes the shared DELETE statement from its holder; it must be released in the finally
        // block below or later callers cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
        __db.beginTransaction();
        try {
            // Runs the DELETE; the number of removed rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, and in finally so an exception from the delete still
            // hands the statement back.
            __preparedStmtOfDeleteProducts.release(_stmt);
        }
    }

    /**
     * Reads every row of the table at once on the calling thread and returns them as models; with
     * no rows it returns an empty list, never null.
     */
    public List<DB_ProductsModel> getProducts() {
        final String _sql = "SELECT * FROM products";
        // Takes a query object with zero arguments from Room's pool; it is given back in the
        // finally block at the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs synchronously on the calling thread, so the caller chooses the thread.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if a column is missing, for example after a schema change that drops or
            // renames one.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
            final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
            final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
            final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            // Looked up with the same capitalised name used in the insert and update SQL.
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
            final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
            final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
            final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
            // Sized from the cursor's row count so the list does not have to grow while rows are
            // added.
            final List<DB_ProductsModel> _result = new ArrayList<DB_ProductsModel>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and does
            // nothing when the cursor is empty.
            while (_cursor.moveToNext()) {
                final DB_ProductsModel _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpPaint_type;
                _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                final String _tmpProduct_type;
                _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                final String _tmpOld_id;
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                final String _tmpCoverage_min;
                _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                final String _tmpCoverage_max;
                _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpProduct_url;
                _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                final List<String> _tmpFeatures;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfFeatures);
                // Features are restored from their stored string by
                // DbListToStringConverters.fromString, the reverse of fromList used when binding.
                _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                final String _tmp_1;
                // Technical data stays a raw string here and is converted further down, when it is
                // passed to the model.
                _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                final String _tmpIs_active;
                _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                final String _tmpProduct_type_display;
                _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                final List<String> _tmpShadeCodes;
                final String _tmpShadeCodes_1;
                _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                // Shade codes come back as a list through stringToList, the reverse of
                // listToString used on write.
                _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                // Each row gets a fresh model filled through setters, so no instance is shared
                // between rows.
                _item = new DB_ProductsModel();
                _item.setId(_tmpId);
                _item.setCategory(_tmpCategory);
                _item.setPaint_type(_tmpPaint_type);
                _item.setProduct_type(_tmpProduct_type);
                _item.setName(_tmpName);
                _item.setPrice(_tmpPrice);
                _item.setOld_id(_tmpOld_id);
                _item.setCoverage_min(_tmpCoverage_min);
                _item.setCoverage_max(_tmpCoverage_max);
                _item.setImage_url(_tmpImage_url);
                _item.setProduct_url(_tmpProduct_url);
                _item.setIntro(_tmpIntro);
                _item.setPriority(_tmpPriority);
                _item.setFeatures(_tmpFeatures);
                // Converted inline through the shared instance, the reverse of
                // fromOptionValuesList used on write.
                _item.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                _item.setIs_active(_tmpIs_active);
                _item.setProduct_type_display(_tmpProduct_type_display);
                _item.setShade_codes(_tmpShadeCodes);
                _result.add(_item);
            }
            // The list is returned before the finally block runs, but the finally block still
            // closes the cursor and releases the query.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if reading a row or a
            // converter throws; the query must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose id equals the argument, or null when no row matches.
     */
    public DB_ProductsModel getProductById(String id) {
        final String _sql = "SELECT * FROM products where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL; `id=NULL` is never true, so the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
            final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
            final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
            final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
            final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
            final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
            final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
            final DB_ProductsModel _result;
            // Only the first row is read; if the query finds nothing, moveToFirst is false and the
            // result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpPaint_type;
                _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                final String _tmpProduct_type;
                _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                final String _tmpOld_id;
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                final String _tmpCoverage_min;
                _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                final String _tmpCoverage_max;
                _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpProduct_url;
                _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                final List<String> _tmpFeatures;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfFeatures);
                _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                final String _tmpIs_active;
                _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                final String _tmpProduct_type_display;
                _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                final List<String> _tmpShadeCodes;
                final String _tmpShadeCodes_1;
                _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                _result = new DB_ProductsModel();
                _result.setId(_tmpId);
                _result.setCategory(_tmpCategory);
                _result.setPaint_type(_tmpPaint_type);
                _result.setProduct_type(_tmpProduct_type);
                _result.setName(_tmpName);
                _result.setPrice(_tmpPrice);
                _result.setOld_id(_tmpOld_id);
                _result.setCoverage_min(_tmpCoverage_min);
                _result.setCoverage_max(_tmpCoverage_max);
                _result.setImage_url(_tmpImage_url);
                _result.setProduct_url(_tmpProduct_url);
                _result.setIntro(_tmpIntro);
                _result.setPriority(_tmpPriority);
                _result.setFeatures(_tmpFeatures);
                _result.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                _result.setIs_active(_tmpIs_active);
                _result.setProduct_type_display(_tmpProduct_type_display);
                _result.setShade_codes(_tmpShadeCodes);
            } else {
                // An empty result is reported as null, not as an empty model, so callers must
                // check for null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks a row up by old_id instead of id. If several rows share an old_id, only the first one
     * the query returns is mapped, and with no ORDER BY which one that is is not fixed.
     */
    public DB_ProductsModel getProductByOldId(String id) {
        final String _sql = "SELECT * FROM products where old_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with id, a null argument becomes SQL NULL and matches no row, so the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
            final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
            final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
            final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
            final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
            final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
            final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
            final DB_ProductsModel _result;
            // Reads the first matching row only; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpPaint_type;
                _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                final String _tmpProduct_type;
                _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                final String _tmpOld_id;
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                final String _tmpCoverage_min;
                _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                final String _tmpCoverage_max;
                _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpProduct_url;
                _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                final List<String> _tmpFeatures;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfFeatures);
                _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                final String _tmpIs_active;
                _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                final String _tmpProduct_type_display;
                _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                final List<String> _tmpShadeCodes;
                final String _tmpShadeCodes_1;
                _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                _result = new DB_ProductsModel();
                _result.setId(_tmpId);
                _result.setCategory(_tmpCategory);
                _result.setPaint_type(_tmpPaint_type);
                _result.setProduct_type(_tmpProduct_type);
                _result.setName(_tmpName);
                _result.setPrice(_tmpPrice);
                _result.setOld_id(_tmpOld_id);
                _result.setCoverage_min(_tmpCoverage_min);
                _result.setCoverage_max(_tmpCoverage_max);
                _result.setImage_url(_tmpImage_url);
                _result.setProduct_url(_tmpProduct_url);
                _result.setIntro(_tmpIntro);
                _result.setPriority(_tmpPriority);
                _result.setFeatures(_tmpFeatures);
                _result.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                _result.setIs_active(_tmpIs_active);
                _result.setProduct_type_display(_tmpProduct_type_display);
                _result.setShade_codes(_tmpShadeCodes);
            } else {
                // No row with that old_id gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getProducts but limited to active rows; returns an empty list when none match.
     */
    public List<DB_ProductsModel> getActiveProducts() {
        // Matches only rows whose is_active equals the text '1'; for example '1' is kept while
        // '0', 'true' and NULL are left out.
        final String _sql = "SELECT * FROM products where is_active='1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
            final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
            final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
            final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
            final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
            final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
            final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
            // Presized from the filtered row count, so only active rows are counted.
            final List<DB_ProductsModel> _result = new ArrayList<DB_ProductsModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DB_ProductsModel _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpPaint_type;
                _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                final String _tmpProduct_type;
                _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                final String _tmpOld_id;
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                final String _tmpCoverage_min;
                _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                final String _tmpCoverage_max;
                _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpProduct_url;
                _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                final String _tmpIntro;
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                final List<String> _tmpFeatures;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfFeatures);
                _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                final String _tmpIs_active;
                _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                final String _tmpProduct_type_display;
                _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                final List<String> _tmpShadeCodes;
                final String _tmpShadeCodes_1;
                _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                _item = new DB_ProductsModel();
                _item.setId(_tmpId);
                _item.setCategory(_tmpCategory);
                _item.setPaint_type(_tmpPaint_type);
                _item.setProduct_type(_tmpProduct_type);
                _item.setName(_tmpName);
                _item.setPrice(_tmpPrice);
                _item.setOld_id(_tmpOld_id);
                _item.setCoverage_min(_tmpCoverage_min);
                _item.setCoverage_max(_tmpCoverage_max);
                _item.setImage_url(_tmpImage_url);
                _item.setProduct_url(_tmpProduct_url);
                _item.setIntro(_tmpIntro);
                _item.setPriority(_tmpPriority);
                _item.setFeatures(_tmpFeatures);
                _item.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                _item.setIs_active(_tmpIs_active);
                _item.setProduct_type_display(_tmpProduct_type_display);
                _item.setShade_codes(_tmpShadeCodes);
                _result.add(_item);
            }
            // Returned before finally closes the cursor and releases the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData over the whole table that recomputes on the query executor each time the
     * products table is invalidated while the LiveData has active observers.
     */
    @Override
    public LiveData<List<DB_ProductsModel>> getAllProducts() {
        final String _sql = "SELECT * FROM products";
        // Acquired once per call and reused by every recompute of this LiveData; it is released
        // only in finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's query executor runs compute off the calling thread; getLiveData at the end hands
        // the caller the LiveData this object feeds.
        return new ComputableLiveData<List<DB_ProductsModel>>(__db.getQueryExecutor()) {
            // Created on the first compute and kept in this field for the object's lifetime; the
            // tracker holds it only weakly, so this field is what keeps it alive.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DB_ProductsModel> compute() {
                // Registration is done lazily on the first compute and only once, so later
                // recomputes do not add more observers.
                if (_observer == null) {
                    // Watches the `products` table; any change Room records on it triggers
                    // onInvalidated.
                    _observer = new InvalidationTracker.Observer("products") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the cached list stale; ComputableLiveData then runs compute
                            // again when observers are active.
                            invalidate();
                        }
                    };
                    // Added as a weak observer so the tracker does not keep this LiveData alive
                    // after the app drops it.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The same bound statement is run on every recompute, each time producing a new
                // cursor.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
                    final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
                    final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
                    final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
                    final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
                    final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
                    final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
                    final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
                    final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
                    // Presized from the row count of this run of the query.
                    final List<DB_ProductsModel> _result = new ArrayList<DB_ProductsModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DB_ProductsModel _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpPaint_type;
                        _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                        final String _tmpProduct_type;
                        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpPrice;
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                        final String _tmpOld_id;
                        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                        final String _tmpCoverage_min;
                        _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                        final String _tmpCoverage_max;
                        _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                        final String _tmpImage_url;
                        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpProduct_url;
                        _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        final String _tmpPriority;
                        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                        final List<String> _tmpFeatures;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfFeatures);
                        _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                        final String _tmpIs_active;
                        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                        final String _tmpProduct_type_display;
                        _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                        final List<String> _tmpShadeCodes;
                        final String _tmpShadeCodes_1;
                        _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                        _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                        _item = new DB_ProductsModel();
                        _item.setId(_tmpId);
                        _item.setCategory(_tmpCategory);
                        _item.setPaint_type(_tmpPaint_type);
                        _item.setProduct_type(_tmpProduct_type);
                        _item.setName(_tmpName);
                        _item.setPrice(_tmpPrice);
                        _item.setOld_id(_tmpOld_id);
                        _item.setCoverage_min(_tmpCoverage_min);
                        _item.setCoverage_max(_tmpCoverage_max);
                        _item.setImage_url(_tmpImage_url);
                        _item.setProduct_url(_tmpProduct_url);
                        _item.setIntro(_tmpIntro);
                        _item.setPriority(_tmpPriority);
                        _item.setFeatures(_tmpFeatures);
                        _item.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                        _item.setIs_active(_tmpIs_active);
                        _item.setProduct_type_display(_tmpProduct_type_display);
                        _item.setShade_codes(_tmpShadeCodes);
                        _result.add(_item);
                    }
                    // Each recompute returns a new list, which ComputableLiveData posts to its
                    // observers.
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement is kept for the next
                    // recompute.
                    _cursor.close();
                }
            }

            // Gives the pooled statement back when this object is finalized; when that happens is
            // up to the garbage collector.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns LiveData of the distinct product_type_display values, refreshed when the products
     * table changes.
     */
    @Override
    public LiveData<List<String>> getAllProductTypes() {
        // DISTINCT collapses repeats: rows showing Interior, Interior and Exterior give two
        // entries, and any rows with a NULL value add a single null entry, since DISTINCT treats
        // NULLs as equal.
        final String _sql = "SELECT distinct product_type_display  FROM products";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<String>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<String> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("products") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Same lazy weak registration as the full-row LiveData readers, keyed to the
                    // `products` table.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // One entry per distinct value, so the list is at most as long as the table.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // The query selects a single column, so index 0 is read directly with no
                        // lookup by name; a NULL value is added to the list as null.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement stays in use for the next recompute and is released in
                    // finalize.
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
     * Returns LiveData of active rows whose raw product_type equals the argument; it does not
     * filter on product_type_display.
     */
    public LiveData<List<DB_ProductsModel>> getProductByTypes(String type) {
        // Both conditions must hold: the exact product_type and is_active equal to the text '1'.
        final String _sql = "SELECT * FROM products where product_type=? and is_active='1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound once, here; every later recompute reruns the query with this same
        // value, so a different type needs a new call.
        int _argIndex = 1;
        // A null type is bound as NULL and `product_type=NULL` never matches, so the list is
        // always empty then.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        return new ComputableLiveData<List<DB_ProductsModel>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DB_ProductsModel> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("products") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Weakly registered on the first compute, as in getAllProducts.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
                    final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
                    final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
                    final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
                    final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
                    final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
                    final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
                    final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
                    final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");
                    // Presized from the filtered row count of this run.
                    final List<DB_ProductsModel> _result = new ArrayList<DB_ProductsModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DB_ProductsModel _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpPaint_type;
                        _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                        final String _tmpProduct_type;
                        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpPrice;
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                        final String _tmpOld_id;
                        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                        final String _tmpCoverage_min;
                        _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                        final String _tmpCoverage_max;
                        _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                        final String _tmpImage_url;
                        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpProduct_url;
                        _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        final String _tmpPriority;
                        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                        final List<String> _tmpFeatures;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfFeatures);
                        _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                        final String _tmpIs_active;
                        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                        final String _tmpProduct_type_display;
                        _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);

                        final List<String> _tmpShadeCodes;
                        final String _tmpShadeCodes_1;
                        _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                        _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                        _item = new DB_ProductsModel();
                        _item.setId(_tmpId);
                        _item.setCategory(_tmpCategory);
                        _item.setPaint_type(_tmpPaint_type);
                        _item.setProduct_type(_tmpProduct_type);
                        _item.setName(_tmpName);
                        _item.setPrice(_tmpPrice);
                        _item.setOld_id(_tmpOld_id);
                        _item.setCoverage_min(_tmpCoverage_min);
                        _item.setCoverage_max(_tmpCoverage_max);
                        _item.setImage_url(_tmpImage_url);
                        _item.setProduct_url(_tmpProduct_url);
                        _item.setIntro(_tmpIntro);
                        _item.setPriority(_tmpPriority);
                        _item.setFeatures(_tmpFeatures);
                        _item.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                        _item.setIs_active(_tmpIs_active);
                        _item.setProduct_type_display(_tmpProduct_type_display);
                        _item.setShade_codes(_tmpShadeCodes);
                        _result.add(_item);
                    }
                    // A new list per recompute is handed on to observers.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the statement bound with the type argument when this object is
                // finalized.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Same as getProductByTypes but matches product_type_display, so values from
     * getAllProductTypes can be passed in; its null entry, if present, matches nothing here.
     */
    public LiveData<List<DB_ProductsModel>> getProductByTypesDisplay(String type) {
        // Filters on the display value and the text '1' in is_active; inactive rows never appear
        // even if their display value matches.
        final String _sql = "SELECT * FROM products where product_type_display=? and is_active='1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound once for the life of the returned LiveData, as in getProductByTypes.
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        return new ComputableLiveData<List<DB_ProductsModel>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<DB_ProductsModel> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("products") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered weakly on the first compute; later recomputes skip this step.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    final int _cursorIndexOfPaintType = _cursor.getColumnIndexOrThrow("paint_type");
                    final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfOldId = _cursor.getColumnIndexOrThrow("old_id");
                    final int _cursorIndexOfCoverageMin = _cursor.getColumnIndexOrThrow("coverage_min");
                    final int _cursorIndexOfCoverageMax = _cursor.getColumnIndexOrThrow("coverage_max");
                    final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
                    final int _cursorIndexOfProductUrl = _cursor.getColumnIndexOrThrow("product_url");
                    final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
                    final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("Priority");
                    final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
                    final int _cursorIndexOfTechnicalData = _cursor.getColumnIndexOrThrow("technical_data");
                    final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfProductTypeDisplay = _cursor.getColumnIndexOrThrow("product_type_display");
                    final int _cursorIndexOfShadeCodes = _cursor.getColumnIndexOrThrow("shade_codes");

                    // Presized from the number of rows this run returns.
                    final List<DB_ProductsModel> _result = new ArrayList<DB_ProductsModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DB_ProductsModel _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpPaint_type;
                        _tmpPaint_type = _cursor.getString(_cursorIndexOfPaintType);
                        final String _tmpProduct_type;
                        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpPrice;
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                        final String _tmpOld_id;
                        _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                        final String _tmpCoverage_min;
                        _tmpCoverage_min = _cursor.getString(_cursorIndexOfCoverageMin);
                        final String _tmpCoverage_max;
                        _tmpCoverage_max = _cursor.getString(_cursorIndexOfCoverageMax);
                        final String _tmpImage_url;
                        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpProduct_url;
                        _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
                        final String _tmpIntro;
                        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                        final String _tmpPriority;
                        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                        final List<String> _tmpFeatures;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfFeatures);
                        _tmpFeatures = DbListToStringConverters.fromString(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfTechnicalData);
                        final String _tmpIs_active;
                        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
                        final String _tmpProduct_type_display;
                        _tmpProduct_type_display = _cursor.getString(_cursorIndexOfProductTypeDisplay);


                        final List<String> _tmpShadeCodes;
                        final String _tmpShadeCodes_1;
                        _tmpShadeCodes_1 = _cursor.getString(_cursorIndexOfShadeCodes);
                        _tmpShadeCodes = StringListTypeConverter.stringToList(_tmpShadeCodes_1);

                        _item = new DB_ProductsModel();
                        _item.setId(_tmpId);
                        _item.setCategory(_tmpCategory);
                        _item.setPaint_type(_tmpPaint_type);
                        _item.setProduct_type(_tmpProduct_type);
                        _item.setName(_tmpName);
                        _item.setPrice(_tmpPrice);
                        _item.setOld_id(_tmpOld_id);
                        _item.setCoverage_min(_tmpCoverage_min);
                        _item.setCoverage_max(_tmpCoverage_max);
                        _item.setImage_url(_tmpImage_url);
                        _item.setProduct_url(_tmpProduct_url);
                        _item.setIntro(_tmpIntro);
                        _item.setPriority(_tmpPriority);
                        _item.setFeatures(_tmpFeatures);
                        _item.setTechnical_data(__dbProductDataConvertors.toOptionValuesList(_tmp_1));
                        _item.setIs_active(_tmpIs_active);
                        _item.setProduct_type_display(_tmpProduct_type_display);
                        _item.setShade_codes(_tmpShadeCodes);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; the bound statement is reused until finalize.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the pooled statement back once the object is finalized.
                _statement.release();
            }
        }.getLiveData();
    }
}
