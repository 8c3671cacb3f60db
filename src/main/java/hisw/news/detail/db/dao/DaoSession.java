/*
 * Builds this session's single DAO, NewsInfoDao, from the master's shared configuration and
 * registers it for NewsInfo, so generic session calls on NewsInfo objects reach it.
 */
package hisw.news.detail.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import hisw.news.detail.db.entity.NewsInfo;

/**
 * Holds the DAO of every entity of this schema (only NewsInfoDao), in the form greenDAO generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsInfoDaoConfig;

    private final NewsInfoDao newsInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone, leaving the
        // master's shared config untouched.
        newsInfoDaoConfig = daoConfigMap.get(NewsInfoDao.class).clone();
        newsInfoDaoConfig.initIdentityScope(type);

        newsInfoDao = new NewsInfoDao(newsInfoDaoConfig, this);

        registerDao(NewsInfo.class, newsInfoDao);
    }

    public void clear() {
        // Empties only the cache of loaded entities; database rows are not affected.
        newsInfoDaoConfig.clearIdentityScope();
    }

    public NewsInfoDao getNewsInfoDao() {
        return newsInfoDao;
    }

}
