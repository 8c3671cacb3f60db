/*
 * Callback contract for adding a comment made of text content, an image path and voice
 * information.
 */
package hisw.news.detail.interactive;

public interface AddPageComment {
    void onAddComment(String content, String imgPath, String voiceInfo);
}
