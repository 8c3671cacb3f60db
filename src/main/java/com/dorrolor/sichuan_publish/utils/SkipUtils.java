/*
 * Opens the app's legal pages in WebActivity and launches a WeChat mini program. Each browse
 * method passes a fixed URL and title pair to WebActivity.start. startupMiniProgram checks that
 * WeChat is installed before sending a launch request, and shows a toast otherwise.
 */
package com.dorrolor.sichuan_publish.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SkipUtils {

	//条款相关
	public static final String TERM_OF_SERVICE_URL = "http://web.example/agreement.html";
	/**
	 * Each URL constant is paired with the title WebActivity shows for that page.
	 */
	public static final String TERM_OF_SERVICE_TITLE = "服务条款";

	public static final String USER_AGREEMENT_URL = "http://web.example/privacy-policy/agreement.html";
	public static final String USER_AGREEMENT_TITLE = "用户协议";

	public static final String PRIVACY_POLICY_URL = "http://web.example/privacy-policy/privacy.html";
	public static final String PRIVACY_POLICY_TITLE = "隐私政策";

	/**
	 * 浏览服务条款
	 *
	 * @param context 跳转页面
	 */
	public static void browseTermOfService(Context context) {
		WebActivity.start(context, SkipUtils.TERM_OF_SERVICE_URL,SkipUtils.TERM_OF_SERVICE_TITLE);
	}

	/**
	 * 浏览用户协议
	 * @param context 跳转页面
	 */
	public static void browseUserAgreement(Context context) {
		WebActivity.start(context, USER_AGREEMENT_URL,USER_AGREEMENT_TITLE);
	}

	/**
	 * 浏览隐私政策
	 * @param context 跳转页面
	 */
	public static void browsePrivacyPolicy(Context context) {
		WebActivity.start(context, PRIVACY_POLICY_URL,PRIVACY_POLICY_TITLE);
	}


	/**
	 * 跳转小程序
	 *
	 * @param context 跳转页面
	 */
	public static void startupMiniProgram(Context context) {
		String appId = "YOUR_WECHAT_APP_ID";
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		// The request is built and sent only when WeChat is installed. Otherwise only the toast
		// appears and no request is made.
		if(api.isWXAppInstalled()){
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
			// This path opens the mini program's index page. Leaving it empty would open the home
			// page.
			req.path = "pages/index/index";   // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
			// The release type opens the published build, not the development or trial build.
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
			api.sendReq(req);
		}else {
			Toast.makeText(context,"请先安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
