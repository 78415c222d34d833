/* Stand-in for cn.sharesdk.wechat.utils.WXAppExtendObject of ShareSDK's WeChat plug-in: app data sent through WeChat. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
