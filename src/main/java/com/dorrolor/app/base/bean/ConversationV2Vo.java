package com.dorrolor.app.base.bean;

/**
 * One message of a private conversation.
 */
public class ConversationV2Vo {

    /**
     * Read-only bean. Object fields stay null when the response omits them.
     */
    private String message;
    private String headPic;
    // uid of the user who sent the message; ChatActivity shows it as its own bubble when it is the logged-in user's
    private String uid;

    public String getMessage() {
        return message;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUid() {
        return uid;
    }
}
