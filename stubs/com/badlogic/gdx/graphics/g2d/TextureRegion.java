package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Plain stand-in for libGDX's texture region: here always the whole texture. */
public class TextureRegion {
	public final Texture texture;

	public TextureRegion(Texture texture) {
		this.texture = texture;
	}
}
