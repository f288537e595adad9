/*
 * Models one volume of a book's table of contents: its id, title, order, a length count and its
 * list of Chapters. Lookups scan the list from the start and return the first entry whose id or
 * title matches, or null. The price setters write chapterMoney onto entries in place, and the id
 * form also writes isVipShow. setBookChapters swaps in another volume's data while carrying each
 * old chapter's price and VIP flag over to the new entry with the same id.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录类
 */
public class BookChapters implements Serializable {
    private int id;
    private String volumeTitle;
    private int volumeOrder;
    private int volumeLenght;
    private List<Chapters> chapters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getVolumeOrder() {
        return volumeOrder;
    }

    public void setVolumeOrder(int volumeOrder) {
        this.volumeOrder = volumeOrder;
    }

    public int getVolumeLenght() {
        return volumeLenght;
    }

    public void setVolumeLenght(int volumeLenght) {
        this.volumeLenght = volumeLenght;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /**
     * This needs chapters to be non-null. Null entries are skipped, and when ids are duplicated
     * the earliest entry wins.
     */
    public Chapters getChapters(int chapterid) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null) {
                if (chapters.get(i).getId() == chapterid) {
                    return chapters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Besides a non-null list, each non-null entry needs a non-null title, because equals is
     * called on it.
     */
    public Chapters getChaptersWithTitle(String title) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null) {
                if (chapters.get(i).getTitle().equals(title)) {
                    return chapters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The loop stops at the first matching id. A null list does nothing, and any exception is
     * caught and ignored.
     */
    public void setChaptersVipMoney(int chapterid, int money, int isVipShow) {
        try {

            if (chapters != null) {
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i) != null) {
                        if (chapters.get(i).getId() == chapterid) {
                            chapters.get(i).setChapterMoney(money);
                            chapters.get(i).setIsVipShow(isVipShow);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Gives every non-null chapter the same money and leaves isVipShow alone.
     */
    public void setChaptersVipMoney(int money) {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i) != null) {
                    chapters.get(i).setChapterMoney(money);
                }
            }
        }
    }

    public void setBookChapters(BookChapters bookChapters) {

        setId(bookChapters.getId());
        setVolumeLenght(bookChapters.getVolumeLenght());
        setVolumeOrder(bookChapters.getVolumeOrder());
        setVolumeTitle(bookChapters.getVolumeTitle());

        // The old entries are copied out first because clear() empties the list object itself, and
        // the field then takes the new list by reference. For example, say an old chapter has id
        // 7, money 5 and isVipShow 1, and the new list holds id 7 with money 0. After the loop,
        // the new id 7 has money 5 and isVipShow 1, and old ids missing from the new list are
        // dropped.
        List<Chapters> oldChapters = new ArrayList<>();
        oldChapters.addAll(chapters);
        chapters.clear();
        chapters = bookChapters.getChapters();
        for (int i = 0; i < oldChapters.size(); i++) {
            Chapters chaptersTag = oldChapters.get(i);
            if (chaptersTag != null) {
                setChaptersVipMoney(chaptersTag.getId(), chaptersTag.getChapterMoney(), chaptersTag.getIsVipShow());
            }
        }
    }
}
