package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. Names the QQ platform for ShareSDK.getPlatform.
 */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
