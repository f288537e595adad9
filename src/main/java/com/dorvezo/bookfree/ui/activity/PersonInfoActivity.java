/*
 * Runs the personal-profile screen. It shows the user's gender, uid, avatar, nickname and phone,
 * and lets the user change each of them. If the "guide_activity" preference is false, startup
 * sends the user to login first; otherwise it reads "phone" and "account" from preferences and
 * asks the presenter for status. The presenter answers through onSuccess with a type code, and
 * that code decides which rows show values and which show prompts. A new avatar goes through
 * several steps: the bottom sheet, then camera or gallery after the runtime permission checks,
 * then an EXIF rotation fix, then the system crop into smallFilePath, and finally the upload. Each
 * request code is answered in onActivityResult, and imgPath and smallFilePath must be set before
 * the result that reads them comes back.
 */
package com.dorvezo.bookfree.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.support.UploadWrapper;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MiPictureHelper;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.phone_num_rl)
    RelativeLayout phoneNumRl;
    @BindView(R.id.change_password_rl)
    RelativeLayout changePasswordRl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.update_avatar_give_ll)
    LinearLayout updateAvatarGiveLl;
    @BindView(R.id.update_nickname_give_ll)
    LinearLayout updateNicknameGiveLl;
    @BindView(R.id.update_phone_give_ll)
    LinearLayout updatePhoneGiveLl;
    @BindView(R.id.input_nickname_iv)
    ImageView inputNicknameIv;
    @BindView(R.id.input_avatar_iv)
    ImageView inputAvatarIv;
    @BindView(R.id.input_sex_iv)
    ImageView inputSexIv;
    @BindView(R.id.input_phone_iv)
    ImageView inputPhoneIv;
    @BindView(R.id.use_id_tv)
    TextView useIdTv;
    @BindView(R.id.input_password_iv)
    ImageView inputPasswordIv;

    /**
     * Avatar-source sheet. getPhotoFromCamera and getPhotoFromAlbum dismiss it, so they depend on
     * showBottomDialog having assigned it first.
     */
    private DialogPlus dialogPlus;
    private DialogPlus sexDialog;
    /**
     * Request parameters. They are rebuilt from AbsHashParams.getMap() before each presenter call,
     * so keys left over from an earlier call (such as "action" or "gender") are not carried over.
     */
    private Map<String, String> map;
    /**
     * Read from preferences. onSuccess shows it once a phone is bound, and onClick uses it to
     * choose the password route for "OAuth" accounts.
     */
    private String phoneNumber;

    /**
     * Content Uri of the camera photo, used only by addPicToAlbum for the media-scan broadcast.
     */
    private Uri imgUri;
    /**
     * Path of the photo being prepared for cropping. getPhotoFromCamera and the gallery handler
     * set it, and rotateImageIdNeed replaces it when it writes a rotated copy. While it is empty,
     * the camera result branch does nothing.
     */
    private String imgPath = "";
    private String smallFilePath = ""; //小图路径
    /**
     * Read from preferences. onClick looks for the substring "OAuth" in it to choose how a
     * password change starts.
     */
    private String account;

    /**
     * Receives the gallery Uri from onActivityResult. It was created on the thread that built the
     * activity, so the path lookup, rotation and crop launch happen in a later message on that
     * thread, after onActivityResult has returned.
     */
    private Handler dealPicHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception from resolving, rotating or building the Uri is caught and printed, so
            // the crop screen simply does not open.
            try {
                Uri imageUri = (Uri) msg.obj;
                // Turns the picked content Uri into a file path, because ExifInterface and
                // BitmapFactory below read the image by path.
                imgPath = MiPictureHelper.getPath(PersonInfoActivity.this, imageUri);
                rotateImageIdNeed(imgPath);
                // The Uri is rebuilt from the current imgPath, not reused from imageUri, because
                // rotation may have pointed imgPath at a new upright copy.
                Uri rotatedUri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                startPhotoZoom(rotatedUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 19 is the login screen started by initData. It is checked before the result
        // code, so if the user backs out of login and the flag is still false, this screen closes.
        if (requestCode == 19) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                account = SharedPreferencesUtil.getInstance().getString("account");
                map = AbsHashParams.getMap();
                mPresenter.getActivityStatus(map);
                setResult(RESULT_OK);
            } else {
                finish();
            }
        }

        // Every other request acts only on RESULT_OK. A cancelled camera, gallery, crop or
        // sub-screen leaves all state as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 24: //修改密码
                case 25: //绑定手机
                    // Password change and phone binding fall through to the same steps: re-read
                    // the saved phone and account, reload status, and set RESULT_OK for the caller
                    // of this screen.
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                    break;
                case 32:
                    // Guards against an empty path and against a camera that returned OK without
                    // writing to the file (length 0).
                    if (!TextUtils.isEmpty(imgPath) && new File(imgPath).length() > 0) {
                        // imgUri is taken before rotation, so the album scan registers the photo
                        // as the camera saved it.
                        imgUri = FileUtils.getImageContentUri(this, new File(imgPath));
                        //刷新相册显示，否则相册中看不到拍摄的照片
                        addPicToAlbum();
                        // Fixes the orientation before cropping. If a rotated copy is written,
                        // this.imgPath changes, and the next line builds the crop Uri from the new
                        // path.
                        rotateImageIdNeed(imgPath);
                        startPhotoZoom(FileUtils.getImageContentUri(this, new File(imgPath)));
                    }
                    break;
                case 33:
                    // The picked image's Uri comes in data.getData() and is passed to
                    // dealPicHandler in msg.obj.
                    if (data != null) {
                        Message msg = new Message();
                        msg.obj = data.getData();
                        dealPicHandler.sendMessage(msg);
                    }
                    break;
                case 34:
                    // The crop writes its image to smallFilePath through EXTRA_OUTPUT. That file
                    // is sent as the multipart field "avatar", with "action" set to
                    // "longmao_avatarUpload".
                    if (data != null) {
                        map = AbsHashParams.getMap();
                        map.put("action", "longmao_avatarUpload");
                        if (!TextUtils.isEmpty(smallFilePath)) {
                            mPresenter.uploadAvatar(map, UploadWrapper.uploadFilePart("avatar", smallFilePath));
                        } else {
                            ToastUtils.showToast("头像上传失败");
                        }
                    }
                    break;

                // Returning from the nickname screen reloads status the same way as requests 24
                // and 25.
                case 35:    //change nickname
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Must come after setContentView: the @BindView fields are looked up in the view hierarchy
        // that was just set.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_person_data);
        // Creates the presenter behind mPresenter, which initData, the result handlers and the sex
        // dialog all call.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // Only a true "guide_activity" flag loads the profile straight away. Otherwise login runs
        // first, and the request 19 branch of onActivityResult does the loading.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
            account = SharedPreferencesUtil.getInstance().getString("account");
            map = AbsHashParams.getMap();
            mPresenter.getActivityStatus(map);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }

    }

    @Override
    public void bindEvent() {
        // Every row and the back button go to onClick, which tells them apart by view id.
        // phoneNumRl may later be disabled by onSuccess.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        changePasswordRl.setOnClickListener(this);
        avatarRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        phoneNumRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rl:
                showBottomDialog();
                break;
            case R.id.sex_rl:
                showBottomSexDialog();
                break;
            case R.id.nickname_rl:
                baseStartActivityForResult(NicknameActivity.class, 35);
                break;
            case R.id.phone_num_rl:
                baseStartActivityForResult(BindPhoneActivity.class, 25);
                break;
            case R.id.change_password_rl:
                // Accounts without "OAuth" go straight to the password screen. An "OAuth" account
                // needs a bound phone first. For example, account "OAuth_x" with an empty phone
                // gets a prompt whose confirm button opens the bind-phone screen (request 25);
                // with a phone set, it goes to the password screen.
                if (!account.contains("OAuth")) {
                    baseStartActivityForResult(ChangePassWordActivity.class, 24);
                } else {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        DialogManager.getInstance().initDialog(PersonInfoActivity.this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                baseStartActivityForResult(BindPhoneActivity.class, 25);
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                    } else {
                        baseStartActivityForResult(ChangePassWordActivity.class, 24);
                    }
                }

                break;
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        // The type code chooses which reply is being handled. Each case casts data to UserInfo, so
        // a reply of another type under these codes would throw ClassCastException.
        switch (type) {
            case 13:
                UserInfo userInfo = (UserInfo) data;
                avatarIv.setVisibility(View.VISIBLE);
                updateAvatarGiveLl.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.lc_default_avatar)
                        .placeholder(R.mipmap.lc_default_avatar)
                        .transform(new GlideCircleTransform(mContext));

                // Shows the local cropped file smallFilePath, not a server address. The server's
                // avatar value is saved to preferences so that later loads in the status case use
                // it.
                Glide.with(ReaderApplication.getInstance())
                        .load(smallFilePath)
                        .apply(options)
                        .into(avatarIv);
                SharedPreferencesUtil.getInstance().putString("avatar", userInfo.getAvatar());
                setResult(RESULT_OK);
                break;
            case 11:
                UserInfo userInfo1 = (UserInfo) data;
                // Stores the gender the server returned. The status case reads the label from this
                // preference, not from its own reply.
                SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo1.isGender());
                break;

            case 12:
                UserInfo userInfo2 = (UserInfo) data;
                // The gender label comes from the saved "Gender" preference, so the label falls
                // back to the woman string until a true value has been stored.
                if (SharedPreferencesUtil.getInstance().getBoolean("Gender")) {
                    sexTv.setText(R.string.text_man);
                } else {
                    sexTv.setText(R.string.text_woman);
                }
                useIdTv.setText(SharedPreferencesUtil.getInstance().getString("uid"));

                // Each has-flag chooses between the saved value and the prompt layout for that
                // row. The avatar and nickname come from preferences, not from userInfo2.
                if (userInfo2.isHasCgAvatar()) {
                    avatarIv.setVisibility(View.VISIBLE);
                    updateAvatarGiveLl.setVisibility(View.GONE);
                    RequestOptions avatarOptions = new RequestOptions()
                            .error(R.mipmap.lc_default_avatar)
                            .placeholder(R.mipmap.lc_default_avatar)
                            .transform(new GlideCircleTransform(mContext));

                    Glide.with(ReaderApplication.getInstance())
                            .load(SharedPreferencesUtil.getInstance().getString("avatar"))
                            .apply(avatarOptions)
                            .into(avatarIv);
                } else {
                    avatarIv.setVisibility(View.GONE);
                }
                if (userInfo2.isHasCgNkName()) {
                    nicknameTv.setVisibility(View.VISIBLE);
                    updateNicknameGiveLl.setVisibility(View.INVISIBLE);
                    nicknameTv.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
                } else {
                    nicknameTv.setVisibility(View.INVISIBLE);
                }
                if (userInfo2.isHasBindMob()) {
                    phoneNumTv.setVisibility(View.VISIBLE);
                    updatePhoneGiveLl.setVisibility(View.INVISIBLE);
                    inputPhoneIv.setVisibility(View.INVISIBLE);
                    phoneNumTv.setText(phoneNumber);
                    // Once a phone is bound, the row is disabled, so tapping it no longer opens
                    // the bind-phone screen.
                    phoneNumRl.setEnabled(false);
                } else {
                    phoneNumTv.setVisibility(View.INVISIBLE);
                    inputPhoneIv.setVisibility(View.VISIBLE);
                    phoneNumRl.setEnabled(true);
                }
                break;
        }
    }


    /**
     * A new sheet is inflated on each tap and replaces dialogPlus, so the buttons always act on
     * the sheet on screen.
     */
    private void showBottomDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_select_avatar, null);
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        TextView photographTv = contentView.findViewById(R.id.photograph_tv);
        TextView fromAlbumSelectTv = contentView.findViewById(R.id.from_album_select_tv);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        photographTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either is
                // missing, request 100 is sent, and its outcome arrives at the @PermissionYes(100)
                // or @PermissionNo(100) method.
                if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    getPhotoFromCamera();
                } else {
                    AndPermission.with(PersonInfoActivity.this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                }
                            }).send();
                }
            }
        });
        fromAlbumSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    getPhotoFromAlbum();
                } else {
                    // The album request (code 200) is sent only from JELLY_BEAN up. Below that, a
                    // tap without permission does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        AndPermission.with(PersonInfoActivity.this)
                                .requestCode(200)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                        AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                    }
                                }).send();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }


    private void showBottomSexDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_select_sex, null);
        sexDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        TextView manBtn = contentView.findViewById(R.id.man_tv);
        TextView womanBtn = contentView.findViewById(R.id.woman_tv);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        manBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once, before the server replies. Gender goes to the server
                // as the string "true" or "false".
                map = AbsHashParams.getMap();
                map.put("gender", "true");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_man);
                sexDialog.dismiss();
            }
        });
        womanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map = AbsHashParams.getMap();
                map.put("gender", "false");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_woman);
                sexDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    private void getPhotoFromCamera() {
        dialogPlus.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The camera returns no data when EXTRA_OUTPUT is given, so the target path is kept in
        // imgPath for the request 32 branch to read.
        File imgFile = FileUtils.createImgFile();
        imgPath = imgFile.getAbsolutePath();      //imgPath 用于裁剪
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, imgFile));
        startActivityForResult(intent, 32);
    }

    private void getPhotoFromAlbum() {
        dialogPlus.dismiss();
        // The picked image's Uri comes back in the result data for request 33.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 33);
    }

    private void addPicToAlbum() {
        // Relies on imgUri, which the request 32 branch sets just before calling this.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imgUri);
        this.sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to AndPermission, which calls the @PermissionYes or @PermissionNo
        // method whose code matches requestCode.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getCameraYes(List<String> grantedPermissions) {
        // Permission granted from the camera sheet, so the capture starts as if it had been
        // granted all along.
        getPhotoFromCamera();
    }

    @PermissionNo(100)
    private void getCamreaNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        // When a permission is denied permanently, the system will not ask again, so a dialog
        // offering the app settings is shown instead.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    @PermissionYes(200)
    private void getReadYes(List<String> grantedPermissions) {
        // Permission granted from the album row, so the picker opens.
        getPhotoFromAlbum();
    }

    @PermissionNo(200)
    private void getReadNo(List<String> deniedPermissions) {
        // Same handling as the camera denial, for request 200.
        ToastUtils.showToast(getString(R.string.reject_permission));
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    /**
     * 旋转照片
     */
    private void rotateImageIdNeed(String imgPath) {
        // With no EXIF rotation (degree 0), or on an IOException, the file is left alone and
        // imgPath is unchanged.
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int degree = getRotateDegree(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            if (degree != 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the width and height, so choosing a sample size does
                // not cost a full bitmap.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, opts);
                // 得到图片的宽，高
                int bitWight = opts.outWidth;
                int bitHigh = opts.outHeight;
                int valueRotio = 1;
                // Scales the longer side down toward 360 pixels. For example, 4000x3000 gives
                // (int)(4000/360f)+1 = 12. A square image matches neither branch and keeps a ratio
                // of 1, so it is decoded at full size.
                if (bitWight > bitHigh && bitWight > 360) {
                    valueRotio = (int) (bitWight / (float) 360) + 1;
                }

                if (bitHigh > bitWight && bitHigh > 360) {
                    valueRotio = (int) (bitHigh / (float) 360) + 1;
                }

                // valueRotio is at least 1 here. BitmapFactory may round inSampleSize down to a
                // power of two, so 12 becomes 8 in effect.
                opts.inSampleSize = valueRotio > 0 ? valueRotio : 1;
                opts.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeFile(imgPath, opts);
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The matrix rotates the pixels. For 90 and 270 degrees, the width and height of
                // the result are swapped.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                // The upright copy goes to a new file of the app's, which the cropper then reads, so
                // the photo itself is left as it was.
                this.imgPath = FileUtils.createImgFile().getAbsolutePath();
                ImageFactory.saveImage(bmp, this.imgPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取图片属性：旋转的角度
     *
     * @param orientation
     * @return degree旋转的角度
     */
    private int getRotateDegree(int orientation) {
        // Only the three plain rotation tags give a nonzero angle. Undefined, normal and mirrored
        // orientations all return 0, so no rotation is done.
        int degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    private void startPhotoZoom(Uri mImageCaptureUri) {
        // Asks for a square (1:1) crop scaled to 800x800. With return-data false, the image is not
        // returned in the result intent; it is written to the EXTRA_OUTPUT file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageCaptureUri, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);

        intent.putExtra("return-data", false);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // smallFilePath is set before launch, because the request 34 branch uploads that file and
        // the upload reply shows it.
        File imgFile = FileUtils.createImgFile();
        smallFilePath = imgFile.getAbsolutePath();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(smallFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 34);
    }
}
