package com.badlogic.gdx;

import android.content.res.AssetManager;

/**
 * Plain stand-in for libGDX's static holder of the running backend's parts: graphics, input, the
 * app's files and GL. The backend stand-in fills them; nothing here draws.
 */
public class f {

	public static final Graphics b = new Graphics();
	public static final Input d = new Input();
	public static AssetManager e;
	public static final Gl g = new Gl();
	public static final Gl h = g;

	/** The surface's size and the seconds since the last frame, as the backend measured them. */
	public static class Graphics {
		public int width;
		public int height;
		public float delta;

		public int b() {
			return width;
		}

		public int c() {
			return height;
		}

		public float d() {
			return delta;
		}
	}

	/** Holds the processor that touch events are handed to. */
	public static class Input {
		public com.badlogic.gdx.d.a processor;

		public void a(com.badlogic.gdx.d.a processor) {
			this.processor = processor;
		}
	}

	/** Keeps the clear colour and the last cleared buffers instead of calling OpenGL. */
	public static class Gl {
		public final float[] clearColor = new float[4];
		public int clearedMask;

		public void glClearColor(float red, float green, float blue, float alpha) {
			clearColor[0] = red;
			clearColor[1] = green;
			clearColor[2] = blue;
			clearColor[3] = alpha;
		}

		public void glClear(int mask) {
			clearedMask = mask;
		}
	}
}
