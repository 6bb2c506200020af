/*
 * Process-wide static screen facts: callers store the surface size, rotation and landscape flag
 * and read size and offset back; every value starts at zero or false.
 */
package com.jallezo.util;

/**
 * The static screen facts the wallpaper sets and reads.
 */
public class ScreenInfo {

	/**
	 * Also set through setLandscape; WallpaperServiceTest expects a landscape configuration to set
	 * it on resize.
	 */
	public static boolean landscape = false;

	private static int width = 0;
	private static int height = 0;
	private static int rotation = 0;
	private static float offset = 0;

	/**
	 * Width and height always change together.
	 */
	public static void setSize(int width, int height) {
		ScreenInfo.width = width;
		ScreenInfo.height = height;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public static void setRotation(int rotation) {
		ScreenInfo.rotation = rotation;
	}

	public static void setLandscape(boolean landscape) {
		ScreenInfo.landscape = landscape;
	}

	public static float getOffset() {
		return offset;
	}
}
