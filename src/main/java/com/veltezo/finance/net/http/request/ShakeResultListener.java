package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.entity.res.ShakeResultInfo;

/**
 * 摇红包结果：成功时 error 为 null，失败时 info 为 null
 */
public interface ShakeResultListener {

	void onShakeResult(ShakeResultInfo info, Throwable error);
}
