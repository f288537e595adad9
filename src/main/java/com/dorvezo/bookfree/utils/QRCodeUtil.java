/*
 * Encodes a string as a QR code with ZXing and paints it into an ARGB_8888 Bitmap. The short
 * overload fills in defaults and delegates to the full one. The full one builds the encode hints,
 * gets a BitMatrix and maps each module to one of two colors. On empty content, on negative sizes
 * or on a WriterException, null is returned.
 */
package com.dorvezo.bookfree.utils;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * <pre>
 * @描    述：二维码工具类
 * </pre>
 */

public class QRCodeUtil {

    /**
     * 生成二维码（UTF-8，容错率H，无边距，黑白色块）
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int desiredWidth, int desiredHeight) {
        // -16777216 is 0xFF000000, which is opaque black, and -1 is 0xFFFFFFFF, which is opaque
        // white. The margin "0" removes the quiet zone.
        return createQRCodeBitmap(content, desiredWidth, desiredHeight, "UTF-8", "H", "0", -16777216, -1);
    }



    /**
     * 生成二维码颜色可定义
     * @param content 字符串内容
     * @param desiredWidth 二维码宽
     * @param desiredHeight 二维码高
     * @param characterSet 编码方式（一般使用UTF-8）
     * @param errorCorrectionLevel 容错率 (L:7%, M:15%, Q:25%, H:35%)
     * @param margin 空白边距（二维码与边框的空白区域）
     * @param colorBlack 黑色色块
     * @param colorWhite 白色色块
     * @return BitMap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int desiredWidth, int desiredHeight,
                                            @Nullable String characterSet, @Nullable String errorCorrectionLevel, @Nullable
                                                    String margin, @ColorInt int colorBlack, @ColorInt int colorWhite) {
        //字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        //宽和高>=0
        if (desiredWidth < 0 || desiredHeight < 0) {
            // Zero sizes pass this check. Only negative sizes are rejected.
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();

            //字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                // Each hint is set only when its string is non-empty, so null leaves ZXing's own
                // default in place. ZXing accepts the level and the margin as strings and parses
                // them itself.
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            //容错率设置
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }

            //空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.生成二维码 */
            QRCodeWriter writer = new QRCodeWriter();
            // The loops below read only the desiredWidth by desiredHeight region of the returned
            // matrix.
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)为数组元素赋颜色值 */
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (encode.get(x, y)) {
                        //设置二维码色块的颜色
                        pixels[y * desiredWidth + x] = colorBlack;
                    } else {
                        //设置二维码空白部分的颜色
                        pixels[y * desiredWidth + x] = colorWhite;
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            //createBitmap() 创建一个指定宽度width，指定高度height的Bitmap
            //Bitmap.Config.ARGB_8888 UPDATE:ARGB是一个32位的四通道，表示A:透明度,R:红色,G:绿色,B:蓝色
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
            //pixels:是像素数字,像素点数组
            //offset:读取第一个像素索引偏置
            //stride：步幅（跨距）,stride<width 就会导致像素发生偏差,无法完成填充数组的工作。
            //x:bitmap的x坐标起点
            //y:bitmap的y坐标起点
            //width:每行宽度
            //height：列高度

            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here. Any other exception from encoding or from
            // creating the bitmap propagates to the caller.
            e.printStackTrace();
        }
        return null;
    }

}
