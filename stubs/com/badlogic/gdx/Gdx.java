/*
 * Unlike libGDX, whose backend assigns these fields at start-up, here they exist from class load,
 * and glClear only records its mask.
 */
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Plain stand-in for libGDX's static holder of the running backend's parts: graphics, input, the
 * app's files and GL. The backend stand-in fills them; nothing here draws.
 */
public class Gdx {

	public static final Graphics graphics = new Graphics();
	public static final Input input = new Input();
	public static AssetManager files;
	public static final Gl gl = new Gl();
	public static final Gl gl20 = gl;

	/** The surface's size and the seconds since the last frame, as the backend measured them. */
	public static class Graphics {
		public int width;
		public int height;
		public float delta;

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public float getDeltaTime() {
			return delta;
		}
	}

	/** Holds the processor that touch events are handed to. */
	public static class Input {
		public GestureDetector processor;

		public void setInputProcessor(GestureDetector processor) {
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
