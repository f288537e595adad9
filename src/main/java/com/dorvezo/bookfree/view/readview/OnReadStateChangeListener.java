/*
 * Callbacks from the reading view to its host. BaseReadView calls oLoadCurrentChapter when the
 * opened chapter must be loaded first and onLoadChapterFailure when opening fails. The same
 * listener is also handed to PageFactory.
 */
package com.dorvezo.bookfree.view.readview;

/**
 * 阅读页回调
 */
public interface OnReadStateChangeListener {
    // 加载当前章节
    void oLoadCurrentChapter(int chapter);
    // 加载下一章
    void oLoadNextChapter(int chapter, int page);
    // 加载上一章
    void oLoadPreChapter(int chapter, int page);
    /**
     * 跳转vip订阅通知
     */
    void onVipSubscribeChapter(int lastCharaptersId);
    /**
     * 阅读进度返回
     */
    void onPageChanged(int chapter, int page);
    void onChapterChanged(int chapter, int chapterId);
    void onLoadChapterFailure(int chapter);
    void onReaderFinish();
    void onCenterClick();
    void onFlip();
}
