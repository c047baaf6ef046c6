package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. One platform (QQ, Wechat, ...), known by its NAME.
 *
 * showUser(null) signs in at once with a local identity of its own: the user id is
 * "local_" + the platform name in lower case (the same every time), and the user map handed to
 * onComplete holds "nickname" (the platform name + "用户") and "icon" (empty). share(params)
 * reports onComplete with an empty map. Both answer on the main looper, as the service does.
 */
public class Platform {

    /** Share type: a web page (title, text, image and link). */
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    /** What to share; this stand-in only keeps the values. */
    public static class ShareParams {
        private String mText;
        private String mImageUrl;
        private int mShareType;
        private String mTitle;
        private String mTitleUrl;
        private String mUrl;

        public ShareParams() {
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public int getShareType() {
            return mShareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return mTitleUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mValid;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** True once signed in, until removeAccount. */
    public boolean isValid() {
        return mValid;
    }

    /** Signs out: forgets the user. */
    public void removeAccount() {
        mValid = false;
        mDb.setUserId("");
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Single sign-on through the platform's own app; no such app here, so nothing changes. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in with this platform's local identity and reports the user map. */
    public void showUser(String account) {
        // The account argument is ignored and sign-in always succeeds at once with a fixed local
        // id. The real service instead authorizes through the platform's app or web page and
        // fetches the user's profile from the platform.
        mValid = true;
        mDb.setUserId("local_" + mName.toLowerCase(Locale.ROOT));
        final HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", mName + "用户");
        user.put("icon", "");
        report(ACTION_USER_INFOR, user);
    }

    /** Reports the share as done. */
    public void share(ShareParams params) {
        // params are ignored and nothing is sent, whereas the real service posts the content to
        // the platform.
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Only onComplete is ever called here. The real service also reports failures through onError
     * and cancelled sign-ins through onCancel.
     */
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

    @Override
    public String toString() {
        return "Platform(" + mName + ")";
    }
}
