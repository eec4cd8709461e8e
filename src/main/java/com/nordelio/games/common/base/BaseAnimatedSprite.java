package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** An animated sprite the size of one tile times a scale. The last argument is not used. */
public class BaseAnimatedSprite extends AnimatedSprite {

	public BaseAnimatedSprite(float pX, float pY, float pScale, TiledTextureRegion pTiledTextureRegion,
			boolean pUnused) {
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pScale, pTiledTextureRegion.getTileHeight() * pScale,
				pTiledTextureRegion);
	}
}
