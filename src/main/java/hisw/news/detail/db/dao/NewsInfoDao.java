/*
 * Maps NewsInfo objects to rows of NEWS_INFO, which has seven columns in a fixed order: _id, UID,
 * TITLE, NEWS_ID, FILE_URL, FILE_PATH, DOWN_LOAD_TIME. The same order appears as Property ordinals
 * 0–6, as statement parameters 1–7 in bindValues, and as cursor offsets offset+0 to offset+6 in
 * readKey and both readEntity methods, so adding or moving a column means changing all of them
 * together. _id is the key: a null id leaves it for SQLite to assign, and updateKeyAfterInsert
 * writes the new row id back.
 */
package hisw.news.detail.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hisw.news.detail.db.entity.NewsInfo;

/**
 * DAO for table "NEWS_INFO", in the form greenDAO generates from the NewsInfo entity.
 */
public class NewsInfoDao extends AbstractDao<NewsInfo, Long> {

    public static final String TABLENAME = "NEWS_INFO";

    /**
     * Properties of entity NewsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0; the true flag marks it as the primary-key property, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property NewsId = new Property(3, String.class, "newsId", false, "NEWS_ID");
        public final static Property FileUrl = new Property(4, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        /**
         * Primitive long, so it is never null, which matches the NOT NULL column.
         */
        public final static Property DownLoadTime = new Property(6, long.class, "downLoadTime", false, "DOWN_LOAD_TIME");
    }


    public NewsInfoDao(DaoConfig config) {
        super(config);
    }

    public NewsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is skipped instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TITLE\" TEXT," + // 2: title
                "\"NEWS_ID\" TEXT," + // 3: newsId
                "\"FILE_URL\" TEXT," + // 4: fileUrl
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"DOWN_LOAD_TIME\" INTEGER NOT NULL );"); // 6: downLoadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsInfo entity) {
        // Clears the previous row's values first, so a null field is simply left unbound and
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter k+1 holds the column with ordinal k; an unbound id lets SQLite assign one
            // through AUTOINCREMENT.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(4, newsId);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(5, fileUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
        // Bound in every case because downLoadTime cannot be null.
        stmt.bindLong(7, entity.getDownLoadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsInfo entity) {
        // Wraps the raw SQLite statement so both overloads bind through one column order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the cursor row; offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsInfo readEntity(Cursor cursor, int offset) {
        // Null columns become null fields, except DOWN_LOAD_TIME, which is read as a plain long.
        NewsInfo entity = new NewsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filePath
            cursor.getLong(offset + 6) // downLoadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsInfo entity, int offset) {
        // Fills an existing object in place, column by column, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownLoadTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsInfo entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId returns it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsInfo entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
