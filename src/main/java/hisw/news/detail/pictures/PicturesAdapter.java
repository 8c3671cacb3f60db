/*
 * Feeds a RecyclerView from a cursor whose column 0 holds image paths and lets the user pick
 * pictures in order. PictureHolder loads each row's image, and a badge on each row shows its place
 * in selUrls. selUrls keeps the chosen paths in tap order. Tapping a badge toggles that path in or
 * out, then passes the whole list to OnHolderClickListener.
 */
package hisw.news.detail.pictures;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hisw.news.detail.R;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.Logs;

public class PicturesAdapter extends RecyclerViewCursorAdapter<PicturesAdapter.PictureHolder> {
	private OnHolderClickListener mListener;
	private List<String> selUrls;

	public PicturesAdapter(Context context, OnHolderClickListener onHolderClickListener) {
		super(context);
		mListener = onHolderClickListener;
		selUrls =new ArrayList<>();
		setupCursorAdapter(null, 0, R.layout.news_detail_comment_picture, false);
	}

	@Override
	public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PictureHolder(mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent));
	}

	@Override
	public void onBindViewHolder(PictureHolder pictureHolder, int position) {
		// The cursor is moved first because the path read and bindView below both use the current
		// row.
		mCursorAdapter.getCursor().moveToPosition(position);
		setViewHolder(pictureHolder);
		Cursor cursor =mCursorAdapter.getCursor();
		String path = cursor.getString(0);
		// Gives a 0-based order: a path picked second has index 1 and shows "2"; -1 means
		// unselected.
		int indexOf = selUrls.indexOf(path);
		Logs.e(cursor.getString(0) + "    "+ indexOf);
		mCursorAdapter.bindView(null, mContext, cursor);
		if (indexOf > -1){
			pictureHolder.bg.setVisibility(View.VISIBLE);
			pictureHolder.orderNum.setText(String.valueOf(indexOf + 1));
			pictureHolder.orderNum.setSelected(true);
		}else{
			pictureHolder.bg.setVisibility(View.GONE);
			pictureHolder.orderNum.setText("");
			pictureHolder.orderNum.setSelected(false);
		}
		pictureHolder.orderNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removing shifts later picks down by one, so every row is rebound to renumber its
				// badge. For example, with A, B and C picked, removing A turns B's badge from 2 to
				// 1.
				if (view.isSelected()) {
					view.setSelected(false);
					selUrls.remove(path);
					pictureHolder.bg.setVisibility(View.GONE);
					pictureHolder.orderNum.setText("");
					notifyDataSetChanged();
				} else {
					view.setSelected(true);
					// size()+1, read before the add, equals the new item's index+1; other badges
					// are unchanged, so no full refresh is needed.
					pictureHolder.orderNum.setText(String.valueOf(selUrls.size() + 1));
					selUrls.add(path);
					pictureHolder.bg.setVisibility(View.VISIBLE);

				}
				mListener.onHolderClick(selUrls);
			}
		});
	}

	/**
	 * Returns the live list that the badges are numbered from.
	 */
	public List<String> getSelUrls() {
		return selUrls;
	}

	public interface OnHolderClickListener {
		void onHolderClick(List<String> urls);
	}

	public static final class PictureHolder extends RecyclerViewCursorViewHolder  {
		ImageView picture;
		TextView orderNum;
		View bg;
		PictureHolder(View v) {
			super(v);
			picture = ((ImageView) v.findViewById(R.id.news_detail_comment_per_picture));
			orderNum = ((TextView) v.findViewById(R.id.news_detail_comment_picture_selected_order_num));
			bg = v.findViewById(R.id.news_detail_comment_picture_bg);
		}

		@Override
		public void bindCursor(Cursor cursor) {
			// Reads the image path from column 0 of the row the cursor is on.
			String path = cursor.getString(0);
			Logs.e(path);
			ImageLoader.loadImageWithUrl(path, picture);
		}
	}
}
