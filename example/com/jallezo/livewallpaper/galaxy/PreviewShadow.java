/*
 * Robolectric uses this for Engine.isPreview() only in test classes that list it in @Config; the
 * one static flag answers for every engine and stays set until a test resets it.
 */
package com.jallezo.livewallpaper.galaxy;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the system's preview flag: an engine that the system never attached throws on
 * isPreview() under Robolectric, so it answers what the run sets here.
 */
@Implements(WallpaperService.Engine.class)
public class PreviewShadow {

	public static boolean preview = false;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
