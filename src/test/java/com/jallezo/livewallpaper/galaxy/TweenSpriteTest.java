/*
 * Checks TweenSprite's alpha fade and scale tween in a plain JUnit run: from 0.2 to 1.0 over 1.5 s
 * with looping, each is expected to be at 0.6 halfway and to turn back after reaching 1.0.
 */
package com.jallezo.livewallpaper.galaxy;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g3d.decals.Decal;

import org.junit.Test;

public class TweenSpriteTest {

	@Test
	public void alphaAndScaleReachTheMiddleAtHalfTimeAndTurnBackWhenLooping() {
		TweenSprite star = new TweenSprite(10, 10, null, true);
		star.fadeAlpha(0.2f, 1.0f, 1.5f, true);
		star.scaleTo(0.2f, 1.0f, 1.5f, true);

		step(star, 0.75f);
		assertEquals(0.6f, star.color[3], 1e-5f);
		assertEquals(0.6f, ((Decal) star).scale.x, 1e-5f);

		// 0.75 + 0.75 = 1.5 s reaches 1.0; a further 0.375 s, a quarter of the run, brings it back
		// down by 0.2 of the 0.8 range to 0.8.
		step(star, 0.75f);
		assertEquals(1.0f, star.color[3], 1e-5f);
		step(star, 0.375f);
		assertEquals(0.8f, star.color[3], 1e-5f);
		assertEquals(0.8f, ((Decal) star).scale.y, 1e-5f);
	}

	/**
	 * Alpha and scale advance separately, so one step calls both with the same delta.
	 */
	private static void step(TweenSprite star, float delta) {
		star.updateAlpha(delta);
		star.updateScale(delta);
	}
}
