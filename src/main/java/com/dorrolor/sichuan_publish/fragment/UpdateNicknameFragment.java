/*
 * Screen fragment that lets the user change their nickname. onCreateView inflates the layout and
 * wires the save and back buttons to onClick. Save rejects an empty field; otherwise setNickname
 * sends the edited text, built by getParams, to the update-nickname endpoint through an Rx
 * subscriber registered with the base fragment. On success the nickname is cached in SPUtils. If
 * the profile is not yet flagged complete, integralGet then requests a fixed 20-point award, and
 * the host activity is finished without waiting for that second reply.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.sichuan_publish.R;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

public class UpdateNicknameFragment extends BaseNetFragment implements View.OnClickListener{
    private TextView tv_userinfo_save;
    private EditText et_nickname;
    private ImageView iv_base_back;
    private String type;

    /**
     * Sets type on the instance directly rather than through a Bundle, so a fragment rebuilt by
     * the system through its default constructor has type null.
     */
    public static UpdateNicknameFragment getInstance(String stype) {
        UpdateNicknameFragment loginFragment = new UpdateNicknameFragment();
        loginFragment.type=stype;
        return loginFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_update_nickname, null);
        initView(view);
        setOnclick();
        return view;
    }

    private void initView(View view) {
        tv_userinfo_save = (TextView) view.findViewById(R.id.tv_userinfo_save);
        et_nickname = (EditText)view.findViewById(R.id.et_nickname);
        iv_base_back = (ImageView)view.findViewById(R.id.iv_base_back);
    }

    private void setOnclick() {
        tv_userinfo_save.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
    }

    /**
     * The caller's type goes straight to the base getParams. Base entries are added after
     * nickname, so a base key also named nickname would replace the edited text.
     */
    @Override
    public Map<String, String> getParams(int type) {
        Map<String,String> params = new HashMap<>() ;
        params.put("nickname", et_nickname.getText().toString()) ;
        params.putAll(super.getParams(type));
        return params ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_userinfo_save:
                String nickname = et_nickname.getText().toString();
                // getText().toString() does not return null here, so this only rejects an empty
                // field; a name of just spaces passes and is sent as typed.
                if (nickname == null || "".equals(nickname)) {
                    AppUtils.showShort(getActivity(), "昵称不能为空！");
                } else {
                    setNickname();
                }
                break;
            case R.id.iv_base_back:
                getActivity().finish();
                break;
        }
    }

    private void setNickname() {
        // Runs on the server reply. isBreturn picks the success branch; otherwise the server's
        // errorinfo is shown as a toast and the screen stays open for another try.
        OnNextListener<HttpResult> listener = result -> {
            if (result.isBreturn()) {
                // The field is read again when the reply arrives rather than reusing the text
                // checked in onClick, so any edit made while the request was pending is what gets
                // cached.
                SPUtils.getInstance().put("nickName", et_nickname.getText().toString());
                AppUtils.showShort(getActivity(), "修改成功");
                // Once integralGet succeeds it saves the complete flag, so later nickname saves
                // skip the award request.
                Boolean isComplete = SPUtils.isCompleteInfo();
                if(!isComplete){
                    integralGet();
                }
                getActivity().finish();
            } else {
                AppUtils.showShort(getActivity(), result.getErrorinfo());
            }
            return;
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        // Registered with the base fragment before subscribing, so the base fragment holds this
        // subscription alongside its others.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().updateNickname(getParams(1)), subscriber);
    }
    private void integralGet() {
        // A successful reply records today's date as yyyy-MM-dd, the complete flag and a count of
        // 20, matching the integral value sent by getIntegralGetParams. The errorinfo toast
        // appears only when isSuccess is also true.
        OnNextListener<HttpResult> listener = result -> {
            if (result.isBreturn()) {
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(),"yyyy-MM-dd"));
                SPUtils.saveCompleteInfo(true);
                SPUtils.saveTodayGetIntegralCount(20);
                if(result.isSuccess()){
                    ToastUtil.showToast(result.getErrorinfo());
                }
            }
            return;
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), subscriber);
    }
    /**
     * Builds the fixed award request: integral 20 and integralCategory 3, plus the base parameters
     * for type 0. Unlike getParams, it carries no nickname.
     */
    public Map<String, String> getIntegralGetParams() {

        Map<String,String> params = new HashMap<>() ;
        params.put("integral", "20") ;
        params.put("integralCategory", "3") ;
        params.putAll(super.getParams(0));
        return params ;
    }
}
