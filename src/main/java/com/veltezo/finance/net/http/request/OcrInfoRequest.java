/*
 * Posts the OCR-info entity to "/OcrInfoRequest"; a transport failure reaches onError and then
 * onFinish on the main thread.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqGetOCRInfoEntity;

/**
 * 银行卡扫描（OCR）的设置
 */
public class OcrInfoRequest extends FapWebRequest {

	public OcrInfoRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqGetOCRInfoEntity entity) {
		post(entity);
	}
}
