package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Plain stand-in for libGDX's texture region: here always the whole texture. */
public class a {
	public final Texture texture;

	public a(Texture texture) {
		this.texture = texture;
	}
}
