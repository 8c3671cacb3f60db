/*
 * Registration screen that collects a phone number, an SMS verification code and a password, asks
 * the server to send the code, submits the registration and then requests a points award for the
 * new account. The phone field's watcher enables the get-code button only at 11 characters, and a
 * successful code request starts TimeCount, which disables and relabels that button for 60
 * seconds. Registration is gated by the agreement checkbox, non-empty fields and
 * LoginUtils.checkPassword. getParams builds both request bodies and merges the base fragment's
 * parameters into them. After a successful registration, integralGet runs and the host activity
 * either finishes or opens LoginActivity.
 */
package com.dorrolor.sichuan_publish.login.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UserV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.utils.LoginUtils;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.mic.etoast2.EToast2;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * Handles every clickable view itself through onClick, dispatching on the view id.
 */
public class RegiestFragment extends BaseNetFragment implements View.OnClickListener {
    private ImageView iv_base_back;
    private EditText et_regiest_code;
    private EditText et_regiest_password;
    private EditText et_regiest_phone;
    private TextView tv_getcode;
    private TextView tv_gologin;
    private TextView tv_regiest;
    private TimeCount timeCount;
    //隐私策略
    private TextView servicePrivacy;
    //服务条款
    private TextView serviceDetail;
    //复选框
    private CheckBox mCheckBox;
    //密码规则
    private TextView passwordRule;

    private String type;


    /**
     * Stores the type argument directly on the new instance rather than passing it through an
     * arguments Bundle.
     */
    public static RegiestFragment getInstance(String type) {
        RegiestFragment registFragment = new RegiestFragment();
        registFragment.type = type;
        return registFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root view is returned unattached for the container to
        // add.
        View view = inflater.inflate(R.layout.regiest_fragment, null);
        initView(view);
        return view;

    }

    private void initView(View view) {
        mCheckBox = view.findViewById(R.id.check_box);
        servicePrivacy = view.findViewById(R.id.service_privacy);
        passwordRule = view.findViewById(R.id.password_rule);
        passwordRule.setTextColor(Color.rgb(192, 192, 192));
        tv_gologin = view.findViewById(R.id.tv_gologin);
        iv_base_back = view.findViewById(R.id.iv_base_back);
        et_regiest_code = view.findViewById(R.id.et_regiest_code);
        et_regiest_password = view.findViewById(R.id.et_regiest_password);
        et_regiest_phone = view.findViewById(R.id.et_regiest_phone);
        tv_getcode = view.findViewById(R.id.tv_getcode);
        tv_regiest = view.findViewById(R.id.tv_regiest);
        serviceDetail = view.findViewById(R.id.service_detail);
        et_regiest_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                temp = s;
                // Only an exact length of 11 enables the code button, so typing a 12th character
                // disables it again, as does deleting to 10.
                if (temp.length() == 11) {
                    tv_getcode.setEnabled(true);
                } else {
                    tv_getcode.setEnabled(false);
                }
            }
        });

        servicePrivacy.setOnClickListener(this);
        tv_regiest.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
        tv_gologin.setOnClickListener(this);
        serviceDetail.setOnClickListener(this);

        //第一个参数是总时间  第二个参数是自减的间隔  ，单位都是毫秒
        timeCount = new TimeCount(60000, 1000);

    }

    @Override
    public void onClick(View v) {
        // Every branch below needs the activity, so clicks arriving while the fragment is detached
        // are ignored.
        if (null == getActivity()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.service_privacy) {
            //跳转到隐私策略链接
            SkipUtils.browsePrivacyPolicy(getActivity());
        } else if (id == R.id.tv_gologin) {
            // Finishing first still lets this activity start LoginActivity, and the slide
            // transition is applied after startActivity so that it affects this switch.
            getActivity().finish();
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (id == R.id.tv_getcode) {
            getCode();
        } else if (id == R.id.iv_base_back) {
            getActivity().finish();
        } else if (id == R.id.tv_regiest) {
            // The agreement check comes before any field check, so while the box is unticked only
            // the dialog appears, whatever the fields hold.
            if (!mCheckBox.isChecked()){
                //弹出提示框
                showMentionDialog();
                return;
            }
            if (!TextUtils.isEmpty(et_regiest_phone.getText().toString())) {
                if (!TextUtils.isEmpty(et_regiest_code.getText().toString())) {
                    if (!TextUtils.isEmpty(et_regiest_password.getText().toString())) {

                        // Reached only when phone, code and password are all non-empty, checked in
                        // that order with one toast for the first empty field; the rule hint turns
                        // grey on a valid password and red on an invalid one.
                        if (LoginUtils.checkPassword(et_regiest_password.getText().toString())) {
                            //密码规则没有提示符显示，灰色
                            passwordRule.setTextColor(Color.rgb(192, 192, 192));
                            regiest();
                        } else {
                            //密码不合规则，显示红色规则提示
                            passwordRule.setTextColor(Color.rgb(255, 0, 0));
                        }
                    } else {
                        AppUtils.showShort(getActivity(), "请先输入密码");
                    }
                } else {
                    AppUtils.showShort(getActivity(), "请先输入验证码");
                }
            } else {
                AppUtils.showShort(getActivity(), "请先输入手机号");
            }
        } else if (id == R.id.service_detail) {
            SkipUtils.browseTermOfService(getContext());
        }
    }

    //显示提示框
    private void showMentionDialog() {
        // Cancelling and pressing the button both just dismiss the dialog, and the user stays on
        // the form.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("登陆前，您需要先阅读并同意四川发布的隐私政策和服务条款。")
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult user) {
                // When breturn is true the countdown starts; otherwise the server's errorinfo is
                // shown in a long toast and the button stays usable.
                if (user.breturn) {
                    AppUtils.showShort(getActivity(), "验证码已发送至:" + et_regiest_phone.getText().toString());
                    timeCount.start();
                } else {
                    EToast2.makeText(getActivity(), user.errorinfo, Toast.LENGTH_LONG).show();
                }
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        // Registered with the base fragment, as every request in this class is, before the
        // subscription starts.
        registerDisposable(subscriber);
        // Index 1 selects the signed code-request parameters in getParams.
        RxManager.toSubscribe(Api.getInstance().getCode(getParams(1)), subscriber);
    }

    private void regiest() {
        OnNextListener<HttpResult<UserV2Vo>> onNextListener = new OnNextListener<HttpResult<UserV2Vo>>() {
            @Override
            public void onNext(HttpResult<UserV2Vo> result) {
                if (result.breturn) {
                    // The returned user's id is used as the uid for the points request.
                    UserV2Vo user = result.getData();
                    AppUtils.showShort(getActivity(), "注册成功");
                    //积分
                    integralGet(user);

                    // A true isComefromLogin extra means a login screen already exists underneath,
                    // so finishing returns to it; otherwise LoginActivity is started before this
                    // one closes.
                    if (getActivity().getIntent().getBooleanExtra("isComefromLogin", false)) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    // A failed registration leaves the user on the form with the server's
                    // errorinfo as a toast.
                    AppUtils.showShort(getActivity(), result.errorinfo);
                }
            }
        };
        NoProgressSubscriber<HttpResult<UserV2Vo>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().regiest(getParams(0)), subscriber);
    }


    @Override
    public Map<String, String> getParams(int index) {
        Map<String, String> map = new HashMap<>();
        if (index == 0) {
            map.put("mobile", et_regiest_phone.getText().toString());
            map.put("password", et_regiest_password.getText().toString());
            map.put("code", et_regiest_code.getText().toString());

        } else {
            map.put("mobile", et_regiest_phone.getText().toString());
            map.put("stype", "1");
            long time = System.currentTimeMillis();
            map.put("times", String.valueOf(time));
            map.put("sign", HttpUrl.md5(et_regiest_phone.getText().toString() + "$" + time + "$" + HttpUrl.KEY));
        }
        // Base parameters are added last, so any base key with the same name overwrites the
        // entries above.
        map.putAll(super.getParams(index));
        return map;
    }

    /**
     * Built with 60000 ms in total and 1000 ms steps, so it ticks about once a second for a
     * minute.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tv_getcode.setEnabled(false);
            // Integer division floors the seconds: 59400 ms remaining shows "59秒后重新获取", and 999 ms
            // shows 0.
            tv_getcode.setText(l / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button once the minute ends.
            tv_getcode.setText("重新获取");
            tv_getcode.setEnabled(true);
        }
    }

    /**
     * 注册赠送积分
     * @param user
     */
    private void integralGet(UserV2Vo user) {
        OnNextListener<HttpResult> nextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // Only a true breturn saves today's date in yyyy-MM-dd form and a count of 50 for
                // this user id; the toast also needs isSuccess.
                if (httpResult.isBreturn()){
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                    SPUtils.saveTodayGetIntegralCount(50, user.getId());
                    //成功领取提示
                    if (httpResult.isSuccess()){
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    }


                }

            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(nextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams(user.getId())), subscriber);

    }

    /**
     * Builds the points request: 50 points in category 4, with the base parameters for index 0
     * merged in.
     */
    public Map<String, String> getIntegralGetParams(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("integral", "50");

        map.put("integralCategory", "4");
        map.putAll(super.getParams(0));
        // Put after the base parameters, so this uid wins over any uid they hold; callers pass the
        // user id here, not a token.
        map.put("uid", "" + token);
        return map;
    }

}
