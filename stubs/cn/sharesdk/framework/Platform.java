// Stand-in for a ShareSDK Platform: not the real library.
// No WeChat or QQ app is reached: the client is never installed, showUser answers a made-up
// user and share answers success, both posted to the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disable) {
        Log.i("ShareSDK", mName + " SSOSetting " + disable);
    }

    /**
     * Always false here, where the real ShareSDK reports whether the platform's client app is
     * installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    /**
     * Posts a made-up user instead of fetching the user's info from the platform as the real
     * ShareSDK does.
     */
    public void showUser(String account) {
        final String userId = mName + "-user";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mDb.setUserId(userId);
                if (mListener == null) return;
                HashMap<String, Object> user = new HashMap<>();
                user.put("nickname", mName + " user");
                user.put("userID", userId);
                mListener.onComplete(Platform.this, ACTION_USER_INFOR, user);
            }
        });
    }

    public void share(ShareParams params) {
        // Only logs the content and posts success; the real ShareSDK sends it to the platform.
        Log.i("ShareSDK", getName() + " share: " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setImagePath(String imagePath) {
            mValues.put("imagePath", imagePath);
        }

        @Override
        public String toString() {
            return mValues.toString();
        }
    }
}
