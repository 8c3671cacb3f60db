/*
 * Renders a titled section, MediumProductV2Vo, whose news items fill a nested RecyclerView.
 * bindData sets the section name and sends taps on the more link to MediaClickListener.onMoreClick
 * with the section. It then picks a layout from the arrangement type: type 2 gives a horizontal
 * list with one binder, and any other type gives a vertical list with a divider and ten binders
 * chosen per item by show type. Every binder receives the listener value held at bind time, so
 * setListener must run before bindData for the items to report clicks. Finally the section list,
 * when non-null, becomes the adapter's items.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.MediumProductV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.MediaClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsHorizontalViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribedViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoMediaViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MediumProductListHolder extends RecyclerView.ViewHolder {

    Context context;

    RecyclerView recyclerView;
    TextView authorityType;
    TextView authorityMore;

    /**
     * One adapter is created per holder and reused across binds, and binders are registered on it
     * again on every bind.
     */
    private MultiTypeAdapter multiTypeAdapter;
    private List<NewsListShowV2Vo> items;
    private MediaClickListener listener;
    /**
     * Built lazily on the first vertical bind and then kept, so removeItemDecoration can find the
     * same instance on later binds.
     */
    HorizontalDividerItemDecoration horizontalDividerItemDecoration;

    public MediumProductListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.authority_release_list);
        authorityType = (TextView) itemView.findViewById(R.id.authority_type);
        authorityMore = (TextView) itemView.findViewById(R.id.more_authority);
        multiTypeAdapter = new MultiTypeAdapter();
    }

    public void bindData(final MediumProductV2Vo authorityReleaseV2Vo) {
        authorityType.setText(authorityReleaseV2Vo.getSectionV2Vo().getName());
        authorityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, unlike the item binders, which capture whatever listener is
                // set when bindData runs.
                if (listener != null) {
                    listener.onMoreClick(authorityReleaseV2Vo.getSectionV2Vo());
                }
            }
        });
//   arrangementtype 布局类型  2：一行多列
        if ("2".equals(authorityReleaseV2Vo.getSectionV2Vo().getArrangementtype())) {
            // Drops child views left from an earlier bind before the new layout manager and
            // adapter are set.
            recyclerView.removeAllViews();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            NewsHorizontalViewBinder newsHorizontalViewBinder = new NewsHorizontalViewBinder();
            newsHorizontalViewBinder.setListener(listener);
            // Only the horizontal binder is registered for NewsListShowV2Vo on this path, so every
            // item renders with it regardless of its show type.
            multiTypeAdapter.register(NewsListShowV2Vo.class, newsHorizontalViewBinder);
            recyclerView.setAdapter(multiTypeAdapter);
        } else {
            //通用分割线
            if (horizontalDividerItemDecoration == null) {
                horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                        .color(ContextCompat.getColor(context, R.color.c_dbdbdb))
                        .size(context.getResources().getDimensionPixelSize(R.dimen.dp1))
                        .build();
            }
            // Removing before adding keeps exactly one copy of the divider when the holder is
            // bound more than once; without the removal each rebind would stack another line under
            // every row.
            recyclerView.removeItemDecoration(horizontalDividerItemDecoration);
            recyclerView.addItemDecoration(horizontalDividerItemDecoration);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // All binders are created fresh on each bind and take the listener's current value, so
            // a listener set after this point reaches them only on the next bind.
            NewsBaseViewBinder baseViewBinder = new NewsBaseViewBinder();
            baseViewBinder.setOnClickListener(listener);
            NewsBigImageViewBinder bigImageViewBinder = new NewsBigImageViewBinder();
            bigImageViewBinder.setOnClickListener(listener);
            NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
            leftImageViewBinder.setOnClickListener(listener);
            NewsThreeImageViewBinder threeImageViewBinder = new NewsThreeImageViewBinder();
            threeImageViewBinder.setOnClickListener(listener);
            NewsVideoViewBinder videoViewBinder = new NewsVideoViewBinder();
            videoViewBinder.setOnClickListener(listener);

            NewsLiveSubscribeViewBinder newsLiveViewBinder = new NewsLiveSubscribeViewBinder();
            newsLiveViewBinder.setListener(listener);
            NewsLiveSubscribedViewBinder newsLiveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
            newsLiveSubscribedViewBinder.setListener(listener);
            NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
            newsLivePassViewBinder.setListener(listener);
            NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
            newsLiveNowViewBinder.setListener(listener);
            DonateViewOtherBinder donateViewBinder = new DonateViewOtherBinder();
            donateViewBinder.setListener(listener);

            // Only the section with this exact name uses NewsVideoMediaViewBinder for video items;
            // the class linker is otherwise the same as in the else branch.
            if ("微视频".equals(authorityReleaseV2Vo.getSectionV2Vo().getName())) {
                NewsVideoMediaViewBinder dataVideo = new NewsVideoMediaViewBinder();
                dataVideo.setOnClickListener(listener);
                // register(...).to(...) gives one item class several binders, and withClassLinker
                // chooses among them for each position.
                multiTypeAdapter.register(NewsListShowV2Vo.class)
                        .to(baseViewBinder, bigImageViewBinder, leftImageViewBinder, threeImageViewBinder, dataVideo, newsLiveViewBinder, newsLiveSubscribedViewBinder, newsLivePassViewBinder, newsLiveNowViewBinder, donateViewBinder)
                        .withClassLinker((position, newsListShowV2Vo) -> {
                            // Show type strings pick binders: 1 base, 2 big image, 3 left image, 5
                            // three image, 11 and 15 video media, 7 live subscribe, 24 live
                            // subscribed, 9 live pass, 8 live now, 13 donate. getShowtype() must
                            // not be null, since equals is called on it.
                            if (newsListShowV2Vo.getShowtype().equals("1")) {
                                return NewsBaseViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("2")) {
                                return NewsBigImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("3")) {
                                return NewsLeftImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("5")) {
                                return NewsThreeImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("11") || newsListShowV2Vo.getShowtype().equals("15")) {
                                return NewsVideoMediaViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("7")) {
                                return NewsLiveSubscribeViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("24")) {
                                return NewsLiveSubscribedViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("9")) {
                                return NewsLivePassViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("8")) {
                                return NewsLiveNowViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("13")) {
                                return DonateViewOtherBinder.class;
                            }
                            // Any other code, for example 6, falls back to the base binder.
                            return NewsBaseViewBinder.class;
                        });

            } else {
                multiTypeAdapter.register(NewsListShowV2Vo.class)
                        .to(baseViewBinder, bigImageViewBinder, leftImageViewBinder, threeImageViewBinder, videoViewBinder, newsLiveViewBinder, newsLiveSubscribedViewBinder, newsLivePassViewBinder, newsLiveNowViewBinder, donateViewBinder)
                        .withClassLinker((position, newsListShowV2Vo) -> {
                            // Same mapping as the branch above, except that codes 11 and 15 go to
                            // the plain NewsVideoViewBinder.
                            if (newsListShowV2Vo.getShowtype().equals("1")) {
                                return NewsBaseViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("2")) {
                                return NewsBigImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("3")) {
                                return NewsLeftImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("5")) {
                                return NewsThreeImageViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("11") || newsListShowV2Vo.getShowtype().equals("15")) {
                                return NewsVideoViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("7")) {
                                return NewsLiveSubscribeViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("24")) {
                                return NewsLiveSubscribedViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("9")) {
                                return NewsLivePassViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("8")) {
                                return NewsLiveNowViewBinder.class;
                            } else if (newsListShowV2Vo.getShowtype().equals("13")) {
                                return DonateViewOtherBinder.class;
                            }
                            return NewsBaseViewBinder.class;
                        });
            }
            // The adapter is attached after registration, so its binder set is complete before the
            // list lays out items.
            recyclerView.setAdapter(multiTypeAdapter);
        }
        // The list is stored and pushed to the adapter only when non-null; notifyDataSetChanged
        // then redraws every nested row.
        this.items = authorityReleaseV2Vo.getSectionList();
        if (items != null) {
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }


}
