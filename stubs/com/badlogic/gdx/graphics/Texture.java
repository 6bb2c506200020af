/*
 * Unlike libGDX, the filters start null rather than Nearest, and an unreadable file throws
 * IllegalArgumentException, not GdxRuntimeException.
 */
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for libGDX's texture: reads a PNG from the app's assets and keeps its size and
 * its filter. Nothing is uploaded to a GPU.
 */
public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	public final int width;
	public final int height;
	public TextureFilter minFilter;
	public TextureFilter magFilter;

	public Texture(String assetPath) {
		try (InputStream in = Gdx.files.open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) throw new IllegalArgumentException("not an image: " + assetPath);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + assetPath, e);
		}
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}
}
