/*
 * Lets the user pick how to pay, recharge or withdraw from a list of cards, with a wallet-balance
 * row first when the trade type is PAYMENT. The list is built from the card list held by
 * SDKDataManager, with the separately bound bank account appended. When the screen returns in
 * withdraw mode, the list is fetched again from the server instead. A tap stores the chosen
 * instrument id in SDKDataManager, then either reports BackToPayTaskCode through the activity
 * listener (payment) or returns the card as the activity result (recharge, withdraw). The adapter
 * sets isChose when it draws a selected row, and both back handlers refuse to leave until it is
 * set.
 */
package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.bean.BankAccountInfo;
import com.veltezo.paysdk.bean.CardInfo;
import com.veltezo.paysdk.bean.CardListInfo;
import com.veltezo.paysdk.bean.PayVoucherInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;
import com.veltezo.paysdk.utils.VFShowDialog;
import com.veltezo.paysdk.view.VFCornerListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择支付方式
 * 
 */
public class VFSelectPaymentModeActivity extends EngineActivity implements View.OnClickListener{
    /**
     * Event code sent to the activity listener once a payment instrument has been chosen, just
     * before this screen finishes.
     */
    public static final int BackToPayTaskCode = 120;
    
    /**
     * Passed as the "flag" extra to every add-card screen started from here.
     */
    private static final String FLAG = "1";
    
    private LayoutInflater inflater;
    private VFCornerListView listParment;
    private ImageView emptyView;
    private Button btnAddBank;
    private VFPayParam mParam;
    private VFPaymentModeAdapter paymentAdapter;
    /**
     * Becomes true once getView draws any row with its select mark visible; ActionBack and
     * onKeyDown use it to keep the user here until something is selected.
     */
    private boolean isChose = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_select_payment_mode);
        inflater = LayoutInflater.from(this);
        mParam = SDKDataManager.getInstance().getParam();
        super.onCreate(savedInstanceState);
    }
	
    @Override
    public void initWidget() {
        listParment = (VFCornerListView) findViewById(R.id.listview_payment);
        emptyView = (ImageView) findViewById(R.id.img_emptyView);
        btnAddBank = (Button) findViewById(R.id.btn_add_bank);
        btnAddBank.setOnClickListener(this);
        // The adapter must exist before initPayemntModwList, which fills it.
        paymentAdapter = new VFPaymentModeAdapter();
        listParment.setAdapter(paymentAdapter);
        initPayemntModwList();
        
        listParment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                completeListItemClick(position);
            }
          
        }); 
    }
    
    /**
     * Builds the list from SDKDataManager's trade cards plus the bound bank account. Example: two
     * stored cards and a bound account not among them give three cards; in PAYMENT the adapter
     * then shows four rows, with the wallet first.
     */
    private void initPayemntModwList(){
        List<CardInfo> cardInfoList = SDKDataManager.getInstance().getPaymentLimit().getTradeCardList();
        BankAccountInfo bankAccountInfo = SDKDataManager.getInstance().getBankAccountInfo();
        // 如果不存在，则new一个
        if(cardInfoList == null) {
           cardInfoList = new ArrayList<CardInfo>();
        } else {
           // Copy so that appending the bound account below does not alter the list held by
           // SDKDataManager.
           cardInfoList = new ArrayList<CardInfo>(cardInfoList);
        }
        
            if(bankAccountInfo != null) {
                CardInfo cardInfo = new CardInfo();
                cardInfo.setBankName(bankAccountInfo.getBankName());
                cardInfo.setCardNo(bankAccountInfo.getBankAccountNum());
                cardInfo.setBankcardId(bankAccountInfo.getBankcardId());
                cardInfo.setMobileMask(bankAccountInfo.getMobile());
                // The duplicate test depends on CardInfo's equals; an account already in the list
                // is not added a second time.
                if(!cardInfoList.contains(cardInfo)) {
                    cardInfoList.add(cardInfo);
                }
            }
        
        paymentAdapter.setListCard(cardInfoList);
        paymentAdapter.notifyDataSetChanged();
        // The empty view appears only while the adapter's count is zero, so in PAYMENT the wallet
        // row keeps the list visible even with no cards.
        if (cardInfoList.size() == 0) {
            listParment.setEmptyView(emptyView);
        }
    }
    
    /**
     * Handles a row tap by trade type; the refresh first redraws the rows. In payment mode
     * position 0 is the wallet, and other positions map through getItem to the card one index
     * lower.
     */
    private void completeListItemClick(int position){
        paymentAdapter.notifyDataSetChanged();     
        if(mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType()){
            PayVoucherInfo payVoucherInfo = new PayVoucherInfo();
            // The wallet row is accepted only when the withdraw limit, used here as the wallet
            // balance, is non-empty and parses to more than zero; otherwise the tap does nothing
            // and the screen stays open.
            if (position == 0) {
                String walletBalance = SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit();
                if (!TextUtils.isEmpty(walletBalance) && Double.parseDouble(walletBalance) > 0){
                    String bankName = "钱包余额: " + SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit() + "元";
                    // "wallet" is the id that getView compares against to put the select mark on
                    // the wallet row.
                    SDKDataManager.getInstance().setPayIsntId("wallet");
                    payVoucherInfo.setPaymentMode(bankName);
                    payVoucherInfo.setInstid("wallet");
                    SDKDataManager.getInstance().setBalance(true);
                    SDKDataManager.getInstance().setPayVoucherInfo(payVoucherInfo);
                    getActivityListener().onEvent(BackToPayTaskCode, null);
                    finish();
                }
            }else {
                String bankName = paymentAdapter.getItem(position).getBankName();
                String accountNum = paymentAdapter.getItem(position).getCardNo();
                String isntid = paymentAdapter.getItem(position).getBankcardId();
                SDKDataManager.getInstance().setPayIsntId(isntid);
                // The label shown for the choice is the bank name followed, in brackets, by the
                // card number as formatted by Utils.formatCardNumber.
                payVoucherInfo.setPaymentMode(bankName + "("+Utils.formatCardNumber(accountNum)+")");
                payVoucherInfo.setInstid(isntid);
                // The card's masked mobile is kept for later steps, and setBalance(false) records
                // that the wallet is not used.
                SDKDataManager.getInstance().setMobile(paymentAdapter.getItem(position).getMobileMask());
                SDKDataManager.getInstance().setBalance(false);
                SDKDataManager.getInstance().setPayVoucherInfo(payVoucherInfo);
                getActivityListener().onEvent(BackToPayTaskCode, null);
                finish();
            }    
            
        }else if(mParam.getTradeType() == VFTradeTypeEnum.RECHARGE.getTradeType()
                || mParam.getTradeType() == VFTradeTypeEnum.WITHDRAW.getTradeType()){
            // Recharge and withdraw hand the chosen card back to the caller as the "cardInfo"
            // extra with RESULT_OK; any other trade type makes the tap do nothing beyond the
            // refresh.
            SDKDataManager.getInstance().setPayIsntId(paymentAdapter.getItem(position).getBankcardId());
            Intent intent = new Intent();
            intent.putExtra("cardInfo", paymentAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();            
        }
    }
	
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when this screen comes back after being stopped, for example after an add-card
        // screen started here, so the list is rebuilt to include a newly bound card.
        updateActivityUI();
    }
    
    /**
     * Withdraw reloads the cards from the server. Other trade types rebuild from SDKDataManager as
     * initPayemntModwList does, but also reject a duplicate bound card and store the first card's
     * id.
     */
    private void updateActivityUI() {
        if(mParam.getTradeType() == VFTradeTypeEnum.WITHDRAW.getTradeType()){
            queryTradeBankList();
        }else{
            List<CardInfo> listCardInfo = SDKDataManager.getInstance().getPaymentLimit().getTradeCardList();
            if(listCardInfo == null) {
                listCardInfo = new ArrayList<CardInfo>();
            } else {
                listCardInfo = new ArrayList<CardInfo>(listCardInfo);
            }
                BankAccountInfo bankAccountInfo = SDKDataManager.getInstance().getBankAccountInfo();
                if(bankAccountInfo != null) {
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.setBankName(bankAccountInfo.getBankName());
                    cardInfo.setCardNo(bankAccountInfo.getBankAccountNum());
                    cardInfo.setBankcardId(bankAccountInfo.getBankcardId());
                    cardInfo.setMobileMask(bankAccountInfo.getMobile());
                    if(!listCardInfo.contains(cardInfo)) {
                        listCardInfo.add(cardInfo);
                    }else {
                        // A newly bound account that is already listed is dropped from
                        // SDKDataManager, and the user is told to bind a different card.
                        SDKDataManager.getInstance().setBankAccountInfo(null);
                        showShortToast("此卡已绑定,请另绑一张新卡");
                    }
                }
                if (!listCardInfo.isEmpty()) {
                    // The first card's id becomes the stored instrument id. The adapter keeps the
                    // id it read when it was created, so this does not move the drawn select mark.
                    SDKDataManager.getInstance().setPayIsntId(listCardInfo.get(0).getBankcardId());
                }
                paymentAdapter.setListCard(listCardInfo);
                paymentAdapter.notifyDataSetChanged();
                if (listCardInfo.size() == 0) {
                    listParment.setEmptyView(emptyView);
                }
        }  
    }
    
    /**
     * Posts uid, token and trade type to VFQueryTradeBank and replaces the adapter's list with the
     * returned cards. The progress indicator is hidden on every outcome.
     */
    private void queryTradeBankList(){
        showProgress();
        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        params.put("tradeType", String.valueOf(mParam.getTradeType()));
        httpClient.post(this, Constants.VFQueryTradeBank, params, new VFinResponseHandler<CardListInfo>(CardListInfo.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CardListInfo responseBean, JSONObject response) {
                hideProgress();
                List<CardInfo> listCardInfo = responseBean.getTradeCardList();
                // A null list leaves the previous rows in place and only sets the empty view,
                // which shows only if the adapter has no rows.
                if(listCardInfo != null){
                    paymentAdapter.setListCard(listCardInfo);
                    paymentAdapter.notifyDataSetChanged();
                }else{
                    listParment.setEmptyView(emptyView);
                }
            }
            
            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                hideProgress();
                // onError shows the server's message; onFailure, for transport problems, shows the
                // generic network error string instead.
                showShortToast(error.getMessage());
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideProgress();
                showShortToast(R.string.vf_sdk_network_error);
            }
        });        
    }
    
    /**
     * Back button from the layout: blocked with a toast until some row has been drawn as selected,
     * otherwise closes with the reverse slide animation.
     */
    public void ActionBack(View v) { 
        if(!isChose) {
            showShortToast("请选择付款方式!");
        }else {
            finish();
            overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
        }  
    }
    
	@Override
    public void onClick(View v) {
	    int viewId = v.getId();
	    // For recharge and payment, an already bound account brings up a confirm-replace dialog
	    // first; withdraw and any other type open the withdraw add-card screen directly.
	    if(viewId == R.id.btn_add_bank){
	        if(mParam.getTradeType() == VFTradeTypeEnum.RECHARGE.getTradeType() || 
	                mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType()){
	            if(SDKDataManager.getInstance().getBankAccountInfo() != null) {
	                addNewBankCard();
	            }else {
	                Intent newIntent = new Intent(this, VFAddBankCardActivity.class);
	                newIntent.putExtra("flag", FLAG);
	                startActivity(newIntent);
	                overridePendingTransition(R.anim.vf_sdk_tran_next_in,R.anim.vf_sdk_tran_next_out);
	            }
	        }else{
                Intent newIntent = new Intent(this, VFAddWithdrawBankCardActivity.class);
                newIntent.putExtra("flag", FLAG);
                startActivity(newIntent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in,R.anim.vf_sdk_tran_next_out);
	        }
	    }
	}
	
	/**
	 * Asks whether to replace the previously added card. Confirm opens the add-card screen; cancel
	 * clears VFPaySdk.running and closes this screen along with the dialog.
	 */
	private void addNewBankCard() {
	    final VFShowDialog showDialog = new VFShowDialog(this);
	    showDialog.setContent("是否确定替换之前添加的卡!");
	    showDialog.setOKText("确定");
	    showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {
	            @Override
	            public void onComplete() {
	                showDialog.dismiss();
	                Intent newIntent = new Intent(VFSelectPaymentModeActivity.this, VFAddBankCardActivity.class);
	                newIntent.putExtra("flag", FLAG);
	                startActivity(newIntent);
	                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);                
	            }

	            @Override
	            public void onCancel() {
	                VFPaySdk.running = false; 
	                showDialog.dismiss();
	                finish();
	            }
	        });
	    showDialog.show();
	}
	
	/**
	 * Adapts the card list to rows; in PAYMENT an extra wallet row comes first, so row n shows
	 * card n-1.
	 */
	class VFPaymentModeAdapter extends BaseAdapter{
	    private List<CardInfo> listCard = new ArrayList<CardInfo>();
        /**
         * Read once when the adapter is built; later setPayIsntId calls do not change which row
         * this adapter marks.
         */
        private String isntId = SDKDataManager.getInstance().getPayIsntId();
	    public void setListCard(List<CardInfo> listCard){
	        // Stores the given list itself, without copying; callers follow up with
	        // notifyDataSetChanged.
	        this.listCard = listCard;
	    }
	    
        @Override
        public int getCount() {
            int count = listCard.size();
            // 提现时首项为钱包余额
            if(mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType()){
                count++;
            }
            return count;
        }

        @Override
        public CardInfo getItem(int position) {
            // When the trade type is 4, position 0 yields null and position p yields card p-1; for
            // any other type, positions map straight to cards.
            return mParam.getTradeType() != 4 ? listCard.get(position) : 
                (position == 0 ? null : listCard.get(position - 1));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VFViewHolder holder; 
            CardInfo cardInfo = null;
            // Rows are recycled, with the view holder stored as the view's tag so lookups happen
            // only on first inflation.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.vf_sdk_list_payment_mode_item,null);
                holder = new VFViewHolder();
                holder.tvBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                holder.btnSelect = (Button) convertView.findViewById(R.id.btn_select);
                holder.layMode = (RelativeLayout) convertView.findViewById(R.id.layout_mode);
                convertView.setTag(holder);
            }else{
                holder = (VFViewHolder) convertView.getTag();
            }
            // The wallet row shows the formatted balance when it parses above zero, and a grey
            // "unavailable" label otherwise.
            if(mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType() 
                    && position == 0){
                String walletBalance = SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit();
                if (!TextUtils.isEmpty(walletBalance) && Double.parseDouble(walletBalance) > 0){
                    holder.tvBankName.setText("钱包余额: " + Utils.formatMoney(SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit()) + "元");
                }else{
                    holder.tvBankName.setText("钱包余额不可用");
                    holder.tvBankName.setTextColor(Color.parseColor("#B7B7B7"));
                }                 
            }else{
                cardInfo = getItem(position);
                holder.tvBankName.setText(cardInfo.getBankName() + "\t(尾号" + 
                        Utils.formatCardNumber(cardInfo.getCardNo()) + ")");
            // Card rows set the dark color explicitly, since a recycled view may still carry the
            // grey of the wallet row.
            holder.tvBankName.setTextColor(Color.parseColor("#474747"));
            }
            
            // With a stored id, the mark goes on the wallet row when the id is "wallet", or on the
            // card whose bankcardId matches. With no stored id, the wallet row is marked if its
            // balance is positive; in other trade types position 0 is marked.
            if (!TextUtils.isEmpty(isntId)) {
                if (mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType() 
                        && position == 0) {
                    if (isntId.equals("wallet")) {
                        // Drawing a marked row is what sets isChose, so it turns true only once
                        // such a row has actually been rendered.
                        isChose = true;
                        holder.btnSelect.setVisibility(View.VISIBLE);
                    } 
                    else {
                        holder.btnSelect.setVisibility(View.GONE);
                    }
                }
                else {
                    if (isntId.equals(cardInfo.getBankcardId())) {
                        isChose = true;
                        holder.btnSelect.setVisibility(View.VISIBLE);
                    } 
                    else {
                        holder.btnSelect.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType() 
                        && position == 0) {
                    String walletBalance = SDKDataManager.getInstance().getPaymentLimit().getWithdrawLimit();
                    if (!TextUtils.isEmpty(walletBalance) && Double.parseDouble(walletBalance) > 0){
                        isChose = true;
                        holder.btnSelect.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.btnSelect.setVisibility(View.GONE);
                    }
                } 
                else {
                    if (position == 0) {
                        isChose = true;
                        holder.btnSelect.setVisibility(View.VISIBLE);
                    } 
                    else {
                        holder.btnSelect.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }
	    
	}
	
	/**
	 * Holds a row's views so getView does not look them up again on recycled rows.
	 */
	class VFViewHolder{
        TextView tvBankName;
        TextView tvMoney;
        Button btnSelect;
        RelativeLayout layMode;
	}

    /**
     * Until isChose is set, every key press shows a toast and the back key is consumed. Once it is
     * set, any key finishes the screen before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(!isChose) {
            showShortToast("请选择付款方式!");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
