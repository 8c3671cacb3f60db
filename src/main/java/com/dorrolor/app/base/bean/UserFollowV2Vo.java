/*
 * List row carrying the same follow flag as a profile. Only status can change after parsing, so
 * toggling it leaves fansNumber as loaded.
 */
package com.dorrolor.app.base.bean;

/**
 * A followed user or fan; status "1" means followed.
 */
public class UserFollowV2Vo {

    private String uid;
    private String nickName;
    private String headPic;
    private String status;
    private int fansNumber;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFansNumber() {
        return fansNumber;
    }
}
