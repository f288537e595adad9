// Stand-in for ShareSDK's Platform: a sign-in/share platform. The client counts as installed;
// showUser signs in a user derived from the platform name (e.g. "wechat-user-1") and share
// reports success, both through the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
        mDb = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here; only the in-memory values are cleared.
        mDb.clear();
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Signs in (when needed) and answers with the account; account null means the signed-in user. */
    public void showUser(String account) {
        // The account argument is never read. For any value, this stub reports the stored or
        // freshly made account, while ShareSDK fetches the named account.
        if (!isAuthValid()) {
            String base = mName.toLowerCase(Locale.ROOT);
            mDb.put("userID", base + "-user-1");
            mDb.put("token", base + "-token-1");
            mDb.put("nickname", mName + " user 1");
            mDb.put("icon", "https://avatar.invalid/" + base + "-user-1.png");
            mDb.put("gender", "m");
            mDb.put("unionid", base + "-union-1");
        }
        report(ACTION_USER_INFOR, mDb.toMap());
    }

    public void share(ShareParams params) {
        // params are ignored, and success is reported without sharing anything. onError and
        // onCancel are never called by this stub.
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setImagePath(String imagePath) {
            mParams.put("imagePath", imagePath);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }
    }
}
