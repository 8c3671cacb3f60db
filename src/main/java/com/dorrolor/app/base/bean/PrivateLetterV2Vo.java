/*
 * Read-only row of the letter list: the other user's uid, name and picture, plus the latest
 * message and its time. newMessageTime is a String kept as sent, and any absent value stays null.
 */
package com.dorrolor.app.base.bean;

/**
 * Summary of one private-letter conversation.
 */
public class PrivateLetterV2Vo {

    private String uid;
    private String nickName;
    private String newMessageTime;
    private String currentMessage;
    private String headPic;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNewMessageTime() {
        return newMessageTime;
    }

    public String getCurrentMessage() {
        return currentMessage;
    }

    public String getHeadPic() {
        return headPic;
    }
}
