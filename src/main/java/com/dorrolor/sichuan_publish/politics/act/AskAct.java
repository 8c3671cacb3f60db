/*
 * Hosts a consultation form where the user enters a title, details, a contact name and a phone
 * number, and can attach photos before sending everything to the server. The launch parameters
 * arrive as intent extras. startAction writes them, init reads them, and submit sends them back
 * with the form. The photo grid is backed by mPhotosList, whose last entry is a footer item drawn
 * as the add button; new photos are inserted just before it. On submit the photos are uploaded one
 * at a time in list order, each success adding a URL to imageUrls and starting the next upload,
 * and only after the last upload does submit post the form. A 2001 result code coming back from a
 * later screen is passed on to this screen's caller, and this screen then finishes.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ImageUrlBean;
import com.dorrolor.app.base.bean.QuestionResultBean;
import com.dorrolor.app.base.utils.Constants;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.bean.PhotoBean;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewbinder.AddPhotoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PhotoViewBinder;
import com.permissionx.guolindev.PermissionX;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.wights.MyActionBar;

/**
 * 在线问政咨询界面
 */
public class AskAct extends BarCompatOneActivity implements OnItemClickListener, View.OnClickListener, TextWatcher {



    /**
     * Area and department ids read from the launch intent; each is -1 when its extra is missing,
     * and each is sent as a string form field.
     */
    private int mAreaid;
    private int mDepartid;
    /**
     * Bottom sheet with camera, gallery and cancel buttons; a new one is built on every tap of the
     * add item and is dismissed from onClick.
     */
    private BottomSheetDialog mDialog;
    /**
     * Index in mPhotosList of the photo now being uploaded; onViewClicked resets it to 0 and the
     * upload callback advances it.
     */
    private int currentItem = 0;
    /**
     * Name of the latest camera capture file, kept from startCamera until onActivityResult so that
     * the result handler can rebuild the photo's path.
     */
    private String mFileName;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Type and category from the launch intent, -1 if absent; the category is also handed to the
     * result screen.
     */
    private int mType;
    private int mCategory;
    /**
     * Popup showing an enlarged photo; kept in a field so its own click listeners can dismiss it.
     */
    PopupWindow mPopupWindow;
    /**
     * Category name from the intent, shown in the action bar title ahead of a fixed suffix.
     */
    private String mCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask);
        // initView must run before init, because init attaches listeners to the views that
        // initView looks up.
        initView();
        init();
    }

    MyActionBar mMaInquiriesActionbar;
    Button mTvSubmit;
    TextView mTvCount;
    TextView mTvKeyPoint;
    EditText mEtAskContent;
    EditText mEtName;
    EditText mEtNumber;
    TextView mTvNumberWarning;
    RecyclerView mRvPhotos;
    CoordinatorLayout mRootView;
    NestedScrollView mNsv;
    EditText mEtAskSummary;
    /**
     * Binds each view field from the layout; the submit button is routed to onViewClicked.
     */
    private void initView() {
        mMaInquiriesActionbar = findViewById(R.id.ma_inquiries_actionbar);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(view -> onViewClicked());
        mTvCount = findViewById(R.id.tv_count);
        mTvKeyPoint = findViewById(R.id.tv_key_point);
        mEtAskContent = findViewById(R.id.et_ask_content);
        mEtName = findViewById(R.id.et_name);
        mEtNumber = findViewById(R.id.et_number);
        mTvNumberWarning = findViewById(R.id.tv_number_warning);
        mRvPhotos = findViewById(R.id.rv_photos);
        mRootView = findViewById(R.id.root_view);
        mNsv = findViewById(R.id.nsv);
        mEtAskSummary = findViewById(R.id.et_ask_summary);
    }

    /**
     * Reads the launch extras, wires the text watchers and action bar, and sets up the photo grid
     * with only the footer item in it.
     */
    private void init() {
        Intent intent = getIntent();
        mAreaid = intent.getIntExtra("areaid", -1);
        mDepartid = intent.getIntExtra("departid", -1);
        mType = intent.getIntExtra("type", -1);
        mCategory = intent.getIntExtra("category", -1);
        mCategoryName = intent.getStringExtra("categoryName");
        mEtAskSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The key-point hint shows only while the title field is empty.
                if (s.length() > 0){

                    mTvKeyPoint.setVisibility(View.GONE);
                } else {
                    mTvKeyPoint.setVisibility(View.VISIBLE);
                }
                // Every title edit re-evaluates the missing-field warning.
                checkWarning();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtAskContent.addTextChangedListener(new TextWatcher() {               //输入框字数
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkWarning();
                // The counter shows the current character count of the details field.
                mTvCount.setText(String.valueOf(mEtAskContent.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The name and phone fields use this activity's own TextWatcher methods, whose
        // onTextChanged only calls checkWarning.
        mEtName.addTextChangedListener(this);
        mEtNumber.addTextChangedListener(this);
        // The title is the category name followed by a fixed suffix; the left button closes the
        // screen.
        mMaInquiriesActionbar.setData(mCategoryName + "咨询", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // 初始化RecyclerView相关
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 5));
        // Both view binders share the PhotoBean type, so the class linker below picks one by
        // position.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(PhotoBean.class)
                .to(new AddPhotoViewBinder(this).setOnItemClickListener(this),
                        new PhotoViewBinder(this).setOnItemClickListener(this))
                .withClassLinker((position, photo) -> {
                    // The last position is always drawn with the add-button binder, whatever item
                    // sits there, and every earlier position is drawn as a photo.
                    if (position == mPhotosList.size() - 1) {
                        return AddPhotoViewBinder.class;
                    }
                    return PhotoViewBinder.class;
                });
        mRvPhotos.setAdapter(mMultiTypeAdapter);
        // The footer item is added before the list is handed to the adapter, so the grid starts
        // with just the add button.
        mPhotosList.add(new PhotoBean().setFootView(true));
        mMultiTypeAdapter.setItems(mPhotosList);

        // Runs once at start-up so that the warning lists all four empty fields right away.
        checkWarning();
    }

    /**
     * 检查输入完整性
     */
    private void checkWarning() {
        int summaryLength = mEtAskSummary.getText().length();
        int contentLength = mEtAskContent.getText().length();
        int nameLength = mEtName.getText().length();
        int numberLength = mEtNumber.getText().length();
        // The warning is hidden only when the title, details, name and phone are all non-empty.
        if (summaryLength > 0 && contentLength > 0 && nameLength > 0 && numberLength>0){
            mTvNumberWarning.setVisibility(View.GONE);
        } else {
            mTvNumberWarning.setVisibility(View.VISIBLE);
            // The text starts with the single "!" character, so a length above 1 means a field
            // name is already in it and a separator goes first; with the title and name empty this
            // builds "!标题、姓名不能为空".
            String warningString = "!";
            if (summaryLength == 0){
                warningString+="标题";
            }
            if (contentLength == 0){
                if (warningString.length()>1){
                    warningString +="、";
                }
                warningString+="内容";
            }
            if (nameLength == 0){
                if (warningString.length()>1){
                    warningString+="、";
                }
                warningString+="姓名";
            }
            if (numberLength == 0){
                if (warningString.length() > 1){
                    warningString +="、";
                }
                warningString += "联系电话";
            }
            warningString += "不能为空";
            mTvNumberWarning.setText(warningString);
        }
    }

    /**
     * 启动Activity
     *
     * @param act
     * @param areaid
     * @param departid
     */
    public static void startAction(Context act, int areaid, int departid, int type, int category, String categoryName) {
        // The extra keys must match the ones init reads; any that are left out come back as -1, or
        // as null for categoryName.
        Intent intent = new Intent(act, AskAct.class);
        intent.putExtra("areaid", areaid);
        intent.putExtra("departid", departid);
        intent.putExtra("type", type);
        intent.putExtra("category", category);
        intent.putExtra("categoryName", categoryName);
        act.startActivity(intent);
    }

    /**
     * 提交按钮
     * <p>
     * 校验输入后先上传图片，再提交咨询
     */
    public void onViewClicked() {
        // Checks the same four fields as checkWarning; if any is empty, it shows a snackbar and
        // sends nothing.
        if (mEtAskSummary.getText().length() == 0 || mEtAskContent.getText().length() == 0 || mEtNumber.getText().length() == 0 || mEtName.getText().length() == 0) {
            ToastUtil.showSnackBar(mRootView, "请完善咨询信息");
            return;
        }
        // Resetting the index and clearing collected URLs makes a retry after a failed upload
        // start again from the first photo, without URLs from the earlier attempt.
        currentItem = 0;
        imageUrls.clear();
        // A size above 1 means at least one photo is in the list besides the footer; otherwise the
        // form is posted at once.
        if (mPhotosList.size() > 1) {
            sendPicture(0);
        } else {
            submit();
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Every value is put in as a string, with numeric ids prefixed by "" to convert them.
        HashMap params = new HashMap<>();
        params.put("areaid", "" + mAreaid);
        params.put("departid", "" + mDepartid);

        params.put("title", mEtAskSummary.getText().toString());
        params.put("detail", mEtAskContent.getText().toString());
        params.put("telephone", mEtNumber.getText().toString());
        params.put("linkman", mEtName.getText().toString());
        params.put("mobile", "");
        params.put("type", "" + mType);
        params.put("category", "" + mCategory);
        // Joins the non-empty uploaded URLs in upload order, appending them back to back with no
        // separator.
        StringBuilder sb = new StringBuilder();
        for (String imageUrl : imageUrls) {
            if (!TextUtils.isEmpty(imageUrl)) {
                sb.append(imageUrl);
            }
        }
        params.put("picurls", sb.toString());
        // Added last, so any key returned by getParams(0) replaces a form field of the same name.
        params.putAll(super.getParams(0));

        NoProgressSubscriber<QuestionResultBean> observer = new NoProgressSubscriber<>(new OnNextListener<QuestionResultBean>() {
            @Override
            public void onNext(QuestionResultBean questionResultBean) {
                // On success it opens the result screen with request code 1001; otherwise it shows
                // the server's error text.
                if (questionResultBean.isBreturn()) {
                    Intent intent = new Intent(AskAct.this, SubmitResultActivity.class);
                    intent.putExtra("category", mCategory);
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showToast(questionResultBean.getErrorinfo());
                }
            }
        });

        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().postQuestion(params), observer);

    }

    private List<String> imageUrls = new ArrayList<>();

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Dispatches on the id of the clicked view inside a grid item: add, photo thumbnail or
        // remove button.
        switch (view.getId()) {
            case R.id.iv_add:
                Utils.closeKeybord(mEtAskContent, this);
                mDialog = new BottomSheetDialog(this);
                View view1 = View.inflate(this, R.layout.layout_bottomsheet_avatar, null);
                view1.findViewById(R.id.btn_cancel).setOnClickListener(this);
                view1.findViewById(R.id.btn_camera).setOnClickListener(this);
                view1.findViewById(R.id.btn_pic).setOnClickListener(this);
                mDialog.setContentView(view1);
                // Makes the bottom sheet container transparent, so that only the inflated layout's
                // own background shows.
                Objects.requireNonNull(mDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                break;
            case R.id.iv_photo:
                // The adapter position indexes mPhotosList directly, since the adapter is given
                // that same list.
                showBigImage(mPhotosList.get(position).getFile(), position);
                break;
            case R.id.iv_cancel:
                cancelPhoto(position);
                break;
        }
    }

    private void cancelPhoto(int position) {
        // After removal the footer is the last element again; if it was flagged hidden because the
        // grid was full, it is shown again. notifyItemChanged uses mPhotosList.size(), which is
        // the footer's position before the removal, because the adapter is told about the removal
        // only afterwards.
        mPhotosList.remove(position);
        PhotoBean photoBean = mPhotosList.get(mPhotosList.size() - 1);
        if (!photoBean.isShow()) {
            photoBean.setShow(true);
            mMultiTypeAdapter.notifyItemChanged(mPhotosList.size());
        }
        mMultiTypeAdapter.notifyItemRemoved(position);
    }

    private void showBigImage(File file, int position) {
        // Shows the photo full screen in a focusable popup; tapping the image closes it, and the
        // cancel button closes it and removes that photo.
        View view = View.inflate(this, R.layout.popupwindow_photo, null);
        ImageView iv_larger = (ImageView) view.findViewById(R.id.iv_larger);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        Glide.with(this)
                .load(file)
                .apply(new RequestOptions().fitCenter())
                .into(iv_larger);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                cancelPhoto(position);
            }
        });
        iv_larger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // Dims this activity's window to half opacity while the popup is open; the dismiss
        // listener below restores full opacity.
        setBackgroundAlpha(0.5f);//activity的背景透明度
        mPopupWindow.showAtLocation(mEtName, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private final int CAMERAFLAG = Constants.generatePermissionRequestCode();
    private final int ICONFLAG = Constants.generatePermissionRequestCode();


    /**
     * 权限请求-android6.0权限（运行时权限）
     */
    private void showPermissionCamera() {

        // Taking a photo needs camera and storage permissions; the camera opens only if every one
        // of them is granted.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startCamera();
                    } else {
                        ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                    }
                });
    }


    private void requestTakePhotoPermission() {
        showPermissionCamera();
    }

    /**
     * 权限请求-android6.0权限（运行时权限）
     */
    private void showPermission() {
        // Picking from the gallery needs only the two storage permissions.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startGallery();
                    } else {
                        ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                    }
                });

    }

    private void requestChoosePhotoPermission() {
        showPermission();
    }

    /**
     * 打开camera-照相片
     */
    private void startCamera() {
        // Without external storage nothing happens and no feedback is given.
        if (Utils.hasSdcard()) {
            // A millisecond timestamp names the file, and the name is kept in mFileName for the
            // result handler.
            mFileName = System.currentTimeMillis() + ".jpg";
            // This is the images folder under the app's external files directory, the same folder
            // that getExternalFilesDir("images") returns when the result comes back.
            File vFile = new File(this.getExternalFilesDir(null), "/images/" + mFileName);
            if (!vFile.getParentFile().exists()) {
                vFile.getParentFile().mkdirs();
            }
            Uri uriForFile = FileProvider.getUriForFile(this,
                    "com.dorrolor.sichuan_publish.fileprovider",
                    vFile);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The URI comes from a FileProvider, so the camera app is granted access through the
            // intent flags instead of receiving a raw file path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //下面这句指定调用相机拍照后的照片存储的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            startActivityForResult(intent, CAMERA);
        }
    }


    /**
     * 打开相册
     */
    private void startGallery() {
        // Opens the system picker over external images; the chosen item's URI comes back under the
        // IMAGE request code.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }

    private final int IMAGE = 0x65;
    private final int CAMERA = 0x66;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not on the request code; an OK result is then told apart by
        // request code.
        switch (resultCode) {
            case RESULT_OK:
                try {
                    File mFile = null;
                    switch (requestCode) {
                        // A gallery result is turned into a file path by reading the MediaStore
                        // DATA column for the returned URI.
                        case IMAGE:
                            if (null == data) {
                                break;
                            }
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(
                                    selectedImage, filePathColumn, null, null, null);
                            if (null != cursor) {
                                cursor.moveToFirst();
                            }
                            String picturePath = cursor
                                    .getString(cursor.getColumnIndex(filePathColumn[0]));
                            mFile = new File(picturePath);
                            cursor.close();
                            break;
                        case CAMERA:
                            // A camera result carries no data, so the file is rebuilt from the
                            // name that startCamera stored.
                            mFile = new File(this.getExternalFilesDir("images"), mFileName);
                            break;
                    }

                    // New photos go just before the footer so the add button stays last.
                    mPhotosList.add(mPhotosList.size() - 1, new PhotoBean().setFile(mFile));
                    // With nine photos and the footer, the size is 10 and index 9 is the footer,
                    // so the footer is flagged not shown once nine photos are attached.
                    if (mPhotosList.size() > 9) {
                        mPhotosList.get(9).setShow(false);
                    }
                    mMultiTypeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Result code 2001, as from the result screen, is passed on to this screen's caller
            // and closes this screen.
            case 2001:
                setResult(2001);
                finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Handles only the bottom sheet buttons; each one closes the sheet, and camera and gallery
        // first start their permission request.
        switch (view.getId()) {
            case R.id.btn_camera:
                //照相
                requestTakePhotoPermission();
                mDialog.dismiss();
                break;
            case R.id.btn_pic:
                //图库获取
                requestChoosePhotoPermission();
                mDialog.dismiss();
                break;
            case R.id.btn_cancel:
                //取消
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Sets the alpha of the whole activity window; values run from 0 for fully transparent to 1
     * for opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Photo items followed by one trailing footer item; the adapter shares this list, so every
     * change to it needs an adapter notification.
     */
    private List<PhotoBean> mPhotosList = new ArrayList<>();

    /**
     * 发送图片
     */
    public void sendPicture(int position) {
        try {
            // The progress text shows a 1-based photo number.
            showProgressDialog("正在提交第" + (position + 1) + "张图片");
            String path = mPhotosList.get(position).getFile().getPath();
            File file = new File(path);
            // A missing file stops the chain, and the form is not submitted.
            if (!file.exists()) {
                hideProgressDialog();
                ToastUtil.showSnackBar(mRootView, "文件不存在");
                return;
            }
            // Sends the file as the multipart field "image", with its full path given as the file
            // name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", path, RequestBody.create(MediaType.parse("multipart/form-data"), file));

            DisposableObserver<ImageUrlBean> observer = new DisposableObserver<ImageUrlBean>() {
                @Override
                public void onNext(ImageUrlBean imageUrlBean) {
                    hideProgressDialog();
                    if (null != imageUrlBean) {
                        String path = imageUrlBean.getInfo();
                        imageUrls.add(path);
                        // The last photo sits at size minus 2, just before the footer. With three
                        // photos the size is 4, so uploads run for indexes 0, 1 and 2; after index
                        // 2 the test 2 < 2 fails and submit runs.
                        if (currentItem < mPhotosList.size() - 2) {
                            currentItem++;
                            sendPicture(currentItem);
                        } else {
                            submit();
                        }
                    } else {
                        // A null result stops the chain without submitting; the user must press
                        // submit again, which starts over from the first photo.
                        ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    // Any network error also ends the chain, and nothing is submitted.
                    ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
                }

                @Override
                public void onComplete() {

                }
            };

            registerDisposable(observer);

            RxManager.toSubscribe(Api.getInstance().upPicture(part), observer);

        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
        }

    }

    /**
     * Called for edits to the name and phone fields, keeping the warning up to date as they
     * change.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkWarning();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
