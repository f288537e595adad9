/*
 * Emoticon grid adapter. Each item name is joined to the "face.png/" assets folder, and that asset
 * is decoded into the image view. The full path goes into the text view. Rows are reused through a
 * ViewHolder kept in the row's tag.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;

import java.io.InputStream;
import java.util.List;

/**
 * 表情网格适配器：每项显示assets中face.png目录下的一张表情，隐藏的文字为其资源路径
 */
public class FaceGVAdapter extends BaseAdapter {

    private List<String> list;
    private Context mContext;

    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is being recycled; a recycled row brings its holder in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_face, parent, false);
            holder = new ViewHolder();
            holder.iv = convertView.findViewById(R.id.face_img);
            holder.tv = convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For an item "smile.png" the asset opened and the text set are both "face.png/smile.png".
        String path = "face.png/" + list.get(position);
        try {
            InputStream in = mContext.getAssets().open(path);
            holder.iv.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv.setText(path);
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
