/*
 * Checks order() with the camera at z 1000: the opaque decal comes first although it is nearest,
 * then the blended decal at z 0 (1000 away) before the one at z 500 (500 away).
 */
package com.jallezo.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.Decal;

import org.junit.Test;

import java.util.Arrays;

public class CameraDecalStrategyTest {

	@Test
	public void opaqueFirstThenBlendedFarthestFirst() {
		PerspectiveCamera camera = new PerspectiveCamera(30, 800, 480);
		camera.position.set(0, 0, 1000);
		// true makes the decal blended; the opaque one below passes false.
		Decal near = Decal.newDecal(1, 1, null, true);
		near.setPosition(0, 0, 500);
		Decal far = Decal.newDecal(1, 1, null, true);
		far.setPosition(0, 0, 0);
		Decal opaque = Decal.newDecal(1, 1, null, false);
		opaque.setPosition(0, 0, 900);

		assertEquals(Arrays.asList(opaque, far, near),
				new CameraDecalStrategy(camera).order(Arrays.asList(near, opaque, far)));
	}
}
