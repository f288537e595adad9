package com.zaldavia.dev.libs.support;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class UploadWrapper {

    /**
     * A multipart form part named key carrying the file at filePath under its file name.
     */
    public static MultipartBody.Part uploadFilePart(String key, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), body);
    }
}
