/*
 * Holds three separate RecommendBook lists with plain accessors and no parceling; each list is
 * stored and returned as given, without copying.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class BookShelfList {

    private List<RecommendBook> items;

    public List<RecommendBook> getHot() {
        return hot;
    }

    public void setHot(List<RecommendBook> hot) {
        this.hot = hot;
    }

    private List<RecommendBook> hot;

    /**
     * The BookCase accessors read and write the items field, so both names refer to the same list.
     */
    public List<RecommendBook> getBookCase() {
        return items;
    }

    public void setBookCase(List<RecommendBook> items) {
        this.items = items;
    }

    public List<RecommendBook> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBook> recommend) {
        this.recommend = recommend;
    }

    private List<RecommendBook> recommend;
}
