package com.veltezo.finance.net.http.entity.res;

/**
 * 摇红包结果：status 1 即将开始（countDown 毫秒后）、2 未开始、3 已结束、4 摇中 amount 元、5 未摇中、6 红包已失效
 */
public class ShakeResultInfo {
    public String status;
    public String amount;
    public long countDown;
}
