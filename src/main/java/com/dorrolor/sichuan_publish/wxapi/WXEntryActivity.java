/*
 * Receives the callbacks that WeChat sends back after a login or share. Each callback goes through
 * the WeChat SDK's handleIntent, which dispatches it to onReq or onResp. A successful login
 * response carries an authorization code, which webLogin sends to the app's backend together with
 * the common parameters and any URL parameters from the launching intent. The returned profile is
 * stored in SPUtils under isLogin, nickName, headPic, userId and sex. getAccessToken and
 * getWXUserInfo chain two direct WeChat API calls that fill the same keys from WeChat's own
 * profile data. Cancels, denials and other error codes show a toast and close the activity.
 */
package com.dorrolor.sichuan_publish.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.api.WxApi;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UserV2Vo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.ProgressSubscriber;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onActivityResult and onNewIntent dereference it, so they rely on
     * onCreate having run first.
     */
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";
    // 微信登录
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    // 微信分享
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    //分享小程序回调
    private static final int RETURN_MSG_TYPE_SAMLL_WEBCAT = 19;

    /**
     * Holds the subscribers added through registerDisposable, which are the ones created in
     * getAccessToken and getWXUserInfo.
     */
    protected CompositeDisposable mCompositeDisposable;


    /**
     * When WeChat passes a non-null message, the app is brought up through its own launcher
     * intent.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        setContentView(R.layout.act_login);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // handleIntent returns false when the intent is not a WeChat callback, and then the
        // activity closes at once. If handleIntent throws, the stack trace is printed and the
        // activity stays open.
        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Passes result data to the SDK so that callbacks arriving this way also reach onReq and
        // onResp.
        api.handleIntent(arg2, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest callback, which getUrlParams reads later. The
        // activity finishes right after the hand-off, whatever the response type.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    public void registerDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void registerDisposable(Disposable... disposable) {
        mCompositeDisposable.addAll(disposable);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are accepted, but no branch acts on them.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Branches first on errCode and, only for ERR_OK, on the response type. For example,
        // ERR_OK with type 1 starts webLogin without finishing here, because webLogin's callback
        // finishes. ERR_OK with a type other than 1, 2 or 19 closes nothing in this method.
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast relies on type 1 being the login response.
                    String code = ((SendAuth.Resp) resp).code;
                    //登录
                    webLogin(code);
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    // Records the completed share in SPUtils under webcatShare before closing.
                    SPUtils.getInstance().put("webcatShare", true);
                    finish();
                } else if (type == RETURN_MSG_TYPE_SAMLL_WEBCAT) {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("测试", "发送取消");
                Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("测试", "发送被拒绝");
                Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
                finish();
                break;
            // Any errCode other than the three named cases gets the same generic toast and closes.
            default:
                Log.i("测试", "发送返回");
                Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    /**
     * 获取openid accessToken值用于后期操作
     *
     * @param code 请求码
     */
    private void getAccessToken(final String code) {
        // An empty body is ignored. A body containing errcode shows its errmsg. Otherwise
        // access_token and openid are passed on to getWXUserInfo.
        OnNextListener<String> onNextListener = json -> {
            if (!json.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("errcode")) {
                        Toast.makeText(WXEntryActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_LONG).show();
                    } else {
                        //3,获取到了accessToken，拿这个去请求UserInfo
                        getWXUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                    }
                } catch (JSONException e) {
                    //TODO 捕获错误
                }
            }
        };
        NoProgressSubscriber noProgressSubscriber = new NoProgressSubscriber<>(onNextListener);
        // Registered in the composite before subscribing, so the subscriber is tracked from the
        // start of the request.
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(WxApi.getInstance().getAccessToken("YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET", code, "authorization_code"), noProgressSubscriber);
    }

    /**
     * 获取用户信息
     */
    private void getWXUserInfo(String accessToken, String openId) {
        // Uses the same error handling as getAccessToken. Only the success path stores the profile
        // and finishes. WeChat's openid becomes userId.
        OnNextListener<String> onNextListener = json -> {
            if (!json.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("errcode")) {
                        Toast.makeText(WXEntryActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_LONG).show();
                    } else {
                        String openid = jsonObject.getString("openid");
                        String nickname = jsonObject.getString("nickname");
                        String headimgurl = jsonObject.getString("headimgurl");
                        String sex = jsonObject.getString("sex");
                        //4,存储用户信息到本地
                        SPUtils.getInstance().put("isLogin", true);
                        SPUtils.getInstance().put("nickName", nickname);
                        SPUtils.getInstance().put("headPic", headimgurl);
                        SPUtils.getInstance().put("userId", openid);
                        SPUtils.getInstance().put("sex", sex);
                        finish();
                    }
                } catch (JSONException e) {

                }
            }
        };

        NoProgressSubscriber noProgressSubscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(WxApi.getInstance().getUserinfo(accessToken, openId), noProgressSubscriber);
    }

    /**
     * 调用登录接口获取userId
     */
    private void webLogin(String code) {
        // If isBreturn is true, the backend's UserV2Vo is saved under the same keys that
        // getWXUserInfo uses. If it is false, a failure message is shown, this screen closes and
        // LoginActivity opens in its place.
        OnNextListener<HttpResult<UserV2Vo>> onNextListener = (HttpResult<UserV2Vo> result) -> {
            if (result.isBreturn()) {
                Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                UserV2Vo userV2Vo = result.getData();
                SPUtils.getInstance().put("isLogin", true);
                SPUtils.getInstance().put("nickName", userV2Vo.getNickname());
                SPUtils.getInstance().put("headPic", userV2Vo.getHeadpic());
                SPUtils.getInstance().put("userId", userV2Vo.getId());
                SPUtils.getInstance().put("sex", userV2Vo.getSex());
                finish();
            } else {
                AppUtils.showShort("登录失败");
                finish();
                Intent intent = new Intent();
                intent.setClass(WXEntryActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        };

        RxManager.toSubscribe(Api.getInstance().byWechat(getParams(code)), new ProgressSubscriber<HttpResult<UserV2Vo>>(onNextListener, this, true));
    }

    public Map<String, String> getParams(String code) {
        // Starts from the common parameters and adds code; code + "" turns a null code into the
        // text "null". URL parameters are added last and override same-named keys. For example, a
        // launching URL that carries code=abc replaces the WeChat code with abc.
        Map<String, String> parameters = ToolsUtils.obtainPublicParams();
        parameters.put("code", code + "");
        parameters.putAll(getUrlParams());
        return parameters;
    }

    public Map<String, String> getUrlParams() {
        // Returns an empty map when there is no intent or no ToolsUtils.URL_PARAMS extra. If
        // parsing throws, the stack trace is printed and the map returned is empty.
        Map<String, String> mapParams = new HashMap<String, String>();
        Intent intent = getIntent();
        if (intent == null) {
            return mapParams;
        } else {
            String params = intent.getStringExtra(ToolsUtils.URL_PARAMS);
            if (params != null) {
                try {
                    mapParams.putAll(ToolsUtils.parseParamsFromUrl(params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mapParams;
        }
    }
}
