/*
 * Item for a photo list: a file, a flag marking the footer entry, and a visibility flag that
 * starts true.
 */
package com.dorrolor.sichuan_publish.bean;

import java.io.File;

public class PhotoBean {
    private File file;
    private boolean isFootView;
    private boolean isShow = true;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns this so calls can chain, for example new PhotoBean().setFile(f).setFootView(false).
     */
    public PhotoBean setFile(File file) {
        this.file = file;
        return this;
    }

    public boolean isFootView() {
        return isFootView;
    }

    public PhotoBean setFootView(boolean footView) {
        isFootView = footView;
        return this;
    }


}
