package com.badlogic.gdx.backends.android;

/** Plain stand-in for libGDX's live wallpaper listener. */
public interface AndroidWallpaperListener {
	/** The home screen's offsets changed. */
	void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	/** Whether the wallpaper is shown as a preview. */
	void previewStateChange(boolean previewIsRunning);

	/** An icon was dropped on the home screen at x, y. */
	void iconDropped(int x, int y);
}
