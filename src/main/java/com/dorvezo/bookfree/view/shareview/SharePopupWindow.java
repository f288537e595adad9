/*
 * Builds a full-width bottom sheet in code and turns its rows into share actions on the held
 * ShareModel. showShareWindow must run before the window is shown, since it creates the content
 * view. Each row runs its action and then dismisses the window. Sharing goes through ShareSDK with
 * a listener that reports the result in a toast, and copying puts the link on the clipboard.
 */
package com.dorvezo.bookfree.view.shareview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Bottom sheet for sharing a {@link ShareModel}: share it to WeChat or Weibo through ShareSDK,
 * copy its link, or cancel. Call showShareWindow before showAtLocation.
 */
public class SharePopupWindow extends PopupWindow {

    private static final int DAY_BACKGROUND = 0xFFFFFFFF;
    private static final int NIGHT_BACKGROUND = 0xFF2B2B2B;
    private static final int DAY_TEXT = 0xFF333333;
    private static final int NIGHT_TEXT = 0xFFAAAAAA;

    private final Context mContext;
    private final ShareModel mShareModel;

    public SharePopupWindow(Context context, ShareModel shareModel) {
        super(context);
        mContext = context;
        // A null model becomes an empty one, so the getters below return null instead of throwing.
        mShareModel = shareModel != null ? shareModel : new ShareModel();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable together let a touch outside the sheet
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showShareWindow(boolean isDay, boolean fromReader) {
        // Defaults isCollect to false and isCn to true.
        showShareWindow(isDay, fromReader, false, true);
    }

    /**
     * Builds the sheet in day or night colors. fromReader, isCollect and isCn describe the reader
     * state the sheet is opened from; the sheet offers the same actions either way.
     */
    public void showShareWindow(boolean isDay, boolean fromReader, boolean isCollect, boolean isCn) {
        int textColor = isDay ? DAY_TEXT : NIGHT_TEXT;
        // A new content view is built on every call and replaces the previous one.
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(isDay ? DAY_BACKGROUND : NIGHT_BACKGROUND);

        // The rows are, in order, WeChat, Weibo, copy link and cancel; each action runs before
        // dismiss.
        content.addView(item("微信", textColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
                dismiss();
            }
        }));
        content.addView(item("微博", textColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SinaWeibo.NAME);
                dismiss();
            }
        }));
        content.addView(item("复制链接", textColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
                dismiss();
            }
        }));
        content.addView(item("取消", textColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
    }

    private TextView item(String text, int textColor, View.OnClickListener listener) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(textColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setGravity(Gravity.CENTER);
        // 14 dp of padding above and below; at density 2 that is 28 px.
        int padding = Math.round(14 * density);
        item.setPadding(0, padding, 0, padding);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Joins the non-empty title, text and link with newlines, adding a newline only between parts.
     * A title "A", empty text and link "u" give "A\nu".
     */
    private String shareText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mShareModel.getTitle())) {
            builder.append(mShareModel.getTitle());
        }
        if (!TextUtils.isEmpty(mShareModel.getText())) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(mShareModel.getText());
        }
        if (!TextUtils.isEmpty(mShareModel.getUrl())) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(mShareModel.getUrl());
        }
        return builder.toString();
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // If ShareSDK returns no platform, nothing is shared and no toast appears; the row still
        // dismisses the sheet.
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mShareModel.getTitle());
        // The title is also sent on its own, while the text repeats it together with the text and
        // link.
        params.setText(shareText());
        // The listener is attached before share is called so the result callbacks reach it; each
        // callback shows a toast for success, failure or cancel.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(params);
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast shows.
        if (clipboard != null) {
            // Copies the link when there is one, otherwise the whole share text; the clip label is
            // the title, which may be null.
            String link = TextUtils.isEmpty(mShareModel.getUrl()) ? shareText() : mShareModel.getUrl();
            clipboard.setPrimaryClip(ClipData.newPlainText(mShareModel.getTitle(), link));
            Toast.makeText(mContext, "链接已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
