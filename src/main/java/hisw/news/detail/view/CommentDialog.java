/*
 * A dialog fragment for writing a comment: a text input plus buttons for expressions, pictures,
 * sending and cancelling. Its window size, dim, gravity, animation and cancel behaviour come from
 * chained setters that are read in onStart. Button clicks go through onClick to an OnSendListener
 * supplied by the host, which receives the typed text on send and the request to add an image. The
 * expression panel is a child fragment placed into fl_emogi on demand. Expression taps insert into
 * the input, either as an image span or through ExpressionShowFragment helpers. Loader callbacks
 * feed a MediaStore image cursor into a PicturesAdapter.
 */
package hisw.news.detail.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ShowImageAdapter;
import hisw.news.detail.comment.Expressions;
import hisw.news.detail.comment.ExpressionsAdapter;
import hisw.news.detail.comment.OnSendListener;
import hisw.news.detail.pictures.PicturesAdapter;

import java.util.List;

import th.eltavo.base.utils.AppUtils;

public class CommentDialog extends DialogFragment implements View.OnClickListener,
        ExpressionsAdapter.OnExpressionClickListener, LoaderManager.LoaderCallbacks<Cursor>,
        PicturesAdapter.OnHolderClickListener, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener {
    private final static String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA,          // 图片路径
            MediaStore.Images.Media.DISPLAY_NAME,  // 图片名字
            MediaStore.Images.Media.LATITUDE, //纬度
            MediaStore.Images.Media.LONGITUDE, //经度
            MediaStore.Images.Media._ID,     //id
    };
    private static final int PICTURES_LOADER_ID = 1;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * A width of 0 means screen width minus both margins, and a height of 0 means wrap content. By
     * default the window is half dimmed, has no margin and no custom animation, and is
     * cancellable.
     */
    private float mDimAmount = 0.5f;
    private int mMargin = 0;
    private int mAnimStyle = 0;
    private boolean mOutCancel = true;

    public static CommentDialog newInstance() {
        return new CommentDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_pop_comment, container, false);
        // findView must run first, because it assigns the view fields that the following listener
        // calls dereference.
        findView(view);
        mExpressionChooser.setOnClickListener(this);
        mPicChooser.setOnClickListener(this);
        mUsualComment.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mAddPictures.setOnClickListener(this);
        return view;
    }

    private void findView(View view) {
        mInputComment = view.findViewById(R.id.news_detail_comment_input);
        mExpressionChooser = view.findViewById(R.id.news_detail_comment_expression_chooser);
        mPicChooser = view.findViewById(R.id.news_detail_comment_picture_chooser);
        mUsualComment = view.findViewById(R.id.news_detail_comment_ususal_chooser);
        mSend = view.findViewById(R.id.news_detail_comment_send);
        // Cancel dismisses the dialog directly through this lambda.
        view.findViewById(R.id.news_detail_comment_cancel).setOnClickListener(v -> dismiss());

        bottom = view.findViewById(R.id.news_detail_comment_bottom);
        mRVExpressions = view.findViewById(R.id.news_detail_comment_package);
        mFLParentPictures = view.findViewById(R.id.news_detail_comment_parent_pictures);
        mRVPictures = view.findViewById(R.id.news_detail_comment_pictures);
        mAddPictures = view.findViewById(R.id.news_detail_comment_add_pictures);
        mRVAddedPictures = view.findViewById(R.id.news_detail_comment_added_pictures);

        fl_emogi = view.findViewById(R.id.fl_emogi);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The setter values are applied on every start, so values set before the dialog starts
        // take effect; later changes wait for the next onStart.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;

            if (mShowBottomEnable) {
                params.gravity = Gravity.BOTTOM;
            }
            if (mWidth == 0) {
                // For example, on a 1080 px wide screen with density 3 and a 16 dp margin: 1080 -
                // 2 × 48 = 984 px.
                params.width = getScreenWidth(getContext()) - 2 * dp2px(getContext(), mMargin);
            } else {
                // An explicit width is given in dp and converted to pixels.
                params.width = dp2px(getContext(), mWidth);
            }

            if (mHeight == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dp2px(getContext(), mHeight);
            }
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(params);
        }
        // With false, both the back key and a touch outside leave the dialog open.
        setCancelable(mOutCancel);
    }

    /**
     * 设置背景昏暗度
     */
    public CommentDialog setDimAmout(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    /**
     * 是否显示在底部
     */
    public CommentDialog setShowBottom(boolean showBottomEnable) {
        mShowBottomEnable = showBottomEnable;
        return this;
    }

    private boolean mShowBottomEnable;

    /**
     * 设置dialog的宽高
     */
    public CommentDialog setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * 设置左右预留间距
     */
    public CommentDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    /**
     * 动画
     */
    public CommentDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public CommentDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转换成px
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px, where truncation would give 27.
        return (int) (dp * scale + 0.5f);
    }

    public CommentDialog show(FragmentManager fragmentManager) {
        // The tag is the current milliseconds, so each show uses a new tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden on every click, before the click is dispatched.
        AppUtils.hideInput(mInputComment);
        if (view.getId() == R.id.news_detail_comment_add_pictures) {
            // 添加图片按钮不做处理
        } else if (view.getId() == R.id.news_detail_comment_send) {
            if (mSendListener != null) {
                // The raw text of the input is sent, so expression spans arrive as their
                // placeholder text.
                mSendListener.send(mInputComment.getText().toString());
            }
        } else if (view.getId() == R.id.news_detail_comment_cancel) {
            if (mSendListener != null) {
                mSendListener.disMiss();
            }
        } else if (view.getId() == R.id.news_detail_comment_expression_chooser) {
            replaceEmogi();
        } else if (view.getId() == R.id.news_detail_comment_picture_chooser) {
            if (mSendListener != null) {
                mSendListener.addImage();
            }
        }
    }

    private OnSendListener mSendListener;

    public void setSendListener(OnSendListener listener) {
        mSendListener = listener;
    }

    private ImageView mExpressionChooser;
    private ImageView mPicChooser;
    private TextView mUsualComment;
    private TextView mSend;

    @Override
    public void onExpressionClick(int position) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Expressions.EXPRESSIONS_RESOURCES[position]);
        ImageSpan span = new ImageSpan(context, bitmap);
        // For position 3 the placeholder is "#expression_3*"; the span covers the whole
        // placeholder and draws the bitmap in its place, while getText() still returns the text.
        String text = "#expression_" + position + "*";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = mInputComment.getSelectionStart(); //获取光标所在位置
        Editable editable = mInputComment.getText();
        editable.insert(index, spannableString);  //将要插入的表情插入到光标所在位置
    }

    private View bottom;
    private EditText mInputComment;

    private Context context;

    /**
     * Must be called after onCreateView, since mRVAddedPictures is assigned in findView.
     */
    public void setAdapter(ShowImageAdapter adapter) {
        mRVAddedPictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRVAddedPictures.setAdapter(adapter);
    }

    private RecyclerView mRVExpressions;
    private FrameLayout mFLParentPictures;
    private RecyclerView mRVPictures;
    private TextView mAddPictures;
    private RecyclerView mRVAddedPictures;
    private PicturesAdapter mPicAdapter;

    /**
     * Shows a horizontal gallery and starts loader 0 on the host activity, which then calls
     * onCreateLoader and onLoadFinished here. The context must be a FragmentActivity.
     */
    private void addPictures() {
        mRVPictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mPicAdapter = new PicturesAdapter(context, CommentDialog.this);
        mRVPictures.setAdapter(mPicAdapter);
        ((FragmentActivity) context).getSupportLoaderManager().initLoader(0, null, this);
    }

    private void addExpressions() {
        // The grid has seven expressions per row.
        mRVExpressions.setLayoutManager(new GridLayoutManager(this.context, 7));
        ExpressionsAdapter adapter = new ExpressionsAdapter();
        adapter.setListener(this);
        mRVExpressions.setAdapter(adapter);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Queries every external image with the STORE_IMAGES columns, with no filter and the
        // default order.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The adapter receives each new cursor, and receives null on reset when the loader's data
        // is released.
        mPicAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mPicAdapter.swapCursor(null);
    }

    @Override
    public void onHolderClick(List<String> checkedList) {
        // The add-pictures button is enabled only while at least one picture is checked.
        if (checkedList.isEmpty()) {
            mAddPictures.setEnabled(false);
        } else {
            mAddPictures.setEnabled(true);
        }
    }

    private FrameLayout fl_emogi;//表情面板父布局
    private boolean isEmogiShow;

    /**
     * 表情面板
     */
    private ExpressionShowFragment expressionShowFragment;

    /**
     * 显示表情面板
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        fl_emogi.setVisibility(View.VISIBLE);
        // The panel fragment is added once per dialog; later calls only make fl_emogi visible
        // again.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    @Override
    public void expressionDeleteClick(View v) {
        // Delete taps and text expressions from the panel both edit mInputComment through
        // ExpressionShowFragment's static helpers.
        ExpressionShowFragment.delete(mInputComment);
    }

    @Override
    public void expressionClick(String str) {
        ExpressionShowFragment.input(mInputComment, str);
    }
}
