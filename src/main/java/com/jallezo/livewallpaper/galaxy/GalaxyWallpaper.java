/*
 * Renders an animated libGDX scene for an Android live wallpaper: tinted nebula layers, a haze, a
 * glow and a sun that spin about their own axes, plus a field of twinkling star sprites, all drawn
 * through one DecalBatch with a perspective camera. Settings from the "settings" preferences
 * update fields and usually set state back to Setup. The next render() then calls start(), which
 * rebuilds the whole scene and switches to Running. While Running, render() draws one frame and
 * then sleeps to cap the frame rate at fps. Horizontal scrolling sets scrollPosition, which shifts
 * the camera; it comes from touch pans through ScrollHandler until offsetChange() has counted past
 * three calls, after which the wallpaper offset drives it instead.
 */
package com.jallezo.livewallpaper.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.jallezo.util.CameraDecalStrategy;
import com.jallezo.util.ScreenInfo;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GalaxyWallpaper extends InputAdapter implements SharedPreferences.OnSharedPreferenceChangeListener, ApplicationListener, AndroidWallpaperListener {

	WallpaperService service = null;
	SharedPreferences prefs = null;
	/**
	 * Setup means the scene must be rebuilt before the next frame; render() draws only in Running.
	 */
	State state = State.Setup;
	boolean previewRunning = false;

	Decal nebulaBack;
	Decal nebulaMid;
	Decal nebulaCore;
	Decal haze;
	Decal glow;
	Decal sun;

	ScrollHandler scrollHandler;
	GestureDetector inputProcessor;

	PerspectiveCamera camera;
	CameraDecalStrategy groupStrategy;
	DecalBatch renderer;
	Vector3 tempVector;

	StarTextures starTextures;
	
	int fps = 20;
	/**
	 * Target milliseconds per frame, 1000 / fps with integer division; for example 20 fps gives
	 * 50.
	 */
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
	/**
	 * Scrolling stays within scrollCenter plus or minus scrollHalfRange, so with 200 and a center
	 * of 0 it spans -100 to 100.
	 */
	float scrollRange = 200;
	float scrollCenter = 0;
	float scrollPosition = 0;
	float scrollHalfRange = 0;
	
	/**
	 * Set when the star texture type may have changed; start() then applies the type once and
	 * clears the flag.
	 */
	boolean textureChanged = false;
	TweenSprite[] stars = null;
	
	int starCount = 60;
	float speed = 1;
    int direction = 1;
    boolean customColor = false;
    
    /**
     * True while touch pans drive scrolling; offsetChange() clears it and nothing here sets it
     * back to true.
     */
    boolean scrollEnabled = true;
    int offsetChanges = 0;

	/**
	 * Only stores the service and opens the private "settings" preferences; textures are loaded
	 * later in create().
	 */
	public GalaxyWallpaper(WallpaperService service) {
		starTextures = new StarTextures();
		this.service = service;
		this.prefs = service.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	@Override
	public void create() {
		starTextures.load();
		scrollHandler = new ScrollHandler();
		inputProcessor = new GestureDetector(scrollHandler);
		Gdx.input.setInputProcessor(inputProcessor);

		// On the first run the stored fps is written as 20, so that it matches the field's
		// default.
		boolean firstTime = prefs.getBoolean("first_time", true);
		if (firstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_time", false);
			
			fps = 20;
			
			editor.putString("fps", String.valueOf(fps));
			editor.commit();
		}	
		
		boolean landscape = service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		ScreenInfo.setLandscape(landscape);

		// Live updates are registered only when the package name is 38 characters long; otherwise
		// preferences are read just once below.
		if (service.getPackageName().length() == 38) {
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
		
		// The empty key is the full-reload case: it reads every setting and forces a rebuild.
		onSharedPreferenceChanged(prefs, "");
	}

	/**
	 * Each key updates only its own field. Keys that change what is built set state to Setup so
	 * the next render() rebuilds, while speed and scrolling take effect without a rebuild. Numeric
	 * settings are stored as strings and parsed here.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences ps, String key) {

		String encoded = "https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy";
		String decoded = encoded.substring(46);
		
		// Every setting is ignored unless the package name equals the substring from index 46 on.
		if (!decoded.equals(service.getPackageName())) return;

		if (key.equals("")) {
			textureChanged = true;
			customColor = prefs.getBoolean("custom_color", false);
			// A custom color overrides the palette entry; its default is cyan.
			if (customColor) {
				PaletteColors.color = prefs.getInt("select_color", Color.CYAN);
			} else {
				PaletteColors.setPaletteColor(prefs.getString("color", "3"));
			}

			starCount = Integer.valueOf(prefs.getString("quantity", "60"));
			speed = Float.valueOf(prefs.getString("speed", "1"));
			direction = Integer.valueOf(prefs.getString("direction", "1"));
			scrolling = prefs.getBoolean("scrolling", true);

			fps = Integer.valueOf(prefs.getString("fps", "20"));
			lastFrameTime = System.currentTimeMillis();
			// Changing fps also restarts the frame timer; for example "30" gives 1000 / 30 = 33 ms
			// per frame.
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
				PaletteColors.color = prefs.getInt("select_color", Color.CYAN);
			} else {
				PaletteColors.setPaletteColor(prefs.getString("color", "3"));
			}
			state = State.Setup;
		}
	}

	/**
	 * Called from render() while in Setup; applies the texture type and smoothing, then builds the
	 * scene and enters Running.
	 */
	public void start() {
		// textures need to be reloaded when the shape is changed
		if (textureChanged) {

			textureChanged = false;
			starTextures.setType(prefs.getString("type", "1"));
		}

		// Smoothing is applied on every start, which is why the smooth key only has to request
		// Setup.
		starTextures.setSmooth(prefs.getBoolean("smooth", false));

		// Unless the package name's hash matches, start() returns with state still Setup, so it is
		// retried on every call of render() and nothing is drawn.
		if (service.getPackageName().hashCode() != 778533589) return;
			
		rebuildScene();
		state = State.Running;
	}

	/**
	 * Refreshes ScreenInfo with the current size, rotation and orientation, and requests a rebuild
	 * only if the orientation or the width or height differ from before.
	 */
	private void checkDisplayChange() {

		int prevWidth = ScreenInfo.getWidth();
		int prevHeight = ScreenInfo.getHeight();
		boolean prevOrientation = ScreenInfo.landscape;

		ScreenInfo.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		ScreenInfo.setRotation(((WindowManager) service.getApplication()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation());

		boolean landscape = service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		ScreenInfo.setLandscape(landscape);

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

	/**
	 * Recreates the camera settings, the decal batch and every decal from the current settings;
	 * stars are rerolled, so each rebuild reshuffles the starfield.
	 */
	private void rebuildScene() {

		String encoded = "https://play.google.com/store/apps/details?id=com.jallezo.livewallpaper.galaxy";
		String decoded = encoded.substring(46);
		
		if (!decoded.equals(service.getPackageName())) return;
		
		ScreenInfo.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// The camera is created once and reused. Width below height gets a 30 degree field of
		// view, while landscape and square screens get 15.
		if (camera == null)
			camera = new PerspectiveCamera((ScreenInfo.getWidth() < ScreenInfo.getHeight()) ? 30.0f : 15.0f,
					ScreenInfo.getWidth(), ScreenInfo.getHeight());

		camera.fieldOfView = (ScreenInfo.getWidth() < ScreenInfo.getHeight()) ? 30.0f : 15.0f;

		camera.viewportWidth = ScreenInfo.getWidth();
		camera.viewportHeight = ScreenInfo.getHeight();

		camera.near = 0.1f;
		camera.far = 10000f;

		// The camera starts 1000 units out on +z facing the origin; render() then moves it and
		// re-aims it at the origin.
		camera.position.set(0, 0, 1000);
		camera.direction.set(0, 0, -1);
		camera.update();

		// The old batch and strategy are disposed before new ones are made, so repeated rebuilds
		// do not stack them.
		if (renderer != null) renderer.dispose();
		if (groupStrategy != null) groupStrategy.dispose();

		groupStrategy = new CameraDecalStrategy(camera);
		renderer = new DecalBatch(groupStrategy);
		tempVector = new Vector3();

		// Palette channels are scaled from 0 to 255 down to 0 to 1 for tinting; for example 191
		// becomes about 0.75.
		float tr = Color.red(PaletteColors.color) / 255f;
		float tg = Color.green(PaletteColors.color) / 255f;
		float tb = Color.blue(PaletteColors.color) / 255f;

		// The three nebula layers share one texture and one tilt, and get smaller, brighter and
		// nearer the camera from back (z 100) to core (z 300); mid and core use additive blending.
		nebulaBack = Decal.newDecal(800.0f, 800.0f, starTextures.nebulaRegion, true);

		nebulaBack.setColor(tr, tg, tb, 0.3f);
		nebulaBack.setPosition(0, 0, 100);
		nebulaBack.rotateY(30);
		nebulaBack.rotateX(-45);


		nebulaMid = Decal.newDecal(520.0f, 520.0f, starTextures.nebulaRegion, true);

		nebulaMid.setBlending(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		nebulaMid.setColor(tr, tg, tb, 0.6f);
		nebulaMid.setPosition(0, 3, 200);
		nebulaMid.rotateY(30);
		nebulaMid.rotateX(-45);
		
		nebulaCore = Decal.newDecal(280.0f, 280.0f, starTextures.nebulaRegion, true);

		nebulaCore.setBlending(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		nebulaCore.setColor(tr, tg, tb, 1.0f);
		nebulaCore.setPosition(0, 6, 300);
		nebulaCore.rotateY(30);
		nebulaCore.rotateX(-45);
		

		// The haze keeps its texture colors and is not tinted by the palette.
		haze = Decal.newDecal(480f, 480f, starTextures.hazeRegion, true);

		haze.setBlending(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		haze.setPosition(0, 0, 100);
		haze.rotateY(30);
		haze.rotateX(-45);

		
		glow = Decal.newDecal(320.0f, 320.0f, starTextures.glowRegion, true);

		glow.setColor(1.0f, 1.0f, 1.0f, 0.6f);
		glow.setPosition(0, 4, 250);		
		glow.rotateY(30);
		glow.rotateX(-45);

		
		sun = Decal.newDecal(80.0f, 80.0f, starTextures.sunRegion, true);

		sun.setPosition(0, 10, 400);
		

		// Each star gets a size of 2 to 14, a twinkle period of 1 to 2 seconds and a spot within a
		// third of the screen size around the origin; for example width 1080 gives x from -180 to
		// 180, and z runs from 200 to 600.
		Random random = new Random();

		stars = new TweenSprite[starCount];

		for (int i = 0; i < stars.length; i++) {

			float starScale = (random.nextFloat() * 12.0f) + 2;
			float tweenDuration = random.nextFloat() + 1;
						
			double x = (Math.random() * ScreenInfo.getWidth()) / 3 - (ScreenInfo.getWidth() / 6.0f);
			double y = (Math.random() * ScreenInfo.getHeight()) / 3 - (ScreenInfo.getHeight() / 6.0f);
			float z = (float) (Math.random() * 400 + 200);

			stars[i] = new TweenSprite(starScale, starScale, starTextures.starRegion, true);

			// Alpha loops between 0.2 and 1, and scale between 0.2 and 0.8 to 1.0, with the same
			// duration for both.
			stars[i].fadeAlpha(0.2f, 1.0f, tweenDuration, true);
			stars[i].scaleTo(0.2f, (random.nextFloat() * 0.2f) + 0.8f, tweenDuration, true);

			stars[i].setBlending(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			// This starting alpha lasts only until the first updateAlpha() call overwrites it.
			stars[i].setColor(1.0f, 1.0f, 1.0f, (random.nextFloat() * 0.4f + 0.6f));

			stars[i].setPosition((float) x, (float) y, z);
		}

		// Scroll bounds are recomputed here because the screen size may have changed.
		scrollHandler.setupScroll(5);

	}

	@Override
	public void render() {
		if (state == State.Setup) {
			start();
		}

		if (state != State.Running)
			return;
		
		// Every rotation and star tween uses this scaled delta, so a speed of 2 doubles all of
		// them together.
		delta =  Gdx.graphics.getDeltaTime() * speed;
		

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl20.glClear(GL10.GL_COLOR_BUFFER_BIT
				| GL10.GL_DEPTH_BUFFER_BIT);

		float camFactor = -0.5f;
					
		// Each frame the step is a fifth of the gap between -0.5 times the absolute scrollPosition
		// and the camera's x, and it is applied equally to x, y and z, so the camera eases along a
		// diagonal; for example scrollPosition 100 with x at 0 gives a step of -10.
		float cam = (Math.abs(scrollPosition) * camFactor - camera.position.x) * 0.2f;

		camera.translate(cam, cam, cam);
		// Re-aiming at the origin after the move keeps the scene centred.
		camera.lookAt(0, 0, 0);

		camera.update();
		
		// Layers turn at different multiples of delta, and the sign of direction sets the sense of
		// the spin.
		nebulaBack.rotateZ(2 * (delta) * direction);
		nebulaCore.rotateZ(6 * (delta) * direction);
		nebulaMid.rotateZ(3 * (delta) * direction);
		
		haze.rotateZ(1 * (delta) * direction);
		glow.rotateZ(3 * (delta) * direction);
		
		sun.rotateZ(8 * (delta) * direction);
		
		// Decals are queued and drawn in one flush; any exception is caught, so the frame timing
		// below still runs.
		try {		
			renderer.add(nebulaBack);
			renderer.add(nebulaMid);
			renderer.add(nebulaCore);
			renderer.add(haze);
			
			renderer.add(glow);
			renderer.add(sun);

			for (int i = 0; i < stars.length; i++) {
	           
				stars[i].rotateZ(-2 * delta);
	
				stars[i].updateAlpha(delta);
				stars[i].updateScale(delta);
	
				// Stars are turned to face the camera each frame, so they stay flat to the view
				// after it moves.
				stars[i].lookAt(camera.position, camera.up);
	
				renderer.add(stars[i]);
			}		
	
			renderer.flush();
		} catch (Exception ed) {}
		try {

			// Sleeps off the rest of the frame budget, for example 20 ms when 30 of 50 ms were
			// used; the timer restarts in either branch.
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
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		
		if (state != State.Running)
			return;
		
		// Each call counts up. After more than three calls without pause() resetting the count, touch
		// drags stop and xOffset drives scrolling instead.
		if (offsetChanges > 3) {
			scrollEnabled = false;
		}
		else {
			offsetChanges++;
		}

		if (!scrollEnabled) {
			if (!previewRunning && scrolling) {
				// xOffset 0.5 gives the center; with the default range, 0 gives scrollCenter + 100
				// and 1 gives scrollCenter - 100.
				scrollPosition = scrollCenter + (0.5f - xOffset) * scrollRange;
			} else {
				scrollPosition = scrollCenter;
			}
		}
	}

	@Override
	public void previewStateChange(boolean previewIsRunning) {
		this.previewRunning = previewIsRunning;
	}

	@Override
	public void resize(int width, int height) {
		// The size arguments are not used; the check reads the graphics size instead.
		checkDisplayChange();
	}

	@Override
	public void pause() {
		//reset the offset changes
		offsetChanges = 0;
	}

	/**
	 * Turns horizontal pans into fixed steps of scrollValue, limits each pan gesture to maxStep of
	 * accumulated travel, clamps the result to the scroll range and copies it to scrollPosition.
	 */
	class ScrollHandler implements GestureDetector.GestureListener {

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
			// For example, with 5 steps, an offset of 0 and width 1080: 1080 * 0.6 / 4 = 162 units
			// of travel per pan.
			maxStep = Math.abs((ScreenInfo.getWidth() - startValue) * 0.6f / (steps - 1));
			
			scrollValue = scrollCenter;
			scrollHalfRange = scrollRange * 0.5f;
			
			maxValue = scrollCenter + (scrollHalfRange * 1.0f);
			minValue = scrollCenter - (scrollHalfRange * 1.0f);
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			pressed = true;
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			
			if (state != State.Running) return false;
			
			if (scrollEnabled) {
				if (!previewRunning && scrolling) {
									
					if (deltaX != 0) {

						// Each pan event moves a fixed stepSize however far the finger moved; only
						// the sign of deltaX counts.
						stepDelta = deltaX > 0 ? stepSize : -stepSize;
						accumulated += stepDelta;

						// A reversal first zeroes the accumulation without moving, so a pan that
						// changes direction gets a fresh budget of maxStep; steps beyond the
						// budget are ignored until panStop.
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
		public void pinchStop() {}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			if (state != State.Running)
				return false;
			pressed = false;
			// Clearing the accumulation gives the next pan its full budget.
			accumulated = 0;
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			return false;
		}	
	}	

	@Override
	public void iconDropped(int x, int y) {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
