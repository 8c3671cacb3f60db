/*
 * Read-only article entry. showType is a String, so layout choice compares text, and newspicList
 * is null when the reply has no pictures key.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * An article of a release account; showType picks the layout.
 */
public class ReleaseNumberNews {

    private String newsId;
    private String title;
    private String showType;
    private List<Newspic> newspicList;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getShowType() {
        return showType;
    }

    public List<Newspic> getNewspicList() {
        return newspicList;
    }
}
