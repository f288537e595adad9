/*
 * Turns a list of PopupWindowModel entries into ListView rows, each a text label with an optional
 * icon, for the popup list. Font size, default color and padding are held once in the adapter and
 * applied to every row. Each style setter calls notifyDataSetChanged so visible rows are rebound
 * with the new values. One row index can be marked as selected, and that row is drawn in a fixed
 * highlight color. Row views are recycled through a ViewHolder stored in each view's tag.
 */
package com.dorvezo.bookfree.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;

import java.util.List;

/**
 * 弹窗显示列表adapter
 */
public class PopupWindowAdapter extends BaseAdapter {
    private Context context = null;
    private List<PopupWindowModel> dataList = null;
    /**
     * Passed to TextView.setTextSize, which reads the number as scaled pixels (sp).
     */
    private int fontSize = 16;
    private int fontColor = 0;
    private int paddingLeftRight = 7;
    private int paddingTopBottom = 7;
    /**
     * Index of the highlighted row. -1 matches no ListView position, so by default no row is
     * highlighted.
     */
    private int pos = -1;
    private int fontColorSingle;


    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * rebind. Both paddings become 10dp converted to pixels, replacing the field defaults of 7.
     */
    public PopupWindowAdapter(Context context, List<PopupWindowModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        fontColor = context.getResources().getColor(R.color.font_gray_black);
        paddingTopBottom = UIHelper.dip2px(context, 10);
        paddingLeftRight = UIHelper.dip2px(context, 10);
    }

    public void setDataList(List<PopupWindowModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Copies only title, icon and key into the model already at pos, leaving that model's own font
     * color as it was. Because the existing object is changed in place, the caller's list sees the
     * change too. A pos at or beyond the list size is ignored.
     */
    public void setItemData(int pos, PopupWindowModel itemData) {
        if (dataList.size() > pos) {
            dataList.get(pos).setModelTitle(itemData.getModelTitle());
            dataList.get(pos).setModelIcon(itemData.getModelIcon());
            dataList.get(pos).setModelKey(itemData.getModelKey());
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the new highlight appears only when rows are next
     * bound.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }

    public void setFontColorSingle(int fontColorSingle) {
        this.fontColorSingle = fontColorSingle;
        notifyDataSetChanged();
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        notifyDataSetChanged();
    }

    public int getFontSingleColor() {
        return fontColorSingle;
    }

    /**
     * Only the vertical padding changes; left and right padding stay at the 10dp set in the
     * constructor.
     */
    public void setPaddingTopBottom(int paddingTopBottom) {
        this.paddingTopBottom = paddingTopBottom;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks getView for no rows and the
        // dataList.get call there needs no null check.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end or for a null list; PopupWindowView checks
        // getCount before casting the result.
        return dataList != null && position < dataList.size() ?
                dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder attached as the tag; a recycled row reuses the
        // holder, so the findViewById lookups happen once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_layout, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.textItem = convertView.findViewById(R.id.popup_item_text);
            holder.iconItem = convertView.findViewById(R.id.popup_item_icon);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PopupWindowModel model = dataList.get(position);
        holder.textItem.setText(model.getModelTitle());
        holder.textItem.setTextSize(fontSize);
        // Color precedence: the selected row gets the fixed highlight, otherwise a nonzero model
        // color wins over the adapter default. Example: with pos 1, row 1 is highlighted, a row
        // whose model color is 0 uses fontColor, and a row with a nonzero model color uses that
        // color.
        if (getPos() == position) {
            holder.textItem.setTextColor(Color.parseColor("#f25449"));
        } else {
            holder.textItem.setTextColor(model.getFontColor() == 0 ? fontColor : model.getFontColor());
        }
        // Padding is set on every bind so that a setter change also reaches rows that are
        // recycled.
        holder.textItem.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        // Only ids above 0 show an icon. The two-argument model sets -1, so the icon view is
        // hidden for it.
        if (model.getModelIcon() > 0) {
            holder.iconItem.setImageResource(model.getModelIcon());
            holder.iconItem.setVisibility(View.VISIBLE);
        } else {
            holder.iconItem.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textItem;
        ImageView iconItem;
    }
}
