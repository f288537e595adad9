/*
 * Runs the first-launch guide: a pager of splash images, a start button on the last page, and a
 * one-time agreement dialog that leads to a runtime permission request. onCreate binds the views,
 * so it must run before configViews, initData and bindEvent, which all use them. configViews hides
 * the status bar and may show the dialog, initData fills the pager, and bindEvent watches page
 * changes. The dialog's accept path stores a preference flag so it is not shown again, then
 * requests permissions. The permission callbacks, matched by request code 100, read device
 * identifiers when the request is granted and ask again when it is denied.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.myhayo.madsdk.util.DeviceUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.StartImageItem;
import com.dorvezo.bookfree.ui.adapter.GuideAdapter;
import com.dorvezo.bookfree.utils.OAIDHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pages shown by the pager; it is null until initImage runs. onPageSelected uses its size to
     * find the last page.
     */
    private List<View> mViewList;

    @BindView(R.id.splash_vp)
    ViewPager mSplashVp;
    @BindView(R.id.splash_start)
    TextView mSplashStart;



    /**
     * Builds the agreement text with two clickable, coloured titles and shows it in a dialog, but
     * only while "isConfirmLaw" is still unset or true.
     */
    private void showPrivateLawDialog() {
        // The default of true means a fresh install sees the dialog; only the cancel callback
        // below writes false.
        if(SharedPreferencesUtil.getInstance().getBoolean("isConfirmLaw",true)) {
            String law = "感谢您信任并使用星河书屋!\n" +
                    "我们非常重视您的隐私和个人信息的保护。在您使用星河书屋提供的服务前，请务必认真阅读" +
                    "《星河书屋用户服务协议》" +"和" + "《星河书屋隐私政策》" +
                    "全部条款，您点击“同意”即表示您已阅读并同意以上协议的全部内容。\n" +
                    "如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务。";


            SpannableString spannedString = new SpannableString(law);
            // Span offsets are String.length() counts of the text before the first title, so they
            // stay correct only while these literals match the ones joined into law above.
            int xieyiStart = ("感谢您信任并使用星河书屋!\n" +
                    "我们非常重视您的隐私和个人信息的保护。在您使用星河书屋提供的服务前，请务必认真阅读").length();
              // Tapping the first title opens WebH5Activity with the navigation bar, the first
              // agreement title and its page address; the span covers exactly the 12 characters of
              // that title.
              spannedString.setSpan(new ClickableSpan() {
                  @Override
                  public void onClick(@NonNull View widget) {
                      Intent intent = new Intent(mContext, WebH5Activity.class);
                      intent.putExtra("showNavigationBar", true);
                      intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_zaldavia_agreement));
                      intent.putExtra("url", "https://client.reader.example/h5/UserAgreement");
                      startActivity(intent);
                  }
              }, xieyiStart,
                      xieyiStart + "《星河书屋用户服务协议》".length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // skip the "和" between the two agreement titles
            int yinsiStart = ("感谢您信任并使用星河书屋!\n" +
                    "我们非常重视您的隐私和个人信息的保护。在您使用星河书屋提供的服务前，请务必认真阅读").length() +
                    "《星河书屋用户服务协议》".length() + 1;
            // Second title: yinsiStart is xieyiStart + 12 + 1, and the span covers its 10
            // characters; tapping it opens the second agreement page.
            spannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
                    intent.putExtra("url", "https://www.reader.example/app/private/policy.html");
                    startActivity(intent);
                }
            }, yinsiStart,
                    yinsiStart + "《星河书屋隐私政策》".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The colour spans reuse the clickable ranges; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            spannedString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE23D")),
                    xieyiStart,
                    xieyiStart + "《星河书屋用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannedString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE23D")),
                    yinsiStart,
                    yinsiStart + "《星河书屋隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Title, body and two button labels go to DialogManager, and the two callbacks below
            // decide the outcome.
            DialogManager.getInstance().initDialog(mContext, R.string.text_zaldavia_agreement1,
                    spannedString,
                    R.string.text_refuse,
                    R.string.text_confirm, new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            // The confirm callback resets Constant.showView and BookApi, then
                            // closes every activity tracked by ActivityManager and this one,
                            // ending the flow without writing the flag.
                            Constant.showView = false;
                            BookApi.setInstance();
                            ActivityManager.getInstance().finishAllActivity();
                            finish();
                        }

                        @Override
                        public void onDialogCancelClick() {
                            // The cancel callback writes false first so later launches skip the
                            // dialog, then dismisses it and starts the permission request.
                            SharedPreferencesUtil.getInstance().putBoolean("isConfirmLaw",false);
                            dismissDialog();
                            getPermission();
                        }
                    }).show();
        }
    }

    @Override
    public void configViews() {
        hideStatusBar();
        showPrivateLawDialog();
    }

    @Override
    public void initData() {
        initImage();
    }

    private void initImage() {
        int[] imageIds = {R.mipmap.splash_1,R.mipmap.splash_2};
        mViewList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Cached guide images are read as a raw List under "start_images"; each element is used
        // through getImg() as a StartImageItem.
        List<StartImageItem> startImageItems = SharedPreferencesUtil.getInstance().getObject("start_images",List.class);
        // A null or empty cache falls back to the two bundled images.
        if(startImageItems != null && startImageItems.size() != 0) {
            for (int i = 0;i < startImageItems.size();i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                // The bundled images are reused in turn as loading placeholders; imageIds only
                // has entries for positions 0 and 1.
                Glide.with(ReaderApplication.getInstance()).load(startImageItems.get(i).getImg()).apply(new RequestOptions().placeholder(imageIds[i % imageIds.length])).into(imageView);
                mViewList.add(imageView);
            }
        } else {
            // Fallback pages use the bundled images as view backgrounds rather than loading them
            // through Glide, giving exactly two pages.
            for (int resId : imageIds) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(resId);
                mViewList.add(imageView);
            }
        }


        mSplashVp.setAdapter(new GuideAdapter(mViewList));
    }

    @Override
    public void bindEvent() {
        mSplashVp.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With two pages, selecting position 1 shows the start button and position 0 hides it.
        // This runs only when a page is selected, so the first page's state comes from the layout.
        if (position == mViewList.size() - 1) {
            mSplashStart.setVisibility(View.VISIBLE);
        } else {
            mSplashStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.splash_start)
    public void onClick(View view) {
        if (view.getId() == R.id.splash_start) {
            // Clears "show_first_guide" before opening MainActivity, then finishes so Back does
            // not return to the guide.
            SharedPreferencesUtil.getInstance().putBoolean("show_first_guide",false);
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private void getPermission() {
        // Request code 100 ties this request to the @PermissionYes(100) and @PermissionNo(100)
        // handlers below.
        AndPermission.with(this)
                .requestCode(100)
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                )
                .rationale(((requestCode, rationale) -> {
                    AndPermission.rationaleDialog(mContext, rationale).show();
                }))
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing results to AndPermission is what calls the annotated grant and deny handlers.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(List<String> grantedPermissions) {
        // Any exception from reading the OAID or IMEI is only printed, so a failed identifier read
        // does not stop the activity.
        try {
            getOaid();
            DeviceUtils.getImei( AppUtils.getAppContext());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getOaid() {
        // When OAIDHelper reports a valid id, it is logged, passed to the ad SDK's DeviceUtil and
        // stored under "oaid".
        OAIDHelper.AppIdsUpdater mIdsUpdater = new OAIDHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(final String oaid) {
                Log.e("oaid", oaid);
                DeviceUtil.setOaId(oaid);
                SharedPreferencesUtil.getInstance().putString("oaid",oaid);
            }
        };
        new OAIDHelper(mIdsUpdater).getDeviceIds(mContext);
    }

    /**
     * A denial starts a new request unless a permission is permanently denied.
     */
    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        if (!AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            getPermission();
        }
    }
}
