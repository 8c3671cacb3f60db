/*
 * Binds a list of NewsSectionEntity items into RecyclerView rows, each showing a section's name
 * and description plus one news title, and sends clicks from three areas of a row to a single
 * OnNewsSectionClickListener. The adapter reads the caller's list directly, so the row count and
 * contents follow that list. onBindViewHolder gives each clickable area a Listener that carries
 * the row's subscription button and entity, so the callback knows which row was tapped and can
 * update that row's button. The attach and detach hooks keep a flag that the owner can read
 * through isAttachedToWindow.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.app.base.bean.SubChannelItem;
import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class NewsSectionChildAdapter extends RecyclerView.Adapter<NewsSectionChildAdapter.Holder>{

    /**
     * Set to true in onAttachedToRecyclerView and to false in onDetachedFromRecyclerView; false
     * until the first attach.
     */
    private boolean attachedToWindow = false;

    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must be non-null from construction on.
     */
    private List<NewsSectionEntity> publishAccounts;
    /**
     * May stay null, and then Listener.onClick ignores every click.
     */
    private OnNewsSectionClickListener listener;
    private Context context;

    public NewsSectionChildAdapter(Context context, List<NewsSectionEntity> accounts) {
        this.context=context;
        this.publishAccounts = accounts;
    }

    public void setListener(OnNewsSectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return publishAccounts.size();
    }

    /**
     * Returns the base class result, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false takes layout params from the RecyclerView but
        // leaves adding the view to it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_news_section_child, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The entity's section must be non-null, because its name and description are read without
        // a check.
        NewsSectionEntity employeeEntity =  publishAccounts.get(position);
        SubChannelItem section = employeeEntity.getSection();

        holder.sectionName.setText(section.getName());
        holder.sectionDescription.setText(section.getDetial());
        holder.newsTitle.setText(employeeEntity.getTitle());

        // Three separate Listener instances carry the same button and entity, so the callback can
        // tell the tapped area only from its View argument. Rebinding a recycled holder replaces
        // them, so clicks always refer to the entity bound last.
        holder.rlSection.setOnClickListener(new Listener(holder.sectionSubscription,employeeEntity));
        holder.llNews.setOnClickListener(new Listener(holder.sectionSubscription,employeeEntity));
        holder.sectionSubscription.setOnClickListener(new Listener(holder.sectionSubscription,employeeEntity));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attachedToWindow = true;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.attachedToWindow = false;
    }

    public boolean isAttachedToWindow() {
        return attachedToWindow;
    }

    /**
     * Receives the clicked view, that row's subscription button, this adapter and the row's
     * entity.
     */
    public interface OnNewsSectionClickListener {
        void onNewsSectionClick(View view, ImageButton sectionSubscription, NewsSectionChildAdapter adapter, NewsSectionEntity newsSectionEntity);
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again.
     */
    protected static class Holder extends RecyclerView.ViewHolder {

        ImageView sectionPic;
        TextView sectionName;
        TextView sectionDescription;
        ImageButton sectionSubscription;

        RelativeLayout rlSection;
        LinearLayout llNews;
        ImageView newsPic;
        TextView newsTitle;

        public Holder(View itemView) {
            super(itemView);

            rlSection = (RelativeLayout) itemView.findViewById(R.id.news_section_child_rl_section);
            llNews = (LinearLayout) itemView.findViewById(R.id.news_section_child_ll_news);
            sectionName = (TextView) itemView.findViewById(R.id.news_section_child_tv_name);
            sectionDescription = (TextView) itemView.findViewById(R.id.news_section_child_tv_describle);
            sectionSubscription = (ImageButton) itemView.findViewById(R.id.news_section_child_iv_subscription);
            sectionPic = (ImageView) itemView.findViewById(R.id.news_section_child_iv_header);
            newsPic = (ImageView) itemView.findViewById(R.id.news_section_child_iv_news);
            newsTitle = (TextView) itemView.findViewById(R.id.news_section_child_tv_title);
        }
    }

    /**
     * Inner, not static, so onClick reads the adapter's current listener at click time; a listener
     * set after binding still receives clicks.
     */
    private class Listener implements View.OnClickListener {
        private ImageButton ibSubscription;
        private NewsSectionEntity entity;

        private Listener(ImageButton ibSubscription,NewsSectionEntity entity) {
            this.ibSubscription = ibSubscription;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            listener.onNewsSectionClick(v, ibSubscription, NewsSectionChildAdapter.this,entity);
        }
    }

}
