package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/**
 * Plain stand-in for libGDX's perspective camera: it keeps its view and moves and turns its
 * position, direction and up. No matrices are made, because nothing is rendered.
 */
public class PerspectiveCamera {
	public float fieldOfView;
	public float viewportWidth;
	public float viewportHeight;
	public float near = 1;
	public float far = 100;
	public final Vector3 position = new Vector3();
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Vector3 up = new Vector3(0, 1, 0);

	public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
		this.fieldOfView = fieldOfView;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** Keeps direction and up at unit length and at right angles. */
	public void update() {
		// libGDX's update() builds the projection and view matrices; here it only re-squares
		// direction and up, which libGDX does in lookAt and rotations.
		normalize(direction);
		Vector3 side = cross(direction, up);
		Vector3 newUp = cross(side, direction);
		if (length(newUp) > 0) up.set(newUp.x, newUp.y, newUp.z);
		normalize(up);
	}

	/** Moves the position by x, y, z. */
	public void translate(float x, float y, float z) {
		position.set(position.x + x, position.y + y, position.z + z);
	}

	/** Turns the direction towards the point x, y, z. */
	public void lookAt(float x, float y, float z) {
		Vector3 towards = new Vector3(x - position.x, y - position.y, z - position.z);
		if (length(towards) == 0) return;
		direction.set(towards.x, towards.y, towards.z);
		update();
	}

	private static Vector3 cross(Vector3 u, Vector3 v) {
		return new Vector3(u.y * v.z - u.z * v.y, u.z * v.x - u.x * v.z, u.x * v.y - u.y * v.x);
	}

	private static float length(Vector3 v) {
		return (float) Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
	}

	private static void normalize(Vector3 v) {
		float length = length(v);
		if (length > 0) v.set(v.x / length, v.y / length, v.z / length);
	}
}
