/*
 * Collects a feedback text, a contact value and picked images, checks them, and sends them through
 * the presenter as a string map plus four multipart image parts. configViews creates the
 * presenter, an empty selection list and a four-column grid adapter. bindEvent then wires clicks,
 * the text counter and image removal, so it relies on addPicAdapter already existing. Picked
 * images come back through onActivityResult, which replaces selectList and refreshes the "n/4"
 * label. A successful submit shows a toast and closes the screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.FeedBackEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.AddPicAdapter;
import com.dorvezo.bookfree.ui.contract.FeedBackContract;
import com.dorvezo.bookfree.ui.presenter.FeedBackPresenter;
import com.dorvezo.bookfree.utils.PictureUtil;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View
        , View.OnClickListener
        , RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.count)
    TextView tvCount;

    @BindView(R.id.edit_mobile)
    EditText editMobile;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.fb_rv)
    MyRecyclerView fbRv;

    @BindView(R.id.upload_num_tv)
    TextView uploadNumTv;

    /**
     * Images currently chosen. Each picker result replaces the whole list, and submit, preview and
     * the picker call all read it.
     */
    private List<LocalMedia> selectList;

    private AddPicAdapter addPicAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick leaves the current selection
        // and label untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    // Request codes other than 188 are ignored. The label is rebuilt from the new
                    // list, so three picked images show "3/4".
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addPicAdapter.setAll(selectList);
                    uploadNumTv.setText(selectList.size() + "/4");
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_feedback);
        initPresenter(new FeedBackPresenter(this));
        // This must be set before any handler runs, because submit, preview and the removal
        // callback all read it.
        selectList = new ArrayList<>();
        addPicAdapter = new AddPicAdapter(this);
        fbRv.setLayoutManager(new GridLayoutManager(this, 4));
        addPicAdapter.setOnItemClickListener(this);
        fbRv.setAdapter(addPicAdapter);
        fbRv.setHasFixedSize(true);
        uploadNumTv.setText("0/4");
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        submit.setOnClickListener(this);
        editText.addTextChangedListener(textWatcher);
        // Called when a single image is removed: it drops that position from the adapter and
        // redraws the count from selectList.
        addPicAdapter.setOnClickListener(new AddPicAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                addPicAdapter.remove(position);
                uploadNumTv.setText(selectList.size() + "/4");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.submit:
                // A fresh parameter map from AbsHashParams. Each check below returns early with a
                // toast, so nothing is sent unless the trimmed text has at least 10 characters and
                // the contact field is not blank. A 9-character text is rejected and a
                // 10-character text passes.
                Map<String, String> map = AbsHashParams.getMap();
                String feedbackCont = editText.getText().toString().trim();

                if (feedbackCont.length() == 0) {
                    ToastUtils.showLongToast("请输入反馈内容!");
                    return;
                } else if (feedbackCont.length() < 10) {
                    ToastUtils.showLongToast("输入内容必须大于10个字!");
                    return;
                }
                map.put("feedbackCont", feedbackCont);

                // The contact is only checked for being non-empty after trimming; its format is
                // not checked here.
                String mobileNum = editMobile.getText().toString().trim();
                if (mobileNum.length() <= 0) {
                    ToastUtils.showLongToast("输入内容必须是手机号或者QQ号!");
                    return;
                }
                map.put("mob", mobileNum);
                // The nickname is read from the shared preferences key nickName.
                map.put("nickname", SharedPreferencesUtil.getInstance().getString("nickName"));


                // Four fixed slots are passed to the presenter, and any slot not filled below
                // stays null.
                MultipartBody.Part iamge1 = null;
                MultipartBody.Part iamge2 = null;
                MultipartBody.Part iamge3 = null;
                MultipartBody.Part iamge4 = null;
                if (selectList != null && selectList.size() > 0) {
                    // i starts at 1 so it can name the form field: the second image is read from
                    // its compress path and sent as field image2. Only i from 1 to 4 fills a slot.
                    for (int i = 1; i <= selectList.size(); i++) {
                        File file = new File(selectList.get(i - 1).getCompressPath());
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        if (i == 1) {
                            iamge1 = MultipartBody.Part.createFormData("image" + i, file.getName(), body);
                        }
                        if (i == 2) {
                            iamge2 = MultipartBody.Part.createFormData("image" + i, file.getName(), body);
                        }
                        if (i == 3) {
                            iamge3 = MultipartBody.Part.createFormData("image" + i, file.getName(), body);
                        }
                        if (i == 4) {
                            iamge4 = MultipartBody.Part.createFormData("image" + i, file.getName(), body);
                        }
                    }
                } else {
                    // 没有选择图片时传一个空表单项
                    iamge1 = MultipartBody.Part.createFormData("", "");
                }
                // All four parts are passed whether or not they are null, and the outcome comes
                // back through onSuccess or the loading callbacks.
                mPresenter.feedBack(map, iamge1, iamge2, iamge3, iamge4);

                break;
        }
    }

    /**
     * The returned entity is not read; only a toast is shown before the screen closes.
     */
    @Override
    public void onSuccess(FeedBackEntity data) {
        ToastUtils.showLongToast("提交反馈成功");
        finish();
    }

    /**
     * The presenter's loading callbacks map onto the base activity's dialog.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }


    /**
     * The last adapter position opens the picker with the current selection, and every other
     * position previews selectList starting at that index. With an item count of 3, position 2
     * gives 2 + 1 == 3 and opens the picker, while position 0 previews the first image.
     */
    @Override
    public void onItemClick(int position) {
        if ((position + 1) == addPicAdapter.getItemCount()) {
            PictureUtil.setPicMode(this, selectList, 2, false, true, 0, 0);
        } else {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(position, selectList);
        }
    }


    /**
     * Updates the counter from the current length. Above 250 the label keeps whatever it last
     * showed, so a paste that jumps from 10 to 260 characters leaves "10/250".
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();
            if (length <= 250) {
                tvCount.setText(length + "/250");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
