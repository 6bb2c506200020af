package com.badlogic.gdx;

/** Plain stand-in for libGDX's application listener, as the backend calls it. */
public interface b_2 {
	/** Create. */
	void a();

	/** Resize. */
	void b(int width, int height);

	/** Render one frame. */
	void c();

	/** Pause. */
	void d();

	/** Resume. */
	void e();

	/** Dispose. */
	void f();
}
