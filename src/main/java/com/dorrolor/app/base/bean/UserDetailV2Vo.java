/*
 * Profile in which only status has a setter, so a follow or unfollow can update the flag in place.
 * The fan and follow counts stay as parsed.
 */
package com.dorrolor.app.base.bean;

/**
 * Profile of a user; status "1" means followed.
 */
public class UserDetailV2Vo {

    private String uid;
    private String nickName;
    private String headPic;
    private String sex;
    /**
     * A String, not an int, so it is compared with "1" as text. A null status therefore never
     * reads as followed.
     */
    private String status;
    private int fansNumber;
    private int followNumber;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getSex() {
        return sex;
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

    public int getFollowNumber() {
        return followNumber;
    }
}
