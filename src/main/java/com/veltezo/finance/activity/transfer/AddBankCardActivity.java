/*
 * Collects a new bank card's holder name, ID number, phone, card number and business type, packs
 * them into a CardInfoInputDto and hands it to UserProcessor. UserProcessor reports the outcome
 * back through MyHandler. A submit click drives the order of steps: bindInputViews looks up the
 * input widgets and the label array, then generateInputDto reads them into a fresh DTO, and the
 * request is sent only when the four text fields are non-empty. On a response whose success field
 * is "true", the handler sets RESULT_OK and finishes so the calling screen can refresh.
 */
package com.veltezo.finance.activity.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.paysdk.view.VFCardNumberEditText;
import com.veltezo.paysdk.view.VFCheckEditText;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {

    /**
     * Created in init before UserProcessor, which is built with it, so every addBankCard result
     * arrives in handleMessage.
     */
    private MyHandler mHandler;// 消息处理

    private TextView cardIdTextView;

    private TextView cardNumTextView;

    private TextView nameTextView;

    private TextView phoneTextView;

    private Button backbutton;

    private Button submitbutton;

    private Spinner spinnerView;

    /**
     * Business-type labels loaded in bindInputViews; getCardTypeCode compares the spinner's text
     * against the first four entries.
     */
    private String[] arrString;

    /**
     * Replaced by a new instance on every submit click, so values from an earlier attempt never
     * carry over.
     */
    private CardInfoInputDto cardInfoInputDto;

    private UserProcessor mUserProcessor;

    // 绑定一张新的银行卡对应的inputDto
    public class CardInfoInputDto {
        // 待提交的对象数据
        String uderId; // 用户id
        String accountName; // 账户名
        String cardNo;// 卡号
        String cardType;// 卡类型，1为储蓄卡，2为信用卡
        String cardCode;// 身份证号
        String phoneNum;// 电话号码
        String bizType;// 业务类型编码

        public String getUderId() {
            return uderId;
        }

        public void setUderId(String uderId) {
            this.uderId = uderId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

    }

    /**
     * Holds the activity only weakly so a pending network reply does not keep a closed screen
     * alive; replies that arrive after it is collected are dropped at the null check.
     */
    static class MyHandler extends Handler {
        WeakReference<AddBankCardActivity> mActivity;

        MyHandler(AddBankCardActivity activity) {
            mActivity = new WeakReference<AddBankCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 新增银行卡请求的结果
                case HandlerMsg.MSG_ADD_BANK_CARD:

                    // On success msg.obj is read as a JSONObject with "success" and "msg" keys; a
                    // missing key or wrong type throws, which is only logged, so the user then
                    // sees no toast.
                    if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
                        try {
                            String success = ((JSONObject) msg.obj).getString("success");
                            String message = ((JSONObject) msg.obj).getString("msg");
                            if ("true".equals(success)) {
                                // The result is set before finish so the caller's onActivityResult
                                // receives RESULT_OK; MineBankCardActivity reloads its list on
                                // that.
                                activity.setResult(RESULT_OK);
                                activity.finish();
                                Toast.makeText(activity, "新增银行卡成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card);
        initWidget();

        mHandler = new MyHandler(this);
        mUserProcessor = new UserProcessor(mHandler);

        /************************** 按钮事件开始 ***************************/
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Widgets are looked up again on each click, and this must run before
                // generateInputDto, which reads every one of them.
                bindInputViews();
                generateInputDto();
                // The DTO is already built at this point; only these four text fields are checked,
                // not the spinner, and an empty one stops the request and shows a toast.
                if (!TextUtils.isEmpty(nameTextView.getText()) && !TextUtils.isEmpty(cardIdTextView.getText())
                    && !TextUtils.isEmpty(phoneTextView.getText()) && !TextUtils.isEmpty(cardNumTextView.getText())) {
                 mUserProcessor.addBankCard(cardInfoInputDto);
                } else {
                    Toast.makeText(AddBankCardActivity.this, "输入不能为空！", Toast.LENGTH_LONG).show();
                }
            }
        });
        /*************************** 按钮事件结束 ***************************/

    }

    /**
     * 获取组件
     */
    public void initWidget() {
        // Only the two buttons are bound here. The input fields and the label array are bound in
        // bindInputViews.
        backbutton = (Button) findViewById(R.id.back_btn);
        submitbutton = (Button) findViewById(R.id.button_submit);
    }

    /**
     * Binds the input fields and loads the label array.
     */
    public void bindInputViews() {
        spinnerView = (Spinner) findViewById(R.id.spinner);
        cardNumTextView = (VFCardNumberEditText) findViewById(R.id.et_card_number);
        nameTextView = (VFCheckEditText) findViewById(R.id.kv_name);
        cardIdTextView = (VFCheckEditText) findViewById(R.id.kv_id_card);
        phoneTextView = (VFCheckEditText) findViewById(R.id.kv_phone);
        arrString = getResources().getStringArray(R.array.vf_sdk_biz_type_array);
    }

    /**
     * 生成提交对象
     */
    public void generateInputDto() {
        // 对象数据对应
        cardInfoInputDto = new CardInfoInputDto();
        cardInfoInputDto.setAccountName(nameTextView.getText().toString());
        // Spaces are stripped from the ID and card number, e.g. "6222 0212 3456" becomes
        // "622202123456"; the name and phone are sent as typed.
        cardInfoInputDto.setCardCode(cardIdTextView.getText().toString().replace(" ", ""));
        cardInfoInputDto.setBizType(getCardTypeCode(spinnerView.getSelectedItem().toString()));
        cardInfoInputDto.setCardNo(cardNumTextView.getText().toString().replace(" ", ""));
        // The card type is always sent as "1", whatever was entered.
        cardInfoInputDto.setCardType("1");
        cardInfoInputDto.setPhoneNum(phoneTextView.getText().toString());
        cardInfoInputDto.setUderId(IApplication.getInstance().getDataManager().getUserInfo().getVeltezoId());
    }

    /**
     * 把选取项于编码相对应
     */
    public String getCardTypeCode(String typeDes) {
        // Falls back to "1001" when the label matches none of the first four entries; e.g. the
        // third label gives "1003". arrString must be loaded and hold as many entries as are
        // compared before a match.
        String code = "1001";

        if (typeDes.equals(arrString[0])) {
            code = "1001";
        } else if (typeDes.equals(arrString[1])) {
            code = "1002";
        } else if (typeDes.equals(arrString[2])) {
            code = "1003";
        } else if (typeDes.equals(arrString[3])) {
            code = "1004";
        }

        return code;
    }
}
