/*
 * Wraps one SQLite file with three tables behind a per-Application singleton. Stroke rows hold the
 * page type, page id and Gson-serialized entries, queued in insertion order. Hotspot rows are
 * keyed by hotspot id and grouped by page key, and pen_mac rows are keyed by the pen's address.
 * Every method opens the writable database through the helper and runs one statement or query, so
 * no transaction spans several calls. Hotspots are stored as JSON text and turned back into
 * HotSpot objects on reading, with an optional filter on the OCR result.
 */
package com.nordeza.common.bbb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordeza.common.base.BaseApp;
import com.nordeza.common.bbb.database.peninfo.PenMac;
import com.nordeza.common.draw.bean.HotSpot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The local store (SQLite): pen strokes waiting for the upload, the hotspot answers written on
 * each page (by page key), and the pens this device has connected.
 */
public class DbManager {
    /**
     * With Object as the element type, Gson reads JSON strings back as String, numbers as Double
     * and objects as maps. So a stroke's settings entry comes back as a map, not as a
     * PenSettingBean.
     */
    private static final Type DOTS = new TypeToken<List<Object>>() {}.getType();
    private static DbManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    /** One store per Application. */
    public static synchronized DbManager getInstance() {
        Context app = BaseApp.Companion.getApplication();
        // A new instance is made when the Application differs from the one this store was built
        // on, as when one JVM creates the Application again.
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    private DbManager(Context context) {
        this.context = context;
        // onCreate runs only when the file bbb_pen.db does not exist yet, and creates all three
        // tables at once.
        helper = new SQLiteOpenHelper(context, "bbb_pen.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE stroke (_id INTEGER PRIMARY KEY AUTOINCREMENT, page_type INTEGER, page_id INTEGER, dots TEXT)");
                db.execSQL("CREATE TABLE hotspot (hotspot_id TEXT PRIMARY KEY, page_key TEXT, data TEXT)");
                db.execSQL("CREATE TABLE pen_mac (mac TEXT PRIMARY KEY, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper opens the file on the first call and returns the same open database
        // afterwards.
        return helper.getWritableDatabase();
    }

    // ---- strokes ----

    public void addStroke(int pageType, int pageId, List<?> dots) {
        ContentValues values = new ContentValues();
        values.put("page_type", pageType);
        values.put("page_id", pageId);
        // The entries are stored as a single JSON text and read back through DOTS.
        values.put("dots", gson.toJson(dots));
        db().insert("stroke", null, values);
    }

    /** All stored strokes, oldest first. */
    public ArrayList<Stroke> getStrokes() {
        ArrayList<Stroke> strokes = new ArrayList<>();
        // Ordered by _id. AUTOINCREMENT never reuses an id, so this is insertion order even after
        // deletes.
        try (Cursor c = db().query("stroke", new String[]{"_id", "page_type", "page_id", "dots"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                Stroke stroke = new Stroke();
                stroke._id = c.getInt(0);
                stroke.PageType = c.getInt(1);
                stroke.PageID = c.getInt(2);
                // A null dots column gives a null list, since Gson returns null for null input.
                stroke.dots = gson.fromJson(c.getString(3), DOTS);
                strokes.add(stroke);
            }
        }
        return strokes;
    }

    /** The stored strokes of one page (the calligraphy page's section, owner and book aside). */
    public ArrayList<Stroke> getStrokes(int sectionId, int ownerId, int bookId, int pageId) {
        ArrayList<Stroke> strokes = new ArrayList<>();
        // Filters all stored strokes in memory by page id alone. So pageType 1 page 5 and pageType
        // 2 page 5 are both returned for pageId 5.
        for (Stroke stroke : getStrokes()) if (stroke.PageID == pageId) strokes.add(stroke);
        return strokes;
    }

    public void delStroke(int id) {
        db().delete("stroke", "_id = ?", new String[]{String.valueOf(id)});
    }

    // ---- hotspots ----

    /** Keeps one row per hotspot: saving again replaces it. */
    public void saveHotspot(String hotspotId, String data, String pageKey) {
        ContentValues values = new ContentValues();
        values.put("hotspot_id", hotspotId);
        values.put("page_key", pageKey);
        values.put("data", data);
        // REPLACE deletes the old row and inserts the new one, so saving with a new pageKey moves
        // the hotspot to that page.
        db().insertWithOnConflict("hotspot", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The hotspot's stored json, or null. */
    public String getHotspotBy(String hotspotId) {
        try (Cursor c = db().query("hotspot", new String[]{"data"}, "hotspot_id = ?",
                new String[]{hotspotId}, null, null, null)) {
            // hotspot_id is the primary key, so there is at most one row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public List<String> getHotspotIdsBy(String pageKey) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db().query("hotspot", new String[]{"hotspot_id"}, "page_key = ?",
                new String[]{pageKey}, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    public List<HotSpot> getHotspots(String hotspotId) {
        List<HotSpot> list = new ArrayList<>();
        String data = getHotspotBy(hotspotId);
        // An empty list when the hotspot is not stored, otherwise a list of one.
        if (data != null) list.add(gson.fromJson(data, HotSpot.class));
        return list;
    }

    /** The stored versions of the given hotspots; without includeOcrEmpty, only those with a result. */
    public ArrayList<HotSpot> getHotspots(List<HotSpot> hotSpots, boolean includeOcrEmpty) {
        ArrayList<HotSpot> list = new ArrayList<>();
        for (HotSpot hotSpot : hotSpots) {
            // Only each input's id is used. The result holds the stored copies in input order and
            // skips ids with no row.
            addStored(list, getHotspotBy(hotSpot.getHotspotId()), includeOcrEmpty);
        }
        return list;
    }

    public ArrayList<HotSpot> getPageKeyHotspots(String pageKey, boolean includeOcrEmpty) {
        ArrayList<HotSpot> list = new ArrayList<>();
        for (String id : getHotspotIdsBy(pageKey)) {
            addStored(list, getHotspotBy(id), includeOcrEmpty);
        }
        return list;
    }

    private void addStored(List<HotSpot> list, String data, boolean includeOcrEmpty) {
        if (data == null) return;
        HotSpot hotSpot = gson.fromJson(data, HotSpot.class);
        // TextUtils.isEmpty treats null and "" alike, so a hotspot with no OCR result is dropped
        // unless includeOcrEmpty is set.
        if (includeOcrEmpty || !TextUtils.isEmpty(hotSpot.getOcrResult())) list.add(hotSpot);
    }

    public void deleteHotspot(String hotspotId) {
        db().delete("hotspot", "hotspot_id = ?", new String[]{hotspotId});
    }

    public void deleteHotspot(List<String> hotspotIds) {
        // One delete per id, each its own statement.
        for (String id : hotspotIds) deleteHotspot(id);
    }

    public void clearPageKeyHistoryData(String pageKey) {
        // Removes every hotspot stored under this page key, whatever its id.
        db().delete("hotspot", "page_key = ?", new String[]{pageKey});
    }

    // ---- pens connected on this device ----

    /** Records the pen, or updates its last-use time. */
    public void save(String mac, String time) {
        ContentValues values = new ContentValues();
        values.put("mac", mac);
        values.put("time", time);
        // mac is the primary key, so saving a known pen only replaces its time.
        db().insertWithOnConflict("pen_mac", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveConnectMac(String mac, String time) {
        save(mac, time);
    }

    public void deleteMac(String mac) {
        db().delete("pen_mac", "mac = ?", new String[]{mac});
    }

    /** The pens, last used first. */
    public List<PenMac> getConnectMac() {
        List<PenMac> list = new ArrayList<>();
        // time is TEXT, so the order compares the stored strings, not parsed dates.
        try (Cursor c = db().query("pen_mac", new String[]{"mac", "time"}, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                PenMac penMac = new PenMac();
                penMac.mac = c.getString(0);
                penMac.time = c.getString(1);
                list.add(penMac);
            }
        }
        return list;
    }
}
