/*
 * Response bean that wraps a DataBean of ten book lists, each in its own field, and reuses
 * ClassifyBookInfo for the book rows through BookBean. A reader gets the wrapper, calls getData,
 * and then calls the getter of the section it wants. Nothing here merges, sorts or filters the
 * lists.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Featured index answer: data carries one book list per featured section.
 */
public class IndexTui extends BaseEntity {

    /**
     * Null until setData runs, so getData can return null when the payload is absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one list per section. Each field stays null until its setter runs, so a caller must
     * check for null as well as for an empty list.
     */
    public static class DataBean {

        private List<BookBean> changxiaojx;
        private List<BookBean> chuanyue;
        private List<BookBean> dashenlz;
        private List<BookBean> gongdou;
        private List<BookBean> haomen;
        private List<BookBean> hunlian;
        private List<BookBean> jiakong;
        private List<BookBean> qingchun;
        private List<BookBean> zhichang;
        private List<BookBean> zongcai;

        /**
         * Every getter returns the stored list itself, not a copy, so changes made through it show
         * in this bean.
         */
        public List<BookBean> getChangxiaojx() {
            return changxiaojx;
        }

        /**
         * Every setter keeps the given reference as it is; null is accepted and empties that
         * section back to null.
         */
        public void setChangxiaojx(List<BookBean> changxiaojx) {
            this.changxiaojx = changxiaojx;
        }

        public List<BookBean> getChuanyue() {
            return chuanyue;
        }

        public void setChuanyue(List<BookBean> chuanyue) {
            this.chuanyue = chuanyue;
        }

        public List<BookBean> getDashenlz() {
            return dashenlz;
        }

        public void setDashenlz(List<BookBean> dashenlz) {
            this.dashenlz = dashenlz;
        }

        public List<BookBean> getGongdou() {
            return gongdou;
        }

        public void setGongdou(List<BookBean> gongdou) {
            this.gongdou = gongdou;
        }

        public List<BookBean> getHaomen() {
            return haomen;
        }

        public void setHaomen(List<BookBean> haomen) {
            this.haomen = haomen;
        }

        public List<BookBean> getHunlian() {
            return hunlian;
        }

        public void setHunlian(List<BookBean> hunlian) {
            this.hunlian = hunlian;
        }

        public List<BookBean> getJiakong() {
            return jiakong;
        }

        public void setJiakong(List<BookBean> jiakong) {
            this.jiakong = jiakong;
        }

        public List<BookBean> getQingchun() {
            return qingchun;
        }

        public void setQingchun(List<BookBean> qingchun) {
            this.qingchun = qingchun;
        }

        public List<BookBean> getZhichang() {
            return zhichang;
        }

        public void setZhichang(List<BookBean> zhichang) {
            this.zhichang = zhichang;
        }

        public List<BookBean> getZongcai() {
            return zongcai;
        }

        public void setZongcai(List<BookBean> zongcai) {
            this.zongcai = zongcai;
        }
    }

    /** A book row of the list. */
    public static class BookBean extends ClassifyBookInfo {
    }
}
