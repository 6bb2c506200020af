/*
 * Holds one texture and one whole-texture region per scene layer. load() must run first, with
 * Gdx.files set, because setSmooth() walks all five textures and setType() replaces only the star.
 */
package com.jallezo.livewallpaper.galaxy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads the scene's textures from the app's assets. The type picks the star's shape: "1", the
 * default, or "2"; any other type gives "1".
 */
public class StarTextures {

	Texture nebula, haze, glow, sun, star;

	TextureRegion nebulaRegion, hazeRegion, glowRegion, sunRegion, starRegion;

	public void load() {
		nebula = new Texture("nebula.png");
		haze = new Texture("haze.png");
		glow = new Texture("glow.png");
		sun = new Texture("sun.png");
		nebulaRegion = new TextureRegion(nebula);
		hazeRegion = new TextureRegion(haze);
		glowRegion = new TextureRegion(glow);
		sunRegion = new TextureRegion(sun);
		// The star is picked last, so every field setSmooth() reads is set once load() returns.
		setType("1");
	}

	public void setType(String type) {
		// Anything but exactly "2", such as "9" or "", gives star1.png; a null type throws
		// NullPointerException.
		star = new Texture(type.equals("2") ? "star2.png" : "star1.png");
		starRegion = new TextureRegion(star);
	}

	public void setSmooth(boolean smooth) {
		TextureFilter filter = smooth ? TextureFilter.Linear : TextureFilter.Nearest;
		// The star texture that setType() creates is a new object, so it does not carry the filter
		// set on the previous one until setSmooth() runs again.
		for (Texture texture : new Texture[] {nebula, haze, glow, sun, star}) {
			texture.setFilter(filter, filter);
		}
	}
}
