/*
 * Collects the fields of a new donation project: name, brief, cover picture, initiator name, goal,
 * ID card number and phone. It checks them in order and passes them to PublicProjectActivity. The
 * cover comes from the camera or the gallery, chosen in a bottom menu after the matching
 * permission is granted, and onActivityResult turns either result into a local path in mFilePath
 * plus a preview. mFilePath is the shared state: the delete button clears it, the add button is
 * refused while a preview is visible, and nextStep requires it. A Handler message can also upload
 * that file as the user's head picture and store the returned value in shared preferences.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.BottomDynamicMenuDialog;
import com.dorrolor.sichuan_publish.utils.IDCard;
import com.dorrolor.sichuan_publish.utils.FileUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;

public class DonationInitiationActivity extends BarCompatOneActivity {

    ImageView back;
    TextView nextStepTv;
    EditText projectBriefEd;
    EditText projectNameEd;
    TextView countsTv;
    ImageView addImg;
    FrameLayout showImgLayout;
    ImageView showImg;
    ImageView ivDelete;
    EditText initiatorNameEd;
    EditText projectObjectiveEd;
    EditText identityCardNumberEd;
    EditText phoneEd;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int REQUEST_CODE_PHOTOGRAPH = 0x100;
    public static final int REQUEST_CODE_PICTURE = 0x101;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x102;
    /**
     * Target file handed to the camera app; it is only taken as holding a picture once the capture
     * returns RESULT_OK and the file exists.
     */
    private File tempPICFile;
    /**
     * Local path of the chosen cover; null or empty means no cover, and nextStep relies on that.
     */
    private String mFilePath;
    private String mFileName;
    private IDCard idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_initiation);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        back = (ImageView) findViewById(R.id.iv_base_back);
        back.setOnClickListener(this::clickView);
        nextStepTv = (TextView) findViewById(R.id.next_step);
        nextStepTv.setOnClickListener(this::clickView);
        projectBriefEd = (EditText) findViewById(R.id.project_brief);
        countsTv = (TextView) findViewById(R.id.counts);
        projectNameEd = (EditText) findViewById(R.id.project_name);
        addImg = (ImageView) findViewById(R.id.add_img_layout);
        addImg.setOnClickListener(this::clickView);
        showImgLayout = (FrameLayout) findViewById(R.id.show_img_layout);
        showImg = (ImageView) findViewById(R.id.show_img);
        initiatorNameEd = (EditText) findViewById(R.id.initiator_name);
        projectObjectiveEd = (EditText) findViewById(R.id.project_objective);
        identityCardNumberEd = (EditText) findViewById(R.id.identity_card_number);
        phoneEd = (EditText) findViewById(R.id.phone);
        ivDelete = (ImageView) findViewById(R.id.delete_img);
        ivDelete.setOnClickListener(this::clickView);
        initListener();
    }

    private void initListener() {
        projectBriefEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running count against 500, so 120 characters gives 120/500; the toast
                // appears on each edit once the length reaches 500.
                countsTv.setText(s.length() + "/500");
                if(s.length() >= 500) {
                    Toast.makeText(DonationInitiationActivity.this, "上限了，亲", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts the form with no extras; the id argument is not put into the intent.
     */
    public static void startAction(Context context, String id) {
        context.startActivity(new Intent(context, DonationInitiationActivity.class));
    }

    public void clickView(View view) {
        int id = view.getId();
        if (R.id.iv_base_back == id) {
            finish();
        } else if (R.id.next_step == id) {// 下一步
            nextStep();
        } else if (R.id.add_img_layout == id){//添加图片
            // A visible preview layout stands for a chosen cover, so a second pick must wait until
            // the delete button hides it.
            if (showImgLayout.getVisibility() == View.GONE) {
                showPictureDialog();
            } else {
                ToastUtil.showToast("请先删除图片！");
            }
        } else if (R.id.delete_img == id) {//删除图片
            // Clearing the path as well as the preview makes nextStep reject the form until a new
            // cover is chosen.
            mFilePath = "";
            showImg.setImageDrawable(null);
            showImgLayout.setVisibility(View.GONE);
        }
    }

    // 下一步
    private void nextStep() {
        // Checks run top to bottom and stop at the first failure, so each tap shows at most one
        // toast.
        String projectName = projectNameEd.getText().toString();
        if(null == projectName || "".equals(projectName)) {
            ToastUtil.showToast("项目名称不能为空！");
            return;
        }
        String projectBrief = projectBriefEd.getText().toString();
        if(null == projectBrief || "".equals(projectBrief)) {
            ToastUtil.showToast("项目简介不能为空！");
            return;
        }
        if(null == mFilePath || "".equals(mFilePath)) {
            ToastUtil.showToast("项目封面不能为空！");
            return;
        }
        String initiatorName = initiatorNameEd.getText().toString();
        if(null == initiatorName || "".equals(initiatorName)) {
            ToastUtil.showToast("发起人姓名不能为空！");
            return;
        }
        String objective = projectObjectiveEd.getText().toString();
        if(null == objective || "".equals(objective)) {
            ToastUtil.showToast("发起人目标不能为空！");
            return;
        }
        String idCardNumber = identityCardNumberEd.getText().toString();
        if(null == idCardNumber || "".equals(idCardNumber)) {
            ToastUtil.showToast("发起人身份证号码不能为空！");
            return;
        }
        if(null == idCard) {
            idCard = new IDCard();
        }
        // Any message the validator returns other than an empty one counts as a failed check.
        String idCardMsg = IDCard.IDCardValidate(idCardNumber);
        if(!"".equals(idCardMsg)) {
            ToastUtil.showToast("发起人身份证号码不正确！");
            return;
        }
        // The phone number is only checked for being non-empty.
        String phone = phoneEd.getText().toString();
        if(null == phone || "".equals(phone)) {
            ToastUtil.showToast("发起人联系电话不能为空！");
            return;
        }
        // Every value goes on as a plain string; the cover is passed as a local file path and is
        // not uploaded here.
        PublicProjectActivity.startAction(this, projectName, projectBrief, mFilePath, initiatorName, objective, idCardNumber, phone);
    }

    /**
     * 展示图片操作对话框
     */
    public void showPictureDialog() {

        // The menu reports 1 for the camera and 2 for the gallery; any other id does nothing.
        final BottomDynamicMenuDialog dialog = BottomDynamicMenuDialog.getInstance(5);
        dialog.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                if (menuId == 1) {
                    PermissionUtils.requestTakePhotoPermission(DonationInitiationActivity.this, (granted, grantedPermissions, deniedPermissions) -> {
                        if (granted) {
                            startCamera();
                        } else {
                            ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                        }
                    });
                } else if (menuId == 2) {
                    PermissionUtils.requestAccessFilePermission(DonationInitiationActivity.this, (granted, grantedPermissions, deniedPermissions) -> {
                        if (granted) {
                            startGallery();
                        } else {
                            ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                        }
                    });
                }
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit would throw.
        ft.add(dialog, "picture").commitAllowingStateLoss();
    }

    private void startGallery() {
        // 调用相册
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    private void startCamera() {
        // Without external storage the camera is not started and the user sees no message.
        if (Utils.hasSdcard()) {
            // A millisecond timestamp gives each capture a new file name under the images folder
            // of the app's external files directory.
            mFileName = System.currentTimeMillis() + ".jpg";
            tempPICFile = new File(getExternalFilesDir(null), "/images/" + mFileName);
            // The folder is created on first use so the camera app has somewhere to write the
            // file.
            if (!tempPICFile.getParentFile().exists()) {
                tempPICFile.getParentFile().mkdirs();
            }
            // The camera app receives a FileProvider URI with read permission; getUriForFile
            // throws if this authority does not match a declared provider.
            Uri inputUri = FileProvider.getUriForFile(getApplicationContext(), "com.dorrolor.sichuan_publish.fileprovider", tempPICFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, inputUri);
            startActivityForResult(intent, REQUEST_CODE_PHOTOGRAPH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick brings no data, and a cancelled capture is skipped by its resultCode
        // check.
        if (REQUEST_CODE_PICTURE == requestCode) {//图库
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String authority = uri.getAuthority();
                // A URI with no authority is read through the content resolver into a cache file.
                if (!TextUtils.isEmpty(authority)) {
                    // The DATA column holds a file path for media store URIs; when it comes back
                    // empty the image is copied to the cache instead.
                    String[] fileString = new String[]{MediaStore.Images.ImageColumns.DATA};
                    Cursor cursor = getContentResolver().query(uri, fileString, null, null, null);
                    if (cursor == null) {
                        AppUtils.showShort(this, "图片没找到");
                    } else {
                        cursor.moveToFirst();
                        mFilePath = cursor.getString(cursor.getColumnIndex(fileString[0]));
                        if (TextUtils.isEmpty(mFilePath)) {
                            mFilePath = copyToCacheFile(uri);
                        }
                        showImgLayout.setVisibility(View.VISIBLE);
                        // The preview loads from the URI itself, so it still shows if the cache
                        // copy failed and left mFilePath null, in which case nextStep still asks
                        // for a cover.
                        Glide.with(this).load(uri).into(showImg);
                        cursor.close();
                    }

                } else {
                    mFilePath = copyToCacheFile(uri);
                    showImgLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(uri).into(showImg);
                }
            }

        } else if (REQUEST_CODE_PHOTOGRAPH == requestCode) {//相机
            // Only a completed capture with a known temp file from startCamera sets the path.
            if (resultCode == RESULT_OK && tempPICFile != null && tempPICFile.exists()) {
                showImgLayout.setVisibility(View.VISIBLE);
                mFilePath = tempPICFile.getAbsolutePath();
                Glide.with(this).load(tempPICFile.getAbsolutePath()).into(showImg);
            }
        }
        // The base class receives every result after the two picture codes have been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String copyToCacheFile(Uri uri) {
        try {
            // Returns null on an I/O or permission error, and callers store that as the cover
            // path.
            return FileUtils.copyToCache(this, uri);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void upLoadHeadpic(String headpicpath) {
        File headpicfile = new File(headpicpath);
        // A missing file skips the upload without any message.
        if (headpicfile.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), headpicfile);
            // The image part uses the full path as its file name, and a platform part is sent with
            // it.
            builder.addFormDataPart("image", headpicpath, requestBody);
            builder.addFormDataPart("platform", ToolsUtils.PLATFORM);
            DisposableObserver<HttpResult<String>> loginOver = new DisposableObserver<HttpResult<String>>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HttpResult<String> respose) {
                    // On success the returned head picture value and the current time in
                    // milliseconds are stored; on failure the server's error text is shown. Errors
                    // from the request itself are ignored.
                    if (respose.breturn) {
                        String headpic = respose.getData();
                        SPUtils.getInstance().put("headPic", headpic);
                        String takeout = System.currentTimeMillis() + "";
                        SPUtils.getInstance().put("headPicTime", takeout);

                    } else {
                        AppUtils.showShort(DonationInitiationActivity.this, respose.errorinfo);
                    }

                }
            };
            registerDisposable(loginOver);
            RxManager.toSubscribe(Api.getInstance().uploadHeadpic(ToolsUtils.getUid(), builder.build()), loginOver);
        }
    }

    /**
     * Message 999 uploads the current cover path; message 152 reads a string from obj and then
     * posts message 2, which falls to the default branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 999:
                    upLoadHeadpic(mFilePath);//上传头像
                    break;
                case 152:

                    String uriString = (String) msg.obj;
                    handler.sendEmptyMessage(2);

                    break;
                default:
                    break;
            }
        }
    };
}
