/*
 * Posts a ReqSuggestionEntity through the inherited post, with the StringCallback handed to the
 * FapWebRequest superclass at construction.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqSuggestionEntity;

/**
 * 意见反馈
 */
public class SuggestionRequest extends FapWebRequest {

	public SuggestionRequest(StringCallback callback) {
		super(callback);
	}

	public void send(ReqSuggestionEntity entity) {
		post(entity);
	}
}
