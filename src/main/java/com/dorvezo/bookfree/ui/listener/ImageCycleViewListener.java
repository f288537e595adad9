package com.dorvezo.bookfree.ui.listener;

import android.view.View;
import android.widget.ImageView;

import com.dorvezo.bookfree.bean.ChoiceInfo;

/**
 * describe： 接口二(imageCycleView)
 */
public interface ImageCycleViewListener {

    /**
     * 加载图片资源
     * @param imageURL
     * @param imageView
     */
    void displayImage(String imageURL, ImageView imageView);

    /**
     * 单击图像监听器
     * @param choiceInfo
     * @param postion
     * @param imageView
     */
    void onImageClick(ChoiceInfo choiceInfo, int postion, View imageView);
}
