/*
 * Opens one greenDAO session over the news_detail.db database on first use and offers insert,
 * filtered query and paged query on it. Every call picks its table from the runtime class of the
 * bean passed in, so a bean instance is needed even to query. Both query methods go through
 * queryBuilder, which adds each condition in turn.
 */
package hisw.news.detail.db.util;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import hisw.news.detail.db.dao.DaoMaster;
import hisw.news.detail.db.dao.DaoSession;

/**
 * 本地数据库工具：一个进程共用一个 DaoSession，实体对象的类型决定操作哪张表。
 */
public class DaoSessionUtils {
    private static final String DB_NAME = "news_detail.db";
    /**
     * Shared by all callers; only set inside the synchronized getDaoSession, so two threads racing
     * on first use still get a single session.
     */
    private static DaoSession daoSession;

    /**
     * The session is opened on first use, on the application context so no activity is held.
     */
    private static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * 插入一条数据
     */
    public static void insertDbBean(Context context, Object bean) {
        // The DAO is looked up from the bean's class, so the bean must be an entity type
        // registered in this session.
        getDaoSession(context).insert(bean);
    }

    /**
     * 按条件查询所有数据，条件之间是“与”的关系
     */
    public static <T> List<T> queryConditionAll(Context context, T bean, List<WhereCondition> whereConditions) {
        return queryBuilder(context, bean, whereConditions).list();
    }

    /**
     * 按条件分页查询：从第 offset 条起，最多 pageSize 条
     */
    public static <T> List<T> queryPageList(Context context, T bean, List<WhereCondition> whereConditions, int pageSize, int offset) {
        // For example, pageSize 10 with offset 20 returns rows 21 to 30. In greenDAO an offset
        // only takes effect together with a limit.
        return queryBuilder(context, bean, whereConditions).limit(pageSize).offset(offset).list();
    }

    @SuppressWarnings("unchecked")
    private static <T> QueryBuilder<T> queryBuilder(Context context, T bean, List<WhereCondition> whereConditions) {
        // Only the class of bean is used; its field values play no part in the query, and a null
        // bean cannot be passed.
        QueryBuilder<T> queryBuilder = getDaoSession(context).queryBuilder((Class<T>) bean.getClass());
        // A null list means no filter, so every row comes back; each added where clause is joined
        // to the others by AND.
        if (whereConditions != null) {
            for (WhereCondition whereCondition : whereConditions) {
                queryBuilder.where(whereCondition);
            }
        }
        return queryBuilder;
    }
}
