/*
 * Drives a settings screen: it inflates a layout, binds its rows and three image toggles, and
 * sends every tap through one onClick dispatcher that ignores rapid repeat taps. Each toggle's
 * image is set from a flag stored by SCpublishHelper, and each tap flips the image and the stored
 * flag together; the push toggle also turns the PushManager service on or off. Logout and account
 * cancellation both call LoginUtils.logout and finish the host activity. Account cancellation and
 * the update check are Api observables subscribed through RxManager. An update result opens a
 * dialog, then a storage permission request, then a DownloadDialog.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SoftUpdate;
import com.dorrolor.app.base.dialog.DownloadDialog;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.FeedbackActivity;
import com.dorrolor.sichuan_publish.adapter.MyFollowAdapter;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.DataCleanManager;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;
import com.dorrolor.sichuan_publish.utils.LoginUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

/**
 * Acts as its own click listener, so each view registered in setListener is handled by the id
 * checks in onClick.
 */
public class SettingFragment extends BaseNetFragment implements View.OnClickListener {

    private ImageView iv_base_back;
    private TextView tv_loginout;
    private LinearLayout ll_setting_updateinfo;
    private LinearLayout ll_setting_update;
    private LinearLayout ll_help_suggest;
    private MyFollowAdapter adapter;
    //清理数据
    private TextView tv_data;
    private LinearLayout ll_cleardata;
    //注销
    private LinearLayout logOffAccountLayout;

    /**
     * Image used as an on/off toggle; its drawable, btn_open or btn_off, mirrors the push flag
     * stored by SCpublishHelper.
     */
    private ImageView pushSwitch;

    private ImageView intelligentSwitch;

    private ImageView provinceTrafficSwitch;

    /**
     * 用户协议和隐私政策
     */
    private LinearLayout yhxyLayout,yszcLayout;

    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_setting, null);
        // initView must run before setListener, because setListener calls methods on the fields
        // initView assigns and would throw a NullPointerException if they were still null.
        initView(inflate);
        setListener();
        return inflate;
    }

    private void initView(View inflate) {
        tv_loginout = (TextView) inflate.findViewById(R.id.tv_loginout);
        iv_base_back = (ImageView) inflate.findViewById(R.id.iv_base_back);
        ll_setting_updateinfo = (LinearLayout) inflate.findViewById(R.id.ll_setting_updateinfo);
        ll_help_suggest = (LinearLayout) inflate.findViewById(R.id.ll_help_suggest);
        logOffAccountLayout = inflate.findViewById(R.id.ll_setting_logOffAccount);
        // Hides the account-cancellation row when ActivityUtils reports no login. Its click
        // listener is still attached in setListener.
        if (!ActivityUtils.isLogin(getActivity(),false)){
            logOffAccountLayout.setVisibility(View.GONE);
        }

        pushSwitch = inflate.findViewById(R.id.push_switch);
        // The same stored flag is read again in onClick to decide which way to flip, so this image
        // and the flag start out in agreement.
        boolean isPushEnable = SCpublishHelper.getPushSwitch(context);
        if(isPushEnable){
            pushSwitch.setImageResource(R.drawable.btn_open);
        }else{
            pushSwitch.setImageResource(R.drawable.btn_off);
        }

        boolean isIntelligentInterface = SCpublishHelper.getIntelligentSwitch(context);
        intelligentSwitch = inflate.findViewById(R.id.intelligent_switch);
         if(isIntelligentInterface){
            intelligentSwitch.setImageResource(R.drawable.btn_open);
        }else{
            intelligentSwitch.setImageResource(R.drawable.btn_off);
        }
        boolean isProvinceTrafficInterface = SCpublishHelper.getProvinceTrafficSwitch(context);
        provinceTrafficSwitch = inflate.findViewById(R.id.province_traffic_switch);
        if (isProvinceTrafficInterface) {
            provinceTrafficSwitch.setImageResource(R.drawable.btn_open);
        } else {
            provinceTrafficSwitch.setImageResource(R.drawable.btn_off);
        }
        ll_setting_update = (LinearLayout) inflate.findViewById(R.id.ll_setting_update);
        //清理数据
        tv_data = (TextView) inflate.findViewById(R.id.tv_data);
        ll_cleardata = (LinearLayout) inflate.findViewById(R.id.ll_cleardata);
        // The try/catch keeps a failure inside DataCleanManager from stopping view setup; tv_data
        // then keeps the text from its layout.
        try {
            tv_data.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        yhxyLayout = inflate.findViewById(R.id.yhxy);
        yszcLayout = inflate.findViewById(R.id.yszc);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume from the "isLogin" key, default false, so the logout button
        // follows login changes made while this screen was in the background.
        boolean isLogined = (boolean) SPUtils.getInstance().get("isLogin",false);
        if(isLogined){
            tv_loginout.setVisibility(View.VISIBLE);
        }else{
            tv_loginout.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        ll_setting_updateinfo.setOnClickListener(this);
        ll_setting_update.setOnClickListener(this);
        ll_help_suggest.setOnClickListener(this);
        ll_cleardata.setOnClickListener(this);
        logOffAccountLayout.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
        tv_loginout.setOnClickListener(this);
        intelligentSwitch.setOnClickListener(this);
        pushSwitch.setOnClickListener(this);
        provinceTrafficSwitch.setOnClickListener(this);
        yhxyLayout.setOnClickListener(this);
        yszcLayout.setOnClickListener(this);
    }

    /**
     * Creates the fragment and assigns type directly on the new instance.
     */
    public static SettingFragment getInstance(String type){
        SettingFragment fragment = new SettingFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns before any branch runs when FastDoubleUtils treats the tap as a rapid repeat, so
        // a quick double tap on a toggle flips it once, not twice.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        // Logout shows a toast, calls SCpublishHelper.report, clears the session through
        // LoginUtils.logout, and then closes the host activity.
        if (id == R.id.tv_loginout) {//退出登录

            Toast.makeText(getActivity(), "已退出登录！", Toast.LENGTH_SHORT).show();
            SCpublishHelper.report();

            LoginUtils.logout();
            getActivity().finish();

        } else if (id == R.id.iv_base_back) {//返回按钮
            getActivity().finish();

        } else if (id == R.id.ll_setting_updateinfo) {//修改资料

            // Opens the info-editing screen only when ActivityUtils.isLogin reports a logged-in
            // user.
            if (ActivityUtils.isLogin(getActivity())) {
                ActivityUtils.startUpdateInfoActivity(getActivity());
            }
        //清理数据
        } else if (id == R.id.ll_cleardata) {
            try {
                // After clearing, the size is computed again rather than set to zero, so the label
                // shows whatever DataCleanManager still counts.
                DataCleanManager.clearAllCache(getActivity());
                tv_data.setText(DataCleanManager.getTotalCacheSize(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.push_switch) {
            // The stored flag, not the image, decides the direction. If push is on, it is turned
            // off at PushManager, the flag is saved as false and btn_off is shown; otherwise the
            // opposite happens.
            boolean isPushEnable = SCpublishHelper.getPushSwitch(  context);
            if(isPushEnable){
                PushManager.getInstance().turnOffPush(context);
                SCpublishHelper.setPushSwitch( context, false);
                pushSwitch.setImageResource( R.drawable.btn_off);
            }else{
                PushManager.getInstance().turnOnPush(context);
                SCpublishHelper.setPushSwitch( context, true);
                pushSwitch.setImageResource( R.drawable.btn_open);
            }
        } else if (id == R.id.province_traffic_switch) {
            // Same flip pattern as the push toggle, but only the stored flag and the image change.
            boolean isOn = SCpublishHelper.getProvinceTrafficSwitch(context);
            if(isOn){
                SCpublishHelper.setProvinceTrafficSwitch(context, false);
                provinceTrafficSwitch.setImageResource( R.drawable.btn_off);
            }else{
                SCpublishHelper.setProvinceTrafficSwitch(context, true);
                provinceTrafficSwitch.setImageResource( R.drawable.btn_open);
            }
        } else if (id == R.id.intelligent_switch) {
            // Turning this off also clears the smart interface on the server, but only when the
            // stored smart interface type is nonzero. Turning it on only stores the flag and
            // updates the image.
            boolean isIntelligentEnable = SCpublishHelper.getIntelligentSwitch(context);
            if (isIntelligentEnable) {
                intelligentSwitch.setImageResource(R.drawable.btn_off);
                SCpublishHelper.setIntelligentSwitch(context, false);
                int interface_type = SCpublishHelper.getSmartInterface(context);
                if (interface_type != 0) {
                    clearSmartInterface();
                }
            } else {
                SCpublishHelper.setIntelligentSwitch(context, true);
                intelligentSwitch.setImageResource(R.drawable.btn_open);
            }
        } else if (id == R.id.ll_setting_update) {//检查更新
            checkVersion();

        } else if (id == R.id.yhxy) {
            SkipUtils.browseUserAgreement(getContext());
        } else if (id == R.id.yszc) {
            SkipUtils.browsePrivacyPolicy(getContext());

        } else if (id == R.id.ll_help_suggest) {
            // Feedback needs a login: hasLogin decides whether FeedbackActivity opens or the login
            // flow starts.
            if (ActivityUtils.hasLogin(getContext())) {
                startActivity(new Intent(getContext(), FeedbackActivity.class));
            }else {
                ActivityUtils.gotoLogin(getContext());
            }

        } else if (id == R.id.ll_setting_logOffAccount) {//注销
            // The account is cancelled only after the user confirms in this prompt.
            showLogOffAccountPrompt();
        }
    }

    /**
     * 注销提示
     */
    private void showLogOffAccountPrompt(){
        // The positive button dismisses the dialog and calls logOffAccount; the negative button
        // only dismisses it. setCancelable(true) also lets the back key close the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("注销账号")
                .setCancelable(true)
                .setMessage("确认需要注销账号，账号一经注销，将无法恢复")
                .setPositiveButton("确认", (di, i) -> {
                    di.dismiss();
                    logOffAccount();
                })
                .setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                })
                .show();
    }

    /**
     * 注销
     */
    private void logOffAccount(){
        showProgressDialog("注销中...",false);
        String uuid=ToolsUtils.getUUID(context);
        String userid= ToolsUtils.getUid();
        String clientversion=ToolsUtils.getClientVersion(context);
        // Starts from the getParams(0) map and adds uid, uuid, client version and a fixed platform
        // value of "2"; each put replaces any entry with the same key in that map.
        Map<String, String> params = getParams(0);
        params.put("uid",userid);
        params.put("uuid",uuid);
        params.put("platform","2");
        params.put("clientversion",clientversion);
        Observable<HttpResult> observable = Api.getInstance().logOffAccount(params);
        DisposableObserver<HttpResult> disposableObserver = new DisposableObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                try {
                    // isBreturn marks success on the server. Success ends the session the same way
                    // as local logout; failure shows the server's errorinfo text.
                    if (httpResult.isBreturn()) {
                        hideProgressDialog();
                        AppUtils.showShort(getActivity(), "注销成功");
                        LoginUtils.logout();
                        getActivity().finish();
                    } else {
                        AppUtils.showShort(getActivity(), "注销失败：" + httpResult.getErrorinfo());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // getActivity returns null once the fragment is detached, so the dialog and toast
                // are skipped in that case.
                if (getActivity() != null) {
                    hideProgressDialog();
                    AppUtils.showShort(getActivity(),"注销失败");
                }
            }

            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    hideProgressDialog();
                }
            }
        };

        registerDisposable();
        RxManager.toSubscribe(observable, disposableObserver);
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Sends only the base getParams(0) map.
        Observable<HttpResult<SoftUpdate>> observable = Api.getInstance().checkVersion(getParams(0));
        DisposableObserver<HttpResult<SoftUpdate>> disposableObserver = new DisposableObserver<HttpResult<SoftUpdate>>() {
            @Override
            public void onNext(HttpResult<SoftUpdate> httpResult) {
                try {
                    // A non-success result and a null data payload both produce the same
                    // up-to-date toast.
                    if (httpResult.isBreturn()) {
                        SoftUpdate jsonContent = httpResult.getData();
                        if (jsonContent != null) {
                            // A forceflag of "1" makes the dialog non-cancelable and gives the
                            // negative button a null label, which leaves no cancel button, so
                            // confirming is the only choice.
                            boolean forceUpdate = "1".equals(jsonContent.getForceflag());
                            //需要更新
                            new AlertDialog.Builder(getContext())
                                    .setTitle("应用更新")
                                    .setCancelable(!forceUpdate)
                                    .setMessage("四川发布出新版了：\n" + jsonContent.getDetail())
                                    .setCancelable(!forceUpdate)
                                    .setPositiveButton("确认", (di, i) -> {
                                        di.dismiss();
                                        //申请存储访问权限
                                        requestAccessFilePermission(jsonContent);
                                    })
                                    .setNegativeButton(forceUpdate ? null : "取消", (di, i) -> {
                                        di.dismiss();
                                    })
                                    .show();
                        }else {
                            AppUtils.showShort(getActivity(), "已经是最新版本！");
                        }
                    }else {
                        AppUtils.showShort(getActivity(), "已经是最新版本！");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable();
        RxManager.toSubscribe(observable, disposableObserver);
    }

    /**
     * 存储权限申请
     */
    private void requestAccessFilePermission(SoftUpdate jsonContent) {
        // The download dialog opens only if every requested permission was granted; otherwise the
        // callback does nothing, and the update is offered again at the next check.
        PermissionUtils.requestAccessFilePermission(this,(isAllGranted, permissions, deniedPermissions) -> {
            if (isAllGranted){
                //更新
                DownloadDialog downloadDialog = new DownloadDialog(getContext(), jsonContent);
                downloadDialog.show();
            }
        });
    }

    /**
     * 关闭智能接口
     */
    public void clearSmartInterface(){
        // On success the stored smart interface type is reset to 0, so turning the intelligent
        // switch off later does not call this method again.
        OnNextListener subscriberOnNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isSuccess()) {
                    SCpublishHelper.setSmartInterface(context,0);
                }
            }
        };

        // Uses the public parameters from ToolsUtils rather than getParams(0), which the other
        // requests use.
        Map<String, String> params = ToolsUtils.obtainPublicParams();
        registerDisposable(new NoProgressSubscriber<HttpResult>(subscriberOnNextListener));
        Observable<HttpResult> observable = Api.getInstance().clearSmartinterface(params);
        RxManager.toSubscribe(observable,new NoProgressSubscriber<HttpResult>(subscriberOnNextListener));
    }

}
