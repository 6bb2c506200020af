package com.jallezo.util;

import com.badlogic.gdx.graphics.a.a.a;
import com.badlogic.gdx.graphics.a.a.b;
import com.badlogic.gdx.graphics.i;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the batch's decals for the camera: opaque ones first, then blended ones back to front by
 * their distance from the camera's position.
 */
public class CameraDecalStrategy implements b.GroupStrategy {

	private i camera;

	public CameraDecalStrategy(i camera) {
		this.camera = camera;
	}

	@Override
	public List<a> order(List<a> decals) {
		List<a> ordered = new ArrayList<>();
		List<a> blended = new ArrayList<>();
		for (a decal : decals) {
			if (decal.isBlended()) {
				blended.add(decal);
			} else {
				ordered.add(decal);
			}
		}
		blended.sort(Comparator.comparingDouble(this::distanceSquared).reversed());
		ordered.addAll(blended);
		return ordered;
	}

	private double distanceSquared(a decal) {
		double dx = decal.position.a - camera.a.a;
		double dy = decal.position.b - camera.a.b;
		double dz = decal.position.c - camera.a.c;
		return dx * dx + dy * dy + dz * dz;
	}

	public void dispose() {
		camera = null;
	}
}
