/*
 * Shows one section card: a title, a more button and a nested RecyclerView whose items are drawn
 * by one of many binders chosen by each item's show type. The constructor builds the list, its
 * divider and a MultiTypeAdapter once, registering a single instance of every binder. bindData
 * then pushes the current click listener into the binders, sets the section name and more handler,
 * and swaps in the section's items. Binders get the listener only inside bindData, so
 * setOnClickListener has to come first for item taps to reach it, while the more button reads the
 * field at tap time.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AuthorityReleaseV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.AuthorityClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeTypeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishOriginImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ShortVedioViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AuthorityReleaseHolder extends RecyclerView.ViewHolder {
    /**
     * Created once per holder and kept across binds; only its item list changes.
     */
    private MultiTypeAdapter multiTypeAdapter;
    Context context;
    RecyclerView recyclerView;
    RecyclerView.ItemDecoration decor;
    TextView authorityType;
    TextView authorityMore;
    private NewsBaseViewBinder newsBaseViewBinder;
    private NewsBigImageViewBinder newsBigImageViewBinder;
    private NewsLeftImageViewBinder newsLeftImageViewBinder;
    private NewsThreeImageViewBinder newsThreeImageViewBinder;
    private NewsVideoViewBinder newsVideoViewBinder;
    private ShortVedioViewBinder shortVedioViewBinder;
    private NewsLiveSubscribeTypeViewBinder newsLiveSubscribeTypeViewBinder;
    private NewsLivePassViewBinder newsLivePassViewBinder;
    private NewsLiveNowViewBinder newsLiveNowViewBinder;
    private PublishBaseViewBinder publishBaseViewBinder;
    private PublishBigImageViewBinder publishBigImageViewBinder;
    private PublishLeftImageViewBinder publishLeftImageViewBinder;
    private PublishThreeImageViewBinder publishThreeImageViewBinder;
    private PublishOriginImageViewBinder publishInitImageViewBinder;
    private PublishVideoViewBinder publishVideoViewBinder;
    private DonateViewOtherBinder donateViewBinder;
    /**
     * The item list last read from the bound section, or null when the section had none.
     */
    private List<NewsListShowV2Vo> items;
    private AuthorityClickListener onClickListener;

    /**
     * Everything that does not depend on the bound data is set up here, once per holder, so later
     * binds only refresh listeners, text and items.
     */
    public AuthorityReleaseHolder(View view) {
        super(view);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.authority_release_list);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // decor is still null in a fresh holder, so this branch runs once and adds a single 1 dp
        // divider in color c_dbdbdb between items.
        if (decor == null) {
            decor = new HorizontalDividerItemDecoration.Builder(context)
                    .color(ContextCompat.getColor(context, R.color.c_dbdbdb))
                    .size(context.getResources().getDimensionPixelSize(R.dimen.dp1))
                    .build();
            recyclerView.addItemDecoration(decor);
        }
        authorityType = view.findViewById(R.id.authority_type);
        authorityMore = view.findViewById(R.id.more_authority);
        // Each binder is one object shared by every row of its type in this list, so a listener
        // set on it applies to all those rows.
        multiTypeAdapter = new MultiTypeAdapter();
        newsBaseViewBinder = new NewsBaseViewBinder();
        newsBigImageViewBinder = new NewsBigImageViewBinder();
        newsLeftImageViewBinder = new NewsLeftImageViewBinder();
        newsThreeImageViewBinder = new NewsThreeImageViewBinder();
        newsVideoViewBinder = new NewsVideoViewBinder();
        shortVedioViewBinder = new ShortVedioViewBinder();


        newsLiveSubscribeTypeViewBinder = new NewsLiveSubscribeTypeViewBinder();
        newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        publishBaseViewBinder = new PublishBaseViewBinder();
        publishBigImageViewBinder = new PublishBigImageViewBinder();
        publishLeftImageViewBinder = new PublishLeftImageViewBinder();
        publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishInitImageViewBinder = new PublishOriginImageViewBinder();
        publishVideoViewBinder = new PublishVideoViewBinder();
        donateViewBinder = new DonateViewOtherBinder();
        // The binder for each item is chosen by its show type
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(newsBaseViewBinder, newsBigImageViewBinder, newsLeftImageViewBinder, newsThreeImageViewBinder, shortVedioViewBinder
                        , newsVideoViewBinder, newsLiveSubscribeTypeViewBinder, newsLivePassViewBinder, newsLiveNowViewBinder
                        , publishBaseViewBinder, publishBigImageViewBinder, publishLeftImageViewBinder, publishThreeImageViewBinder, publishInitImageViewBinder, publishVideoViewBinder, donateViewBinder)
                .withClassLinker((index, vo) -> {
                    // The index argument is unused; the binder follows the show type string alone,
                    // e.g. "3" reaches the third branch and returns NewsLeftImageViewBinder. A
                    // null show type throws on this first equals call.
                    if (vo.getShowtype().equals("1")) {
                        return NewsBaseViewBinder.class;
                    } else if (vo.getShowtype().equals("2")) {
                        return NewsBigImageViewBinder.class;
                    } else if (vo.getShowtype().equals("3")) {
                        return NewsLeftImageViewBinder.class;
                    } else if (vo.getShowtype().equals("5")) {
                        return NewsThreeImageViewBinder.class;
                    } else if (vo.getShowtype().equals("11")) {
                        return ShortVedioViewBinder.class;
                    } else if (vo.getShowtype().equals("15")) {
                        return NewsVideoViewBinder.class;
                    } else if (vo.getShowtype().equals("7")) {
                        return NewsLiveSubscribeTypeViewBinder.class;
                    } else if (vo.getShowtype().equals("24")) {
                        // Type 24 shares the live subscribe binder with type 7.
                        return NewsLiveSubscribeTypeViewBinder.class;
                    } else if (vo.getShowtype().equals("9")) {
                        return NewsLivePassViewBinder.class;
                    } else if (vo.getShowtype().equals("8")) {
                        return NewsLiveNowViewBinder.class;
                    } else if (vo.getShowtype().equals("16")) {
                        // Types 16 through 21 each map to their own binder from the publish
                        // family.
                        return PublishBaseViewBinder.class;
                    } else if (vo.getShowtype().equals("17")) {
                        return PublishBigImageViewBinder.class;
                    } else if (vo.getShowtype().equals("18")) {
                        return PublishLeftImageViewBinder.class;
                    } else if (vo.getShowtype().equals("19")) {
                        return PublishThreeImageViewBinder.class;
                    } else if (vo.getShowtype().equals("20")) {
                        return PublishOriginImageViewBinder.class;
                    } else if (vo.getShowtype().equals("21")) {
                        return PublishVideoViewBinder.class;
                    }else if(vo.getShowtype().equals("13")){
                        return DonateViewOtherBinder.class;
                    }  else {
                        // Any other show type falls back to the plain news binder, e.g. "4", "10"
                        // or "03", since strings are matched exactly.
                        return NewsBaseViewBinder.class;
                    }
                });
        recyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * Can run repeatedly on a recycled holder; each call overwrites the title, more handler and
     * items of the earlier section.
     */
    public void bindData(AuthorityReleaseV2Vo authorityReleaseV2Vo) {

        // Runs on every bind so the binders carry the listener current at this moment; if
        // setOnClickListener has not been called yet, null is passed to each.
        newsBaseViewBinder.setOnClickListener(onClickListener);
        newsBigImageViewBinder.setOnClickListener(onClickListener);
        newsLeftImageViewBinder.setOnClickListener(onClickListener);
        newsThreeImageViewBinder.setOnClickListener(onClickListener);
        newsVideoViewBinder.setOnClickListener(onClickListener);
        shortVedioViewBinder.setOnClickListener(onClickListener);
        newsVideoViewBinder.setOnClickListener(onClickListener);
        newsLiveSubscribeTypeViewBinder.setListener(onClickListener);
        newsLivePassViewBinder.setListener(onClickListener);
        newsLiveNowViewBinder.setListener(onClickListener);

        publishBaseViewBinder.setListener(onClickListener);
        publishBigImageViewBinder.setListener(onClickListener);
        publishLeftImageViewBinder.setListener(onClickListener);
        publishThreeImageViewBinder.setListener(onClickListener);
        publishInitImageViewBinder.setListener(onClickListener);
        publishVideoViewBinder.setListener(onClickListener);
        donateViewBinder.setListener(onClickListener);

        // The section object is dereferenced without a check, and its name becomes the card title.
        authorityType.setText(authorityReleaseV2Vo.getSectionV2Vo().getName());
        authorityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The more button passes the section, not its items, and reads the listener
                    // field at tap time.
                    onClickListener.onMoreClick(authorityReleaseV2Vo.getSectionV2Vo());
                }
            }
        });
        items = authorityReleaseV2Vo.getSectionList();
        // A null or empty list is replaced by a new empty list so the adapter never holds null and
        // the previous section's rows disappear.
        if (items != null && items.size() > 0) {
            multiTypeAdapter.setItems(items);
        } else {
            List<NewsListShowV2Vo> list = new ArrayList<>();
            multiTypeAdapter.setItems(list);
        }
        // MultiTypeAdapter.setItems only replaces the list, so this full refresh is what redraws
        // the rows.
        multiTypeAdapter.notifyDataSetChanged();

    }

    /**
     * Only stores the listener; the binders receive it at the next bindData.
     */
    public void setOnClickListener(AuthorityClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
