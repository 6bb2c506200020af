/*
 * Loads the real asset images through the app's AssetManager and tells the two star textures apart
 * by width, 32 px for star1 and 16 for star2, then checks that setSmooth sets the filter on every
 * texture.
 */
package com.jallezo.livewallpaper.galaxy;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarTexturesTest {

	@Test
	public void typePicksTheStarAndSmoothSetsEveryFilter() {
		// Texture reads from Gdx.files, and no service runs here to set it, so it must be set
		// before load().
		Gdx.files = RuntimeEnvironment.getApplication().getAssets();
		StarTextures textures = new StarTextures();
		textures.load();
		assertEquals(32, textures.starRegion.texture.width);
		textures.setType("2");
		assertEquals(16, textures.starRegion.texture.width);
		// An unknown type falls back to star1, seen as width 32 again.
		textures.setType("9");
		assertEquals(32, textures.starRegion.texture.width);

		textures.setSmooth(true);
		for (Texture texture : new Texture[] {textures.nebula, textures.haze, textures.glow, textures.sun, textures.star})
			assertEquals(TextureFilter.Linear, texture.minFilter);
		// false sets Nearest for both filters; the test checks one of them.
		textures.setSmooth(false);
		assertEquals(TextureFilter.Nearest, textures.nebula.magFilter);
	}
}
