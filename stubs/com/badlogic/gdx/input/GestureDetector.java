package com.badlogic.gdx.input;

import com.badlogic.gdx.math.Vector2;

/**
 * Plain stand-in for libGDX's gesture detector: turns the touches that the backend hands on into
 * touch down, pan and pan stop calls on its listener.
 */
public class GestureDetector {

	/** Plain stand-in for libGDX's gesture listener. */
	public interface GestureListener {
		boolean touchDown(float x, float y, int pointer, int button);

		boolean tap(float x, float y, int count, int button);

		boolean longPress(float x, float y);

		boolean fling(float velocityX, float velocityY, int button);

		boolean pan(float x, float y, float deltaX, float deltaY);

		boolean panStop(float x, float y, int pointer, int button);

		boolean zoom(float initialDistance, float distance);

		boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

		void pinchStop();
	}

	private final GestureListener listener;
	private float lastX;
	private float lastY;

	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	public boolean touchDown(float x, float y, int pointer, int button) {
		lastX = x;
		lastY = y;
		return listener.touchDown(x, y, pointer, button);
	}

	/**
	 * Unlike libGDX, pans on every drag with no tap-square threshold; pointer ignored.
	 */
	public boolean touchDragged(float x, float y, int pointer) {
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		lastX = x;
		lastY = y;
		return listener.pan(x, y, deltaX, deltaY);
	}

	/**
	 * Always panStop, unlike libGDX, which taps or flings when not panning.
	 */
	public boolean touchUp(float x, float y, int pointer, int button) {
		return listener.panStop(x, y, pointer, button);
	}
}
