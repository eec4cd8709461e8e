/*
 * Loads and unloads images, tiled images and fonts from the assets by group. Each key constant
 * carries a Spec naming its group and path, plus a grid for tiled images or a size and colour for
 * fonts. loadGroup walks the given key arrays and loads those of the requested group. Each key
 * gets its own 1024 x 1024 texture registered with the engine, and three maps keyed by the
 * constant's name hold its texture, region and font.
 */
package com.nordelio.games.common.res;

import android.content.Context;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseFont;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * What CommonResource and Resource share: images, tiled images and fonts of the assets, kept under
 * their keys and loaded and unloaded by group, each in its own texture.
 */
public abstract class BaseResource {
	/**
	 * Group numbers compared with Spec.mGroup. A subclass passes one to loadGroup and unloadGroup.
	 */
	public static final int GROUP_LOGO = 0;
	public static final int GROUP_COMMON = 1;
	public static final int GROUP_MENU = 2;
	public static final int GROUP_LEVEL = 3;
	public static final int GROUP_SUBLEVEL = 4;
	public static final int GROUP_GAME = 5;
	public static final int GROUP_MORE_GAME = 6;
	public static final int GROUP_NEW_PROMOTION = 7;
	/** Loaded on demand, from a path given at that time. */
	public static final int GROUP_NONE = -1;

	/** What a key loads, and in which group: an image, a tiled image (columns x rows) or a font. */
	public static class Spec {
		final int mGroup;
		final String mPath;
		final int mColumns;
		final int mRows;
		final float mFontSize;
		final int mFontColor;

		private Spec(int pGroup, String pPath, int pColumns, int pRows, float pFontSize, int pFontColor) {
			mGroup = pGroup;
			mPath = pPath;
			mColumns = pColumns;
			mRows = pRows;
			mFontSize = pFontSize;
			mFontColor = pFontColor;
		}
	}

	/**
	 * The factories zero the fields a kind doesn't use, which is how loadGroup tells the kinds
	 * apart.
	 */
	protected static Spec image(int pGroup, String pPath) {
		return new Spec(pGroup, pPath, 0, 0, 0, 0);
	}

	protected static Spec tiled(int pGroup, String pPath, int pColumns, int pRows) {
		return new Spec(pGroup, pPath, pColumns, pRows, 0, 0);
	}

	protected static Spec font(int pGroup, String pPath, float pSize, int pColor) {
		return new Spec(pGroup, pPath, 0, 0, pSize, pColor);
	}

	/** A key of one of the resource classes' key types. */
	public interface Asset {
		String name();

		Spec spec();
	}

	protected final Engine mEngine;
	protected final Context mContext;
	/**
	 * Tiled regions are stored here too, and getTiledTextureRegionByKey casts them back.
	 */
	private final Map<String, TextureRegion> mRegions = new HashMap<String, TextureRegion>();
	private final Map<String, BaseFont> mFonts = new HashMap<String, BaseFont>();
	/**
	 * Has an entry for every loaded key, images and fonts alike, so it is the record of what is
	 * loaded.
	 */
	private final Map<String, Texture> mTextures = new HashMap<String, Texture>();

	protected BaseResource(Engine pEngine, Context pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	public TextureRegion getTextureRegionByKey(String pKey) {
		return mRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(String pKey) {
		// Returns null for a key that is not loaded. A key loaded as a plain image fails the cast.
		return (TiledTextureRegion) mRegions.get(pKey);
	}

	public BaseFont getBaseFontByKey(String pKey) {
		return mFonts.get(pKey);
	}

	protected void loadGroup(int pGroup, Asset[]... pKeys) {
		for (Asset[] keys : pKeys) {
			for (Asset key : keys) {
				Spec spec = key.spec();
				// A key already loaded keeps its texture, so loading a group twice loads nothing
				// new.
				if (spec.mGroup == pGroup && !mTextures.containsKey(key.name())) {
					// A nonzero size makes a font, else nonzero columns make a tiled image, else a
					// plain image.
					if (spec.mFontSize > 0) {
						loadFont(key.name(), spec.mPath, spec.mFontSize, spec.mFontColor);
					} else if (spec.mColumns > 0) {
						loadTiledTexture(key.name(), spec.mPath, spec.mColumns, spec.mRows);
					} else {
						loadTexture(key.name(), spec.mPath);
					}
				}
			}
		}
	}

	/**
	 * Unloads every key of the group whether it is loaded or not. unload ignores keys that are
	 * absent.
	 */
	protected void unloadGroup(int pGroup, Asset[]... pKeys) {
		for (Asset[] keys : pKeys) {
			for (Asset key : keys) {
				if (key.spec().mGroup == pGroup) {
					unload(key.name());
				}
			}
		}
	}

	protected void loadTexture(String pKey, String pAssetPath) {
		Texture texture = newTexture(pKey);
		// The region starts at the texture's corner, so the image must fit in 1024 x 1024.
		mRegions.put(pKey, TextureRegionFactory.createFromAsset(texture, mContext, pAssetPath, 0, 0));
	}

	protected void loadTexture(String pKey, ITextureSource pSource) {
		Texture texture = newTexture(pKey);
		mRegions.put(pKey, TextureRegionFactory.createFromSource(texture, pSource, 0, 0));
	}

	private void loadTiledTexture(String pKey, String pAssetPath, int pColumns, int pRows) {
		Texture texture = newTexture(pKey);
		mRegions.put(pKey, TextureRegionFactory.createTiledFromAsset(texture, mContext, pAssetPath, 0, 0, pColumns,
				pRows));
	}

	private void loadFont(String pKey, String pAssetPath, float pSize, int pColor) {
		BaseFont font = new BaseFont(mContext, newTexture(pKey), pAssetPath, pSize, pColor);
		mEngine.getFontManager().loadFont(font);
		mFonts.put(pKey, font);
	}

	private Texture newTexture(String pKey) {
		// Frees the key's old texture first. Reloading a key, as the direct loads do, then
		// replaces the texture instead of leaving the old one loaded.
		unload(pKey);
		Texture texture = new Texture(1024, 1024, CommonConst.mTextureOptions);
		mEngine.getTextureManager().loadTexture(texture);
		mTextures.put(pKey, texture);
		return texture;
	}

	protected void unload(String pKey) {
		// Removes the key from all three maps. The engine unloads a texture only if one was held.
		Texture texture = mTextures.remove(pKey);
		if (texture != null) {
			mEngine.getTextureManager().unloadTexture(texture);
		}
		mRegions.remove(pKey);
		mFonts.remove(pKey);
	}

	protected void unloadAll() {
		// The keys are copied first because unload removes entries from mTextures while the loop
		// runs.
		for (String key : mTextures.keySet().toArray(new String[0])) {
			unload(key);
		}
	}
}
