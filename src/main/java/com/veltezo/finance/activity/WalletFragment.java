/*
 * Shows the signed-in member's nickname, masked mobile and balances, and sends taps to the
 * account, bank card, wallet assets, recharge, withdraw, transfer and real-name flows. One
 * VFPayParam, filled in initWidget with the user's id, token and encrypted ticket, is shared by
 * every pay SDK call, and each call overwrites its trade or query type first. Cached AccountInfo
 * and MemberDetail from the data manager are drawn at once. onResume and the refresh label then
 * chain queryMemberAccount into queryMemberDetails, and each step stores its parsed JSON back into
 * the data manager before initAccountInfo redraws. initWidget must run before any click or query,
 * because it creates param and binds the views.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.more.AccountInfomationActivity;
import com.veltezo.finance.activity.transfer.MineBankCardActivity;
import com.veltezo.finance.activity.transfer.WalletAssetsActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.utils.AlertMsgDialog;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;

/**
 * 钱包
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 返回布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is returned here, but widgets are only looked up later in
        // onActivityCreated, once this view is attached.
        return super.obtainContentView(R.layout.fragment_my_wallet, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here rather than in onCreateView, so findViewById can reach the inflated
        // layout; onResume follows and starts the first remote query.
        initWidget();
    }

    /**
     * Shared request object for all SDK calls in this fragment; trade type and query type are
     * overwritten per call, so a value left by one action stays in place until the next action
     * sets its own.
     */
    private VFPayParam param;
    /**
     * Snapshot taken once in initWidget; the query methods re-read the user from the data manager
     * instead of using this field.
     */
    private UserInfo userInfo;

    private TextView tvNickName;

    private TextView tvMobile;

    private Button btnMyBankCard;

    private LinearLayout layAccount;

    private LinearLayout layWallet;

    /**
     * Made visible only by the login-type and id check at the end of initWidget; nothing here
     * hides it again.
     */
    private LinearLayout layNiuKeBao;

    private LinearLayout layTabRecharge;

    private LinearLayout layTabWithdraw;

    private LinearLayout layTabTransfer;

    private ImageView ivAccount;

    private ImageView ivArrow;

    private TextView tvRefresh;

    /**
     * Both balance views are filled only from MemberDetail in initAccountInfo, as the text the SDK
     * returns.
     */
    private TextView tvTotalBalance;

    private TextView tvWalletBalance;

    // 初始化控件
    private void initWidget() {
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        btnMyBankCard = (Button) findViewById(R.id.btn_my_bank_card);
        layAccount = (LinearLayout) findViewById(R.id.layout_account);
        layWallet = (LinearLayout) findViewById(R.id.layout_wallet);
        layNiuKeBao = (LinearLayout) findViewById(R.id.layout_niukebao);
        layTabRecharge = (LinearLayout) findViewById(R.id.layout_tab_recharge);
        layTabWithdraw = (LinearLayout) findViewById(R.id.layout_tab_withdraw);
        layTabTransfer = (LinearLayout) findViewById(R.id.layout_tab_transfer);
        ivAccount = (ImageView) findViewById(R.id.image_account);
        ivArrow = (ImageView) findViewById(R.id.image_arrow);
        tvRefresh = (TextView) findViewById(R.id.text_refresh);
        tvTotalBalance = (TextView) findViewById(R.id.tv_my_wallet_total_balance);
        tvWalletBalance = (TextView) findViewById(R.id.tv_my_wallet_balance);

        // Every clickable view shares the single onClick switch, which tells them apart by view
        // id.
        btnMyBankCard.setOnClickListener(this);
        layAccount.setOnClickListener(this);
        layWallet.setOnClickListener(this);
        layNiuKeBao.setOnClickListener(this);
        layTabRecharge.setOnClickListener(this);
        layTabWithdraw.setOnClickListener(this);
        layTabTransfer.setOnClickListener(this);
        ivAccount.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);

        // If no user is stored, param gets no id, token or ticket here; the queries fill id and
        // token later if a user appears, but the ticket is set only in this method.
        userInfo = IApplication.getInstance().getDataManager().getUserInfo();

        param = new VFPayParam();
        if (userInfo != null) {
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
            param.setEncryptTicket(IApplication.getInstance().getDataManager().getEncryptTicket());
        }

        // 读取已缓存个人信息、钱包信息，立即展示
        initAccountInfo();

        // 登录类型为1且有tuniuId时展示牛客宝
        if (userInfo != null && userInfo.getLoginType() == UserInfo.LOGIN_TYPE_TUNIY
                && !TextUtils.isEmpty(userInfo.getVeltezoId())) {
            // Needs both the matching login type and a non-empty id; TextUtils.isEmpty treats null
            // and "" alike as absent.
            layNiuKeBao.setVisibility(View.VISIBLE);
        }

    }

    // 初始化账户信息
    private void initAccountInfo() {

        // Either cached object may be null, for example before the first successful query; each is
        // applied on its own, so account data without details still shows name and mobile while
        // the balances keep their current text.
        AccountInfo accountInfo = IApplication.getInstance().getDataManager().getAccountInfo();
        MemberDetail memberDetail = IApplication.getInstance().getDataManager().getMemberDetail();

        if (accountInfo != null) {
            tvNickName.setVisibility(View.VISIBLE);
            tvNickName.setText(accountInfo.getNickName());
            tvMobile.setText(accountInfo.getMobileStar());
        }
        if (memberDetail != null) {
            tvTotalBalance.setText(memberDetail.getTotalBalance());
            tvWalletBalance.setText(memberDetail.getWalletBalance());
        }

    }

    @Override
    public void onClick(View v) {

        // The account image and the arrow share one case, so both open the account information
        // page.
        switch (v.getId()) {
            case R.id.text_refresh:
                // The dialog is closed by the query chain: by queryMemberAccount if the first call
                // returns no JSON, otherwise by queryMemberDetails.
                showLoadingDialog();
                queryMemberAccount();
                break;
            case R.id.image_account:
            case R.id.image_arrow:
                startActivity(new Intent(getActivity(), AccountInfomationActivity.class));
                break;
            case R.id.btn_my_bank_card:
                startActivity(new Intent(getActivity(), MineBankCardActivity.class));
                break;
            case R.id.layout_wallet:
                startActivity(new Intent(getActivity(), WalletAssetsActivity.class));
                break;
            case R.id.layout_niukebao:
                // Real-name status comes from the cached AccountInfo, so it reflects the last
                // account query that succeeded.
                boolean isRealName = IApplication.getInstance().getDataManager().getAccountInfo()
                        .isRealName();
                if (isRealName) {
                    String veltezoId = IApplication.getInstance().getDataManager().getUserInfo()
                            .getVeltezoId();
                    // The id is re-read from the data manager rather than the userInfo snapshot;
                    // an empty id stops with a toast and no page is opened.
                    if (TextUtils.isEmpty(veltezoId)) {
                        showLongToast("veltezoId 为空");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BaoBaoActivity.class);
                    intent.putExtra("memberId", veltezoId);
                    startActivity(intent);
                } else {
                    // Not verified yet, so the user is offered the SDK's real-name flow instead of
                    // the detail page.
                    showRealName();
                }
                break;
            case R.id.layout_tab_recharge:
                // The trade type has to be set before each SDK call because param is shared and
                // still holds whatever the previous action left there.
                param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
                VFPaySdk.VFRecharge(getActivity(), param, null, new VFPayListener() {
                    @Override
                    public void onFinished(VFSDKResultModel resultModel) {
                        // Both branches show the SDK's message, so success and failure differ only
                        // in the text it supplies; balances are not refreshed here, but by the
                        // query in onResume.
                        if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                            showShortToast(resultModel.getMessage());
                        } else {
                            showShortToast(resultModel.getMessage());
                        }
                    }
                });
                break;
            case R.id.layout_tab_withdraw:
                boolean isRealNameWithdraw = IApplication.getInstance().getDataManager()
                        .getAccountInfo().isRealName();
                // Withdraw is gated on real-name status like the detail page; recharge and
                // transfer go to the SDK without that check.
                if (isRealNameWithdraw) {
                    param.setTradeType(VFTradeTypeEnum.WITHDRAW.getTradeType());
                    VFPaySdk.VFWithdraw(getActivity(), param, null, new VFPayListener() {
                        @Override
                        public void onFinished(VFSDKResultModel resultModel) {
                            if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                                showShortToast(resultModel.getMessage());
                            } else {
                                showShortToast(resultModel.getMessage());
                            }
                        }
                    });
                } else {
                    showRealName();
                }
                break;
            case R.id.layout_tab_transfer:
                // Same pattern as recharge: set the trade type on the shared param, then show
                // whatever message the SDK returns.
                param.setTradeType(VFTradeTypeEnum.TRANSFER.getTradeType());
                VFPaySdk.VFTransfer(getActivity(), param, null, new VFPayListener() {
                    @Override
                    public void onFinished(VFSDKResultModel resultModel) {
                        if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                            showShortToast(resultModel.getMessage());
                        } else {
                            showShortToast(resultModel.getMessage());
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the fragment, without the loading dialog that the refresh tap
        // shows, so balances update after coming back from the SDK screens.
        queryMemberAccount();
    }

    /**
     * First step of the two-step refresh: it copies the current id and token into param, keeping
     * the old values if no user is stored, then asks for the member account.
     */
    private void queryMemberAccount() {
        if (IApplication.getInstance().getDataManager().getUserInfo() != null) {
            param.setUserId(IApplication.getInstance().getDataManager().getUserInfo().getUid());
            param.setToken(IApplication.getInstance().getDataManager().getUserInfo().getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER.getQueryType());
        VFPaySdk.VFMemberAccount(getActivity(), param, null, new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                // Only a null JSON payload counts as failure here; the result code is not checked.
                if (resultModel.getJsonResult() != null) {
                    AccountInfo accountInfo = JsonUtils.jsonToObject(resultModel.getJsonResult()
                            .toString(), AccountInfo.class);
                    IApplication.getInstance().getDataManager().setAccountInfo(accountInfo);
                    // Details are requested only after the account has been stored, so the two
                    // requests run one after the other, never in parallel.
                    queryMemberDetails();
                } else {
                    dismissLoadingDialog();
                    showShortToast(resultModel.getMessage());
                }
            }
        });
    }

    /**
     * Second step: it refreshes id and token again, switches the query type to member detail and
     * reuses the same shared param.
     */
    private void queryMemberDetails() {
        if (IApplication.getInstance().getDataManager().getUserInfo() != null) {
            param.setUserId(IApplication.getInstance().getDataManager().getUserInfo().getUid());
            param.setToken(IApplication.getInstance().getDataManager().getUserInfo().getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER_DETAIL.getQueryType());
        VFPaySdk.VFMemberDetail(getActivity(), param, null, new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                // Closed before either branch, ending the loading state started by a refresh tap
                // whether or not details arrive.
                dismissLoadingDialog();
                if (resultModel.getJsonResult() != null) {
                    MemberDetail memberDetail = JsonUtils.jsonToObject(resultModel.getJsonResult()
                            .toString(), MemberDetail.class);
                    IApplication.getInstance().getDataManager().setMemberDetail(memberDetail);
                    // Redraws from the data manager, so the new account and the new details show
                    // together.
                    initAccountInfo();
                } else {
                    dismissLoadingDialog();
                    showShortToast(resultModel.getMessage());
                }
            }
        });
    }

    /**
     * Kept in a field so the listener callbacks, created before the dialog is assigned, can
     * dismiss it.
     */
    private AlertMsgDialog alertDialog;

    private void showRealName() {
        // The confirm button closes the prompt and starts the SDK's real-name flow with the shared
        // param; cancel only closes the prompt.
        alertDialog = AlertMsgDialog.getInstance(getActivity(), "您还未实名认证!", "实名认证",
                new AlertMsgDialog.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        alertDialog.dismiss();
                        // Sets the real-name trade type on the shared param, so the next recharge,
                        // withdraw or transfer must set its own type again, as each case does.
                        param.setTradeType(VFTradeTypeEnum.AUTHENALNAME.getTradeType());
                        VFPaySdk.VFRealName(getActivity(), param, null, new VFPayListener() {
                            @Override
                            public void onFinished(VFSDKResultModel resultModel) {
                                if (resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                                    showShortToast(resultModel.getMessage());
                                } else {
                                    showShortToast(resultModel.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.showDialog();
    }
}
