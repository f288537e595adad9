package com.dorvezo.bookfree.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvezo.bookfree.R;

import java.util.List;

public class PictureUtil {

    /**
     * 设置图片选择方式
     *
     * @param mActivity     上下文
     * @param selectionMode 单选或多选
     * @param showCrop      是否开启裁剪
     * @param isCompress    是否压缩
     * @param wide          宽比例
     * @param high          高比例
     */
    public static void setPicMode(Activity mActivity, List<LocalMedia> list, int selectionMode, boolean showCrop, boolean isCompress, int wide, int high) {

        // Opens the gallery for images only. The chosen media come back in the activity's
        // onActivityResult with request code 188, so callers must check that code. Selection is
        // limited to 1 to 4 items, and list pre-marks items already chosen. wide and high set the
        // crop ratio, which only matters when showCrop is true.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())//全部 .ofAll()、图片 .ofImage()、视频 .ofVideo()、音频 .ofAudio()
                .theme(com.dorvezo.bookfree.R.style.picture_default_style)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(4)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(selectionMode)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(showCrop)// 是否裁剪 true or false
                .compress(isCompress)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(120, 120)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(wide, high)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(list)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }
}
