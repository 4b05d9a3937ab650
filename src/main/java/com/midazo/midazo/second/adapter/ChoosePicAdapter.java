/*
 * Shows picked pictures, from a list of URIs, as thumbnails with a delete badge. The list may end
 * with a placeholder image that acts as an add button. Views are reused through a ViewHolder
 * stored as the row's tag. Tapping the placeholder and tapping a picture's delete badge both call
 * the same Callback with that row's URI, so the receiver can only tell the two actions apart by
 * comparing the URI with the placeholder URI.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.R;
import com.midazo.midazo.second.util.Util;

import java.util.List;

public class ChoosePicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller adds or removes URIs in this list and then refreshes the
     * adapter.
     */
    private List<Uri> PictureList;
    private Callback callback;

    class ViewHolder {
        public ImageView image;
        public ImageView delete;
    }

    public interface Callback {
        void onItemClick(Uri url);
    }

    public void setCallback(Callback c) {
        callback = c;
    }

    public ChoosePicAdapter(Context context, List<Uri> data) {

        PictureList = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return PictureList.size();
    }

    @Override
    public Object getItem(int item) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The id is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of item_picture's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.pic_to_upload);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last entry being the placeholder image acts as the "add picture" button
        if(position == PictureList.size()-1 &&PictureList.get(position).equals(Util.getDrawableUri(R.drawable.submit_def))) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onItemClick(PictureList.get(position));
                }
            });
            // An empty listener replaces any delete handler left over from a recycled picture row.
            holder.delete.setOnClickListener(view ->{});

        } else {
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(view -> {
            if (callback != null) {
                callback.onItemClick(PictureList.get(position));
            }
        });
            // Picture thumbnails ignore taps, and only the delete badge reports them.
            holder.image.setOnClickListener(view ->{});
        }
        // DiskCacheStrategy.NONE skips Glide's disk cache, so each bind loads from the URI again.
        // A load failure shows the placeholder drawable.
        Glide.with(context).load(PictureList.get(position)).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.submit_def).into(holder.image);
        return convertView;
    }
}
