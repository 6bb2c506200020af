package com.badlogic.gdx.math;

/** Plain stand-in for libGDX's 2-vector. */
public class f {
	public float d;
	public float e;

	public f(float x, float y) {
		d = x;
		e = y;
	}
}
