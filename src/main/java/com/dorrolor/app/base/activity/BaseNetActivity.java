/*
 * Base activity for screens that make network calls, with a CompositeDisposable created in
 * onCreate and disposed in onDestroy, so subscriptions registered in between end with the screen.
 * It builds request parameter maps from shared public parameters plus getUrlParams(), and can
 * redirect to login when no user id is present. It also keeps one lazily created progress dialog
 * for the show and hide calls.
 */
package com.dorrolor.app.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.utils.ToolsUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.ScreenAdapter;

public class BaseNetActivity extends BasicActivity {
    /**
     * Created in onCreate, so registerDisposable called before onCreate would hit a null
     * container.
     */
    protected CompositeDisposable mCompositeDisposable;
    private ProgressDialog pd;
    /**
     * Design width handed to ScreenAdapter; it starts at 375 and is replaced by setDesignSize.
     */
    protected float designSize = 375f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable=new CompositeDisposable();
    }

    /**
     * 设置屏幕适配尺寸
     */
    public void setDesignSize(float designSize){
        this.designSize=designSize;
        ScreenAdapter.match(this,designSize);
    }

    public void cancelDesignSize(float designSize){
        ScreenAdapter.cancelMatch(this);
    }

    /**
     * 网络请求注册订阅
     */
    public void registerDisposable(Disposable disposable){
        mCompositeDisposable.add(disposable);
    }

    public void registerDisposable(Disposable... disposable){
        mCompositeDisposable.addAll(disposable);
    }

    /**
     * 获取请求参数
     */
    public Map<String,String> getParams(int pageSize){
        // Public parameters go in first, and getUrlParams() entries are added after, so a URL
        // parameter with the same key overwrites the public one.
        Map<String,String> params= ToolsUtils.obtainPublicParams();
        params.putAll(getUrlParams());
        return params;

    }
    public  Map<String,String> getIntellignetParams(int pageSize){
        Map<String,String> params= ToolsUtils.obtainIntellignetParams();
        params.putAll(getUrlParams());
        return params;
    }

    public Map<String,String> getParams(boolean isUserInfo, int pageSize){
        Map<String,String> params= getParams(pageSize);
        // A missing "uid" key means no logged-in user: a toast is shown, the login screen is
        // started, and the exception stops the caller before it sends the request.
        if(isUserInfo && !params.containsKey("uid")){
            AppUtils.showShort("请先登录");
            login();
            throw new IllegalStateException("force login");
        }
        return params;
    }

    protected void login() {
        Intent intent = new Intent();
        intent.setClassName( this, "com.dorrolor.sichuan_publish.login.activity.LoginActivity");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped so that a failure while disposing cannot break the rest of teardown.
            mCompositeDisposable.dispose();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String msg){
        // The dialog is created once and reused, and show is skipped while it is already visible,
        // so repeated calls do not stack dialogs.
        if(pd==null){
            pd=new ProgressDialog(this);
            pd.setCancelable(true);
        }

        if(pd!=null&&!pd.isShowing()){
            pd.show(msg);
        }
    }

    public void showProgressDialog(String msg,boolean cancelable){
        // The cancelable flag only takes effect when the dialog is first created; later calls with
        // a different flag keep the first setting.
        if(pd==null){
            pd=new ProgressDialog(this);
            pd.setCancelable(cancelable);
        }

        if(pd!=null&&!pd.isShowing()){
            pd.show(msg);
        }
    }

    public void hideProgressDialog(){
        if(pd!=null&&pd.isShowing()){
            pd.dismiss();
        }
    }
}
