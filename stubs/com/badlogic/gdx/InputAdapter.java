package com.badlogic.gdx;

/** Plain stand-in for libGDX's input adapter, the base class the wallpaper extends; it adds nothing. */
public class InputAdapter {
}
