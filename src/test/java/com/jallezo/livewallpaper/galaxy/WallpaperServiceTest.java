/*
 * Runs the wallpaper through the backend engine as the system would, with PreviewShadow answering
 * isPreview(). Before each test, start() stores quantity 30 and colour 1, creates and binds the
 * service, and gives a new engine a created 800 by 480 surface; the tests then check what showing
 * the wallpaper reads and stores, what resizes do to the landscape flag, stored size and state,
 * and how the preview flag and hiding reach the wallpaper.
 */
package com.jallezo.livewallpaper.galaxy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.jallezo.livewallpaper.galaxy.GalaxyWallpaper.State;
import com.jallezo.util.ScreenInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewShadow.class)
public class WallpaperServiceTest {

	GalaxyWallpaper wallpaper;
	WallpaperService.Engine engine;

	@Before
	public void start() {
		// Written through the application before the service exists, so the wallpaper finds 30
		// stars and colour 1 on its first read.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("quantity", "30").putString("color", "1").commit();
		GalaxyWallpaperService service = Robolectric.buildService(GalaxyWallpaperService.class).create().bind().get();
		wallpaper = (GalaxyWallpaper) service.listener;
		engine = service.onCreateEngine();
		// The surface's creation runs the wallpaper's create() once, and its change sets
		// Gdx.graphics and calls resize.
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
	}

	@After
	public void resetPreview() {
		// The flag is static, so without this a test that sets it would change every later test.
		PreviewShadow.preview = false;
	}

	@Test
	public void startRunsCreateAndReadsTheStoredSettings() {
		// Turning visible calls resume() and posts the first frame; idling 100 ms lets the
		// start-up and frames run.
		engine.onVisibilityChanged(true);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

		SharedPreferences prefs = wallpaper.prefs;
		// After start-up first_time is expected to be stored false and fps to get the default
		// "20".
		assertFalse(prefs.getBoolean("first_time", true));
		assertEquals("20", prefs.getString("fps", null));
		assertEquals(30, wallpaper.starCount);
		assertEquals(Color.rgb(255, 68, 68), PaletteColors.color);
		assertSame(wallpaper.inputProcessor, Gdx.input.processor);
		assertEquals(State.Setup, wallpaper.state);
	}

	@Test
	public void landscapeResizeSetsTheFlagAndReturnsToSetup() {
		// Forced to Running so the resize is seen to send it back to Setup.
		wallpaper.state = State.Running;
		// The surface below is still taller than wide, so the flag must come from the landscape
		// configuration, not from the width and height.
		RuntimeEnvironment.setQualifiers("+land");
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		assertTrue(ScreenInfo.landscape);
		assertEquals(State.Setup, wallpaper.state);
	}

	@Test
	public void resizeKeepsTheSurfaceSizeAndReturnsToSetup() {
		wallpaper.state = State.Running;
		// Larger than the 800 by 480 from start(), so the stored size is seen to follow each
		// resize.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 2340);
		assertEquals(1080, ScreenInfo.getWidth());
		assertEquals(2340, ScreenInfo.getHeight());
		assertEquals(State.Setup, wallpaper.state);
	}

	@Test
	public void previewFlagReachesTheWallpaperAndHidingResetsTheOffsetCount() {
		// Set before showing, because the engine asks isPreview() only when visibility turns true.
		PreviewShadow.preview = true;
		engine.onVisibilityChanged(true);
		assertTrue(wallpaper.previewRunning);

		wallpaper.state = State.Running;
		// Two calls give a count of 2, and hiding clears it, so the count toward the fifth call
		// starts over each time the wallpaper is shown again.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(2, wallpaper.offsetChanges);
		engine.onVisibilityChanged(false);
		assertEquals(0, wallpaper.offsetChanges);
	}
}
