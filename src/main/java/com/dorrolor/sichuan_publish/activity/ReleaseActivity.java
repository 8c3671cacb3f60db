/*
 * Collects a publishing-account application and submits it to the server: text inputs, a cover
 * icon, a hand-held ID photo, a front ID photo and an SMS verification code. Each image slot is
 * filled from the camera or the gallery through a bottom sheet. The shared field typePhoto is set
 * when a slot is tapped, and it decides which slot the later activity result fills. On confirm,
 * applyRelease validates the inputs and stores the text in fields. upLoadImg then uploads the
 * cover, hand-held and front images one after another, keeping each returned URL, and only after
 * the third succeeds does applyReleaseCommit send the form built by getParams. The code request is
 * signed with a timestamp and MD5, and TimeCount locks its button for a minute after a successful
 * send.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UploadCoverImgInfo;
import com.dorrolor.app.base.utils.Constants;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;
import com.dorrolor.sichuan_publish.utils.FileUtils;
import com.dorrolor.sichuan_publish.view.ReleaseApplyBuilder;
import com.mic.etoast2.EToast2;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.Logs;

/**
 * Acts as the click listener for every button, including those inside the image bottom sheet, so
 * onClick dispatches on view id.
 */
public class ReleaseActivity extends BarCompatOneActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against these to tell a gallery pick from a camera capture.
     */
    private final int IMAGE = 0x65;                                                         //访问相册
    private final int CAMERA = 0x66;                                                      //访问相机
    /**
     * Slot identifiers stored in typePhoto; upLoadImg also uses these same values as its chain
     * step numbers 1, 2 and 3.
     */
    private final int COVER_PHOTO = 1;
    private final int HAND_PHOTO = 2;
    private final int FRONT_PHOTO = 3;

    private final int CAMERAFLAG = Constants.generatePermissionRequestCode();
    private final int ICONFLAG = Constants.generatePermissionRequestCode();

    private ReleaseApplyBuilder builder;
    private AlertDialog dialog;

    /**
     * Filled by applyRelease just before the uploads start and read later by getParams, so editing
     * an input while the uploads run does not change what is submitted.
     */
    private String releaseName;//发布号名称
    private String releaseIntroduce;//发布号介绍
    private String applyName;//申请人姓名
    private String cardNum;//证件号码
    private String mobilePhone;//手机号码
    private String verifyCode;//验证码
    private String industry;//所属行业

    private EditText release_name;
    private EditText release_introduce;
    private EditText apply_name;
    private LinearLayout upload_release_coverimg;
    private ImageView cover_img;
    private FrameLayout show_img_cover_layout;
    private ImageView delete_cover_img;
    private EditText card_num;
    private EditText mobile_phone;
    private EditText verify_code;
    private EditText industry_tv;
    private TextView get_verify_code;
    private TimeCount timeCount;
    private FrameLayout show_hand_img;
    private ImageView hand_id_photo;
    private TextView hand_photo_add;
    private ImageView delete_hand_img;
    private FrameLayout show_img;
    private ImageView id_photo;
    private TextView id_photo_add;
    private ImageView delete_img;

    private TextView confirm;
    private BottomSheetDialog mDialog;

    /**
     * Source of each image: 0 after its delete button is pressed, 1 when picked from the gallery,
     * 2 when taken with the camera.
     */
    private int handPhotoType;
    private int frontType;
    private int coverType;
    /**
     * Slot targeted by the current camera or gallery flow. It must stay the same from
     * showAddImgPopWindow until onActivityResult, because startCamera and the result handler both
     * branch on it.
     */
    private int typePhoto;
    private ImageView iv_base_back;

    /**
     * Local file paths of the chosen images; null or an empty string means the slot is empty, and
     * applyRelease then stops.
     */
    private String mFilePathHand;
    private String mFileNameHand;
    private String mFilePath;
    private String mFileName;
    private String mFilePathCover;
    private String mCoverFileName;

    /**
     * Addresses returned by the image uploads, each with its last character removed; getParams
     * sends them in the final form.
     */
    private String mFilePathCoverUrl;
    private String mFilePathHandUrl;
    private String mFilePathUrl;

    // 临时拍照文件
    private File tempCoverPICFile;
    /**
     * Camera output files created in startCamera; after a camera result, onActivityResult reads
     * the one that matches typePhoto.
     */
    private File tempPICFile;
    private File tempPICFileHand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initView();
        setListener();
    }

    private void initView() {
        iv_base_back = findViewById(R.id.iv_base_back);
        release_name = findViewById(R.id.release_name);
        release_introduce = findViewById(R.id.release_introduce);
        apply_name = findViewById(R.id.apply_name);

        upload_release_coverimg = findViewById(R.id.upload_release_coverimg);
        show_img_cover_layout = findViewById(R.id.show_img_cover_layout);
        cover_img = findViewById(R.id.cover_img);
        delete_cover_img = findViewById(R.id.delete_cover_img);

        card_num = findViewById(R.id.card_num);
        mobile_phone = findViewById(R.id.mobile_phone);
        verify_code = findViewById(R.id.verify_code);
        get_verify_code = findViewById(R.id.get_verify_code);
        industry_tv = findViewById(R.id.industry);

        show_hand_img = findViewById(R.id.show_hand_img);
        hand_id_photo = findViewById(R.id.hand_id_photo);
        delete_hand_img = findViewById(R.id.delete_hand_img);
        hand_photo_add = findViewById(R.id.hand_photo_add);
        show_img = findViewById(R.id.show_img);
        id_photo = findViewById(R.id.id_photo);
        delete_img = findViewById(R.id.delete_img);
        id_photo_add = findViewById(R.id.id_photo_add);
        confirm = findViewById(R.id.confirm);

        // 60,000 ms in total with a tick every 1,000 ms, so the code button counts down for one
        // minute.
        timeCount = new TimeCount(60 * 1000, 1000);

    }

    /**
     * Only the screen's own views are wired here; the bottom-sheet buttons are wired each time
     * showAddImgPopWindow inflates its layout.
     */
    private void setListener() {
        iv_base_back.setOnClickListener(this);
        upload_release_coverimg.setOnClickListener(this);
        get_verify_code.setOnClickListener(this);
        hand_photo_add.setOnClickListener(this);
        delete_hand_img.setOnClickListener(this);
        delete_cover_img.setOnClickListener(this);
        id_photo_add.setOnClickListener(this);
        delete_img.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * 权限申请（拍照）
     */
    private void requestTakePhotoPermission() {
        // The camera opens only inside the grant callback, so startCamera runs after the user
        // answers the permission prompt; a denial only shows a toast.
        PermissionUtils.requestTakePhotoPermission(this, (granted, grantedList, deniedList) -> {
            if (granted) {
                startCamera();
            } else {
                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
            }
        });
    }

    /**
     * 权限申请（相册）
     */
    private void requestChoosePhotoPermission() {
        // Same flow as the camera request, but it asks for file access before opening the gallery.
        PermissionUtils.requestAccessFilePermission(this, (granted, grantedList, deniedList) -> {
            if (granted) {
                startGallery();
            } else {
                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Guards every click, including the bottom-sheet buttons, so a second tap in quick
        // succession is ignored.
        if (FastDoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.upload_release_coverimg:
                typePhoto = COVER_PHOTO;
                showAddImgPopWindow();
                break;
            // Clearing the path to an empty string makes applyRelease reject the form until a new
            // cover is chosen; the layout swaps back to the add button.
            case R.id.delete_cover_img:
                coverType = 0;
                mFilePathCover = "";
                cover_img.setImageDrawable(null);
                show_img_cover_layout.setVisibility(View.GONE);
                upload_release_coverimg.setVisibility(View.VISIBLE);
                break;
            case R.id.get_verify_code:
                // Only an empty number is rejected here; no format check is done before the
                // request.
                String mobi = mobile_phone.getText().toString();
                if (mobi == null || "".equals(mobi)) {
                    ToastUtil.showToast("请输入手机号码！");
                    return;
                }
                getCode();
                break;
            case R.id.hand_photo_add:
                typePhoto = HAND_PHOTO;
                showAddImgPopWindow();
                break;
            case R.id.delete_hand_img:
                handPhotoType = 0;
                mFilePathHand = "";
                hand_id_photo.setImageDrawable(null);
                show_hand_img.setVisibility(View.GONE);
                hand_photo_add.setVisibility(View.VISIBLE);
                break;
            case R.id.id_photo_add:
                typePhoto = FRONT_PHOTO;
                showAddImgPopWindow();
                break;
            case R.id.delete_img:
                mFilePath = "";
                id_photo.setImageDrawable(null);
                frontType = 0;
                show_img.setVisibility(View.GONE);
                id_photo_add.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                applyRelease();
                break;
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
            case R.id.btn_camera:
                // The permission request is asynchronous, so the sheet is closed at once and the
                // camera starts later from the grant callback.
                requestTakePhotoPermission();
                mDialog.dismiss();
                break;
            case R.id.btn_pic:
                requestChoosePhotoPermission();
                mDialog.dismiss();
                break;
        }

    }

    //发布号申请
    private void applyRelease() {
        // Checks run in screen order and stop at the first missing value with a toast. Only an
        // exactly empty string fails, so whitespace-only input passes. Each value read is also
        // kept in a field for getParams.
        releaseName = release_name.getText().toString();
        if ("".equals(releaseName)) {
            ToastUtil.showToast("发布号名称不能为空");
            return;
        }
        releaseIntroduce = release_introduce.getText().toString();
        if ("".equals(releaseIntroduce)) {
            ToastUtil.showToast("发布号介绍不能为空");
            return;
        }

        // Image slots are checked by their stored path rather than by the view, so a path cleared
        // by a delete button counts as missing.
        if (mFilePathCover == null || "".equals(mFilePathCover)) {
            ToastUtil.showToast("发布号图标不能为空！");
            return;
        }

        applyName = apply_name.getText().toString();
        if ("".equals(applyName)) {
            ToastUtil.showToast("申请人姓名不能为空");
            return;
        }

        cardNum = card_num.getText().toString();
        if ("".equals(cardNum)) {
            ToastUtil.showToast("证件号码不能为空");
            return;
        }
        mobilePhone = mobile_phone.getText().toString();
        if ("".equals(mobilePhone)) {
            ToastUtil.showToast("手机号码不能为空");
            return;
        }

        verifyCode = verify_code.getText().toString();
        if ("".equals(verifyCode)) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }

        industry = industry_tv.getText().toString();
        if ("".equals(industry)) {
            ToastUtil.showToast("所属行业不能为空");
            return;
        }
        if (mFilePathHand == null || "".equals(mFilePathHand)) {
            ToastUtil.showToast("请添加手持证件照");
            return;
        }

        if (mFilePath == null || "".equals(mFilePath)) {
            ToastUtil.showToast("请添加正面证件照");
            return;
        }
        // The progress dialog stays up across all three uploads and the final submit; each failure
        // branch in upLoadImg or applyReleaseCommit hides it.
        showProgressDialog("正在申请...");
        upLoadImg(1);
    }

    //图像选择对话框
    private void showAddImgPopWindow() {
        // A new sheet is built on each call and stored in mDialog, which onClick dismisses after a
        // choice; the sheet's buttons route back to this activity's onClick.
        mDialog = new BottomSheetDialog(this);
        View root = View.inflate(this, R.layout.layout_bottomsheet_avatar, null);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_camera).setOnClickListener(this);
        root.findViewById(R.id.btn_pic).setOnClickListener(this);

        mDialog.setContentView(root);
        // Clears the background of the Material sheet container so that the inflated layout's own
        // background shows.
        Objects.requireNonNull(mDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK goes on to read an image. A result code of 2001 is passed up to the
        // caller and closes this screen. Anything else, such as a cancelled capture, leaves the
        // slots unchanged.
        switch (resultCode) {
            case RESULT_OK:
                break;

            case 2001:
                setResult(2001);
                finish();
                return;

            default:
                return;
        }
        try {
            // Gallery result: the file path is read from the media DATA column for upload, while
            // Glide displays the Uri itself.
            if (requestCode == IMAGE && data != null) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                // When the provider gives no file path, FileUtils copies the content into the
                // cache, and that copy's path is kept instead.
                if (picturePath == null) {
                    picturePath = FileUtils.copyToCache(this, uri);
                }

                // Any typePhoto other than cover or hand-held, including FRONT_PHOTO, lands in the
                // front slot.
                if (typePhoto == COVER_PHOTO) {
                    show_img_cover_layout.setVisibility(View.VISIBLE);
                    upload_release_coverimg.setVisibility(View.GONE);
                    Glide.with(this).load(uri).into(cover_img);
                    mFilePathCover = picturePath;
                    coverType = 1;
                } else if (typePhoto == HAND_PHOTO) {
                    show_hand_img.setVisibility(View.VISIBLE);
                    hand_photo_add.setVisibility(View.GONE);
                    Glide.with(this).load(uri).into(hand_id_photo);
                    mFilePathHand = picturePath;
                    handPhotoType = 1;
                } else {
                    show_img.setVisibility(View.VISIBLE);
                    id_photo_add.setVisibility(View.GONE);
                    Glide.with(this).load(uri).into(id_photo);
                    mFilePath = picturePath;
                    frontType = 1;
                }
                cursor.close();
            } else if (requestCode == CAMERA) {
                if (typePhoto == COVER_PHOTO) {
                    show_img_cover_layout.setVisibility(View.VISIBLE);
                    upload_release_coverimg.setVisibility(View.GONE);
                    Glide.with(this).load(tempCoverPICFile).into(cover_img);
                    coverType = 2;
                    mFilePathCover = tempCoverPICFile.getAbsolutePath();
                } else if (typePhoto == HAND_PHOTO) {
                    show_hand_img.setVisibility(View.VISIBLE);
                    hand_photo_add.setVisibility(View.GONE);
                    Glide.with(this).load(tempPICFileHand).into(hand_id_photo);
                    handPhotoType = 2;
                    mFilePathHand = tempPICFileHand.getAbsolutePath();
                } else {
                    show_img.setVisibility(View.VISIBLE);
                    id_photo_add.setVisibility(View.GONE);
                    Glide.with(this).load(tempPICFile).into(id_photo);
                    frontType = 2;
                    mFilePath = tempPICFile.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the result is only printed; the screen stays open and
            // nothing is reported to the user.
            e.printStackTrace();
        }
    }

    private void startCamera() {
        // Nothing happens when Utils.hasSdcard returns false, not even a message.
        if (Utils.hasSdcard()) {
            Uri imgUri = null;
            if (typePhoto == COVER_PHOTO) {
                // Each capture gets a file named after the current millisecond, such as 1234.jpg,
                // under images in the app's external files directory, so repeated captures write
                // separate files.
                mCoverFileName = System.currentTimeMillis() + ".jpg";
                tempCoverPICFile = new File(getExternalFilesDir(null), "/images/" + mCoverFileName);
                // 父目录不存在时创建
                if (!tempCoverPICFile.getParentFile().exists()) {
                    tempCoverPICFile.getParentFile().mkdirs();
                }
                // The authority string has to match a FileProvider declared for this app,
                // otherwise getUriForFile throws and no camera is started.
                imgUri = FileProvider.getUriForFile(this, "com.dorrolor.sichuan_publish.fileprovider", tempCoverPICFile);
            } else if (typePhoto == HAND_PHOTO) {
                mFileNameHand = System.currentTimeMillis() + ".jpg";
                tempPICFileHand = new File(getExternalFilesDir(null), "/images/" + mFileNameHand);
                // 父目录不存在时创建
                if (!tempPICFileHand.getParentFile().exists()) {
                    tempPICFileHand.getParentFile().mkdirs();
                }
                imgUri = FileProvider.getUriForFile(this, "com.dorrolor.sichuan_publish.fileprovider", tempPICFileHand);
            } else {
                mFileName = System.currentTimeMillis() + ".jpg";
                tempPICFile = new File(getExternalFilesDir(null), "/images/" + mFileName);
                // 父目录不存在时创建
                if (!tempPICFile.getParentFile().exists()) {
                    tempPICFile.getParentFile().mkdirs();
                }
                imgUri = FileProvider.getUriForFile(this, "com.dorrolor.sichuan_publish.fileprovider", tempPICFile);
            }

            // 调用系统的拍照功能
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Grants the receiving camera app access to the content Uri that is given as the
            // output target.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, CAMERA);
        }
    }

    private void startGallery() {
        // The picked image comes back as a content Uri in the result data, handled under IMAGE in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }

    //获取验证码接口
    private void getCode() {
        // On success the countdown starts and blocks another request for a minute; on failure the
        // server's errorinfo is shown and the button stays usable.
        OnNextListener<HttpResult> onNextListener = bean -> {
            if (bean.breturn) {
                AppUtils.showShort(ReleaseActivity.this, "验证码已发送至:" + mobile_phone.getText().toString());
                timeCount.start();
            } else {
                EToast2.makeText(ReleaseActivity.this, bean.errorinfo, 1).show();
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getCode(getCodeParams(1)), subscriber);
    }

    /**
     * Builds the SMS request. stype is fixed at 4, times is the current millisecond, and sign is
     * the MD5 of the mobile number, that same time and HttpUrl.KEY joined by dollar signs, so
     * mobile M at time T signs M$T$KEY. The base class parameters are added last, so a key they
     * share replaces the value set here.
     */
    public Map<String, String> getCodeParams(int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile_phone.getText().toString());
        params.put("stype", "4");
        long currentTime = System.currentTimeMillis();
        params.put("times", String.valueOf(currentTime));
        // The mobile number is read from the input again rather than from mobilePhone, because
        // that field is only set on confirm.
        params.put("sign", HttpUrl.md5(mobile_phone.getText().toString() + "$" + currentTime + "$" + HttpUrl.KEY));
        params.putAll(super.getParams(tag));
        return params;
    }

    /**
     * Uploads one image and, on success, the next: type 1 (cover) chains to 2 (hand-held ID),
     * which chains to 3 (front ID), which then submits the application. The type values match
     * COVER_PHOTO, HAND_PHOTO and FRONT_PHOTO, so reordering those constants changes the chain. If
     * the file at the chosen path does not exist, nothing is sent, the progress dialog shown by
     * applyRelease is hidden and a failure message is shown.
     */
    private void upLoadImg(int type) {
        String resizeImgPath;
        if (type == COVER_PHOTO) {
            resizeImgPath = mFilePathCover;
        } else if (type == HAND_PHOTO) {
            resizeImgPath = mFilePathHand;
        } else {
            resizeImgPath = mFilePath;
        }
        // An empty path gives a File for which exists() is false, so the chain ends in the failure
        // branch below.
        File file = new File(resizeImgPath);
        if (file.exists()) {
            // The form part is named image and carries the full local path as its filename.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", resizeImgPath, RequestBody.create(MediaType.parse("multipart/form-data"), file));
            DisposableObserver<UploadCoverImgInfo> subscriber = new DisposableObserver<UploadCoverImgInfo>() {
                // Set in onNext once the next upload or the final submit has started, so
                // onComplete leaves the progress dialog to that next step.
                private boolean continued;
                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    AppUtils.showShort(ReleaseActivity.this, "上传失败！");
                }

                @Override
                public void onComplete() {
                    // onComplete hides the progress dialog only when onNext did not start the
                    // next step of the chain.
                    if (!continued) {
                        hideProgressDialog();
                    }
                }

                @Override
                public void onNext(UploadCoverImgInfo bean) {
                    if (bean.isSuccess()) {
                        if (bean.info != null && !"".equals(bean.info)) {
                            continued = true;
                            if (type == COVER_PHOTO) {
                                // The returned info loses its last character before it is stored;
                                // a 20-character info keeps its first 19. The next step starts
                                // from inside onNext, which keeps the three uploads strictly in
                                // order.
                                mFilePathCoverUrl = bean.info.substring(0, bean.info.length() - 1);
                                upLoadImg(2);
                            } else if (type == HAND_PHOTO) {
                                mFilePathHandUrl = bean.info.substring(0, bean.info.length() - 1);
                                upLoadImg(3);
                            } else {
                                mFilePathUrl = bean.info.substring(0, bean.info.length() - 1);
                                applyReleaseCommit();
                            }
                        } else {
                            // A success flag with empty info counts as a failure for that image:
                            // the chain stops and the message names the image that failed.
                            hideProgressDialog();
                            if (type == COVER_PHOTO) {
                                AppUtils.showShort(ReleaseActivity.this, "发布号图标上传失败！");
                            } else if (type == HAND_PHOTO) {
                                AppUtils.showShort(ReleaseActivity.this, "手持正面照上传失败！");
                            } else {
                                AppUtils.showShort(ReleaseActivity.this, "正面照上传失败！");
                            }
                        }
                    } else {
                        // A failure reported by the server stops the chain the same way, with the
                        // same per-image message.
                        hideProgressDialog();
                        if (type == COVER_PHOTO) {
                            AppUtils.showShort(ReleaseActivity.this, "发布号图标上传失败！");
                        } else if (type == HAND_PHOTO) {
                            AppUtils.showShort(ReleaseActivity.this, "手持正面照上传失败！");
                        } else {
                            AppUtils.showShort(ReleaseActivity.this, "正面照上传失败！");
                        }
                    }
                }
            };
            registerDisposable(subscriber);
            // Every upload is sent with the current user id from ToolsUtils.getUid().
            RxManager.toSubscribe(Api.getInstance().uploadCoverImg(ToolsUtils.getUid(), part), subscriber);
        } else {
            hideProgressDialog();
            AppUtils.showShort(ReleaseActivity.this, "上传失败！");
        }
    }

    /**
     * Final step, run after all three image URLs are stored. Success shows the confirmation
     * dialog, a refusal shows the server's errorinfo, and a request error shows a generic message.
     * The progress dialog is hidden in each case.
     */
    public void applyReleaseCommit() {
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult bean) {
                hideProgressDialog();
                if (bean.isBreturn()) {
                    createNewsDialog();
                } else {
                    AppUtils.showShort(ReleaseActivity.this, bean.errorinfo);
                }
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressDialog();
                AppUtils.showShort(ReleaseActivity.this, "提交失败！");
            }
        };
        registerDisposable(subscriber);
        // getParams here is this class's override, so the form fields and the three URLs are sent,
        // merged with the base parameters for tag 0.
        RxManager.toSubscribe(Api.getInstance().applyReleaseNum(getParams(0)), subscriber);
    }

    /**
     * Form sent by applyReleaseCommit. Every value comes from fields set in applyRelease or
     * upLoadImg, so it is only complete after the upload chain has finished. The hand-held photo
     * URL is sent as idCardImagePositive and the front photo URL as idCardImageNegative. Base
     * parameters are merged last and win on shared keys.
     */
    @Override
    public Map<String, String> getParams(int tag) {
        Map<String, String> params = new HashMap<>();
        params.put("releaseNumberName", releaseName);
        params.put("briefIntroduction", releaseIntroduce);
        params.put("applicantName", applyName);
        params.put("idCard", cardNum);
        params.put("telephone", mobilePhone);
        params.put("industry", industry);
        params.put("idCardImagePositive", mFilePathHandUrl);
        params.put("idCardImageNegative", mFilePathUrl);
        params.put("releaseNumberIcon", mFilePathCoverUrl);
        params.put("code", verifyCode);
        params.putAll(super.getParams(tag));
        return params;
    }

    /**
     * Builds the dialog once and reuses it on later calls. The confirm listener is set again on
     * each call and closes this screen. Touching outside does not close the dialog, and any
     * exception is only logged.
     */
    private void createNewsDialog() {
        try {
            if (builder == null) {

                builder = new ReleaseApplyBuilder(ReleaseActivity.this);
                View view = LayoutInflater.from(this).inflate(R.layout.release_apply_dialog, null);
                builder.setView(view);
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
            }
            builder.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logs.w(e.getMessage());
        }
    }

    /**
     * Inner, non-static class, so its callbacks can update get_verify_code directly; getCode
     * starts it after a successful send.
     */
    class TimeCount extends CountDownTimer {
        /**
         * 参数 millisInFuture    为毫秒单位的总时间。
         * 参数 countDownInterval 表示间隔时间。
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on every tick and shows the whole seconds left; 42,700 ms
            // remaining shows 42 because of integer division.
            get_verify_code.setEnabled(false);
            get_verify_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so that a new code can be requested.
            get_verify_code.setText("重新获取");
            get_verify_code.setEnabled(true);
        }
    }
}
