/*
 * Shows a screen with a back button and sends one request for the popular feed each time its view
 * is created. The response is checked only for failure, which is shown as a long toast with the
 * server's errorinfo. getParams sends a fixed type "2" and the page, then adds the base fragment's
 * parameters.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.PopularAdaper;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class PopularFragment extends BaseNetFragment implements View.OnClickListener {
    private ImageView iv_base_back;
    private PopularAdaper adapter;
    private String type;
    /**
     * Sent as the page parameter by getParams.
     */
    private int page=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popular, null);
        initView(view);
        setListener();
        getData();
        return view;
    }

    private void getData() {
        final OnNextListener<HttpResult> listener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult data) {

                // Only a failed result is acted on; a successful one changes nothing on screen.
                if (!data.isBreturn()){
                    Toast.makeText(getActivity(), data.errorinfo, Toast.LENGTH_LONG).show();
                }

                }

        };

        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        // The 0 passed here reaches the base getParams; the request's "type" value is still the
        // fixed "2".
        Observable<HttpResult<NewsListV2Vo>> observable = Api.getInstance().popular(getParams(0));
        RxManager.toSubscribe(observable, subscriber);

    }

    /**
     * The type field is set on the new instance directly rather than through fragment arguments.
     */
    public static PopularFragment getInstance(String type) {
        PopularFragment popularFragment = new PopularFragment();
        popularFragment.type = type;
        return popularFragment;
    }

    private void initView(View view) {
        iv_base_back = view.findViewById(R.id.iv_base_back);
    }

    private void setListener() {
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastDoubleUtils reports a rapid repeated click, so the host is
        // finished only once.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }
        //Fragment里面要使用getActivity()
        switch (v.getId()) {
            case R.id.iv_base_back:
                getActivity().finish();
                break;
        }
    }
    @Override
    public Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("page", page + "");
        // putAll runs last, so a base parameter with the key "type" or "page" replaces the value
        // set above.
        params.putAll(super.getParams(type));
        return params;
    }
}
