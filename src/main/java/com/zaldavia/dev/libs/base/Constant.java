package com.zaldavia.dev.libs.base;

import com.zaldavia.dev.libs.utils.FileUtils;

/**
 * 全局常量. The ad ids are placeholders; ReaderApplication replaces them with the ids from the
 * server's ad configuration, and the counts and ranges likewise.
 */
public class Constant {

    private static String PATH_DATA = FileUtils.createRootPath();
    public static String PATH_COLLECT = PATH_DATA + "/collect";
    public static String PATH_FONT = PATH_DATA + "/font";

    /** SharedPreferences keys */
    public static final String INVITE_CODE = "invite_code";
    public static final String SHOW_INVITE_CODE = "show_invite_code";

    /** 下载状态: 0 空闲, 其他 下载中 */
    public static int DOWN_STATE = 0;
    /** 阅读页是否已退出 */
    public static boolean HAS_EXIT = false;
    public static boolean SHOW_CHAPTER_AD = false;
    public static boolean showView = true;
    /** 开屏广告间隔(毫秒) */
    public static int RANGE = 30 * 1000;

    /** 每天激励视频最多次数 */
    public static int FREE_READ_MAX_COUNT = 5;
    /** 看视频后免广告时长(分钟) */
    public static int FREE_READ_TIME = 30;
    /** 翻页多少次出单页广告 */
    public static int SINGLE_RANGE_COUNT = 5;
    public static int INTER_ACTION_RANGE_COUNT = 10;
    public static int INTER_ACTION_MAX_SHOW = 5;
    public static int INTER_VIDEO_RANGE_COUNT = 20;
    public static int INTER_VIDEO_MAX_SHOW = 3;
    public static String VIDEO_TEXT = "看视频免广告";

    /** 穿山甲 */
    public static String TT_APPID = "TT_APPID_PLACEHOLDER";
    public static String TT_SplashPosID = "TT_SPLASH_PLACEHOLDER";
    public static String TT_InsterSplashPosID = "TT_INSTER_SPLASH_PLACEHOLDER";
    public static String TT_BannerNativePosID = "TT_BANNER_PLACEHOLDER";
    public static String TT_SINGLEID = "TT_SINGLE_PLACEHOLDER";
    public static String TT_BOTOOMID = "TT_BOTTOM_PLACEHOLDER";
    public static String TT_Search = "TT_SEARCH_PLACEHOLDER";
    public static String TT_Middle = "TT_MIDDLE_PLACEHOLDER";
    public static String TT_Details = "TT_DETAILS_PLACEHOLDER";
    public static String TT_Catalog = "TT_CATALOG_PLACEHOLDER";
    public static String TT_Chapter = "TT_CHAPTER_PLACEHOLDER";
    public static String TT_Interaction = "TT_INTERACTION_PLACEHOLDER";
    public static String TT_Video = "TT_VIDEO_PLACEHOLDER";
    public static String TT_Main_Video = "TT_MAIN_VIDEO_PLACEHOLDER";
    public static String TT_BookCase_Video = "TT_BOOKCASE_VIDEO_PLACEHOLDER";
    public static String TT_Dialog_Video = "TT_DIALOG_VIDEO_PLACEHOLDER";
    public static String TT_Sign_Video = "TT_SIGN_VIDEO_PLACEHOLDER";
    public static String TT_DZP_Video = "TT_DZP_VIDEO_PLACEHOLDER";

    /** 百度 */
    public static String BAIDU_Splash = "BAIDU_SPLASH_PLACEHOLDER";
    public static String BAIDU_Banner = "BAIDU_BANNER_PLACEHOLDER";
    public static String BAIDU_Search = "BAIDU_SEARCH_PLACEHOLDER";
    public static String BAIDU_Detail = "BAIDU_DETAIL_PLACEHOLDER";
    public static String BAIDU_Catalog = "BAIDU_CATALOG_PLACEHOLDER";
    public static String BAIDU_Chapter = "BAIDU_CHAPTER_PLACEHOLDER";
    public static String BAIDU_Interaction = "BAIDU_INTERACTION_PLACEHOLDER";
    public static String BAIDU_Video = "BAIDU_VIDEO_PLACEHOLDER";
    public static String BAIDU_Main_Video = "BAIDU_MAIN_VIDEO_PLACEHOLDER";
    public static String BAIDU_BookCase_Video = "BAIDU_BOOKCASE_VIDEO_PLACEHOLDER";
    public static String BAIDU_Dialog_Video = "BAIDU_DIALOG_VIDEO_PLACEHOLDER";

    /** 麦游 */
    public static String MY_APPID = "MY_APPID_PLACEHOLDER";
    public static String MY_SplashID = "MY_SPLASH_PLACEHOLDER";
    public static String MY_Banner = "MY_BANNER_PLACEHOLDER";
    public static String MY_SINGLEID = "MY_SINGLE_PLACEHOLDER";
    public static String MY_Search = "MY_SEARCH_PLACEHOLDER";
    public static String MY_Detail = "MY_DETAIL_PLACEHOLDER";
    public static String MY_Catalog = "MY_CATALOG_PLACEHOLDER";
    public static String MY_Chapter = "MY_CHAPTER_PLACEHOLDER";
    public static String MY_Interaction = "MY_INTERACTION_PLACEHOLDER";
    public static String MY_Video = "MY_VIDEO_PLACEHOLDER";
    public static String MY_Main_Video = "MY_MAIN_VIDEO_PLACEHOLDER";
    public static String MY_BookCase_Video = "MY_BOOKCASE_VIDEO_PLACEHOLDER";
    public static String MY_Dialog_Video = "MY_DIALOG_VIDEO_PLACEHOLDER";
    public static String MY_Sign_Video = "MY_SIGN_VIDEO_PLACEHOLDER";
    public static String MY_DZP_Video = "MY_DZP_VIDEO_PLACEHOLDER";
}
