/*
 * Chooses a QueryAction from the param's query type and runs it, turning its single callback into
 * the step's result. Member-account detail and bank list have their own action classes. The trade
 * list, trade detail and any other type go through UrlQueryAction, which posts uid and token plus
 * per-type fields to one URL and passes the response object on as it is. Success yields code OK
 * with the JSON and no message; failure yields the given code and message with no JSON. Both
 * outcomes finish the step.
 */
package com.veltezo.paysdk.task.impl;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFQueryInfo;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.EngineContext;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.task.AbstractTask;
import com.veltezo.paysdk.task.QueryAction;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 查询: runs the query named by the param's query type and hands the response's data object to
 * the caller as the result JSON.
 */
public class QueryTaskImpl extends AbstractTask {

    private VFPayParam mParam;
    private boolean isSuccess;

    public QueryTaskImpl(EngineContext context) {
        super(context);
        // Read once when the step is built, so the query type and query info are those of that
        // moment.
        mParam = SDKDataManager.getInstance().getParam();
    }

    @Override
    protected void startTaskDelegate() {
        QueryAction queryAction;
        int queryType = mParam.getQueryType();
        if (queryType == VFQueryTypeEnum.QUERY_MEMBER_DETAIL.getQueryType()) {
            queryAction = new QueryMemberAccountDetailActionImpl(mContext);
        } else if (queryType == VFQueryTypeEnum.QUERY_BANK_LIST.getQueryType()) {
            queryAction = new QueryBankListActionImpl(mContext);
        } else {
            RequestParams params = new RequestParams();
            params.put("uid", mParam.getUserId());
            params.put("token", mParam.getToken());
            // Read for every URL query but used only by the trade list and trade detail branches,
            // so the fallback branch needs no query info.
            VFQueryInfo queryInfo = mParam.getQueryInfo();
            String url;
            if (queryType == VFQueryTypeEnum.QUERY_TRADE_LIST.getQueryType()) {
                url = Constants.VFQueryTradeList;
                // Paging values are sent exactly as given, with no default or bound applied here.
                params.put("queryType", queryInfo.getQueryType());
                params.put("currentPage", queryInfo.getCurrentPage());
                params.put("pageSize", queryInfo.getPageSize());
            } else if (queryType == VFQueryTypeEnum.QUERY_TRADE_DETAIL.getQueryType()) {
                url = Constants.VFQueryTradeDetail;
                params.put("queryType", queryInfo.getQueryType());
                params.put("tradeId", queryInfo.getTradeId());
            } else {
                // QUERY_MEMBER: the wallet account (nick name, mobile, real-name state).
                url = Constants.VFQueryMemberDetail;
            }
            // The per-type fields are already in params before the action is built, and the action
            // posts this same object.
            queryAction = new UrlQueryAction(mContext, url, params);
        }

        queryAction.doQueryAction(new QueryAction.OnQueryActionListener() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                isSuccess = true;
                // The message is null on success; the caller reads the data from the JSON result.
                extractResult(VFPayCodeEnum.OK.getPayCode(), null, jsonResult);
                taskListener.taskFinished(QueryTaskImpl.this);
            }

            @Override
            public void onFailure(int code, String message) {
                extractResult(code, message, null);
                taskListener.taskFinished(QueryTaskImpl.this);
            }
        });
    }

    @Override
    public boolean isSucceed() {
        return isSuccess;
    }

    /**
     * No trade type is set here, unlike the result models of the other steps.
     */
    private void extractResult(int resultCode, String message, JSONObject json) {
        VFSDKResultModel resultModel = new VFSDKResultModel();
        resultModel.setResultCode(resultCode);
        resultModel.setMessage(message);
        resultModel.setJsonResult(json);
        setResultData(resultModel);
    }

    /**
     * A query whose reply needs no bean: the listener gets the response's data object.
     */
    private static class UrlQueryAction extends QueryAction {

        /**
         * Both are fixed at construction, so the action always posts the same request.
         */
        private final String url;
        private final RequestParams params;

        UrlQueryAction(EngineContext context, String url, RequestParams params) {
            super(context);
            this.url = url;
            this.params = params;
        }

        @Override
        public void doQueryAction(final OnQueryActionListener queryActionListener) {
            VFinHttpClient.getInstance().post(mContext.getApplicationContext(), url, params,
                    new VFinResponseHandler<Object>() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, Object responseBean,
                                JSONObject response) {
                            // The bean type is Object, so only the raw response object is handed
                            // on.
                            queryActionListener.onSuccess(response);
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            queryActionListener.onFailure(error.getCode(), error.getMessage());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            // Transport failures map to the network error code with a fixed
                            // message, as in the other steps.
                            queryActionListener.onFailure(VFPayCodeEnum.ERROR_CODE_NETWORK.getPayCode(),
                                    "服务器开小差了,请稍后再试!");
                        }
                    });
        }
    }
}
