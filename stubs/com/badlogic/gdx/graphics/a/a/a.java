package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;

/**
 * Plain stand-in for libGDX's decal: a textured quad in space that keeps its colour, blending,
 * region, position, size, scale and turns (in degrees about x, y and z).
 */
public class a {
	/** Size. */
	public final f E = new f(1, 1);
	/** Scale. */
	public final f B = new f(1, 1);
	/** False while the corners are still to be recomputed from the fields above. */
	public boolean G = false;

	public final float[] color = {1, 1, 1, 1};
	public int srcBlend = -1;
	public int dstBlend = -1;
	public com.badlogic.gdx.graphics.g2d.a region;
	public final g position = new g();
	public float rotationX;
	public float rotationY;
	public float rotationZ;

	public static a a(float width, float height, com.badlogic.gdx.graphics.g2d.a region, boolean transparent) {
		a decal = new a();
		decal.a(region);
		decal.a(transparent ? 770 : -1, transparent ? 771 : -1);
		decal.E.d = width;
		decal.E.e = height;
		return decal;
	}

	public boolean isBlended() {
		return srcBlend != -1;
	}

	/** Colour. */
	public void a(float r, float g, float b, float alpha) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = alpha;
	}

	/** Blending factors; -1 for none. */
	public void a(int src, int dst) {
		srcBlend = src;
		dstBlend = dst;
	}

	public void a(com.badlogic.gdx.graphics.g2d.a region) {
		this.region = region;
	}

	/** Position. */
	public void c(float x, float y, float z) {
		position.a(x, y, z);
		G = false;
	}

	/** Turns about x. */
	public void c(float angle) {
		rotationX += angle;
		G = false;
	}

	/** Turns about y. */
	public void d(float angle) {
		rotationY += angle;
		G = false;
	}

	/** Turns about z. */
	public void e(float angle) {
		rotationZ += angle;
		G = false;
	}

	/** Faces the point, upright to up: replaces the turns. */
	public void b(g point, g up) {
		float dx = point.a - position.a;
		float dy = point.b - position.b;
		float dz = point.c - position.c;
		rotationY = (float) Math.toDegrees(Math.atan2(dx, dz));
		rotationX = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		rotationZ = (float) -Math.toDegrees(Math.atan2(up.a, up.b));
		G = false;
	}
}
