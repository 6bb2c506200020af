package com.badlogic.gdx.backends.android;

/** Plain stand-in for libGDX's live wallpaper listener. */
public interface s {
	/** The home screen's offsets changed. */
	void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	/** Whether the wallpaper is shown as a preview. */
	void a(boolean previewIsRunning);

	/** An icon was dropped on the home screen at x, y. */
	void a(int x, int y);
}
