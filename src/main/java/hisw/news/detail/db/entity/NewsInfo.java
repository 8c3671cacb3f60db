/*
 * Holds one saved-image record that greenDAO maps to a table of its own. Each instance carries who
 * saved the image, which news item it belongs to, where it came from, where it was written and
 * when. The all-arguments constructor sets every column at once, while the empty constructor plus
 * setters let a record be filled field by field.
 */
package hisw.news.detail.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的图片记录：保存者、所属新闻、图片地址、本地路径和保存时间。
 * Rows are written by DonwloadSaveImg and listed in the personal centre's download list.
 */
@Entity
public class NewsInfo {
    /**
     * A boxed Long, so a null id before insert lets the database assign the next key; the
     * primitive downLoadTime instead defaults to 0.
     */
    @Id(autoincrement = true)
    private Long id;
    /** 保存者的用户id，未登录时为空字符串 */
    private String uid;
    /**
     * Title of the news the image belongs to.
     */
    private String title;
    /**
     * Id of that news item, kept as a String.
     */
    private String newsId;
    /** 图片的网络地址 */
    private String fileUrl;
    /** 图片保存到本地的路径 */
    private String filePath;
    /** 保存时间，毫秒 */
    private long downLoadTime;

    /**
     * Arguments run in column order, id first; pass a null id for a new row.
     */
    public NewsInfo(Long id, String uid, String title, String newsId, String fileUrl,
            String filePath, long downLoadTime) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.newsId = newsId;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.downLoadTime = downLoadTime;
    }

    /**
     * Lets a record be built empty and then filled through the setters.
     */
    public NewsInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownLoadTime() {
        return this.downLoadTime;
    }

    public void setDownLoadTime(long downLoadTime) {
        this.downLoadTime = downLoadTime;
    }
}
