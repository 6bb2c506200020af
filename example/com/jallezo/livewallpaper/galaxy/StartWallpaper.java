/*
 * Drives the wallpaper service through the calls the system makes when it shows a wallpaper, then
 * feeds page offsets and a touch drag, lets the main looper run frames, and prints the settings
 * and state the wallpaper ended with. It asserts nothing; it is a run to read.
 */
package com.jallezo.livewallpaper.galaxy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Runs the wallpaper under Robolectric the way the system does, and prints what it did:
 * mvn -q test -Dtest=StartWallpaper
 * Under the genuine package the hash check in start() refuses, so nothing is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewShadow.class)
public class StartWallpaper {

	@Test
	public void run() {
		// create() runs the backend's onCreate, which sets Gdx.files and calls
		// onCreateApplication, so listener holds a GalaxyWallpaper from here on.
		ServiceController<GalaxyWallpaperService> controller =
				Robolectric.buildService(GalaxyWallpaperService.class).create().bind();
		WallpaperService.Engine engine = controller.get().onCreateEngine();
		// The order matters: the first surface runs create() once, the size reaches Gdx.graphics
		// before resize, and turning visible last posts the first frame.
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
		engine.onVisibilityChanged(true);
		// The main looper runs posted frames only as its clock advances; the first frame runs at
		// once, then one every 16 ms within the 500 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

		// Five calls, x = 0, 0.25, 0.5, 0.75 and 1, with pixel offsets 0 down to -800; 0.25 adds
		// exactly in float, so the loop does reach 1.
		for (float x = 0; x <= 1; x += 0.25f) engine.onOffsetsChanged(x, 0, 0.25f, 0, (int) (-x * 800), 0);
		long time = SystemClock.uptimeMillis();
		// A drag to the right: down at 400, five moves 20 px apart at 16 ms steps up to 500, then
		// up at 500; the engine drops touches while Gdx.input.processor is null.
		engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 400, 240, 0));
		for (int i = 1; i <= 5; i++)
			engine.onTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, 400 + i * 20, 240, 0));
		engine.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 500, 240, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

		GalaxyWallpaper wallpaper = (GalaxyWallpaper) controller.get().listener;
		System.out.println("package: " + controller.get().getPackageName());
		System.out.println("settings read: stars " + wallpaper.starCount + ", palette colour #"
				+ Integer.toHexString(PaletteColors.color) + ", custom colour " + wallpaper.customColor
				+ ", speed " + wallpaper.speed + ", direction " + wallpaper.direction + ", scrolling "
				+ wallpaper.scrolling + ", fps " + wallpaper.fps);
		// Prints the default true only if nothing stored the flag.
		System.out.println("first_time stored: " + wallpaper.prefs.getBoolean("first_time", true));
		System.out.println("state: " + wallpaper.state + ", scroll position " + wallpaper.scrollPosition);
		// Gdx.gl only records glClear, so a mask still 0 means no frame reached the clear; the
		// null check comes first so drawn is read only from an existing renderer.
		System.out.println("drawn: " + (wallpaper.renderer == null || Gdx.gl.clearedMask == 0
				? "nothing (the package hash check in start() refuses)"
				: wallpaper.renderer.drawn.size() + " decals"));

		// Hiding first stops the frame loop, so the hide inside onDestroy is skipped as a repeat
		// before the listener is disposed.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		controller.unbind().destroy();
	}
}
