/*
 * Callbacks for comment, praise and collect actions; each boolean tells add versus remove.
 */
package hisw.news.detail.interactive;

public interface OnDetailInteractiveListener {
    void onCommentShow();
    void onTextComment(String text);
    void onVoiceComment();
    void onPraise(boolean isAdd);
    void onCollect(boolean isAdd);
}
