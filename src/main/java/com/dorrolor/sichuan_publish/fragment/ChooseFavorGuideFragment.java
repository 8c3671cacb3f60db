/*
 * Shows a grid of preference tags fetched from the server for one page number. onAttach reads that
 * page from the "position" argument. onCreateView builds a three-column grid whose adapter shares
 * mList, then sends the request. A successful answer refills mList in place and redraws the grid;
 * a failed answer shows the server's error text in a toast. The subscriber is passed to the base
 * class's registerDisposable.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.PreferenceBean;
import com.dorrolor.app.base.bean.TagV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Preference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class ChooseFavorGuideFragment extends BaseNetFragment {

    private int mPosition;

    /**
     * The adapter is given this same list through setItems, so it is cleared and refilled rather
     * than replaced.
     */
    private List<TagV2Vo> mList = new ArrayList<>();
    RecyclerView mRvContent;


    private MultiTypeAdapter mMultiTypeAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields 0, and with no arguments at all mPosition keeps its field
            // default, which is also 0.
            mPosition = arguments.getInt("position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_choose_favor_guide, container, false);
        mRvContent = inflate.findViewById(R.id.rv_content);
        init();
        getData();
        return inflate;
    }

    private void init() {
        // Three columns, so for example nine tags fill three rows.
        mRvContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Only TagV2Vo items have a binder, and the binder is handed this fragment.
        mMultiTypeAdapter.register(TagV2Vo.class, new ViewBinder_Preference(this));
        mMultiTypeAdapter.setItems(mList);
        mRvContent.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getData() {
        Map<String, String> params = getParams(0);
        // isfirst and page are added on top of the shared parameters from getParams(0). For
        // example, position 2 sends page "2".
        params.put("isfirst","1");
        params.put("page", mPosition + "");
        OnNextListener<HttpResult<PreferenceBean>> onNextListener = result -> {
            if (result.isBreturn()) {
                PreferenceBean dailyHotBean = result.getData();

                // Clearing first makes a repeated load replace the tags instead of appending to
                // them.
                mList.clear();
                mList.addAll(dailyHotBean.getList());

                mMultiTypeAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, result.getErrorinfo(), Toast.LENGTH_SHORT).show();
            }
        };
        NoProgressSubscriber<HttpResult<PreferenceBean>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getPreferenceList(params), subscriber);
    }

}
