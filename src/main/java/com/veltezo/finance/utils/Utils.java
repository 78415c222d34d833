package com.veltezo.finance.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display helpers of the wallet's registration and transaction screens. A trade's status is the
 * name of a TransactionStatusEnum constant ("PAYSUCCESS"); its type is the wallet trade type code
 * ("1" recharge, "2" withdraw, "3" transfer, "4" payment).
 */
public class Utils {

    /** getTransStatus results, as TransactionDetailsActivity switches on them. */
    private static final int TRANS_SUCCESS = 0;
    private static final int TRANS_FAIL = 1;
    private static final int TRANS_PROCESSING = 2;
    private static final int TRANS_WAIT_PAY = 3;
    private static final int TRANS_UNKNOWN = -1;

    private static final String TYPE_RECHARGE = "1";
    private static final String TYPE_WITHDRAW = "2";
    private static final String TYPE_TRANSFER = "3";
    private static final String TYPE_PAYMENT = "4";

    /**
     * The phone number with its middle digits hidden ("13812345678" gives "138****5678").
     */
    public static String changePhone(String phone) {
        return com.veltezo.paysdk.utils.Utils.changePhone(phone);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss", local time.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * The name of a trade type; an unknown code is shown as it is.
     */
    public static String getTradeType(String tradeType) {
        if (TYPE_RECHARGE.equals(tradeType)) {
            return "充值";
        } else if (TYPE_WITHDRAW.equals(tradeType)) {
            return "提现";
        } else if (TYPE_TRANSFER.equals(tradeType)) {
            return "转账";
        } else if (TYPE_PAYMENT.equals(tradeType)) {
            return "支付";
        }
        return tradeType == null ? "" : tradeType;
    }

    /**
     * Whether the money went out of the wallet ("支出") or came in ("收入"). A recharge always
     * comes in and a withdrawal always goes out; otherwise isPay tells.
     */
    public static String getPayType(String tradeType, boolean isPay) {
        if (TYPE_RECHARGE.equals(tradeType)) {
            return "收入";
        } else if (TYPE_WITHDRAW.equals(tradeType)) {
            return "支出";
        }
        return isPay ? "支出" : "收入";
    }

    /**
     * The amount signed by its direction ("-12.00" out, "+12.00" in).
     */
    public static String getPayAmount(String tradeType, String amount, boolean isPay) {
        String money = amount == null ? "0.00" : amount;
        return ("支出".equals(getPayType(tradeType, isPay)) ? "-" : "+") + money;
    }

    /**
     * The display text of a trade status; an unknown status is shown as it is.
     */
    public static String getTradeStatus(String status) {
        TransactionStatusEnum e = toEnum(status);
        if (e != null) {
            return e.getTradeStatus();
        }
        return status == null ? "" : status;
    }

    /**
     * Whether the trade is done (paid or complete).
     */
    public static boolean getSuccessStatus(String status) {
        return getTransStatus(status) == TRANS_SUCCESS;
    }

    /**
     * The group of a trade status: TRANS_SUCCESS, TRANS_FAIL, TRANS_PROCESSING, TRANS_WAIT_PAY, or
     * TRANS_UNKNOWN.
     */
    public static int getTransStatus(String status) {
        TransactionStatusEnum e = toEnum(status);
        if (e == null) {
            return TRANS_UNKNOWN;
        }
        switch (e) {
            case PAYSUCCESS:
            case BUYERALERADYPAY:
            case GOLDALERADYPAY:
                return TRANS_SUCCESS;
            case PAYFAIL:
            case TRADINGCLOSED:
                return TRANS_FAIL;
            case WAITPAY:
            case WAITPAYSTATE:
                return TRANS_WAIT_PAY;
            default:
                return TRANS_PROCESSING;
        }
    }

    private static TransactionStatusEnum toEnum(String status) {
        if (status == null) {
            return null;
        }
        try {
            return TransactionStatusEnum.valueOf(status.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
