/*
 * Holds the one tint color shared by the wallpaper and sets it from a palette key: "1" to "5" and
 * "7" pick fixed RGB values, and any other key gives white.
 */
package com.jallezo.livewallpaper.galaxy;

import android.graphics.Color;

public class PaletteColors {
	
	public static int color = Color.WHITE;
		
	public static void setPaletteColor(String type) {
		if (type.equals("1"))
			color = Color.rgb(255, 68, 68);
		else if (type.equals("2"))
			color = Color.rgb(57, 181, 74);
		else if (type.equals("3"))
			color = Color.rgb(0, 191, 243);
		else if (type.equals("4"))
			color = Color.rgb(255, 242, 0);
		else if (type.equals("5"))
			color = Color.rgb(121, 159, 255);
		else if (type.equals("7"))
			color = Color.rgb(255, 82, 158);
		else
			color = Color.WHITE;
	}
}
