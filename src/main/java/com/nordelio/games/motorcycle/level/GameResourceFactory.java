/*
 * Reads the game's XML configuration from the app assets with AndEngine's LevelLoader. One file
 * fills a GameSettings with screen and level parameters, and per-level files fill a LevelInfo with
 * its size, map images and ground. Each method registers callbacks on a new loader that write into
 * the object it will return, then parses one asset. loadGameSettings must run first, because
 * loadLevelInfo takes the level directory and file-name format from its result. Both return null
 * when reading the asset throws IOException.
 */
package com.nordelio.games.motorcycle.level;

import android.content.Context;

import com.nordelio.games.res.Const;

import java.io.IOException;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class GameResourceFactory {

	public static GameSettings loadGameSettings (Context pContext){
		GameSettings gs = new GameSettings();

		final GameSettings settings = gs;
		final LevelLoader levelLoader = new LevelLoader();
		// One callback serves both the root element and Screen. The root name is registered too
		// but fails the name check below and has no effect. Each attribute read throws when that
		// attribute is missing.
		levelLoader.registerEntityLoader(new String[]{Const.GameSettings.ScreenEntity.TAG_ENTITY_NAME, Const.GameSettings.TAG_ENTITY_NAME}, new LevelLoader.IEntityLoader(){
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if (Const.GameSettings.ScreenEntity.TAG_ENTITY_NAME.equals(pEntityName)) {
					settings.getScreen().setWidth(SAXUtils.getIntAttributeOrThrow(pAttributes, Const.GameSettings.ScreenEntity.TAG_ATTRIBUTE_WIDTH));
					settings.getScreen().setHeight(SAXUtils.getIntAttributeOrThrow(pAttributes, Const.GameSettings.ScreenEntity.TAG_ATTRIBUTE_HEIGHT));
					settings.getScreen().setOrientation(SAXUtils.getAttributeOrThrow(pAttributes, Const.GameSettings.ScreenEntity.TAG_ATTRIBUTE_ORIENTATION));
				}
			}
		});

		levelLoader.registerEntityLoader(Const.GameSettings.LevelEntity.TAG_ENTITY_NAME, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				settings.getLevel().setCount(SAXUtils.getIntAttributeOrThrow(pAttributes, Const.GameSettings.LevelEntity.TAG_ATTRIBUTE_COUNT));
				settings.getLevel().setFormat(SAXUtils.getAttributeOrThrow(pAttributes, Const.GameSettings.LevelEntity.TAG_ATTRIBUTE_FORMAT));
				settings.getLevel().setPath(SAXUtils.getAttributeOrThrow(pAttributes, Const.GameSettings.LevelEntity.TAG_ATTRIBUTE_PATH));
				settings.getLevel().setImages(SAXUtils.getAttributeOrThrow(pAttributes, Const.GameSettings.LevelEntity.TAG_ATTRIBUTE_IMAGES));
			}
		});
		// On IOException the half-filled settings are discarded and null is returned, so callers
		// must check the result before passing it to loadLevelInfo, which dereferences it at once.
		try {
			levelLoader.loadLevelFromAsset(pContext, Const.GameSettings.FILE_NAME);
		} catch (IOException e) {
			Debug.e(e);
			gs = null;
		}
		return gs;
	}
	public static LevelInfo loadLevelInfo (Context pContext, int levelNo, GameSettings gs) {
		LevelInfo levelInfo = new LevelInfo();
		final LevelInfo info = levelInfo;
		final LevelLoader levelLoader = new LevelLoader();
		// Assets are resolved under the level path taken from the settings, so the file name built
		// below is relative to that directory.
		levelLoader.setAssetBasePath(gs.getLevel().getPath());
		levelLoader.registerEntityLoader(Const.Level.TAG_ENTITY_LEVEL, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				info.setWidth(SAXUtils.getIntAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_WIDTH));
				info.setHeight(SAXUtils.getIntAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_HEIGHT));
			}
		});

		// Maps is only a container and is skipped. Every Map child appends one FileInfo in
		// document order, with its src prefixed by the textures directory, so src "sky.png"
		// becomes "textures/sky.png".
		levelLoader.registerEntityLoader(new String[]{Const.Level.TAG_ENTITY_MAPS, Const.Level.TAG_ENTITY_MAP}, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				if (!Const.Level.TAG_ENTITY_MAPS.equals(pEntityName)) {
					String src = SAXUtils.getAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_SRC);
					int width = SAXUtils.getIntAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_WIDTH);
					int height = SAXUtils.getIntAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_HEIGHT);
					FileInfo fileInfo = new FileInfo();
					fileInfo.setSrc(Const.TEXTURES_PATH + src);
					fileInfo.setWidth(width);
					fileInfo.setHeight(height);
					info.getMaps().add(fileInfo);
				}
			}
		});
		
		levelLoader.registerEntityLoader(Const.Level.TAG_ENTITY_GROUND, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				String src = SAXUtils.getAttributeOrThrow(pAttributes, Const.Level.TAG_ENTITY_ATTRIBUTE_SRC);
				// Unlike map sources, the ground source is stored without the textures prefix, and
				// a second Ground element would overwrite the first.
				info.getGround().setSrc(src);
			}
		});
		try {
			// The file name is the settings format filled with the level number, e.g. format
			// "level%d.xml" with levelNo 3 gives "level3.xml".
			levelLoader.loadLevelFromAsset(pContext, Const.getLevelFilePath(gs.getLevel().getFormat(), levelNo));
		} catch (IOException e) {
			Debug.e(e);
			levelInfo = null;
		}
		return levelInfo;
	}
	
}
