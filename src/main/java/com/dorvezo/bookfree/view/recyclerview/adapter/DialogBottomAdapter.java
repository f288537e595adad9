/*
 * Feeds a list-based AdapterView with one cell per DialogBookOperateBean, each built in code as a
 * vertical stack of an icon and a label. getView creates a cell only when no recycled view is
 * passed in. It keeps the cell's two child views in a ViewHolder stored as the view's tag, and on
 * every call rebinds the icon resource and name of the item at that position. setList swaps the
 * backing list and asks the view to redraw.
 */
package com.dorvezo.bookfree.view.recyclerview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.bean.DialogBookOperateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the book-operation dialog: an icon above its name.
 */
public class DialogBottomAdapter extends BaseAdapter {

    private static final int ICON_SIZE_DP = 40;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Context mContext;
    private List<DialogBookOperateBean> mList;

    public DialogBottomAdapter(Context context, List<DialogBookOperateBean> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mList = list != null ? list : new ArrayList<DialogBookOperateBean>();
    }

    public void setList(List<DialogBookOperateBean> list) {
        mList = list != null ? list : new ArrayList<DialogBookOperateBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DialogBookOperateBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with an item when setList changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Sizes are given in dp and multiplied by density; at density 2 the 8 dp padding
            // becomes 16 px and the 40 dp icon 80 px.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = Math.round(8 * density);
            cell.setPadding(0, padding, 0, padding);
            // The cell is placed by an AbsListView, which expects its own LayoutParams type on
            // each item view.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();
            holder.icon = new ImageView(mContext);
            int iconSize = Math.round(ICON_SIZE_DP * density);
            cell.addView(holder.icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            holder.name = new TextView(mContext);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setTextColor(TEXT_COLOR);
            holder.name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = Math.round(6 * density);
            cell.addView(holder.name, nameParams);

            cell.setTag(holder);
            convertView = cell;
        } else {
            // A recycled cell was made by the branch above, so its tag holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        DialogBookOperateBean bean = getItem(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.name.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
