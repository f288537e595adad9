package com.dorvezo.bookfree.view.readview;

/**
 * 阅读页状态机
 */
public enum BookStatus {
    /**
     * 没有上一页
     */
    NO_PRE_PAGE,
    /**
     * 阅读最后一页
     */
    NO_NEXT_PAGE,
    /**
     * 上一章加载失败
     */
    PRE_CHAPTER_LOAD_FAILURE,
    /**
     * 下一章加载失败
     */
    NEXT_CHAPTER_LOAD_FAILURE,
    /**
     * 阅读状态中
     */
    LOAD_SUCCESS,
}
