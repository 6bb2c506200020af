package com.badlogic.gdx.d;

/**
 * Plain stand-in for libGDX's gesture detector: turns the touches that the backend hands on into
 * touch down, drag and release calls on its listener.
 */
public class a {

	/** Plain stand-in for libGDX's gesture listener. */
	public interface a_2 {
		/** Touch down. */
		boolean a(float x, float y, int pointer);

		/** Drag by deltaX, deltaY. */
		boolean a(float x, float y, float deltaX, float deltaY);

		void a();

		/** Release after a drag. */
		boolean a(float x, float y, int pointer, int button);

		boolean b(float x, float y);

		boolean a(float x, float y);

		boolean b(float x, float y, int pointer, int button);

		boolean c(float x, float y, int pointer, int button);

		boolean a(com.badlogic.gdx.math.f initialPointer1, com.badlogic.gdx.math.f initialPointer2,
				com.badlogic.gdx.math.f pointer1, com.badlogic.gdx.math.f pointer2);
	}

	private final a_2 listener;
	private float lastX;
	private float lastY;

	public a(a_2 listener) {
		this.listener = listener;
	}

	public boolean touchDown(float x, float y, int pointer, int button) {
		lastX = x;
		lastY = y;
		return listener.a(x, y, pointer);
	}

	public boolean touchDragged(float x, float y, int pointer) {
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		lastX = x;
		lastY = y;
		return listener.a(x, y, deltaX, deltaY);
	}

	public boolean touchUp(float x, float y, int pointer, int button) {
		return listener.a(x, y, pointer, button);
	}
}
