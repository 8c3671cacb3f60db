/*
 * Lets a logged-in user type feedback and post it. Visitors who are not logged in are sent to
 * login and the screen finishes before any listener is attached. A post click with text locks the
 * input and the button, then calls requestNet, which builds a signed parameter map and subscribes
 * to Api.feedback. Success shows a toast and closes the screen, while a false result or an error
 * unlocks the controls for another try.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BarCompatOneActivity {
    private ImageView iv_back;

    private EditText editText1;

    private Button tv_post;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initViews();
        // initViews runs first so the fields exist, but listeners are added only after the login
        // check passes.
        if (!ActivityUtils.hasLogin(this)) {
            ActivityUtils.gotoLogin(this);
            finish();
            return;
        }
        addListeners();

    }

    public void initViews() {
        editText1 = (EditText) findViewById(R.id.editText1);
        tv_post = (Button) findViewById(R.id.tv_post);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * 请求网络数据
     */
    public void requestNet() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // times is sent both raw and inside the sign hash, so both must come from this single
            // reading.
            long times = System.currentTimeMillis();
            String uid = ToolsUtils.getUid();
            params.put("times", "" + times);
            params.put("uid", uid);
            // Decoding as UTF-8 declares UnsupportedEncodingException, which is the exception the
            // surrounding try catches.
            params.put("detail", new String(editText1.getText().toString().getBytes(), "UTF-8"));
            params.put("clent", "2");
            params.put("sign", HttpUrl.md5(times + "$" + HttpUrl.KEY));
            params.put("customerId", "scfb");//客户编码

            Observable observable = Api.getInstance().feedback(params);
            OnNextListener listener = (OnNextListener<HttpResult>) result -> {
                // A false isBreturn keeps the screen open and unlocks the text and button so the
                // user can edit and resend.
                if (result.isBreturn()) {
                    toast("提交成功");
                    finish();
                } else {
                    tv_post.setEnabled(true);
                    editText1.setEnabled(true);
                }
            };
            NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<Object>>(listener) {
                @Override
                public void onError(Throwable e) {
                    // Errors unlock the controls too, before the base subscriber's own error
                    // handling runs.
                    tv_post.setEnabled(true);
                    editText1.setEnabled(true);
                    super.onError(e);
                }
            };
            registerDisposable(subscriber);
            RxManager.toSubscribe(observable, subscriber);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
    }

    public void addListeners() {
        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected with a toast; whitespace-only text passes
                // TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(editText1.getText().toString())) {
                    toast("请输入内容");
                } else {
                    // Locking both controls blocks a second submit while the request is pending.
                    // Success finishes the screen and failure unlocks them.
                    editText1.setEnabled(false);
                    tv_post.setEnabled(false);
                    requestNet();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
