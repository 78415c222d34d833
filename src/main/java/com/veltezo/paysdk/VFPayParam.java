/*
 * Mutable bean that a caller fills and hands to a VFPaySdk call. It carries the session strings,
 * an int trade type and an int query type, plus optional query, order and voucher objects. Nothing
 * is checked or defaulted here, so any reference field stays null and either int stays 0 unless it
 * is set.
 */
package com.veltezo.paysdk;

/**
 * What the caller hands to a VFPaySdk call: the session (user id, token, encrypt ticket), the trade
 * or query type, and the order, query or voucher data of that call.
 */
public class VFPayParam {

    private String userId;
    private String token;
    private String encryptTicket;
    private int tradeType;
    /**
     * The query calls of VFPaySdk all start the same engine, so this int tells which query is
     * meant (see VFQueryTypeEnum).
     */
    private int queryType;
    /**
     * Paging and trade selection for the query calls; it is separate from the int query type
     * above.
     */
    private VFQueryInfo queryInfo;
    /**
     * For the unbind call, the card id is read from here through getOrder().getBankcardId().
     */
    private VFOrder order;
    /**
     * Filled only for the wallet voucher payment; it stays null otherwise.
     */
    private PayVouInfo payVouInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEncryptTicket() {
        return encryptTicket;
    }

    public void setEncryptTicket(String encryptTicket) {
        this.encryptTicket = encryptTicket;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public VFQueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(VFQueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public VFOrder getOrder() {
        return order;
    }

    public void setOrder(VFOrder order) {
        this.order = order;
    }

    public PayVouInfo getPayVouInfo() {
        return payVouInfo;
    }

    public void setPayVouInfo(PayVouInfo payVouInfo) {
        this.payVouInfo = payVouInfo;
    }

    /**
     * The voucher a wallet payment (PaymentEngine) pays.
     */
    public static class PayVouInfo {

        private String voucherId;
        /**
         * The amount is kept as text, like the amount in VFOrder.
         */
        private String payMoney;
        private String payee;

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }
    }
}
