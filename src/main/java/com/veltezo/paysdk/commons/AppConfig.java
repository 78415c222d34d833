/*
 * Fixed constants for requests and results: platform id and version, the signing key, the
 * separator between message and error code, the down-payment flag values and the card-scan key.
 */
package com.veltezo.paysdk.commons;

/**
 * 收银台（fmp-web）接口的固定配置：平台、版本、签名密钥、错误码分隔符、首付标记和卡识别的 app key。
 */
public class AppConfig {

    /** baseParams 中的平台号 */
    public static final int PLATFORM_ID = 20;

    /** baseParams 中的客户端版本 */
    public static final String APP_VERSION = "1.0";

    /** 请求签名（SignUtils）的密钥，服务端持有同一个 */
    public static final String SIGN_KEY = "fmp-web-sign-key";

    /**
     * Alias of SIGN_KEY; both names yield the same string.
     */
    public static final String signKey = SIGN_KEY;

    /**
     * 错误信息与错误码之间的分隔符：msg + ERROR_CODE_SEPARATOR + errorCode。
     * separator 作为正则使用（String.split），所以只含普通字符。
     */
    public static final String ERROR_CODE_SEPARATOR = "#@#";

    /**
     * Alias of ERROR_CODE_SEPARATOR. For example, message "fail" and code "E1" join as fail#@#E1.
     */
    public static final String separator = ERROR_CODE_SEPARATOR;

    /** 未选首付 */
    public static final int NOT_INIT_DOWN_PAYMENT_FLAG = 0;

    /** 选了首付 */
    public static final int DOWN_PAYMENT_FLAG = 1;

    /** 首付生效：与 DOWN_PAYMENT_FLAG 相同 */
    public static final int DOWN_PAYMENT_FLAG_ENABLED = DOWN_PAYMENT_FLAG;

    /** 没有存首付标记时的取值 */
    public static final int DOWN_PAYMENT_FLAG_DEFAULT = NOT_INIT_DOWN_PAYMENT_FLAG;

    /** 银行卡识别（ISCardScanActivity）的 app key */
    public static final String appKey = "veltezo-paysdk-card";

    /**
     * Alias of appKey; ISCARD_APP_KEY below is another, so all three names hold the same value.
     */
    public static final String ccrAppKey = appKey;

    public static final String ISCARD_APP_KEY = appKey;
}
