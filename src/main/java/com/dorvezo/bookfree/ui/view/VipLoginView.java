/*
 * Shows the member header from the first item of the module: avatar, nickname, expiry text, an
 * icon and an action button. setData picks a full or a plain layout depending on the stored
 * "guide_activity" flag. It keeps that item so a tap on the button can route on its type to a book
 * detail page or a web page. New data is accepted only after clearData.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

public class VipLoginView extends RelativeLayout implements View.OnClickListener, ClearDataListener {

    private Context context;
    private ChoiceModulesInfo mData;
    /**
     * The module's first item, read by setData and by the button. It is null when the module has
     * no items, and then the button does nothing.
     */
    private ChoiceInfo choiceInfo;

    private TextView nickName;
    private TextView vipExpireDate;
    private TextView vipOpen;
    private ImageView userImage;
    private ImageView icon;



    public VipLoginView(Context context) {
        super(context);
        init(context);
    }

    public VipLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Only the vip_open button gets a click listener here.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vip_login, this);
        nickName = findViewById(R.id.nick_name);
        vipExpireDate = findViewById(R.id.vip_time);
        userImage = findViewById(R.id.user_image);
        vipOpen = findViewById(R.id.vip_open);
        icon = findViewById(R.id.icon);
        vipOpen.setOnClickListener(this);

    }

    /**
     * Ignored when data is null or a module is already bound. choiceInfo is reset first, so a
     * module without items does not keep the previous item's button action.
     */
    public void setData(ChoiceModulesInfo data) {
        if (mData != null || data == null) return;

        this.mData = data;
        choiceInfo = null;

        if (data.getItems() != null && data.getItems().size() > 0) {
            choiceInfo = data.getItems().get(0);
            vipOpen.setText(choiceInfo.getBtnText());
            // When the stored flag is true, the expiry text, icon and avatar are shown and the
            // nickname is bold. Otherwise the icon and expiry are hidden, the default avatar is
            // set, and the nickname uses normal weight and another color.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                vipExpireDate.setVisibility(VISIBLE);
                vipExpireDate.setText(choiceInfo.getExpiredTime());

                String avatar = choiceInfo.getAvatar();
                // Avatars without "http" get the fixed host prefix. The image is cropped to a
                // circle, with the default head shown while it loads.
                if (!TextUtils.isEmpty(avatar) && !avatar.contains("http")) {
                    avatar = "https://res.bookhost.example/" + avatar;
                }
                icon.setVisibility(VISIBLE);
                Glide.with(ReaderApplication.getInstance())
                        .load(avatar)
                        .apply(new RequestOptions().placeholder(R.mipmap.lc_default_head_avatar).transform(new GlideCircleTransform(context)))
                        .into(userImage);
                nickName.setText(choiceInfo.getText());
                nickName.setTextColor(Color.parseColor("#333333"));
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Glide.with(ReaderApplication.getInstance())
                        .load(choiceInfo.getIcon())
                        .into(icon);
            }else {
                icon.setVisibility(GONE);
                vipExpireDate.setVisibility(GONE);
                userImage.setImageResource(R.mipmap.lc_default_head_avatar);
                nickName.setText(choiceInfo.getText());
                nickName.setTextColor(Color.parseColor("#dca35e"));
                nickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_open) {
            if(choiceInfo == null) return;
            // Type "1" opens a book detail page with extendData as the book id, or "0" when it is
            // empty. Type "2" opens extendData as a web page with the navigation bar. Any other
            // type, null included, opens that page with the "isPay" action and isBlack set.
            if("1".equals(choiceInfo.getType())){
                String bookId = "0";
                if(!TextUtils.isEmpty(choiceInfo.getExtendData())){
                    bookId = choiceInfo.getExtendData();
                }
                jumpToBookDetail(bookId);
            }else if("2".equals(choiceInfo.getType())){
                Intent intent = new Intent(context, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("url", choiceInfo.getExtendData());
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("url", choiceInfo.getExtendData());
                intent.setAction("isPay");
                intent.putExtra("isBlack", true);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Does nothing when the context is null.
     */
    public void jumpToBookDetail(String bookId) {
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearData() {
        // Only mData is cleared, so choiceInfo and the button's action stay until the next
        // setData.
        mData = null;
    }

}
