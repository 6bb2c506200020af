package com.badlogic.gdx.graphics.g3d.decals;

import java.util.List;

/** Plain stand-in for libGDX's group strategy: decides the order the decals are drawn in. */
public interface GroupStrategy {
	/**
	 * libGDX's GroupStrategy has no order method.
	 */
	List<Decal> order(List<Decal> decals);
}
