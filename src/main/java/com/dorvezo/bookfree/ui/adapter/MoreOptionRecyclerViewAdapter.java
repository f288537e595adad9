/*
 * Adapter for a swipe-menu list of option entries grouped under type-title headers, where each
 * entry's state decides its used mark, its clickability and, for font entries, whether a download
 * label, a progress bar or a use label shows. Tapping a row or a font's label reports the row
 * position through OnItemClickListener, and setItemState then marks one entry of a group as used.
 * A font download goes through MoreOptionActivity.httpDownload. Its callbacks change the shared
 * MoreOption objects and post rebinds through mainHandler. Each bind checks the font file on disk
 * and can itself raise an entry's state to downloaded, so binding mutates the model.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.MoreOption;
import com.dorvezo.bookfree.callback.DownloadHttpResponseCallback;
import com.dorvezo.bookfree.ui.activity.MoreOptionActivity;
import com.dorvezo.bookfree.view.DownloadProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreOptionRecyclerViewAdapter extends SwipeMenuAdapter<MoreOptionRecyclerViewAdapter.DefaultViewHolder> {

    /**
     * Tags stored on each row's root view: FIRST_STICKY_VIEW for position 0, HAS_STICKY_VIEW for
     * the first entry of a new type title, and NONE_STICKY_VIEW for the rest.
     */
    public final static int FIRST_STICKY_VIEW = 1;
    public final static int HAS_STICKY_VIEW = 2;
    public final static int NONE_STICKY_VIEW = 3;
    /**
     * Copied into each holder when that holder is created, so a listener set later reaches only
     * holders created afterwards, while the download finish path reads this field directly.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Null until the first setMoreOptionEntryList call, and getItemCount reports 0 until then.
     */
    private List<MoreOption> moreOptionEntryList;
    private Context mContext;
    /** The download thread's callbacks touch the list through this. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MoreOptionRecyclerViewAdapter(Context context) {
        // Used only to read string resources while binding font labels.
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setMoreOptionEntryList(List<MoreOption> moreOptionEntryList) {
        // The adapter keeps its own list and copies entries into it, so later changes to the
        // caller's list are not seen. A null or empty argument leaves the previous entries in
        // place but still triggers a full refresh.
        if (this.moreOptionEntryList == null) this.moreOptionEntryList = new ArrayList<>();
        if (moreOptionEntryList != null && moreOptionEntryList.size() > 0) {
            this.moreOptionEntryList.clear();
            this.moreOptionEntryList.addAll(moreOptionEntryList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no list is set or the position is out of range.
     */
    public MoreOption getItem(int position) {
        if (this.moreOptionEntryList == null || this.moreOptionEntryList.size() <= position
                || position < 0) return null;
        return this.moreOptionEntryList.get(position);
    }

    /**
     * Only entries sharing selectedOption's type title change: all of them become unused, then
     * those with selectedOption's name become used. Returns false only when the list is null or empty, and true even if
     * nothing matched.
     */
    public boolean setItemState(MoreOption selectedOption) {

        if (moreOptionEntryList == null || moreOptionEntryList.size() <= 0) return false;

        // Example: selected is type "A", name "x", and entries are A/x, A/y, B/x. A/x ends used,
        // A/y ends unused and B/x is untouched. A downloaded entry in group A also drops to
        // unused. selectedOption must not be null.
        for (int i = 0; i < moreOptionEntryList.size(); i++) {

            // 更新当前选项组的状态为未使用
            if (TextUtils.equals(selectedOption.getTypeTitle(), moreOptionEntryList.get(i).getTypeTitle())) {
                moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_UN_USE);

                if (TextUtils.equals(selectedOption.getName(), moreOptionEntryList.get(i).getName())) {
                    moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_USED);
                }
            }

        }
        notifyDataSetChanged();

        return true;
    }

    @Override
    public int getItemCount() {
        return moreOptionEntryList == null ? 0 : moreOptionEntryList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_option_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(realContentView);
        holder.mOnItemClickListener = mOnItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {

        // Assumes the list is set and the position is in range, as RecyclerView guarantees when
        // getItemCount matches the list.
        final MoreOption moreOptionEntry = moreOptionEntryList.get(position);

        // Holds the position that DefaultViewHolder.onClick reads back and reports.
        holder.relativeLayout.setTag(position);

        // A header shows only where the type title differs from the previous entry's. Titles A, A,
        // B give tags FIRST, NONE, HAS and headers on rows 0 and 2.
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
            holder.itemViewLayout.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(moreOptionEntry.getTypeTitle(), moreOptionEntryList.get(position - 1).getTypeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
                holder.itemViewLayout.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemViewLayout.setTag(NONE_STICKY_VIEW);
            }
        }

        // Only rows in the unused state make the root view clickable, while row taps are heard on
        // the inner content layout.
        holder.setItemViewClickable(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE);
        holder.setTvOptionTitle(moreOptionEntry.getName());
        holder.setIvIsUsedVisibile(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED ? View.VISIBLE : View.GONE);

        // An icon id of 0 means the entry has no icon, so the icon is hidden and its background is
        // left as it was.
        if (moreOptionEntry.getIconId() != 0) holder.setIconBg(moreOptionEntry.getIconId());

        holder.setIconVisibile(moreOptionEntry.getIconId() != 0 ? View.VISIBLE : View.GONE);

        // Holders are recycled, so the default typeface is restored first, which stops a font
        // row's typeface from carrying over to another row.
        holder.getTvOptionTitle().setTypeface(Typeface.DEFAULT);

        if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_FONT) {
            // createDir runs on every bind of a font row, and the download writes to this same
            // path.
            final String fontPath = FileUtils.createDir(Constant.PATH_FONT) + "/" + moreOptionEntry.getFontName();
            // The file counts as complete only when its size reaches the entry's expected font
            // size, so a partial file leaves the state unchanged. A used entry keeps its state,
            // and any other entry is raised to downloaded.
            if (!moreOptionEntry.getFontName().equals("") && new File(fontPath).exists() && FileUtils.getFileSize(fontPath) >= moreOptionEntry.getFontSize()) {
                Typeface typeface = Typeface.createFromFile(fontPath);
                holder.getTvOptionTitle().setTypeface(typeface);

                // 判断是否已经完成下载
                if (moreOptionEntry.getState() != MoreOption.MORE_OPTION_STATE_USED)
                    moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
            }

            // 先不显示进度
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);

            // The size text is set on every bind, but the state checks below show it only for
            // entries that are not yet downloaded.
            holder.setTvFontSize(FileUtils.formatFileSizeToString(moreOptionEntry.getFontSize()));

            // USED hides the label, UN_DOWNLOAD shows the size and the download label, DOWNLOADING
            // shows only the progress view, and DOWNLOADED or UN_USE show the use label.
            if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED) {
                holder.setTvFontStateVisible(View.GONE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {
                holder.setTvFontSizeVisible(View.VISIBLE);
                holder.setTvFontStateVisible(View.VISIBLE);
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_download));
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADING) {
                holder.setTvFontStateVisible(View.GONE);
                holder.setDownloadProgressViewVisible(View.VISIBLE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED
                    || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                holder.setTvFontStateVisible(View.VISIBLE);
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_used));
            }

            holder.getTvFontState().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The state is read when the label is tapped, not when the row was bound.
                    if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {

                        // The state leaves UN_DOWNLOAD before the request starts, so a second tap
                        // during the download matches neither branch and does nothing.
                        moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);

                        MoreOptionActivity.httpDownload(moreOptionEntry.getUrl(), fontPath, new DownloadHttpResponseCallback() {

                            @Override
                            public void onStart(int length) {
                                // 更新界面的显示
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);
                                // These calls go straight to the holder captured at bind time, on
                                // a 0 to 100 scale that matches the percentages computed in
                                // onProgress.
                                holder.getDownloadProgressView().setProgress(0);
                                holder.getDownloadProgressView().setMaxProgress(100);
                                mainHandler.post(() -> notifyItemChanged(position));
                            }

                            @Override
                            public void onProgress(int fileCount, int totleCount) {

                                // Float division keeps fractions, so 512 of 2048 bytes gives 0.25
                                // × 100 = 25, where integer division would give 0 until the end.
                                int progress = (int) ((fileCount * 1.0f / (totleCount * 1.0f)) * 100);

                                // Progress is written straight to the view on each callback,
                                // without a rebind.
                                holder.getDownloadProgressView().setProgressNotInUiThread(progress);

                                // True on every third percent (0, 3, 6, ...).
                                if (progress % 3 == 0) {
                                    // Each callback that lands on a multiple of 3 posts an event,
                                    // so several callbacks at the same percent each post one.
                                    EventBus.getDefault().post(new MessageEvent("MoreOption", position));
                                }

                            }

                            @Override
                            public void onFinish() {

                                // 更新界面的显示
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
                                // On the main thread, rebinding finds the finished file, applies
                                // the font and shows the use label.
                                mainHandler.post(() -> notifyItemChanged(position));

                                // After 10 ms, report this row's position as clicked, so a
                                // finished download goes on to select the font. The tapped holder
                                // may have been recycled by then, so neither its views nor its tag
                                // are used.
                                mainHandler.postDelayed(() -> {
                                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position);
                                }, 10);
                            }

                            @Override
                            public void onFail() {
                                // The row offers the download again.
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD);
                                mainHandler.post(() -> notifyItemChanged(position));
                            }
                        });
                    } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED
                            || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                        // Passing null makes the holder fall back to the content layout's position
                        // tag, so this reports the row just as a row tap does.
                        holder.onClick(null);
                    }

                }
            });
        } else {
            // Non-font rows hide all three font widgets, because a recycled holder may still show
            // them from a font row.
            holder.setTvFontStateVisible(View.GONE);
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);
        }

        // The type title is set as the row's content description.
        holder.itemViewLayout.setContentDescription(moreOptionEntry.getTypeTitle());
    }

    /**
     * Caches the row's views and reports taps on the content layout as the position stored in that
     * layout's tag.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvOptionTitle;
        ImageView ivIsUsed;
        DownloadProgressView downloadProgressView;
        View itemViewLayout;
        TextView tvFontState;
        TextView tvFontSize;
        View icon;       //选项组图标

        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View realContentView) {
            super(realContentView);
            itemViewLayout = realContentView;
            tvHeaderView = realContentView.findViewById(R.id.tv_header_view);
            relativeLayout = realContentView.findViewById(R.id.rl_content);
            tvOptionTitle = realContentView.findViewById(R.id.tvOptionTitle);
            ivIsUsed = realContentView.findViewById(R.id.ivIsUsed);
            tvFontState = realContentView.findViewById(R.id.tvFontState);
            tvFontSize = realContentView.findViewById(R.id.tvFontSize);
            downloadProgressView = realContentView.findViewById(R.id.download_pro_view);
            icon = realContentView.findViewById(R.id.ivIcon);
            icon.setPressed(true);
            icon.setClickable(false);
            // Only the content layout listens for clicks, so taps on the header text report
            // nothing.
            relativeLayout.setOnClickListener(this);
        }

        public void setItemViewClickable(boolean clickable) {
            itemViewLayout.setClickable(clickable);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String typeTitle) {
            this.tvHeaderView.setText(typeTitle);
        }


        public void setTvOptionTitle(String optionTitle) {
            this.tvOptionTitle.setText(optionTitle);
        }

        public TextView getTvOptionTitle() {
            return tvOptionTitle;
        }

        public void setIvIsUsedVisibile(int isVisibile) {
            this.ivIsUsed.setVisibility(isVisibile);
        }

        public void setIconVisibile(int isVisibile) {
            this.icon.setVisibility(isVisibile);
        }

        public void setIconBg(int reID) {
            icon.setBackgroundResource(reID);
        }

        public void setTvFontState(String fontState) {
            this.tvFontState.setText(fontState);
        }

        public void setTvFontStateVisible(int visible) {
            this.tvFontState.setVisibility(visible);
        }

        public TextView getTvFontState() {
            return tvFontState;
        }

        public void setTvFontSize(String fontSize) {
            this.tvFontSize.setText(fontSize);
        }

        public void setTvFontSizeVisible(int visible) {
            this.tvFontSize.setVisibility(visible);
        }

        public void setDownloadProgressViewVisible(int visible) {
            this.downloadProgressView.setVisibility(visible);
        }

        public DownloadProgressView getDownloadProgressView() {
            return downloadProgressView;
        }

        @Override
        public void onClick(View view) {

            // view is null when triggered from the font state button; the content row holds the position tag
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick((int) ((view != null ? view : relativeLayout).getTag()));
        }
    }

}
