/*
 * Shows one question-and-answer item. It inflates a layout once, reads the item id from its
 * arguments, requests the detail through Api and fills the question and reply sections from the
 * result. The built view is kept in mRootView, so later onCreateView calls detach it from its old
 * parent, reuse the views already found and fetch the data again. Responses go through a
 * DisposableObserver into succeed on success or error otherwise, and the reply section is shown
 * only when status equals 1. Comma-separated image strings become lists for horizontal image
 * strips.
 */
package hisw.news.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.QuestionDetail;
import com.dorrolor.app.base.view.EmptyView;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ShowImageAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

public class ConsultDetailFragment extends BasicDetailFragment {
    private EmptyView mLoadingView;
    private ImageView leftImg;
    private ImageView rightImg,erweimaShareImg;
    private String nid;

    private TextView mConsultTitle;
    private ImageView mConsultStatusImg;
    private TextView mConsultStatusText;

    private ImageView mQimg;
    private View mConsult;
    private ImageView mConsultantPic;
    private TextView mConsultantName;
    private TextView mConsultantTime;
    private TextView mConsultantDepartment;
    private TextView mConsultantContent;
    private RecyclerView mConsultantPics;

    private ImageView mAimg;
    private View mAnswer;
    private ImageView mAnswerPic;
    private TextView mAnswerName;
    private TextView mAnswerTime;
    private TextView mAnswerContent;
    private RecyclerView mAnswerPics;

    private View mRootView;

    /**
     * Stores the id under the "newsid" key, which onCreateView reads back; creating instances here
     * makes sure that argument is present.
     */
    public static Fragment getConsultDetailFragment(String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", nid);
        Fragment fragment = new ConsultDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only on the first call, so found views, click listeners and
        // nested-scrolling settings carry over when the cached view is reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.news_detail_consult_news, container, false);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误
        if (mRootView.getParent() != null) {
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }

        // With no arguments, nid keeps its previous value (null on a fresh instance) and the
        // request is still sent with it.
        Bundle args = getArguments();
        if (args != null) {
            nid = args.getString("newsid");
        }
        // Runs on every onCreateView, including when the cached view is reused, so each view
        // recreation sends a new request.
        getData();
        return mRootView;
    }

    private void initView() {
        mLoadingView = mRootView.findViewById(R.id.news_detail_loading_view);
        leftImg = mRootView.findViewById(R.id.news_detail_left_img);
        rightImg = mRootView.findViewById(R.id.news_detail_right_img);
        erweimaShareImg = mRootView.findViewById(R.id.erweima_share);

        mConsultTitle = mRootView.findViewById(R.id.news_detail_consult_title);
        mConsultStatusImg = mRootView.findViewById(R.id.news_detail_consult_reply_status_img);
        mConsultStatusText = mRootView.findViewById(R.id.news_detail_consult_reply_status_text);


        mQimg = mRootView.findViewById(R.id.news_detail_consultant_q);
        mConsult = mRootView.findViewById(R.id.news_detail_consultant);
        mConsultantPic = mRootView.findViewById(R.id.news_detail_consultant_pic);
        mConsultantName = mRootView.findViewById(R.id.news_detail_consultant_name);
        mConsultantTime = mRootView.findViewById(R.id.news_detail_consultant_time);
        mConsultantDepartment = mRootView.findViewById(R.id.news_detail_consultant_to_department);
        mConsultantContent = mRootView.findViewById(R.id.news_detail_consultant_content);
        mConsultantPics = mRootView.findViewById(R.id.news_detail_consultant_pictures);
        // Disabled so this list does not take part in nested scrolling with its parent.
        mConsultantPics.setNestedScrollingEnabled(false);


        mAimg = mRootView.findViewById(R.id.news_detail_consultant_a);
        mAnswer = mRootView.findViewById(R.id.news_detail_answer);
        mAnswerPic = mRootView.findViewById(R.id.news_detail_answer_pic);
        mAnswerName = mRootView.findViewById(R.id.news_detail_answer_name);
        mAnswerTime = mRootView.findViewById(R.id.news_detail_answer_time);
        mAnswerContent = mRootView.findViewById(R.id.news_detail_answer_content);
        mAnswerPics = mRootView.findViewById(R.id.news_detail_answer_pictures);
        mAnswerPics.setNestedScrollingEnabled(false);

        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    private void getData() {
        HashMap<String, String> maps = new HashMap<>();
        // putAll runs after the id is set, so a "newsid" entry returned by getParams(0) would
        // replace it.
        maps.put("newsid", nid);
        maps.putAll(getParams(0));
        DisposableObserver<HttpResult<QuestionDetail>> observer = new DisposableObserver<HttpResult<QuestionDetail>>() {
            @Override
            public void onNext(HttpResult<QuestionDetail> httpResult) {
                try {
                    // isBreturn marks a successful response. The loading view is hidden first, and
                    // if filling the views throws, error shows the empty view again with the
                    // generic message.
                    if (httpResult != null && httpResult.isBreturn()) {
                        mLoadingView.hideView();
                        try {
                            succeed(httpResult.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            error("网络异常");
                        }
                    } else if (httpResult != null) {
                        // A result that is not successful shows the server's errorinfo text.
                        error(httpResult.getErrorinfo());
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    // This outer catch keeps an exception thrown inside error itself from escaping
                    // onNext.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {
            }
        };
        // Registered with the base fragment before subscribing, so it is known there from the
        // start of the request.
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getQANewsDetail(maps), observer);
    }

    private void succeed(QuestionDetail data) {
        mConsultTitle.setText(data.getTitle());
        // Status 1 means replied: the status text, icon and answer block become visible. Any other
        // value clears them and hides the answer block, so a reused view shows no reply from an
        // earlier load.
        if (data.getStatus() == 1) {
            mConsultStatusText.setText("已回复");
            mConsultStatusImg.setImageResource(R.mipmap.news_detail_consult_replyed);
            mAnswer.setVisibility(View.VISIBLE);
            mAimg.setVisibility(View.VISIBLE);
        } else {
            mConsultStatusImg.setImageDrawable(null);
            mConsultStatusText.setText("");
            mAimg.setVisibility(View.GONE);
            mAnswer.setVisibility(View.GONE);
        }

        ImageLoader.loadIcon(mConsultantPic, data.getUserpic());
        mConsultantName.setText(data.getUsername());
        mConsultantTime.setText(data.getAsktime());
        mConsultantDepartment.setText("向" + data.getDepartname() + "提问");
        mConsultantContent.setText(data.getDetail());

        List<String> s = getPictures(data.getPicurls());
        // The strip is made visible only when there is at least one URL; otherwise its visibility
        // stays as the layout or an earlier load left it.
        if (s != null && s.size() > 0) {
            mConsultantPics.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            ShowImageAdapter adapter = new ShowImageAdapter(getContext(), s);
            mConsultantPics.setAdapter(adapter);
            mConsultantPics.setVisibility(View.VISIBLE);
        }

        if (data.getStatus() == 1) {
            ImageLoader.loadIcon(mAnswerPic, data.getReplayUserPic());

            // The coloured span runs from the end of the department name to the end of the string,
            // so only the appended suffix is coloured. With a three-character name the span covers
            // indices 3 to 5.
            SpannableString tSpanString = new SpannableString(data.getDepartname() + "回复");
            tSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#19B955")), data.getDepartname().length(), tSpanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mAnswerName.setText(tSpanString);
            mAnswerTime.setText(data.getReplaytime());
            mAnswerContent.setText(data.getReplaycontent());
            s = getPictures(data.getReplayPicurls());
            if (s != null && s.size() > 0) {
                mAnswerPics.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                ShowImageAdapter adapter = new ShowImageAdapter(getContext(), s);
                mAnswerPics.setAdapter(adapter);
                mAnswerPics.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null for null or empty input. String.split drops trailing empty strings, so
     * "a.png,b.png," yields two entries, while a lone "," returns null through the url check.
     */
    private List<String> getPictures(String ss) {
        if (ss == null) {
            return null;
        }
        if ("".equals(ss)) {
            return null;
        }
        // strip the trailing separator before checking for an empty list
        String url = ss;
        if (ss.endsWith(",")) {
            url = ss.substring(0, ss.length() - 1);
        }
        if ("".equals(url)) {
            return null;
        }
        return Arrays.asList(ss.split(","));
    }

    /**
     * Shows the empty state in the loading view and a short toast with the message; used for both
     * network failures and errors reported by the server.
     */
    private void error(String msg) {
        mLoadingView.showEmptyView();
        AppUtils.showShort(msg);
    }
}
