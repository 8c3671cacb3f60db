/*
 * Bar of reader actions on a detail page: a text-comment entry, a voice-comment button, and
 * comment, praise and collect items that each show an icon and a count. Taps are only forwarded to
 * an OnDetailInteractiveListener, so the owner must call praised, collected or the count helpers
 * to show results. Counts live only as the text of their TextViews: the add helpers parse that
 * text, step it by one and write it back through the setters, which hide a count of zero or less.
 * The hide methods remove an item and give the remaining items equal weights.
 */
package hisw.news.detail.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hisw.news.detail.R;

/**
 * 点赞评论收藏栏
 */

public class DetailInteractiveView extends LinearLayout implements View.OnClickListener{

    /**
     * May stay null; onClick then ignores every tap.
     */
    private OnDetailInteractiveListener interactiveListener;
    private ImageView mCommentImg,mPraiseImg,mCollectedImg;
    private TextView mCommentNum,mPraiseNum,mCollectedNum;

    private View commentView,commentedView,praisedView,collectedView;

    public DetailInteractiveView(Context context) {
        this(context, null);
    }

    public DetailInteractiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailInteractiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends in initView, either through chaining or directly as here, so the
     * child views are always bound.
     */
    public DetailInteractiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setInteractiveListener(OnDetailInteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    public void commented(boolean isCommented){
        mCommentImg.setSelected(isCommented);
    }

    /**
     * Hides only the comment icon; its count and click area remain.
     */
    public void hidecommentImg(){
        mCommentImg.setVisibility(GONE);
    }
    public void praised(boolean isPraised){
        mPraiseImg.setSelected(isPraised);
    }

    public void collected(boolean isCollected){
        mCollectedImg.setSelected(isCollected);
    }

    /**
     * A count of zero or less is set to "0" but hidden. Keeping the text "0" lets
     * commentedNumAdded parse it, so setCommentedNum(0) followed by commentedNumAdded(true) shows
     * 1.
     */
    public void setCommentedNum(int num){
        if (num <= 0){
            mCommentNum.setText("0");
            mCommentNum.setVisibility(GONE);
        } else {
            mCommentNum.setText(String.valueOf(num));
            mCommentNum.setVisibility(VISIBLE);
        }
    }

    public void setPraisedNum(int num){
        if (num <= 0){
            mPraiseNum.setText("0");
            mPraiseNum.setVisibility(GONE);
        } else {
            mPraiseNum.setText(String.valueOf(num));
            mPraiseNum.setVisibility(VISIBLE);
        }
    }

    public void setCollectedNum(int num){
        if (num <= 0){
            mCollectedNum.setText("0");
            mCollectedNum.setVisibility(GONE);
        } else {
            mCollectedNum.setText(String.valueOf(num));
            mCollectedNum.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the displayed count back as a String and steps it by one, and finally always passes
     * the result to setCommentedNum. For example, "5" with isAdd false gives 4, and "0" with isAdd
     * false gives -1, which is hidden as "0". Any failure to cast or parse the text falls back to
     * 1 or -1.
     */
    public void commentedNumAdded(boolean isAdd){
        int num = isAdd? 1: -1;
        try {
            num = Integer.valueOf((String) mCommentNum.getText());
            num = isAdd? num+1: num-1;
        } catch (Exception e){
            e.printStackTrace();
            num = isAdd? 1: -1;
        } finally {
            setCommentedNum(num);
        }
    }

    /**
     * Same read, step and write-back cycle as commentedNumAdded, applied to the praise count.
     */
    public void praisedNumAdded(boolean isAdd){
        int num = isAdd? 1: -1;
        try {
            num = Integer.valueOf((String) mPraiseNum.getText());
            num = isAdd? num+1: num-1;
        } catch (Exception e){
            e.printStackTrace();
            num = isAdd? 1: -1;
        } finally {
            setPraisedNum(num);
        }
    }

    /**
     * Same cycle for the collect count; a failed parse likewise restarts from 1 or -1.
     */
    public void collectedNumAdded(boolean isAdd){
        int num = isAdd? 1: -1;
        try {
            num = Integer.valueOf((String) mCollectedNum.getText());
            num = isAdd? num+1: num-1;
        } catch (Exception e){
            e.printStackTrace();
            num = isAdd? 1: -1;
        } finally {
            setCollectedNum(num);
        }
    }

    /**
     * Hides the text-comment entry and the comment-count item, then sets the praise and collect
     * items to width 0 with weight 1 so they split the freed width equally.
     */
    public void hideComment(){
        commentView.setVisibility(GONE);
        commentedView.setVisibility(GONE);
        LayoutParams llp = (LayoutParams) praisedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        praisedView.setLayoutParams(llp);
        llp = (LayoutParams) collectedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        collectedView.setLayoutParams(llp);
    }

    /**
     * Same re-weighting as hideComment, applied to the comment-count and collect items after
     * praise is removed.
     */
    public void hidePraise(){
        praisedView.setVisibility(GONE);
        LayoutParams llp = (LayoutParams) commentedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        commentedView.setLayoutParams(llp);
        llp = (LayoutParams) collectedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        collectedView.setLayoutParams(llp);
    }

    public void hideCollect(){
        collectedView.setVisibility(GONE);
        LayoutParams llp = (LayoutParams) commentedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        commentedView.setLayoutParams(llp);
        llp = (LayoutParams) praisedView.getLayoutParams();
        llp.width = 0;
        llp.weight = 1;
        praisedView.setLayoutParams(llp);
    }

    @Override
    public void onClick(View v) {
        if (interactiveListener == null)
            return;
        int id = v.getId();
        if (id == R.id.news_detail_interactive_comment) {
            interactiveListener.onTextComment(null);
        } else if (id == R.id.news_detail_interactive_comment_voice) {
            interactiveListener.onVoiceComment();
        } else if (id == R.id.news_detail_interactive_praised) {
            interactiveListener.onPraise(mPraiseImg.isSelected());
        } else if (id == R.id.news_detail_interactive_collected) {
            interactiveListener.onCollect(mCollectedImg.isSelected());
        } else if (id == R.id.news_detail_interactive_commented) {
            interactiveListener.onCommentShow();
        }
    }

    /**
     * Inflates with this view as parent, attaching the layout's children to it; the voice button
     * is not kept in a field, only its click is wired.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_interactive, this);
        mCommentImg = findViewById(R.id.news_detail_interactive_commented_img);
        mCommentNum = findViewById(R.id.news_detail_interactive_commented_num);
        mPraiseImg = findViewById(R.id.news_detail_interactive_praised_img);
        mPraiseNum = findViewById(R.id.news_detail_interactive_praised_num);
        mCollectedImg = findViewById(R.id.news_detail_interactive_collected_img);
        mCollectedNum = findViewById(R.id.news_detail_interactive_collected_num);
        commentView = findViewById(R.id.news_detail_interactive_comment);
        commentView.setOnClickListener(this);
        findViewById(R.id.news_detail_interactive_comment_voice).setOnClickListener(this);
        commentedView = findViewById(R.id.news_detail_interactive_commented);
        commentedView.setOnClickListener(this);
        praisedView = findViewById(R.id.news_detail_interactive_praised);
        praisedView.setOnClickListener(this);
        collectedView = findViewById(R.id.news_detail_interactive_collected);
        collectedView.setOnClickListener(this);
    }
}
