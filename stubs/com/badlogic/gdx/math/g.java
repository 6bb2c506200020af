package com.badlogic.gdx.math;

/** Plain stand-in for libGDX's 3-vector. */
public class g {
	public float a;
	public float b;
	public float c;

	public g() {
	}

	public g(float x, float y, float z) {
		a(x, y, z);
	}

	public g a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}
