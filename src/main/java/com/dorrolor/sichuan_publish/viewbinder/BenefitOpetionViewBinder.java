/*
 * Renders a BenefitOperationBean in a multitype RecyclerView list. benefit_opetion is inflated
 * into a BenefitOpetionViewHolder, and each bind sets the holder's click listener before binding
 * the bean.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.BenefitOperationBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnBenefitOpetionListener;
import com.dorrolor.sichuan_publish.viewholder.BenefitOpetionViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 惠民性运营的界面展示
 */
public class BenefitOpetionViewBinder extends ItemViewBinder<BenefitOperationBean, BenefitOpetionViewHolder> {

    /**
     * Shared by all holders this binder creates; it stays null until setListener is called.
     */
    private OnBenefitOpetionListener listener;

    @Override
    protected BenefitOpetionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.benefit_opetion, viewGroup, false);
        return new BenefitOpetionViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull BenefitOpetionViewHolder benefitOpetionViewHolder, @NonNull BenefitOperationBean benefitOperationBean) {
        // Reapplied every time, because holders are reused across items and positions.
        benefitOpetionViewHolder.setClickListener(listener);
        benefitOpetionViewHolder.bindData(benefitOperationBean);
    }

    /**
     * A change reaches holders that are already bound only when they are bound again.
     */
    public void setListener(OnBenefitOpetionListener listener) {
        this.listener = listener;
    }
}
