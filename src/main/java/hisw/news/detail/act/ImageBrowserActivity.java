/*
 * Shows one image full-screen in a zoomable PhotoView and, in one launch mode, lets the user save
 * it. The image URL comes either from the "image_url" extra set by start(), or from the
 * ToolsUtils.URL_PARAMS extra together with a NewsDetail. Only the second path shows the download
 * button. A download first asks for file-access permission. It then looks up the greenDAO NewsInfo
 * table by file URL and hands the image to DonwloadSaveImg only if no row matches.
 */
package hisw.news.detail.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;

import hisw.news.detail.R;
import hisw.news.detail.db.dao.NewsInfoDao;
import hisw.news.detail.db.entity.NewsInfo;
import hisw.news.detail.db.util.DaoSessionUtils;
import hisw.news.detail.utils.DonwloadSaveImg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import th.eltavo.base.net.ImageEngine;

/**
 * 图片浏览 Activity
 */
public class ImageBrowserActivity extends BarCompatTwoActivity {

    /**
     * Resolved once in onCreate and reused by downaLoadImg, both as the greenDAO lookup key and as
     * the download source.
     */
    private String url;
    private PhotoView photoView;

    /**
     * Hidden in onCreate whenever isLocalImg is still true.
     */
    private ImageView downloadImg;
    //是否是本地使用的
    private boolean isLocalImg = true;

    /**
     * Set only on the URL_PARAMS launch path and passed unchanged to DonwloadSaveImg; it stays
     * null otherwise.
     */
    private NewsDetail newsDetail;

    /**
     * Launches the viewer through the "image_url" extra, so the image is treated as local and the
     * download button stays hidden.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context,ImageBrowserActivity.class);
        intent.putExtra("image_url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_image_browser);
        photoView = findViewById(R.id.news_detail_img);
        findViewById(R.id.news_detail_left_img).setOnClickListener(view -> onBackPressed());
        downloadImg = (ImageView)findViewById(R.id.down_load_img);
        downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               downaLoadImg();
            }
        });
        // The "image_url" extra takes precedence, and URL_PARAMS is read only when it is absent.
        url = getIntent().getStringExtra("image_url");
        if (url == null) {
            try {
                    Intent intent = getIntent();
                    url = intent.getStringExtra(ToolsUtils.URL_PARAMS);
                    // Keeps everything after the first '='. For example "key=abc.jpg" has '=' at
                    // index 3, so substring(4) gives "abc.jpg". With no '=' indexOf returns -1 and
                    // substring(0) keeps the whole value. A missing extra throws here, before
                    // isLocalImg is cleared, so the button stays hidden.
                    int indexofstart = url.indexOf("=");
                    url = url.substring(indexofstart + 1);
                    newsDetail = (NewsDetail)intent.getSerializableExtra(ToolsUtils.NEWS_DETAIL);
                    isLocalImg = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ImageEngine.with(this)
                .load(url)
                .fitCenter()
                .error(R.mipmap.base_placeholder_small)
                .fallback(R.mipmap.base_placeholder_small)
                .placeholder(R.mipmap.base_placeholder_big)
                .into(new ImageViewTarget<Drawable>(photoView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        photoView.setImageDrawable(resource);
                    }

                });
        // Runs after the load request is queued, because the button's visibility depends only on
        // how the URL was obtained.
        if (isLocalImg) {
            downloadImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getStatusBarBg() {
        return 0;
    }

    /**
     * Saves the image at most once per URL. The database is queried only after permission is fully
     * granted.
     */
    private void downaLoadImg(){
    //申请权限
        PermissionUtils.requestAccessFilePermission(this, (isAllGranted, granted, deniedForever) -> {
           if(isAllGranted){
               //有权限保存数据
               List<WhereCondition> conditionList  = new ArrayList<>();
               // Matches stored NewsInfo rows whose file URL equals the viewed URL exactly.
               conditionList.add(NewsInfoDao.Properties.FileUrl.eq(url));
               NewsInfo newsInfo = new NewsInfo();
               List<NewsInfo> newsInfos =(List<NewsInfo>) DaoSessionUtils.queryConditionAll(getApplicationContext(),newsInfo,conditionList);
               // A null or empty result means the URL was never saved, so the download starts;
               // otherwise the user is told it is already saved.
               if(newsInfos == null || newsInfos.size() == 0){
                   //未曾保存过该图片，保存
                   DonwloadSaveImg.donwloadImg(this,url,newsDetail);
               }else{
                   ToastUtil.showToast("已经收藏过该图片");
               }
           }else{
               ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
           }


        });
    }

}
