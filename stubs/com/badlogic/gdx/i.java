package com.badlogic.gdx;

/** Plain stand-in for the libGDX base class that the wallpaper extends; it adds nothing. */
public class i {
}
