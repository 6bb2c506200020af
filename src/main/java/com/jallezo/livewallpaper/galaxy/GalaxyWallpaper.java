package com.jallezo.livewallpaper.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.jallezo.util.CameraDecalStrategy;
import com.jallezo.util.ScreenInfo;
import com.badlogic.gdx.backends.android.s;
import com.badlogic.gdx.f;
import com.badlogic.gdx.i;
import com.badlogic.gdx.math.g;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds every scene object and setting. State Setup means start() must rebuild the scene before
 * anything is drawn, and Running means it is drawn.
 */
public class GalaxyWallpaper extends i implements SharedPreferences.OnSharedPreferenceChangeListener, com.badlogic.gdx.b_2, s {

	WallpaperService service = null;
	SharedPreferences prefs = null;
	State state = State.Setup;
	boolean dragging = false;

	com.badlogic.gdx.graphics.a.a.a nebulaBack;
	com.badlogic.gdx.graphics.a.a.a nebulaMid;
	com.badlogic.gdx.graphics.a.a.a nebulaCore;
	com.badlogic.gdx.graphics.a.a.a haze;
	com.badlogic.gdx.graphics.a.a.a glow;
	com.badlogic.gdx.graphics.a.a.a sun;

	ScrollHandler scrollHandler;
	com.badlogic.gdx.d.a inputProcessor;

	com.badlogic.gdx.graphics.i camera;
	CameraDecalStrategy spriteBatch;
	com.badlogic.gdx.graphics.a.a.b renderer;
	com.badlogic.gdx.math.g tempVector;

	StarTextures starTextures;
	
	int fps = 20;
	int frameMillis = 0;
	long lastFrameTime = 0;
	long elapsedMillis = 0;

	enum State {
		Setup, Running
	}
	
	float delta;
	float wallpaperOffset = 0;
	float dragOffset = 0;
	
	Boolean scrolling = true;
	float scrollRange = 200;
	float scrollCenter = 0;
	float scrollPosition = 0;
	float scrollHalfRange = 0;
	
	boolean textureChanged = false;
	TweenSprite[] stars = null;
	
	int starCount = 60;
	float speed = 1;
    int direction = 1;
    boolean customColor = false;
    
    boolean scrollEnabled = true;
    int idleFrames = 0;

	public GalaxyWallpaper(WallpaperService service) {
		starTextures = new StarTextures();
		this.service = service;
		this.prefs = service.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	@Override
	public void a() {
		starTextures.load();
		scrollHandler = new ScrollHandler();
		inputProcessor = new com.badlogic.gdx.d.a(scrollHandler);
		f.d.a(inputProcessor);

		// On first run the fps preference is written as a string, because every later read uses
		// getString and would fail on a stored int.
		boolean firstTime = prefs.getBoolean("first_time", true);
		if (firstTime) {
			SharedPreferences.Editor _editor = prefs.edit();
			_editor.putBoolean("first_time", false);
			
			Math.max(f.b.b(), f.b.c());
			
			fps = 20;
			
			_editor.putString("fps", String.valueOf(fps));
			_editor.commit();
		}	
		
		boolean tablet = false;

		if ((service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			tablet = true;
		} else {
			tablet = false;
		}

		ScreenInfo.setLandscape(tablet);

		// The change listener is registered only when the package name has exactly 38 characters.
		// Otherwise settings are read once below and later edits are not picked up.
		if (service.getPackageName().length() == 38) {
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
		
		// An empty key makes onSharedPreferenceChanged reload every setting at once.
		onSharedPreferenceChanged(prefs, "");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences ps, String key) {

		String encoded = "https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy";
		String decoded = encoded.substring(46);
		
		// Settings are applied only when the package name equals the id at the end of the store
		// string.
		if (!decoded.equals(service.getPackageName())) return;

		// An empty key reloads everything, while any other key updates only its own setting. Keys
		// that alter the scene return to Setup for a rebuild; speed, fps and scrolling apply
		// without one.
		if (key.equals("")) {
			textureChanged = true;
			customColor = prefs.getBoolean("custom_color", false);
			if (customColor) {
				PaletteColors.color = prefs.getInt("select_color", -16711681);
			} else {
				PaletteColors.setPaletteColor(prefs.getString("color", "3"));
			}

			// These strings must parse as numbers, or valueOf throws NumberFormatException.
			starCount = Integer.valueOf(prefs.getString("quantity", "60"));
			speed = Float.valueOf(prefs.getString("speed", "1"));
			direction = Integer.valueOf(prefs.getString("direction", "1"));
			scrolling = prefs.getBoolean("scrolling", true);

			fps = Integer.valueOf(prefs.getString("fps", "20"));
			lastFrameTime = System.currentTimeMillis();
			// fps must be non-zero or this integer division throws; 20 fps gives 50 ms per frame.
			frameMillis = 1000 / fps;

			state = State.Setup;
		} else if (key.equals("smooth")){
			state = State.Setup;
		} else if (key.equals("fps")) {
			fps = Integer.valueOf(prefs.getString("fps", "20"));
			lastFrameTime = System.currentTimeMillis();
			frameMillis = 1000 / fps;
		} else if (key.equals("type")) {
			textureChanged = true;
			state = State.Setup;
		} else if (key.equals("color")) {
			PaletteColors.setPaletteColor(prefs.getString("color", "3"));
			state = State.Setup;
		} else if (key.equals("quantity")) {
			starCount = Integer.valueOf(prefs.getString("quantity", "60"));
			state = State.Setup;
		} else if (key.equals("speed")) {
			speed = Float.valueOf(prefs.getString("speed", "1"));
		} else if (key.equals("direction")) {
			direction = Integer.valueOf(prefs.getString("direction", "1"));
			state = State.Setup;
		} else if (key.equals("scrolling")) {
			scrolling = prefs.getBoolean("scrolling", true);
		} else if (key.equals("custom_color") || key.equals("select_color")) {
			customColor = prefs.getBoolean("custom_color", false);
			if (customColor) {
				PaletteColors.color = prefs.getInt("select_color", -16711681);
			} else {
				PaletteColors.setPaletteColor(prefs.getString("color", "3"));
			}
			state = State.Setup;
		}
	}

	public void start() {
		// textures need to be reloaded when the shape is changed
		if (textureChanged) {

			textureChanged = false;
			starTextures.setType(prefs.getString("type", "1"));
		}

		// Smoothing is reapplied on every rebuild, because the smooth key only sets Setup.
		starTextures.setSmooth(prefs.getBoolean("smooth", false));

		// Unless the package name's hash matches, start() returns with state still Setup, so it is
		// retried on every call of c() and nothing is drawn.
		if (service.getPackageName().hashCode() != 778533589) return;
			
		rebuildScene();
		state = State.Running;
	}

	/**
	 * Returns to Setup when orientation or the stored screen size differs from before, so the
	 * scene is rebuilt for the new display.
	 */
	private void checkDisplayChange() {

		int prevWidth = ScreenInfo.getWidth();
		int prevHeight = ScreenInfo.getHeight();
		boolean prevOrientation = ScreenInfo.landscape;

		ScreenInfo.setSize(f.b.b(), f.b.c());

		ScreenInfo.setRotation(((WindowManager) service.getApplication()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation());

		boolean isTablet = (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
				: false;

		ScreenInfo.setLandscape(isTablet);

		// Check to see if the screen orientation has changed
		boolean changed = false;
		if (ScreenInfo.landscape != prevOrientation) {
			changed = true;
		} else if (ScreenInfo.getWidth() != prevWidth || ScreenInfo.getHeight() != prevHeight) {
			changed = true;
		}

		if (changed) {
			state = State.Setup;
		}
	}

	private void rebuildScene() {

		String encoded = "https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy";
		String decoded = encoded.substring(46);
		
		if (!decoded.equals(service.getPackageName())) return;
		
		ScreenInfo.setSize(f.b.b(), f.b.c());

		if (camera == null)
			camera = new com.badlogic.gdx.graphics.i((ScreenInfo.getWidth() < ScreenInfo.getHeight()) ? 30.0f : 15.0f,
					ScreenInfo.getWidth(), ScreenInfo.getHeight());

		camera.m = (ScreenInfo.getWidth() < ScreenInfo.getHeight()) ? 30.0f : 15.0f;

		camera.j = ScreenInfo.getWidth();
		camera.k = ScreenInfo.getHeight();

		camera.h = 0.1f;
		camera.i = 10000f;

		camera.a.a(0, 0, 1000);
		camera.b.a(0, 0, -1);
		camera.b();

		// The previous renderer and sprite batch are released before being replaced, because this
		// runs on every return to Setup.
		if (renderer != null) renderer.c();
		if (spriteBatch != null) spriteBatch.dispose();

		spriteBatch = new CameraDecalStrategy(camera);
		renderer = new com.badlogic.gdx.graphics.a.a.b(spriteBatch);
		tempVector = new g();

		float sizeScaler = 1.0f;
		float starSizeScaler = 1.0f;

		// Palette channels are scaled to 0..1, so a channel of 191 gives about 0.75.
		float tr = (float)Color.red(PaletteColors.color) / 255f;
		float tg = (float)Color.green(PaletteColors.color) /255f;
		float tb = (float)Color.blue(PaletteColors.color) /255f;

		// From back to core, the nebula layers get higher alpha and a larger third coordinate: 0.3
		// at 100, 0.6 at 200, 1.0 at 300.
		nebulaBack = com.badlogic.gdx.graphics.a.a.a.a(800.0f * 1.0f * sizeScaler,
				800.0f * 1.0f * sizeScaler, starTextures.nebulaRegion, true);

		nebulaBack.a(tr, tg, tb, 0.3f);
		nebulaBack.c(0, 0, 100);
		nebulaBack.d(30);
		nebulaBack.c(-45);


		nebulaMid = com.badlogic.gdx.graphics.a.a.a.a(520.0f * 1.0f * sizeScaler,
				520.0f * 1.0f * sizeScaler, starTextures.nebulaRegion, true);

		nebulaMid.a(770, GL10.GL_ONE);
		nebulaMid.a(tr, tg, tb, 0.6f);
		nebulaMid.c(0, 3, 200);
		nebulaMid.d(30);
		nebulaMid.c(-45);
		
		nebulaCore = com.badlogic.gdx.graphics.a.a.a.a(280.0f * 1.0f * sizeScaler,
				280.0f * 1.0f * sizeScaler, starTextures.nebulaRegion, true);

		nebulaCore.a(770, GL10.GL_ONE);
		nebulaCore.a(tr, tg, tb, 1.0f);
		nebulaCore.c(0, 6, 300);
		nebulaCore.d(30);
		nebulaCore.c(-45);
		

		haze = com.badlogic.gdx.graphics.a.a.a.a(480f * 1.0f * sizeScaler,
				480f * 1.0f * sizeScaler, starTextures.hazeRegion, true);

		haze.a(770, GL10.GL_ONE);
		haze.c(0, 0, 100);
		haze.d(30);
		haze.c(-45);

		
		glow = com.badlogic.gdx.graphics.a.a.a.a(320.0f * 1.0f * sizeScaler,
				320.0f * 1.0f * sizeScaler, starTextures.glowRegion, true);

		glow.a(1.0f, 1.0f, 1.0f, 0.6f);
		glow.c(0, 4, 250);		
		glow.d(30);
		glow.c(-45);

		
		sun = com.badlogic.gdx.graphics.a.a.a.a(80.0f * 1.0f * sizeScaler,
				80.0f * 1.0f * sizeScaler, starTextures.sunRegion, true);

		sun.c(0, 10, 400);
		

		Random random = new Random();

		// The array is sized from the current starCount, so a quantity change only shows after
		// Setup.
		stars = new TweenSprite[starCount];

		for (int i = 0; i < stars.length; i++) {

			// Star size lies in [2, 14), and each fade and pulse cycle lasts 1 to 2 seconds.
			float starScale = (random.nextFloat() * 12.0f) + 2;
			float tweenDuration = (random.nextFloat() * 1.0f) + 1;
						
			// Positions span a third of the screen size around zero. Width 800 gives x in [-133.3,
			// 133.3), height 480 gives y in [-80, 80), and z lies in [200, 600).
			double x = (Math.random() * ScreenInfo.getWidth()) / 3 - (ScreenInfo.getWidth() / 6.0f);
			double y = (Math.random() * ScreenInfo.getHeight()) / 3 - (ScreenInfo.getHeight() / 6.0f);
			float z = (float) (Math.random() * 400 + 200);

			stars[i] = new TweenSprite(starScale * starSizeScaler, starScale
					* starSizeScaler, starTextures.starRegion, true);

			// Each star ping-pongs alpha between 0.2 and 1.0, and scale between 0.2 and a random
			// end in [0.8, 1.0), both over the same duration.
			stars[i].fadeAlpha(0.2f, 1.0f, tweenDuration, true);
			stars[i].scaleTo(0.2f, (random.nextFloat() * 0.2f) + 0.8f, tweenDuration, true);

			stars[i].a(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			stars[i].a(1.0f, 1.0f, 1.0f, (random.nextFloat() * 0.4f + 0.6f));

			stars[i].c((float) x, (float) y, z);
		}

		scrollHandler.setupScroll(5);

	}

	@Override
	public void c() {
		// Nothing below runs until start() succeeds and state is Running.
		if (state == State.Setup) {
			start();
		}

		if (state != State.Running)
			return;
		
		// delta is scaled by the speed setting, so speed drives every layer and every star tween.
		delta =  f.b.d() * speed;
		

		f.g.glClearColor(0, 0, 0, 1);
		f.h.glClear(GL10.GL_COLOR_BUFFER_BIT
				| GL10.GL_DEPTH_BUFFER_BIT);

		float camFactor = -0.5f;
					
		// Example: scrollPosition 100 and camera.a.a 0 give (-50 - 0) * 0.2 = -10.
		float cam = (Math.abs(scrollPosition) * camFactor - camera.a.a) * 0.2f;

		camera.b(cam, cam, cam);
		camera.a(0, 0, 0);

		camera.b();
		
		// Each layer has its own factor. direction multiplies them all, so a negative setting
		// flips the sign for every layer at once.
		nebulaBack.e(2 * (delta) * direction);
		nebulaCore.e(6 * (delta) * direction);
		nebulaMid.e(3 * (delta) * direction);
		
		haze.e(1 * (delta) * direction);
		glow.e(3 * (delta) * direction);
		
		sun.e(8 * (delta) * direction);
		
		try {		
			renderer.a(nebulaBack);
			renderer.a(nebulaMid);
			renderer.a(nebulaCore);
			renderer.a(haze);
			
			renderer.a(glow);
			renderer.a(sun);

			for (int i = 0; i < stars.length; i++) {
	           
				stars[i].e(-2 * delta);
	
				stars[i].updateAlpha(delta);
				stars[i].updateScale(delta);
	
				stars[i].b(camera.a, camera.c);
	
				renderer.a(stars[i]);
			}		
	
			renderer.a();
		} catch (Exception ed) {}
		try {

			// With fps 20 (50 ms) and 30 ms since the last frame, the thread sleeps 20 ms. An
			// overlong frame just restarts the clock.
			elapsedMillis = System.currentTimeMillis() - lastFrameTime;
			
			if (elapsedMillis < frameMillis) {					
				Thread.sleep(frameMillis - elapsedMillis);
				lastFrameTime = System.currentTimeMillis();
			}
			else {
				lastFrameTime = System.currentTimeMillis();
			}
				
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void a(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		
		if (state != State.Running)
			return;
		
		// Each call counts up. After more than three calls without d() resetting the count, touch
		// drags stop and xOffset drives scrolling instead.
		if (idleFrames > 3) {
			scrollEnabled = false;
		}
		else {
			idleFrames++;
		}

		if (!scrollEnabled) {
			if (!dragging && scrolling) {
				// With the default range of 200, xOffset 0 gives scrollCenter + 100, 0.5 gives
				// scrollCenter, and 1 gives scrollCenter - 100.
				scrollPosition = scrollCenter + (0.5f - xOffset) * scrollRange;
			} else {
				scrollPosition = scrollCenter;
			}
		}
	}

	@Override
	public void a(boolean previewIsRunning) {
		this.dragging = previewIsRunning;
	}

	@Override
	public void b(int width, int height) {
		// The size arguments are not used; the check reads the graphics size instead.
		checkDisplayChange();
	}

	@Override
	public void d() {
		//reset the idleframes
		idleFrames = 0;
	}

	/**
	 * Turns horizontal drags into fixed steps of stepSize, clamped to scrollCenter plus or minus
	 * half of scrollRange.
	 */
	class ScrollHandler implements com.badlogic.gdx.d.a.a_2 {

		boolean pressed = false;
		int stepCount = 5;

		float startValue = 0;
		float scrollValue = 0;
		
		float maxValue = 0;		
		float minValue = 0;

		float stepDelta = 0;
		float accumulated = 0;
		float maxStep = 0;
		float stepSize = 3;

		public void setupScroll(int steps) {
			startValue = ScreenInfo.getOffset();
			// Example: width 800, offset 0 and 5 steps give 800 * 0.6 / 4 = 120. A steps value of
			// 1 divides by zero and leaves no limit.
			maxStep = Math.abs(((float)ScreenInfo.getWidth() - startValue) * 0.6f / (float)(steps -1));
			
			scrollValue = scrollCenter;
			scrollHalfRange = scrollRange * 0.5f;
			
			maxValue = scrollCenter + (scrollHalfRange * 1.0f);
			minValue = scrollCenter - (scrollHalfRange * 1.0f);
		}

		@Override
		public boolean a(float x, float y, int pointer) {
			pressed = true;
			return false;
		}

		@Override
		public boolean a(float x, float y, float deltaX, float deltaY) {
			
			if (state != State.Running) return false;
			
			if (scrollEnabled) {
				if (!dragging && scrolling) {
									
					if (deltaX != 0) {

						// Only the sign of deltaX matters; each event moves 3 units.
						stepDelta = deltaX > 0 ? stepSize : -stepSize;
						accumulated += stepDelta;

						// A reversal resets accumulated to 0 without moving. Movement continues
						// only while accumulated stays within maxStep of zero, so one gesture
						// moves at most maxStep.
						if (stepDelta < 0) {

							if (accumulated > 0) {
								accumulated = 0;								
							} else if (accumulated >= -maxStep) {
								scrollValue += stepDelta;
							}

						} else if (stepDelta > 0) {

							if (accumulated < 0) {
								accumulated = 0;								
							} else if (accumulated <= maxStep) {
								scrollValue += stepDelta;
							}
						}
						
						if (scrollValue >= maxValue) {
							scrollValue = maxValue;
						} else if (scrollValue <= minValue) {
							scrollValue = minValue;
						}

						scrollPosition = scrollValue;
					}

				} else {
					scrollValue = scrollCenter;
					scrollPosition = scrollValue;
				}
			}
			return false;
		}

		@Override
		public void a() {}

		@Override
		public boolean a(float x, float y, int pointer, int button) {
			if (state != State.Running)
				return false;
			pressed = false;
			// Release clears accumulated, so the next gesture gets a full maxStep again.
			accumulated = 0;
			return false;
		}

		@Override
		public boolean b(float x, float y) {
			return false;
		}

		@Override
		public boolean a(float x, float y) {
			return false;
		}

		@Override
		public boolean b(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean c(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean a(com.badlogic.gdx.math.f arg0, com.badlogic.gdx.math.f arg1, com.badlogic.gdx.math.f arg2, com.badlogic.gdx.math.f arg3) {
			return false;
		}	
	}	

	@Override
	public void a(int paramInt1, int paramInt2) {}

	@Override
	public void e() {}

	@Override
	public void f() {}
}
