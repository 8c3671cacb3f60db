/*
 * Launches this web activity with a URL, a title and either a params string or an isFromSplash
 * flag as Intent extras; the one-argument overload opens the bundled about.html asset titled 关于我们
 * with empty params.
 */
package hisw.news.detail.act;

import android.content.Context;
import android.content.Intent;

import com.dorrolor.app.base.activity.BasePostWebActivity;

public class WebPostDetailActivity extends BasePostWebActivity {

    public static void start(Context context){
        start(context,"file:///android_asset/about.html","关于我们","");
    }

    public static void start(Context context, String url, String title,String params){
        Intent intent = new Intent(context,WebPostDetailActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("params",params);
        context.startActivity(intent);
    }

    /**
     * This overload puts isFromSplash instead of params, so no params extra is set.
     */
    public static void start(Context context, String url, String title, boolean isFromSplash){
        Intent intent = new Intent(context,WebPostDetailActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("isFromSplash",isFromSplash);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
