/*
 * Settings screen that shows the account's nickname and phone number. Its rows open the bank card,
 * security center and about screens, and a button logs the user out. initWidget finds the views,
 * fills the header from cached account info and routes clicks to onClick. Logging out first asks
 * for confirmation in a dialog, then POSTs the session id plus the user's uid and token. Only a
 * reply with a positive status clears the data manager, opens the login screen and finishes the
 * host activity.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.more.AboutActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.transfer.MineBankCardActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.ResultCodeInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.utils.Utils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 更多的fragment
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

  private RelativeLayout layHead;

  private TextView tvName;

  private TextView tvPhone;

  private RelativeLayout layMineBankCard;

  private RelativeLayout laySecurityCenter;

  private RelativeLayout layAbout;

  private Button btnExit;

  /**
   * Kept as a field so the confirm button's listener can dismiss the dialog it belongs to.
   */
  private MyAlertDialogUtils mDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return super.obtainContentView(R.layout.fragment_more, container);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    initWidget();
  }

  private void initWidget() {

    layHead = (RelativeLayout) findViewById(R.id.layout_head);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    layMineBankCard = (RelativeLayout) findViewById(R.id.layout_mine_bank_card);
    laySecurityCenter = (RelativeLayout) findViewById(R.id.layout_security_center);
    layAbout = (RelativeLayout) findViewById(R.id.layout_about);
    btnExit = (Button) findViewById(R.id.btn_exit);

    AccountInfo accountInfo = IApplication.getInstance().getDataManager().getAccountInfo();
    // With no account info, both text views keep whatever the layout gives them.
    if (accountInfo != null) {
      tvName.setText(accountInfo.getNickName());
      // The mobile number is shown as returned by Utils.changePhone, not as stored.
      tvPhone.setText(Utils.changePhone(accountInfo.getMobile()));
    }
    
    layHead.setOnClickListener(this);
    layMineBankCard.setOnClickListener(this);
    laySecurityCenter.setOnClickListener(this);
    btnExit.setOnClickListener(this);
    layAbout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    // Ids with no case, including the head layout, fall to default and do nothing.
    switch (v.getId()) {

    case R.id.layout_mine_bank_card:
      startActivity(new Intent(getActivity(), MineBankCardActivity.class));
      break;

    case R.id.layout_security_center:
      startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
      break;

    case R.id.layout_about:
      startActivity(new Intent(getActivity(), AboutActivity.class));
      break;

    case R.id.btn_exit:
      showLogoutDialog();
      break;

    default:
      break;
    }
  }

  private void showLogoutDialog() {

    // The confirm listener dismisses the dialog before it starts the logout request.
    mDialog = MyAlertDialogUtils.getInstance(getActivity(), null, "你确定要退出当前账户?", true, "确定",
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            mDialog.dismiss();
            loginOut();
          }
        }, true);

    mDialog.showDialog();

  }

  private void loginOut() {
    
    // Each of the three response callbacks below dismisses this loading dialog.
    showLoadingDialog();
    
    UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
    
    RequestParams params = new RequestParams();
    // The session id is always sent, falling back to "0". uid and token are added only when user
    // info exists.
    params.put("veltezoSession", getSessionID());
    if (userInfo != null) {
      params.put("uid", userInfo.getUid());
      params.put("token", userInfo.getToken());
    }

    VFinHttpClient.getInstance().post("https://pay.wallet.example/mwallet/login/loginout.htm", params,
        new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {

          @Override
          public void onSuccess(int statusCode, Header[] headers,
              ResultCodeInfo responseBean, JSONObject response) {

            dismissLoadingDialog();
            
            // A null bean, or a status of zero or below, leaves the user logged in and shows no
            // message.
            if (responseBean != null && responseBean.getStatus() > 0) {
              // Cached user data is cleared before the login screen opens, so that screen starts
              // without the old account.
              IApplication.getInstance().getDataManager().cleanup();
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              startActivity(intent);
              getActivity().finish();
            }
          }
          
          @Override
          public void onError(int statusCode, Header[] headers,
              ResponseError error) {
            dismissLoadingDialog();
            // Server-reported errors show the server's own message; transport failures below show
            // a generic string resource instead.
            showShortToast(error.getMessage());
          }
          
          @Override
          public void onFailure(int statusCode, Header[] headers,
              String responseString, Throwable throwable) {
            dismissLoadingDialog();
            showShortToast(R.string.exception_default);
          }
        });
  }


  private String getSessionID() {

    // Read from the shared preferences file named after the app package.
    String session_id =
        SharedPreferenceUtil.getStringValueFromSP(getActivity().getPackageName(),
            "veltezo_session_id");

    // TextUtils.isEmpty treats null and "" alike, so a missing or blank id both become "0".
    if (TextUtils.isEmpty(session_id)) {
      session_id = "0";
    }

    return session_id;
  }



}
