/*
 * Opens the search-keyword database through DevOpenHelper, then wraps the SQLiteDatabase in a
 * DaoMaster that registers SearchKeywordsTableDao, so each new session can build that DAO from its
 * config. newSession() uses Session identity scope, and newSession(type) picks another.
 * SCHEMA_VERSION goes to both the helper and the master, so raising it makes onUpgrade run on
 * existing databases.
 */
package com.example.bitcoiner.printchicken.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry point to the search-history database: registers the DAO classes whose configs the
 * sessions read, and makes the schema.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the tables of every DAO.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SearchKeywordsTableDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the tables of every DAO.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SearchKeywordsTableDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database; a schema upgrade drops all tables and creates them again, so stored
     * rows are lost then.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A plain CREATE is enough: onCreate runs on a new database and after onUpgrade has
            // dropped the table, so the table never exists yet at this point.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing when the table was never made.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SearchKeywordsTableDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
