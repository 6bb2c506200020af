/*
 * Unlike libGDX's backend, which renders on a GL thread, this engine calls render() from
 * main-looper callbacks every 16 ms while visible, so Robolectric tests run frames by idling the
 * looper.
 */
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Plain stand-in for libGDX's live wallpaper backend: its engine runs the one listener that the
 * subclass hands to initialize() through the surface's life, and runs frames on the main looper
 * while the wallpaper is shown. It renders nothing itself.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {

	/** About one display refresh. */
	static final long FRAME_MILLIS = 16;

	/** The listener that initialize() was handed. */
	public ApplicationListener listener;

	/** The subclass calls initialize() here. */
	public abstract void onCreateApplication();

	public void initialize(ApplicationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Gdx.files = getAssets();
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
				Gdx.graphics.delta = (now - lastFrameNanos) / 1e9f;
				lastFrameNanos = now;
				listener.render();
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
				listener.create();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Gdx.graphics.width = width;
			Gdx.graphics.height = height;
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible == this.visible) return;
			this.visible = visible;
			if (visible) {
				if (listener instanceof AndroidWallpaperListener)
					((AndroidWallpaperListener) listener).previewStateChange(isPreview());
				listener.resume();
				lastFrameNanos = System.nanoTime();
				handler.post(frame);
			} else {
				handler.removeCallbacks(frame);
				listener.pause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			if (listener instanceof AndroidWallpaperListener)
				((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public android.os.Bundle onCommand(String action, int x, int y, int z, android.os.Bundle extras,
				boolean resultRequested) {
			if (android.app.WallpaperManager.COMMAND_DROP.equals(action) && listener instanceof AndroidWallpaperListener)
				((AndroidWallpaperListener) listener).iconDropped(x, y);
			return null;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			GestureDetector processor = Gdx.input.processor;
			if (processor == null) return;
			float x = event.getX();
			float y = event.getY();
			int pointer = event.getPointerId(event.getActionIndex());
			// Only down, move and up of the action's pointer reach the processor here; other
			// actions, such as a second pointer going down, are dropped, where libGDX also passes
			// multi-touch on.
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
			listener.dispose();
			super.onDestroy();
		}
	}
}
