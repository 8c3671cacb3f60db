/*
 * Collects an article's title, summary, keywords, video and outbound link, plus cover photos, then
 * passes them to ArticleUploadActivity. The chosen display type sets showType and the photo limit
 * imagesCoount. These drive both how the photo grid behaves and which checks onViewClicked
 * applies. Photos come from the camera or gallery through a bottom sheet and permission requests,
 * and are added in onActivityResult. They are kept in mPhotosList, whose last entry is always an
 * "add" footer tile, and the grid renders that list through a MultiTypeAdapter.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.utils.Constants;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.bean.PhotoBean;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewbinder.AddPhotoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PhotoViewBinder;
import com.lvfq.pickerview.utils.PickerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.wights.MyActionBar;

/**
 * Registers itself as the item listener for both photo binders and as the click listener for the
 * bottom-sheet buttons, so onItemClick and onClick dispatch on view ids.
 */
public class AddArticleBaseInfoActivity extends BarCompatOneActivity implements OnItemClickListener, View.OnClickListener, TextWatcher {
	MyActionBar mMaInquiriesActionbar;
	Button mTvSubmit;
	TextView mTvCount;
	EditText mEtBrief;
	EditText mEtKey;
	EditText mEtVedioUrl;
	EditText mEtOutlinkUrl;
	RecyclerView mRvPhotos;
	CoordinatorLayout mRootView;
	NestedScrollView mNsv;
	EditText mEtArticleTitle;
	/**
	 * Invariant: the final entry is the footer tile created in init; photos are always inserted
	 * before it, so size() - 1 is the photo count.
	 */
	private List<PhotoBean> mPhotosList = new ArrayList<>();
	private MultiTypeAdapter mMultiTypeAdapter;
	private final int CAMERAFLAG = Constants.generatePermissionRequestCode();
	private final int ICONFLAG = Constants.generatePermissionRequestCode();
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult to tell
	 * a gallery pick from a camera capture.
	 */
	private final int IMAGE = 101;
	private final int CAMERA = 102;
	private BottomSheetDialog mDialog;
	private String mFileName;
	private PopupWindow mPopupWindow;
	TextView show_type_value;
	private ArrayList<String> typeList;
	/**
	 * Value sent to the upload screen; the default 3 matches currentItem 3, the last picker
	 * option.
	 */
	private int showType = 3;
	/**
	 * Index in mPhotosList whose entry gets setShow(false) once the list grows past it. With 1,
	 * adding one photo gives [photo, footer], size 2 > 1, so the footer is hidden; with 3 this
	 * happens after the third photo.
	 */
	private int imagesCoount = 1;
	/**
	 * Picker row preselected on the next opening; indices follow the order of typeList.
	 */
	private int currentItem = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_article_baseinfo);
		mMaInquiriesActionbar = (MyActionBar) findViewById(R.id.ma_inquiries_actionbar);
		mTvSubmit = (Button)findViewById(R.id.tv_submit);
		// Submit only runs validation; nothing is uploaded from here directly.
		mTvSubmit.setOnClickListener(view -> onViewClicked());
		mTvCount = (TextView)findViewById(R.id.tv_count);
		mEtBrief = (EditText)findViewById(R.id.et_brief);
		mEtKey = (EditText)findViewById(R.id.et_key);
		mEtVedioUrl = (EditText)findViewById(R.id.et_vedio_url);
		mEtOutlinkUrl = (EditText)findViewById(R.id.et_outlink_url);
		mRvPhotos = (RecyclerView)findViewById(R.id.rv_photos);
		mRootView = (CoordinatorLayout)findViewById(R.id.root_view);
		mNsv = (NestedScrollView)findViewById(R.id.nsv);
		mEtArticleTitle = (EditText)findViewById(R.id.et_article_title);
		show_type_value = findViewById(R.id.show_type_value);
		show_type_value.setOnClickListener(view ->  onTypeViewClicked());
		init();
	}

	private void init() {
		mEtArticleTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mEtBrief.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the summary's current character count while typing.
				mTvCount.setText(String.valueOf(mEtBrief.getText().length()));
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtKey.addTextChangedListener(this);
		mEtVedioUrl.addTextChangedListener(this);
		mMaInquiriesActionbar.setData("新增稿件", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}
		});
		// Photos are laid out five per row.
		mRvPhotos.setLayoutManager(new GridLayoutManager(this, 5));
		mMultiTypeAdapter = new MultiTypeAdapter();
		//注册绑定PhotoBean
		mMultiTypeAdapter.register(PhotoBean.class)
				.to(new AddPhotoViewBinder(this).setOnItemClickListener(this), new PhotoViewBinder(this).setOnItemClickListener(this))
				.withClassLinker((position, photoBean) -> {
					if (position == (mPhotosList.size() - 1)) {
						return AddPhotoViewBinder.class;
					} else {
						return PhotoViewBinder.class;
					}
				});
		mRvPhotos.setAdapter(mMultiTypeAdapter);
		// Seeds the footer so the list is never empty and size() - 1 is never negative.
		mPhotosList.add(new PhotoBean().setFootView(true));
		mMultiTypeAdapter.setItems(mPhotosList);
		// Order matters: the picker position and currentItem both index into this list.
		typeList = new ArrayList<String>();
		typeList.add("无图");
		typeList.add("大图");
		typeList.add("三张图");
		typeList.add("左侧图");

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void onTypeViewClicked() {
		// Opens the wheel at currentItem so the previous choice is preselected.
		PickerUtil.alertBottomWheelOption(AddArticleBaseInfoActivity.this, typeList, new PickerUtil.OnWheelViewClick() {
			@Override
			public void onClick(View view, int postion) {
				String showTxt = typeList.get(postion);
				// Appends an ideographic-space entity after the label as padding.
				show_type_value.setText(Html.fromHtml(showTxt + "&#12288;"));

				// Row 0 gives showType 1 and hides the grid; row 1 gives 2 with one photo; row 2
				// gives 5 with three photos; row 3 gives 3 and keeps the current imagesCoount.
				if("无图".equals(showTxt)){
					currentItem = 0;
					showType = 1;
					mRvPhotos.setVisibility(View.GONE);
				} else if("大图".equals(showTxt)){
					currentItem = 1;
					mRvPhotos.setVisibility(View.VISIBLE);
					showType = 2;
					imagesCoount = 1;
				} else if("三张图".equals(showTxt)){
					currentItem = 2;
					mRvPhotos.setVisibility(View.VISIBLE);
					showType = 5;
					imagesCoount = 3;
				} else if ("左侧图".equals(showTxt)) {
					currentItem = 3;
					showType = 3;
					mRvPhotos.setVisibility(View.VISIBLE);
				}
				// Switching type drops all photos and puts in a fresh visible footer, so photos
				// from a mode with a different limit are not carried over.
				if (mPhotosList.size() > 1) { // 清空
					mPhotosList.clear();
					mPhotosList.add(new PhotoBean().setFootView(true));
				}
				mMultiTypeAdapter.notifyDataSetChanged();
			}
		}, currentItem);
	}

	public void onViewClicked() {
		// Checks run in order: title, summary, photo count by type, then keywords; only the first
		// failure is shown.
		if (mEtArticleTitle.getText().length()==0) {
			ToastUtil.showToast("请输入稿件标题");
			return;
		}
		if (mEtBrief.getText().length() == 0) {
			ToastUtil.showToast("请输入摘要");
			return;
		}
		if(showType == 1){ // 无图 showType
			if (mEtKey.getText().length() == 0) {
				ToastUtil.showToast("关键词不能为空");
			} else {
				submit();
			}
		}else if(showType == 5){ // 三图 >=3
			// Size counts the footer, so < 4 means fewer than three photos.
			if (mPhotosList.size() < 4) {
				ToastUtil.showToast("请上传正确数量的图片");
			} else if (mEtKey.getText().length() == 0) {
				ToastUtil.showToast("关键词不能为空");
			} else {
				submit();
			}
		}else{ // 默认
			// Any other type needs at least one photo, i.e. size 2 with the footer.
			if (mPhotosList.size() < 2) {
				ToastUtil.showToast("没有添加封面图片");
			} else if (mEtKey.getText().length() == 0) {
				ToastUtil.showToast("关键词不能为空");
			} else {
				submit();
			}
		}
	}

	private void submit() {
		// Stays null for the no-image type, so no path list is passed on then.
		ArrayList<String> path = null;
		String title = mEtArticleTitle.getText().toString();
		String brief = mEtBrief.getText().toString();
		if(showType != 1){
			path = new ArrayList<>();
			for (PhotoBean photoBean : mPhotosList) {
				// Only entries whose getFile is non-null add a path, in grid order.
				if (photoBean.getFile() != null) {
					path.add(photoBean.getFile().getPath());
				}
			}
		}
		// showType is sent as a decimal string, e.g. 5 becomes "5".
		ArticleUploadActivity.startAction(this,title, brief, path, mEtKey.getText().toString(), mEtVedioUrl.getText().toString(), mEtOutlinkUrl.getText().toString(),showType+"");
	}

	@Override
	public void onItemClick(View view, int position, Object item) {
		// The clicked child view id selects the action: remove, add via bottom sheet, or preview.
		switch (view.getId()) {
			case R.id.iv_cancel:
				cancelPhoto(position);
				break;
			case R.id.iv_add:
				// Closes the keyboard first so it does not cover the bottom sheet.
				Utils.closeKeybord(mEtBrief, this);
				mDialog = new BottomSheetDialog(this);
				View root = View.inflate(this, R.layout.layout_bottomsheet_avatar, null);
				root.findViewById(R.id.btn_cancel).setOnClickListener(this);
				root.findViewById(R.id.btn_camera).setOnClickListener(this);
				root.findViewById(R.id.btn_pic).setOnClickListener(this);
				mDialog.setContentView(root);
				// Makes the sheet's default container transparent so the layout's own background
				// shows.
				Objects.requireNonNull(mDialog.getWindow()).findViewById(R.id.design_bottom_sheet)
						.setBackgroundResource(android.R.color.transparent);
				mDialog.setCanceledOnTouchOutside(true);
				mDialog.show();
				break;
			case R.id.iv_photo:
				showBigImage(mPhotosList.get(position).getFile(), position);
				break;
		}

	}

	/**
	 * Removes the photo, then re-shows the last entry (the footer) if a full list had hidden it,
	 * so the add tile comes back below the limit.
	 */
	private void cancelPhoto(int position) {
		PhotoBean photoBean;
		mPhotosList.remove(position);
		photoBean = mPhotosList.get(mPhotosList.size() - 1);
		if (!photoBean.isShow()) {
			photoBean.setShow(true);
			mMultiTypeAdapter.notifyItemChanged(mPhotosList.size());
		}
		mMultiTypeAdapter.notifyItemRemoved(position);
	}

	/**
	 * Full-screen preview: tapping the image closes it, while the cancel button closes it and also
	 * deletes this photo through cancelPhoto.
	 */
	private void showBigImage(File file, final int position) {
		View rootView = View.inflate(this, R.layout.popupwindow_photo, null);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_larger);
		TextView cancel = (TextView) rootView.findViewById(R.id.btn_cancel);
		Glide.with(this)
				.load(file)
				.apply(new RequestOptions().fitCenter())
				.into(imageView);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
				cancelPhoto(position);
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Focusable so the popup takes touches and the back key; the window is dimmed to 0.5 and
		// set back to 1 when it is dismissed.
		mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		setBackgroundAlpha(0.5f);
		mPopupWindow.showAtLocation(mEtKey, Gravity.CENTER, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}

	private void requestTakePhotoPermission() {
		// The camera only opens after the permission request succeeds; a denial shows a toast
		// instead.
		PermissionUtils.requestTakePhotoPermission(this, (granted, permissions, others) -> {
			if (granted) {
				startCamera();
			} else {
				ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
			}
		});
	}


	private void requestChoosePhotoPermission() {
		PermissionUtils.requestAccessFilePermission(this, (granted, deniedForever, denied) -> {
			if (granted) {
				startGallery();
			} else {
				ToastUtil.showToast("未获取到对应权限，请前往设置中心打开");
			}
		});
	}

	private void startCamera() {
		if (Utils.hasSdcard()) {
			// A timestamp name is kept in mFileName because the capture intent returns no data, so
			// onActivityResult rebuilds the File from this field.
			mFileName = System.currentTimeMillis() + ".jpg";
			File file = new File(getExternalFilesDir(null), "/images/" + mFileName);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			// The authority string must match the FileProvider declared for this app, or
			// getUriForFile throws.
			Uri uri = FileProvider.getUriForFile(this, "com.dorrolor.sichuan_publish.fileprovider", file);
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Lets the camera app write to the content URI handed over in EXTRA_OUTPUT.
			cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(cameraIntent, CAMERA);
		}
	}

	private void startGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch checks resultCode; requestCode is checked inside, so any OK result falls into
		// the first branch.
		switch (resultCode) {
			case Activity.RESULT_OK:
				File file = null;
				try {
					if (requestCode == IMAGE && data != null) {
						Uri originalUri = data.getData();
						// Asks the media provider for the DATA column to turn the picked content
						// URI into a file path.
						String[] proj = {MediaStore.Images.Media.DATA};
						ContentResolver contentResolver = getContentResolver();      //将图片URI转换成存储路径
						Cursor cursor = contentResolver.query(originalUri, proj, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
						}
						String path = cursor.getString(cursor.getColumnIndex(proj[0]));
						file = new File(path);
						cursor.close();
					} else if (requestCode == CAMERA) {
						file = new File(getExternalFilesDir("images"), mFileName);
					}

					// Inserts just before the footer: [p1, footer] becomes [p1, p2, footer].
					mPhotosList.add(mPhotosList.size() - 1, new PhotoBean().setFile(file));

					// Once the limit is reached, the entry at imagesCoount (the footer) is hidden,
					// so no more photos can be added.
					if (mPhotosList.size() > imagesCoount) {
						mPhotosList.get(imagesCoount).setShow(false);
					}
					mMultiTypeAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A 2001 result from a child screen is passed on to this screen's caller, and the
			// screen closes.
			case 2001:
				setResult(2001);
				finish();
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// Handles the bottom-sheet buttons; the sheet is dismissed right after the permission
		// request starts.
		switch (view.getId()) {
			case R.id.btn_camera:
				requestTakePhotoPermission();
				mDialog.dismiss();
				break;
			case R.id.btn_pic:
				requestChoosePhotoPermission();
				mDialog.dismiss();
				break;
			case R.id.btn_cancel:
				mDialog.dismiss();
				break;
		}

	}

	/**
	 * Sets the whole activity window's alpha, used to dim it behind the preview popup.
	 */
	public void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

}
