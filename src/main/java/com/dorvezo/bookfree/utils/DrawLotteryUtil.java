/*
 * Picks one of three ad slots at random, weighted by the rates configured for each ad position.
 * Each public getter reads one position's Android entry from the AdvertInfoData and collects its
 * three rates, always in the order getBuad, getBaidu, getMaiyou. It then hands that list to draw,
 * which returns the chosen index. Every getter returns 0 when the data, the position or its
 * Android entry is null. No state is kept between calls.
 */
package com.dorvezo.bookfree.utils;

import com.dorvezo.bookfree.bean.AdvertInfo;
import com.dorvezo.bookfree.bean.AdvertInfoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 抽选算法
 */

public class DrawLotteryUtil {

    /**
     * Start position. The indices 0, 1 and 2 map to the three entries in the order they are added.
     * Each of the three entries must be non-null, because getDoubleRate is called on it directly.
     */
    public static int getStartRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getStart() != null && data.getStart().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getStart().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Bottom position. It uses the same null checks and order, and it also returns 0 when the
     * bottom section is absent.
     */
    public static int getBottomRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getBottom() != null && data.getBottom().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getBottom().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Single position. The rates are added in the same fixed order, so an index from draw means
     * the same entry here as in every other getter.
     */
    public static int getSingleRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getSingle() != null && data.getSingle().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getSingle().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Detail position. It returns 0 both when the section is missing and when draw picks the first
     * entry.
     */
    public static int getDetailRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getDetail() != null && data.getDetail().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getDetail().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Search position. The list order follows the same rule as the other getters.
     */
    public static int getSearchRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getSearch() != null && data.getSearch().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getSearch().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Catalog position, read through getCatalogue. The null handling matches the other getters.
     */
    public static int getCatalogRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getCatalogue() != null && data.getCatalogue().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getCatalogue().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Video position. The three rates are drawn through draw in the same way.
     */
    public static int getVideoRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getVideo() != null && data.getVideo().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getVideo().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the shelf_jili_video section.
     */
    public static int getBookCaseRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getShelf_jili_video() != null && data.getShelf_jili_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getShelf_jili_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the xuanfu_jili_video section.
     */
    public static int getMainVideoRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getXuanfu_jili_video() != null && data.getXuanfu_jili_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getXuanfu_jili_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the chapin_danye section.
     */
    public static int getChapinRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getChapin_danye() != null && data.getChapin_danye().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getChapin_danye().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the chapin_video section.
     */
    public static int getChapinVideoRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getChapin_video() != null && data.getChapin_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getChapin_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the chapter_start_video section.
     */
    public static int getChapterRate(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getChapter_start_video() != null && data.getChapter_start_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getChapter_start_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the signin_video section.
     */
    public static int getSignRewardVideo(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getSignin_video() != null && data.getSignin_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getSignin_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Reads the lottery_video section.
     */
    public static int getLotteryRewardVideo(AdvertInfoData data) {
        List<Double> rateList = new ArrayList<>();
        if (data != null && data.getLottery_video() != null && data.getLottery_video().getAndroid() != null) {
            AdvertInfo.AndroidAd ad = data.getLottery_video().getAndroid();
            rateList.add(ad.getBuad().getDoubleRate());
            rateList.add(ad.getBaidu().getDoubleRate());
            rateList.add(ad.getMaiyou().getDoubleRate());
        } else {
            return 0;
        }
        return draw(rateList);
    }

    /**
     * Weighted random pick. It places a uniform random number among the cumulative boundaries and
     * returns its sorted position, which is the index of the first boundary that is not below it.
     * For three rates, the result lies in 0..2, because Math.random is below 1.0 and the last
     * boundary is 1.0. The rates need not add up to 1, because only their shares count.
     */
    public static int draw(List<Double> rateList) {
        //1.构造
        List<Double> boundaries = new ArrayList<>();
        // A null element in rateList throws NullPointerException here when it is unboxed.
        Double totalRate = 0.0;
        for (Double rate : rateList) {
            totalRate += rate;
        }
        //没开广告
        if (totalRate == 0) {
            // When every rate is zero, no draw happens and index 0 is returned. The division below
            // would otherwise be 0/0.
            return 0;
        }
        // Builds cumulative boundaries scaled to 0..1. For example, rates 2, 1, 1 give total 4 and
        // boundaries 0.5, 0.75, 1.0. The last boundary is exactly 1.0 because cumulativeRate repeats the
        // same additions as totalRate.
        Double cumulativeRate = 0.0;
        for (Double rate : rateList) {
            cumulativeRate += rate;
            boundaries.add(cumulativeRate / totalRate);
        }
        //2.在里面插入随机数
        Double randomNum = Math.random();
        // The random value is added after the boundaries. A later equal boundary therefore keeps
        // its place ahead of it in the stable sort.
        boundaries.add(randomNum);
        //3.排序
        Collections.sort(boundaries);
        //4.获取index
        return boundaries.indexOf(randomNum);
    }

}
