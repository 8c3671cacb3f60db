/*
 * Shows the detail page of a public-benefit item. onCreate reads the item id and two flags from
 * the launching Intent, shows a loading view and requests either the personal or the general
 * detail through Api and RxManager. A successful reply hides the loading view and adds a
 * PublicBenefitDetailFragment into detail_container, and any failure shows the empty view with a
 * toast. The hosted fragment, kept in the fragment field, later receives back presses and
 * font-size choices. The activity also forwards permission results and invoke checks to
 * TakePhoto's PermissionManager and stops videos on pause.
 */
package hisw.news.detail.act;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.bean.PublicBenefit;
import com.dorrolor.app.base.view.EmptyView;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;

import hisw.news.detail.R;
import hisw.news.detail.fragment.BasicDetailFragment;
import hisw.news.detail.fragment.HtmlDetailFragment;
import hisw.news.detail.fragment.PublicBenefitDetailFragment;
import hisw.news.detail.interactive.TextSizeChooserDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.Logs;

/**
 * description: 公益详情页面
 */

public class PublicBenefitDetailActivity extends BarCompatTwoActivity implements
        View.OnClickListener, InvokeListener, TextSizeChooserDialog.OnSizeChooseListener {


    /**
     * Null until a detail response arrives and loadDetailFragment gets a fragment from the
     * factory; onBackPressed and onSizeChoose branch on whether this is null and on its concrete
     * type.
     */
    private Fragment fragment;
    /**
     * Sent under a different request key depending on isPersonal: newsId for the general request,
     * publicWelfareId for the personal one.
     */
    private String publicWelfareId;
    private boolean isPersonal;
    /**
     * Neither start overload sets this extra, so it is false unless another launcher adds it; when
     * true, leaving the page also starts CommentActivity.
     */
    private boolean isFromSplash;
    private EmptyView mLoadingView;

    public static void start(Context context, String newsid, boolean isPersonal) {
        Intent intent = new Intent(context, PublicBenefitDetailActivity.class);
        intent.putExtra("publicWelfareId", newsid);
        intent.putExtra("isPersonal", isPersonal);
        context.startActivity(intent);
    }

    /**
     * The Intent is built from fragment.getContext(), so the fragment must be attached when this
     * is called.
     */
    public static void start(Fragment fragment, String newsid, boolean isPersonal) {
        Intent intent = new Intent(fragment.getContext(), PublicBenefitDetailActivity.class);
        intent.putExtra("publicWelfareId", newsid);
        intent.putExtra("isPersonal", isPersonal);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_benefit_detail_act);
        publicWelfareId = getIntent().getStringExtra("publicWelfareId");
        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);

        mLoadingView = findViewById(R.id.news_detail_loading_view);
        // The loading view stays until a response either hides it on success or swaps it for the
        // empty view through error().
        mLoadingView.showLoadingView();
        if (isPersonal) getPersonalDetail();
        else getDetail();
    }


    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        if (publicWelfareId != null) {
            map.put("newsId", publicWelfareId);
        }
        // getParams(0) is merged after the id, so if it returns a newsId key, its value overwrites
        // the one just put.
        map.putAll(getParams(0));

        DisposableObserver observer = new DisposableObserver<HttpResult<PublicBenefit>>() {
            @Override
            public void onNext(HttpResult<PublicBenefit> result) {
                try {
                    // There are three outcomes: a successful result loads the fragment, a failed
                    // one shows the server's errorinfo, and a null result shows a generic
                    // network-error message. Exceptions thrown while handling are only printed, so
                    // they never reach onError.
                    if (result != null && result.isBreturn()) {
                        mLoadingView.hideView();
                        loadDetailFragment(result.getData());
                    } else if (result != null) {
                        error(result.getErrorinfo());
                    } else error("网络异常");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfareDetail(map), observer);
    }

    /**
     * Same flow as getDetail, but the id goes under publicWelfareId and the personal-detail
     * endpoint is called; a change to result handling has to be made in both observers.
     */
    private void getPersonalDetail() {
        Map<String, String> map = new HashMap<>();
        if (publicWelfareId != null) {
            map.put("publicWelfareId", publicWelfareId);
        }
        map.putAll(getParams(0));
        DisposableObserver observer = new DisposableObserver<HttpResult<PublicBenefit>>() {
            @Override
            public void onNext(HttpResult<PublicBenefit> result) {
                try {
                    if (result != null && result.isBreturn()) {
                        mLoadingView.hideView();
                        loadDetailFragment(result.getData());
                    } else if (result != null) {
                        error(result.getErrorinfo());
                    } else error("网络异常");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfarePersonnalDetail(map), observer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also passed to TakePhoto's PermissionManager so it sees the answers to
        // permissions it checks through invoke().
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared failure path: the empty view replaces the loading view and msg is shown as a short
     * toast.
     */
    private void error(String msg) {
        mLoadingView.showEmptyView();
        AppUtils.showShort(msg);
    }


    /**
     * The fragment is added, not replaced, so each call puts another fragment into the container.
     * If the factory returns null, fragment stays null and a back press simply finishes the page.
     */
    public void loadDetailFragment(PublicBenefit newsDetail) {
        fragment = PublicBenefitDetailFragment.getPublicBenefitDetailFragment(newsDetail, publicWelfareId, isPersonal);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getStatusBarBg() {
        return Color.BLACK;
    }

    @Override
    public void onClick(View v) {


    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns TakePhoto's verdict for the requested method; on WAIT the parameters are kept in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private InvokeParam invokeParam;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onSizeChoose(String size) {
        // Only an HtmlDetailFragment has changeFontSize; with any other hosted fragment, or none,
        // the chosen size is ignored.
        if (fragment instanceof HtmlDetailFragment) {
            ((HtmlDetailFragment) fragment).changeFontSize(size);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all Jzvd players here stops playback when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the video player consumed the press, so the page
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        // Without a loaded fragment, for example after a failed request, the press finishes the
        // page directly. When launched from the splash, it first starts CommentActivity by class
        // name.
        if (fragment == null) {
            if (isFromSplash) {
                Intent intent = new Intent();
                intent.setClassName(this, "com.dorrolor.sichuan_publish.activity.CommentActivity");
                startActivity(intent);
            }
            super.onBackPressed();
            return;
        }

        boolean result = false;

        //传递到fragment处理
        if (fragment instanceof BasicDetailFragment) {
            result = ((BasicDetailFragment) fragment).onBackPressed();
        }

        Logs.e("result = " + result);
        if (result) {
            if (isFromSplash) {
                Intent intent = new Intent();
                intent.setClassName(this, "com.dorrolor.sichuan_publish.activity.CommentActivity");
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a bit mask: bit 1 when sharing is allowed (isshare "0" and a non-empty share URL),
     * bit 2 when newstype is none of 15, 4, 13, 9, 100, 14 or 2. With isshare "0", a share URL and
     * newstype "1" the result is 3; with newstype "4" it is 1. getIsshare and getNewstype must be
     * non-null, since equals is called on them.
     */
    public static int getMenuType(NewsDetail detail) {
        int value = 0;
        if (detail.getIsshare().equals("0") && detail.getExt_shareurl() != null && !detail.getExt_shareurl().equals("")) {//允许分享
            value |= 1;
        }
        if (!detail.getNewstype().equals("15") && !detail.getNewstype().equals("4") && !detail.getNewstype().equals("13") && !detail.getNewstype().equals("9") &&
                !detail.getNewstype().equals("100") && !detail.getNewstype().equals("14") && !detail.getNewstype().equals("2")) {//支持互动
            value |= 2;
        }
        return value;
    }



}
