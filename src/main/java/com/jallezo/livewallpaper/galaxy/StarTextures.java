package com.jallezo.livewallpaper.galaxy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.a;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads the scene's textures from the app's assets. The type picks the star's shape: "1", the
 * default, or "2"; any other type gives "1".
 */
public class StarTextures {

	Texture nebula, haze, glow, sun, star;

	a nebulaRegion, hazeRegion, glowRegion, sunRegion, starRegion;

	public void load() {
		nebula = new Texture("nebula.png");
		haze = new Texture("haze.png");
		glow = new Texture("glow.png");
		sun = new Texture("sun.png");
		nebulaRegion = new a(nebula);
		hazeRegion = new a(haze);
		glowRegion = new a(glow);
		sunRegion = new a(sun);
		setType("1");
	}

	public void setType(String type) {
		star = new Texture(type.equals("2") ? "star2.png" : "star1.png");
		starRegion = new a(star);
	}

	public void setSmooth(boolean smooth) {
		int filter = smooth ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		for (Texture texture : new Texture[] {nebula, haze, glow, sun, star}) {
			texture.setFilter(filter, filter);
		}
	}
}
