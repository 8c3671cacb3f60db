/*
 * Lets the user write a rich-text project description and submits a new public welfare project in
 * two network steps. startAction passes the form values from a DonationInitiationActivity as
 * intent extras and keeps that caller in a static field. On save, the code checks the editor's
 * HTML, reads the extras into fields and uploads the cover image file. Only when the upload reply
 * carries a non-blank value does saveProject run, sending getParams to the create endpoint. One
 * progress dialog spans both requests, and success opens the submit result screen and finishes
 * both this screen and the caller.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UploadCoverImgInfo;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.help.DemoImageStrategy;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;

public class PublicProjectActivity extends BarCompatOneActivity {
    private ImageStrategy imageStrategy = new DemoImageStrategy();

    IARE_Toolbar mToolbar;
    ImageView back;
    AREditText mEditText;
    TextView saveTv;
    TextView countsTv;
    /**
     * Editor HTML captured when save is pressed; getParams sends it as projectContent.
     */
    private String projectContent;

    /**
     * These fields are filled from the launching intent's extras only when save passes the content
     * check, and getParams then reads them.
     */
    private String projectName;
    private String projectBrief;
    private String projectCoverImg;
    private String projectInitiator;
    private String projectObjective;
    private String projectCardNumber;
    private String projectPhone;

    /**
     * Upload reply with its last character removed; set only after a successful cover upload and
     * sent as mainImage.
     */
    private String mainImage;
    /**
     * Set by startAction and finished by saveProject after a successful save; being static, it
     * holds whichever caller launched this screen last.
     */
    public static DonationInitiationActivity donationInitiationActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_project);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.index_topbar_bg));
        back = findViewById(R.id.iv_base_back) ;
        // Back and save share clickView, which branches on the view id.
        back.setOnClickListener(this::clickView);
        saveTv  = findViewById(R.id.save);
        saveTv.setOnClickListener(this::clickView);
        mToolbar = findViewById(R.id.areToolbar);
        mEditText = findViewById(R.id.arEditText);
        countsTv = findViewById(R.id.counts);
        // initToolbar must run after mEditText and countsTv are bound, since it uses both.
        initToolbar();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.areToolbar);
        ARE_ToolItem_Bold mARE_ToolItem_Bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_FontSize mARE_ToolItem_FontSize = new ARE_ToolItem_FontSize();
        ARE_ToolItem_FontColor mARE_ToolItem_FontColor = new ARE_ToolItem_FontColor();
        ARE_ToolItem_AlignmentLeft mARE_ToolItem_AlignmentLeft
                = new ARE_ToolItem_AlignmentLeft();
        ARE_ToolItem_AlignmentCenter mARE_ToolItem_AlignmentCenter
                = new ARE_ToolItem_AlignmentCenter();
        ARE_ToolItem_AlignmentRight mARE_ToolItem_AlignmentRight
                = new ARE_ToolItem_AlignmentRight();
        ARE_ToolItem_Image mARE_ToolItem_Image = new ARE_ToolItem_Image();


        // Items appear in the toolbar in the order they are added here.
        mToolbar.addToolbarItem(mARE_ToolItem_Bold);
        mToolbar.addToolbarItem(mARE_ToolItem_FontSize);
        mToolbar.addToolbarItem(mARE_ToolItem_FontColor);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentLeft);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentCenter);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentRight);
        mToolbar.addToolbarItem(mARE_ToolItem_Image);
        // Links editor and toolbar so the toolbar items act on the editor's text.
        mEditText.setToolbar(mToolbar);
        mEditText.setImageStrategy(imageStrategy);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length out of 5000, e.g. 120 characters gives 120/5000; at
                // 5000 or more, each further change shows a toast but input is not blocked.
                countsTv.setText(String.valueOf(editable.length()) + "/5000");
                if (editable.length() >= 5000)
                    Toast.makeText(PublicProjectActivity.this, "上限了，亲", Toast.LENGTH_SHORT).show();

            }
        });
        setHtml();
    }

    private void setHtml() {
        mEditText.fromHtml("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the toolbar; without this, a result for an activity started by a
        // toolbar item would not reach that item.
        this.mToolbar.onActivityResult(requestCode, resultCode, data);
    }
    public static void startAction(Context context, String projectName, String projectBrief,
                                   String projectCoverImg, String projectInitiator, String projectObjective,
                                   String projectCardNumber, String projectPhone){
        // The cast requires the context to be a DonationInitiationActivity; any other context
        // throws ClassCastException before the screen opens.
        donationInitiationActivity = (DonationInitiationActivity) context;
        Intent intent = new Intent(context, PublicProjectActivity.class);
        // These keys must match the getStringExtra calls in clickView, which read them back at
        // save time.
        intent.putExtra("projectName", projectName);
        intent.putExtra("projectBrief", projectBrief);
        intent.putExtra("projectCoverImg", projectCoverImg);
        intent.putExtra("projectInitiator", projectInitiator);
        intent.putExtra("projectObjective", projectObjective);
        intent.putExtra("projectCardNumber", projectCardNumber);
        intent.putExtra("projectPhone", projectPhone);
        context.startActivity(intent);
    }
    public void clickView (View view){
        int id = view.getId();
        if (id == R.id.iv_base_back) {
            finish();
        } else if (id == R.id.save) {
                // Null, empty, and an html/body wrapper with nothing inside all count as no
                // content and show a toast instead of saving.
                projectContent = mEditText.getHtml();
                if (projectContent != null && !"".equals(projectContent) && !"<html><body></body></html>".equals(projectContent)) {
                    // Extras are read here, at save time, rather than in onCreate.
                    Intent intent = getIntent();
                    projectName = intent.getStringExtra("projectName");
                    projectBrief = intent.getStringExtra("projectBrief");
                    projectCoverImg = intent.getStringExtra("projectCoverImg");
                    projectInitiator = intent.getStringExtra("projectInitiator");
                    projectObjective = intent.getStringExtra("projectObjective");
                    projectCardNumber = intent.getStringExtra("projectCardNumber");
                    projectPhone = intent.getStringExtra("projectPhone");
                    // The dialog is hidden on the server's reply or a request error. If the cover
                    // file is missing, nothing hides it.
                    showProgressDialog("正在保存...");
                    // A null cover path would throw from the File constructor before any request
                    // is made.
                    upLoadProjectCoverImg(projectCoverImg);
                }else{
                    ToastUtil.showToast("请输入公益项目介绍");
                }
        }
    }

    private void upLoadProjectCoverImg(String path){
        File file = new File(path);
        // When the file is absent, no request is made and saveProject is never reached.
        if(file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);; //创建 RequestBody，用于封装 File
            // The file goes out in the form field image, with the local path as its file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", path, requestBody); //创建`MultipartBody.Part`,用于封装File和上传文件
            DisposableObserver<UploadCoverImgInfo> observer = new DisposableObserver<UploadCoverImgInfo>() {
                @Override
                public void onNext(UploadCoverImgInfo info) {
                    if (info.isSuccess()) {
                        // A successful flag with null or empty info is still treated as a failed
                        // upload.
                        if (info.info == null || "".equals(info.info)){
                            hideProgressDialog();
                            AppUtils.showShort(PublicProjectActivity.this, "公益封面图片上传失败！");
                        }else {
                            // Drops the reply's last character, e.g. a 12-character reply keeps
                            // its first 11; saveProject then runs with the progress dialog still
                            // showing.
                            mainImage = info.info.substring(0, info.info.length() - 1);
                            saveProject();
                        }
                    } else {
                        hideProgressDialog();
                        AppUtils.showShort(PublicProjectActivity.this, "公益封面图片上传失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    AppUtils.showShort(PublicProjectActivity.this, "公益封面图片上传失败！");
                }

                @Override
                public void onComplete() {

                }
            };
            // Registered with the base activity, like the observer in saveProject.
            registerDisposable(observer);
            RxManager.toSubscribe(Api.getInstance().uploadCoverImg(ToolsUtils.getUid(), part), observer);
        }

    }
    /**
     * Hides the progress dialog on any reply or error. When isBreturn is true, it shows errorinfo,
     * opens ProjectSubmitResultActivity and finishes the launching activity and itself; otherwise
     * it only shows errorinfo and the screen stays open for another try.
     */
    public void saveProject(){

        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                hideProgressDialog();
                if (httpResult.isBreturn()){
                    AppUtils.showShort(PublicProjectActivity.this, httpResult.errorinfo);
                    Intent intent = new Intent(PublicProjectActivity.this, ProjectSubmitResultActivity.class);
                    startActivity(intent);
                    donationInitiationActivity.finish();
                    finish();
                }else {
                    AppUtils.showShort(PublicProjectActivity.this, httpResult.errorinfo);
                }
            }
        };
        NoProgressSubscriber<HttpResult> observer = new NoProgressSubscriber<HttpResult>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then the dialog is hidden and a
                // failure toast shown.
                super.onError(e);
                hideProgressDialog();
                AppUtils.showShort(PublicProjectActivity.this, "公益项目保存失败！");
            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().createPublicWelfare(getParams(0)), observer);
    }

    @Override
    public Map<String, String> getParams(int start) {
        // Maps the fields to the server keys, e.g. the initiator goes out as creator and the card
        // number as creatorId. The base class's entries are added last, so any key it also sets
        // replaces the value put here.
        Map<String,String> map = new HashMap<>();
        map.put("projectName",projectName);
        map.put("mainImage",mainImage);
        map.put("briefIntroduction",projectBrief);
        map.put("projectContent",projectContent);
        map.put("creator",projectInitiator);
        map.put("integralGoal",projectObjective);
        map.put("telphone",projectPhone);
        map.put("creatorId",projectCardNumber);
        map.putAll(super.getParams(start));
        return map;
    }
}
