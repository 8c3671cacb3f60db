/*
 * Lists reservable lives page by page on top of RefreshMoreFragment. httpRequest fetches a page,
 * next passes its Page to the base class, and refreshData or loadMoreData rewrite the shared mList
 * that the adapter displays. Each item's button toggles its reservation through orderLivingNews,
 * which flips the local flag only after the server confirms and then redraws just that row; any
 * other click opens the news.
 */
package com.dorrolor.sichuan_publish.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.fragment.RefreshMoreFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.decoration.LiveAppointmentDecoration;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveAppointmentBinder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

/**
 * 直播预约列表（"com.dorrolor.sichuan_publish.live.fragment.LiveAppointmentFragment?title=直播预约"，
 * 由HostActivity承载）：分页列出可预约的直播，点击预约按钮预约或取消预约，点击条目打开直播。
 */
public class LiveAppointmentFragment extends RefreshMoreFragment<Page<NewsListShowV2Vo>, Object> implements OnViewClickListener {

    private MultiTypeAdapter adapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is given mList itself, so data changes are made on mList and followed by a
        // notify call.
        adapter = new MultiTypeAdapter();
        adapter.register(NewsListShowV2Vo.class, new NewsLiveAppointmentBinder(this));
        adapter.setItems(mList);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new LiveAppointmentDecoration(getContext());
    }

    @Override
    protected void httpRequest() {
        DisposableObserver<HttpResult<Page<NewsListShowV2Vo>>> observer = createObserver();
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getLiveAppointment(getParams(0)), observer);
    }

    @Override
    protected void next(HttpResult<Page<NewsListShowV2Vo>> result) {
        next(result, result.getData());
    }

    @Override
    protected void refreshData(HttpResult<Page<NewsListShowV2Vo>> result) {
        // A refresh replaces everything; a null list leaves the screen empty.
        mList.clear();
        if (result.getData().getList() != null) {
            mList.addAll(result.getData().getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMoreData(HttpResult<Page<NewsListShowV2Vo>> result) {
        // Later pages only append; a null list appends nothing but still notifies.
        if (result.getData().getList() != null) {
            mList.addAll(result.getData().getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo data) {
        // Only the reservation button toggles; every other click on the item opens its detail.
        if (view.getId() == R.id.item_live_news_appointment_order) {
            //预约、取消预约
            orderLivingNews(holder, data);
        } else {
            ToolsUtils.bindNewsDetails(getContext(), data.getId(), data.getNewstype());
        }
    }

    /**
     * 已预约("1")时取消(type 2)，否则预约(type 1)；需要登录
     */
    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo news) {
        // Position and status are captured at click time, so the response is applied to that row
        // and toggles from the state the request was based on.
        int pos = holder.getAdapterPosition();
        String status = news.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> observer = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> value) {
                if (Boolean.TRUE.equals(value.getData())) {
                    // Example: status "0" sends type 1 and on success becomes "1"; status "1"
                    // sends type 2 and becomes "0". Any status other than "1" counts as not
                    // reserved.
                    news.setLivingroomOrder("1".equals(status) ? "0" : "1");
                    adapter.notifyItemChanged(pos);
                } else {
                    // False or null data means the server refused; its error text is shown and the
                    // flag is left unchanged.
                    AppUtils.showShort(value.errorinfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        try {
            // Parameters are built first, so when this throws for a logged-out user no observer is
            // registered and no request is sent.
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            params.put("type", "1".equals(status) ? "2" : "1");
            registerDisposable(observer);
            RxManager.toSubscribe(Api.getInstance().orderLivingNews(params), observer);
        } catch (IllegalStateException e) {
            // 未登录：getParams已打开登录页
            e.printStackTrace();
        }
    }
}
