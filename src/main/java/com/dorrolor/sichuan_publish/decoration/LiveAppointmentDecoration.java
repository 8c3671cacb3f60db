/*
 * Gives every item in a RecyclerView fixed dp insets and draws a thin divider above each item
 * except the first. getItemOffsets reserves the gap and onDraw paints into it. The line starts
 * 15.5dp above an item's top, which equals the top inset given to items after the first, so the
 * divider sits at the upper edge of that gap, just under the previous item's 14dp bottom inset.
 */
package com.dorrolor.sichuan_publish.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.utils.DensityUtils;

public class LiveAppointmentDecoration extends RecyclerView.ItemDecoration {

  private Paint mPaint;

  /**
   * Used for the dp conversions in onDraw; getItemOffsets uses the item view's own context
   * instead.
   */
  private Context context;

  private static final float WIDTH = 0.5f;
  private static final float TOP = 15f;

  public LiveAppointmentDecoration(Context context) {
    this.context = context;
    mPaint = new Paint();
    mPaint.setColor(ContextCompat.getColor(context, R.color.c_edeef0));
    mPaint.setAntiAlias(true);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);
      if (parent.getChildAdapterPosition(view) >= 1) {
        //第一个跳过
        float y = view.getTop() - DensityUtils.dp2px(context, TOP+0.5f);
        // WIDTH is the line's thickness, so the rectangle spans 0.5dp downward from y across the
        // full width of the list.
        float bottom = y + DensityUtils.dp2px(context, WIDTH);
        c.drawRect(0, y, parent.getRight(), bottom, mPaint);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    Context context = view.getContext();
    // A view with no adapter position (-1) matches neither branch, so it gets no top inset but
    // still gets the side and bottom insets.
    if (position==0){
      outRect.top = DensityUtils.dp2px(context,25);
    }else if (position>0){
      outRect.top = DensityUtils.dp2px(context,15.5f);
    }
    outRect.bottom = DensityUtils.dp2px(context,14);
    outRect.left = DensityUtils.dp2px(context,15);
    outRect.right = DensityUtils.dp2px(context,10);
  }
}
