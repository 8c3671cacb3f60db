/*
 * Collects a consultation question (title, body, contact name and phone) plus optional photos, and
 * posts it to the server. Text watchers on all four fields call checkWarning, which keeps one
 * warning line naming the empty fields. Photos live in mPhotosList, whose last element is the
 * add-photo footer, and are shown in a RecyclerView grid. New photos come from the camera or
 * gallery through onActivityResult. Submitting uploads the photos one at a time through
 * sendPicture and collects each answer in imageUrls. Only after the last upload does submit post
 * the form with the joined URLs.
 */
package com.dorrolor.sichuan_publish.person.activity;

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
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.bean.PhotoBean;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.politics.act.SubmitResultActivity;
import com.dorrolor.sichuan_publish.viewbinder.AddPhotoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PhotoViewBinder;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * 提问页面（无申请）
 *
 */
public class PublishNoApplyingActivity extends BarCompatOneActivity implements OnItemClickListener, View.OnClickListener, TextWatcher {
    /**
     * Bound in onCreate before init runs, because init and every watcher read these views.
     */
    MyActionBar mMaInquiriesActionbar;
    Button mTvSubmit;
    TextView mTvCount;
    TextView mTvKeyPoint;
    EditText mEtAskContent;
    EditText mEtName;
    EditText mEtNumber;
    TextView mTvNumberWarning;
    RecyclerView mRvPhotos;
    /**
     * Index in mPhotosList of the photo being uploaded. onViewClicked resets it to 0 and the
     * upload callback in sendPicture advances it.
     */
    private int currentItem = 0;
    CoordinatorLayout mRootView;
    NestedScrollView mNsv;
    EditText mEtAskSummary;
    /**
     * Server answers from each photo upload, in upload order. Every submit attempt clears this
     * list, and submit joins it into picurls.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Grid items: the selected photos first, then the add-photo footer PhotoBean as the last
     * element, so the photo count is size() - 1.
     */
    private List<PhotoBean> mPhotosList = new ArrayList<>();
    //参数
    private int mAreaid;
    private int mDepartid;
    private int mCategory;
    private String mCategoryName;
    private int mType;
    //图片弹框
    private BottomSheetDialog mDialog;
    //上传图片的名称
    private String mFileName;
    /**
     * Full-screen preview created by showBigImage; its image and cancel listeners dismiss this
     * field.
     */
    private PopupWindow mPopupWindow;

    // 请求权限的Flags
    private final int CAMERAFLAG = Constants.generatePermissionRequestCode();
    private final int ICONFLAG = Constants.generatePermissionRequestCode();

    //请求相册
    private final int IMAGE = 101;
    //请求相机
    private final int CAMERA = 102;

    /**
     * Renders mPhotosList, which init hands over once; each later change to the list is followed
     * by a notify call.
     */
    private MultiTypeAdapter mMultiTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publish_no_applying);
        mMaInquiriesActionbar = findViewById(R.id.ma_inquiries_actionbar);
        mTvSubmit = findViewById(R.id.tv_submit);
        // The submit button runs the validation and upload chain in onViewClicked.
        mTvSubmit.setOnClickListener(v -> { onViewClicked();});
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
        init();
    }

    /**
     * Reads the launch extras written by startAction, wires the watchers and the action bar, and
     * sets up the photo grid holding only the footer item.
     */
    private void init() {
        Intent intent = getIntent();
        // Each id falls back to -1 when the extra is absent, and submit then sends that -1 as it
        // is.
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
                // The key-point hint shows only while the title is empty.
                if (s.length() > 0) {
                    mTvKeyPoint.setVisibility(View.GONE);
                } else {
                    mTvKeyPoint.setVisibility(View.VISIBLE);
                }
                checkWarning();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtAskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkWarning();
                // The counter shows the body's current character count; typing "abc" shows 3.
                int length = mEtAskContent.getText().length();
                mTvCount.setText(String.valueOf(length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Name and phone share the activity's own TextWatcher, whose onTextChanged just re-runs
        // checkWarning.
        mEtName.addTextChangedListener(this);
        mEtNumber.addTextChangedListener(this);
        // The bar title is the category name with a suffix. A missing categoryName extra gives the
        // text "null" before the suffix, because Java string concatenation turns null into "null".
        mMaInquiriesActionbar.setData(mCategoryName + "咨询", R.mipmap.back, "", 0,
                "", new MyActionBar.ActionBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        PublishNoApplyingActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });

        // Five columns per row, so nine photos plus the footer fill two rows.
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 5));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(PhotoBean.class)
                .to(new AddPhotoViewBinder(this).setOnItemClickListener(this),
                        new PhotoViewBinder(this).setOnItemClickListener(this))
                .withClassLinker((position, photoBean) -> {
                    // The choice depends only on position: the last item gets the add tile binder
                    // and every other item the photo binder, whatever the bean's footer flag says.
                    if (position == mPhotosList.size() - 1) {//最后一条显示添加图片
                        return AddPhotoViewBinder.class;
                    } else {
                        return PhotoViewBinder.class;
                    }
                });
        mRvPhotos.setAdapter(mMultiTypeAdapter);
        // Seeding the footer makes the grid start with just the add tile and keeps size() - 1
        // equal to the photo count.
        mPhotosList.add(new PhotoBean().setFootView(true));
        mMultiTypeAdapter.setItems(mPhotosList);
        // Runs once so the warning matches the initial, empty fields.
        checkWarning();
    }

    /**
     * Shows the warning line when any of the four fields is empty and names each empty one in a
     * fixed order. Hides it when all four have text.
     */
    private void checkWarning() {
        int askSummaryLength = mEtAskSummary.getText().length();
        int askContentLength = mEtAskContent.getText().length();
        int mEtNameLength = mEtName.getText().length();
        int mEtNumberLength = mEtNumber.getText().length();
        if (askSummaryLength <= 0 || askContentLength <= 0 || mEtNameLength <= 0 || mEtNumberLength <= 0) {
            mTvNumberWarning.setVisibility(View.VISIBLE);
            // The string starts as "!", so a length above 1 means a field name was already added
            // and a separator is due. For example, an empty title and phone give "!标题、联系电话不能为空".
            String warningStr = "!";
            if (askSummaryLength == 0) {
                warningStr += "标题";
            }
            if (askContentLength == 0) {
                if (warningStr.length() > 1) {
                    warningStr += "、";
                }
                warningStr += "内容";
            }
            if (mEtNameLength == 0) {
                if (warningStr.length() > 1) {
                    warningStr += "、";
                }
                warningStr += "姓名";
            }
            if (mEtNumberLength == 0) {
                if (warningStr.length() > 1) {
                    warningStr += "、";
                }
                warningStr += "联系电话";
            }
            warningStr += "不能为空";
            mTvNumberWarning.setText(warningStr);
        } else {
            mTvNumberWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Launches this screen with the extras that init reads back; the keys here must match the keys
     * in init.
     */
    public static void startAction(Context mContext, int areaId, int departId, int type, int category, String categoryName) {
        Intent intent = new Intent(mContext, PublishNoApplyingActivity.class);
        intent.putExtra("areaid", areaId);
        intent.putExtra("departid", departId);
        intent.putExtra("type", type);
        intent.putExtra("category", category);
        intent.putExtra("categoryName", categoryName);
        mContext.startActivity(intent);
    }

    /**
     * Blocks submission with a snackbar while any field is empty. Otherwise it restarts the upload
     * chain from photo 0, or posts directly when the list holds only the footer.
     */
    public void onViewClicked() {
        //检查
        if (mEtAskSummary.getText().length() == 0 || mEtAskContent.getText().length() == 0 || mEtNumber.getText().length() == 0 || mEtName.getText().length() == 0) {
            ToastUtil.showSnackBar(mRootView, "请完善咨询信息");
        } else {
            // This reset makes a retry after a failed upload begin again with the first photo and
            // drop the URLs from the earlier attempt.
            currentItem = 0;
            imageUrls.clear();
            // A size above 1 means at least one photo sits before the footer.
            if (mPhotosList.size() > 1) {
                sendPicture(0);
            } else {
                submit();
            }
        }
    }

    /**
     * Builds the form map from the fields and the launch values, posts it, and opens the result
     * screen when the answer is positive.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("areaid", mAreaid + "");
        params.put("departid", mDepartid + "");
        params.put("title", mEtAskSummary.getText().toString());
        params.put("detail", mEtAskContent.getText().toString());
        params.put("telephone", mEtNumber.getText().toString());
        params.put("linkman", mEtName.getText().toString());
        // mobile is always sent empty; the phone text goes under telephone.
        params.put("mobile", "");
        params.put("type", mType + "");
        params.put("category", mCategory + "");
        StringBuilder stringBuilder = new StringBuilder();
        // The non-empty URLs are joined in upload order as they are; each upload answer already
        // ends with "," ("a,b,").
        for (String str : imageUrls) {
            if (!TextUtils.isEmpty(str)) {
                stringBuilder.append(str);
            }
        }
        params.put("picurls", stringBuilder.toString());
        // The base-class params are added last, so any key they share with the entries above
        // replaces the form value.
        params.putAll(super.getParams(0));
        OnNextListener<QuestionResultBean> onNextListener = questionResultBean -> {
            // A true breturn means success. The result screen's 2001 code is then handled in
            // onActivityResult.
            if (questionResultBean.isBreturn()) {
                startActivityForResult(new Intent(PublishNoApplyingActivity.this, SubmitResultActivity.class), 1001);
            } else {
                // Otherwise the server's error text is shown and the form stays open for another
                // try.
                ToastUtil.showToast(questionResultBean.getErrorinfo());
            }
        };
        NoProgressSubscriber<QuestionResultBean> noProgressSubscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(Api.getInstance().postQuestion(params), noProgressSubscriber);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The id comes from the tapped view inside a grid item, and position is that item's
        // adapter position.
        switch (view.getId()) {
            case R.id.iv_add:
                // The keyboard is closed first so it does not cover the sheet.
                Utils.closeKeybord(mEtAskContent, this);
                // A new bottom sheet is built on each tap. Its three buttons route to this
                // activity's onClick, which dismisses it.
                mDialog = new BottomSheetDialog(this);

                View commentView = View.inflate(this, R.layout.layout_bottomsheet_avatar, null);
                commentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
                commentView.findViewById(R.id.btn_camera).setOnClickListener(this);
                commentView.findViewById(R.id.btn_pic).setOnClickListener(this);

                mDialog.setContentView(commentView);
                // Clears the sheet container's default background so only the inflated layout's
                // background shows. requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(mDialog.getWindow()).findViewById(R.id.design_bottom_sheet).
                        setBackgroundResource(android.R.color.transparent);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                break;
            case R.id.iv_cancel:
                cancelPhoto(position);
                break;
            case R.id.iv_photo:
                // Opens the full-size preview of the tapped photo and passes its position so the
                // preview can delete it.
                showBigImage(mPhotosList.get(position).getFile(), position);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the photo at position. If the footer was hidden because the list had filled up, it
     * is shown again.
     */
    private void cancelPhoto(int position) {
        mPhotosList.remove(position);
        // After removal the last element is the footer, and its show flag is false only after a
        // ninth photo was added.
        PhotoBean photoBean = mPhotosList.get(mPhotosList.size() - 1);
        if (!photoBean.isShow()) {
            photoBean.setShow(true);
            mMultiTypeAdapter.notifyItemChanged(mPhotosList.size());
        }
        // Positions after the removed item shift down by one.
        mMultiTypeAdapter.notifyItemRemoved(position);
    }

    /**
     * 显示弹框中的图片
     *
     * @param fileImage
     */
    private void showBigImage(File fileImage, int position) {
        // The preview layout holds the large image and a cancel button that deletes the photo.
        View inflate = View.inflate(this, R.layout.popupwindow_photo, null);
        ImageView ivLarger = inflate.findViewById(R.id.iv_larger);
        TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
        Glide.with(this).load(fileImage).apply(new RequestOptions().fitCenter())
                .into(ivLarger);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores full window alpha through the dismiss listener; then
                // the photo at the captured position is removed.
                mPopupWindow.dismiss();
                cancelPhoto(position);
            }
        });

        ivLarger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        // Full-screen and focusable, so taps and the back key go to the popup while it shows.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);//获取焦点
        // Dims the whole activity window to half opacity; the dismiss listener sets it back to
        // 1.0.
        setBackgroundAlpha(0.5f);
        mPopupWindow.showAtLocation(mEtName, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 申请拍照权限
     */
    private void requestTakePhotoPermission() {
        // The camera opens only when the permission helper reports a grant; otherwise a toast
        // points the user to settings.
        PermissionUtils.requestTakePhotoPermission(this, (granted, deniedList, allowedList) -> {
            if (granted) {
                startCamera();
            } else {
                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
            }
        });
    }

    /**
     * 申请文件管理权限
     */
    private void requestChoosePhotoPermission() {
        PermissionUtils.requestAccessFilePermission(this, (granted, deniedList, allowedList) -> {
            if (granted) {
                startGallery();
            } else {
                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
            }
        });
    }

    /**
     * 启动相机
     */
    private void startCamera() {
        // Nothing happens when Utils.hasSdcard reports no external storage.
        if (Utils.hasSdcard()) {
            // The time-based name is kept in a field because onActivityResult rebuilds the file
            // path from it after the camera returns.
            mFileName = System.currentTimeMillis() + ".jpg";
            // The path is <external files dir>/images/<name>, the same directory onActivityResult
            // reaches through getExternalFilesDir("images").
            File file = new File(getExternalFilesDir(null), "/images/" + mFileName);

            //检查图片目录是否存在
            File file1 = file.getParentFile();
            if (!file1.exists()) {
                // 目录不存在 则创建目录
                file1.mkdirs();
            }
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri imageUrl = FileProvider.getUriForFile(
                    this,
                    "com.dorrolor.sichuan_publish.fileprovider",
                    file);
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //将拍照结果保存至imageUrl对应的文件中
            //授予临时的Uri读取权限
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The camera writes the picture to this content Uri, and the result comes back under
            // request code CAMERA.
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
            startActivityForResult(intentCamera, CAMERA);
        }
    }

    /**
     * 选择图片
     */
    private void startGallery() {
        // Picks from the shared image store; the chosen content Uri comes back under request code
        // IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK adds a photo, so a cancelled camera or picker leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            File file = null;
            try {
                // Gallery: the picked Uri is turned into a file path through the DATA column of
                // the cursor's first row.
                if (requestCode == IMAGE && data != null) {//相册选择
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    // If the query returned null, this line throws, the catch below swallows the
                    // exception, and no photo is added.
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();
                } else if (requestCode == CAMERA) {//相机拍照
                    // Camera: rebuilds the file that startCamera wrote, using the stored
                    // mFileName.
                    file = new File(this.getExternalFilesDir("images"), mFileName);
                }
                // The photo goes in before the footer so the footer stays last.
                mPhotosList.add(mPhotosList.size() - 1, new PhotoBean().setFile(file));
                // With nine photos the list has size 10 and the footer sits at index 9, so this
                // turns its show flag off.
                if (mPhotosList.size() > 9) {
                    mPhotosList.get(9).setShow(false);
                }
                // A full refresh covers both the insert and a possible footer change.
                mMultiTypeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 2001) {
            // The 2001 code from the result screen closes this screen as well and passes the same
            // code up to the caller.
            setResult(2001);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the bottom sheet's buttons; each permission request starts before the sheet is
        // dismissed.
        switch (v.getId()) {
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
            case R.id.btn_camera:
                requestTakePhotoPermission();
                mDialog.dismiss();
                break;
            case R.id.btn_pic:
                requestChoosePhotoPermission();
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 设置activity窗口透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window's layout params, which dims everything under the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Uploads the photo at index; each success recurses to the next photo, and the last success
     * calls submit. For example, with 3 photos (size 4), indexes 0 and 1 advance, then index 2
     * fails the test 2 < 2 and submits. Any failure stops the chain and leaves the form unsent.
     */
    public void sendPicture(int index) {
        try {
            // The progress text counts photos from 1 for the user.
            showProgressDialog("正在提交第" + (index + 1) + "张图片");
            // Throws if the bean has no file, and the catch at the end reports it as an upload
            // failure.
            String filePath = mPhotosList.get(index).getFile().getPath();
            File file = new File(filePath);
            // A missing file ends the chain with a snackbar, and nothing is submitted.
            if (file.exists()) {
                RequestBody requestFile = null;
                //创建 请求体
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                //以表单的形式上传
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", filePath, requestFile);
                DisposableObserver<ImageUrlBean> disposableObserver = new DisposableObserver<ImageUrlBean>() {

                    @Override
                    public void onNext(ImageUrlBean str) {
                        hideProgressDialog();
                        // A null answer also stops the chain without submitting.
                        if (str != null) {
                            String imageUrl = str.getInfo();
                            imageUrls.add(imageUrl);
                            // size() - 2 is the index of the last photo, because the footer takes
                            // index size() - 1.
                            if (currentItem < mPhotosList.size() - 2) {
                                currentItem++;
                                sendPicture(currentItem);
                            } else {
                                submit();
                            }
                        } else {
                            ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // A network or server error ends the chain; tapping submit again restarts
                        // from the first photo.
                        ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                registerDisposable(disposableObserver);
                RxManager.toSubscribe(Api.getInstance().upPicture(body), disposableObserver);
            } else {
                hideProgressDialog();
                ToastUtil.showSnackBar(mRootView, "文件不存在");
            }

        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            ToastUtil.showSnackBar(mRootView, "图片上传失败，请重试");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared watcher for the name and phone fields.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkWarning();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
