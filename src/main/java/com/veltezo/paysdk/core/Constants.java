/*
 * Builds the request URLs the SDK calls, plus integer and string codes for business states,
 * operation types and user-facing text. Each URL is a server address read from the shared
 * AppConfig instance joined with a fixed path, and is evaluated once, when this class is first
 * initialized. So AppConfig's server setters must be called before any code touches this class.
 * Java string concatenation turns a null address into the text "null", and setter calls made later
 * do not change strings already built. VFCheckPayPwd is the only URL built from the financing
 * server; every other URL uses the pay SDK server.
 */
package com.veltezo.paysdk.core;

/**
 * All members are static, so callers read them through the class name.
 */
public class Constants {
	
	/**
	 * Every URL follows this pattern: with the pay SDK server set to S, this value is S +
	 * "/user/queryuserInfo.htm". The URL fields are not final, so any code can reassign them after
	 * initialization.
	 */
	public static String VFQueryUserInfo 				= AppConfig.getConfig().getPaySDKServer()+"/user/queryuserInfo.htm";

    // 设置支付密码
    public static String VFSetPaymentPwd                = AppConfig.getConfig().getPaySDKServer()+"/user/setPayPwd.htm";

    // 卡检验
	public static String VFCardValidate                 = AppConfig.getConfig().getPaySDKServer()+"/my/cardValidate.htm";
	
	//查询快捷银行卡列表
	public static String VFQueryFastBank				= AppConfig.getConfig().getPaySDKServer()+"/my/queryFastBank.htm";
	
	//查询普通银行卡列表
	public static String VFQueryMyBank					= AppConfig.getConfig().getPaySDKServer()+"/my/queryMyBank.htm";
	
	//删除银行卡
	public static String VFDeleteBankCard				= AppConfig.getConfig().getPaySDKServer()+"/my/deleteBankCard.htm";
	
	//绑定快捷支付信息
	public static String VFAddFastBankAccount			= AppConfig.getConfig().getPaySDKServer()+"/my/addFastBankAccount.htm";
	
	//确认快捷支付信息
	public static String VFAddFastBankAccountConfirm	= AppConfig.getConfig().getPaySDKServer()+"/my/addFastBankAccountConfirm.htm";
	
	//获取验证码
	public static String VFResendMsg					= AppConfig.getConfig().getPaySDKServer()+"/my/resendMsg.htm";
	
	//快捷充值
	public static String VFRecharge						= AppConfig.getConfig().getPaySDKServer()+"/my/recharge.htm";
	
	//绑定银行卡列表查询
	public static String VFQueryTradeBank				= AppConfig.getConfig().getPaySDKServer()+"/my/queryTradeBank.htm";
	
	//添加绑定银行卡
	public static String VFAddBankAccount				= AppConfig.getConfig().getPaySDKServer()+"/my/addBankAccount.htm";
	
	//省查询
	public static String VFQueryProv					= AppConfig.getConfig().getPaySDKServer()+"/my/queryProv.htm";
	
	//市查询
	public static String VFQueryCity					= AppConfig.getConfig().getPaySDKServer()+"/my/queryCity.htm";
	
	//支行查询
	public static String VFQueryBranch					= AppConfig.getConfig().getPaySDKServer()+"/my/queryBranch.htm";
	
	//确认添加绑定银行卡
	public static String VFAddBankAccountConfirm		= AppConfig.getConfig().getPaySDKServer()+"/my/addBankAccountConfirm.htm";
	
	//网银充值
	public static String VFVouCharge					= AppConfig.getConfig().getPaySDKServer()+"/my/vouRecharge.htm";

    //申请网银充值和快捷充值
    public static String VFApplyCharge					= AppConfig.getConfig().getPaySDKServer()+"/my/applyRecharge.htm";

    //申请快捷充值（银行卡）
    public static String VFApplyRechargeWithBankCard   = AppConfig.getConfig().getPaySDKServer()+"/my/applyRechargeWithBankCard.htm";

    // 确认网银充值和快捷充值
    public static String VFConfirmCharge               = AppConfig.getConfig().getPaySDKServer()+"/my/confirmRecharge.htm";

    //重发充值第三方验证码
    public static String VFRechargeResendSms			= AppConfig.getConfig().getPaySDKServer()+"/my/rechargeResendMessage.htm";
	
	//网银提现
	public static String VFVouWithraw					= AppConfig.getConfig().getPaySDKServer()+"/my/vouWithdraw.htm";
	
	//快捷提现
	public static String VFApplyWithdraw				= AppConfig.getConfig().getPaySDKServer()+"/my/applyWithdraw.htm";
	
	//提现第三方确认
	public static String VFConfirmWithdraw				= AppConfig.getConfig().getPaySDKServer()+"/my/confirmWithdraw.htm";

	//网银转账
	public static String VFVouTransfer					= AppConfig.getConfig().getPaySDKServer()+"/my/vouTransfer.htm";
	
	//快捷转账
	public static String VFApplyTransfer				= AppConfig.getConfig().getPaySDKServer()+"/my/applyTransfer.htm";
	
	//转账第三方确认
	public static String VFConfirmTransfer				= AppConfig.getConfig().getPaySDKServer()+"/my/confirmTransfer.htm";

    //网银支付
    public static String VFVouPay				        = AppConfig.getConfig().getPaySDKServer()+"/my/vouPay.htm";

	//快捷支付(资金账户+银行卡)
	public static String VFApplyPay						= AppConfig.getConfig().getPaySDKServer()+"/my/applyPay.htm";

	//快捷支付(银行卡)
	public static String VFApplyPayWithBankCard         = AppConfig.getConfig().getPaySDKServer()+"/my/applyPayWithBankCard.htm";

        //网银支付和快捷支付
	public static String VFConfirmPay					= AppConfig.getConfig().getPaySDKServer()+"/my/confirmPay.htm";

	//快捷支付卡重发
	public static String VFPayResendSms					= AppConfig.getConfig().getPaySDKServer()+"/my/payResendMessage.htm";

	//用户资金账户查询
	public static String VFQueryMemberDetail			= AppConfig.getConfig().getPaySDKServer()+"/my/queryMemberDetail.htm";
	
	//我的资金明细查询(带分页)
	public static String VFQueryMemberAccountDetail	= AppConfig.getConfig().getPaySDKServer()+"/my/queryMemberAccountDetail.htm";
	
	//交易明细查询(带分页)
	public static String VFQueryTradeList				= AppConfig.getConfig().getPaySDKServer()+"/my/queryTradeList.htm";
	
	//交易明细查询
	public static String VFQueryTradeDetail			= AppConfig.getConfig().getPaySDKServer()+"/my/queryTradeDetail.htm";

	//冻结资金明细
	public static String VFQueryFundDetail				= AppConfig.getConfig().getPaySDKServer()+"/my/queryFundDetail.htm";

    //查询是否实名认证
    public static String VFRealNameNeed                 = AppConfig.getConfig().getPaySDKServer()+"/my/needNameCertification.htm";

    //查询实名认证填写银行卡信息
    public static String VFRealNameApply                = AppConfig.getConfig().getPaySDKServer()+"/my/applyNameCertification.htm";

    //短信校验
    public static String VFRealNameVerifySms            = AppConfig.getConfig().getPaySDKServer()+"/my/verifyNameCertification.htm";

    //实名认证申请-回显
    public static String VFApplyRealName                = AppConfig.getConfig().getPaySDKServer()+"/my/applyRealName.htm";

    //实名认证申请-调用银联接口
    public static String VFConfirmRealName              = AppConfig.getConfig().getPaySDKServer()+"/my/confirmRealName.htm";

    //实名认证申请，重发短信
    public static String VFResentRealNameSms            = AppConfig.getConfig().getPaySDKServer()+"/my/reSendRealName.htm";

    //实名认证申请，银行校验按钮
    public static String VFReanlNameBank                = AppConfig.getConfig().getPaySDKServer()+"/my/realNameBank.htm";

	//验证支付密码
	public static String VFCheckPayPwd					= AppConfig.getConfig().getVeltezoFinancingServer()+"/veltezo/receiveorder.htm";

    //重置支付密码申请
    public static String VFResetPayPwd                  = AppConfig.getConfig().getPaySDKServer()+"/payPwd/apply.htm";

    //重置支付密码确认
    public static String VFConfirmPayPwd                = AppConfig.getConfig().getPaySDKServer()+"/payPwd/confirm.htm";

    //重置支付密码重发短信
    public static String VFResendPwdMsg                 = AppConfig.getConfig().getPaySDKServer()+"/payPwd/resendMsg.htm";

    /**
	 * 请求业务状态
	 */
	public final static int QUERY_MEMBER			= 0;		//查资金账户
	/**
	 * These state codes are plain ints, so a numeric state matches every name that carries its
	 * value.
	 */
	public final static int QUERY_MEMBER_DETAIL	= 1;		//查资金账户明细
	public final static int QUERY_TRADE_LIST 		= 2;		//查银行卡列表
	public final static int QUERY_BANK_LIST		= 3;		//查绑定银行卡列表，存更新标示
	public final static int PAYMENT				= 4;		//支付
	public final static int QUERY					= 5;		//查支付密码设置
	public final static int CHECK_PAY_PWD			= 6;		//验证支付密码
	public final static int FOUNDPAYPWD			= 7;		//忘记支付密码
	/**
	 * Holds 4, the same value as PAYMENT, so a state of 4 equals both names, and one switch cannot
	 * list both as separate case labels.
	 */
	public final static int QUERY_SINGLE_DETAIL	= 4;		//查股票账户
	/**
	 * Holds 5, the same value as QUERY, with the same effect as the line above.
	 */
	public final static int QUERY_TRADE_DETAIL		= 5;		//查股票账户明细
    /**
     * Uses 8 because the values 0 to 7 are already taken in this group.
     */
    public final static int UNBUNDCARD  			= 8;        //解绑银行卡
	
	/**
	 * Operation types form a separate group numbered 1 to 3. Their values overlap the state codes,
	 * so they are meaningful only when compared with other operation types.
	 */
	public final static int RECHARGE				= 1;		//充值
	public final static int WITHDRAW				= 2;		//提现
	public final static int TRANSFER				= 3;		//转账
	
	/**
	 * 0 signals that real-name authentication is needed; it shares its value with QUERY_MEMBER.
	 */
	public final static int AUTHENALNAME			= 0;		//需要实名认证
	
	/**
	 * A string marker for a wallet that holds a balance, not an amount.
	 */
	public final static String WALLET_HAVE_MONEY	= "wallet";	//钱包中有钱
	/**
	 * Sentinel card id for a wallet with no card. As a String it matches a card id only by string
	 * comparison, not numerically.
	 */
	public final static String CARDID				= "-999";	//钱包中无卡
	/**
	 * Chinese message for the user when a request fails: the server is busy, try again later.
	 */
	public final static String ERROR_NETWORK		= "服务器开小差了,请稍后再试!";	//网络错误提示

}
