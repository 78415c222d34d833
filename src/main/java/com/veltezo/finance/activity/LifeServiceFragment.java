/*
 * Shows a grid of three wallet actions and hands each tap to the payment SDK. initWidget runs once
 * the host activity exists. It binds the grid to LifeServiceAdapter and builds one VFPayParam that
 * holds the signed-in user's id and token. Every SDK call reuses that object and sets its trade
 * type just before the call. Cell 0 starts a recharge, cell 1 a withdrawal and cell 2 a transfer.
 * A withdrawal needs the account's real-name flag; without it, showRealName offers the real-name
 * flow in a dialog, and each SDK result is shown as a short toast of its message.
 */
package com.veltezo.finance.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.utils.AlertMsgDialog;
import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;

public class LifeServiceFragment extends BaseFragment {

    private GridView gridLife;

    private String[] strArray;

    /**
     * Icons in grid order. Positions 0, 1 and 2 line up with the recharge, withdraw and transfer
     * cases of the click handler, so reordering this array changes the picture shown for each
     * action.
     */
    private int[] iconResIds = new int[] { R.drawable.my_wallet_recharge_icon,
            R.drawable.my_wallet_withdraw_icon, R.drawable.my_wallet_transfer_icon };

    private AlertMsgDialog alertDialog;

    /**
     * Shared by every SDK call from this fragment. Only the trade type changes between calls, so
     * the user id and token set once in initWidget carry into each one.
     */
    private VFPayParam param;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return super.obtainContentView(R.layout.fragment_life_service, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Widgets are wired here rather than in onCreateView, so getActivity() is available for
        // resources and SDK calls.
        initWidget();
    }

    private void initWidget() {

        gridLife = (GridView) findViewById(R.id.gridview_life_service);
        // Cell labels, read by position in the adapter alongside iconResIds.
        strArray = getActivity().getResources().getStringArray(R.array.life_service_array);

        // A fully transparent selector, so a pressed cell shows no highlight.
        gridLife.setSelector(new ColorDrawable(0));
        gridLife.setAdapter(new LifeServiceAdapter());

        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        param = new VFPayParam();

        // With no user info the param gets no user id or token, yet the SDK calls below still run
        // with it.
        if (userInfo != null) {
            Logger.e("userInfo: --->" + userInfo.toString());
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }

        gridLife.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the tapped cell index; a position with no case does nothing.
                switch (position) {
                // 充值
                case 0:
                    // The trade type must be set before each call, because the shared param still
                    // holds whatever type the previous tap or dialog set.
                    param.setTradeType(VFTradeTypeEnum.RECHARGE.getTradeType());
                    VFPaySdk.VFRecharge(getActivity(), param, null, new VFPayListener() {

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
                // 提现
                case 1:
                    // Read on every tap, so a real-name status changed in the data manager after
                    // this fragment was built is seen.
                    boolean realName = IApplication.getInstance().getDataManager()
                            .getAccountInfo().isRealName();

                    if (realName) {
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
                        // Instead of withdrawing, this offers real-name verification; the
                        // withdrawal is not started again afterwards.
                        showRealName();
                    }

                    break;
                // 转账
                case 2:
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
                }
            }
        });

    }

    /**
     * Builds and shows a confirm/cancel dialog about missing real-name verification. The dialog is
     * kept in alertDialog so both listener callbacks can dismiss it.
     */
    private void showRealName() {

        alertDialog = AlertMsgDialog.getInstance(getActivity(), "您还未实名认证!", "实名认证",
                new AlertMsgDialog.OnCompleteListener() {

                    @Override
                    public void onComplete() {

                        // Dismiss first, then start the SDK flow with the shared param switched to
                        // the real-name authentication trade type.
                        alertDialog.dismiss();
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

    /**
     * Row i uses iconResIds[i] and strArray[i]. The count comes from iconResIds, so strArray needs at
     * least as many entries.
     */
    class LifeServiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Only a freshly inflated cell pays for findViewById; recycled cells carry their
            // ViewHolder as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LinearLayout.inflate(getActivity(), R.layout.list_life_service_item,
                        null);
                viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.image_life_icon);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The icon is set as the background rather than the image source, so the drawable
            // stretches to the view's bounds.
            viewHolder.imgIcon.setBackgroundResource(iconResIds[position]);
            viewHolder.tvName.setText(strArray[position]);

            return convertView;
        }
    }

    /**
     * Holds the icon and label views of one grid cell; stored as that cell view's tag.
     */
    class ViewHolder {
        ImageView imgIcon;

        TextView tvName;
    }

}
