/*
 * Shows the invite-friends screen. On start it asks the presenter for the user's invite data, and
 * showInvites fills in the invite code, the invited count and the reward list. Tapping a reward
 * either opens the share sheet or, when the reward's showBtn is 1, asks the presenter to claim it;
 * showVip then marks that row and clears the isClick guard. Before each share sheet opens,
 * showShareView draws a QR-code card to a bitmap and saveImage writes it out, so that
 * mShareImagePath names the image the Wechat and SinaWeibo buttons send. bindEvent uses the
 * adapter created in initData, so initData must already have run.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesData;
import com.dorvezo.bookfree.bean.RewardItem;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.InvitesAdapter;
import com.dorvezo.bookfree.ui.contract.InvitesContract;
import com.dorvezo.bookfree.ui.presenter.InvitesPresenter;
import com.dorvezo.bookfree.utils.QRCodeUtil;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Implements the view side of InvitesContract. configViews registers the presenter that initData
 * and the reward clicks later reach as mPresenter.
 */
public class InvitesFriendsActivity extends BaseActivity<InvitesPresenter>
        implements InvitesContract.View{

    @BindView(R.id.top_iv)
    ImageView topImage;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.my_invites_code)
    TextView myInvitesCode;
    @BindView(R.id.invites_tv)
    TextView invitesCode;
    @BindView(R.id.copy_tv)
    TextView copyText;
    @BindView(R.id.get_count)
    TextView getCountText;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView recyclerView;

    /**
     * Created in initData. bindEvent attaches the item click listener to it, so it must exist
     * before bindEvent runs.
     */
    private InvitesAdapter adapter;
    //分享图片
    private String mShareImagePath;
    /**
     * 领取奖励请求进行中，防止重复提交
     */
    private boolean isClick;
    /**
     * Reward rows from the last showInvites call, in the order given to the adapter, so a click
     * position indexes them directly. It is null until that response arrives.
     */
    private List<RewardItem> rewardItems;
    /**
     * Position of the reward being claimed. showVip reads it back to mark that row as claimed with
     * showBtn 2.
     */
    private int selIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites_friends);
    }

    @Override
    public void configViews() {
        // Must happen before initData, which calls mPresenter.getInvites.
        initPresenter(new InvitesPresenter(this));
        titleLayout.getTitleTv().setText("邀请好友");
        Glide.with(AppUtils.getAppContext()).
                load(R.mipmap.banner)
                .into(topImage);
    }

    @Override
    public void initData() {
        // Requests invite data for the stored uid. The answer arrives later in showInvites.
        Map<String, String> param = AbsHashParams.getMap();
        param.put("uid", SharedPreferencesUtil.getInstance().getString("uid"));
        mPresenter.getInvites(param);

        // The adapter starts empty and is filled by showInvites.
        adapter = new InvitesAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // showBtn selects the action. A value of 0 opens the share sheet and 1 claims the
                // reward. Any other value, such as the 2 set after a successful claim, only
                // records selIndex.
                RewardItem item = rewardItems.get(position);
                if(item.getShowBtn() == 0) {
                    showShareDialog();
                }else{
                    selIndex = position;
                    // isClick blocks a second claim while one is pending, and showVip resets it.
                    if(item.getShowBtn() == 1 && !isClick){
                        isClick = true;
                        Map<String, String> param = AbsHashParams.getMap();
                        param.put("uid", SharedPreferencesUtil.getInstance().getString("uid"));
                        // Sends the row's invited value, and its vip value under the key day. For
                        // example, a row with invited 3 and vip 7 sends invited=3 and day=7.
                        param.put("invited", String.valueOf(rewardItems.get(position).getInvited()));
                        param.put("day", String.valueOf(rewardItems.get(position).getVip()));
                        mPresenter.getVip(param);
                    }
                }
            }
        });
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("Label", myInvitesCode.getText().toString());
                // 把数据集设置（复制）到剪贴板
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clipData);
                }
                // 弹出复制成功提示
                ToastUtils.showToast("已复制到剪切板!");
            }
        });
        invitesCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog(){
        // Renders and saves the share image first, so mShareImagePath is set before either share
        // button reads it. If nothing is saved, the path keeps its earlier value.
        showShareView();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareView = layoutInflater.inflate(R.layout.share_menu_layout, null);
        ViewHolder viewHolder = new ViewHolder(shareView);
        // The dialog sits at the bottom of the screen. Each button handler below dismisses it
        // after acting.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(viewHolder)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        LinearLayout wechatReadLl = shareView.findViewById(R.id.wechat_ll);
        LinearLayout sinaLL = shareView.findViewById(R.id.sina);
        TextView cancelTv = shareView.findViewById(R.id.cancel_tv);
        wechatReadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE); //图片形式
                sp.setTitle("仓鼠APP");
                sp.setImagePath(mShareImagePath);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Shares only when the Wechat client is installed, and otherwise shows a toast;
                // the dialog closes in both cases.
                if(wechat.isClientValid()){
                    wechat.share(sp);
                }else{
                    ToastUtils.showLongToast("您还没有安装微信客户端");
                }
                dialogPlus.dismiss();
            }
        });
        sinaLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_IMAGE);
                shareParams.setTitle("仓鼠APP");
                shareParams.setImagePath(mShareImagePath);
                // The Weibo share also carries text ending in the invite link for the same uid
                // that the QR code encodes.
                shareParams.setText("仓鼠阅读-正版海量小说平台,点击下载https://client.app.example/frontend/index/invite/?uid=" + SharedPreferencesUtil.getInstance().getString("uid"));
                platform.share(shareParams);
                dialogPlus.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        dialogPlus.show();
    }

    private void showShareView(){
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareView = layoutInflater.inflate(R.layout.invites_share_layout, null);
        TextView codeTv = shareView.findViewById(R.id.code_tv);
        ImageView imageView = shareView.findViewById(R.id.image_iv);
        LinearLayout linearLayout = shareView.findViewById(R.id.main_ll);
        // The QR code encodes the invite link with the stored uid and is drawn 130 dp square,
        // converted to pixels.
        String url = "https://client.app.example/frontend/index/invite/?uid=" + SharedPreferencesUtil.getInstance().getString("uid");
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url,UIHelper.dip2px(AppUtils.getAppContext(), 130),
                UIHelper.dip2px(AppUtils.getAppContext(), 130));
        imageView.setImageBitmap(bitmap);
        // The card repeats the code shown in myInvitesCode, so it carries whatever showInvites
        // last set.
        codeTv.setText(myInvitesCode.getText());
        //将视图转成图片
        Bitmap result = UIHelper.getViewBitmap(linearLayout, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // The inflated card is never attached to the window; it is rendered at screen width and
        // height. Nothing is saved when that rendering returns null.
        if(result != null) {
            saveImage(result);
        }
    }

    /**
     * 将图片保存sd卡，作为分享的源文件
     */
    private void saveImage(Bitmap image) {
        //判断系统存储状态
        String state = Environment.getExternalStorageState();
        // Writes only when external storage is mounted; otherwise mShareImagePath is left as it
        // was.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File imageFile = FileUtils.createImgFile("cangsu");
            // The path is recorded before the write, so it is set even if the write below throws.
            mShareImagePath = imageFile.getAbsolutePath();
            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(imageFile);
                // Written as a JPEG at quality 80.
                image.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showInvites(InvitesData invitesData) {
        // For example, a total of 5 friends shows 已邀请人数：5.
        getCountText.setText(String.format("已邀请人数：%d", invitesData.getTotal_friends()));
        myInvitesCode.setText(invitesData.getInvite_code());
        // Kept here so click positions can be looked up; showVip edits an item in this list and
        // then refreshes the adapter.
        rewardItems = invitesData.getReward();
        adapter.setAll(rewardItems);
    }

    @Override
    public void showVip(BaseEntity baseEntity) {
        // Only on success does the selected row become showBtn 2, after which clicks on it do
        // nothing. The server message is shown either way.
        if(baseEntity.isSuccess()){
            if(rewardItems != null) {
                rewardItems.get(selIndex).setShowBtn(2);
            }
            adapter.notifyDataSetChanged();
        }
        isClick = false;
        ToastUtils.showToast(baseEntity.getMessage());
    }

    /**
     * Left empty, like the loading and completion callbacks below.
     */
    @Override
    public void showAccept(InvitesAcceptEntity invitesAcceptEntity) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Nothing happens on completion; isClick is reset only in showVip.
     */
    @Override
    public void onCompleted() {

    }
}
