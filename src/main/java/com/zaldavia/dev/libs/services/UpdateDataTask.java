/*
 * Downloads an APK from the URL passed to execute into a file built from the path given at
 * construction, with a progress notification shown throughout. onPreExecute posts the notification
 * at 0 percent, doInBackground streams the body and publishes a percentage only when it changes,
 * and onProgressUpdate redraws the notification on the UI thread. When 100 arrives,
 * onProgressUpdate retitles the notification and passes the file to installApk. installApk opens
 * the system installer only for an existing .apk whose signature set matches the running app's.
 * From Android O the platform builder with a channel is used, and below it NotificationCompat;
 * both paths notify under the same id.
 */
package com.zaldavia.dev.libs.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.gong.libcore.R;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 *
 *  后台更新的AsyncTask
 */

public class UpdateDataTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Every notify call uses this id, so each update replaces the one notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 18;
    private String mFilePath;
    private Context context;
    /**
     * Last percentage received on the UI thread; set back to 0 once 100 has been handled.
     */
    private int progress;
    /**
     * Absolute path of the written file, set in doInBackground and read by onProgressUpdate to
     * find the APK; if the task stops before setting it, the isEmpty checks skip the install.
     */
    private String downloadfilepath;

    private Notification notification = null;
    private NotificationManager manager;

    /**
     * Only one of the two builders is created, chosen by the same SDK check that onProgressUpdate
     * repeats, so each method uses the non-null one.
     */
    private NotificationCompat.Builder mBuilder;

    private Notification.Builder mNewBuilder;

    public UpdateDataTask(Context context, String filePath) {
        this.context = context;
        this.mFilePath = filePath;
        progress = 0;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {

        // Notification channels are required from O; IMPORTANCE_LOW keeps the frequent progress
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "chang_shu_reader";
            final CharSequence CHANNEL_NAME = "仓鼠免费阅读";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);

            mNewBuilder = new Notification.Builder(context)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle("仓鼠免费阅读")
                    .setContentText("新版本更新")
                    .setAutoCancel(true)
                    .setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.icon);

            notification = mNewBuilder.build();
        } else {
            mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("仓鼠免费阅读")
                    .setContentText("新版本更新")
                    .setSmallIcon(R.mipmap.icon)
                    .setAutoCancel(true)
                    .setProgress(100, 0, false);

            notification = mBuilder.build();
        }
        // Posted before doInBackground starts, so an empty bar shows at once.
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            //给这个路径降级，避免路径包含问号
            String[] strings = mFilePath.split("\\?");
            // The array is empty only when the path holds nothing but '?' characters; "a.apk?v=2"
            // becomes "a.apk".
            if (strings.length == 0) {
                return false;
            }
            mFilePath = strings[0];

            File file = FileUtils.createApkFile(mFilePath);

            String[] results = file.getAbsolutePath().split("\\?");

            if (results.length > 0) {

                downloadfilepath = results[0];

            } else {
                return false;
            }

            // params[0] is the download URL; calling execute with no argument throws inside the
            // try, and the task returns false.
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //连接超时
            connection.setConnectTimeout(20 * 1000);
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200 returns false and leaves the notification at 0 percent.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                //获得文件总大小
                int totalLength = connection.getContentLength();
                int downLength = 0; //文件每次下载的总长度
                int len = 0;
                try {
                    inputStream = connection.getInputStream();
                    fileOutputStream = new FileOutputStream(file);

                    byte[] buffer = new byte[4096];
                    publishProgress(0);
                    int currentProgress = 0;
                    int lastProgress = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        downLength += len;

                        fileOutputStream.write(buffer, 0, len);

                        // The float cast avoids integer division, which would stay at 0 until the
                        // end. For example, with 1,000,000 of 2,000,000 bytes the result is 0.5 ×
                        // 100 = 50.
                        currentProgress = totalLength > 0 ? (int) (((float) downLength / totalLength) * 100) : 0;
                        // Publishing only on change keeps UI updates to about one per percent
                        // instead of one per 4096-byte chunk.
                        if (lastProgress != currentProgress) {
                            lastProgress = currentProgress;
                            publishProgress(currentProgress);
                        }
                    }
                    // The file is complete before 100 can start the install; the finally block
                    // closes the rest.
                    fileOutputStream.close();
                    // Without an announced length, 100 is published once the whole body is written.
                    if (totalLength <= 0) {
                        publishProgress(100);
                    }
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                    connection.disconnect();
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread, in the order the values were published.
        progress = values[0];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNewBuilder.setProgress(100, progress, false);
            if (progress == 100) {
                progress = 0;

                mNewBuilder.setContentTitle("更新完成");
                if (!TextUtils.isEmpty(downloadfilepath)) {

                    // The settings screen for allowing installs from this app is opened and
                    // installApk is tried right away; the early return skips the notify at the end
                    // of this branch.
                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        installApk(new File(downloadfilepath));
                        return;
                    }
                    installApk(new File(downloadfilepath));
                }
            }
            manager.notify(NOTIFICATION_ID, mNewBuilder.build());
        } else {
            // Below O, no per-app install permission is checked before installing.
            mBuilder.setProgress(100, progress, false);
            if (progress == 100) {
                progress = 0;

                mBuilder.setContentTitle("更新完成");
                if (!TextUtils.isEmpty(downloadfilepath)) {
                    installApk(new File(downloadfilepath));
                }
            }
            manager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    /**
     * Accepts null for streams that were never opened, and logs a close failure so it cannot
     * replace the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void installApk(File file) {
        if (!file.exists()) {
            return;
        }
        if (!file.getName().endsWith(".apk")) {
            return;
        }
        // Only an APK signed with the same certificates as the running app reaches the installer.
        if (!hasSameSignature(file)) {
            return;
        }
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(), ApkManager.getInstance().getPackageName(AppUtils.getAppContext()) + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when either package's signatures are missing or empty, or when a lookup
     * throws.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing the two sets ignores order and duplicates. Archive {A} against installed
            // {A} gives true, while archive {A} against installed {A, B} gives false.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
