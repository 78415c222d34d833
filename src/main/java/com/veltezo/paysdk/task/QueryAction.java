package com.veltezo.paysdk.task;

import com.veltezo.paysdk.engine.EngineContext;

import org.json.JSONObject;

/**
 * One server query run by QueryTaskImpl. The listener gets the response's data object.
 */
public abstract class QueryAction {

    public interface OnQueryActionListener {

        void onSuccess(JSONObject jsonResult);

        void onFailure(int code, String message);
    }

    protected EngineContext mContext;

    public QueryAction(EngineContext context) {
        this.mContext = context;
    }

    public abstract void doQueryAction(OnQueryActionListener queryActionListener);
}
