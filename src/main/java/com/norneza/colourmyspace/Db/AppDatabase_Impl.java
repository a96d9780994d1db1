/*
 * Opens, builds and checks an on-device SQLite store of sixteen tables through Room, and hands out
 * one data-access object per area of the app. createOpenHelper attaches a RoomOpenHelper delegate
 * for schema version 7. That delegate creates all tables on a new file, drops them on request,
 * checks the layout after migrations, and wires the invalidation tracker when the file opens.
 * createInvalidationTracker names the same sixteen tables so that observers of queries learn of
 * row changes. clearAllTables empties them all in one transaction and then compacts the file. Each
 * DAO accessor builds its implementation on first use with a lock on this instance, so every later
 * caller shares one object. The table list appears in create, drop, validate, tracker and clear,
 * and these must stay in step.
 */
package com.norneza.colourmyspace.Db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached VisualiserProjectsDao. It stays null until visualiserProjectsDao() first runs. It is
   * volatile so that a thread reading it outside the lock sees a fully built object.
   */
  private volatile VisualiserProjectsDao _visualiserProjectsDao;

  /**
   * Cached UsersDao returned by userDao(). It is written once under the instance lock and read
   * without the lock afterwards.
   */
  private volatile UsersDao _usersDao;

  /**
   * Holds the single FavouritesDao for this database. It is filled on the first favouritesDao()
   * call, and no code in this class resets it.
   */
  private volatile FavouritesDao _favouritesDao;

  /**
   * Filled on demand by calculationsDao(). It is volatile because that method's fast path reads it
   * without synchronisation.
   */
  private volatile CalculationsDao _calculationsDao;

  /**
   * CitiesDao cache for citiesDao(). Null here means the DAO has not been built yet, not that
   * something failed.
   */
  private volatile CitiesDao _citiesDao;

  /**
   * ColoursDao cache. The first coloursDao() caller builds it, and all later callers get the same
   * reference.
   */
  private volatile ColoursDao _coloursDao;

  /**
   * ProductsDao cache, assigned only inside the synchronized block of productsDao().
   */
  private volatile ProductsDao _productsDao;

  /**
   * TexturesDao cache used by texturesDao(). Like every DAO field in this class, it is written
   * only while holding the lock on this database.
   */
  private volatile TexturesDao _texturesDao;

  /**
   * ColorTrailsDao cache behind colorTrailsDao(). It stays null until that method is first called.
   */
  private volatile ColorTrailsDao _colorTrailsDao;

  /**
   * ArticlesDao cache behind articlesDao(). It stays null until it is first requested.
   */
  private volatile ArticlesDao _articlesDao;

  /**
   * TestimonialsDao cache, built on demand by testimonialsDao().
   */
  private volatile TestimonialsDao _testimonialsDao;

  /**
   * VideosDao cache, built on demand by videosDao().
   */
  private volatile VideosDao _videosDao;

  /**
   * DiyDao cache, built on demand by diyDao().
   */
  private volatile DiyDao _diyDao;

  /**
   * TrendsDao cache, built on demand by trendsDao().
   */
  private volatile TrendsDao _trendsDao;

  /**
   * PaletteProjectsDao cache, the last of the fifteen DAO fields. paletteProjectsDao() fills it.
   */
  private volatile PaletteProjectsDao _paletteProjectsDao;

  /**
   * The Room base class calls this when it needs its SQLite helper. It builds an open callback
   * from a RoomOpenHelper delegate, version 7 and two hash strings. It then asks the configured
   * factory for a helper that runs that callback when the file is created, upgraded or opened.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 7 is the schema version this code describes; when a file reports a lower version, Room
    // runs the app's migrations and then validateMigration. RoomOpenHelper compares the two
    // strings after the delegate with the value kept in room_master_table. The first string is the
    // same literal that createAllTables writes there.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only for a brand-new file. It creates each entity table, then the bookkeeping table,
      // and last stores the identity hash. No table has foreign keys or extra indices, so the
      // order of the CREATE statements does not matter.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // user is keyed on a non-null INTEGER id. Every other column is nullable TEXT, so whatever
        // the DAO stores here comes back as a string that readers must parse themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `dob` TEXT, `mobile_no` TEXT, `email` TEXT, `gender` TEXT, `flat_no` TEXT, `building` TEXT, `street` TEXT, `city` TEXT, `state` TEXT, `pincode` TEXT, `password` TEXT, `isSocial` TEXT, `social_id` TEXT, `user_image` TEXT, PRIMARY KEY(`id`))");
        // calculation is keyed on an INTEGER project_id, but its user_id is TEXT. projects,
        // favourites and palette_projects declare user_id as INTEGER, so code that matches a user
        // across tables compares a TEXT column with INTEGER ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calculation` (`project_id` INTEGER NOT NULL, `user_id` TEXT, `project_name` TEXT, `calculator_type` TEXT, `space_type` TEXT, `rooms` TEXT, `product_id` TEXT, `price_initial` TEXT, `price_final` TEXT, `rooms_price_initial` TEXT, `rooms_price_final` TEXT, `req_quantity` TEXT, `putty_price_initial` TEXT, `putty_price_final` TEXT, `putty_req_quantity` TEXT, `primer_price_initial` TEXT, `primer_price_final` TEXT, `primer_req_quantity` TEXT, PRIMARY KEY(`project_id`))");
        // projects has a TEXT NOT NULL primary key, so no row id is generated and every insert
        // must supply project_id. lightIntensity is the only REAL column in the whole schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`project_id` TEXT NOT NULL, `user_id` INTEGER, `project_name` TEXT, `image` TEXT, `bg_image` TEXT, `mobile_preset` TEXT, `lightIntensity` REAL, `lightEffectType` TEXT, `color` TEXT, PRIMARY KEY(`project_id`))");
        // visualiserProjectColors is keyed on color_id and stores is_texture, texture_id and both
        // coat codes as INTEGER. The textures table holds top_coat_code and base_coat_code as TEXT
        // instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS `visualiserProjectColors` (`color_id` INTEGER NOT NULL, `shade_code` TEXT, `hex_code` TEXT, `shade_name` TEXT, `is_texture` INTEGER, `texture_id` INTEGER, `texture_image` TEXT, `top_coat_code` INTEGER, `top_coat_name` TEXT, `base_coat_code` INTEGER, `base_coat_name` TEXT, PRIMARY KEY(`color_id`))");
        // favourites keeps one row per integer id, with a type column and separate nullable shade
        // and texture columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER NOT NULL, `user_id` INTEGER, `type` TEXT, `shade` TEXT, `texture` TEXT, PRIMARY KEY(`id`))");
        // palette_projects holds all its colours in one TEXT column, so any list of colours must
        // be packed into a single string by the DAO or its converters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `palette_projects` (`id` TEXT NOT NULL, `user_id` INTEGER, `project_name` TEXT, `colors` TEXT, PRIMARY KEY(`id`))");
        // trends is keyed on a TEXT id, and shade_codes is a single TEXT column, as in
        // color_trails and products.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trends` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `type` TEXT, `image_url` TEXT, `shade_codes` TEXT, `share_link` TEXT, PRIMARY KEY(`id`))");
        // diy, videos and testimonials share the same four columns (id, title, video_url,
        // description) but are separate tables. A row written through one DAO is never seen by the
        // others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `diy` (`id` TEXT NOT NULL, `title` TEXT, `video_url` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` TEXT NOT NULL, `title` TEXT, `video_url` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `testimonials` (`id` TEXT NOT NULL, `title` TEXT, `video_url` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        // articles is keyed on a TEXT id; its sections column holds the whole section content in
        // one TEXT value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `type` TEXT, `main_image_url` TEXT, `sections` TEXT, `share_link` TEXT, PRIMARY KEY(`id`))");
        // color_trails is the only content table keyed on an INTEGER id; trends and articles use
        // TEXT ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `color_trails` (`id` INTEGER NOT NULL, `image_url` TEXT, `description` TEXT, `area` TEXT, `hashtag` TEXT, `theme` TEXT, `name` TEXT, `username` TEXT, `shade_codes` TEXT, PRIMARY KEY(`id`))");
        // textures keeps is_active as TEXT, so filtering on it compares strings, not numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `textures` (`id` TEXT NOT NULL, `old_id` TEXT, `design_id` TEXT, `design_name` TEXT, `top_coat_name` TEXT, `top_coat_code` TEXT, `base_coat_name` TEXT, `base_coat_code` TEXT, `image_name` TEXT, `colour` TEXT, `is_active` TEXT, PRIMARY KEY(`id`))");
        // products has eighteen columns, including the mixed-case `Priority`. validateMigration
        // spells it the same way, and its map keys are compared as plain strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` TEXT NOT NULL, `category` TEXT, `paint_type` TEXT, `product_type` TEXT, `name` TEXT, `price` TEXT, `old_id` TEXT, `coverage_min` TEXT, `coverage_max` TEXT, `image_url` TEXT, `product_url` TEXT, `intro` TEXT, `Priority` TEXT, `features` TEXT, `technical_data` TEXT, `is_active` TEXT, `product_type_display` TEXT, `shade_codes` TEXT, PRIMARY KEY(`id`))");
        // colours is keyed on shadeCode, a TEXT value the caller must supply. coordinating and
        // product_ids are single TEXT columns that hold many values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `colours` (`shadeCode` TEXT NOT NULL, `shadeId` TEXT, `shadeName` TEXT, `shadeHexCode` TEXT, `primaryColor` TEXT, `primaryColorHexCode` TEXT, `shade_decimal_code` TEXT, `shade_entry_id` TEXT, `coordinating` TEXT, `product_ids` TEXT, PRIMARY KEY(`shadeCode`))");
        // cities_table is keyed on state, so it holds at most one row per state. An insert with a
        // state already present conflicts with that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities_table` (`state` TEXT NOT NULL, `cities` TEXT, PRIMARY KEY(`state`))");
        // Bookkeeping table that stays outside the entity tables; dropAllTables and clearAllTables
        // both leave it in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
            + "identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. Running this again
        // overwrites the hash rather than adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b488c102937156adecacaf0b2b973c8d\")");
      }

      // Removes the sixteen entity tables when Room rebuilds the schema. IF EXISTS lets a file
      // with only some of them still succeed. room_master_table is not dropped here.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `calculation`");
        db.execSQL("DROP TABLE IF EXISTS `projects`");
        db.execSQL("DROP TABLE IF EXISTS `visualiserProjectColors`");
        db.execSQL("DROP TABLE IF EXISTS `favourites`");
        db.execSQL("DROP TABLE IF EXISTS `palette_projects`");
        db.execSQL("DROP TABLE IF EXISTS `trends`");
        db.execSQL("DROP TABLE IF EXISTS `diy`");
        db.execSQL("DROP TABLE IF EXISTS `videos`");
        db.execSQL("DROP TABLE IF EXISTS `testimonials`");
        db.execSQL("DROP TABLE IF EXISTS `articles`");
        db.execSQL("DROP TABLE IF EXISTS `color_trails`");
        db.execSQL("DROP TABLE IF EXISTS `textures`");
        db.execSQL("DROP TABLE IF EXISTS `products`");
        db.execSQL("DROP TABLE IF EXISTS `colours`");
        db.execSQL("DROP TABLE IF EXISTS `cities_table`");
      }

      // Passes the first-creation event to each callback registered on the database builder, in
      // registration order. When no callbacks were registered, mCallbacks is null and nothing
      // runs. The loop reads the size once before it starts.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Stores the open database in the base class before initialising the invalidation tracker on
      // it, so the tracker and later queries share one connection. User callbacks run last, after
      // the tracker is ready.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs after migrations bring an older file up to version 7. For each table it builds the
      // expected TableInfo from each column's name, declared type, not-null flag and primary-key
      // position, and reads the live layout with TableInfo.read. It throws IllegalStateException
      // at the first table that differs, so a mismatch in user hides any later one. Tables are
      // checked in the same order as createAllTables.
      @Override
      protected void validateMigration(@NonNull final SupportSQLiteDatabase db) {
        // The initial capacity of 17 equals the column count. The last argument 1 marks id as the
        // first and only primary-key column, and 0 marks an ordinary column. For example, id
        // becomes ("INTEGER", notNull true, pk 1) and first_name becomes ("TEXT", false, 0).
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(17);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUser.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsUser.put("mobile_no", new TableInfo.Column("mobile_no", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUser.put("flat_no", new TableInfo.Column("flat_no", "TEXT", false, 0));
        _columnsUser.put("building", new TableInfo.Column("building", "TEXT", false, 0));
        _columnsUser.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUser.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsUser.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUser.put("isSocial", new TableInfo.Column("isSocial", "TEXT", false, 0));
        _columnsUser.put("social_id", new TableInfo.Column("social_id", "TEXT", false, 0));
        _columnsUser.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0));
        // The empty sets describe a table with no foreign keys and no indices, which matches the
        // CREATE statement above.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table's columns, foreign keys and indices. A migration that left the
        // table missing, or gave it other columns, yields a value that is not equal to _infoUser.
        final TableInfo _existingUser = TableInfo.read(db, "user");
        // On a mismatch, the exception message shows the expected layout next to the one found, so
        // a faulty migration can be traced column by column.
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.norneza.colourmyspace.Models.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // calculation has eighteen columns. The INTEGER project_id must be the only primary-key
        // column with notNull true, and every other column is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCalculation = new HashMap<String, TableInfo.Column>(18);
        _columnsCalculation.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 1));
        _columnsCalculation.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsCalculation.put("project_name", new TableInfo.Column("project_name", "TEXT", false, 0));
        _columnsCalculation.put("calculator_type", new TableInfo.Column("calculator_type", "TEXT", false, 0));
        _columnsCalculation.put("space_type", new TableInfo.Column("space_type", "TEXT", false, 0));
        _columnsCalculation.put("rooms", new TableInfo.Column("rooms", "TEXT", false, 0));
        _columnsCalculation.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsCalculation.put("price_initial", new TableInfo.Column("price_initial", "TEXT", false, 0));
        _columnsCalculation.put("price_final", new TableInfo.Column("price_final", "TEXT", false, 0));
        _columnsCalculation.put("rooms_price_initial", new TableInfo.Column("rooms_price_initial", "TEXT", false, 0));
        _columnsCalculation.put("rooms_price_final", new TableInfo.Column("rooms_price_final", "TEXT", false, 0));
        _columnsCalculation.put("req_quantity", new TableInfo.Column("req_quantity", "TEXT", false, 0));
        _columnsCalculation.put("putty_price_initial", new TableInfo.Column("putty_price_initial", "TEXT", false, 0));
        _columnsCalculation.put("putty_price_final", new TableInfo.Column("putty_price_final", "TEXT", false, 0));
        _columnsCalculation.put("putty_req_quantity", new TableInfo.Column("putty_req_quantity", "TEXT", false, 0));
        _columnsCalculation.put("primer_price_initial", new TableInfo.Column("primer_price_initial", "TEXT", false, 0));
        _columnsCalculation.put("primer_price_final", new TableInfo.Column("primer_price_final", "TEXT", false, 0));
        _columnsCalculation.put("primer_req_quantity", new TableInfo.Column("primer_req_quantity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalculation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalculation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalculation = new TableInfo("calculation", _columnsCalculation, _foreignKeysCalculation, _indicesCalculation);
        final TableInfo _existingCalculation = TableInfo.read(db, "calculation");
        if (!_infoCalculation.equals(_existingCalculation)) {
          throw new IllegalStateException("Migration didn't properly handle calculation(com.norneza.colourmyspace.Models.Calculation).\n"
                  + " Expected:\n" + _infoCalculation + "\n"
                  + " Found:\n" + _existingCalculation);
        }
        // projects must keep project_id as a TEXT primary key and lightIntensity as REAL. A
        // migration that added lightIntensity as TEXT would fail this check.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(9);
        _columnsProjects.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1));
        _columnsProjects.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsProjects.put("project_name", new TableInfo.Column("project_name", "TEXT", false, 0));
        _columnsProjects.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsProjects.put("bg_image", new TableInfo.Column("bg_image", "TEXT", false, 0));
        _columnsProjects.put("mobile_preset", new TableInfo.Column("mobile_preset", "TEXT", false, 0));
        _columnsProjects.put("lightIntensity", new TableInfo.Column("lightIntensity", "REAL", false, 0));
        _columnsProjects.put("lightEffectType", new TableInfo.Column("lightEffectType", "TEXT", false, 0));
        _columnsProjects.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
        final TableInfo _existingProjects = TableInfo.read(db, "projects");
        if (!_infoProjects.equals(_existingProjects)) {
          throw new IllegalStateException("Migration didn't properly handle projects(com.norneza.colourmyspace.Models.VisualiserProject).\n"
                  + " Expected:\n" + _infoProjects + "\n"
                  + " Found:\n" + _existingProjects);
        }
        // visualiserProjectColors expects INTEGER for is_texture, texture_id and both coat codes.
        // A migration that declares any of them TEXT makes equals fail here.
        final HashMap<String, TableInfo.Column> _columnsVisualiserProjectColors = new HashMap<String, TableInfo.Column>(11);
        _columnsVisualiserProjectColors.put("color_id", new TableInfo.Column("color_id", "INTEGER", true, 1));
        _columnsVisualiserProjectColors.put("shade_code", new TableInfo.Column("shade_code", "TEXT", false, 0));
        _columnsVisualiserProjectColors.put("hex_code", new TableInfo.Column("hex_code", "TEXT", false, 0));
        _columnsVisualiserProjectColors.put("shade_name", new TableInfo.Column("shade_name", "TEXT", false, 0));
        _columnsVisualiserProjectColors.put("is_texture", new TableInfo.Column("is_texture", "INTEGER", false, 0));
        _columnsVisualiserProjectColors.put("texture_id", new TableInfo.Column("texture_id", "INTEGER", false, 0));
        _columnsVisualiserProjectColors.put("texture_image", new TableInfo.Column("texture_image", "TEXT", false, 0));
        _columnsVisualiserProjectColors.put("top_coat_code", new TableInfo.Column("top_coat_code", "INTEGER", false, 0));
        _columnsVisualiserProjectColors.put("top_coat_name", new TableInfo.Column("top_coat_name", "TEXT", false, 0));
        _columnsVisualiserProjectColors.put("base_coat_code", new TableInfo.Column("base_coat_code", "INTEGER", false, 0));
        _columnsVisualiserProjectColors.put("base_coat_name", new TableInfo.Column("base_coat_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisualiserProjectColors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisualiserProjectColors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisualiserProjectColors = new TableInfo("visualiserProjectColors", _columnsVisualiserProjectColors, _foreignKeysVisualiserProjectColors, _indicesVisualiserProjectColors);
        final TableInfo _existingVisualiserProjectColors = TableInfo.read(db, "visualiserProjectColors");
        if (!_infoVisualiserProjectColors.equals(_existingVisualiserProjectColors)) {
          throw new IllegalStateException("Migration didn't properly handle visualiserProjectColors(com.norneza.colourmyspace.Models.VisualiserProjectColors).\n"
                  + " Expected:\n" + _infoVisualiserProjectColors + "\n"
                  + " Found:\n" + _existingVisualiserProjectColors);
        }
        // favourites has five columns; its INTEGER id is the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsFavourites = new HashMap<String, TableInfo.Column>(5);
        _columnsFavourites.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavourites.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsFavourites.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsFavourites.put("shade", new TableInfo.Column("shade", "TEXT", false, 0));
        _columnsFavourites.put("texture", new TableInfo.Column("texture", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavourites = new TableInfo("favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
        final TableInfo _existingFavourites = TableInfo.read(db, "favourites");
        if (!_infoFavourites.equals(_existingFavourites)) {
          throw new IllegalStateException("Migration didn't properly handle favourites(com.norneza.colourmyspace.Models.Favourites).\n"
                  + " Expected:\n" + _infoFavourites + "\n"
                  + " Found:\n" + _existingFavourites);
        }
        // palette_projects has four columns, with a TEXT primary key and an INTEGER user_id.
        final HashMap<String, TableInfo.Column> _columnsPaletteProjects = new HashMap<String, TableInfo.Column>(4);
        _columnsPaletteProjects.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPaletteProjects.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsPaletteProjects.put("project_name", new TableInfo.Column("project_name", "TEXT", false, 0));
        _columnsPaletteProjects.put("colors", new TableInfo.Column("colors", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaletteProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaletteProjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaletteProjects = new TableInfo("palette_projects", _columnsPaletteProjects, _foreignKeysPaletteProjects, _indicesPaletteProjects);
        final TableInfo _existingPaletteProjects = TableInfo.read(db, "palette_projects");
        if (!_infoPaletteProjects.equals(_existingPaletteProjects)) {
          throw new IllegalStateException("Migration didn't properly handle palette_projects(com.norneza.colourmyspace.Models.ColorPickerProjectModel).\n"
                  + " Expected:\n" + _infoPaletteProjects + "\n"
                  + " Found:\n" + _existingPaletteProjects);
        }
        // trends has seven columns, all TEXT, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsTrends = new HashMap<String, TableInfo.Column>(7);
        _columnsTrends.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTrends.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTrends.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTrends.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsTrends.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsTrends.put("shade_codes", new TableInfo.Column("shade_codes", "TEXT", false, 0));
        _columnsTrends.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrends = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrends = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrends = new TableInfo("trends", _columnsTrends, _foreignKeysTrends, _indicesTrends);
        final TableInfo _existingTrends = TableInfo.read(db, "trends");
        if (!_infoTrends.equals(_existingTrends)) {
          throw new IllegalStateException("Migration didn't properly handle trends(com.norneza.colourmyspace.Models.NornezaTrendsModel).\n"
                  + " Expected:\n" + _infoTrends + "\n"
                  + " Found:\n" + _existingTrends);
        }
        // diy, videos and testimonials are checked with identical column specs; only the table
        // name passed to TableInfo differs.
        final HashMap<String, TableInfo.Column> _columnsDiy = new HashMap<String, TableInfo.Column>(4);
        _columnsDiy.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDiy.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDiy.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsDiy.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiy = new TableInfo("diy", _columnsDiy, _foreignKeysDiy, _indicesDiy);
        final TableInfo _existingDiy = TableInfo.read(db, "diy");
        if (!_infoDiy.equals(_existingDiy)) {
          throw new IllegalStateException("Migration didn't properly handle diy(com.norneza.colourmyspace.Models.NornezaDiyModel).\n"
                  + " Expected:\n" + _infoDiy + "\n"
                  + " Found:\n" + _existingDiy);
        }
        // videos uses the same four-column expectation as diy, so a migration must create it
        // separately with the same layout.
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(4);
        _columnsVideos.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsVideos.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideos.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsVideos.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(db, "videos");
        if (!_infoVideos.equals(_existingVideos)) {
          throw new IllegalStateException("Migration didn't properly handle videos(com.norneza.colourmyspace.Models.NornezaVideosModel).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // testimonials uses the same four-column expectation as well.
        final HashMap<String, TableInfo.Column> _columnsTestimonials = new HashMap<String, TableInfo.Column>(4);
        _columnsTestimonials.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTestimonials.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTestimonials.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsTestimonials.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTestimonials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTestimonials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTestimonials = new TableInfo("testimonials", _columnsTestimonials, _foreignKeysTestimonials, _indicesTestimonials);
        final TableInfo _existingTestimonials = TableInfo.read(db, "testimonials");
        if (!_infoTestimonials.equals(_existingTestimonials)) {
          throw new IllegalStateException("Migration didn't properly handle testimonials(com.norneza.colourmyspace.Models.NornezaTestimonailsModel).\n"
                  + " Expected:\n" + _infoTestimonials + "\n"
                  + " Found:\n" + _existingTestimonials);
        }
        // articles has seven TEXT columns, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsArticles = new HashMap<String, TableInfo.Column>(7);
        _columnsArticles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsArticles.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsArticles.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsArticles.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsArticles.put("main_image_url", new TableInfo.Column("main_image_url", "TEXT", false, 0));
        _columnsArticles.put("sections", new TableInfo.Column("sections", "TEXT", false, 0));
        _columnsArticles.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticles = new TableInfo("articles", _columnsArticles, _foreignKeysArticles, _indicesArticles);
        final TableInfo _existingArticles = TableInfo.read(db, "articles");
        if (!_infoArticles.equals(_existingArticles)) {
          throw new IllegalStateException("Migration didn't properly handle articles(com.norneza.colourmyspace.Models.ArticlesModel).\n"
                  + " Expected:\n" + _infoArticles + "\n"
                  + " Found:\n" + _existingArticles);
        }
        // color_trails must keep its id as an INTEGER primary key, not TEXT like the other content
        // tables.
        final HashMap<String, TableInfo.Column> _columnsColorTrails = new HashMap<String, TableInfo.Column>(9);
        _columnsColorTrails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsColorTrails.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsColorTrails.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsColorTrails.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsColorTrails.put("hashtag", new TableInfo.Column("hashtag", "TEXT", false, 0));
        _columnsColorTrails.put("theme", new TableInfo.Column("theme", "TEXT", false, 0));
        _columnsColorTrails.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsColorTrails.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsColorTrails.put("shade_codes", new TableInfo.Column("shade_codes", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorTrails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorTrails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorTrails = new TableInfo("color_trails", _columnsColorTrails, _foreignKeysColorTrails, _indicesColorTrails);
        final TableInfo _existingColorTrails = TableInfo.read(db, "color_trails");
        if (!_infoColorTrails.equals(_existingColorTrails)) {
          throw new IllegalStateException("Migration didn't properly handle color_trails(com.norneza.colourmyspace.Models.NornezaExploreModel).\n"
                  + " Expected:\n" + _infoColorTrails + "\n"
                  + " Found:\n" + _existingColorTrails);
        }
        // textures expects both coat codes as TEXT, unlike the INTEGER codes in
        // visualiserProjectColors.
        final HashMap<String, TableInfo.Column> _columnsTextures = new HashMap<String, TableInfo.Column>(11);
        _columnsTextures.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTextures.put("old_id", new TableInfo.Column("old_id", "TEXT", false, 0));
        _columnsTextures.put("design_id", new TableInfo.Column("design_id", "TEXT", false, 0));
        _columnsTextures.put("design_name", new TableInfo.Column("design_name", "TEXT", false, 0));
        _columnsTextures.put("top_coat_name", new TableInfo.Column("top_coat_name", "TEXT", false, 0));
        _columnsTextures.put("top_coat_code", new TableInfo.Column("top_coat_code", "TEXT", false, 0));
        _columnsTextures.put("base_coat_name", new TableInfo.Column("base_coat_name", "TEXT", false, 0));
        _columnsTextures.put("base_coat_code", new TableInfo.Column("base_coat_code", "TEXT", false, 0));
        _columnsTextures.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0));
        _columnsTextures.put("colour", new TableInfo.Column("colour", "TEXT", false, 0));
        _columnsTextures.put("is_active", new TableInfo.Column("is_active", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextures = new TableInfo("textures", _columnsTextures, _foreignKeysTextures, _indicesTextures);
        final TableInfo _existingTextures = TableInfo.read(db, "textures");
        if (!_infoTextures.equals(_existingTextures)) {
          throw new IllegalStateException("Migration didn't properly handle textures(com.norneza.colourmyspace.Models.NornezaTexturesModel).\n"
                  + " Expected:\n" + _infoTextures + "\n"
                  + " Found:\n" + _existingTextures);
        }
        // products is checked with all eighteen columns as TEXT, including the mixed-case Priority
        // key.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(18);
        _columnsProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProducts.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsProducts.put("paint_type", new TableInfo.Column("paint_type", "TEXT", false, 0));
        _columnsProducts.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProducts.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsProducts.put("old_id", new TableInfo.Column("old_id", "TEXT", false, 0));
        _columnsProducts.put("coverage_min", new TableInfo.Column("coverage_min", "TEXT", false, 0));
        _columnsProducts.put("coverage_max", new TableInfo.Column("coverage_max", "TEXT", false, 0));
        _columnsProducts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsProducts.put("product_url", new TableInfo.Column("product_url", "TEXT", false, 0));
        _columnsProducts.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsProducts.put("Priority", new TableInfo.Column("Priority", "TEXT", false, 0));
        _columnsProducts.put("features", new TableInfo.Column("features", "TEXT", false, 0));
        _columnsProducts.put("technical_data", new TableInfo.Column("technical_data", "TEXT", false, 0));
        _columnsProducts.put("is_active", new TableInfo.Column("is_active", "TEXT", false, 0));
        _columnsProducts.put("product_type_display", new TableInfo.Column("product_type_display", "TEXT", false, 0));
        _columnsProducts.put("shade_codes", new TableInfo.Column("shade_codes", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(db, "products");
        if (!_infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.norneza.colourmyspace.Models.DB_ProductsModel).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // colours has ten columns, keyed on shadeCode.
        final HashMap<String, TableInfo.Column> _columnsColours = new HashMap<String, TableInfo.Column>(10);
        _columnsColours.put("shadeCode", new TableInfo.Column("shadeCode", "TEXT", true, 1));
        _columnsColours.put("shadeId", new TableInfo.Column("shadeId", "TEXT", false, 0));
        _columnsColours.put("shadeName", new TableInfo.Column("shadeName", "TEXT", false, 0));
        _columnsColours.put("shadeHexCode", new TableInfo.Column("shadeHexCode", "TEXT", false, 0));
        _columnsColours.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0));
        _columnsColours.put("primaryColorHexCode", new TableInfo.Column("primaryColorHexCode", "TEXT", false, 0));
        _columnsColours.put("shade_decimal_code", new TableInfo.Column("shade_decimal_code", "TEXT", false, 0));
        _columnsColours.put("shade_entry_id", new TableInfo.Column("shade_entry_id", "TEXT", false, 0));
        _columnsColours.put("coordinating", new TableInfo.Column("coordinating", "TEXT", false, 0));
        _columnsColours.put("product_ids", new TableInfo.Column("product_ids", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColours = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColours = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColours = new TableInfo("colours", _columnsColours, _foreignKeysColours, _indicesColours);
        final TableInfo _existingColours = TableInfo.read(db, "colours");
        if (!_infoColours.equals(_existingColours)) {
          throw new IllegalStateException("Migration didn't properly handle colours(com.norneza.colourmyspace.Models.Db_ColourModel).\n"
                  + " Expected:\n" + _infoColours + "\n"
                  + " Found:\n" + _existingColours);
        }
        // cities_table is checked last. If it matches, the method returns normally and Room goes
        // on to open the database.
        final HashMap<String, TableInfo.Column> _columnsCitiesTable = new HashMap<String, TableInfo.Column>(2);
        _columnsCitiesTable.put("state", new TableInfo.Column("state", "TEXT", true, 1));
        _columnsCitiesTable.put("cities", new TableInfo.Column("cities", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCitiesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCitiesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitiesTable = new TableInfo("cities_table", _columnsCitiesTable, _foreignKeysCitiesTable, _indicesCitiesTable);
        final TableInfo _existingCitiesTable = TableInfo.read(db, "cities_table");
        if (!_infoCitiesTable.equals(_existingCitiesTable)) {
          throw new IllegalStateException("Migration didn't properly handle cities_table(com.norneza.colourmyspace.Models.DB_CitiesModel).\n"
                  + " Expected:\n" + _infoCitiesTable + "\n"
                  + " Found:\n" + _existingCitiesTable);
        }
      }
    }, "b488c102937156adecacaf0b2b973c8d", "2566ce66ef1c30b2e24bfd5241e0671c");
    // Combines the app context and file name from the Room configuration with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation can be swapped. The
    // helper does not open the file yet; the callback runs when Room first asks it for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the sixteen entity tables by their exact names. A table left out here would change
   * without notifying observers of queries that read it. room_master_table is not listed.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user", "calculation", "projects", "visualiserProjectColors", "favourites", "palette_projects", "trends", "diy", "videos", "testimonials", "articles", "color_trails", "textures", "products", "colours", "cities_table");
  }

  /**
   * Deletes every row from each entity table in one transaction. The schema and room_master_table
   * stay in place.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // The writable database is fetched before the try block, so a failure to open never reaches
    // endTransaction without a transaction having begun.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction starts through the base class rather than _db, so the base class can
      // prepare its change tracking first.
      super.beginTransaction();
      // Each DELETE has no WHERE clause and removes every row. The order of the deletes does not
      // matter because no table has foreign keys.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `calculation`");
      _db.execSQL("DELETE FROM `projects`");
      _db.execSQL("DELETE FROM `visualiserProjectColors`");
      _db.execSQL("DELETE FROM `favourites`");
      _db.execSQL("DELETE FROM `palette_projects`");
      _db.execSQL("DELETE FROM `trends`");
      _db.execSQL("DELETE FROM `diy`");
      _db.execSQL("DELETE FROM `videos`");
      _db.execSQL("DELETE FROM `testimonials`");
      _db.execSQL("DELETE FROM `articles`");
      _db.execSQL("DELETE FROM `color_trails`");
      _db.execSQL("DELETE FROM `textures`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `colours`");
      _db.execSQL("DELETE FROM `cities_table`");
      // This runs only when all sixteen DELETE statements succeed. If any of them throws,
      // endTransaction rolls every delete back, so tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits the transaction when it was marked successful, and otherwise rolls it back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. In that case the space freed by the deletes is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first. When two threads
   * both see null, one builds the DAO under the lock, and the other then finds it set and returns
   * the same instance.
   */
  @Override
  public VisualiserProjectsDao visualiserProjectsDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_visualiserProjectsDao != null) {
      return _visualiserProjectsDao;
    } else {
      synchronized(this) {
        // Checks again inside the lock, because another thread may have built the DAO between the
        // unlocked read and taking the lock.
        if(_visualiserProjectsDao == null) {
          _visualiserProjectsDao = new VisualiserProjectsDao_Impl(this);
        }
        return _visualiserProjectsDao;
      }
    }
  }

  /**
   * Returns the _usersDao cache using the same build-once pattern, locked on this database
   * instance.
   */
  @Override
  public UsersDao userDao() {
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDao_Impl(this);
        }
        return _usersDao;
      }
    }
  }

  /**
   * Builds FavouritesDao_Impl at most once, passing this database, which the DAO needs to run its
   * queries.
   */
  @Override
  public FavouritesDao favouritesDao() {
    if (_favouritesDao != null) {
      return _favouritesDao;
    } else {
      synchronized(this) {
        if(_favouritesDao == null) {
          _favouritesDao = new FavouritesDao_Impl(this);
        }
        return _favouritesDao;
      }
    }
  }

  /**
   * Builds the calculations DAO on first use. Later calls return the cached object without
   * locking.
   */
  @Override
  public CalculationsDao calculationsDao() {
    if (_calculationsDao != null) {
      return _calculationsDao;
    } else {
      synchronized(this) {
        if(_calculationsDao == null) {
          _calculationsDao = new CalculationsDao_Impl(this);
        }
        return _calculationsDao;
      }
    }
  }

  /**
   * Builds the cities DAO on first use. Later calls return the cached object without locking.
   */
  @Override
  public CitiesDao citiesDao() {
    if (_citiesDao != null) {
      return _citiesDao;
    } else {
      synchronized(this) {
        if(_citiesDao == null) {
          _citiesDao = new CitiesDao_Impl(this);
        }
        return _citiesDao;
      }
    }
  }

  /**
   * Builds the colours DAO on first use. Every accessor locks the same monitor, so first calls to
   * different DAOs wait on one another briefly.
   */
  @Override
  public ColoursDao coloursDao() {
    if (_coloursDao != null) {
      return _coloursDao;
    } else {
      synchronized(this) {
        if(_coloursDao == null) {
          _coloursDao = new ColoursDao_Impl(this);
        }
        return _coloursDao;
      }
    }
  }

  /**
   * Builds the products DAO on first use, with a recheck under the lock.
   */
  @Override
  public ProductsDao productsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  /**
   * Builds the textures DAO on first use, with a recheck under the lock.
   */
  @Override
  public TexturesDao texturesDao() {
    if (_texturesDao != null) {
      return _texturesDao;
    } else {
      synchronized(this) {
        if(_texturesDao == null) {
          _texturesDao = new TexturesDao_Impl(this);
        }
        return _texturesDao;
      }
    }
  }

  /**
   * Builds the colour-trails DAO on first use, with a recheck under the lock.
   */
  @Override
  public ColorTrailsDao colorTrailsDao() {
    if (_colorTrailsDao != null) {
      return _colorTrailsDao;
    } else {
      synchronized(this) {
        if(_colorTrailsDao == null) {
          _colorTrailsDao = new ColorTrailsDao_Impl(this);
        }
        return _colorTrailsDao;
      }
    }
  }

  /**
   * Builds the articles DAO on first use, with a recheck under the lock.
   */
  @Override
  public ArticlesDao articlesDao() {
    if (_articlesDao != null) {
      return _articlesDao;
    } else {
      synchronized(this) {
        if(_articlesDao == null) {
          _articlesDao = new ArticlesDao_Impl(this);
        }
        return _articlesDao;
      }
    }
  }

  /**
   * Builds the testimonials DAO on first use, with a recheck under the lock.
   */
  @Override
  public TestimonialsDao testimonialsDao() {
    if (_testimonialsDao != null) {
      return _testimonialsDao;
    } else {
      synchronized(this) {
        if(_testimonialsDao == null) {
          _testimonialsDao = new TestimonialsDao_Impl(this);
        }
        return _testimonialsDao;
      }
    }
  }

  /**
   * Builds the videos DAO on first use, with a recheck under the lock.
   */
  @Override
  public VideosDao videosDao() {
    if (_videosDao != null) {
      return _videosDao;
    } else {
      synchronized(this) {
        if(_videosDao == null) {
          _videosDao = new VideosDao_Impl(this);
        }
        return _videosDao;
      }
    }
  }

  /**
   * Builds the diy DAO on first use, with a recheck under the lock.
   */
  @Override
  public DiyDao diyDao() {
    if (_diyDao != null) {
      return _diyDao;
    } else {
      synchronized(this) {
        if(_diyDao == null) {
          _diyDao = new DiyDao_Impl(this);
        }
        return _diyDao;
      }
    }
  }

  /**
   * Builds the trends DAO on first use, with a recheck under the lock.
   */
  @Override
  public TrendsDao trendsDao() {
    if (_trendsDao != null) {
      return _trendsDao;
    } else {
      synchronized(this) {
        if(_trendsDao == null) {
          _trendsDao = new TrendsDao_Impl(this);
        }
        return _trendsDao;
      }
    }
  }

  /**
   * Builds the palette-projects DAO on first use. This is the last accessor and follows the same
   * lazy, locked pattern as the others.
   */
  @Override
  public PaletteProjectsDao paletteProjectsDao() {
    if (_paletteProjectsDao != null) {
      return _paletteProjectsDao;
    } else {
      synchronized(this) {
        if(_paletteProjectsDao == null) {
          _paletteProjectsDao = new PaletteProjectsDao_Impl(this);
        }
        return _paletteProjectsDao;
      }
    }
  }
}
