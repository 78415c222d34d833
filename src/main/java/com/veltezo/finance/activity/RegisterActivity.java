/*
 * Runs a phone sign-up screen. On start it asks UserProcessor for a session, then loads an image
 * code. The user can then request an SMS code and submit the phone number, password and both
 * codes. Every request goes through UserProcessor, whose replies come back as messages on mHandler
 * and are routed to onHandleMessage. That method stores sessionId, shows the image, shows toasts
 * or returns a result. Each request carries sessionId, so the session reply has to arrive before
 * the others are useful.
 */
package com.veltezo.finance.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Created with the activity and handed to UserProcessor in init, so every reply from the
     * processor lands here on the thread that created the activity.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Holds the activity only through a WeakReference. If the activity has already been collected
     * when a reply arrives, the message is dropped instead of being delivered.
     */
    static class MyHandler extends Handler {

        WeakReference<RegisterActivity> mActivity;

        MyHandler(RegisterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            RegisterActivity activity = mActivity.get();
            if (activity != null) {
                activity.onHandleMessage(msg);
            }
        }
    }


    private UserProcessor processor;
    /**
     * Set only by the MSG_GET_SESSION reply and passed unchanged to every later request. It stays
     * null until that reply arrives.
     */
    private String sessionId;
    private EditText editPhone;
    private View btnSubmit;
    private EditText editImageVerifyCode;
    private ImageView imgVerifyImage;
    private View btnGetSmsCode;
    private EditText editSmsVerifyCode;
    private EditText editPwd;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_register);
        processor = new UserProcessor(mHandler);
        editPhone = (EditText)findViewById(R.id.edit_phone_num);
        editImageVerifyCode = (EditText)findViewById(R.id.edit_img_verify_code);
        editSmsVerifyCode = (EditText)findViewById(R.id.edit_sms_verify_code);
        editPwd = (EditText)findViewById(R.id.edit_pwd);
        imgVerifyImage = (ImageView)findViewById(R.id.img_image_verify);
        // Tapping the image requests a new image code for the current session. The new picture
        // arrives later as MSG_GET_IMAGE_VERIFYCODE.
        imgVerifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processor.getImageVerifyCode(sessionId);
            }
        });
        btnGetSmsCode = findViewById(R.id.btn_get_sms_code);
        btnGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An SMS code needs both the phone number and the image code. If either field is
                // empty, an alert is shown and nothing is sent.
                if(TextUtils.isEmpty(editPhone.getText().toString()) || TextUtils.isEmpty(editImageVerifyCode.getText().toString())){
                    new AlertDialog.Builder(RegisterActivity.this).setMessage("请先输入手机号码和图形验证码").setNeutralButton("确定",null).show();
                }else {
                    // Argument order is session, image code, then phone number.
                    processor.getSmsVerifyCode(sessionId,editImageVerifyCode.getText().toString(),editPhone.getText().toString());
                }
            }
        });
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must be non-empty. Otherwise the click does nothing and gives no
                // message.
                if(!TextUtils.isEmpty(editPhone.getText())
                        && !TextUtils.isEmpty(editImageVerifyCode.getText())
                        && !TextUtils.isEmpty(editSmsVerifyCode.getText())
                        && !TextUtils.isEmpty(editPwd.getText())){
                    // Argument order is session, phone, password, image code, then SMS code, which
                    // differs from the SMS request above.
                    processor.register(sessionId, editPhone.getText().toString(), editPwd.getText().toString(),editImageVerifyCode.getText().toString(), editSmsVerifyCode.getText().toString());
                }
            }
        });
        // Starts the chain: the session reply (MSG_GET_SESSION) stores sessionId and then asks for the first
        // image code. Until that reply arrives, the click handlers pass a null sessionId.
        processor.getSession();
    }

    // Messages posted by UserProcessor: the session id, the image code file, the registration and the SMS code result
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case HandlerMsg.MSG_GET_SESSION:
                // Stores the session, then chains straight into the first image code request that
                // uses it.
                sessionId = msg.obj.toString();
                processor.getImageVerifyCode(sessionId);
                break;
            case HandlerMsg.MSG_GET_IMAGE_VERIFYCODE:
                 // msg.obj is treated as a file path. If the file cannot be decoded into a bitmap,
                 // the previous image stays in place.
                 Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString());
                if(bitmap!=null){
                    imgVerifyImage.setImageBitmap(bitmap);
                }


                break;
            case HandlerMsg.MSG_REGISTER:{
                // Nothing is read from msg here: receiving MSG_REGISTER alone sends the typed
                // phone number and password back to the caller under "phoneNum" and "pwd", then
                // closes the screen.
                Intent intent = new Intent();
                intent.putExtra("phoneNum",editPhone.getText().toString());
                intent.putExtra("pwd",editPwd.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            }
            case HandlerMsg.MSG_GET_SMS_VERIFYCODE:
                JSONObject json = (JSONObject)msg.obj;
                try {
                    // msg.obj must be a JSONObject with a boolean "success". On failure its "msg"
                    // text is shown. A missing key only prints a stack trace, and no toast
                    // appears.
                    if(!json.getBoolean("success")){
                        Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this,"验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                break;
        }

    }
}
