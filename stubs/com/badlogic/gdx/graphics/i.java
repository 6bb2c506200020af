package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.g;

/**
 * Plain stand-in for libGDX's perspective camera: it keeps its view and moves and turns its
 * position, direction and up. No matrices are made, because nothing is rendered.
 */
public class i {
	/** Field of view. */
	public float m;
	/** Viewport width and height. */
	public float j;
	public float k;
	/** Near and far planes. */
	public float h = 1;
	public float i = 100;
	public final g a = new g();
	public final g b = new g(0, 0, -1);
	public final g c = new g(0, 1, 0);

	public i(float fieldOfView, float viewportWidth, float viewportHeight) {
		m = fieldOfView;
		j = viewportWidth;
		k = viewportHeight;
	}

	/** Update: keeps direction and up at unit length and at right angles. */
	public void b() {
		normalize(b);
		g side = cross(b, c);
		g up = cross(side, b);
		if (length(up) > 0) c.a(up.a, up.b, up.c);
		normalize(c);
	}

	/** Moves the position by x, y, z. */
	public void b(float x, float y, float z) {
		a.a(a.a + x, a.b + y, a.c + z);
	}

	/** Turns the direction towards the point x, y, z. */
	public void a(float x, float y, float z) {
		g towards = new g(x - a.a, y - a.b, z - a.c);
		if (length(towards) == 0) return;
		b.a(towards.a, towards.b, towards.c);
		b();
	}

	private static g cross(g u, g v) {
		return new g(u.b * v.c - u.c * v.b, u.c * v.a - u.a * v.c, u.a * v.b - u.b * v.a);
	}

	private static float length(g v) {
		return (float) Math.sqrt(v.a * v.a + v.b * v.b + v.c * v.c);
	}

	private static void normalize(g v) {
		float length = length(v);
		if (length > 0) v.a(v.a / length, v.b / length, v.c / length);
	}
}
