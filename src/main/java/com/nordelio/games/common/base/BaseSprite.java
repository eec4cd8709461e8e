package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A sprite the size of its region times a scale. The last argument is not used. */
public class BaseSprite extends Sprite {

	public BaseSprite(float pX, float pY, float pScale, TextureRegion pTextureRegion, boolean pUnused) {
		super(pX, pY, pTextureRegion.getWidth() * pScale, pTextureRegion.getHeight() * pScale, pTextureRegion);
	}
}
