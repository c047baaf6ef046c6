package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. Names the QZone platform for ShareSDK.getPlatform.
 */
public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
