/*
 * The batch hands order() its queued decals on each flush; order() keeps opaque decals in queue
 * order and appends the blended ones sorted by squared distance to the camera position, farthest
 * first. Squared distance gives the same order as true distance without a square root.
 */
package com.jallezo.util;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.GroupStrategy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the batch's decals for the camera: opaque ones first, then blended ones back to front by
 * their distance from the camera's position.
 */
public class CameraDecalStrategy implements GroupStrategy {

	private PerspectiveCamera camera;

	public CameraDecalStrategy(PerspectiveCamera camera) {
		this.camera = camera;
	}

	@Override
	public List<Decal> order(List<Decal> decals) {
		List<Decal> ordered = new ArrayList<>();
		List<Decal> blended = new ArrayList<>();
		for (Decal decal : decals) {
			if (decal.isBlended()) {
				blended.add(decal);
			} else {
				ordered.add(decal);
			}
		}
		// List.sort is stable, so blended decals at equal distance keep queue order; camera at z
		// 1000 and decals at z 0 and 500 give 1,000,000 and 250,000, so z 0 comes first.
		blended.sort(Comparator.comparingDouble(this::distanceSquared).reversed());
		ordered.addAll(blended);
		return ordered;
	}

	private double distanceSquared(Decal decal) {
		double dx = decal.position.x - camera.position.x;
		double dy = decal.position.y - camera.position.y;
		double dz = decal.position.z - camera.position.z;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * After this, order() must not be given a blended decal, since distanceSquared reads the
	 * camera.
	 */
	public void dispose() {
		camera = null;
	}
}
