package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. Names the WechatMoments platform for ShareSDK.getPlatform.
 */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
