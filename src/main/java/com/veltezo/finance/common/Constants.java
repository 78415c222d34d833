/*
 * Holds the app's fixed web page addresses, its service endpoint URLs, the preference keys and the
 * Handler message codes. Most endpoints are built by joining one of two base prefixes with a path,
 * so changing a prefix moves every endpoint built on it. Other screens read these values directly;
 * none of them is changed at run time.
 */
package com.veltezo.finance.common;

public class Constants {

	// WEB
	public static final String SITE_GIFTCARD = "http://m.travel-portal.example/giftCard/";
	/**
	 * Fixed page addresses for web content; unlike the endpoints below, they are not built from a
	 * shared prefix.
	 */
	public static final String SITE_STAGING = "http://m.travel-portal.example/event/cms/index/name/fenxiang";
	public static final String SITE_GET_PASSWORD = "https://passport.travel-portal.example/forget/getPassword";
	public static final String SITE_TUNIUBAO = "http://8.m.travel-portal.example/msite/fp/nkb";
	public static final String SITE_USER_FINANCIAL = "http://8.m.travel-portal.example/msite/selfFinancial/myFinanceDetails";
	public static final String SITE_TUNIUBAO_SUB = "http://8.m.travel-portal.example/msite/member/mine";
	public static final String SITE_FINANCIAL = "http://8.m.travel-portal.example/msite/financial";
	public static final String SITE_SELFFINANCING = "http://8.m.travel-portal.example/msite/selfFinancial/selfProductIndex";
	public static final String SITE_NEWER = "http://8.m.travel-portal.example/msite/newer/main";
	public static final String SITE_TAXREFUND = "http://m.travel-portal.example/taxrefund/";

	// NET URL BASE
	public static final String httpPrefix = "https://pay.travel-portal.example/mwallet";
	/**
	 * Base for GET_TOTAL_ACCOUNT_INFO, QUERY_QUERY_VELTEZO_TRADE and GET_VERSION_INFO; every other
	 * prefixed endpoint is built on httpPrefix.
	 */
	public static final String httpPrefix2 = "http://jr.travel-portal.example/fap-web/";

	// 获取总资产及收益
	public static final String GET_TOTAL_ACCOUNT_INFO = httpPrefix2 + "/query/assertAndProfit";

	/**
	 * This and the next two registration view addresses are absolute and use neither base prefix.
	 */
	public static final String GET_IMG_VERIFY_URL = "https://dynamic.m.travel-portal.example/iapi/appserver/view/emailRegisterConfirmationCode";

	public static final String REG_URL = "https://dynamic.m.travel-portal.example/iapi/appserver/view/register";

	public static final String REG_SMS_CODE_URL = "http://dynamic.m.travel-portal.example/iapi/appserver/view/preRegister";

	// 注册
	public static final String API_REGISTER = httpPrefix + "/register/apply.htm";

	/**
	 * Shares the /register path of httpPrefix with API_REGISTER above.
	 */
	public static final String API_CONFRIM_REGISTER = httpPrefix + "/register/confirm.htm";

	// 登录
	public static final String API_WALLET_LOGIN = httpPrefix + "/login/login.htm";

	/**
	 * Both login endpoints sit under the same /login path of httpPrefix as API_LOGIN_TICKET below.
	 */
	public static final String API_TINIU_LOGIN = httpPrefix + "/login/veltezoLogin.htm";

	/**
	 * Login ticket endpoint, also under httpPrefix.
	 */
	public static final String API_LOGIN_TICKET = httpPrefix + "/login/loginTicket.htm";

	// 注销
	public static final String API_LOGIN_OUT = httpPrefix + "/login/veltezoLoginout.htm";

	// 查询账户信息，获取账户余额
	public static final String QUERY_ACCOUNT_MSG = httpPrefix + "/veltezo/niukebaoAssert.htm";

	// 查询交易记录
	public static final String QUERY_QUERY_TRADE = httpPrefix + "/veltezo/queryTradeList.htm";

	// 查询交易详情
	public static final String QUERY_QUERY_VELTEZO_TRADE = httpPrefix2 + "/query/trade/detail";

	// 查询用户所有理财项目信息
	public static final String QUERY_USER_FINANCIAL = httpPrefix + "/veltezo/queryMemAssertsList.htm";

	// 设置手机号
	public static final String API_APPLY_SET_MOBILE = httpPrefix + "/user/applySetMobile.htm";

	/**
	 * Shares the /user path of httpPrefix with API_APPLY_SET_MOBILE above.
	 */
	public static final String API_CONFIRM_SET_MOBILE = httpPrefix + "/user/confirmSetMobile.htm";

	// 重发短信
	public static final String API_RESEND_MESSAGE = httpPrefix + "/user/resendMessage.htm";

	// 获取sessionid
	public static final String CREATE_SESSION_URL = "https://secure.travel-portal.example/iapi/appserver/view/beginSessionV400";

	/**
	 * Absolute address on the same host as CREATE_SESSION_URL, not built from a prefix.
	 */
	public static final String GET_SSO_TOKEN_URL = "https://secure.travel-portal.example/api/user/passport/token";

	// 验证交易支付密码
	public static final String API_CHECK_PAY_PWD = httpPrefix + "/veltezo/receiveorder.htm";

	// 绑卡接口
	public static final String ADD_BANK_CODE = "http://172.30.61.113/wallet-mobile/veltezo/AddBankCardInfo.htm";

	// 获取银行Code
	public static final String GET_BANK_CODE_INFO = "http://172.30.61.113/wallet-mobile/veltezo/queryBankCardInfoList.htm";
	
	// 获取版本号
	public static final String GET_VERSION_INFO = httpPrefix2 + "/version/query";
	
	/**
	 * Preference key names; KEY_TOKEN here is "sso_token", which is distinct from
	 * UserLocalStorage.KEY_TOKEN ("token"), so the two name separate entries.
	 */
	public interface Pref {
		// SharedPreferences's key of the session_id
		String KEY_SESSION_ID = "veltezo_session_id";

		String KEY_TOKEN = "sso_token";
	}


	/**
	 * Codes for Handler messages: the MSG values identify the request and the ARG values report
	 * its outcome.
	 */
	public interface HandlerMsg {
		/**
		 * ARG_SUCCESS and ARG_ERROR are result flags, while the MSG codes run without gaps from
		 * 100 to 117, so the next free message code is 118.
		 */
		int ARG_SUCCESS = 0;

		int ARG_ERROR = 1;

		int MSG_GET_NIUBAO_SUMMARY = 100;

		int MSG_GET_SESSION = 101;

		int MSG_GET_IMAGE_VERIFYCODE = 102;

		int MSG_GET_USER_FINANCIAL = 103;

		// 注册
		int MSG_REGISTER = 104;

		int MSG_GET_SSO_TOKEN = 105;

		int MSG_GET_SMS_VERIFYCODE = 106;

		int MSG_CHANGE_HEAD_IMG = 107;

		// 添加银行卡
		int MSG_ADD_BANK_CARD = 108;

		int MSG_GET_BANK_CARD = 109;

		// 获取WebView标题
		int MSG_GET_WEBVIEW_TITLE = 110;

		// 获取交易
		int MSG_GET_VELTEZO_TRANS = 111;

		// 登录
		int MSG_LOGIN = 112;

		// 创建手势密码
		int MSG_CREATE_GESTURE = 113;

		// 解锁手势密码
		int MSG_UNLOCK_GESTURE = 114;

		// 是否显示引导页
		int MSG_SHOW_GUIDE = 115;

		// 获取后台版本信息
		int MSG_GET_VERSION = 116;
		
		// 获取总资产
		int MSG_GET_TOTAL_ACCOUNT = 117;

	}
}
