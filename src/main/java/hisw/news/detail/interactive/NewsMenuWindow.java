/*
 * Popup window showing a grid of share and tool entries, each a Menu holding an icon resource, a
 * label and a type code, rendered by MenuAdapter. The constructor picks the entries from menuType.
 * Callers attach an item-click listener and use getList to map a clicked position to its Menu.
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
import android.widget.PopupWindow;

import hisw.news.detail.R;
import hisw.news.detail.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻详情弹出的分享菜单，菜单内容由菜单类型决定
 */

public class NewsMenuWindow extends PopupWindow {

    /**
     * Bit flags combined with |: the constructor tests the SHARE and TEXT_SIZE bits, so 0x01 |
     * 0x02 = 3 yields the share entries, the screenshot entry and the text size entry.
     */
    public static final int MENU_TYPE_SHARE = 0x01 << 0;
    public static final int MENU_TYPE_TEXT_SIZE = 0x01 << 1;
    public static final int MENU_TYPE_CAPTURE_SCREEN = 0x01 << 1;
    /**
     * Matched by equality before any bit test, so it selects a fixed set rather than being read as
     * flags.
     */
    public static final int CAPTURE_SCREEN_SHARE_TYPE = 0x270f;

    public static final Menu[] RES = {
            new Menu(R.mipmap.detail_whcat_share, "微信", 0),
            new Menu(R.mipmap.detail_qq_share, "QQ", 1),
            new Menu(R.mipmap.detail_whcat_circle_share, "朋友圈", 2),
            new Menu(R.mipmap.detail_weibo_share, "微博", 3),
            new Menu(R.mipmap.detail_qq_zone_share, "空间", 4),
            new Menu(R.mipmap.detail_copy_link, "复制链接", 5),
            new Menu(R.mipmap.detail_text_size, "字号", 6),
    };

    public static final Menu[] SHARE_RES = {
            new Menu(R.mipmap.detail_whcat_share, "微信", 0),
            new Menu(R.mipmap.detail_qq_share, "QQ", 1),
            new Menu(R.mipmap.detail_whcat_circle_share, "朋友圈", 2),
            new Menu(R.mipmap.detail_weibo_share, "微博", 3),
            new Menu(R.mipmap.detail_qq_zone_share, "空间", 4),
            new Menu(R.mipmap.detail_copy_link, "复制链接", 5),
    };

    public static final Menu[] SHARE_CAPTURE_SCREEN = {
            new Menu(R.mipmap.detail_whcat_share, "微信", 0),
            new Menu(R.mipmap.detail_qq_share, "QQ", 1),
            new Menu(R.mipmap.detail_whcat_circle_share, "朋友圈", 2),
            new Menu(R.mipmap.detail_weibo_share, "微博", 3),
            new Menu(R.mipmap.detail_qq_zone_share, "空间", 4),
    };

    public static final Menu TEXT_SIZE_RES = new Menu(R.mipmap.detail_text_size, "字号", 6);

    public static final Menu CAPTURE_SCREEN_RES = new Menu(R.mipmap.detail_screen_shot, "截屏分享", 7);

    /**
     * Plain record of icon resource, label and type code. An entry keeps the same type code in
     * every array here (QQ is 1 everywhere), so the code identifies it regardless of grid
     * position.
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

    private Context context;
    private View view;
    private GridView menus;
    private List<Menu> list;

    /** @param menuType 菜单类型，参考 MENU_TYPE_SHARE、MENU_TYPE_TEXT_SIZE，或 CAPTURE_SCREEN_SHARE_TYPE */
    public NewsMenuWindow(Context context, int menuType) {
        super(context);
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.news_detail_more_menu, null);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        menus = (GridView) view.findViewById(R.id.news_detail_menu_container);
        list = new ArrayList<>();

        // menuType 0 gives only the screenshot entry, and 1 gives six share entries plus
        // screenshot (7 items). 3 adds text size (8 items), and CAPTURE_SCREEN_SHARE_TYPE gives
        // just the five SHARE_CAPTURE_SCREEN entries.
        if (menuType == CAPTURE_SCREEN_SHARE_TYPE){
            // addAll copies references into a new list, but the Menu objects are shared static
            // instances with public fields, so changing an item from getList changes it for every
            // window.
            list.addAll(Arrays.asList(SHARE_CAPTURE_SCREEN));
        }else {
            if ((menuType & MENU_TYPE_SHARE) != 0)
                list.addAll(Arrays.asList(SHARE_RES));
            list.add(CAPTURE_SCREEN_RES);
            if ((menuType & MENU_TYPE_TEXT_SIZE) != 0)
                list.add(TEXT_SIZE_RES);
        }

        menus.setAdapter(new MenuAdapter(context, list));

        view.findViewById(R.id.news_detail_menu_cancel).setOnClickListener(v -> dismiss());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Outside touches are enabled and no interceptor is set, so a tap outside this focusable
        // window dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(view);
    }

    /**
     * Returns the live list backing the adapter, so a position from the item-click listener
     * indexes straight into it.
     */
    public List<Menu> getList() {
        return list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        menus.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void dismiss() {
        setFocusable(false);
        super.dismiss();
    }
}
