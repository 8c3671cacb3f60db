/*
 * Fragment that inflates the push history layout and shows it with no data bound; getInstance
 * stores the given type string on the new instance.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.MyFollowAdapter;

public class PushHistoryFragment extends Fragment {

    private String type;
    private MyFollowAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_push_history, null);

        return view;
    }




    /**
     * Sets type directly on the field rather than through fragment arguments.
     */
    public static PushHistoryFragment getInstance(String type) {
        PushHistoryFragment fragment = new PushHistoryFragment();
        fragment.type = type;

        return fragment;
    }


}
