/*
 * Owns the single Camera used for scanning, kept in a static instance that init replaces and that
 * get and getInstance both return. The calls must come in this order: init, then openDriver (which
 * opens the camera, attaches the surface and picks a preview size), then startPreview, then
 * requestPreviewFrame once for each frame wanted. stopPreview and closeDriver undo these steps.
 * Frames come back through the shared PreviewCallback. On the decode thread, buildLuminanceSource
 * rotates portrait frames and crops them to getFramingRectInPreview, which maps the on-screen
 * square into frame coordinates.
 */
package com.veltezo.finance.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/关闭相机、预览、逐帧取预览数据，并给出屏幕上的扫描框。
 * 竖屏时预览帧（横向）先转成竖向再裁出扫描框部分交给解码。
 */
public final class CameraManager {

	/**
	 * Each init call replaces this instance, and get returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback;
	private final Point screenResolution;
	private Point cameraResolution;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The screen size is read only once, so later rotations do not change the framing
		// rectangles.
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		previewCallback = new PreviewCallback(this);
	}

	/**
	 * 用应用的 Context 建立相机管理器，扫码页每次创建时调用。
	 */
	public static void init(Context context) {
		cameraManager = new CameraManager(context);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/**
	 * 打开后置相机，预览显示到 holder，并设置预览尺寸。
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, which is
			// turned into an IOException here.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back-facing camera");
			}
			camera.setPreviewDisplay(holder);
			setParameters();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// previewing is reset here so that startPreview works again after the camera is
			// reopened.
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback and the handler means a frame that arrives late is
			// dropped instead of being sent for decoding.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览数据，交给 handler 的 message 消息（arg1/arg2 为帧宽高，obj 为数据）。
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// This callback is one-shot, so each request delivers at most one frame, and the
			// decode loop has to ask again after every failed frame.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	/**
	 * 屏幕中央的正方形扫描框（屏幕坐标），边长为屏幕短边的 3/4。
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			// For a 1080x1920 screen: side = 810, left = 135, top = 555, giving the rectangle
			// (135,555)-(945,1365).
			int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 扫描框在（已转成屏幕方向的）预览帧中的位置。
	 */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = new Rect(getFramingRect());
			// In portrait the frame is rotated before cropping, so its width is the camera height.
			// For a 1280x720 camera on a 1080x1920 screen: left = 135*720/1080 = 90, right = 630,
			// top = 555*1280/1920 = 370, bottom = 910. cameraResolution must already be set by
			// openDriver.
			int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
			rect.left = rect.left * previewWidth / screenResolution.x;
			rect.right = rect.right * previewWidth / screenResolution.x;
			rect.top = rect.top * previewHeight / screenResolution.y;
			rect.bottom = rect.bottom * previewHeight / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * 由一帧 NV21 预览数据得到扫描框内的亮度数据；竖屏时先把帧顺时针转 90 度。
	 */
	PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (isPortrait()) {
			// Only the first width*height bytes, the luminance plane, are copied. Source pixel
			// (x,y) lands in row x, column height-1-y. For example, with width 4 and height 2,
			// pixel (0,0) goes to index 1 and pixel (3,1) goes to index 6.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			// The width and height are swapped so that they describe the rotated frame handed to
			// the luminance source.
			int tmp = width;
			width = height;
			height = tmp;
		}
		Rect rect = getFramingRectInPreview();
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}

	private boolean isPortrait() {
		return screenResolution.y > screenResolution.x;
	}

	private void setParameters() {
		Camera.Parameters parameters = camera.getParameters();
		cameraResolution = findPreviewSize(parameters);
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(parameters);
		if (isPortrait()) {
			// This only turns what the surface shows. Preview frames still arrive in landscape
			// order, which is why buildLuminanceSource rotates them.
			camera.setDisplayOrientation(90);
		}
		// The cached preview rectangle is dropped so that it is worked out again from the newly
		// chosen camera resolution.
		framingRectInPreview = null;
	}

	/**
	 * 预览尺寸取与（横放的）屏幕最接近的一种。
	 */
	private Point findPreviewSize(Camera.Parameters parameters) {
		int screenLong = Math.max(screenResolution.x, screenResolution.y);
		int screenShort = Math.min(screenResolution.x, screenResolution.y);
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// The score is the summed distance from the screen's long and short sides. With a
				// 1920x1080 screen, a 1280x720 size scores 1000 and a 1920x1080 size scores 0. On
				// a tie the earlier size is kept, and when no list is given the current size is
				// used.
				int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}
}
