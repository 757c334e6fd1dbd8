package com.nordeza.aishufa.database.db;

import android.provider.BaseColumns;

// To prevent someone from accidentally instantiating the contract class,
// make the constructor private.
public final class ScoreResultContract {
    private ScoreResultContract() {
    }

    /* Inner class that defines the table contents */
    public static class FeedEntry implements BaseColumns {
        /**
         * Table and column names for stored score rows; the _ID column comes from BaseColumns.
         */
        public static final String TABLE_NAME = "score";
        public static final String COLUMN_NAME_USER = "userid";
        public static final String COLUMN_NAME_RANGE = "rangeid";
        public static final String COLUMN_NAME_DEF = "defid";
        public static final String COLUMN_NAME_JSON = "scorejson";
    }
}
