/*
 * Fetches the member's account details for a query listener. It posts the uid and token from the
 * caller's parameters to the member-detail endpoint. On success the listener gets the whole
 * response JSON rather than the parsed MemberDetail bean. Server errors pass on their own code and
 * message, while network failures use the fixed network code and message.
 */
package com.veltezo.paysdk.task.impl;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.QueryAction;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * <p>
 * 查询会员明细信息功能的实现类
 * </p>
 */
public class QueryMemberAccountDetailActionImpl extends QueryAction {

    /**
     * Caller's parameters, read once at construction.
     */
    private VFPayParam mParam;

    public QueryMemberAccountDetailActionImpl(EngineContext context) {
        super(context);
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    public void doQueryAction(OnQueryActionListener queryActionListener) {

        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());

        // MemberDetail only types the handler's parsing; the response shape must match it for
        // onSuccess to run.
        httpClient.post(mContext.getApplicationContext(), Constants.VFQueryMemberAccountDetail, params, new VFinResponseHandler<MemberDetail>(MemberDetail.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MemberDetail responseBean, JSONObject response) {
                // The listener receives the raw JSON and extracts the fields itself.
                queryActionListener.onSuccess(response);
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                // The server's error code and message are passed unchanged.
                queryActionListener.onFailure(error.getCode(),error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failures get the fixed network code and message.
                queryActionListener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(), "服务器开小差了,请稍后再试!");
            }
        });
    }
}
