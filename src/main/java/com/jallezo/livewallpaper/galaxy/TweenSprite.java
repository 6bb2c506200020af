/*
 * Decal that tweens its alpha and its uniform scale in a straight line over set durations,
 * advanced by deltas the caller passes to updateAlpha() and updateScale(). With loop set, each
 * tween reaches its end value and then restarts with the ends swapped, so values swing back and
 * forth between them. The two tweens keep separate clocks but share one loop flag, set by
 * whichever of fadeAlpha() or scaleTo() ran last.
 */
package com.jallezo.livewallpaper.galaxy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TweenSprite extends Decal {
	
	boolean loop = false;
	float initialWidth = 100;
	float initialHeight = 100;
	
	float alpha = 1.0f;
	float startAlpha = 1.0f;
	float endAlpha = 1.0f;
	
	float alphaDelta = 0.0f;
	
	float red = 1.0f;
	float green = 1.0f;
	float blue = 1.0f;

	float alphaDuration = 0.0f;
	float alphaElapsed = 0.0f;
	float alphaProgress = 0.0f;

	float scale = 1.0f;
	float startScale = 1.0f;
	float endScale = 1.0f;
	
	float scaleDelta = 0.0f;
	
	float scaleDuration = 0.0f;
	float scaleElapsed = 0.0f;
	float scaleProgress = 0.0f;
	
	float baseSpeed = 0.1f;
	float fadeRate = 60;
	float maxLife = 3600;
    
	Random random = new Random();
		
	public TweenSprite(float width, float height, TextureRegion region, boolean alphaBlend) {
		super();
		
		// Without alpha blending, -1 is passed for both factors instead of standard alpha
		// blending.
		int srcFactor = alphaBlend ? GL10.GL_SRC_ALPHA : -1;
		int dstFactor = alphaBlend ? GL10.GL_ONE_MINUS_SRC_ALPHA : -1;
		
		setTextureRegion(region);
		setBlending(srcFactor, dstFactor);
		dimensions.x = width;
		dimensions.y = height;
		
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void updateAlpha(float delta) {
		alphaElapsed += delta;
		// For example, duration 1.5 and elapsed 0.75 give progress 0.5, so a fade from 0.2 to 1
		// stands at 0.6.
		alphaProgress = alphaElapsed / alphaDuration;
		
		// At the end the value is held at endAlpha and, when looping, the tween restarts with its
		// ends swapped; time past the duration is dropped.
		if (alphaElapsed >= alphaDuration) {
			alpha = endAlpha;
			
			if (loop) {
				setAlphaFade(endAlpha, startAlpha, alphaDuration);
			}
		}
		else {
			alpha = (alphaDelta * alphaProgress) + startAlpha;
		}
		
		setColor(red, green, blue, alpha);
	}
	
	public void fadeAlpha(float startAlpha, float endAlpha, float duration, boolean loop) {
		setAlphaFade(startAlpha, endAlpha, duration);
		this.loop = loop;
	}
	
	public void setAlphaFade(float startAlpha, float endAlpha, float duration) {
		alpha = startAlpha;
		
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		
		alphaDelta = (endAlpha - startAlpha);
		alphaElapsed = 0;
		
		alphaDuration = duration;
	}
	
	public void updateScale(float delta) {
		scaleElapsed += delta;
		scaleProgress = scaleElapsed / scaleDuration;
		
		if (scaleElapsed >= scaleDuration) {
			scale = endScale;
			
			if (loop) {
				setScaleFade(endScale, startScale, scaleDuration);
			}
		}
		else {
			scale = (scaleDelta * scaleProgress) + startScale;
		}
		
		// Writes straight into the Decal's scale and clears updated so that its vertices are
		// recomputed at the new size.
		super.scale.x = scale;
		super.scale.y = scale;
		updated = false;
	}
	
	public void scaleTo(float startScale, float endScale, float duration, boolean loop) {
		setScaleFade(startScale, endScale, duration);
		this.loop = loop;
	}
	
	public void setScaleFade(float startScale, float endScale, float duration) {
		scale = startScale;
		
		this.startScale = startScale;
		this.endScale = endScale;
		
		scaleDelta = (endScale - startScale);
		scaleElapsed = 0;
		
		scaleDuration = duration;
	}
}
