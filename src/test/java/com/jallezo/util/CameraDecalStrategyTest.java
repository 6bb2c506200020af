package com.jallezo.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.a.a.a;
import com.badlogic.gdx.graphics.i;

import org.junit.Test;

import java.util.Arrays;

public class CameraDecalStrategyTest {

	@Test
	public void opaqueFirstThenBlendedFarthestFirst() {
		i camera = new i(30, 800, 480);
		camera.a.a(0, 0, 1000);
		a near = a.a(1, 1, null, true);
		near.c(0, 0, 500);
		a far = a.a(1, 1, null, true);
		far.c(0, 0, 0);
		a opaque = a.a(1, 1, null, false);
		opaque.c(0, 0, 900);

		assertEquals(Arrays.asList(opaque, far, near),
				new CameraDecalStrategy(camera).order(Arrays.asList(near, opaque, far)));
	}
}
