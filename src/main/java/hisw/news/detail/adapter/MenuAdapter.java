/*
 * Grid adapter backed by the caller's list of NewsMenuWindow.Menu entries, which it keeps by
 * reference rather than copying. getCount, getItem and getItemId read that list by position.
 * getView fills each cell's icon from the entry's img resource id and its label from text, so
 * later changes to the list appear after notifyDataSetChanged.
 */
package hisw.news.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hisw.news.detail.R;
import hisw.news.detail.interactive.NewsMenuWindow;

import java.util.List;

/**
 * 新闻详情分享菜单的格子适配器：每格一个图标和一个文字。
 * getItemId returns the entry's type, which the item click handlers read as the action id.
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<NewsMenuWindow.Menu> list;

    public MenuAdapter(Context context, List<NewsMenuWindow.Menu> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsMenuWindow.Menu getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder;
        // convertView is null only for a new cell. The layout is then inflated once and its two
        // views are cached in a MenuHolder tag, so recycled cells reuse the tag instead of calling
        // findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_detail_menu_adapter, parent, false);
            holder = new MenuHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.news_detail_menu_img);
            holder.text = (TextView) convertView.findViewById(R.id.news_detail_menu_text);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        NewsMenuWindow.Menu menu = list.get(position);
        holder.img.setImageResource(menu.img);
        holder.text.setText(menu.text);
        return convertView;
    }

    private static class MenuHolder {
        ImageView img;
        TextView text;
    }
}
