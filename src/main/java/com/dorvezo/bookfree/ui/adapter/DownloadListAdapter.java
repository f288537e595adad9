/*
 * Lists downloaded books with cover, title, author, downloaded chapter count and the disk space
 * the book's files take, and gives each row a delete button. Deleting removes the row, then the
 * book directory on disk, then the book's entry in CollectionsManager, each step keyed by the book
 * id.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FileUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDownFinish;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;

public class DownloadListAdapter extends RecyclerArrayAdapter<BookDownFinish> {

    public DownloadListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookDownFinish>(parent, R.layout.item_download_list) {
            @Override
            public void setData(final BookDownFinish item, final int position) {
                super.setData(item, position);
                holder.setImageUrl(R.id.ivCover, item.getCover(), R.mipmap.lc_book_image)
                        .setText(R.id.tvBookName, item.getBooktitle())
                        .setText(R.id.tvBookAuthor, item.getAuthor())
                        .setText(R.id.tvDownNum, "已下载" + String.valueOf(item.getChapterNum()) + "章");
                // The size is measured on disk at bind time, so it is recomputed whenever the row
                // is rebound.
                long folderSize = FileUtils.getFolderSize(FileUtils.getBookPath(item.getBid()));
                holder.setText(R.id.tvDownSize, "占用" + FileUtils.formatFileSizeToString(folderSize));
                holder.setOnClickListener(R.id.ivDownDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row goes first. If deleting the directory throws IOException, the
                        // CollectionsManager removal is skipped and the error is only printed, so
                        // the row is gone while its CollectionsManager entry remains.
                        try {
                            DownloadListAdapter.this.remove(position);
                            FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(item.getBid()));
                            CollectionsManager.getInstance().remove(item.getBid());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }
}
