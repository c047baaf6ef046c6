/*
 * Holds the greenDAO session for the search keyword table: the constructor copies that table's
 * config, gives it an identity scope of the requested type, builds the one DAO and registers it
 * for the entity class. Callers get the DAO through its getter, and clear empties the cached
 * entities.
 */
package com.example.bitcoiner.printchicken.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchKeywordsTableDaoConfig;

    private final SearchKeywordsTableDao searchKeywordsTableDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for this DAO, or get returns null and clone throws; the clone
        // keeps this session's identity scope apart from the shared config.
        searchKeywordsTableDaoConfig = daoConfigMap.get(SearchKeywordsTableDao.class).clone();
        searchKeywordsTableDaoConfig.initIdentityScope(type);

        // Passing this session lets the DAO reach it while reading and writing rows.
        searchKeywordsTableDao = new SearchKeywordsTableDao(searchKeywordsTableDaoConfig, this);

        // Registration lets the session's generic entity methods find this DAO by entity class.
        registerDao(SearchKeywordsTable.class, searchKeywordsTableDao);
    }
    
    public void clear() {
        // Later loads then read from the database instead of returning cached objects.
        searchKeywordsTableDaoConfig.getIdentityScope().clear();
    }

    public SearchKeywordsTableDao getSearchKeywordsTableDao() {
        return searchKeywordsTableDao;
    }

}
