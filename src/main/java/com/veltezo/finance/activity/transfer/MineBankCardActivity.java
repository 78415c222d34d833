/*
 * Shows the signed-in user's bound bank cards in two sections, savings and credit, fetched through
 * VFPaySdk, and lets the user unbind a card. init sets up the widgets and adapters and starts
 * queryBankList. Its callback passes the JSON to parseJsonWithList, which sorts cards by type into
 * listSave and listCredit, after which updateActivityUI shows or hides each section. Unbinding
 * asks for confirmation, calls the SDK with the card's id, clears both lists and reparses the JSON
 * the SDK returns. When AddBankCardActivity comes back with RESULT_OK, this screen restarts itself
 * so the list is fetched afresh.
 */
package com.veltezo.finance.activity.transfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.CardInfo;
import com.veltezo.finance.bean.CardListInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFOrder;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineBankCardActivity extends BaseActivity {

    private LinearLayout layCreditCard;
    private LinearLayout laySaveCard;
    private ImageView ivAddCard;
    private ListView lvCreditCard;
    private ListView lvSaveCard;
    private BankCardInfoAdapter creditAdapter;
    private BankCardInfoAdapter saveAdapter;
    /**
     * Both lists are filled by parseJsonWithList and handed as the same objects to the adapters
     * through setListCard, so clearing them also empties what the adapters hold.
     */
    private List<CardInfo> listSave;
    private List<CardInfo> listCredit;
    private ScrollView layCardView;
    /**
     * Request code for starting AddBankCardActivity, matched again in onActivityResult.
     */
    public static final int REQUSET = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bank_card, 3);
        getTitlebarView().setTitle(R.string.activity_title_my_bank_card_text);
        listCredit = new ArrayList<CardInfo>();
        listSave = new ArrayList<CardInfo>();
        initWidget();
        queryBankList();
        // The title-bar add button is hidden here; its click would open AddBankCardActivity for a
        // result under REQUSET.
        Button addBtn = getTitlebarView().getAddBtn();
        addBtn.setVisibility(View.GONE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineBankCardActivity.this, AddBankCardActivity.class);
                startActivityForResult(intent,REQUSET);
            }
        });
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen is restarted rather than re-queried because parseJsonWithList only appends to
        // listSave and listCredit; a fresh instance begins with empty lists.
        if(requestCode == REQUSET)
            if(resultCode == RESULT_OK)
            {
                Intent intent = new Intent(MineBankCardActivity.this, MineBankCardActivity.class);
                startActivity(intent);
                MineBankCardActivity.this.finish();  
            }
    }

    private void initWidget() {
        layCreditCard = (LinearLayout) findViewById(R.id.layout_credit_card);
        laySaveCard = (LinearLayout) findViewById(R.id.layout_save_card);
        ivAddCard = (ImageView) findViewById(R.id.image_add_card);
        lvCreditCard = (ListView) findViewById(R.id.listview_credit_card);
        lvSaveCard = (ListView) findViewById(R.id.listview_save_card);
        layCardView = (ScrollView) findViewById(R.id.layout_card_view);
        // The flag selects each adapter's row labels and how the card number is shown.
        creditAdapter = new BankCardInfoAdapter(true);
        saveAdapter = new BankCardInfoAdapter(false);
        lvCreditCard.setAdapter(creditAdapter);
        lvSaveCard.setAdapter(saveAdapter);
    }

    private void queryBankList() {
        // The loading dialog is dismissed at the start of the callback, whatever the result.
        showLoadingDialog();
        // 获取用户信息
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        // 封装请求参数
        VFPayParam param = new VFPayParam();
        // Without user info the query is sent with no user id or token.
        if (userInfo != null) {
            Logger.d("userInfo: --->" + userInfo.toString());
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_BANK_LIST.getQueryType());
        VFPaySdk.VFQueryMyCardList(MineBankCardActivity.this, param, null, new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel model) {
                dismissLoadingDialog();
                // A JSON result is parsed into the lists; otherwise only the SDK's message is
                // shown and the sections keep their current state.
                if (model.getJsonResult() != null) {
                    parseJsonWithList(model.getJsonResult().toString());
                } else {
                    showShortToast(model.getMessage());
                }

            }
        });
    }

    /**
     * Only appends to listSave and listCredit, so any caller that parses a second time must clear
     * both lists first, as the unbind path does.
     */
    private void parseJsonWithList(String result) {    
        CardListInfo data = JsonUtils.jsonToObject(result, CardListInfo.class);
        Logger.e("ddd: -->" + data);
        // A null card list, or one whose text is "[]", counts as having no cards: the whole card
        // view is hidden and a toast is shown.
        if (data != null&&data.getTradeCardList()!=null &&!data.getTradeCardList().toString().equals("[]")) {
            List<CardInfo> list = data.getTradeCardList();
            Logger.e(list.size() + "张银行卡");
            // 卡类型为空或"1"视为储蓄卡，"2"为信用卡
            for (int i = 0; i < list.size(); i++) {
                String cardType = list.get(i).getCardType();
                // A type other than null, "1" or "2", e.g. "3", lands in neither list and the card
                // is not shown.
                if (cardType != null && !cardType.equals("1")) {
                    if (cardType.equals("2")) {
                        listCredit.add(list.get(i));
                    }
                } else {
                    listSave.add(list.get(i));
                }
            }
            updateActivityUI();

        } else {
            layCardView.setVisibility(View.GONE);
            showShortToast("您还没有添加任何银行卡!");
        }

    }

    private void updateActivityUI() {
        layCardView.setVisibility(View.VISIBLE);
        if (listSave != null && listCredit != null) {
            // Each section appears only if it has cards; e.g. two savings cards and no credit
            // cards show just the savings section.
            if (listSave.size() > 0) {
                saveAdapter.setListCard(listSave);
                saveAdapter.notifyDataSetChanged();
                laySaveCard.setVisibility(View.VISIBLE);
            } else {
                laySaveCard.setVisibility(View.GONE);
            }
            if (listCredit.size() > 0) {
                creditAdapter.setListCard(listCredit);
                creditAdapter.notifyDataSetChanged();
                layCreditCard.setVisibility(View.VISIBLE);
            } else {
                layCreditCard.setVisibility(View.GONE);
            }
        } else {
            laySaveCard.setVisibility(View.GONE);
            layCreditCard.setVisibility(View.GONE);
            ivAddCard.setVisibility(View.VISIBLE);
        }

    }
    
    public void AddBankCard(View view) {
    }

    class ViewHolder {
        TextView tvBankName;
        TextView tvCardHolder;
        TextView tvCardType;
        TextView tvCardUseType;
        View itemLine;
        Button btnUnBund;
        ImageView imgCard;
    }

    /**
     * Backs one of the two list views, with isCreditBank choosing the type label and card-number
     * format of every row.
     */
    class BankCardInfoAdapter extends BaseAdapter {
        private List<CardInfo> listCard = new ArrayList<CardInfo>();
        private boolean isCreditBank;

        private BankCardInfoAdapter(boolean isCreditBank) {
            super();
            this.isCreditBank = isCreditBank;
        }

        public List<CardInfo> getListCard() {
            return listCard;
        }

        /**
         * Keeps the given list itself, so later changes to the activity's list are seen on the
         * next notifyDataSetChanged.
         */
        public void setListCard(List<CardInfo> listCard) {
            this.listCard = listCard;
        }

        @Override
        public int getCount() {
            return listCard.size();
        }

        @Override
        public CardInfo getItem(int position) {
            return listCard.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int mPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in the tag; recycled rows reuse
            // the holder instead of looking the views up again.
            if (convertView == null) {
                convertView = LinearLayout.inflate(MineBankCardActivity.this, R.layout.list_bank_card_item, null);
                holder = new ViewHolder();
                holder.tvBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.tvCardHolder = (TextView) convertView.findViewById(R.id.tv_card_holder);
                holder.tvCardType = (TextView) convertView.findViewById(R.id.tv_card_type);
                holder.itemLine = convertView.findViewById(R.id.item_line);
                holder.btnUnBund = (Button) convertView.findViewById(R.id.btn_unbund);
                holder.imgCard = (ImageView) convertView.findViewById(R.id.image_bank_logo);
                holder.tvCardUseType = (TextView) convertView.findViewById(R.id.tv_card_use_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int position = mPosition;
            CardInfo data = getItem(position);
            Bitmap bitmap = null;
            if (bitmap != null) {
                holder.imgCard.setImageBitmap(bitmap);
            } else {
                holder.imgCard.setImageResource(R.drawable.ic_card_logo);
            }
            // Credit rows show the card number as returned, while savings rows show "尾号" followed
            // by Utils.formatCardNumber of it.
            if (isCreditBank) {
                holder.tvBankName.setText(data.getBankName());
                holder.tvCardHolder.setText(data.getCardNo());
                // Pay attribute "normal" is labelled as a withdrawal card; any other value is
                // labelled as a top-up card.
                if (data.getPayAttribute().equals("normal")) {
                    holder.tvCardUseType.setText("提现卡");
                } else {
                    holder.tvCardUseType.setText("充值卡");
                }
                holder.tvCardType.setText("信用卡");
                // The divider under the last row is hidden, e.g. with three cards only position 2
                // has no line.
                if (position == listCredit.size() - 1) {
                    holder.itemLine.setVisibility(View.GONE);
                } else {
                    holder.itemLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvBankName.setText(data.getBankName());
                holder.tvCardHolder.setText("尾号" + Utils.formatCardNumber(data.getCardNo()));
                if (data.getPayAttribute().equals("normal")) {
                    holder.tvCardUseType.setText("提现卡");
                } else {
                    holder.tvCardUseType.setText("充值卡");
                }
                holder.tvCardType.setText("储蓄卡");
                if (position == listCard.size() - 1) {
                    holder.itemLine.setVisibility(View.GONE);
                } else {
                    holder.itemLine.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is attached on each bind so a recycled row unbinds the card it
            // currently shows, not the one it showed before.
            holder.btnUnBund.setOnClickListener(new unBundBankCardListener(data.getBankcardId()));
            return convertView;
        }

    }

    /**
     * Confirms with the user, then asks VFPaySdk to unbind the card with the id captured when the
     * row was bound.
     */
    class unBundBankCardListener implements View.OnClickListener {
        private String bankcardId;

        public unBundBankCardListener(String bankcardId) {
            this.bankcardId = bankcardId;
        }

        @Override
        public void onClick(View v) {
            // OK starts the unbind; cancel or dismissing the dialog leaves the card bound.
            new AlertDialog.Builder(MineBankCardActivity.this).setMessage("确定要解除绑定吗？").setCancelable(true)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog();
                            VFPayParam param = new VFPayParam();
                            VFOrder order = new VFOrder();
                            UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
                            // Missing user info sends the unbind request without user id or token.
                            if (userInfo != null) {
                                param.setUserId(userInfo.getUid());
                                param.setToken(userInfo.getToken());
                            }
                            order.setBankcardId(bankcardId);
                            param.setOrder(order);
                            VFPaySdk.VFUnBundBankCard(MineBankCardActivity.this, param, null, new VFPayListener() {
                                @Override
                                public void onFinished(VFSDKResultModel model) {
                                    dismissLoadingDialog();
                                    // Success means the result code equals VFPayCodeEnum.OK; the
                                    // lists are cleared before parsing because parsing appends,
                                    // and they are rebuilt from the JSON in the unbind reply
                                    // rather than from a new query. A failed reply shows its
                                    // message; a null reply only closes the loading dialog.
                                    if (model != null && model.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                                        listSave.clear();
                                        listCredit.clear();
                                        parseJsonWithList(model.getJsonResult().toString());
                                    } else if (model != null) {
                                        showShortToast(model.getMessage());
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(android.R.string.cancel, null).show();
        }
    }

}
