package hisw.news.detail.act;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BaseNetActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.ImageUrlBean;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ShowImageAdapter;
import hisw.news.detail.comment.Expressions;
import hisw.news.detail.comment.ExpressionsAdapter;
import hisw.news.detail.comment.OnSendListener;
import hisw.news.detail.pictures.PicturesAdapter;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

public class CommentActivity extends BaseNetActivity implements View.OnClickListener, ExpressionsAdapter.OnExpressionClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, PicturesAdapter.OnHolderClickListener,
        ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, OnSendListener, TakePhoto.TakeResultListener,
        InvokeListener {
    private Context context;
    private static final int PICTURES_LOADER_ID = 1;
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID
    };
    private OnSendListener mSendListener;
    private ShowImageAdapter showAdapter;
    private View bottom;
    private ExpressionEditText mInputComment;
    private ImageView mExpressionChooser, mPicChooser;
    private TextView mUsualComment, mSend;
    private FrameLayout mFLParentPictures;
    private RecyclerView mRVExpressions, mRVPictures, mRVAddedPictures;
    private TextView mAddPictures;
    private PicturesAdapter mPicAdapter;
    private int currentItem;
    private List<String> images = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private String nId;
    private LinearLayout rl_root;
    private boolean isEmogiShow;
    private FrameLayout fl_emogi;
    private boolean keyboardShown;
    private int supportSoftInputHeight;
    private String quoteId;
    private ExpressionShowFragment expressionShowFragment;
    private String content;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CompressConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto must restore its state before super.onCreate, because restoring fragments or
        // results in super may already call back into it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_comment);
        windowColor();
        initView();
        initEvent();
        setRootOnTouchListener();
        initData();
    }

    private void initData() {
        showAdapter = new ShowImageAdapter(this, images);
        setAdapter(showAdapter);
        Intent intent = this.getIntent();
        nId = intent.getStringExtra("newsid");
        quoteId = intent.getStringExtra("quoteId");
    }

    public void windowColor() {
        Window window = this.getWindow();
        // The activity shows as a full-width sheet at the bottom of the screen, and touching
        // outside it closes it.
        window.setGravity(Gravity.BOTTOM);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置弹出时的 尺寸
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setFinishOnTouchOutside(true);
    }


    /**
     * 判断键盘是否弹起
     */
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp, turned into pixels with the screen density, so a gap the size
        // of a navigation bar is not taken for the keyboard.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the bottom of the view and the bottom of the visible frame is the space
        // the soft keyboard covers.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * 监听键盘出现和隐藏事件
     */
    private void setListenerToRootView() {
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass, so the panel state follows each time the
                        // keyboard shows or hides.
                        keyboardShown = isKeyboardShown(rl_root);

                        if (fl_emogi != null) {
                            //软键盘弹出

                            Log.e("keyboardShown---", "" + keyboardShown);
                            if (keyboardShown) {
                                //如果表情面板是展开的，显然点击了文本框而不是表情面板。
                                //由于软键盘弹出导致了布局resize，此时keyboardShown是true
                                if (fl_emogi.getVisibility() == View.VISIBLE) {
                                    isEmogiShow = false;
                                    // The listener is detached while the panel is resized and
                                    // hidden, so the layout changes made here do not call it
                                    // again; it is attached again at the end.
                                    rl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                    supportSoftInputHeight = getSupportSoftInputHeight();
                                    ViewGroup.LayoutParams layoutParams = fl_emogi.getLayoutParams();
                                    layoutParams.height = supportSoftInputHeight;
                                    fl_emogi.requestLayout();
                                    fl_emogi.setVisibility(View.GONE);
                                    rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
                                }
                            } else {//键盘是关闭状态
                                // With the keyboard closed the panel stays visible only if the
                                // emoji button asked for it.
                                if (!isEmogiShow) {//不需要显示表情
                                    fl_emogi.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        mInputComment = (ExpressionEditText) findViewById(R.id.news_detail_comment_input);
        mExpressionChooser = (ImageView) findViewById(R.id.news_detail_comment_expression_chooser);
        mPicChooser = (ImageView) findViewById(R.id.news_detail_comment_picture_chooser);
        mUsualComment = (TextView) findViewById(R.id.news_detail_comment_ususal_chooser);
        mSend = (TextView) findViewById(R.id.news_detail_comment_send);
        View cancel = findViewById(R.id.news_detail_comment_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bottom = findViewById(R.id.news_detail_comment_bottom);
        mRVExpressions = (RecyclerView) findViewById(R.id.news_detail_comment_package);
        mFLParentPictures = (FrameLayout) findViewById(R.id.news_detail_comment_parent_pictures);
        mRVPictures = (RecyclerView) findViewById(R.id.news_detail_comment_pictures);
        mAddPictures = (TextView) findViewById(R.id.news_detail_comment_add_pictures);
        mRVAddedPictures = (RecyclerView) findViewById(R.id.news_detail_comment_added_pictures);
        rl_root = findViewById(R.id.rl_root);
        fl_emogi = (FrameLayout) findViewById(R.id.fl_emogi);
    }

    private void initEvent() {
        mInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.news_detail_comment_input) {
                    // Tapping the text field hides an open emoji panel so the keyboard can take
                    // its place.
                    if (isEmogiShow) {
                        isEmogiShow = false;
                        fl_emogi.setVisibility(View.GONE);
                    }
                }
            }
        });
        mExpressionChooser.setOnClickListener(this);
        mPicChooser.setOnClickListener(this);
        mUsualComment.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mAddPictures.setOnClickListener(this);
    }

    private void setRootOnTouchListener() {
        rl_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue on to child views after the keyboard is
                // hidden.
                hideKeyboard(CommentActivity.this);
                return false;
            }
        });
    }

    @Override
    public void onExpressionClick(int resId) {
        // resId is a position in Expressions.EXPRESSIONS_RESOURCES and has to be inside its range.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Expressions.EXPRESSIONS_RESOURCES[resId]);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        // The marker text "#expression_<index>*" stays in the EditText under the image, so the
        // sent text holds the marker and not the image.
        String emojiStr = "#expression_" + resId + "*";
        SpannableString spannableString = new SpannableString(emojiStr);
        spannableString.setSpan(imageSpan, 0, emojiStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = mInputComment.getSelectionStart(); //获取光标所在位置
        Editable edit = mInputComment.getText();//获取EditText的文字
        // Inserts at the cursor; if text is selected the selection is kept and the marker goes in
        // front of it.
        edit.insert(index, spannableString);
    }

    public void setAdapter(ShowImageAdapter adapter) {
        mRVAddedPictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRVAddedPictures.setAdapter(adapter);
    }

    private void addPictures() {
        mRVPictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mPicAdapter = new PicturesAdapter(context, this);
        mRVPictures.setAdapter(mPicAdapter);
        ((FragmentActivity) context).getSupportLoaderManager().initLoader(0, null, this);
    }

    private void addExpressions() {
        mRVExpressions.setLayoutManager(new GridLayoutManager(context, 7));
        ExpressionsAdapter adapter = new ExpressionsAdapter();
        adapter.setListener(this);
        mRVExpressions.setAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The loader owns the cursor; the adapter only swaps to it and does not close it.
        mPicAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The old cursor is let go before the loader closes it.
        mPicAdapter.swapCursor(null);
    }

    @Override
    public void onHolderClick(List<String> datas) {
        // The add-pictures button is enabled only while at least one gallery picture is picked.
        if (datas.isEmpty()) {
            mAddPictures.setEnabled(false);
        } else {
            mAddPictures.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Any button press first hides the soft keyboard.
        AppUtils.hideInput(mInputComment);
        int id = v.getId();
        if (id == R.id.news_detail_comment_add_pictures) {
            // 此按钮不做处理
        } else if (id == R.id.news_detail_comment_send) {
            send(mInputComment.getText().toString());

        } else if (id == R.id.news_detail_comment_cancel) {
            finish();
        } else if (v.getId() == R.id.news_detail_comment_expression_chooser) {//显示表情
            replaceEmogi();
        } else if (v.getId() == R.id.news_detail_comment_picture_chooser) {
            addImage();
        }
    }


    /**
     * 添加删除表情
     */
    private void replaceEmogi() {
        // Toggles the panel. Opening it sets isEmogiShow before the keyboard hides, so the layout
        // listener keeps it open.
        if (fl_emogi.getVisibility() == View.GONE) {
            isEmogiShow = true;
            //显示表情布局
            fl_emogi.setVisibility(View.VISIBLE);
            //加载表情
            if (expressionShowFragment == null) {
                expressionShowFragment = ExpressionShowFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
            }
            //隐藏键盘
            hideKeyboard(this);
        } else {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.GONE);
        }
    }

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算冲部布局到底部的高度
        int softInputHeight = screenHeight - r.bottom;
        /**
         * 某些Android版本下，没有显示软键盘时减出来的高度总是144，而不是零，
         * 这是因为高度是包括了虚拟按键栏的(例如华为系列)，所以在API Level高于20时，
         * 我们需要减去底部虚拟按键栏的高度（如果有的话），
         */
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real height minus usable height is the navigation bar height; on devices without one the
        // two match and 0 is returned.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideKeyboard(this);
    }

    private void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        // Without a decor view or window token the keyboard has nothing to hide from, so the call
        // is skipped.
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }


    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(mInputComment);
    }

    @Override
    public void expressionClick(String str) {
        Log.e("str-------", "" + str);
        ExpressionShowFragment.input(mInputComment, str);
    }

    @Override
    public void addImage() {
        // At most 9 pictures per comment; the picker is asked only for the slots still free, for
        // example 7 already chosen gives 2.
        if (images.size() < 9) {
            initTakePhoto();
            takePhoto.onPickMultiple(9 - images.size());

        } else {
            AppUtils.showShort("图片数量已达上限");
        }
    }


    @Override
    public void send(final String content) {
        // The text is stored in a field so the last upload callback can submit it.
        this.content = content;
        if (images.size() > 0) {
            //先上传图片，成功后，再提交评论
            currentItem = 0;
            imageUrls.clear();
            sendPicture(0);
        } else {//不带图片发送评论
            if (content == null || content.equals("")) {
                AppUtils.showShort("您还未填写评论");
            } else {
                submitInfo(content, quoteId);
            }
        }
    }

    /***
     * 将每个字符转成\\u形式的unicode码
     */
    public static String string2Unicode(String strText) {
        String strRet = null;
        StringBuffer str = new StringBuffer();
        int intAsc;
        String strHex;
        for (int i = 0; i < strText.length(); i++) {
            intAsc = (int) strText.charAt(i);
            if (intAsc < 16) {
                str.append("\\u000");
            } else if (intAsc < 256) {
                str.append("\\u00");
            } else if (intAsc < 4096) {
                str.append("\\u0");
            } else {
                str.append("\\u");
            }
            strHex = Integer.toHexString(intAsc);
            str.append(strHex);
        }
        strRet = str.toString();
        return strRet;
    }

    @Override
    public void disMiss() {
        //恢复透明度
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Puts full window opacity back before the buffers are cleared.
        params.alpha = 1f;
        this.getWindow().setAttributes(params);
        cleanCommentResource();
    }

    /**
     * 发送图片,成功后自动调用发送评论接口
     */
    public void sendPicture(int currentItem) {
        // Any exception, including an index outside images, is only logged; the progress dialog
        // stays up in that case.
        try {
            showProgressDialog("正在提交第" + (currentItem + 1) + "张图片");
            String pic = images.get(currentItem);
            File file = new File(pic);
            // A missing file stops the chain with a message and no upload, and the progress dialog
            // is closed on this path.
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The upload uses the form field "image", with the local path as the file name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", pic, requestFile);
                DisposableObserver<ImageUrlBean> Subscriber = new DisposableObserver<ImageUrlBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends the chain; images are kept, and pressing send again
                        // restarts at index 0 with an empty imageUrls.
                        hideProgressDialog();
                        AppUtils.showShort("图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ImageUrlBean httpResult) {
                        hideProgressDialog();
                        if (httpResult != null) {
                            String picUrl = httpResult.getInfo();
                            imageUrls.add(picUrl);
                            // The chain is sequential: the next upload starts only after this one
                            // returns, so imageUrls keeps the order of images, and the comment is
                            // submitted once, after the last picture.
                            if (CommentActivity.this.currentItem < images.size() - 1) {
                                CommentActivity.this.currentItem++;
                                sendPicture(CommentActivity.this.currentItem);
                            } else {
                                // Once pictures are attached the comment goes out with the
                                // quoteId that came with the intent, if any.
                                submitInfo(content, quoteId);
                            }
                        } else {
                            AppUtils.showShort("图片上传失败，请重试");
                        }
                    }
                };
                // The observer is registered so the base class can dispose of it and a late reply
                // does not reach a closed activity.
                registerDisposable(Subscriber);
                Observable<ImageUrlBean> observable = Api.getInstance().upPicture(body);
                RxManager.toSubscribe(observable, Subscriber);
            } else {
                hideProgressDialog();
                AppUtils.showShort("文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending state before super writes the bundle, so a pick that
        // survives process death can still complete.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 配置TakePhoto
     */
    private void initTakePhoto() {
        // Compression is set only once the TakePhoto instance exists; onCreate always creates it,
        // so it is in place here.
        if (takePhoto != null) {
            // Output is limited to 102400 bytes (100 KB) and a longest side of 800 px;
            // enableReserveRaw keeps the original file next to the compressed copy.
            int maxSize = 102400;
            int width = 800;
            int height = 800;
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(width >= height ? width : height)
                    .enableReserveRaw(true)
                    .create();
            takePhoto.onEnableCompress(config, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Picker and crop results go to TakePhoto first; it then reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void submitInfo(final String info, final String quoteId) {
        showProgressDialog("正在发送.");
        Map<String, String> params = new HashMap<>();
        long time = System.currentTimeMillis();
        final StringBuilder picurl = new StringBuilder();
        // Each upload answer already ends with ",", so the URLs are joined as they are ("a,b,"),
        // and empty ones are dropped.
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            if (!TextUtils.isEmpty(url)) {
                picurl.append(url);
            }
        }
        // picurls is sent only when at least one upload has returned a URL.
        if (imageUrls.size() > 0) {
            params.put("picurls", picurl.toString());
        }
        if (quoteId != null) {
            params.put("quoteid", "" + quoteId);
        }
        params.put("value", string2Unicode(info));
        params.put("nid", nId);
        params.put("times", String.valueOf(time));
        // The base class's common parameters go in last, so any key they share with the ones above
        // replaces the value set here.
        params.putAll(super.getParams(0));
        final DisposableObserver<HttpResult> sendCommentSubscriber = new DisposableObserver<HttpResult>() {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                cleanCommentResource();
                AppUtils.showShort("发送评论失败, 请重试");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                hideProgressDialog();
                //清空数据
                cleanCommentResource();
                // Only a successful result closes the dialog, and it hands the text and the joined
                // URL string back to the caller.
                if (httpResult != null && httpResult.isBreturn()) {
                    Intent intent = new Intent();
                    intent.putExtra("info", info);
                    intent.putExtra("picurl", picurl.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AppUtils.showShort("发送评论失败");
                }
            }
        };
        registerDisposable(sendCommentSubscriber);
        Observable<HttpResult> observable = Api.getInstance().sendComment(params);
        RxManager.toSubscribe(observable, sendCommentSubscriber);
    }

    /**
     * 清空数据
     */
    private void cleanCommentResource() {
        images.clear();
        showAdapter.notifyDataSetChanged();
        imageUrls.clear();
        currentItem = 0;
        content = null;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The instance is wrapped in a proxy that calls invoke() before each operation, so
            // permission checks run before the picker opens.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        List<TImage> imageList = result.getImages();
        if (imageList != null && imageList.size() > 0) {
            for (TImage image : imageList) {
                // The compressed path is stored, and that path is the file later uploaded.
                images.add(image.getCompressPath());
            }
            showAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

}
