/*
 * Binds category entries to rows of item_book_category, showing a cover, a title and, when the
 * category has children, the children's titles joined into one tag line. OnCreateViewHolder
 * returns an anonymous BaseViewHolder whose setData does all the binding. Each row click is passed
 * by position to the optional listener set through setOnItemClickListener.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class CategoryAdapter extends RecyclerArrayAdapter<ClassifyListInfo> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the position captured when the clicked row was last bound.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }

    /**
     * Read only when a click happens, so it can be set before or after rows are bound; while it is
     * null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyListInfo>(parent, R.layout.item_book_category) {
            // Runs on every bind, so each branch resets what a recycled row may still show: the
            // image either loads or is reset, and tag_tv is either shown with fresh text or
            // hidden.
            @Override
            public void setData(ClassifyListInfo result, int position) {
                String cover = result.getCover();
                // A null or empty cover goes to the else branch and shows the default image.
                if (cover != null && cover.length() > 0) {
                    Glide.with(ReaderApplication.getInstance()).load(cover).apply(new RequestOptions().placeholder(R.mipmap.lc_default_fl))
                            .into((ImageView) holder.getView(R.id.image));
                } else {
                    // Clearing first cancels any Glide load still pending on this recycled
                    // ImageView, so an earlier row's cover cannot replace the default image set
                    // next.
                    Glide.with(ReaderApplication.getInstance()).clear((ImageView) holder.getView(R.id.image));
                    ((ImageView) holder.getView(R.id.image)).setImageResource(R.mipmap.lc_default_fl);
                }

                holder.setText(R.id.title_tv, result.getTitle());
                List<ClassifyListInfo> list = result.getChildren();
                if (list != null && list.size() > 0) {
                    holder.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (ClassifyListInfo classifyListInfo : list) {
                        stringBuilder.append(classifyListInfo.getTitle());
                        stringBuilder.append("·");
                    }
                    // Removes the trailing separator the loop leaves. The list is non-empty here,
                    // so at least one separator exists; children titled A and B give A·B.
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                    ((TextView) holder.getView(R.id.tag_tv)).setText(stringBuilder.toString());
                } else {
                    holder.getView(R.id.tag_tv).setVisibility(View.GONE);
                }

                // The position passed to the listener is the one from this bind, captured by the
                // inner class.
                holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }
                });
            }
        };
    }
}
