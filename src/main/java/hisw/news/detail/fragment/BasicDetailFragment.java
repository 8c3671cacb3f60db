/*
 * Base fragment for news detail screens that turns header clicks into navigation actions. The left
 * image goes back through the host activity, and the right and share images ask a
 * BaseNewsDetailActivity host to show its menu or share view.
 */
package hisw.news.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.fragment.BaseNetFragment;

import hisw.news.detail.R;
import hisw.news.detail.act.BaseNewsDetailActivity;

public class BasicDetailFragment extends BaseNetFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids not matched here are ignored, so a view given this listener with any other id does
        // nothing on click.
        if (v.getId() == R.id.news_detail_left_img) {
            onBack();
        } else if (v.getId() == R.id.news_detail_right_img) {
            showMenu();
        } else if (v.getId() == R.id.erweima_share) {
            showErWeiMaShare();
        }
    }

    public void onBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void showMenu() {
        // The instanceof check is also false when the fragment is detached and getActivity()
        // returns null, so the call does nothing then.
        if (getActivity() instanceof BaseNewsDetailActivity) {
            ((BaseNewsDetailActivity) getActivity()).showMenu();
        }
    }

    public void showErWeiMaShare() {
        if (getActivity() instanceof BaseNewsDetailActivity) {
            ((BaseNewsDetailActivity) getActivity()).showErWeiMaShare();
        }
    }


    /**
     * Returns true unconditionally; onBack does not use it and defers to the activity instead.
     */
    public boolean onBackPressed() {
        return true;
    }

}
