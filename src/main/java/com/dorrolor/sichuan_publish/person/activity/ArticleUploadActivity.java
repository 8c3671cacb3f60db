/*
 * Collects the rich-text body of a manuscript and then submits it together with base fields that
 * arrive as Intent extras from AddArticleBaseInfoActivity. startAction stores the calling screen
 * in a static field and packs title, brief, image paths, keyword, video link, outlink and show
 * type into extras. The save button reads those extras back into fields. If image paths were
 * passed, sendPicture uploads them one at a time, starting each next upload from the previous
 * success and collecting the returned ids in uploadImages, and calls saveAriticle only after the
 * last one; otherwise saveAriticle runs at once. saveAriticle posts getParams(0) and, on success,
 * closes both this screen and the calling one.
 */
package com.dorrolor.sichuan_publish.person.activity;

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
import com.dorrolor.app.base.bean.ImageUrlBean;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.help.DemoImageStrategy;
import com.dorrolor.sichuan_publish.publicbenefit.activity.ProjectSubmitResultActivity;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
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

/**
 * 上传稿件
 */

public class ArticleUploadActivity extends BarCompatOneActivity {
    ImageView back;
    /**
     * Given to the editor in initToolbar, so the editor uses this strategy when images are
     * inserted.
     */
    private ImageStrategy imageStrategy = new DemoImageStrategy();

    TextView saveTv;
    AREditText mEditText;
    IARE_Toolbar mToolbar;
    TextView countsTv;
    private String title;
    private String summary;
    private String coverImage;
    ArrayList<String> articleImages;
    private String keyword;
    private String videoLinkUrl;
    private String originUrl;
    private String showType;
    private String richText;
    /**
     * Index of the image being uploaded. It is reset to 0 on each save and advanced only from a
     * successful upload callback, so uploads run strictly one after another.
     */
    private int currentItem = 0;
    /**
     * Collects the ids returned by the image uploads in upload order. It is cleared on each save
     * so that a retry does not keep ids from an earlier attempt.
     */
    private StringBuffer uploadImages = new StringBuffer();
    /**
     * Set by startAction from the launching context and finished after a successful save, so the
     * base-info screen closes along with this one.
     */
    public static AddArticleBaseInfoActivity addArticleBaseInfoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_upload);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        back = findViewById(R.id.iv_base_back);
        back.setOnClickListener(this::clickView);
        saveTv = findViewById(R.id.save);
        saveTv.setOnClickListener(this::clickView);
        mToolbar = findViewById(R.id.areToolbar);
        mEditText = findViewById(R.id.arEditText);
        countsTv = findViewById(R.id.counts);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar = (IARE_Toolbar) findViewById(R.id.areToolbar);

        ARE_ToolItem_Bold mARE_ToolItem_Bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_FontSize mARE_ToolItem_FontSize = new ARE_ToolItem_FontSize();
        ARE_ToolItem_FontColor mARE_ToolItem_FontColor = new ARE_ToolItem_FontColor();

        ARE_ToolItem_AlignmentLeft mARE_ToolItem_AlignmentLeft = new ARE_ToolItem_AlignmentLeft();
        ARE_ToolItem_AlignmentCenter mARE_ToolItem_AlignmentCenter = new ARE_ToolItem_AlignmentCenter();
        ARE_ToolItem_AlignmentRight mARE_ToolItem_AlignmentRight = new ARE_ToolItem_AlignmentRight();

        ARE_ToolItem_Image mARE_ToolItem_Image = new ARE_ToolItem_Image();


        mToolbar.addToolbarItem(mARE_ToolItem_Bold);
        mToolbar.addToolbarItem(mARE_ToolItem_FontSize);
        mToolbar.addToolbarItem(mARE_ToolItem_FontColor);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentLeft);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentCenter);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentRight);

        mToolbar.addToolbarItem(mARE_ToolItem_Image);

        // Binds the toolbar to this editor so that its style and image items act on this text.
        mEditText.setToolbar(mToolbar);
        mEditText.setImageStrategy(imageStrategy);

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 5000, e.g. "120/5000". Reaching 5000 only shows
                // a toast and does not block further input.
                countsTv.setText(String.valueOf(s.length()) + "/5000");
                if (s.length() >= 5000) {
                    Toast.makeText(ArticleUploadActivity.this, "上限了，亲", Toast.LENGTH_SHORT).show();
                }

            }
        });

        setHtml();
    }

    private void setHtml() {
        // Loads empty HTML so that editing starts with no content.
        mEditText.fromHtml("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that toolbar items which launched another activity, such as image
        // insertion, receive what it returned.
        mToolbar.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void startAction(Context context, String title, String articleBrief, ArrayList<String> articleImages, String articleKey, String articleVedioUrl, String articleOutlinkUrl, String articleShowType) {
        // The cast requires the context to be an AddArticleBaseInfoActivity; any other caller gets
        // a ClassCastException before the intent is built.
        addArticleBaseInfoActivity = (AddArticleBaseInfoActivity) context;
        Intent intent = new Intent(context, ArticleUploadActivity.class);
        intent.putExtra("articleTitle", title);
        intent.putExtra("articleBrief", articleBrief);
        // The list extra is left out when it is null, so clickView reads null back and goes
        // straight to saving.
        if (articleImages != null) {
            intent.putStringArrayListExtra("articleImages", articleImages);
        }
        intent.putExtra("articleKey", articleKey);
        intent.putExtra("articleVedioUrl", articleVedioUrl);
        intent.putExtra("articleOutlinkUrl", articleOutlinkUrl);
        intent.putExtra("articleShowType", articleShowType);
        context.startActivity(intent);
    }

    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.save:
                richText = mEditText.getHtml();
                // Treats null, "" and an empty-body HTML wrapper all as no content.
                if (richText != null && !"".equals(richText) && !"<html><body></body></html>".equals(richText)) {
                    // Extras are read only at save time, into the fields that getParams later
                    // sends.
                    Intent intent = getIntent();
                    title = intent.getStringExtra("articleTitle");
                    summary = intent.getStringExtra("articleBrief");
                    articleImages = intent.getStringArrayListExtra("articleImages");
                    keyword = intent.getStringExtra("articleKey");
                    videoLinkUrl = intent.getStringExtra("articleVedioUrl");
                    originUrl = intent.getStringExtra("articleOutlinkUrl");
                    showType = intent.getStringExtra("articleShowType");
                    if (articleImages != null) {
                        currentItem = 0;
                        uploadImages.setLength(0);
                        // Starts the upload chain at the first image. A list that is non-null but
                        // empty makes get(0) throw inside sendPicture, and its catch reports that
                        // as an upload failure.
                        sendPicture(0);
                    } else {
                        saveAriticle();
                    }
                } else {
                    ToastUtil.showToast("请输入稿件内容");
                }
                break;
        }
    }

    /**
     * Uploads the image at index currentItem as multipart part "image", with the path as file
     * name. The parameter shadows the field: the success callback advances the field, not the
     * parameter, and then calls this method again with it. For three paths the calls therefore go
     * 0, 1, 2, and only the third success saves. A missing file, a null response or an error stops
     * the chain with a toast and no save.
     */
    public void sendPicture(int currentItem) {
        try {
            showProgressDialog("正在提交第" + (currentItem + 1) + "张图片");
            String filePath = articleImages.get(currentItem);
            File file = new File(filePath);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", filePath, requestFile);
                DisposableObserver subscriber = new DisposableObserver<ImageUrlBean>() {
                    @Override
                    public void onNext(ImageUrlBean imageUrlBean) {
                        hideProgressDialog();
                        if (imageUrlBean != null) {
                            String imgId = imageUrlBean.getInfo();
                            uploadImages.append(imgId);
                            //递归回调，多次调用上传图片的接口
                            if (ArticleUploadActivity.this.currentItem < articleImages.size() - 1) {
                                ArticleUploadActivity.this.currentItem++;
                                sendPicture(ArticleUploadActivity.this.currentItem);
                            } else {
                                // Builds coverImage from the joined ids with their final character
                                // removed.
                                coverImage = uploadImages.substring(0, uploadImages.length() - 1);
                                saveAriticle();
                            }
                        } else {
                            ToastUtil.showToast("图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtil.showToast("图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                registerDisposable(subscriber);
                RxManager.toSubscribe(Api.getInstance().upPicture(body), subscriber);
            } else {
                hideProgressDialog();
                ToastUtil.showToast("文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            ToastUtil.showToast("图片上传失败，请重试");
        }

    }

    public void saveAriticle() {
        showProgressDialog("正在保存...");
        OnNextListener mOnNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                hideProgressDialog();
                // On success the result screen is started, then this activity and the stored
                // base-info activity both finish. On failure the server's errorinfo is shown and
                // both screens stay open.
                if (httpResult.isBreturn()) {
                    Intent intent = new Intent(ArticleUploadActivity.this, ProjectSubmitResultActivity.class);
                    startActivity(intent);
                    addArticleBaseInfoActivity.finish();
                    finish();
                } else {
                    AppUtils.showShort(ArticleUploadActivity.this, httpResult.errorinfo);
                }
            }
        };
        NoProgressSubscriber mSubscriber = new NoProgressSubscriber(mOnNextListener) {
            @Override
            public void onError(Throwable e) {
                // Keeps the base subscriber's error handling and also closes the dialog that
                // saveAriticle opened.
                super.onError(e);
                hideProgressDialog();
            }
        };
        registerDisposable(mSubscriber);
        RxManager.toSubscribe(Api.getInstance().addManuscript(getParams(0)), mSubscriber);
    }

    @Override
    public Map<String, String> getParams(int which) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("summary", summary);
        // coverImage is only assigned at the end of a complete upload chain, so a save that never
        // uploaded images leaves out this key.
        if (coverImage != null) {
            map.put("coverImage", coverImage);
        }
        map.put("keyword", keyword);
        map.put("videoLinkUrl", videoLinkUrl);
        map.put("originUrl", originUrl);
        map.put("showType", showType);
        map.put("richText", richText);
        // Base-class parameters are added last, so any key they share with those above replaces
        // the value set here.
        map.putAll(super.getParams(which));
        return map;
    }
}
