package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.entity.res.ShakeEntranceInfo;

/**
 * 摇一摇入口查询的结果：成功时 data 为入口信息、error 为 null；失败时 data 为 null。
 */
public interface ShakeEntranceCallback {

	void onShakeEntranceResult(ShakeEntranceInfo data, Throwable error);
}
