/*
 * Gives list items dp insets chosen by the type of the matching backing item, and draws a thin
 * divider above items from a start position on. The item list is held by reference and read on
 * every call, so getItemOffsets and onDraw both see later changes to it. When the first item is a
 * LivingCenterPre, that item gets narrow side insets, the item after it gets a smaller top gap and
 * no divider, and dividers start at position 2 instead of 1.
 */
package com.dorrolor.sichuan_publish.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.LivingCenterPre;
import com.dorrolor.sichuan_publish.R;

import java.util.List;

import th.eltavo.base.utils.DensityUtils;

public class LiveCenterFragmentDecoration extends RecyclerView.ItemDecoration {

  private Paint mPaint;

  private Context context;

  private static final float WIDTH = 0.5f;
  private static final float TOP = 15f;
  private List<Object> set;

  public LiveCenterFragmentDecoration(Context context, List<Object> items) {
    this.set = items;
    this.context = context;
    mPaint = new Paint();
    mPaint.setColor(ContextCompat.getColor(context, R.color.c_edeef0));
    mPaint.setAntiAlias(true);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // Views with no adapter position report NO_POSITION, and a position past the list's end has no
    // item to inspect, so both fall back to the default offsets.
    if(position==RecyclerView.NO_POSITION||position>=set.size()){
      super.getItemOffsets(outRect, view, parent, state);
      return;
    }
    if (set.get(position) instanceof LivingCenterPre){
      outRect.left = outRect.right = DensityUtils.dp2px(view.getContext(),3.5f);
      // Unlike the other two branches, no bottom inset is set here.
      outRect.top = DensityUtils.dp2px(view.getContext(),14);
    } else if (position == 1&&set.get(0) instanceof LivingCenterPre) {
      outRect.left = outRect.right = DensityUtils.dp2px(view.getContext(),10);
      outRect.top = DensityUtils.dp2px(view.getContext(),7.5f);
      outRect.bottom = DensityUtils.dp2px(view.getContext(),12);
    }else {
      outRect.left = outRect.right = DensityUtils.dp2px(view.getContext(),10);
      outRect.top = DensityUtils.dp2px(view.getContext(),15.5f);
      outRect.bottom = DensityUtils.dp2px(view.getContext(),12);
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (set.isEmpty()){
      return;
    }
    int start = 1;

    if (set.get(0) instanceof LivingCenterPre){
      start = 2;
    }

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);
      if (parent.getChildAdapterPosition(view) >= start) {
        // The divider sits 15.5dp above the item's top, matching the 15.5dp top inset, so it fills
        // the first 0.5dp of that gap; it spans only the item's own width, not the whole list.
        float y = view.getTop() - DensityUtils.dp2px(context, TOP+0.5f);
        float bottom = y + DensityUtils.dp2px(context, WIDTH);
        c.drawRect(view.getLeft(), y, view.getRight(), bottom, mPaint);
      }
    }
  }
}
