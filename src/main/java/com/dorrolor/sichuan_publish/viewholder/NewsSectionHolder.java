/*
 * Shows a horizontal strip of section entries in a nested RecyclerView, plus a "more" button. The
 * first bind installs a horizontal layout manager and a NewsSectionChildAdapter; later binds only
 * refresh that adapter. The more click hands the current child adapter to the listener set with
 * setListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.NewsSectionChildAdapter;

import java.util.List;

public class NewsSectionHolder extends RecyclerView.ViewHolder {

    RecyclerView mRecyclerView;

    TextView tvMoreSection;

    OnWidgetClickListener mListener;
    List<NewsSectionEntity> publishAccounts;

    public NewsSectionHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.item_news_section_recycler_view);
        tvMoreSection = itemView.findViewById(R.id.item_news_section_look_more);
    }

    public void setListener(OnWidgetClickListener mListener) {
        this.mListener = mListener;
    }

    public void bindData(List<NewsSectionEntity> publishAccounts) {
        // Binds without a child click listener.
        bindData(publishAccounts, null);
    }

    public void bindData(List<NewsSectionEntity> publishAccounts, NewsSectionChildAdapter.OnNewsSectionClickListener listener) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // The adapter and its click listener are fixed on first bind. Later binds pass neither the
        // new list nor the listener and only call notifyDataSetChanged, so updates show only if
        // the caller changed the same list object.
        if (adapter == null) {
            NewsSectionChildAdapter mNewsSectionChildAdapter = new NewsSectionChildAdapter(mRecyclerView.getContext(), publishAccounts);
            mNewsSectionChildAdapter.setListener(listener);
            mRecyclerView.setAdapter(mNewsSectionChildAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        tvMoreSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is not null-checked here, so setListener must be called before the
                // button can be clicked.
                mListener.onMoreClick((NewsSectionChildAdapter) mRecyclerView.getAdapter());
            }
        });
    }

    public interface OnWidgetClickListener {
        void onMoreClick(NewsSectionChildAdapter adapter);
    }
}
