/*
 * Tests GalaxyWallpaper without any surface or engine start-up: setUp only creates the service,
 * stores quantity 25 and colour 1, and sets an 800 by 480 graphics size. running() then creates
 * the wallpaper and builds the scene by reflection, so the tests can check the scene, a frame's
 * drawing, offset and touch scrolling, and the scroll handler's limits by calling the listener's
 * methods directly.
 */
package com.jallezo.livewallpaper.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.jallezo.livewallpaper.galaxy.GalaxyWallpaper.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalaxyWallpaperTest {

	GalaxyWallpaperService service;
	GalaxyWallpaper wallpaper;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// Only create() is run on the controller, so no engine exists yet; the listener is already
		// set because the backend's onCreate calls onCreateApplication.
		service = Robolectric.buildService(GalaxyWallpaperService.class).create().get();
		wallpaper = (GalaxyWallpaper) service.listener;
		// The same "settings" file the wallpaper reads; commit() writes at once, so values put
		// here are there on the next read.
		prefs = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
		prefs.edit().putString("quantity", "25").putString("color", "1").commit();
		// The size the scene is built for unless a test sets another before running().
		Gdx.graphics.width = 800;
		Gdx.graphics.height = 480;
	}

	/** Creates the wallpaper, then steps behind the package check to build and run the scene. */
	private void running() throws Exception {
		// Called directly because setUp made no surface that would call it.
		wallpaper.create();
		// getDeclaredMethod finds rebuildScene at any access level and setAccessible lets it be
		// invoked even if private; a rename makes every running() test fail with
		// NoSuchMethodException.
		Method rebuild = GalaxyWallpaper.class.getDeclaredMethod("rebuildScene");
		rebuild.setAccessible(true);
		rebuild.invoke(wallpaper);
		// Set by hand: the frame, offset and scroll assertions below are written for the Running
		// state.
		wallpaper.state = State.Running;
	}

	@Test
	public void emptyKeyReadsEverySettingAndSpeedAndFpsApplyWithoutRebuild() {
		// List settings are stored as strings; fps "10" is expected to give 100 ms per frame, that
		// is 1000 / 10.
		prefs.edit().putString("speed", "2").putString("direction", "-1").putBoolean("scrolling", false)
				.putString("fps", "10").commit();
		// The empty key asks for a full re-read, so every value stored above is expected to land
		// in this one call.
		wallpaper.onSharedPreferenceChanged(prefs, "");
		// Colour "1" is expected to give rgb(255, 68, 68), that is 0xFFFF4444.
		assertEquals(Color.rgb(255, 68, 68), PaletteColors.color);
		assertEquals(25, wallpaper.starCount);
		assertEquals(2f, wallpaper.speed, 0);
		assertEquals(-1, wallpaper.direction);
		assertFalse(wallpaper.scrolling);
		assertEquals(100, wallpaper.frameMillis);
		// Reading settings before any start-up leaves the state at Setup.
		assertEquals(State.Setup, wallpaper.state);

		// Colour "6" gives white, and a true custom_color then makes the stored select_color win
		// over the palette.
		prefs.edit().putString("color", "6").commit();
		wallpaper.onSharedPreferenceChanged(prefs, "");
		assertEquals(Color.WHITE, PaletteColors.color);
		prefs.edit().putBoolean("custom_color", true).putInt("select_color", 0xff123456).commit();
		wallpaper.onSharedPreferenceChanged(prefs, "");
		assertEquals(0xff123456, PaletteColors.color);

		// While Running, speed and fps are expected to apply in place: 25 fps gives 1000 / 25 = 40
		// ms and the state stays Running, so no rebuild is set off.
		wallpaper.state = State.Running;
		prefs.edit().putString("speed", "3").putString("fps", "25").commit();
		wallpaper.onSharedPreferenceChanged(prefs, "speed");
		wallpaper.onSharedPreferenceChanged(prefs, "fps");
		assertEquals(3f, wallpaper.speed, 0);
		assertEquals(40, wallpaper.frameMillis);
		assertEquals(State.Running, wallpaper.state);
	}

	@Test
	public void sceneHasTheStarsAndTintedLayers() throws Exception {
		// A tall size, so the camera's viewport is seen to follow Gdx.graphics at scene build
		// rather than a fixed size.
		Gdx.graphics.width = 1080;
		Gdx.graphics.height = 2340;
		running();
		assertEquals(1080f, wallpaper.camera.viewportWidth, 0);
		assertEquals(2340f, wallpaper.camera.viewportHeight, 0);
		assertEquals(30f, wallpaper.camera.fieldOfView, 0);
		assertEquals(25, wallpaper.stars.length);
		// Three nebula layers tinted with colour 1 (red 1, green 68/255) at opacity rising from
		// back to core: 0.3, 0.6, 1.0.
		Decal[] layers = {wallpaper.nebulaBack, wallpaper.nebulaMid, wallpaper.nebulaCore};
		float[] alphas = {0.3f, 0.6f, 1.0f};
		for (int i = 0; i < layers.length; i++) {
			assertEquals(1f, layers[i].color[0], 1e-5f);
			assertEquals(68 / 255f, layers[i].color[1], 1e-5f);
			assertEquals(alphas[i], layers[i].color[3], 1e-5f);
		}
	}

	@Test
	public void frameDrawsEverythingInOrderAndTurnsTheLayers() throws Exception {
		running();
		// A fixed 0.1 s delta makes the turn exact: after one frame the back layer is expected at
		// 0.2 degrees and the core at 0.6.
		Gdx.graphics.delta = 0.1f;
		wallpaper.render();
		List<Decal> drawn = wallpaper.renderer.drawn;
		// 31 decals: the 25 stars plus six others, among them the haze and the three nebula
		// layers.
		assertEquals(31, drawn.size());
		assertTrue(drawn.contains(wallpaper.haze));
		// Ordering the drawn list again yields the same list, so the flush must already have used
		// the strategy's order: opaque first, then blended farthest first.
		assertEquals(wallpaper.groupStrategy.order(drawn), drawn);
		assertEquals(0.2f, wallpaper.nebulaBack.rotationZ, 1e-5f);
		assertEquals(0.6f, wallpaper.nebulaCore.rotationZ, 1e-5f);

		// With direction -1 and speed 2 the same 0.1 s step turns the back layer by -0.4, twice
		// the first step and the other way, from 0.2 to -0.2.
		wallpaper.direction = -1;
		wallpaper.speed = 2;
		wallpaper.render();
		assertEquals(0.2f - 0.4f, wallpaper.nebulaBack.rotationZ, 1e-5f);
	}

	@Test
	public void homeScreenOffsetsScrollFromTheFifthCall() throws Exception {
		running();
		// The first four offset calls are expected to leave the view still; from the fifth, x 0
		// with step 0.25 moves the scroll position to 100, and while a preview runs offsets put it
		// back at 0.
		for (int i = 0; i < 4; i++) wallpaper.offsetChange(0f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0f, wallpaper.scrollPosition, 0);
		wallpaper.offsetChange(0f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(100f, wallpaper.scrollPosition, 0);
		wallpaper.previewStateChange(true);
		wallpaper.offsetChange(0f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0f, wallpaper.scrollPosition, 0);

		wallpaper.previewStateChange(false);
		// x 1 gives -100, so the position runs from 100 on the first page to -100 on the last, and
		// the next render is expected to put the camera at x -10.
		wallpaper.offsetChange(1f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(-100f, wallpaper.scrollPosition, 0);
		wallpaper.render();
		assertEquals(-10f, wallpaper.camera.position.x, 1e-4f);
	}

	@Test
	public void touchDragScrollsInStepsOfThree() throws Exception {
		running();
		// This engine never saw a surface, yet its touches reach the wallpaper because the backend
		// hands them to the static Gdx.input.processor, which create() in running() is expected to
		// have set.
		android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
		// Moves of 20 and then 30 px each add 3, so a drag step is a fixed size, not scaled by the
		// distance moved.
		engine.onTouchEvent(MotionEvent.obtain(0, 16, MotionEvent.ACTION_MOVE, 420, 240, 0));
		assertEquals(3f, wallpaper.scrollPosition, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 32, MotionEvent.ACTION_MOVE, 450, 240, 0));
		assertEquals(6f, wallpaper.scrollPosition, 0);
	}

	@Test
	public void scrollHandlerStopsAtMaxStepResetsOnReversalAndClamps() throws Exception {
		// Set before running() so the handler built with the scene uses it; a range of 400 is
		// expected to give a maxStep of 120 and to hold the position at 200.
		wallpaper.scrollRange = 400;
		running();
		GalaxyWallpaper.ScrollHandler handler = wallpaper.scrollHandler;
		assertEquals(120f, handler.maxStep, 1e-4f);
		// Two steps right give 6; the first step back only resets the run, leaving 6, and the next
		// one takes it to 3.
		drag(handler, 2, 1);
		drag(handler, 1, -1);
		assertEquals(6f, wallpaper.scrollPosition, 0);
		drag(handler, 1, -1);
		assertEquals(3f, wallpaper.scrollPosition, 0);
		// Ends the drag, so the next drag starts a fresh run toward maxStep.
		handler.panStop(0, 0, 0, 0);

		// Fifty steps of 3 would add 150, but one drag stops adding at maxStep 120, giving 3 + 120
		// = 123; a second drag would reach 243 but is held at 200.
		drag(handler, 50, 1);
		assertEquals(123f, wallpaper.scrollPosition, 0);
		handler.panStop(0, 0, 0, 0);
		drag(handler, 50, 1);
		assertEquals(200f, wallpaper.scrollPosition, 0);
	}

	/**
	 * Each call is one pan event; every step moves 3 whatever the size of deltaX, so only its sign
	 * matters here.
	 */
	private static void drag(GalaxyWallpaper.ScrollHandler handler, int events, float deltaX) {
		for (int i = 0; i < events; i++) handler.pan(0f, 0f, deltaX, 0f);
	}
}
