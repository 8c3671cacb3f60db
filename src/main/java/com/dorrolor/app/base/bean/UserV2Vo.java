/*
 * Read-only account record. Every field has only a getter, so values change only by parsing a new
 * reply, and id is a String rather than a number.
 */
package com.dorrolor.app.base.bean;

/**
 * The user returned by login, register and WeChat login.
 */
public class UserV2Vo {

    private String id;
    private String nickname;
    private String headpic;
    private String sex;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }
}
