/*
 * Dialog of four text-size options that highlights the stored level and reports taps as the level
 * strings "small", "medium", "big" or "huge". On creation it reads the current level from
 * ToolsUtils.getTextSizeLevel and selects the matching view. Any value other than the first three
 * selects the largest option. Each tap moves the highlight, then calls OnSizeChooseListener.
 */
package hisw.news.detail.interactive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrolor.app.base.utils.ToolsUtils;

import hisw.news.detail.R;

public class TextSizeChooserDialog extends Dialog implements View.OnClickListener {
	public static final String[] SIZE = {"小", "中", "大", "超大"};
	private TextView tvSmall;
	private TextView tvMedium;
	private TextView tvLarge;
	private TextView tvLarger;
	private View selectedView;
	/**
	 * Set only by the constructor that takes it; onClick calls it without a null check.
	 */
	private OnSizeChooseListener listener;

	public TextSizeChooserDialog(Context context, OnSizeChooseListener listener) {
		super(context);
		this.listener = listener;
		init();
	}

	public TextSizeChooserDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	protected TextSizeChooserDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		Window window = getWindow();
		// Must run before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.news_detail_text_size_chooser);
		initView();
	}

	private void initView() {
		tvSmall = (TextView) findViewById(R.id.text_size_small);
		tvMedium = (TextView) findViewById(R.id.text_size_medium);
		tvLarge = (TextView) findViewById(R.id.text_size_large);
		tvLarger = (TextView) findViewById(R.id.text_size_huge);
		tvSmall.setOnClickListener(this);
		tvMedium.setOnClickListener(this);
		tvLarge.setOnClickListener(this);
		tvLarger.setOnClickListener(this);
		String textSizeLevel = ToolsUtils.getTextSizeLevel();
		// A switch on a String throws NullPointerException if the stored level is null.
		switch (textSizeLevel) {
			case "small":
				setSelectedView(tvSmall);
				break;
			case "medium":
				setSelectedView(tvMedium);
				break;
			case "big":
				setSelectedView(tvLarge);
				break;
			default:
				setSelectedView(tvLarger);
		}
	}

	/**
	 * Keeps exactly one option selected: it clears the previous view and marks the new one.
	 * Passing the already selected view returns early.
	 */
	private void setSelectedView(View tvLarger) {
		if (tvLarger == selectedView) {
			return;
		}
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		tvLarger.setSelected(true);
		selectedView = tvLarger;
	}

	@Override
	public void onClick(View v) {
		// The highlight moves first, and the listener is called even when the tapped option was
		// already selected.
		setSelectedView(v);
		int id = v.getId();
		if (id == R.id.text_size_small) {
			listener.onSizeChoose("small");
		} else if (id == R.id.text_size_medium) {
			listener.onSizeChoose("medium");
		} else if (id == R.id.text_size_large) {
			listener.onSizeChoose("big");
		} else {
			listener.onSizeChoose("huge");
		}
	}

	public interface OnSizeChooseListener {
		void onSizeChoose(String level);
	}
}
