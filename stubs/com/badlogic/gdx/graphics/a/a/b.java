package com.badlogic.gdx.graphics.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for libGDX's decal batch: it queues decals and, on flush, draws them in the
 * order its group strategy gives. Drawing here means keeping that list; nothing is rendered.
 */
public class b {

	/** Plain stand-in for libGDX's group strategy: decides the order the decals are drawn in. */
	public interface GroupStrategy {
		List<a> order(List<a> decals);
	}

	private final GroupStrategy strategy;
	private final List<a> queue = new ArrayList<>();
	/** What the last flush drew, in order. */
	public final List<a> drawn = new ArrayList<>();

	public b(GroupStrategy strategy) {
		this.strategy = strategy;
	}

	/** Queues a decal. */
	public void a(a decal) {
		queue.add(decal);
	}

	/** Flush: draws the queue in the strategy's order and empties it. */
	public void a() {
		drawn.clear();
		drawn.addAll(strategy.order(queue));
		for (a decal : drawn) decal.G = true;
		queue.clear();
	}

	/** Dispose. */
	public void c() {
		queue.clear();
		drawn.clear();
	}
}
