/*
 * Gives the detail module its own divider type. The nested Builder's build() returns this
 * subclass, and all drawing is inherited from the parent decoration.
 */
package hisw.news.detail.view;

import android.content.Context;

import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;

/**
 * 详情模块的横向分割线：与 app 的 HorizontalDividerItemDecoration 相同，颜色和粗细由 Builder 设置。
 */
public class MyHorizontalDividerItemDecoration extends HorizontalDividerItemDecoration {

    /**
     * Private, so instances come only from Builder.build().
     */
    private MyHorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends HorizontalDividerItemDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MyHorizontalDividerItemDecoration build() {
            return new MyHorizontalDividerItemDecoration(this);
        }
    }
}
