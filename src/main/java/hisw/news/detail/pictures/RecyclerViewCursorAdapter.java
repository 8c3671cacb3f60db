package hisw.news.detail.pictures;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter backed by a CursorAdapter: the CursorAdapter holds the cursor and inflates
 * the rows, and bindView hands the current row to the holder set by setViewHolder.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerViewCursorViewHolder> extends RecyclerView.Adapter<VH> {

	protected Context mContext;
	protected CursorAdapter mCursorAdapter;
	/**
	 * Shared by every row, so setViewHolder must run right before the CursorAdapter binds a row.
	 */
	private VH mViewHolder;

	public RecyclerViewCursorAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Creates the CursorAdapter over cursor (null until swapCursor gives one); newView inflates
	 * layoutRes into the parent it is given.
	 */
	protected void setupCursorAdapter(Cursor cursor, int flags, final int layoutRes, final boolean attachToRoot) {
		// The CursorAdapter keeps the cursor's position; its newView and bindView do the row work.
		mCursorAdapter = new CursorAdapter(mContext, cursor, flags) {
			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				// With attachToRoot false the inflated row is returned alone; true returns the
				// parent instead.
				return LayoutInflater.from(context).inflate(layoutRes, parent, attachToRoot);
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				// The holder set last by setViewHolder reads the row the cursor is on.
				mViewHolder.bindCursor(cursor);
			}
		};
	}

	/**
	 * Sets the holder that the next bindView call fills.
	 */
	protected void setViewHolder(VH viewHolder) {
		mViewHolder = viewHolder;
	}

	/**
	 * Replaces the cursor and redraws the list. The old cursor is not closed here: the loader that
	 * made it owns it.
	 */
	public void swapCursor(Cursor cursor) {
		// notifyDataSetChanged follows because the CursorAdapter's own change signal does not
		// reach the RecyclerView.
		mCursorAdapter.swapCursor(cursor);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Zero while the cursor is null.
		return mCursorAdapter.getCount();
	}
}
