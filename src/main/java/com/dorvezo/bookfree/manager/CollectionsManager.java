/*
 * Persists lists to disk through ACache: collected books under the collection directory, push
 * history under a push directory, and finished downloads under the "down_book_list" key in a
 * download directory. Each read opens the cache on its directory and casts the stored object back
 * to a list, and each write stores the whole list again, so a change to a loaded list is kept only
 * after a put call. The download methods read, modify and rewrite that list, and add also merges
 * newly downloaded chapter batches into an existing book.
 */
package com.dorvezo.bookfree.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.ACache;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.dorvezo.bookfree.bean.BookDownFinish;
import com.dorvezo.bookfree.bean.BookDownloadBean;
import com.dorvezo.bookfree.bean.PushInfo;
import com.dorvezo.bookfree.bean.RecommendBook;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionsManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile CollectionsManager singleton;

  private CollectionsManager() {

  }

  public static CollectionsManager getInstance() {
    if (singleton == null) {
      synchronized (CollectionsManager.class) {
        if (singleton == null) {
          singleton = new CollectionsManager();
        }
      }
    }
    return singleton;
  }

  /**
   * 根据类型获取收藏的书籍列表
   */
  public List<RecommendBook> getCollectionList(String type) {
    // Returns the ArrayList stored under the type key in the collection directory.
    return (ArrayList<RecommendBook>) ACache.get(new File(Constant.PATH_COLLECT))
        .getAsObject(type);
  }

  /**
   * 根据类型获取消息推送的列表
   */
  public List<PushInfo> getPushList(Context context, String type) {
    // Returns null when nothing has been stored under the key; MyReceiver then starts a new list.
    List<PushInfo> list = (ArrayList<PushInfo>)
        ACache.get(new File(FileUtils.createPushPath(context))).getAsObject(type);
    if (list == null) {
      return null;
    }
    return list;
  }

  /**
   * 新增消息推送
   */
  public void putPushList(Context context, List<PushInfo> list, String type) {
    // Replaces the stored list under the key; the list has to be Serializable, as ArrayList is.
    ACache.get(new File(FileUtils.createPushPath(context)))
        .put(type, (Serializable) list);
  }

  public List<BookDownFinish> getDownLoadBook() {
    List<BookDownFinish> list = (ArrayList<BookDownFinish>) ACache.get(new File(FileUtils.createDownBookPath()))
        .getAsObject("down_book_list");
    if (list == null) {
      return null;
    }
    return list;
  }

  /**
   * 新增已经下载完成的书籍
   */
  public void putDownLoadBook(List<BookDownFinish> list) {
    ACache.get(new File(FileUtils.createDownBookPath()))
        .put("down_book_list", (Serializable) list);
  }

  /**
   * 根据bid删除已下载完成的书
   */
  public void remove(String bid) {
    // Only the first record with a matching bid is removed, and its reading progress is cleared
    // with it.
    List<BookDownFinish> bookDownFinishes = getDownLoadBook();
    if (bookDownFinishes == null) {
      return;
    }
    for (BookDownFinish bookDownFinish : bookDownFinishes) {
      if (TextUtils.equals(bookDownFinish.getBid(), bid)) {
        SettingManager.getInstance().removeReadProgress(bookDownFinish.getBid());
        bookDownFinishes.remove(bookDownFinish);
        putDownLoadBook(bookDownFinishes);
        // Leaving the loop right after the removal is needed, since continuing a for-each over a
        // list just changed would throw ConcurrentModificationException.
        break;
      }
    }
  }

  /**
   * 判断是否下载过了
   */
  public BookDownFinish isDownLoad(String bid) {
    List<BookDownFinish> bookDownFinishes = getDownLoadBook();
    if (bookDownFinishes == null || bookDownFinishes.isEmpty()) {
      return null;
    }
    for (BookDownFinish bookDownFinish : bookDownFinishes) {
      if (TextUtils.equals(bookDownFinish.getBid(), bid)) {
        return bookDownFinish;
      }
    }
    return null;
  }

  public void add(BookDownFinish bookDownFinish) {
    // A null or empty list starts fresh with just this record.
    List<BookDownFinish> bookDownFinishes = getDownLoadBook();
    if (bookDownFinishes == null || bookDownFinishes.isEmpty()) {
      if (bookDownFinishes == null) {
        bookDownFinishes = new ArrayList<>();
      }
      bookDownFinishes.add(bookDownFinish);
      putDownLoadBook(bookDownFinishes);
      return;
    }
    BookDownFinish downFinish = null;
    for (BookDownFinish download : bookDownFinishes) {
      if (TextUtils.equals(download.getBid(), bookDownFinish.getBid())) {
        downFinish = download;
        break;
      }
    }
    if (downFinish == null) {
      bookDownFinishes.add(bookDownFinish);
      putDownLoadBook(bookDownFinishes);
    } else {
      // An existing record for the same bid is kept but takes the incoming author, title and
      // cover.
      downFinish.setAuthor(bookDownFinish.getAuthor());
      downFinish.setBooktitle(bookDownFinish.getBooktitle());
      downFinish.setCover(bookDownFinish.getCover());
      //  追更章节处理
      BookDownloadBean downloadBean = downFinish.getBookDownloadBeans().get(downFinish.getBookDownloadBeans().size() - 1);
      // Compares the last batch of each record, so both batch lists must be non-empty or get(size
      // - 1) throws. If the incoming batch's cidLength contains the stored one, the stored last
      // batch is treated as repeated and its chapters are subtracted: a stored total of 50 with a
      // last batch of 10, plus an incoming 15, gives 55; otherwise it gives 65.
      BookDownloadBean orderDownloadBean = bookDownFinish.getBookDownloadBeans().get(bookDownFinish.getBookDownloadBeans().size() - 1);
      if (orderDownloadBean.getCidLength().contains(downloadBean.getCidLength())) {
        downFinish.setChapterNum(downFinish.getChapterNum() + bookDownFinish.getChapterNum() - downloadBean.getChapterNum());
      } else {
        downFinish.setChapterNum(downFinish.getChapterNum() + bookDownFinish.getChapterNum());
      }
      // All incoming batches are appended after the chapter count is updated, and the whole list
      // is then written back.
      downFinish.getBookDownloadBeans().addAll(bookDownFinish.getBookDownloadBeans());
      putDownLoadBook(bookDownFinishes);
    }
  }

  public void clear() {
    try {
      // Deletes only the collection directory, so push history and downloads stay; any error is
      // printed and ignored.
      FileUtils.deleteFileOrDirectory(new File(Constant.PATH_COLLECT));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
