/*
 * Lets a user set a new password with a phone number and an SMS code. The get-code button is
 * enabled only while the phone field holds exactly 11 characters. A successful code request starts
 * a 60-second TimeCount, which disables the button, shows the seconds left and re-enables it at
 * the end. Submit needs all three fields filled and a password that LoginUtils.checkPassword
 * accepts, otherwise the rule hint turns red. Both requests build their body in getParams, where
 * the index picks the field set, and a successful reset closes the screen.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 忘记密码：手机号+短信验证码设置新密码
 */
public class ResetPasswordActivity extends BarCompatOneActivity implements View.OnClickListener {

    /**
     * Selectors for getParams: PARAMS_RESET adds code and password, and any other value, such as
     * PARAMS_CODE, builds the code-request fields instead.
     */
    private static final int PARAMS_RESET = 0;
    private static final int PARAMS_CODE = 1;

    private MyActionBar topBar;
    private EditText et_reset_phone;
    private EditText et_reset_code;
    private EditText et_reset_password;
    private TextView tv_reset_getcode;
    private TextView passwordRule;
    private View tv_reset_submit;
    /**
     * Created once and reused for every resend; onDestroy cancels it so no tick touches the button
     * after the screen is gone.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        initViews();
        addListeners();
    }

    private void initViews() {
        topBar = findViewById(R.id.reset_pwd_actionbar);
        et_reset_phone = findViewById(R.id.et_reset_phone);
        et_reset_code = findViewById(R.id.et_reset_code);
        et_reset_password = findViewById(R.id.et_reset_password);
        tv_reset_getcode = findViewById(R.id.tv_reset_getcode);
        passwordRule = findViewById(R.id.password_rule);
        tv_reset_submit = findViewById(R.id.tv_reset_submit);
        // Grey is the normal hint colour: onClick turns it red when a password is rejected and
        // back to grey when one passes.
        passwordRule.setTextColor(Color.rgb(192, 192, 192));
        //第一个参数是总时间  第二个参数是自减的间隔  ，单位都是毫秒
        timeCount = new TimeCount(60000, 1000);
    }

    private void addListeners() {
        topBar.setData(getString(R.string.reset_pwd_title), R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                ResetPasswordActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // 输满11位手机号才能获取验证码
        et_reset_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state also follows pasted or deleted text;
                // only the length is checked, not the characters.
                tv_reset_getcode.setEnabled(s.length() == 11);
            }
        });
        tv_reset_getcode.setOnClickListener(this);
        tv_reset_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset_getcode) {
            getCode();
        } else if (id == R.id.tv_reset_submit) {
            // The checks run in this order and stop at the first empty field, so one tap shows at
            // most one toast.
            if (TextUtils.isEmpty(et_reset_phone.getText().toString())) {
                AppUtils.showShort(this, "请先输入手机号");
                return;
            }
            if (TextUtils.isEmpty(et_reset_code.getText().toString())) {
                AppUtils.showShort(this, "请先输入验证码");
                return;
            }
            if (TextUtils.isEmpty(et_reset_password.getText().toString())) {
                AppUtils.showShort(this, "请先输入新密码");
                return;
            }
            if (LoginUtils.checkPassword(et_reset_password.getText().toString())) {
                passwordRule.setTextColor(Color.rgb(192, 192, 192));
                resetPassword();
            } else {
                //密码不合规则，显示红色规则提示
                passwordRule.setTextColor(Color.rgb(255, 0, 0));
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        OnNextListener<HttpResult> onNextListener = result -> {
            // When the server refuses, its errorinfo is shown and the countdown does not start, so
            // the button can be pressed again at once.
            if (result.breturn) {
                AppUtils.showShort(this, "验证码已发送至:" + et_reset_phone.getText().toString());
                timeCount.start();
            } else {
                AppUtils.showShort(this, result.errorinfo);
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getCode(getParams(PARAMS_CODE)), subscriber);
    }

    /**
     * 重置密码，成功后回到登录页
     */
    private void resetPassword() {
        OnNextListener<HttpResult> onNextListener = result -> {
            if (result.breturn) {
                AppUtils.showShort(this, "密码重置成功");
                // The screen closes only on success; on failure it stays open with the fields kept
                // for another try.
                finish();
            } else {
                AppUtils.showShort(this, result.errorinfo);
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().resetPassword(getParams(PARAMS_RESET)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int index) {
        Map<String, String> map = new HashMap<>();
        // mobile goes into both requests; the branches below add the fields that only one request
        // uses.
        map.put("mobile", et_reset_phone.getText().toString());
        if (index == PARAMS_RESET) {
            map.put("code", et_reset_code.getText().toString());
            map.put("password", et_reset_password.getText().toString());
        } else {
            // stype 1为注册验证码（RegiestFragment），2为找回密码验证码
            map.put("stype", "2");
            // The sign is an MD5 of mobile, this timestamp and HttpUrl.KEY joined by $, so times
            // must hold the same value that was hashed: for mobile M and time T the hashed string
            // is M$T$ followed by the key.
            long time = System.currentTimeMillis();
            map.put("times", String.valueOf(time));
            map.put("sign", HttpUrl.md5(et_reset_phone.getText().toString() + "$" + time + "$" + HttpUrl.KEY));
        }
        // Base-class params are merged last, so any key they share with the ones above replaces
        // the value set here.
        map.putAll(super.getParams(index));
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeCount.cancel();
    }

    /**
     * An inner, non-static class so it can reach tv_reset_getcode; onTick keeps the button
     * disabled for the whole run and onFinish enables it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tv_reset_getcode.setEnabled(false);
            // l is the milliseconds left, so integer division gives whole seconds; for example,
            // 59400 ms shows 59.
            tv_reset_getcode.setText(l / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tv_reset_getcode.setText("重新获取");
            tv_reset_getcode.setEnabled(true);
        }
    }
}
