package com.dorvezo.bookfree.utils;

import android.support.v4.content.FileProvider;

/**
 * <pre>
 * desc   : 通过FileProvider创建一个content类型的Uri进行封装
 */
public class MyProvider extends FileProvider {
}
