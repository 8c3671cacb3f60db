/*
 * Runs a two-tab switch plus a search button in a policy list header. Each tab's click handler
 * reads the fragment's selectTab field, restyles both tabs and calls the matching fragment method.
 * bindData only wires the search button to the PolicyClickListener, which is looked up at click
 * time.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.PolicyFragment;
import com.dorrolor.sichuan_publish.listener.PolicyClickListener;

public class PolicyTabHolder extends RecyclerView.ViewHolder {
    TextView zcjd, zcwj, zcjs;
    /**
     * Source of truth for which tab is active; this holder reads selectTab but never writes it.
     */
    PolicyFragment policyFragment;
    Context context;
    PolicyClickListener listener;

    public PolicyTabHolder(View itemView, PolicyFragment policyFragment) {
        super(itemView);
        context = itemView.getContext();
        this.policyFragment = policyFragment;
        zcjd = itemView.findViewById(R.id.zcjd);
        zcwj = itemView.findViewById(R.id.zcwj);
        zcjs = itemView.findViewById(R.id.zcjs);

        zcjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while selectTab is 1, so tapping the tab that is already active does
                // nothing.
                if (policyFragment.selectTab == 1) {
                    zcjd.setBackgroundResource(R.drawable.policy_select_tab);
                    zcjd.setTextColor(context.getResources().getColor(R.color.white));
                    // Clearing the other tab's background and darkening its text keeps exactly one
                    // tab highlighted.
                    zcwj.setBackground(null);
                    zcwj.setTextColor(context.getResources().getColor(R.color.black_3a3d3a));
                    policyFragment.selectPolicyAnalysis();
                }
            }
        });

        zcwj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first tab: acts only while selectTab is 0, then calls
                // selectPolicyFile.
                if (policyFragment.selectTab == 0) {
                    zcwj.setBackgroundResource(R.drawable.policy_select_tab);
                    zcwj.setTextColor(context.getResources().getColor(R.color.white));
                    zcjd.setBackground(null);
                    zcjd.setTextColor(context.getResources().getColor(R.color.black_3a3d3a));
                    policyFragment.selectPolicyFile();
                }
            }
        });
    }

    public void bindData() {

        zcjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is tapped, so setListener can be called
                // before or after bindData.
                if (listener != null) {
                    listener.onPolicySerarchClick();
                }
            }
        });
    }

    public void setListener(PolicyClickListener listener) {
        this.listener = listener;
    }
}
