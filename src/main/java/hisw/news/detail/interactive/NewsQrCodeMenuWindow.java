/*
 * Shows a popup with a QR code image above a grid of share targets and a cancel button. The
 * constructor inflates the layout, copies the five entries of SHARE_CAPTURE_SCREEN into a mutable
 * list and binds that list to the grid through MenuQrCodeAdapter. After construction, callers
 * attach item clicks with setOnItemClickListener and load the code with showImage. The static
 * arrays and single entries are ready-made menu sets whose type field identifies each target.
 */
package hisw.news.detail.interactive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import hisw.news.detail.R;
import hisw.news.detail.adapter.MenuQrCodeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class NewsQrCodeMenuWindow extends PopupWindow{

	public static final int MENU_TYPE_SHARE = 1;
	public static final int MENU_TYPE_CAPTURE_SCREEN = 2;
	public static final int MENU_TYPE_TEXT_SIZE = 2;
	public static final int CAPTURE_SCREEN_SHARE_TYPE = 9999;



	/**
	 * One grid entry: an icon resource id, a label and a type code; in the arrays below each
	 * entry's type equals its index.
	 */
	public static class Menu {
		public int img;
		public String text;
		public int type;

		public Menu(int img, String text, int type) {
			this.img = img;
			this.text = text;
			this.type = type;
		}
	}

	/**
	 * Full set: six share targets plus the text-size entry at type 6.
	 */
	public static final Menu[] RES = new Menu[] {new Menu(R.mipmap.detail_whcat_share,"微信",0),
			new Menu(R.mipmap.detail_qq_share,"QQ",1),
			new Menu(R.mipmap.detail_whcat_circle_share,"朋友圈",2),
			new Menu(R.mipmap.detail_weibo_share,"微博",3),
			new Menu(R.mipmap.detail_qq_zone_share,"空间",4),
			new Menu(R.mipmap.detail_copy_link,"复制链接",5),
			new Menu(R.mipmap.detail_text_size,"字号",6),
	};

	public static final Menu[] SHARE_RES = new Menu[] {new Menu(R.mipmap.detail_whcat_share,"微信",0),
			new Menu(R.mipmap.detail_qq_share,"QQ",1),
			new Menu(R.mipmap.detail_whcat_circle_share,"朋友圈",2),
			new Menu(R.mipmap.detail_weibo_share,"微博",3),
			new Menu(R.mipmap.detail_qq_zone_share,"空间",4),
			new Menu(R.mipmap.detail_copy_link,"复制链接",5),
			};

	/**
	 * The set the constructor shows, so a clicked grid position equals the entry's type unless
	 * callers change the list.
	 */
	public static final Menu[] SHARE_CAPTURE_SCREEN = new Menu[] {new Menu(R.mipmap.detail_whcat_share,"微信",0),
			new Menu(R.mipmap.detail_qq_share,"QQ",1),
			new Menu(R.mipmap.detail_whcat_circle_share,"朋友圈",2),
			new Menu(R.mipmap.detail_weibo_share,"微博",3),
			new Menu(R.mipmap.detail_qq_zone_share,"空间",4),
			};

	/**
	 * Single entries with types 6 and 7, for callers that add them to a list.
	 */
	public static final Menu TEXT_SIZE_RES = new Menu(R.mipmap.detail_text_size,"字号",6);

	public static final Menu CAPTURE_SCREEN_RES = new Menu(R.mipmap.detail_screen_shot,"截屏分享",7);

	private GridView menus;

	private View view;

	/**
	 * The same list object handed to the adapter; getList returns it directly.
	 */
	private List<Menu> list;

	private Context context;

	private ImageView qrCodeImg;

	public void showImage(String url){
		ImageLoader.loadNoCacheImageWithUrl(url, qrCodeImg);
	}

	public NewsQrCodeMenuWindow(Context context, int type) {
		super(context);
		this.context = context;
		view =LayoutInflater.from(context).inflate(R.layout.news_detail_qr_code_more_menu, null);
		view.setFocusable(false);
		view.setFocusableInTouchMode(false);
		menus =(GridView) view.findViewById(R.id.news_detail_menu_container);
		qrCodeImg =(ImageView) view.findViewById(R.id.qr_code);
		list =  new ArrayList<>();
		// Copied into an ArrayList because Arrays.asList alone is fixed-size and writes through to
		// the shared static array.
		list.addAll(Arrays.asList(SHARE_CAPTURE_SCREEN));

		menus.setAdapter(new MenuQrCodeAdapter(context, list));

		view.findViewById(R.id.news_detail_menu_cancel).setOnClickListener(view -> {
			dismiss();
		});
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setTouchable(true);
		// 设置弹出窗体外部可触摸
		this.setOutsideTouchable(true);
		// 设置弹出窗口的焦点
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.setContentView(view);

	}

	public List<Menu> getList() {
		return list;
	}

	/**
	 * Forwarded to the grid; the position it reports indexes into list.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		menus.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void dismiss() {
		setFocusable(false);
		super.dismiss();
	}
}
