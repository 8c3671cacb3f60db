/*
 * Binds the parts shared by every publish news row: section icon and name, title, top flag, source
 * badge, subscribe button, and the click callbacks. Image and video subclasses call super.bindData
 * first, then fill their own media views. Click handlers send events to an OnCommonClickListener.
 * Subscription clicks on the source name or the icon go only to a HotNewsClickListener or a
 * CityClickListener. The listener field is read when a click happens, so it can be set before or
 * after binding.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import hisw.com.news_item.view.CircleImageView;
import hisw.com.news_item.view.SubscribeView;

import th.eltavo.base.net.ImageLoader;

public class PublishBaseHolder extends RecyclerView.ViewHolder {

    OnCommonClickListener listener;

    LinearLayout newsRoot;

    Context context;

    CircleImageView publishIcon;
    ImageView publicOrder;
    TextView publishSource;
    TextView title;
    TextView isTop;
    SubscribeView publishSubscribe;
    ImageView ivDelete;

    /**
     * Set through setNotShowSubscribe, and read only when noweditid is 0.
     */
    private boolean isNotShowSubscribe;

    public PublishBaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = itemView.findViewById(R.id.news_root);
        publishIcon = itemView.findViewById(R.id.public_icon);
        publicOrder = itemView.findViewById(R.id.public_order);
        publishSource = itemView.findViewById(R.id.public_source);
        publishSubscribe = itemView.findViewById(R.id.news_publish_subscribe);
        ivDelete = itemView.findViewById(R.id.publish_delete);
        title = itemView.findViewById(R.id.publish_title);
        isTop = itemView.findViewById(R.id.top_flag);
    }

    public void bindData(final NewsListShowV2Vo entity) {
        ImageLoader.loadIcon(publishIcon, entity.getSectionico());
        String sectionname = entity.getSectionname();
        // A null or empty section name hides the source text entirely, so it takes no space in the
        // row.
        if (sectionname == null || "".equals(sectionname)) {
            publishSource.setVisibility(View.GONE);
        } else {
            publishSource.setVisibility(View.VISIBLE);
            publishSource.setText(sectionname);
        }
        // The title gets unlimited lines and no ellipsis only when ellipsisFlag is "1" and
        // sectionid is "111". Every other item gets two lines with an end ellipsis. Both branches
        // set the title's settings because a recycled holder keeps them from its previous item.
        if ("1".equals(entity.getEllipsisFlag()) && "111".equals(entity.getSectionid())) {
            title.setSingleLine(false);
            title.setEllipsize(null);
        } else {
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        title.setText(Html.fromHtml(entity.getTitle()));

        /*******************      置顶逻辑判断        ********************************/

        String istop = entity.getIstop();
        // The top flag shows only when istop is "1". Values "2" and "3" hide both the flag and the
        // delete icon, and any other value shows the delete icon.
        if ("1".equals(istop)) {
            isTop.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        } else if ("2".equals(istop)) {
            isTop.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else if ("3".equals(istop)) {
            isTop.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            isTop.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
        }

        ivDelete.setVisibility(View.GONE);

        // The noweditid value picks the badge: 0 shows no badge and sets the subscribe button's
        // selected state from sectionsubscribe ("1" means selected). 1 and 2 show the badge with
        // the wx_icon and wb_icon drawables and hide the subscribe button. 3 hides both.
        int noweditid = entity.getNoweditid();
        if (noweditid == 0) {
            publicOrder.setVisibility(View.GONE);
            if (isNotShowSubscribe) {
                publishSubscribe.setVisibility(View.GONE);
            } else {
                publishSubscribe.setVisibility(View.VISIBLE);
            }
            publishSubscribe.setVisibility(View.GONE);
            if ("1".equals(entity.getSectionsubscribe())) {
                publishSubscribe.setSelected(true);
            } else {
                publishSubscribe.setSelected(false);
            }
        } else if (noweditid == 1) {
            publicOrder.setVisibility(View.VISIBLE);
            publishSubscribe.setVisibility(View.GONE);
            publicOrder.setImageDrawable(context.getResources().getDrawable(R.drawable.wx_icon));
        } else if (noweditid == 2) {
            publicOrder.setVisibility(View.VISIBLE);
            publishSubscribe.setVisibility(View.GONE);
            publicOrder.setImageDrawable(context.getResources().getDrawable(R.drawable.wb_icon));
        } else if (noweditid == 3) {
            publicOrder.setVisibility(View.GONE);
            publishSubscribe.setVisibility(View.GONE);
        }


        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        // Tapping the source name sends the entity's SectionV2Vo as it stands. Unlike the icon
        // handler, it does not copy the subscription flag onto the section first. Other listener
        // types get no callback for this tap.
        publishSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (listener instanceof HotNewsClickListener) {
                        ((HotNewsClickListener) listener).onSubscriptionClick(entity.getSectionV2Vo(), publishSubscribe, entity);
                    } else if (listener instanceof CityClickListener) {
                        ((CityClickListener) listener).onSubscriptionClick(entity.getSectionV2Vo(), publishSubscribe, entity);
                    }
                }
            }
        });
        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The icon handler copies the entity's sectionsubscribe value onto the section
                    // object before passing it on, so the receiver sees the item's subscription
                    // state.
                    SectionV2Vo sectionV2Vo = entity.getSectionV2Vo();
                    sectionV2Vo.setSubscribedByUser(entity.getSectionsubscribe());
                    if (listener instanceof HotNewsClickListener) {
                        ((HotNewsClickListener) listener).onSubscriptionClick(sectionV2Vo, publishSubscribe, entity);
                    } else if (listener instanceof CityClickListener) {
                        ((CityClickListener) listener).onSubscriptionClick(sectionV2Vo, publishSubscribe, entity);
                    }
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(entity, ivDelete);
                }
            }
        });
        // Chooses between unsubscribe and subscribe by reading sectionsubscribe at click time. The
        // holder never changes that flag itself, so the listener must update the entity for the
        // next tap to go the other way.
        publishSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if ("1".equals(entity.getSectionsubscribe())) {
                        listener.onUnSubscribe(v, entity);
                    } else {
                        listener.onSubscribe(v, entity);
                    }
                }

            }
        });
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public void setNotShowSubscribe(boolean notShowSubscribe) {
        isNotShowSubscribe = notShowSubscribe;
    }
}
