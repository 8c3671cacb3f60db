/*
 * Watches layout passes on an activity's decor view and compares the window's visible height with
 * the last height it accepted. A drop larger than the threshold reports the keyboard as shown, and
 * a rise larger than it reports the keyboard as hidden, each with the size of the change.
 * setListener creates the watcher and attaches the callback.
 */
package th.eltavo.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {
    /**
     * 可见高度变化超过该值（px）才算软键盘弹出或收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /**
     * Holds the last visible height that counted as a change, or the first one seen. 0 means no
     * layout has happened yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the height the window has without a keyboard.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: a visible height falling from 1800 to 1000 gives 800, which is above
                // 200, so keyBoardShow(800) is called. A change of 150 leaves the stored height as
                // it was.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Storing the new height makes the next comparison start from the
                    // keyboard-open height, so hiding the keyboard is measured against it.
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * 监听activity的软键盘显示与隐藏
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // No reference is returned. The layout listener registered on the decor view is what keeps
        // the instance reachable.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        /**
         * @param height 软键盘高度（px）
         */
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
