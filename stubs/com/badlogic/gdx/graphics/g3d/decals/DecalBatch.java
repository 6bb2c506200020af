package com.badlogic.gdx.graphics.g3d.decals;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for libGDX's decal batch: it queues decals and, on flush, draws them in the
 * order its group strategy gives. Drawing here means keeping that list; nothing is rendered.
 */
public class DecalBatch {

	private final GroupStrategy strategy;
	private final List<Decal> queue = new ArrayList<>();
	/** What the last flush drew, in order. */
	public final List<Decal> drawn = new ArrayList<>();

	public DecalBatch(GroupStrategy strategy) {
		this.strategy = strategy;
	}

	public void add(Decal decal) {
		queue.add(decal);
	}

	/** Draws the queue in the strategy's order and empties it. */
	public void flush() {
		// drawn keeps only the last flush; libGDX's flush renders the decals and keeps no such
		// list.
		drawn.clear();
		drawn.addAll(strategy.order(queue));
		for (Decal decal : drawn) decal.updated = true;
		queue.clear();
	}

	public void dispose() {
		queue.clear();
		drawn.clear();
	}
}
