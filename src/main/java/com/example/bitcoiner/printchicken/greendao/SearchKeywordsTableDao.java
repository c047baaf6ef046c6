/*
 * Maps SearchKeywordsTable rows to and from SQLite. bindValues writes an entity into an insert or
 * update statement, readEntity builds or refills one from a cursor, and readKey and getKey give
 * the primary key. DaoMaster calls createTable and dropTable when the schema is made or upgraded.
 * The column order in Properties, in the CREATE statement and in the bind and read code must
 * match, because all of them work by position.
 */
package com.example.bitcoiner.printchicken.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_KEYWORDS_TABLE", in the form greenDAO 2 expects of its DAOs: DaoConfig
 * reads TABLENAME and the Properties class by reflection, the columns are bound and read in
 * property order.
 */
public class SearchKeywordsTableDao extends AbstractDao<SearchKeywordsTable, Long> {

    public static final String TABLENAME = "SEARCH_KEYWORDS_TABLE";

    /**
     * Properties of entity SearchKeywordsTable; ordinal = column index.
     */
    public static class Properties {
        /**
         * Id is the primary key (the true flag) and maps to the _id column; the rest are plain
         * columns named in upper case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Count = new Property(2, Long.class, "count", false, "COUNT");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
    }

    public SearchKeywordsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns the row id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEYWORDS_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"COUNT\" INTEGER," + // 2: count
                "\"TIME\" INTEGER," + // 3: time
                "\"TYPE\" INTEGER);"); // 4: type
    }

    /**
     * Drops the table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEYWORDS_TABLE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchKeywordsTable entity) {
        // A null field skips its bind. Clearing first makes that column NULL rather than whatever
        // value was bound last.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so property n binds at n+1: id at 1, type at 5.
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }

        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(3, count);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for binding, and the column is stored as INTEGER
            // either way.
            stmt.bindLong(5, type);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index, so this entity's columns may start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected SearchKeywordsTable readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong or getInt alone would not tell
        // NULL apart from a stored number.
        return new SearchKeywordsTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // count
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
    }

    @Override
    protected void readEntity(Cursor cursor, SearchKeywordsTable entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor form,
        // overwriting every field including null ones.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchKeywordsTable entity, long rowId) {
        // Writes the new row id back so the caller's object gets its key. For example, a row
        // inserted with id null into an empty table comes back with id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SearchKeywordsTable entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
