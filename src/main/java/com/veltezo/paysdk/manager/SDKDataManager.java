/*
 * Keeps the data shared across the payment SDK's steps: the caller's parameters, account and
 * mobile, tickets, and the result objects for operations such as withdrawal, vouchers, card lookup
 * and real-name checks. One eagerly created instance is reached through getInstance. Each field
 * has a plain getter and setter with no validation, copying or synchronization. A reader sees
 * whatever the last setter stored, or null if none did. cleanup resets the state, except the
 * balance flag.
 */
package com.veltezo.paysdk.manager;

import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.bean.AddWithdrawBankInfo;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.bean.AuthRealNameInfo;
import com.veltezo.paysdk.bean.BankAccountInfo;
import com.veltezo.paysdk.bean.CardBinInfo;
import com.veltezo.paysdk.bean.PayVoucherInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.RealNameResultInfo;
import com.veltezo.paysdk.bean.RequestTicket;
import com.veltezo.paysdk.bean.ResultInfo;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.bean.VoucherResultInfo;
import com.veltezo.paysdk.bean.WithdrawAccountSuccessInfo;

import org.json.JSONObject;

/**
 * 存储公共数据类
 */
public class SDKDataManager {

  /**
   * Created at class load, so getInstance never returns null and all callers share one set of
   * fields.
   */
  private static SDKDataManager dataManager = new SDKDataManager();
  /**
   * Parameters supplied by the SDK caller. The field is null until setParam runs, and null again
   * after cleanup.
   */
  private VFPayParam param;
  private ResultInfo resultInfo;
  private String account;
  private String mobile;
  private String tradeTicket;
  private String payIsntId; // 支付交易标识
  /**
   * Defaults to false. cleanup does not reset it, so its last value carries over to the next use.
   */
  private boolean isBalance = false;
  private WithdrawAccountSuccessInfo resAccountInfo;
  private VoucherResultInfo voucherResultInfo;// 退款凭证返回结果
  private VoucherInfo voucherInfo;// 充值凭证返回结果
  private CardBinInfo cardBinInfo;
  private ApplyResultInfo applyInfo;
  private PaymentLimit paymentLimit;
  private BankAccountInfo bankAccountInfo;
  private AddWithdrawBankInfo withdrawBankInfo;
  private RealNameResultInfo realNameResultInfo;
  private PayVoucherInfo payVoucherInfo;
  private RequestTicket requestTicket;
  /**
   * Raw JSON kept as the caller stored it, while the other result fields hold typed beans.
   */
  private JSONObject checkPayPwdResponse;
  private AuthRealNameInfo authRealNameInfo;

  public static SDKDataManager getInstance() {
    return dataManager;
  }

  public VFPayParam getParam() {
    return param;
  }

  /**
   * Stores the given reference itself, so any later change to that object is seen by every reader.
   */
  public void setParam(VFPayParam param) {
    this.param = param;
  }

  public ResultInfo getResultInfo() {
    return resultInfo;
  }

  public void setResultInfo(ResultInfo resultInfo) {
    this.resultInfo = resultInfo;
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  /**
   * The flag's accessors are named isBalance and setBalance.
   */
  public boolean isBalance() {
    return isBalance;
  }

  public void setBalance(boolean isBalance) {
    this.isBalance = isBalance;
  }

  public WithdrawAccountSuccessInfo getResAccountInfo() {
    return resAccountInfo;
  }

  public void setResAccountInfo(WithdrawAccountSuccessInfo resAccountInfo) {
    this.resAccountInfo = resAccountInfo;
  }

  public VoucherInfo getVoucherInfo() {
    return voucherInfo;
  }

  public void setVoucherInfo(VoucherInfo voucherInfo) {
    this.voucherInfo = voucherInfo;
  }

  public PayVoucherInfo getPayVoucherInfo() {
    return payVoucherInfo;
  }

  public void setPayVoucherInfo(PayVoucherInfo payVoucherInfo) {
    this.payVoucherInfo = payVoucherInfo;
  }

  public CardBinInfo getCardBinInfo() {
    return cardBinInfo;
  }

  public void setCardBinInfo(CardBinInfo cardBinInfo) {
    this.cardBinInfo = cardBinInfo;
  }

  public VoucherResultInfo getVoucherResultInfo() {
    return voucherResultInfo;
  }

  public void setVoucherResultInfo(VoucherResultInfo voucherResultInfo) {
    this.voucherResultInfo = voucherResultInfo;
  }

  public ApplyResultInfo getApplyInfo() {
    return applyInfo;
  }

  public void setApplyInfo(ApplyResultInfo applyInfo) {
    this.applyInfo = applyInfo;
  }

  public BankAccountInfo getBankAccountInfo() {
    return bankAccountInfo;
  }

  public void setBankAccountInfo(BankAccountInfo bankAccountInfo) {
    this.bankAccountInfo = bankAccountInfo;
  }

  public AddWithdrawBankInfo getWithdrawBankInfo() {
    return withdrawBankInfo;
  }

  public void setWithdrawBankInfo(AddWithdrawBankInfo withdrawBankInfo) {
    this.withdrawBankInfo = withdrawBankInfo;
  }

  public RealNameResultInfo getRealNameResultInfo() {
    return realNameResultInfo;
  }

  public void setRealNameResultInfo(RealNameResultInfo realNameResultInfo) {
    this.realNameResultInfo = realNameResultInfo;
  }

  public RequestTicket getRequestTicket() {
    return requestTicket;
  }

  public void setRequestTicket(RequestTicket requestTicket) {
    this.requestTicket = requestTicket;
  }

  public PaymentLimit getPaymentLimit() {
    return paymentLimit;
  }

  public void setPaymentLimit(PaymentLimit paymentLimit) {
    this.paymentLimit = paymentLimit;
  }

  /**
   * tradeTicket is a plain string, separate from the RequestTicket bean. The two are set and
   * cleared independently.
   */
  public String getTradeTicket() {
    return tradeTicket;
  }

  public void setTradeTicket(String tradeTicket) {
    this.tradeTicket = tradeTicket;
  }

  public String getPayIsntId() {
    return payIsntId;
  }

  public void setPayIsntId(String payIsntId) {
    this.payIsntId = payIsntId;
  }

  public JSONObject getCheckPayPwdResponse() {
    return checkPayPwdResponse;
  }

  /**
   * Whatever JSONObject is passed is shared as is. Callers that change it later change what every
   * reader sees.
   */
  public void setCheckPayPwdResponse(JSONObject checkPayPwdResponse) {
    this.checkPayPwdResponse = checkPayPwdResponse;
  }

  public AuthRealNameInfo getAuthRealNameInfo() {
    return authRealNameInfo;
  }

  public void setAuthRealNameInfo(AuthRealNameInfo authRealNameInfo) {
    this.authRealNameInfo = authRealNameInfo;
  }

  /**
   * Sets every object and string field to null but leaves isBalance as it is. The singleton itself
   * remains, so later setters fill the same instance again. Reading any of these fields after
   * cleanup and before the next setter returns null.
   */
  public void cleanup() {
    param = null;
    resultInfo = null;
    account = null;
    resAccountInfo = null;
    voucherResultInfo = null;
    voucherInfo = null;
    cardBinInfo = null;
    applyInfo = null;
    bankAccountInfo = null;
    paymentLimit = null;
    withdrawBankInfo = null;
    mobile = null;
    realNameResultInfo = null;
    payVoucherInfo = null;
    requestTicket = null;
    tradeTicket = null;
    payIsntId = null;
    checkPayPwdResponse = null;
    authRealNameInfo = null;
  }

}
