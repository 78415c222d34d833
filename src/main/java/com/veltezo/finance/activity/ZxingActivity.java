/*
 * Scans QR codes with the camera and opens the payment start screen with the orderId found in the
 * scanned text. onCreate sets up CameraManager and the viewfinder. onResume opens the camera at
 * once if the preview surface exists, or else waits for surfaceCreated. initCamera opens the
 * driver and creates the CaptureActivityHandler, and onPause quits that handler and closes the
 * driver, so the camera is held only between resume and pause. handleDecode takes a decoded
 * Result, beeps and vibrates, extracts the order id and starts TNPaySdkStartActivity.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.zxing.CameraManager;
import com.veltezo.finance.zxing.CaptureActivityHandler;
import com.veltezo.finance.zxing.InactivityTimer;
import com.veltezo.finance.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描识别
 * 
 */
public class ZxingActivity extends BaseActivity implements SurfaceHolder.Callback {
    
    private final String tag = "ZxingActivity";
    
    private final String orderIdKey = "orderId";
    
    private CaptureActivityHandler captureHandler;
    
    private ViewfinderView viewfinderView;
    
    /**
     * Records whether the preview surface currently exists. onResume uses it to choose between
     * opening the camera now and waiting for surfaceCreated.
     */
    private boolean hasSurface;
    
    /**
     * Only ever assigned null in this file, so the handler receives null formats and a null
     * character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    
    private String characterSet;
    
    private InactivityTimer inactivityTimer;
    
    private MediaPlayer mediaPlayer;
    
    private boolean playBeep;
    
    private boolean vibrate;
    
    @Override
    public void initData(Bundle savedInstanceState) {
    }
    
    /**
     * Handler scan result
     * 
     * @param rawResult
     * @param barcode
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = rawResult.getText();
        LogUtils.d(tag, "resultString =" + resultString);
        String orderId = null;
        if (!StringUtil.isNullOrEmpty(resultString)) {
            // A result whose query contains orderId=42 yields "42". Text without such a parameter
            // yields null.
            Uri uri = Uri.parse(resultString);
            // 非层级结构的uri无法读取查询参数
            if (uri.isHierarchical()) {
                orderId = uri.getQueryParameter(orderIdKey);
            }
            LogUtils.d(tag, "handleResult =" + orderId);
        }
        
        Intent intent = new Intent(this, TNPaySdkStartActivity.class);
        // A missing order id is passed as an empty string, so the next screen always receives a
        // non-null extra.
        intent.putExtra("order_id", StringUtil.isNullOrEmpty(orderId) ? "" : orderId);
        startActivity(intent);
    }
    
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }
    
    public Handler getHandler() {
        return captureHandler;
    }
    
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }
    
    /**
     * An IOException or RuntimeException from openDriver returns without creating a handler, so
     * nothing is decoded until the next resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // onPause nulls the handler, so each resume that opens the camera creates exactly one new
        // handler.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_zxing);
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        
        ((Button) findViewById(R.id.img_home)).setOnClickListener(new BackClickListener3(this));
        
        // Starts false, so the first onResume registers the surface callback instead of opening
        // the camera directly.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }
    
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    
    /**
     * on Pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops viewfinder redraws before the camera closes. onResume turns them back on.
        viewfinderView.setShouldReDraw(false);
        if (captureHandler != null) {
            // The handler is stopped before closeDriver, so decoding ends before the camera is
            // released.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }
    
    /**
     * on resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewfinderView.setShouldReDraw(true);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
        
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android versions.
            // Newer versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is played only when the ringer mode is normal. Silent and vibrate modes disable
        // it.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        // The page-view event is sent once while the inherited flag is set, not on every resume.
        if (shouldTrackPageView) {
            shouldTrackPageView = false;
            StatisticsManager.getInstance().onEvent(this, "pv_tnjr_app_saoyisao", "source", "钱包页");
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
        
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated instead of opening the camera on a
        // missing surface.
        hasSurface = false;
        
    }
    
    private void initBeepSound() {
        // The player is built once and reused across resumes. If preparation throws IOException,
        // mediaPlayer stays null and playBeepAndVibrate skips the sound.
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.sdk_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays the beep at 10% volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }
    
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms on each decoded result.
            vibrator.vibrate(200);
        }
    }
    
    /**
     * Assigned at field initialization, before onCreate runs, so initBeepSound can attach it to
     * the player.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
    
}
