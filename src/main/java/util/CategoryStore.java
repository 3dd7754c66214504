/*
 * Keeps categories, tagged wallpapers and favourite GIFs in three SQLite tables inside one
 * database file. Every method reaches the connection through db(), which opens it on first use and
 * again after it has been closed, so callers need not call open first. Writes use
 * replace-on-conflict keyed by id (and tag for wallpapers), so saving again updates rather than
 * duplicates. Lists come back in rowid order, with each cursor's columns read by position in their
 * CREATE TABLE order.
 */
package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

import model.Category;
import model.DownloadableWallpaper;
import model.GifItem;

/**
 * The local SQLite store: the category list for offline use, wallpapers kept under a tag
 * ("fav" for favourites, "catlist" for a category's cached pages) and favourite GIFs.
 */
public class CategoryStore extends SQLiteOpenHelper {
    private static final String FAV = "fav";
    /**
     * Cached connection; db() opens it lazily and reopens it if closed.
     */
    private SQLiteDatabase db;

    public CategoryStore(Context context) {
        // Version 1 means onCreate runs once, when the file does not exist yet.
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cid is the key, so a category saved twice keeps one row with the latest values.
        db.execSQL("CREATE TABLE category (cid TEXT PRIMARY KEY, name TEXT, image TEXT, thumb TEXT, count TEXT)");
        // The key (tag, id) lets one wallpaper be stored both as a favourite and in a category's
        // cache without either copy replacing the other.
        db.execSQL("CREATE TABLE wallpaper (tag TEXT, id TEXT, cid TEXT, cname TEXT, image TEXT, thumb TEXT,"
                + " views TEXT, rate_count TEXT, rating TEXT, downloads TEXT, tags TEXT, PRIMARY KEY (tag, id))");
        db.execSQL("CREATE TABLE gif (id TEXT PRIMARY KEY, image TEXT, views TEXT, rate_count TEXT, rate_avg TEXT,"
                + " downloads TEXT, tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database if it does not exist yet.
     */
    public void load() throws IOException {
        // Any SQLite failure while opening is rethrown as a checked IOException.
        try {
            open();
        } catch (SQLiteException e) {
            throw new IOException(e);
        }
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Each public method goes through here, so the store works whether or not open or load was
     * called first.
     */
    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            open();
        }
        return db;
    }

    /**
     * Adds the category, replacing an earlier one with the same cid.
     */
    public void add(Category category) {
        ContentValues values = new ContentValues();
        values.put("cid", category.getId());
        values.put("name", category.getName());
        values.put("image", category.getImageUrl());
        values.put("thumb", category.getThumbUrl());
        values.put("count", category.getCount());
        // A replaced row gets a new rowid, so an updated category moves to the end of the
        // rowid-ordered list.
        db().insertWithOnConflict("category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> list = new ArrayList<>();
        // Ordered by rowid, the list follows the order rows were last written.
        try (Cursor c = db().query("category", null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Column indexes follow the CREATE TABLE order: cid, name, image, thumb, count.
                list.add(new Category(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return list;
    }

    /**
     * Keeps the wallpaper under tag, replacing an earlier copy with the same tag and id.
     */
    public void insertWallpaper(String tag, DownloadableWallpaper w) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("id", w.getId());
        values.put("cid", w.getCid());
        values.put("cname", w.getCategoryName());
        values.put("image", w.getImageUrl());
        values.put("thumb", w.getThumbUrl());
        values.put("views", w.getViews());
        values.put("rate_count", w.getRateCount());
        values.put("rating", w.getRating());
        values.put("downloads", w.getDownloads());
        values.put("tags", w.getTags());
        // Replacing deletes the old row and inserts a new one, so a re-saved wallpaper moves to
        // the end of its tag's list.
        db().insertWithOnConflict("wallpaper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addWallpaperFavourite(DownloadableWallpaper w) {
        insertWallpaper(FAV, w);
    }

    public boolean isWallpaperFavourite(String id) {
        // True when a row with the "fav" tag and this id exists; catlist copies of the same
        // wallpaper do not count.
        return count("wallpaper", "tag = ? AND id = ?", FAV, id) > 0;
    }

    public void removeWallpaperFavourite(String id) {
        // Deletes only the favourite copy; a missing row just means nothing is deleted.
        db().delete("wallpaper", "tag = ? AND id = ?", new String[]{FAV, id});
    }

    public ArrayList<DownloadableWallpaper> getWallpaperFavourites() {
        return wallpapers("tag = ?", FAV);
    }

    public void clearCategory(String tag, String cid) {
        // Removes one category's cached rows under the given tag, leaving other tags and
        // categories untouched.
        db().delete("wallpaper", "tag = ? AND cid = ?", new String[]{tag, cid});
    }

    public ArrayList<DownloadableWallpaper> loadCategory(String tag, String cid) {
        // Returns the cached rows in the order they were written, or an empty list if none.
        return wallpapers("tag = ? AND cid = ?", tag, cid);
    }

    /**
     * Updates the counts of every stored copy of the wallpaper.
     */
    public void updateCounts(String id, String views, String downloads) {
        ContentValues values = new ContentValues();
        values.put("views", views);
        values.put("downloads", downloads);
        // Matches by id alone, so the favourite copy and every cached category copy of the
        // wallpaper are all updated.
        db().update("wallpaper", values, "id = ?", new String[]{id});
    }

    public void addGifFavourite(GifItem gif) {
        ContentValues values = new ContentValues();
        values.put("id", gif.getId());
        values.put("image", gif.getImageUrl());
        values.put("views", gif.getTotalViews());
        values.put("rate_count", gif.getRateCount());
        values.put("rate_avg", gif.getRateAvg());
        values.put("downloads", gif.getTotalDownloads());
        values.put("tags", gif.getTags());
        // id is the key, so liking the same GIF twice keeps one row with the latest values.
        db().insertWithOnConflict("gif", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isGifFavourite(String id) {
        // True only when a row with this id exists in the gif table.
        return count("gif", "id = ?", id) > 0;
    }

    public void removeGifFavourite(String id) {
        // Deleting an id that is not stored changes nothing.
        db().delete("gif", "id = ?", new String[]{id});
    }

    public void updateStats(String id, String views, String downloads) {
        ContentValues values = new ContentValues();
        values.put("views", views);
        values.put("downloads", downloads);
        // Updates the views and downloads of the stored favourite GIF; an id that is not stored
        // updates nothing.
        db().update("gif", values, "id = ?", new String[]{id});
    }

    public ArrayList<GifItem> getGifFavourites() {
        ArrayList<GifItem> list = new ArrayList<>();
        // Columns 0 to 6 are read in CREATE TABLE order, which matches the GifItem constructor.
        try (Cursor c = db().query("gif", null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new GifItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6)));
            }
        }
        return list;
    }

    private ArrayList<DownloadableWallpaper> wallpapers(String where, String... args) {
        ArrayList<DownloadableWallpaper> list = new ArrayList<>();
        // Column 0 is the tag and is skipped; columns 1 to 10 map onto the DownloadableWallpaper
        // constructor in order.
        try (Cursor c = db().query("wallpaper", null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new DownloadableWallpaper(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10)));
            }
        }
        return list;
    }

    private long count(String table, String where, String... args) {
        // Counts the matching rows in SQL without loading them; callers only test whether the
        // count is above zero.
        return android.database.DatabaseUtils.queryNumEntries(db(), table, where, args);
    }
}
