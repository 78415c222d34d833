/*
 * Shows the signed-in user's account screen: while the view is being created it asks UserProcessor
 * for total asset figures and fills the name, account number and avatar from the locally held
 * AccountInfo. The asset reply arrives as a Message on MyHandler2, which reads the JSON fields
 * success, msg and data and, on success, passes data to parseJsonDate to fill the two total
 * fields. The avatar is a file in the external cache directory named after the mobile number.
 * AccountInfomationActivity is started for a result so that onActivityResult can reload that file
 * when the "hasMod" extra is true.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.more.AccountInfomationActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.activity.transfer.MineBankCardActivity;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.TotalAssertInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.ofa.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 个人账户模块
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Resolved once, when the class loads; avatar files are looked up here by mobile number.
     */
    public static final File cacheDir = IApplication.getInstance().getExternalCacheDir();

    private View mMyCard;

    private View mMyFinancial;

    private View mTransRecords;

    private TextView mTotalAssert;

    private TextView mTotalProfit;

    private TextView mSetting;

    private TextView mUserName;

    private ImageView mHeadImage;

    /**
     * Set only by parseJsonDate from the latest successful reply.
     */
    private TotalAssertInfo mTotalAssertInfo;

    /**
     * Null when the cache file is missing or can't be decoded; onCreateView then shows the default
     * drawable.
     */
    private Bitmap mUserImage;

    private AccountInfo mAccountInfo;

    private View mMyTuniubao;

    private View mMessage;

    private TextView mUserAccountNo;

    private MyHandler mHandler;

    /**
     * Created in onCreateView and handed to UserProcessor, which posts the total-account reply to
     * it.
     */
    private MyHandler2 mHandler2;

    private UserProcessor mUserProcessor;

    /**
     * Keeps only a weak reference so queued messages don't keep a destroyed fragment alive.
     */
    static class MyHandler extends Handler {
        WeakReference<AccountFragment> mFragment;

        MyHandler(AccountFragment fragment) {
            mFragment = new WeakReference<AccountFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final AccountFragment fragment = mFragment.get();
            switch (msg.what) {
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler(this);
    }

    /**
     * Handles the total-account reply; its weak reference lets a reply that outlives the fragment
     * be dropped.
     */
    static class MyHandler2 extends Handler {
        WeakReference<AccountFragment> mFragment;

        MyHandler2(AccountFragment fragment) {
            mFragment = new WeakReference<AccountFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            String date;
            String success;
            String message;
            final AccountFragment fragment = mFragment.get();
            // The fragment may already have been collected when a late reply arrives; the message
            // is then ignored.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // total account info response
                case HandlerMsg.MSG_GET_TOTAL_ACCOUNT: {
                    // arg1 tells whether the network call succeeded; any other value only shows
                    // the network-error toast.
                    if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
                        try {
                            // A missing key, or an obj that is not a JSONObject, throws, and the
                            // catch below shows the system-error toast; exceptions from
                            // parseJsonDate land there too.
                            success = ((JSONObject) msg.obj).getString("success");
                            message = ((JSONObject) msg.obj).getString("msg");
                            date = ((JSONObject) msg.obj).getString("data");

                            // success is compared as text, so a JSON boolean true, which getString
                            // returns as "true", also matches.
                            if ("true".equals(success))
                                fragment.parseJsonDate(date);
                            else {
                                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(fragment.getActivity(), "系统异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler must exist before UserProcessor is built so the reply has a target; the
        // request goes out before any view is found, and the reply is handled later through the
        // handler's message queue.
        mHandler2 = new MyHandler2(this);
        mUserProcessor = new UserProcessor(mHandler2);

        mUserProcessor.getTotalAccountInfo(IApplication.getInstance().getDataManager().getUserInfo().getVeltezoId());
        mAccountInfo = IApplication.getInstance().getDataManager().getAccountInfo();
        View view = super.obtainContentView(R.layout.fragment_account, container);
        mMyCard = view.findViewById(R.id.btn_my_card);
        mMyFinancial = view.findViewById(R.id.btn_my_financial);
        mTransRecords = view.findViewById(R.id.btn_transaction_records);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mHeadImage = (ImageView) view.findViewById(R.id.head_image);
        // File name is the mobile number; decodeFile returns null when no such file exists.
        mUserImage = BitmapFactory.decodeFile(new File(cacheDir, mAccountInfo.getMobile()).getPath());

        mSetting = (TextView) view.findViewById(R.id.my_setting);
        mSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
            }
        });

        mMyTuniubao = view.findViewById(R.id.btn_my_tuniubao);
        mMessage = view.findViewById(R.id.btn_my_message);

        mMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same request code as the avatar click, so both return paths let
                // onActivityResult reload the avatar.
                startActivityForResult(new Intent(getActivity(), AccountInfomationActivity.class), HandlerMsg.MSG_CHANGE_HEAD_IMG);
            }
        });
        mUserAccountNo = (TextView) view.findViewById(R.id.user_account_no);
        mUserAccountNo.setText(mAccountInfo.getMobile());
        // With no nickname, the masked mobile becomes the display name and the account-number line
        // is hidden so the number isn't shown twice.
        if (TextUtils.isEmpty(mAccountInfo.getNickName())) {
            mUserName.setText(mAccountInfo.getMobileStar());
            mUserAccountNo.setVisibility(View.GONE);
        } else {
            mUserName.setText(mAccountInfo.getNickName());
        }
        if (mUserImage != null) {
            mHeadImage.setImageBitmap(mUserImage);
        } else {
            mHeadImage.setImageResource(R.drawable.ic_home_user);
        }
        mHeadImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AccountInfomationActivity.class), HandlerMsg.MSG_CHANGE_HEAD_IMG);
            }
        });

        mTotalAssert = (TextView) view.findViewById(R.id.my_total_assets);
        mTotalProfit = (TextView) view.findViewById(R.id.my_total_profit);

        // These four buttons share this fragment's onClick, which dispatches on view id.
        mMyCard.setOnClickListener(this);
        mTransRecords.setOnClickListener(this);
        mMyFinancial.setOnClickListener(this);
        mMyTuniubao.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the started activity returns without a result intent; hasMod defaults
        // to false, so nothing is reloaded then.
        if (requestCode == HandlerMsg.MSG_CHANGE_HEAD_IMG && data != null) {
            boolean hasMod = data.getBooleanExtra("hasMod", false);
            if (hasMod) {
                mUserImage = BitmapFactory.decodeFile(new File(cacheDir, mAccountInfo.getMobile()).getPath());
                mHeadImage.setImageBitmap(mUserImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Two entries open WebViewActivity with a fixed page address in the "url" extra; the other
        // two open native screens.
        switch (v.getId()) {
            case R.id.btn_my_tuniubao:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://m.finance.example/msite/member/mine");
                startActivity(intent);
                break;
            case R.id.btn_my_financial:
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", "http://m.finance.example/msite/selfFinancial/myFinanceDetails");
                startActivity(intent1);
                break;
            case R.id.btn_transaction_records:
                startActivity(new Intent(getActivity(), VeltezoTransActivity.class));
                break;
            case R.id.btn_my_card:
                startActivity(new Intent(getActivity(), MineBankCardActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Converts the data string into a TotalAssertInfo with JsonUtils and writes both totals. It
     * updates the text only when the result is non-null and its toString isn't "[]"; otherwise the
     * fields keep their previous text. A null total throws here and surfaces as the handler's
     * system-error toast.
     */
    private void parseJsonDate(String date) {
        Logger.e("response information -------" + date.toString());

        mTotalAssertInfo = JsonUtils.jsonToObject(date, TotalAssertInfo.class);

        if (mTotalAssertInfo != null && !mTotalAssertInfo.toString().equals("[]")) {
            mTotalAssert.setText(mTotalAssertInfo.getTotalAssert().toString());
            mTotalProfit.setText(mTotalAssertInfo.getTotalProfit().toString());
        }
    }
}
