package com.dorrolor.app.base.bean;

/**
 * One message of a private conversation.
 */
public class ConversationV2Vo {

    private String message;
    private String headPic;

    public String getMessage() {
        return message;
    }

    public String getHeadPic() {
        return headPic;
    }
}
