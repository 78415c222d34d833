/*
 * Runs a shake-to-win screen. A rotate animation plays with an optional shake sound, and when it
 * ends the activity sends a shake request with the user id, token and activeCode extra. The answer
 * arrives in onShakeResult, which fills one reused dialog view according to the numeric status,
 * plays a result sound and shows the dialog; a failed request only shows a toast. SoundPool and
 * its sample map are built in onCreate and released in onDestroy. The accelerometer listener is
 * registered on each resume and removed on stop.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.net.http.request.NetworkException;
import com.veltezo.finance.net.http.request.ShakeResultListener;
import com.veltezo.finance.net.http.entity.res.ShakeResultInfo;

import java.util.HashMap;
import java.util.Random;

/**
 * 摇红包
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, ShakeResultListener {

    ImageView shakeImage;

    Animation shakeAnimation;
    
    private SensorManager sensorManager;
    
    private com.veltezo.finance.net.http.request.ShakeRequest shakeRequest;

    private String token;
    
    private String uid;
    
    private Button actionButton;

    private View dialogView;

    private ImageView statusIcon;

    TextView statusText;

    /**
     * Checked before each sound is played; starts as true.
     */
    boolean soundEnabled = true;

    private String redPaperUrl;
    
    private String[] randomTexts;

    Vibrator vibrator;
    
    private SoundPool soundPool;
    
    /**
     * Maps this class's sound numbers 1, 2 and 3 to the SoundPool sample ids of the shake, wrong
     * and success clips.
     */
    private HashMap<Integer, Integer> soundMap;

    boolean animating = false;

    boolean requesting = false;
    
    /**
     * Stream of the shake sound started in onAnimationStart; paused when a result arrives.
     */
    private int streamId;

    com.veltezo.finance.view.ShakeResultDialog resultDialog;

    Handler handler = new ShakeHandler(this);
    ShakeCountDownTimer countDownTimer;

    private SensorEventListener sensorListener = new ShakeSensorListener(this);
    

    @Override
    public void initView(Bundle paramBundle) {
        setContentView(R.layout.activity_shake);

        ((TextView) findViewById(R.id.central_text)).setText(R.string.my_hongbao_shake);
        findViewById(R.id.btn_content_top_back).setOnClickListener(this);

        shakeImage = (ImageView) findViewById(R.id.iv_shake);
        
        findViewById(R.id.btn_shake).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.cb_sound)).setOnCheckedChangeListener(new SoundSwitchListener(this));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_rotate_center);
        shakeAnimation.setAnimationListener(this);
        
        shakeRequest = new com.veltezo.finance.net.http.request.ShakeRequest(this);
        // Assumes a logged-in user: getUserInfo() must be non-null here.
        token = IApplication.getInstance().getUserManager().getUserInfo().getToken();
        uid = IApplication.getInstance().getUserManager().getUserInfo().getUid();
        
        // Inflated once; every result rewrites its icon, text and button, then shows the same view
        // again.
        dialogView = getLayoutInflater().inflate(R.layout.shake_result_dialog, null);
        statusIcon = (ImageView) dialogView.findViewById(R.id.iv_shake_status_icon);
        statusText = (TextView) dialogView.findViewById(R.id.tv_shake_status);
        dialogView.findViewById(R.id.btn_shake_result_cancel).setOnClickListener(this);
        actionButton = (Button) dialogView.findViewById(R.id.btn_shake_result_action);
        actionButton.setOnClickListener(this);
       
        resultDialog = new com.veltezo.finance.view.ShakeResultDialog(getContext());
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setOnCancelListener(new ShakeDialogCancelListener(this));
        randomTexts = getResources().getStringArray(R.array.shake_random_texts);
        // A URL cached under the fixed key wins; the built-in address is used only when none is
        // cached.
        redPaperUrl = ActivityCacheStore.getString(ShakeActivity.this.getPackageName(), "shake_hongbao_key");
		if (TextUtils.isEmpty(redPaperUrl))
		{
			redPaperUrl = "http://m.finance.example/msite/mybind/myredpaper";
		}
    }

	/**
	 * status must be a decimal integer string, since Integer.parseInt throws otherwise. Only
	 * statuses 4 and 6 show the action button. A status outside 1 to 6 changes nothing in the
	 * view, so the dialog repeats what the previous result left. Status 1 sets no text here; it
	 * starts a ShakeCountDownTimer with response.countDown and a 1000 ms tick.
	 */
	@Override
	public void onShakeResult(ShakeResultInfo response, Throwable error)
    {
        dismissProgressDialog();

        if (response != null)
        {
            int status = Integer.parseInt(response.status);

            switch (status)
            {
                case 3:
                	actionButton.setVisibility(View.GONE);
                    statusIcon.setBackgroundResource(R.drawable.well_over_due);
                    statusText.setText(R.string.shake_overdue);
                    break;
                case 2:
                	actionButton.setVisibility(View.GONE);
                    statusIcon.setBackgroundResource(R.drawable.well_other);
                    statusText.setText(R.string.shake_first);
                    break;
                case 5:
                    actionButton.setVisibility(View.GONE);
                    statusIcon.setBackgroundResource(R.drawable.well_token_invalid);
                    // nextInt(7) picks an index from 0 to 6, so the string array must hold at
                    // least seven entries.
                    statusText.setText(CommonUtils.colorText(getString(R.string.shake_random) + randomTexts[new Random().nextInt(7)], 0xfffd7700, 14*density));
                    break;
                case 6:
                    actionButton.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(R.drawable.well_over_due);
                    statusText.setText(R.string.shake_invalid_hongbao);
                    break;
                case 1:
                	actionButton.setVisibility(View.GONE);
                    statusIcon.setBackgroundResource(R.drawable.well_other);
                    countDownTimer = new ShakeCountDownTimer(this,response.countDown,1000);
                    countDownTimer.start();
                    break;
                case 4:
                	actionButton.setVisibility(View.VISIBLE);
                    String fullText = getString(R.string.shake_success, response.amount);
                    // response.amount must be non-null, because its toString() supplies the part
                    // to highlight.
                    statusText.setText(CommonUtils.highlightText(fullText, response.amount.toString(), 0xfff42225, 16*this.density, 0xffff0000, 22*density, 0xfffd7700, 12*this.density));
                    break;
                default:
                    break;
            }
            if (soundEnabled)
            {
                // Stops the shake sound, then plays sample 3 for status 4 and sample 2 otherwise;
                // a SoundPool loop value of 1 plays the clip twice.
                soundPool.pause(streamId);
                playSound((status == 4 ? 3 : 2), 1);
            }
            // Shown for every parsed response, including unknown statuses.
            resultDialog.showContent(dialogView);
        }
        else
        {
        	// Only this failure path clears requesting. A null error is not a NetworkException, so
        	// it gets the server-error toast.
        	requesting = false;
        	if (error instanceof NetworkException)
        	{
        		showToast(R.string.netstatus_bad);
        	}
        	else
        	{
        		showToast(R.string.server_error);
        	}
        }
    }

	 /**
	  * Allows up to 5 streams at once on the music stream. load returns an id at once while
	  * decoding continues in the background, so a play call right after start-up may be silent.
	  */
	 public void loadSounds() {
	        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	        soundMap = new HashMap<Integer, Integer>();
	        soundMap.put(1, soundPool.load(this, R.raw.shake,1));
	        soundMap.put(2, soundPool.load(this, R.raw.wrong,1));
	        soundMap.put(3, soundPool.load(this, R.raw.success,1));
	 }

    /**
     * Scales playback by the music volume; for example, level 6 of 15 gives 0.4 on both channels.
     * sound must be 1, 2 or 3, because any other key unboxes null and throws. Returns the
     * SoundPool stream id, which is 0 if playback did not start.
     */
    public int playSound(int sound, int loop) {
        AudioManager mgr = (AudioManager)this.getSystemService(this.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        return soundPool.play(soundMap.get(sound), volume, volume, 1, loop, 1f);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
        String code = "";
        try
        {
            // getStringExtra returns null when the extra is missing, so code can become null
            // rather than the empty default.
            code = this.getIntent().getStringExtra("activeCode");
        }
        catch (Exception e)
        {
            LogUtils.e("","getIntent() Exception");
        }
        shakeRequest.requestShake(uid, token,code);
        // The request goes out before the dialog appears; onShakeResult dismisses it.
        showProgressDialog();
        requesting = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Keeps the stream id so onShakeResult can pause this sound.
        animating = true;
        if (soundEnabled)
        {
            streamId = playSound(1, 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The shake button and the dialog's action button both open redPaperUrl.
            case R.id.btn_shake:
            case R.id.btn_shake_result_action:
                CommonUtils.openUrl((Context) ShakeActivity.this,redPaperUrl);
                break;
            case R.id.btn_shake_result_cancel:
                // Cancelling hands the closed dialog to the cancel listener set in initView.
                resultDialog.cancel();
                break;
            case R.id.btn_content_top_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; loadSounds must have run before any playSound call, since
        // playSound uses soundPool and soundMap.
        loadSounds();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (sensorManager != null) {
            // Registered on every resume and removed only in onStop, so the listener stays
            // registered while the activity is paused but still visible.
            sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            // Released after super.onDestroy; the null check covers an activity destroyed before
            // loadSounds ran.
            soundPool.release();
        }
    }
}
