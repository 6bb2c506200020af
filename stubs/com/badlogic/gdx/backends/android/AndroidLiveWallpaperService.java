package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.f;

/**
 * Plain stand-in for libGDX's live wallpaper backend: its engine runs the one listener that the
 * subclass hands to initialize() through the surface's life, and runs frames on the main looper
 * while the wallpaper is shown. It renders nothing itself.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {

	/** About one display refresh. */
	static final long FRAME_MILLIS = 16;

	/** The listener that initialize() was handed. */
	public b_2 listener;

	/** The subclass calls initialize() here. */
	public abstract void onCreateApplication();

	public void initialize(b_2 listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		f.e = getAssets();
		onCreateApplication();
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean created = false;
		private boolean visible = false;
		private long lastFrameNanos;

		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				long now = System.nanoTime();
				f.b.delta = (now - lastFrameNanos) / 1e9f;
				lastFrameNanos = now;
				listener.c();
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			if (!created) {
				created = true;
				listener.a();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			f.b.width = width;
			f.b.height = height;
			listener.b(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible == this.visible) return;
			this.visible = visible;
			if (visible) {
				if (listener instanceof s) ((s) listener).a(isPreview());
				listener.e();
				lastFrameNanos = System.nanoTime();
				handler.post(frame);
			} else {
				handler.removeCallbacks(frame);
				listener.d();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			if (listener instanceof s)
				((s) listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public android.os.Bundle onCommand(String action, int x, int y, int z, android.os.Bundle extras,
				boolean resultRequested) {
			if (android.app.WallpaperManager.COMMAND_DROP.equals(action) && listener instanceof s) ((s) listener).a(x, y);
			return null;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			com.badlogic.gdx.d.a processor = f.d.processor;
			if (processor == null) return;
			float x = event.getX();
			float y = event.getY();
			int pointer = event.getPointerId(event.getActionIndex());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				processor.touchDown(x, y, pointer, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				processor.touchDragged(x, y, pointer);
				break;
			case MotionEvent.ACTION_UP:
				processor.touchUp(x, y, pointer, 0);
				break;
			default:
				break;
			}
		}

		@Override
		public void onDestroy() {
			onVisibilityChanged(false);
			listener.f();
			super.onDestroy();
		}
	}
}
