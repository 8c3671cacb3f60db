/*
 * Callbacks through which the comment popup hands the typed text to its owner and asks it to
 * dismiss the box or pick an image.
 */
package hisw.news.detail.comment;

public interface OnSendListener {
    void send(String content);
    void disMiss();
    void addImage();
}
