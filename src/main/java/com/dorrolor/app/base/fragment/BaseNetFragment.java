/*
 * Fragment base that ties network work to the view lifecycle. RxJava disposables registered during
 * use are cleared in onDestroyView. Request parameter maps are built from shared public parameters
 * plus the fragment's URL parameters. A progress dialog is created lazily and shown or hidden
 * around requests. The two-argument getParams adds a login gate that opens the login screen and
 * throws when the map has no uid key.
 */
package com.dorrolor.app.base.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.utils.ToolsUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.Logs;

public class BaseNetFragment extends BaseFragment {
    protected CompositeDisposable mCompositeDisposable;

    public BaseNetFragment() {
        this.mCompositeDisposable = new CompositeDisposable();
    }

    public void registerDisposable(Disposable disposable) {
        this.mCompositeDisposable.add(disposable);
    }

    public void registerDisposable(Disposable... subs) {
        this.mCompositeDisposable.addAll(subs);
    }

    /**
     * Starts from the map returned by obtainPublicParams and overlays getUrlParams through putAll,
     * so a URL parameter with the same key replaces the public one; subclasses override this to
     * add per-action entries.
     */
    public Map<String, String> getParams(int action) {
        Map<String, String> params = ToolsUtils.obtainPublicParams();
        params.putAll(getUrlParams());
        return params;
    }

    public Map<String, String> getParams(boolean isLogin, int action) {
        Map<String, String> params = getParams(action);
        if (isLogin) {
            // Only the presence of the uid key is checked, not its value. Without it the login
            // activity is started by class name and the IllegalStateException propagates, so
            // callers never receive the params and must expect this throw.
            if (!params.containsKey("uid")) {
                AppUtils.showShort("请先登录");
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.dorrolor.sichuan_publish.login.activity.LoginActivity");
                this.startActivity(intent);
                throw new IllegalStateException("force login");
            }
        }
        return params;
    }

    /**
     * The disposable set is cleared here, which disposes everything registered so far while
     * still accepting registrations made after the view is recreated.
     */
    public void onDestroyView() {
        super.onDestroyView();
        try {
            this.mCompositeDisposable.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showToast(String info) {
        if (this.getContext() != null) {
            Toast.makeText(this.getContext(), info, Toast.LENGTH_SHORT).show();
        }

    }

    public void showUrl(HashMap<String, String> map, Call call) {
        StringBuilder getUrl = new StringBuilder(call.request().url() + "?");

        for (String key : map.keySet()) {
            getUrl.append(key);
            getUrl.append("=");
            getUrl.append(map.get(key));
            getUrl.append("&");
        }
        Logs.e(getUrl.toString());
    }

    private ProgressDialog pd;

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * The dialog is built on the first call using the inherited context, and cancelable only takes
     * effect then; later calls reuse it with its first setting, and a message passed while it is
     * already showing is not applied.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setCancelable(cancelable);
        }
        if (!pd.isShowing()) {
            pd.show(msg);
        }
    }

    public void hideProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
