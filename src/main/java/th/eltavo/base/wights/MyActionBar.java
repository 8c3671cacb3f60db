/*
 * A title bar view that inflates its own layout into itself and keeps references to a centred
 * title and to a left and a right side, each holding an icon and a text. setData fills the title
 * and both sides, hides anything without content, and sends taps on either side container to one
 * listener. Every constructor chains to the three-argument one, so each construction path inflates
 * and binds the views.
 */
package th.eltavo.base.wights;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import th.eltavo.base.R;

/**
 * 自定义标题栏：左侧图标/文字、居中标题、右侧文字/图标
 */
public class MyActionBar extends FrameLayout {
    /**
     * The side containers take the clicks. The icon and text views inside them only change content
     * and visibility.
     */
    private View layLeft;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private View layRight;
    private TextView tvRight;
    private ImageView ivRight;

    public MyActionBar(Context context) {
        this(context, null);
    }

    public MyActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true places the layout under this FrameLayout, which is why
        // the findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.my_action_bar, this, true);
        layLeft = findViewById(R.id.my_action_bar_left);
        ivLeft = findViewById(R.id.my_action_bar_left_icon);
        tvLeft = findViewById(R.id.my_action_bar_left_text);
        tvTitle = findViewById(R.id.my_action_bar_title);
        layRight = findViewById(R.id.my_action_bar_right);
        tvRight = findViewById(R.id.my_action_bar_right_text);
        ivRight = findViewById(R.id.my_action_bar_right_icon);
    }

    /**
     * 设置标题
     */
    public void setTitle(String strTitle) {
        tvTitle.setText(strTitle);
    }

    /**
     * 设置标题栏内容；文字为空或图标为0时不显示对应部分
     *
     * @param strTitle   标题
     * @param resIdLeft  左侧图标
     * @param strLeft    左侧文字
     * @param resIdRight 右侧图标
     * @param strRight   右侧文字
     * @param listener   左右两侧的点击事件
     */
    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight,
                        final ActionBarClickListener listener) {
        setTitle(strTitle);
        setPart(layLeft, ivLeft, resIdLeft, tvLeft, strLeft);
        setPart(layRight, ivRight, resIdRight, tvRight, strRight);
        // With a null listener no click listener is set, so listeners from an earlier setData call
        // stay in place.
        if (listener != null) {
            layLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            layRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

    /** A side that shows neither icon nor text is gone, so it takes no tap. */
    private void setPart(View side, ImageView icon, int resId, TextView text, String str) {
        // 0 means no icon, since 0 is never a valid resource id.
        if (resId == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(str)) {
            text.setVisibility(GONE);
        } else {
            text.setText(str);
            text.setVisibility(VISIBLE);
        }
        // Example: resId 0 with an empty string hides the whole side. An icon with no text shows
        // the side with only the icon.
        side.setVisibility(resId == 0 && TextUtils.isEmpty(str) ? GONE : VISIBLE);
    }

    public interface ActionBarClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
