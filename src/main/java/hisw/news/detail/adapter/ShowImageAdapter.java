/*
 * RecyclerView adapter that shows one cropped image per string in the caller's list. It keeps that
 * list by reference, creates one ImageHolder per inflated cell and, on each bind, has Glide load
 * the string at that position into the holder's ImageView. The same small placeholder is shown
 * while loading and when loading fails.
 */
package hisw.news.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hisw.news.detail.R;

import java.util.List;

/**
 * 展示图片的横向列表：评论里已选的本地图片，或咨询详情里的图片地址。
 * The list is the caller's own, so after changing it the caller calls notifyDataSetChanged.
 */
public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ImageHolder> {
    private Context context;
    private List<String> paths;

    public ShowImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_show_image_adapter, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Glide takes both a local file path and a URL as the model.
        Glide.with(context)
                .load(paths.get(position))
                .centerCrop()
                .placeholder(R.mipmap.base_placeholder_small)
                .error(R.mipmap.base_placeholder_small)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position in it.
        return paths == null ? 0 : paths.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder and reused on every rebind.
            image = (ImageView) itemView.findViewById(R.id.news_detail_show_image);
        }
    }
}
