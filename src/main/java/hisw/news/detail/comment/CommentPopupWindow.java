/*
 * Bottom comment box in a PopupWindow, with an EditText for the text and an EmojiBoard toggled by
 * the expression button. Its buttons report send, add-image and dismiss requests to an
 * OnSendListener. The constructor inflates the layout, binds views in findView, configures the
 * popup for soft-keyboard input and wires the buttons to onClick, which hides the keyboard before
 * dispatching. Image expressions arrive from ExpressionsAdapter in onExpressionClick. A MediaStore
 * CursorLoader feeds device images to PicturesAdapter, whose selection enables the add button.
 * Without setSendListener, send and picture clicks only hide the keyboard.
 */
package hisw.news.detail.comment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.green.hand.library.widget.EmojiBoard;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ShowImageAdapter;
import hisw.news.detail.pictures.PicturesAdapter;

import java.util.List;

import th.eltavo.base.utils.AppUtils;

/**
 * description: 评论框
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener, ExpressionsAdapter.OnExpressionClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, PicturesAdapter.OnHolderClickListener {

    private EditText mInputComment;

    private ImageView mExpressionChooser;

    private ImageView mPicChooser;

    private TextView mUsualComment;

    private TextView mSend;

    private RecyclerView mRVExpressions;

    private FrameLayout mFLParentPictures;

    private RecyclerView mRVPictures;

    private TextView mAddPictures;

    /**
     * Shows the images the caller chose, through the ShowImageAdapter passed to setAdapter.
     */
    private RecyclerView mRVAddedPictures;
    private EmojiBoard emojiBoard;


    /**
     * Created in addPictures just before the loader starts, since the loader callbacks call
     * swapCursor on it.
     */
    private PicturesAdapter mPicAdapter;

    private Context context;

    private OnSendListener mSendListener;
    private View bottom;

    public void setSendListener(OnSendListener sendListener) {
        mSendListener = sendListener;
    }

    public CommentPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_pop_comment, null);
        findView(view);
        // On touch-down in the input, the bottom panel is hidden after 200 ms. Returning false
        // lets the EditText still handle the touch and bring up the keyboard.
        mInputComment.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                bottom.postDelayed(() -> bottom.setVisibility(View.GONE), 200);
            }
            return false;
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Requiring the input method and resizing for it keeps the popup above the soft keyboard;
        // focusable is needed for the EditText to receive typing.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.RED));
        setContentView(view);
        mExpressionChooser.setOnClickListener(this);
        mPicChooser.setOnClickListener(this);
        mUsualComment.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mAddPictures.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here hides the keyboard first, whichever button it was.
        AppUtils.hideInput(mInputComment);
        if (v.getId() == R.id.news_detail_comment_add_pictures) {

        } else if (v.getId() == R.id.news_detail_comment_send) {
            // The listener receives toString() of the editable, so inserted image expressions
            // arrive as their #expression_N* placeholder text.
            if (mSendListener != null) mSendListener.send(mInputComment.getText().toString());

        } else if (v.getId() == R.id.news_detail_comment_cancel) {
            if (mSendListener != null) mSendListener.disMiss();
        } else if (v.getId() == R.id.news_detail_comment_expression_chooser) {
            showBoard();

        } else if (v.getId() == R.id.news_detail_comment_picture_chooser) {
            if (mSendListener != null) mSendListener.addImage();
        }
    }

    public void showBoard() {
        if (emojiBoard.getVisibility() == View.VISIBLE) emojiBoard.setVisibility(View.GONE);
        else emojiBoard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExpressionClick(int resId) {
        // resId is really an index into EXPRESSIONS_RESOURCES, since ExpressionsAdapter passes the
        // adapter position. The placeholder text, for example #expression_3* for index 3, is fully
        // covered by an ImageSpan, so the image is shown while the text stays in the content.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Expressions.EXPRESSIONS_RESOURCES[resId]);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        String str = "#expression_" + resId + "*";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(imageSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserting at the selection start puts the expression where the user is typing rather
        // than at the end.
        int index = mInputComment.getSelectionStart();
        Editable editable = mInputComment.getText();
        editable.insert(index, spannableString);
    }

    public void setAdapter(ShowImageAdapter adapter) {
        mRVAddedPictures.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mRVAddedPictures.setAdapter(adapter);
    }

    /**
     * The context must be a FragmentActivity for the cast; loader 0 is started with this popup as
     * its callbacks.
     */
    private void addPictures() {
        mRVPictures.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mPicAdapter = new PicturesAdapter(context, this);
        mRVPictures.setAdapter(mPicAdapter);
        ((FragmentActivity) context).getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * Seven expressions per row; clicks come back to onExpressionClick.
     */
    private void addExpressions() {
        mRVExpressions.setLayoutManager(new GridLayoutManager(context, 7));
        ExpressionsAdapter adapter = new ExpressionsAdapter();
        adapter.setListener(this);
        mRVExpressions.setAdapter(adapter);
    }

    private static final int PICTURES_LOADER_ID = 1;

    /**
     * Projection for the CursorLoader: file path, display name, latitude, longitude and row id of
     * each image.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID
    };

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Queries all external images with no selection and the provider's default sort order.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // onLoaderReset passes null so the adapter lets go of the cursor the loader is about to
        // close.
        mPicAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mPicAdapter.swapCursor(null);
    }

    @Override
    public void onHolderClick(List<String> paths) {
        // The add button is enabled only while at least one picture path is selected.
        if (paths.isEmpty()) mAddPictures.setEnabled(false);
        else mAddPictures.setEnabled(true);
    }

    private void findView(View view) {
        mInputComment = view.findViewById(R.id.news_detail_comment_input);
        mInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input while the emoji board is open hides the board, so the board
                // gives way to the keyboard.
                if (view.getId() == R.id.news_detail_comment_input && emojiBoard.getVisibility() == View.VISIBLE) {
                    emojiBoard.setVisibility(View.GONE);
                }
            }
        });
        mExpressionChooser = view.findViewById(R.id.news_detail_comment_expression_chooser);
        mPicChooser = view.findViewById(R.id.news_detail_comment_picture_chooser);
        mUsualComment = view.findViewById(R.id.news_detail_comment_ususal_chooser);
        mSend = view.findViewById(R.id.news_detail_comment_send);
        // The cancel button dismisses the popup directly rather than going through onClick.
        view.findViewById(R.id.news_detail_comment_cancel).setOnClickListener(v -> CommentPopupWindow.this.dismiss());
        bottom = view.findViewById(R.id.news_detail_comment_bottom);
        //底部控件
        mRVExpressions = view.findViewById(R.id.news_detail_comment_package);

        mFLParentPictures = view.findViewById(R.id.news_detail_comment_parent_pictures);
        mRVPictures = view.findViewById(R.id.news_detail_comment_pictures);
        mAddPictures = view.findViewById(R.id.news_detail_comment_add_pictures);
        mRVAddedPictures = view.findViewById(R.id.news_detail_comment_added_pictures);
        emojiBoard = view.findViewById(R.id.input_emoji_board);

        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // /DEL is the board's delete item; a DEL key event acts like a backspace press in
                // the input.
                if (emoji.equals("/DEL")) {
                    mInputComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    mInputComment.getText().insert(mInputComment.getSelectionStart(), emoji);
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Overriding dismiss hides the keyboard on every dismissal, including the cancel button
        // and outside touches.
        AppUtils.hideInput(mInputComment);
        super.dismiss();
    }
}
