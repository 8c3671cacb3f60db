/*
 * Wraps the city-chooser header and forwards taps on its text to
 * CityClickListener.onChangeCityClick. The ChangeCity argument is not read; bindData only installs
 * the handler.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ChangeCity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;

/**
 * 修改城市
 */

public class ChangeCityHolder extends RecyclerView.ViewHolder {

    private TextView changeCity;
    private CityClickListener listener;

    public ChangeCityHolder(View itemView) {
        super(itemView);
        changeCity = (TextView) itemView.findViewById(R.id.tv_city_header_chooser);
    }

    public void bindData(ChangeCity changeCity1) {
        changeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is checked at tap time, so the listener can be set after binding, and
                // a missing listener simply ignores the tap.
                if (listener != null) {
                    listener.onChangeCityClick();
                }
            }
        });
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
