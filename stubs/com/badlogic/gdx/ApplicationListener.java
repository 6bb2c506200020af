package com.badlogic.gdx;

/** Plain stand-in for libGDX's application listener, as the backend calls it. */
public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
