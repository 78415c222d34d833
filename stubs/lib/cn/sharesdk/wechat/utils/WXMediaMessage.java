/* Stand-in for cn.sharesdk.wechat.utils.WXMediaMessage of ShareSDK's WeChat plug-in: a message with its media object. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The kinds of media a message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
