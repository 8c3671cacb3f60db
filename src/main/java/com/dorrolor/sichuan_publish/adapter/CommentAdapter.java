/*
 * Renders comment replies as rows with the author's avatar, nickname and content text, loading
 * images with Glide. Row views are recycled through a holder stored in the view's tag, and the
 * reply list passed in is read directly rather than copied.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private List<ReplayVo> dataBean;
    private LayoutInflater inflater;
    private Context context;

    public CommentAdapter(Context context,List<ReplayVo> dataBean) {
        this.dataBean=dataBean;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        // A null reply list counts as empty.
        return dataBean == null ? 0 : dataBean.size();
    }


    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout attributes on the row's root are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.comment_adapter, null);
            holder=new ViewHolder();
            holder.tv_commentmy_content=convertView.findViewById(R.id.tv_commentmy_content);
            holder.iv_comment_pic=convertView.findViewById(R.id.iv_comment_pic);
            holder.tv_commentmy_nickname=convertView.findViewById(R.id.tv_commentmy_nickname);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        // The avatar is reloaded on every bind, so a recycled row shows its new owner's picture
        // rather than the previous one.
        Glide.with(context).load(dataBean.get(position).getHeadpic()).into(holder.iv_comment_pic);
        // iv_comment_img is never looked up from the view, so it is only loaded when it is set.
        if (holder.iv_comment_img != null) {
            Glide.with(context).load(dataBean.get(position).getPicList()).into(holder.iv_comment_img);
        }
        holder.tv_commentmy_content.setText(dataBean.get(position).getContent());
        holder.tv_commentmy_nickname.setText(dataBean.get(position).getUsername());
        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView tv_commentmy_nickname;
        TextView tv_commentmy_content;
        CircleImageView iv_comment_pic;
        ImageView iv_comment_img;
    }


}
