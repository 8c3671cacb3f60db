/*
 * Drives the login form: it collects a mobile number and password, requires the agreement checkbox
 * to be ticked, and sends either a password login or a WeChat authorization request. onCreateView
 * builds the view and also creates and registers the WeChat API handle that later clicks rely on.
 * A single onClick dispatches every control by view id. A successful password login stores the
 * user's profile through SPUtils, reports through SCpublishHelper, starts a points request and
 * finishes the host activity. A failed one shows the server's error text.
 */
package com.dorrolor.sichuan_publish.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.api.ApiService;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SmartVo;
import com.dorrolor.app.base.bean.UserV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.RegiestActivity;
import com.dorrolor.sichuan_publish.person.activity.ResetPasswordActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.mic.etoast2.EToast2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 登录页面
 */
public class LoginFragment extends BaseNetFragment implements View.OnClickListener {
	private static final String TAG = "LoginFragment";
	private ImageView iv_base_back;// 返回
	private TextView tv_goregiest;// 注册并登录
	private TextView tv_resetpwd;
	private EditText et_login_password, et_login_phone;
	private TextView tv_login;
	private ApiService service;
	private boolean isShop;
	private IWXAPI api;
	private TextView tvServicePrivacy;
	private ImageView iv_wxchatlogin;
	private CheckBox mCheckBox;
	private String type;// 注册和登录标示符
	private ImageView showHideImg;
	private TextView tvLoginTerm;

	/**
	 * Sets the fields directly on the new instance; the shown callers pass "login" as the type.
	 */
	public static LoginFragment getInstance(String type, boolean isShop) {
		LoginFragment mRegiistFragment = new LoginFragment();
		mRegiistFragment.type = type;
		mRegiistFragment.isShop = isShop;
		return mRegiistFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		initView(view);
		// The handle is created here, before any click can reach wxChatLogin or the iv_wxchatlogin
		// branch, both of which dereference api.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID",
				true);

		api.registerApp("YOUR_WECHAT_APP_ID");
		return view;
	}

	/**
	 * Stops with a toast when WeChat is not installed; otherwise it sends an authorization request
	 * and returns at once, and no reply is handled in this class.
	 */
	private void wxChatLogin() {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(getActivity(), "未安装微信，请先安装微信",
					Toast.LENGTH_SHORT).show();
			return;
		}

		final SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks WeChat for permission to read the user's profile, not only an
		// identifier.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	/**
	 * Binds the views and routes their clicks to onClick; mCheckBox gets no listener because its
	 * state is only polled before each login attempt.
	 */
	private void initView(View view) {
		mCheckBox = view.findViewById(R.id.check_box);
		tvServicePrivacy = view.findViewById(R.id.login_service_privacy);
		iv_wxchatlogin = view.findViewById(R.id.iv_wxchatlogin);
		iv_base_back = view.findViewById(R.id.iv_base_back);
		et_login_password = view.findViewById(R.id.et_login_password);
		et_login_phone = view.findViewById(R.id.et_login_phone);
		tv_login = view.findViewById(R.id.tv_login);
		tv_goregiest = view.findViewById(R.id.tv_goregiest);
		tv_resetpwd = view.findViewById(R.id.tv_resetpwd);
		tvLoginTerm = view.findViewById(R.id.login_service_term);
		showHideImg = view.findViewById(R.id.show_hide_pwd);

		tvServicePrivacy.setOnClickListener(this);
		iv_base_back.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_goregiest.setOnClickListener(this);
		tv_resetpwd.setOnClickListener(this);
		iv_wxchatlogin.setOnClickListener(this);
		showHideImg.setOnClickListener(this);
		tvLoginTerm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_service_privacy) {
			SkipUtils.browsePrivacyPolicy(getActivity());
		} else if (id == R.id.iv_base_back) {
			getActivity().finish();
		} else if (id == R.id.iv_wxchatlogin) {
			// Both login paths stop here and show the consent dialog until the agreement box is
			// ticked.
			if (!mCheckBox.isChecked()){
				showMentionDialog();
				return;
			}
			wxChatLogin();
			// wxChatLogin has already returned early without WeChat; this second check closes the
			// activity only when a request was actually sent, and otherwise leaves the user on the
			// form.
			if (api.isWXAppInstalled()) {
				getActivity().finish();
			}
		} else if (id == R.id.tv_login) {
			if (!mCheckBox.isChecked()){
				showMentionDialog();
				return;
			}
			// The phone is checked before the password, so with both empty only the account
			// message shows; TextUtils.isEmpty tests length only, so input made of spaces passes.
			if (!TextUtils.isEmpty(et_login_phone.getText().toString())) {
				if (!TextUtils.isEmpty(et_login_password.getText().toString())) {
					login();
				} else {
					AppUtils.showShort(getContext(), "密码不能为空");
				}
			} else {
				AppUtils.showShort(getContext(), "账号不能为空");
			}
		} else if (id == R.id.tv_goregiest) {
			Intent intent = new Intent(getActivity(), RegiestActivity.class);
			// Passes an isComefromLogin flag of true to the registration activity; this screen
			// stays on the stack beneath it.
			intent.putExtra("isComefromLogin", true);
			startActivity(intent);
		} else if (id == R.id.tv_resetpwd) {
			Intent intent1 = new Intent(getActivity(),
					ResetPasswordActivity.class);
			startActivity(intent1);
		} else if (id == R.id.show_hide_pwd) {
			// The identity test works because both methods are singletons from getInstance; any
			// other state, including a password field's initial one, counts as hidden, so the
			// first tap reveals the text.
			if (et_login_password.getTransformationMethod() == HideReturnsTransformationMethod
					.getInstance()) {
				et_login_password
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				showHideImg.setImageDrawable(getResources().getDrawable(
						R.drawable.hide_pwd));

			} else {
				et_login_password
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				showHideImg.setImageDrawable(getResources().getDrawable(
						R.drawable.show_pwd));
			}
			// 切换后把光标移到末尾
			Spannable spanText = et_login_password.getText();
			if (spanText != null) {
				Selection.setSelection(spanText, spanText.length());
			}
		} else if (id == R.id.login_service_term) {
			SkipUtils.browseTermOfService(getContext());
		}
	}

	/**
	 *  显示提示对话框
	 */
	private void showMentionDialog() {
		// Both cancel and the button only dismiss; the box is not ticked for the user, who must
		// check it themselves.
		new AlertDialog.Builder(getActivity())
				.setTitle("提示")
				.setMessage("登陆前，您需要先阅读并同意四川发布的隐私政策和服务条款。")
				.setCancelable(true)
				.setOnCancelListener((dialogInterface) -> dialogInterface.dismiss())
				.setPositiveButton("确定", (dialogInterface, i) -> dialogInterface.dismiss())
				.show();
	}

	/**
	 * Posts the form fields from getParams(0); on success it writes the profile into the SPUtils
	 * keys isLogin, nickName, headPic, userId, sex and mobile before reporting and closing the
	 * screen.
	 */
	private void login() {
		NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
					@Override
					public void onNext(HttpResult result) {
						if (result.isBreturn()) {
							Toast.makeText(getActivity(), "登录成功",
									Toast.LENGTH_SHORT).show();
							// The cast assumes a successful login result carries a UserV2Vo
							// payload.
							UserV2Vo response = (UserV2Vo) result.getData();

							SPUtils.getInstance().put("isLogin", true);

							SPUtils.getInstance().put("nickName",
									response.getNickname());
							SPUtils.getInstance().put("headPic",
									response.getHeadpic());
							SPUtils.getInstance().put("userId",
									response.getId());
							SPUtils.getInstance().put("sex",
									response.getSex());
							SPUtils.getInstance().put("mobile",
									response.getMobile());
							SCpublishHelper.report();

							// integralGet only starts its request, and finish runs right after
							// without waiting for the reply.
							integralGet();
							getActivity().finish();
						} else {
							EToast2.makeText(getActivity(),
									result.getErrorinfo(), Toast.LENGTH_LONG)
									.show();
						}
					}
				});
		registerDisposable(subscriber);
		RxManager.toSubscribe(Api.getInstance().login(getParams(0)), subscriber);
	}

	/**
	 * Sends the same login parameters; on success it only marks the user as logged in, reports and
	 * finishes, and stores no profile fields.
	 */
	private void getSmartSet() {
		NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
					@Override
					public void onNext(HttpResult result) {
						if (result.isBreturn()) {
							SmartVo smartVo = (SmartVo) result.getData();
							SPUtils.getInstance().put("isLogin", true);
							SCpublishHelper.report();
							getActivity().finish();
						}
					}
				});
		registerDisposable(subscriber);
		RxManager.toSubscribe(Api.getInstance().getSmartSet(getParams(0)), subscriber);
	}

	@Override
	public Map<String, String> getParams(int method) {// 登录
		Map<String, String> params = new HashMap<>();
		params.put("mobile", et_login_phone.getText().toString());
		params.put("password", et_login_password.getText().toString());
		params.putAll(super.getParams(method));
		return params;
	}

	/**
	 * Requests points for this login. When breturn is true, it stores today's device date as
	 * yyyy-MM-dd and sets the login-reward flag. Only an isSuccess result also records a count of
	 * 5 and shows the server message. Exceptions inside onNext are printed and swallowed.
	 */
	private void integralGet() {
		DisposableObserver<HttpResult> disposableObseerver = new DisposableObserver<HttpResult>() {

			@Override
			public void onComplete() {
				hideProgressDialog();
			}

			@Override
			public void onError(Throwable e) {
				// Network errors are only logged; the profile data already written by login stays
				// in place.
				e.printStackTrace();
				Log.e(TAG, "网络异常");
			}

			@Override
			public void onNext(HttpResult result) {
				try {
					if (result.isBreturn()) {
						if (result.isSuccess()) {
							SPUtils.saveLoginDate(TimeUtils
									.getDateFormatStr(
											System.currentTimeMillis(),
											"yyyy-MM-dd"));
							SPUtils.saveLoginGetIntegral(true);
							// 5 matches the integral value sent in getIntegralGetParams.
							int integralCount = 5;

							SPUtils.saveTodayGetIntegralCount(integralCount);
							ToastUtil.showToast(result.getErrorinfo());
						} else {
							SPUtils.saveLoginDate(TimeUtils
									.getDateFormatStr(
											System.currentTimeMillis(),
											"yyyy-MM-dd"));
							SPUtils.saveLoginGetIntegral(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		registerDisposable(disposableObseerver);
		RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), disposableObseerver);

	}

	/**
	 * 积分获取
	 * @return
	 */
	public Map<String, String> getIntegralGetParams() {
		// Both values are fixed strings; the base parameters go in last and win on any shared key.
		Map<String, String> params = new HashMap<>();
		params.put("integral", "5");
		params.put("integralCategory", "6");
		params.putAll(super.getParams(0));
		return params;
	}
}
