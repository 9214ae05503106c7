/*
 * Supplies one row per entry of the shared LF_firstActivity.listData, showing its image, name,
 * city and hobby. getView inflates a row only when it gets no recycled view, and it caches the
 * child views in a ViewHolder stored as the view's tag. Later calls then only rebind the data for
 * the new position.
 */
package com.obvilor.girlsnumber;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class LF_ImageAdapter extends BaseAdapter {
    private Context mContext;

    public LF_ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Counts the shared list at call time, so the rows follow whatever the list holds when the
        // list view asks.
        return LF_firstActivity.listData.size();
    }

    @Override
    public LF_data getItem(int position) {
        return LF_firstActivity.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index also serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            view = inflater.inflate(R.layout.lf_row_item, parent, false);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_item);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvCity = (TextView) view.findViewById(R.id.tvCity);
            viewHolder.tvHobby = (TextView) view.findViewById(R.id.tvHobby);
            view.setTag(viewHolder);
            // The image is sized to a square one third of the screen width. This is done only on
            // inflation, because recycled rows keep these params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivImage.getLayoutParams();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            params.height = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewHolder.ivImage.setLayoutParams(params);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rebinding runs on every call, for new and recycled rows alike, so a reused row never
        // shows the previous entry's data.
        Glide.with(mContext).load(Integer.valueOf(LF_firstActivity.listData.get(position).getImg_id())).into(viewHolder.ivImage);
        viewHolder.tvName.setText(LF_firstActivity.listData.get(position).getName());
        viewHolder.tvHobby.setText(LF_firstActivity.listData.get(position).getHobby());
        viewHolder.tvCity.setText(LF_firstActivity.listData.get(position).getCity());
        return view;
    }

    private class ViewHolder {

        ImageView ivImage;
        TextView tvName;
        TextView tvCity;
        TextView tvHobby;

    }

}
