/*
 * Runs the barcode scanning screen. The camera preview starts once its surface exists, a
 * CaptureHandler drives decoding, and each decoded result arrives in handleDecode. The camera is
 * opened in onResume when the surface is already there, otherwise in surfaceCreated. onPause quits
 * the handler and closes the camera, so each resume builds a fresh handler. On a decode it beeps
 * and vibrates, then either returns the text to the caller or opens StockSearchActivity with the
 * code and the stock check it was given.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.database.db.StockCheck;

import qrcode.camera.CameraManager;
import qrcode.decoding.CaptureHandler;
import qrcode.decoding.InactivityTimer;
import qrcode.light.FlashlightController;

import java.io.IOException;
import java.util.Vector;

import scan.view.ViewfinderView;

// 扫码界面
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback{

	/**
	 * Created only after the camera opens, and set back to null in onPause, so getHandler returns
	 * null while no camera is running.
	 */
	private CaptureHandler handler;// 二维码信息处理接口
	/**
	 * Tells onResume whether it can open the camera at once or must wait for surfaceCreated.
	 */
	private boolean hasSurface;// 相机是否初始化
	private InactivityTimer inactivityTimer;// 闲置计时器
	private MediaPlayer mediaPlayer;// 播放器
	private boolean playBeep;// 是否播放声音
	private boolean vibrate;// 扫描完成时震动
	private ViewfinderView viewfinderView;// 扫描界面
	private Vector<BarcodeFormat> decodeFormats;// 支持扫码的格式
	private String characterSet;// 字符编码集
	private boolean flashOn = false;// 闪光灯
	private StockCheck stockCheck;
	/**
	 * Read from the "extra_is_search" argument. When true the decoded text goes back to the
	 * caller; otherwise the scan leads to StockSearchActivity.
	 */
	private boolean isSearch = false;// 扫码后，结果是否存放在intent；否则，直接跳转到下一个界面

	@Override
	public int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	public void setListeners() {

	}
	
	@Override
	public void readArguments(Bundle bundle){
		if(bundle!=null){
			// Only carried through to StockSearchActivity in handleDecode, and stays null if the
			// key is absent.
			stockCheck= (StockCheck) bundle.getSerializable("stock_check_bean");
			isSearch = bundle.getBoolean("extra_is_search");
		}
	}

	@Override
	public void widgetClick(View v) {

	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	public void lightSwitch(final View view) {
		// A new controller is built on each click, and the on/off state lives only in flashOn, so
		// flashOn must stay in step with the real light.
		FlashlightController flashLightControl = new FlashlightController();
		// Only the light_btn id toggles the light; any other view passed in is ignored.
		switch (view.getId()) {// 闪光灯
		case R.id.light_btn:
			if (!flashOn) {
				flashOn = true;
				flashLightControl.turnOn();
			} else {
				flashOn = false;
				flashLightControl.turnOff();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK with no data, so a caller cannot tell a back press from a completed
		// search scan by result code alone.
		setResult(RESULT_OK);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		this.onBackPressed();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and clearing the handler stops decoding before the camera is closed, and lets
		// initCamera build a new handler on the next resume.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.getInstance().close();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// Registers this activity for surface callbacks, so surfaceCreated opens the camera
			// later.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both are reset on every resume; these are the values the next CaptureHandler receives.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this session, while vibration
		// stays on regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second camera open if the callback fires while the surface is already
		// marked present.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surfaceCreated instead of using a surface
		// that is gone.
		hasSurface = false;

	}

	@Override
	public void initView(Bundle savedInstanceState, View contentView) {
		setTitleText("扫码");

		// Initialised here, before initCamera and onPause call getInstance.
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		TextView txtResult = (TextView) findViewById(R.id.txtResult);

		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

	}

	@Override
	public void loadData(Context context) {

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().open(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			// Only a runtime failure whose text contains the camera service connect error prompts
			// the user to grant camera permission; any other runtime failure is silent.
			if (e.toString().contains("Fail to connect to camera service")) {
				this.showToast("请开启相机权限");
			}
			return;
		}
		// Keeps an existing handler. A new one gets this activity plus the current formats and
		// character set.
		if (handler == null) {
			handler = new CaptureHandler(CaptureActivity.this, decodeFormats,
					characterSet);
		}
	}

	// 初始化铃声
	private void initBeepSound() {
		// The player is built once, and only when beeping is allowed; later resumes reuse it.
		if (playBeep && mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10F, 0.10F);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Dropping the player on a load failure makes playBeepAndVibrate skip the sound
				// but still vibrate.
				mediaPlayer = null;
			}
		}
	}

	// 播放铃声和震动效果
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	// 完成扫码后，调用此方法将信息返回到主界面
	public void handleDecode(final Result result, Bitmap barcode) {
		// Reports activity to the inactivity timer before the result is handled.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		if (isSearch) {
			Intent intent = new Intent();
			// The decoded text is returned under "extra_qrcode" with RESULT_OK.
			intent.putExtra("extra_qrcode", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		}else{
			Bundle extras = new Bundle();
			// The next screen receives the same stock check under "stock_check_bean" and the
			// scanned text under "code".
			extras.putSerializable("stock_check_bean", stockCheck);
			extras.putString("code", result.getText().toString());
			openActivity(StockSearchActivity.class, extras);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play so the next start plays the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

}
