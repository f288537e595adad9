/*
 * Maps the channel name reported by the Umeng AnalyticsConfig to a channel ID string, using the
 * Channel enum as the table of known names and IDs. getChannelId compares the name against each
 * constant in turn and falls back to a value kept in shared preferences when nothing matches,
 * while getChannelName returns the raw name itself. One instance is created on first use and
 * shared.
 */
package com.dorvezo.bookfree.manager;

import android.text.TextUtils;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.dorvezo.bookfree.ReaderApplication;

public class ChannelConfigManager {
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static ChannelConfigManager manager;

  public static ChannelConfigManager getInstance() {
    if (manager == null) {
      manager = new ChannelConfigManager();
    }
    return manager;
  }

  /**
   * 获取渠道ID
   */
  public String getChannelId() {
    // Names are compared with equals, so case matters: the channel must read exactly "AppChina" to
    // get "1034", while "appchina" falls through to the stored fallback.
    String channelName = AnalyticsConfig.getChannel(ReaderApplication.getInstance());
    if (!TextUtils.isEmpty(channelName)) {
      if (Channel.TUIGUANG.getName().equals(channelName)) {
        return Channel.TUIGUANG.getId();
      } else if (Channel.OPPO.getName().equals(channelName)) {
        return Channel.OPPO.getId();
      } else if (Channel.LENOVO.getName().equals(channelName)) {
        return Channel.LENOVO.getId();
      } else if (Channel.SOGOU.getName().equals(channelName)) {
        return Channel.SOGOU.getId();
      } else if (Channel.VIVO.getName().equals(channelName)) {
        return Channel.VIVO.getId();
      } else if (Channel.C360.getName().equals(channelName)) {
        return Channel.C360.getId();
      } else if (Channel.HUAWEI.getName().equals(channelName)) {
        return Channel.HUAWEI.getId();
      } else if (Channel.YINGYONGBAO.getName().equals(channelName)) {
        return Channel.YINGYONGBAO.getId();
      } else if (Channel.BAIDU.getName().equals(channelName)) {
        return Channel.BAIDU.getId();
      } else if (Channel.XIAOMI.getName().equals(channelName)) {
        return Channel.XIAOMI.getId();
      } else if (Channel.MUMAYI.getName().equals(channelName)) {
        return Channel.MUMAYI.getId();
      } else if (Channel.COOLAPK.getName().equals(channelName)) {
        return Channel.COOLAPK.getId();
      } else if (Channel.PUGONGYING.getName().equals(channelName)) {
        return Channel.PUGONGYING.getId();
      } else if (Channel.ALI.getName().equals(channelName)) {
        return Channel.ALI.getId();
      } else if (Channel.MEIZU.getName().equals(channelName)) {
        return Channel.MEIZU.getId();
      } else if (Channel.ANZHI.getName().equals(channelName)) {
        return Channel.ANZHI.getId();
      } else if (Channel.APPCHINA.getName().equals(channelName)) {
        return Channel.APPCHINA.getId();
      } else if (Channel.WEIXIN.getName().equals(channelName)) {
        return Channel.WEIXIN.getId();
      } else if (Channel.SAMSUNG.getName().equals(channelName)) {
        return Channel.SAMSUNG.getId();
      } else if (Channel.DORVEZO.getName().equals(channelName)) {
        return Channel.DORVEZO.getId();
      } else if (Channel.ZALDAVIA.getName().equals(channelName)) {
        return Channel.ZALDAVIA.getId();
      } else if (Channel.JIFENG.getName().equals(channelName)) {
        return Channel.JIFENG.getId();
      } else {
        // Any non-empty name without a branch here, "cangshu" included, returns whatever is stored
        // under the "channel_id" preference.
        return SharedPreferencesUtil.getInstance().getString("channel_id");
      }
    } else {
      // A null or empty channel name yields CANGSHU's ID, "1000", which is also TUIGUANG's ID.
      return Channel.CANGSHU.getId();
    }
  }

  /**
   * 获取渠道名
   */
  public String getChannelName() {
    String channelName = AnalyticsConfig.getChannel(ReaderApplication.getInstance());
    // A missing name is returned as the literal text "null" rather than a null reference, so
    // callers can concatenate it directly; an empty name is returned unchanged.
    if (channelName == null) {
      channelName = "null";
    }
    return channelName;
  }

  /**
   * Pairs each channel name with its ID string; TUIGUANG and CANGSHU share "1000", so the two
   * cannot be told apart by ID.
   */
  public enum Channel {
    TUIGUANG("tuiguang", "1000"),   // 推广渠道
    CANGSHU("cangshu", "1000"),     // 推广渠道
    OPPO("oppo", "1001"),
    C360("c360", "1008"),
    LENOVO("lenovo", "1002"),
    SOGOU("sogou", "1003"),
    MUMAYI("mumayi", "1004"),
    VIVO("vivo", "1005"),
    COOLAPK("coolapk", "1012"),
    HUAWEI("huawei", "1013"),
    PUGONGYING("pugongying", "1014"),
    YINGYONGBAO("yingyongbao", "1015"),
    ALI("ali", "1017"),
    BAIDU("baidu", "1020"),
    XIAOMI("xiaomi", "1022"),
    MEIZU("meizu", "1024"),
    ANZHI("anzhi", "1029"),
    APPCHINA("AppChina", "1034"),
    WEIXIN("weixin", "1035"),
    SAMSUNG("samsung", "1036"),
    DORVEZO("dorvezo", "1037"),
    ZALDAVIA("zaldavia", "1038"),
    JIFENG("jifeng", "1040");

    Channel(String name, String id) {
      this.name = name;
      this.id = id;
    }

    private String name;
    private String id;

    public String getName() {
      return name;
    }

    /**
     * Enum constants are single shared instances, so setName or setId changes the value for the
     * whole process and alters later getChannelId matches.
     */
    public void setName(String name) {
      this.name = name;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }
  }
}
