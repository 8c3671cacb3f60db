/*
 * Base ViewHolder for cursor-backed lists; subclasses implement bindCursor to fill their views
 * from the cursor's current row.
 */
package hisw.news.detail.pictures;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewCursorViewHolder extends RecyclerView.ViewHolder {

	public RecyclerViewCursorViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bindCursor(Cursor cursor);
}
