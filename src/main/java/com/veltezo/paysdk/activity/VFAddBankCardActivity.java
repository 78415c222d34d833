/*
 * Screen for entering a bank card number. Next removes spaces and accepts 16 to 19 characters. It
 * then forwards the number and the incoming "flag" extra to VFBankCardInfoActivity and closes
 * itself. The on-screen back action and the back key both open a prompt dialog instead of leaving.
 */
package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.utils.Utils;

/**
 * 添加银行卡
 */
public class VFAddBankCardActivity extends EngineActivity {
	
	private final static int MAXIMUM_CREDIT_CARD_LENGTH = 19;
    private final static int MINIMUM_CREDIT_CARD_LENGTH = 16;
    
    /**
     * -银行卡号
     */
    private EditText etCardNumberl;//-银行卡号
    
    /**
     * -操作标志
     */
    private String flag = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The layout must be set before super.onCreate, because the base onCreate calls
	    // initWidget, which looks up views in it.
	    setContentView(R.layout.vf_sdk_activity_add_bank_card);
	    // The flag is not used here; it is only passed on to the next screen.
	    flag = getIntent().getExtras().getString("flag");
	    super.onCreate(savedInstanceState);
	}
	@Override
	public void initWidget() {
	    etCardNumberl = (EditText)findViewById(R.id.et_card_number);
	}
	public void ActionBack(View v){
	    Utils.showPromptDialog(this);
	}
	public void ActionNext(View v){
	    // Spaces anywhere in the input are removed before the checks. For example, "1234 5678 9012
	    // 345" becomes 15 characters and is rejected.
	    String cardNumber = etCardNumberl.getText().toString().trim().replace(" ", "");
        if(TextUtils.isEmpty(cardNumber)){
            showShortToast("请输入银行卡号!");
        }else if(cardNumber.length()<MINIMUM_CREDIT_CARD_LENGTH || cardNumber.length()>MAXIMUM_CREDIT_CARD_LENGTH){
            showShortToast("请输入正确的银行卡号!");
        }else{
            startIntent(cardNumber);
        }
	}
	/**
     * 跳转银行卡信息页面
     * @param cardNumber 银行卡号
     */
    private void startIntent(String cardNumber) {
        Intent intent = new Intent(this,VFBankCardInfoActivity.class);
        intent.putExtra("cardNo", cardNumber);
        intent.putExtra("flag", flag);
        startActivity(intent);
        overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
        // Finishing removes this screen from the back stack, so going back from the card info
        // screen skips it.
        finish();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The prompt is shown for the back key, which is consumed here; other keys go to super.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        Utils.showPromptDialog(this);
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
