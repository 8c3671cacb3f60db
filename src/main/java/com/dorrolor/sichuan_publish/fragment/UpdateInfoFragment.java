/*
 * Shows and edits the signed-in user's profile: nickname, sex and avatar, plus buttons for
 * changing the password, going back and logging out. Each onResume, setInfo fills the views from
 * values cached in SPUtils. An avatar change runs in order: a permission check, then the camera or
 * gallery, then onActivityResult, then cropImage, then a second onActivityResult that saves the
 * cropped bitmap through FileUtils.saveFile. The handler then uploads the file at mFilePath, and
 * the fields tempPICFile, uritempFile and mFilePath carry state between these steps. A successful
 * avatar upload or sex change may also call integralGet once, while SPUtils.isCompleteInfo is
 * false.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.signature.ObjectKey;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.UpdateNicknameActivity;
import com.dorrolor.sichuan_publish.person.activity.ChangPasswordActivity;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;
import com.dorrolor.sichuan_publish.utils.FileUtils;
import com.dorrolor.sichuan_publish.utils.LoginUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.CircleImageView;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.RomUtil;
import th.eltavo.base.utils.TimeUtils;

public class UpdateInfoFragment extends BaseNetFragment implements View.OnClickListener {
    private LinearLayout ll_nickname;
    private LinearLayout ll_sex;
    private TextView tv_userinfo_save, tv_sex, tv_username;
    private CircleImageView head_image;
    private ImageView iv_base_back;
    private ImageView change_head_img;
    private RelativeLayout modify_pwd;
    private TextView logout;
    /**
     * Set only through getInstance, by direct assignment rather than through fragment arguments.
     */
    private String type;

    /**
     * Creates the fragment and stores type on the new instance before returning it.
     */
    public static UpdateInfoFragment getInstance(String type) {
        UpdateInfoFragment fragment = new UpdateInfoFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups in initView must run before setListener, because setListener reads the
        // fields that initView assigns.
        View view = inflater.inflate(R.layout.activity_update_info, null);
        initView(view);
        setListener();
        return view;
    }

    /**
     * Fills the profile views from cached preferences. A sex value of "1" shows 男, and any other
     * value, including an empty one, shows 女.
     */
    private void setInfo() {
        tv_username.setText((CharSequence) SPUtils.getInstance().get("nickName", ""));
        tv_sex.setText("1".equals(SPUtils.getInstance().get("sex", ""))?"男":"女");
        // headPicTime is the Glide signature for the avatar. Keeping the same value lets later
        // resumes reuse the cached image, and a new value forces a fresh load.
        String headPicTime = (String) SPUtils.getInstance().get("headPicTime", "");
        // On first use there is no stored time, so the current millis are saved. Every later
        // setInfo call then gets the same key until an upload replaces it.
        if("".equals(headPicTime)) {
            headPicTime = System.currentTimeMillis() + "";
            SPUtils.getInstance().put("headPicTime", headPicTime);
        }

        // An empty or failed headPic URL falls back to the default touxiang drawable through
        // error, placeholder and fallback.
        ImageEngine.with(head_image).load(SPUtils.getInstance().get("headPic", "")).
                centerCrop().signature(new ObjectKey(headPicTime)).dontAnimate().error(R.drawable.touxiang).placeholder(R.drawable.touxiang).fallback(R.drawable.touxiang).into(head_image);
    }

    private void initView(View view) {
        ll_nickname = (LinearLayout) view.findViewById(R.id.ll_nickname);
        ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        tv_userinfo_save = (TextView) view.findViewById(R.id.tv_userinfo_save);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        head_image = (CircleImageView) view.findViewById(R.id.head_image);
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
        change_head_img = (ImageView) view.findViewById(R.id.change_head_img);
        modify_pwd = (RelativeLayout) view.findViewById(R.id.modify_pwd);
        logout = (TextView) view.findViewById(R.id.logout);
    }

    private void setListener() {
        ll_nickname.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        tv_userinfo_save.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
        change_head_img.setOnClickListener(this);
        modify_pwd.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public Map<String, String> getParams(int _id) {
       // Adds nothing to the base parameters.
       return super.getParams(_id);
    }

    /**
     * Opens the bottom menu. Code 1 leads to the camera and code 2 to the gallery, and any other
     * code does nothing.
     */
    public void showPictureDialog() {
        BottomDynamicMenuDialog dialog = BottomDynamicMenuDialog.getInstance(5);
        dialog.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int code) {
                if(code == 1) {
                    // When the permissions are already held, the request goes through at once and
                    // its callback starts the camera. Otherwise a rationale dialog comes first,
                    // and the request is made only after the user taps continue.
                    if(PermissionUtils.isGranted(getActivity(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils.requestTakePhotoPermission(UpdateInfoFragment.this, (isAllGranted, grantedList, deniedList) -> {
                            if (isAllGranted) {
                                startCamera();
                            } else {
                                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                            }
                        });
                    } else {
                        showUseCameraReason();
                    }
                } else if(code == 2) {
                    // Same pattern as the camera branch, but it checks only the two storage
                    // permissions before opening the gallery.
                    if(PermissionUtils.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils.requestAccessFilePermission(UpdateInfoFragment.this, (isAllGranted, grantedList, deniedList) -> {
                            if (isAllGranted) {
                                startGallery();
                            } else {
                                ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                            }
                        });
                    } else {
                        showUseStorageReason();
                    }
                }
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but such a transaction may not survive a restore.
        getChildFragmentManager().beginTransaction().add(dialog, "picture").commitAllowingStateLoss();
    }

    /**
     * Cancelling or tapping the negative button only dismisses the dialog. The positive button
     * runs the same permission request and callback as the direct path in showPictureDialog.
     */
    private void showUseCameraReason() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("为了使用相机拍摄头像，四川发布将获取您的相机以及存储权限。")
                .setCancelable(true)
                .setOnCancelListener(dialog -> dialog.dismiss())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("继续", (dialog, which) -> {
                    dialog.dismiss();
                    PermissionUtils.requestTakePhotoPermission(UpdateInfoFragment.this, (isAllGranted, grantedList, deniedList) -> {
                        if (isAllGranted) {
                            startCamera();
                        } else {
                            ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                        }
                    });
                })
                .show();
    }

    /**
     * Storage rationale; it behaves the same way as showUseCameraReason but ends in startGallery.
     */
    private void showUseStorageReason() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("为了从手机相册选择头像，四川发布将获取您的存储权限。")
                .setCancelable(true)
                .setOnCancelListener(dialog -> dialog.dismiss())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("继续", (dialog, which) -> {
                    dialog.dismiss();
                    PermissionUtils.requestAccessFilePermission(UpdateInfoFragment.this, (isAllGranted, grantedList, deniedList) -> {
                        if (isAllGranted) {
                            startGallery();
                        } else {
                            ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
                        }
                    });
                })
                .show();
    }

    /**
     * Asks for any image. The chosen URI comes back in onActivityResult under
     * REQUEST_CODE_PICTURE.
     */
    private void startGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    /**
     * 拍照
     */
    private void startCamera() {
        // Without external storage the method returns without any feedback to the user.
        if (Utils.hasSdcard()) {
            // The current millis give each photo its own name, so an earlier capture is not
            // overwritten.
            mFileName = System.currentTimeMillis() + ".jpg";
            // tempPICFile is kept as a field because onActivityResult needs it to rebuild the URI
            // once the camera returns.
            tempPICFile = new File(getActivity().getExternalFilesDir(null), "/images/" + mFileName);
            if (!tempPICFile.getParentFile().exists()) {
                tempPICFile.getParentFile().mkdirs();
            }
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getContext(), "com.dorrolor.sichuan_publish.fileprovider", tempPICFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lets the camera app use the content URI it was given for EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_PHOTOGRAPH);
        }
    }

    /**
     * Codes 1 and 2 map to sex values 1 and 2. The current label decides whether a request is
     * needed at all.
     */
    public void showSexDialog() {
        BottomDynamicMenuDialog dialog = BottomDynamicMenuDialog.getInstance(6);
        dialog.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int code) {
                String sex = tv_sex.getText().toString();
                switch (code) {
                    case 1:
                        // A request is sent only when the choice differs from the shown label. The
                        // label changes at once, before the server answers.
                        if("女".equals(sex)) {
                            changeSex(1);
                        }
                        tv_sex.setText("男");
                        break;
                    case 2:
                        if("男".equals(sex)) {
                            changeSex(2);
                        }
                        tv_sex.setText("女");
                        break;
                }

            }
        });

        // Uses the same tag as the picture dialog.
        getChildFragmentManager().beginTransaction().add(dialog, "picture").commitAllowingStateLoss();
    }

    /**
     * The three request codes must stay distinct, because onActivityResult picks its branch by
     * comparing against them.
     */
    public static final int REQUEST_CODE_PHOTOGRAPH = 256;
    public static final int REQUEST_CODE_PICTURE = 257;
    public static final int REQUEST_CODE_CROP_IMAGE = 258;
    /**
     * Camera output file, set in startCamera and read back after the capture.
     */
    private File tempPICFile;
    /**
     * File URI that MIUI's crop writes into; it is read again under REQUEST_CODE_CROP_IMAGE.
     */
    private Uri uritempFile;
    private String mFileName;
    private File filePicScreenshots = new File(FileUtils.getRootDir(), "head");
    /**
     * Path of the cropped PNG. It must be set before FileUtils.saveFile runs, because the handler
     * uploads whatever path is held here.
     */
    private String mFilePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is checked only for the photo, so a cancelled pick or crop still runs its
        // branch.
        if (REQUEST_CODE_PICTURE == requestCode) {
            //从相册中选择图片

            if (data != null && data.getData() != null) {
                // With a non-empty authority the provider is queried first, and a null cursor ends
                // the flow with a toast. A URI without an authority goes straight to cropping.
                Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //查询选择图片
                    Cursor cursor = getActivity()
                            .getContentResolver()
                            .query(uri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null,
                                    null,
                                    null);
                    //没找到选择图片
                    if (null == cursor) {
                        AppUtils.showShort(getActivity(), "图片没找到");
                    } else {
                        //移动到开头
                        cursor.moveToFirst();

                        cropImage(uri);
                        cursor.close();
                    }

                } else {
                    cropImage(uri);
                }

            }
        } else if (REQUEST_CODE_PHOTOGRAPH == requestCode) {
            //使用照相机拍得的图片
            if (resultCode == Activity.RESULT_OK && tempPICFile != null) {
                // Turns the saved file back into a content URI so the crop activity can read it
                // under the granted permission.
                Uri uri = FileProvider.getUriForFile(getContext(), "com.dorrolor.sichuan_publish.fileprovider", tempPICFile);
                cropImage(uri);
            }

        } else if (REQUEST_CODE_CROP_IMAGE == requestCode) {
            // On MIUI the crop result is a file, not an extra. If opening it throws
            // FileNotFoundException, bitmap stays null and nothing is saved or uploaded.
            if(RomUtil.isMiui()) {
                //miui 系统从裁剪输出文件读取图片
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uritempFile));
                } catch (FileNotFoundException e) {
                }
                if(bitmap != null) {
                    // A new name is made here and mFilePath is replaced, so the upload reads the
                    // file saveFile writes, not the crop's output file.
                    String filename = System.currentTimeMillis() + ".png";
                    mFilePath = FileUtils.getImageCutDir() + File.separator + filename ;
                    FileUtils.saveFile(handler, bitmap, FileUtils.getImageCutDir(), filename);
                }

            } else {
                // Other ROMs return the bitmap inline under the "data" extra, because cropImage
                // set return-data to true.
                if(data != null) {
                    Bundle extras = data.getExtras();
                    if(extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        String filename = System.currentTimeMillis() + ".png";
                        mFilePath = FileUtils.getImageCutDir() + File.separator + filename ;
                        FileUtils.saveFile(handler, bitmap, FileUtils.getImageCutDir(), filename);
                    }
                }
            }
        }
        // Passes the result on so the base class still sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Returns a file-system path. A null URI gives null, and a URI with no scheme or a file scheme
     * gives its path. A content URI gives the DATA column of the first row, and any other scheme,
     * an empty cursor or a missing column gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    /**
     * Looks up the MediaStore row whose DATA equals the file's absolute path. If a row is found,
     * its id is appended to the images base URI, so id 42 gives .../images/media/42.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no matching row, an existing file is inserted as a new MediaStore entry and
            // that URI is returned. A missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 裁剪图片
     * 设置Extra
     */
    private void cropImage(Uri uri) {
        // Asks for a square crop, with aspect 1:1 and a 150 by 150 output. The result returns
        // under REQUEST_CODE_CROP_IMAGE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // Needed so the crop activity can read content URIs, such as the FileProvider one from the
        // camera.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(RomUtil.isMiui()) {   //当Intent中的return-data=true时，直接返回Bitmap对象。
            //miui 系统将裁剪结果写入指定文件
            String filename = System.currentTimeMillis() + ".png";
            // mFilePath is set here on MIUI, and it is set again after the crop returns.
            mFilePath = FileUtils.getImageCutDir() + File.separator + filename ;
            File file = new File(mFilePath);
            uritempFile = Uri.parse("file://" + file.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);
        } else {
            // The cropped bitmap is returned in the result Intent's extras, which the non-MIUI
            // branch of onActivityResult reads.
            intent.putExtra("return-data", true);
        }
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Receives the messages from FileUtils.saveFile. A no-argument Handler binds to the looper of
     * the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 152:
                    //保存图片成功
                    String path = (String) msg.obj;
                    handler.sendEmptyMessage(2);
                    break;
                // Uploads the path stored in mFilePath, not a path carried in the message.
                case 999: //保存成功后，上传
                    upLoadHeadpic(mFilePath);
                    break;
            }
        }
    };

    /**
     * Refreshes the views on every resume, so a nickname changed in UpdateNicknameActivity appears
     * on return without handling request code 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        setInfo();
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, so that dialogs and activities are not opened twice.
        if(FastDoubleUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_base_back:
                getActivity().finish();
                break;
            case R.id.change_head_img:
                showPictureDialog();
                break;
            case R.id.ll_nickname:
                Intent intent = new Intent(getActivity(), UpdateNicknameActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            // Shows the toast, reports and clears the login before finishing, so the logout
            // finishes before the screen closes.
            case R.id.logout:
                AppUtils.showShort(getActivity(), "已退出登录！");
                SCpublishHelper.report();
                LoginUtils.logout();
                getActivity().finish();
                break;
            // Last case, so the missing break has no effect.
            case R.id.modify_pwd:
                startActivity(new Intent(getContext(), ChangPasswordActivity.class));
        }
    }

    //发送上传文件信息
    private void upLoadHeadpic(String uriImage){
        // If the file does not exist, nothing is sent and no message is shown.
        File file = new File(uriImage);
        if (file.exists()) {
            //创建 RequestBody
            RequestBody body = null;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The form part's filename is the full path, not just the file name.
            builder.addFormDataPart("image", uriImage, body);
            builder.addFormDataPart("platform", ToolsUtils.PLATFORM);
            builder.addFormDataPart("clientversion", ToolsUtils.getClientVersion(AppManager.getContext()));
            DisposableObserver<HttpResult<String>> disposableObserver = new DisposableObserver<HttpResult<String>>() {
                @Override
                public void onNext(HttpResult<String> stringHttpResult) {
                    // On success the returned URL is cached, and a fresh headPicTime becomes the
                    // new Glide signature. That stops the old cached avatar from being shown for
                    // the new URL.
                    if (stringHttpResult.breturn) {
                        String headPic = stringHttpResult.getData();

                        SPUtils.getInstance().put("headPic", headPic);
                        String headPicTime = System.currentTimeMillis() + "";
                        SPUtils.getInstance().put("headPicTime", headPicTime);
                        ImageEngine.with(head_image).load(headPic).
                                centerCrop().signature(new ObjectKey(headPicTime)).dontAnimate().error(R.drawable.touxiang).placeholder(R.drawable.touxiang).fallback(R.drawable.touxiang).into(head_image);
                        // The first completed profile edit asks integralGet for points; after
                        // that, the flag saved in integralGet stops any repeat.
                        if(!SPUtils.isCompleteInfo())
                            integralGet();
                    } else {
                        AppUtils.showShort(getActivity(), stringHttpResult.errorinfo);
                    }

                }

                // Upload errors are ignored without feedback.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            // Registered with the base fragment before subscribing.
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(Api.getInstance().uploadHeadpic(ToolsUtils.getUid(), builder.build()), disposableObserver);
        }
    }

    /**
     * s is 1 or 2, as mapped in showSexDialog. The cached sex is saved only when the server
     * confirms, although the label has already changed.
     */
    private void changeSex(int s) {
        OnNextListener<HttpResult> onNextListener = (result) -> {
            if(result.breturn) {
                SPUtils.getInstance().put("sex", s + "");
                AppUtils.showShort(getActivity(),"修改成功");
                if(!SPUtils.isCompleteInfo())
                    integralGet();
            } else {
                AppUtils.showShort(getActivity(), result.errorinfo);
            }
        };
        NoProgressSubscriber nps = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(nps);
        RxManager.toSubscribe(Api.getInstance().updateInfo(getParamsSex(s)), nps);
    }
    /**
     * Sends the new sex along with the base parameters for id 1. putAll runs last, so a base key
     * named "sex" would replace the value put here.
     */
    public Map<String, String> getParamsSex(int s) {
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("sex", s + "");

        paramsMap.putAll(super.getParams(1));
        return paramsMap;
    }

    /**
     * When breturn is true, it records today's date, marks the profile complete and saves a count
     * of 20. The server message is shown as a toast only when isSuccess is also true.
     */
    private void integralGet() {
        OnNextListener<HttpResult> onNextListener = result -> {
            if(result.isBreturn()) {
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                SPUtils.saveCompleteInfo(true);
                SPUtils.saveTodayGetIntegralCount(20);
                if(result.isSuccess()) {
                    ToastUtil.showToast(result.getErrorinfo());
                }
            }

        };
        NoProgressSubscriber noProgressSubscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), noProgressSubscriber);
    }
    public Map<String, String> getIntegralGetParams() {
        Map<String, String> paramsMap = new HashMap();
        // The 20 matches the count that integralGet saves.
        paramsMap.put("integral", 20 + "");
        paramsMap.put("integralCategory", 3 + "");

        paramsMap.putAll(super.getParams(0));
        return paramsMap;
    }

}
