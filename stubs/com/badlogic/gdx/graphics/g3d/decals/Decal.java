package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for libGDX's decal: a textured quad in space that keeps its colour, blending,
 * region, position, size, scale and turns (in degrees about x, y and z).
 */
public class Decal {
	public final Vector2 dimensions = new Vector2(1, 1);
	public final Vector2 scale = new Vector2(1, 1);
	/** False while the corners are still to be recomputed from the fields above. */
	public boolean updated = false;

	public final float[] color = {1, 1, 1, 1};
	public int srcBlend = -1;
	public int dstBlend = -1;
	public TextureRegion region;
	public final Vector3 position = new Vector3();
	public float rotationX;
	public float rotationY;
	public float rotationZ;

	public static Decal newDecal(float width, float height, TextureRegion region, boolean transparent) {
		Decal decal = new Decal();
		decal.setTextureRegion(region);
		decal.setBlending(transparent ? GL10.GL_SRC_ALPHA : -1, transparent ? GL10.GL_ONE_MINUS_SRC_ALPHA : -1);
		decal.dimensions.x = width;
		decal.dimensions.y = height;
		return decal;
	}

	public boolean isBlended() {
		return srcBlend != -1;
	}

	public void setColor(float r, float g, float b, float alpha) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = alpha;
	}

	/** Blending factors; -1 for none. */
	public void setBlending(int src, int dst) {
		srcBlend = src;
		dstBlend = dst;
	}

	public void setTextureRegion(TextureRegion region) {
		this.region = region;
	}

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
		updated = false;
	}

	public void rotateX(float angle) {
		// Angles simply add per axis here; libGDX keeps a quaternion, so there turns about
		// different axes compose in call order.
		rotationX += angle;
		updated = false;
	}

	public void rotateY(float angle) {
		rotationY += angle;
		updated = false;
	}

	public void rotateZ(float angle) {
		rotationZ += angle;
		updated = false;
	}

	/** Faces the point, upright to up: replaces the turns. */
	public void lookAt(Vector3 point, Vector3 up) {
		float dx = point.x - position.x;
		float dy = point.y - position.y;
		float dz = point.z - position.z;
		rotationY = (float) Math.toDegrees(Math.atan2(dx, dz));
		rotationX = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		rotationZ = (float) -Math.toDegrees(Math.atan2(up.x, up.y));
		updated = false;
	}
}
