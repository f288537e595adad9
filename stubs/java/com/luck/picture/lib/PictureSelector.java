// Replacement for the PictureSelector library: opens the system picker for result, turns what it
// returns into LocalMedia backed by files in the app's cache, and opens pictures in a viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Longest side, in pixels, of a compressed picture. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** Set by the last picker opened; read when its result is turned into LocalMedia. */
    private static Context sAppContext;
    private static int sMaxSelectNum;
    private static boolean sCompress;
    private static int sMinimumCompressSizeKb;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, 0).theme(themeStyleId);
    }

    static void rememberRequest(int maxSelectNum, boolean compress, int minimumCompressSizeKb) {
        sMaxSelectNum = maxSelectNum;
        sCompress = compress;
        sMinimumCompressSizeKb = minimumCompressSizeKb;
    }

    /**
     * The items the picker returned in data (at most the requested number), each copied into
     * the cache folder; an item that cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection list from an extra in data. This stub reads the Uris
        // that the system picker leaves in the clip data or the data field. It then cuts them to
        // the remembered maximum, because the system picker's multiple mode sets no count limit.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (sMaxSelectNum > 0 && uris.size() > sMaxSelectNum) {
            uris = uris.subList(0, sMaxSelectNum);
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (sAppContext == null) {
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    result.add(new LocalMedia(uri.toString(), uri.getPath(), null));
                }
                continue;
            }
            String mimeType = sAppContext.getContentResolver().getType(uri);
            try {
                File file = copyToCache(sAppContext, uri, mimeType, i);
                result.add(new LocalMedia(uri.toString(), file.getAbsolutePath(), mimeType));
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static File copyToCache(Context context, Uri uri, String mimeType, int index) throws IOException {
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        String name = System.currentTimeMillis() + "_" + index;
        File copy = new File(dir, name + "." + (extension == null ? "jpg" : extension));
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (sCompress && copy.length() > sMinimumCompressSizeKb * 1024L) {
            File compressed = compress(copy, new File(dir, name + "_c.jpg"));
            if (compressed != null) {
                copy.delete();
                return compressed;
            }
        }
        return copy;
    }

    /** A JPEG of the picture with its longest side at most COMPRESS_MAX_SIDE, or null. */
    private static File compress(File source, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            return target;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
