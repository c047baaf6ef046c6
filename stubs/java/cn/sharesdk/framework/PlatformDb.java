package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. What a platform knows of the signed-in user; empty until a sign-in.
 */
public class PlatformDb {

    private String mUserId = "";

    PlatformDb() {
    }

    public String getUserId() {
        return mUserId;
    }

    void setUserId(String userId) {
        mUserId = userId == null ? "" : userId;
    }
}
