package com.jallezo.livewallpaper.galaxy;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class StarTexturesTest {

	@Test
	public void typePicksTheStarAndSmoothSetsEveryFilter() {
		f.e = RuntimeEnvironment.getApplication().getAssets();
		StarTextures textures = new StarTextures();
		textures.load();
		assertEquals(32, textures.starRegion.texture.width);
		textures.setType("2");
		assertEquals(16, textures.starRegion.texture.width);
		textures.setType("9");
		assertEquals(32, textures.starRegion.texture.width);

		textures.setSmooth(true);
		for (Texture texture : new Texture[] {textures.nebula, textures.haze, textures.glow, textures.sun, textures.star})
			assertEquals(GL10.GL_LINEAR, texture.minFilter);
		textures.setSmooth(false);
		assertEquals(GL10.GL_NEAREST, textures.nebula.magFilter);
	}
}
