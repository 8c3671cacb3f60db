/*
 * Shows a ranked list of departments whose kind is chosen by the isblack argument, loaded once and
 * lazily. The view is inflated a single time and reused whenever onCreateView runs again. init
 * builds the adapter and marks the fragment prepared, and lazyLoad fetches only when it is
 * prepared, visible and not yet loaded. Tapping an item opens QuestionListActivity for that
 * department.
 */
package com.dorrolor.sichuan_publish.politics.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HotListVo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.politics.act.QuestionListActivity;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.HotBlackViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class RaBLFrg extends BaseLazyLoadFragment implements View.OnClickListener {
    private MultiTypeAdapter multiTypeAdapter;
    private RecyclerView recyclerView;
    private boolean loading = false;
    private List<HotListVo> items = new ArrayList<>();
    private int isblack;
    private EmptyView mEmptylayout;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * Bundle key shared by newInstance and onAttach.
     */
    public static String IS_BLACK = "isblack";

    public static RaBLFrg newInstance(int isBlack) {
        RaBLFrg fragment = new RaBLFrg();
        Bundle args = new Bundle();

        args.putInt(IS_BLACK, isBlack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Requires the arguments bundle from newInstance, read here before any view is created so
        // the binder and request get the right list kind.
        isblack = bundle.getInt(IS_BLACK);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is built.
        if (null == container) {
            return null;
        }
        // The cached view is reused so init and the loaded data survive view recreation.
        if (null == mView) {
            mView = LayoutInflater.from(context).inflate(R.layout.frg_rabl, null);
            init();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void init() {
        recyclerView = mView.findViewById(R.id.redblacklist);
        // recyclerview 分割线
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, R.color.c_dbdbdb)).size(context.getResources().getDimensionPixelSize(R.dimen.dp1)).build());


        mEmptylayout = mView.findViewById(R.id.emptylayout);
        // Multitype适配器
        multiTypeAdapter = new MultiTypeAdapter();
        // Tapped items pass their department id, name and head picture as extras to
        // QuestionListActivity. Any data that is not a HotListVo is ignored.
        HotBlackViewBinder hotBlackViewBinder = new HotBlackViewBinder(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (data instanceof HotListVo) {
                    HotListVo hot = (HotListVo) data;
                    int departid = hot.getDepartid();
                    String departName = hot.getDepartname();
                    String headpic = hot.getHeadpic();
                    Intent intent = new Intent(context, QuestionListActivity.class);
                    intent.putExtra("departid", departid);
                    intent.putExtra("departname", departName);
                    intent.putExtra("headpic", headpic);
                    startActivity(intent);
                }
            }
        });
        // The binder is told the list kind before registration, so every row is drawn for that
        // kind.
        hotBlackViewBinder.setIsBlack(isblack);
        multiTypeAdapter.register(HotListVo.class, hotBlackViewBinder);
        recyclerView.setAdapter(multiTypeAdapter);
        //标志已经初始化完成
        isPrepared = true;
        // Covers the case where the fragment is already visible when its view is first built,
        // since onVisible may have run before isPrepared was set.
        lazyLoad();
    }

    private void lazyLoad(){
        // mHasLoadedOnce is set only on a successful result, so a failed or errored load is
        // retried the next time the fragment becomes visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        mEmptylayout.showLoadingView();
    }

    public void getData() {
        loading = true;
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<List<HotListVo>>>(new OnNextListener<HttpResult<List<HotListVo>>>() {
            @Override
            public void onNext(HttpResult<List<HotListVo>> result) {
                if (result.isBreturn()) {
                    // Counts as loaded even when the returned list is empty, so the empty view
                    // stays without further requests.
                    mHasLoadedOnce = true;
                    items.clear();
                    List<HotListVo> list = result.getData();
                    if (null != list && list.size() > 0) {
                        items.addAll(list);
                    }
                    if (items.size() > 0) {
                        // Assigns 1-based rank numbers in list order. For example, three items get
                        // 1, 2 and 3, renumbered on every load.
                        for (int i = 0; i < items.size(); i++) {
                            HotListVo listVo = items.get(i);
                            int j = i + 1;
                            listVo.setSerialNumber(j);
                        }
                        mEmptylayout.hideView();
                        // The adapter is given the same items list each time, and
                        // notifyDataSetChanged redraws it after the clear and refill.
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    } else {
                        mEmptylayout.showEmptyView();
                    }
                } else {
                    mEmptylayout.showErrorView();
                }
                loading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                mEmptylayout.showErrorView();
                loading = false;
            }
        };
        // Hands the subscriber to the base class's registerDisposable.
        registerDisposable(subscriber);
        // The request carries the list kind, the device UUID from ToolsUtils, a fixed "2" and the
        // client version.
        RxManager.toSubscribe(Api.getInstance().getHotBlackList(isblack, ToolsUtils.getUUID(AppManager.getContext()), "2", ToolsUtils.getClientVersion(AppManager.getContext())), subscriber);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onVisible() {
       // Each time the fragment becomes visible it tries lazyLoad, which returns early until the
       // view is prepared and stops once a load has succeeded.
       lazyLoad();
    }

    @Override
    protected void onInvisible() {

    }
}
