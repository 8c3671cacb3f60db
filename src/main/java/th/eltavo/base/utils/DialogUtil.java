/*
 * Builds dialogs. One is a loading dialog whose content is a custom layout with an animated image
 * and a message. The other is an OK/Cancel prompt that answers a WebView geolocation request
 * through its callback.
 */
package th.eltavo.base.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import th.eltavo.base.R;

/**
 * 提示框
 */

public class DialogUtil {

    /**
     * @param context
     * * 自定义loading框
     * @param msg
     * @return
     */
    public static ProgressDialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // 对话框根布局
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_dialog_anim);
        // 显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // 提示信息
        tipTextView.setText(msg);

        // ProgressDialog.show displays the dialog at once, so it is already showing when it is
        // returned. A caller that sets cancelable afterwards overrides the true set here.
        ProgressDialog loadingDialog = ProgressDialog.show(context, "", msg, false);
        loadingDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        loadingDialog.setProgressStyle(R.style.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条

        // The root LinearLayout replaces the dialog content, so the message text seen comes from
        // tipTextView.
        loadingDialog.setContentView(layout);// 设置布局
        return loadingDialog;

    }


    /**
     * 询问用户是否允许网页定位：确定授权，取消或返回拒绝
     */
    public static void askLocation(Context context, String origin, GeolocationPermissions.Callback callback) {
        // Each outcome invokes the callback once with retain set to false, so the choice is not
        // remembered. OK grants the request, while Cancel or the back key denies it.
        new AlertDialog.Builder(context)
                .setMessage(origin + "\n请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();
    }
}
