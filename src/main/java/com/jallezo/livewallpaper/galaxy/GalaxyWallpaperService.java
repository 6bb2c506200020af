/*
 * The system creates this service; onCreateApplication hands the backend one new GalaxyWallpaper,
 * which every engine it makes then runs.
 */
package com.jallezo.livewallpaper.galaxy;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service the system binds: its engine runs the galaxy.
 */
public class GalaxyWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		initialize(new GalaxyWallpaper(this));
	}
}
