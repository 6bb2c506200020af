package com.badlogic.gdx.math;

/** Plain stand-in for libGDX's 2-vector. */
public class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
