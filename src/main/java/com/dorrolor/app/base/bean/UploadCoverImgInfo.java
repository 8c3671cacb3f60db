package com.dorrolor.app.base.bean;

/**
 * Reply of the cover image upload; info holds the uploaded path.
 */
public class UploadCoverImgInfo extends RootEntity {

    /**
     * A public field read directly. There is no getter.
     */
    public String info;
}
