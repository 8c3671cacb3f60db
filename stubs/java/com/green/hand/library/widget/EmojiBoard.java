package com.green.hand.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.green.hand.library.EmojiManager;
import com.green.hand.library.EmojiUtil;

/**
 * Stand-in for the green.hand emoji library's EmojiBoard (an emoji keyboard), which no registry
 * serves: a ViewPager of EmojiUtil.getPageSize() grids, EmojiUtil.COLUMN by EmojiUtil.ROW, each with
 * EmojiUtil.getOnePageSize() emoji from EmojiManager and a delete key last. A tap calls the listener
 * with the emoji, or with "/DEL" for the delete key.
 */
public class EmojiBoard extends ViewPager {

    private static final String DELETE = "/DEL";

    private OnEmojiItemClickListener listener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        EmojiManager.init(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return EmojiUtil.getPageSize();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }

    /** Without a fixed height the board is EmojiUtil.ROW keys high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = EmojiUtil.ROW * keySize() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int keySize() {
        return (int) (44 * getResources().getDisplayMetrics().density);
    }

    private View createPage(int page) {
        final int first = page * EmojiUtil.getOnePageSize();
        final int count = Math.min(EmojiUtil.getOnePageSize(), EmojiManager.getSize() - first);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(EmojiUtil.COLUMN);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count + 1;
            }

            @Override
            public String getItem(int position) {
                return position == count ? DELETE : EmojiManager.get(first + position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                key.setGravity(Gravity.CENTER);
                key.setMinHeight(keySize());
                key.setTextSize(22);
                key.setText(position == count ? "\u232B" : getItem(position));
                return key;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onClick((String) parent.getItemAtPosition(position));
            }
        });
        return grid;
    }

    public interface OnEmojiItemClickListener {

        void onClick(String emoji);
    }
}
