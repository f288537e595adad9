/*
 * Downloads a book's chapters batch by batch through one shared instance. downLoadBook must run
 * first: it creates the presenter and thread pool, stores the book id and the list of cid strings,
 * and requests the first batch. Each reply reaches bookView.onSuccess, which hands the chapter
 * texts to the pool to be written to files, records the batch in a BookDownFinish added to
 * CollectionsManager, posts a DownState event and requests the next batch. After the last batch it
 * resets the download state, posts a final event and calls unSubscribe, which shuts the pool down
 * and drops the instance.
 */
package com.dorvezo.bookfree.utils;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.bean.BookDownFinish;
import com.dorvezo.bookfree.bean.BookDownloadBean;
import com.dorvezo.bookfree.bean.BookDownloadEntity;
import com.dorvezo.bookfree.bean.BookInfo;
import com.dorvezo.bookfree.bean.ChapterInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.ui.contract.BookDownloadContract;
import com.dorvezo.bookfree.ui.presenter.BookDownloadPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DownLoadBookUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static DownLoadBookUtil singleton;
    private ThreadPoolExecutor pool; //定义一个线程池对象
    private BookDownloadPresenter presenter;
    /**
     * Each element is sent as the cids value of one batch request.
     */
    private List<String> cids;
    private String bid;
    private int singleNum;
    private List<BookDownloadBean> downloadbeans;
    private BookDownFinish bookDownFinish;
    private int batchIndex;

    private DownLoadBookUtil() {

    }

    public static DownLoadBookUtil getInstance() {
        if (singleton == null) {
            synchronized (DownLoadBookUtil.class) {
                if (singleton == null) {
                    singleton = new DownLoadBookUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * 下载书籍
     */
    public void downLoadBook(String bid, List<String> cids) {
        // A null or empty list starts nothing and leaves the earlier state unchanged.
        if (cids == null || cids.size() <= 0) {
            return;
        }
        // A fresh BookDownFinish is made for each download and updated by every batch.
        bookDownFinish = new BookDownFinish();
        if (presenter == null) {
            presenter = new BookDownloadPresenter(bookView);
        }
        if (pool == null) {
            // Four core threads and at most eight, with extra threads ending after 60 idle
            // seconds. Once 32 tasks are queued and eight threads are busy, execute throws
            // RejectedExecutionException.
            pool = new ThreadPoolExecutor(4, 8, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(32));
        }

        this.bid = bid;
        this.cids = cids;
        // batchIndex is the index of the batch currently requested from cids.
        this.singleNum = 0;
        this.batchIndex = 0;

        getBook();
    }

    private BookDownloadContract.View bookView = new BookDownloadContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public <T> void onSuccess(T bean, int type) {
            BookDownloadEntity entity = (BookDownloadEntity) bean;
            // Only type 1 is handled. A response with no chapters saves nothing but still advances
            // batchIndex and moves on.
            if (type == 1) {
                List<ChapterInfo> chapterInfos = entity.getChapterinfo();
                BookInfo bookinfo = entity.getBookinfo();
                if (chapterInfos != null && chapterInfos.size() > 0) {
                    // Files are written on the pool, so the next batch can be requested while
                    // earlier chapters are still being saved.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (ChapterInfo chapterInfo : chapterInfos) {
                                saveChapterFile(bid, chapterInfo);
                            }
                        }
                    };
                    pool.execute(runnable);

                    BookDownloadBean downloadBean = new BookDownloadBean();
                    // downloadbeans is rebuilt for each batch, so bookDownFinish holds only the
                    // latest batch's bean, and singleNum holds only that batch's chapter count.
                    downloadbeans = new ArrayList<>();
                    singleNum = chapterInfos.size();
                    // This reads the current batch's cid string before batchIndex is incremented.
                    downloadBean.setCidLength(cids.get(batchIndex));
                    downloadBean.setChapterNum(singleNum);
                    downloadBean.setState(1);
                    downloadbeans.add(downloadBean);
                    bookDownFinish.setChapterNum(singleNum);
                    bookDownFinish.setBookDownloadBeans(downloadbeans);
                    if (bookinfo != null) {
                        bookDownFinish.setBid(String.valueOf(bookinfo.getBid()));
                        bookDownFinish.setAuthor(bookinfo.getAuthor());
                        bookDownFinish.setBooktitle(bookinfo.getBooktitle());
                        bookDownFinish.setCover(bookinfo.getCover());
                        bookDownFinish.setLastUpdate(bookinfo.getLastUpdate());
                        bookDownFinish.setLastUpdateTitle(bookinfo.getLastUpdateTitle());
                    }
                    // Called once for each non-empty batch, always with the same BookDownFinish
                    // object.
                    CollectionsManager.getInstance().add(bookDownFinish);
                    EventBus.getDefault().post(new MessageEvent("DownState", downloadBean));
                }
                batchIndex++;
                // For example, with three cid strings, batches 0, 1 and 2 are requested; after the
                // third reply batchIndex is 3 and the download finishes.
                if (batchIndex < cids.size()) {
                    getBook();
                } else {
                    Constant.DOWN_STATE = 0;
                    ToastUtils.showSingleToast("下载完成");
                    EventBus.getDefault().post(new MessageEvent("DownState"));
                    // shutdown lets the queued file writes finish but accepts no new tasks.
                    unSubscribe();
                }
            }
        }
    };

    /**
     * Reads bid and the current cids entry, so batchIndex must be in range when this is called.
     */
    private void getBook() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("cids", cids.get(batchIndex));
        presenter.CSGetChaptersByBatch(map);
    }

    private void saveChapterFile(String bookId, ChapterInfo chapterInfo) {
        // Chapters with empty content write no file. getCid must parse as an int, or the task
        // throws.
        if (chapterInfo.getContent().length() > 0) {
            String fileName = FileUtils.getChapterFile(bookId, Integer.parseInt(chapterInfo.getCid())).getAbsolutePath();
            String content = StringUtils.formatContent(chapterInfo.getContent());
            FileUtils.writeFile(fileName, content, false);
        }
    }

    public void unSubscribe() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        if (pool != null) {
            pool.shutdown();
        }
        // Clearing the singleton makes the next getInstance build a new instance with a new pool,
        // since the old pool accepts no more tasks.
        singleton = null;
    }
}
