/*
 * Declares each asset as an enum constant whose Spec carries its load group and asset path, so one
 * call can load or unload a whole group across the texture, tiled texture and font enums. Music is
 * loaded once by startLoad and set to loop. Sounds arrive with the game group and are released
 * when that group is unloaded. Each level's map textures are recorded as they load, so unloading
 * the game group frees them as well. The three public flags record which stage has finished
 * loading.
 */
package com.nordelio.games.res;

import android.graphics.Color;
import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.BaseResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * This game's art, fonts, music and sounds, under the assets' textures, font, music and sound
 * folders: the main menu's group and the game's group, loaded when F2FGameActivity asks.
 */
public class Resource extends BaseResource {
	/**
	 * One font file is shared by every FONT constant; only the group, size and colour differ.
	 */
	private static final String BOLD = "CommonResource/font/DejaVuSans-Bold.ttf";

	public enum TEXTURE implements Asset {
		/** Formatted with the game mode and 1 (Const.setLevelModeRegion). */
		GAME_BACKGROUND(GROUP_MENU, "textures/background/bg%d_%d.png"),
		MAINMENU_GROUND(GROUP_MENU, "textures/mainmenu/ground.png"),
		MAINMENU_HILLS(GROUP_MENU, "textures/mainmenu/hills.png"),
		GAME_MAINMENU_TITLE(GROUP_MENU, "textures/mainmenu/title.png"),
		GAME_PHONE(GROUP_GAME, "textures/game/phone.png"),
		GAME_BIKE(GROUP_GAME, "textures/game/bike.png"),
		GAME_WHEEL(GROUP_GAME, "textures/game/wheel.png"),
		GAME_HUD_BAR(GROUP_GAME, "textures/game/hud_bar.png"),
		GAME_HUD_PAUSE(GROUP_GAME, "textures/game/hud_pause.png"),
		GAME_HUD_LIFE(GROUP_GAME, "textures/game/hud_life.png");

		/**
		 * The constant's own name is the key that the asset maps and the getters use.
		 */
		public final String mKey = name();
		public final String mValue;
		private final Spec mSpec;

		TEXTURE(int pGroup, String pValue) {
			mValue = pValue;
			// Paths with no format specifier pass through String.format unchanged.
			// GAME_BACKGROUND's two %d become Const.GAME_MODEID and 1, so its spec is fixed when
			// the enum class initializes, while mValue keeps the raw pattern.
			mSpec = image(pGroup, String.format(pValue, Const.GAME_MODEID, 1));
		}

		public Spec spec() {
			return mSpec;
		}
	}

	public enum TILEDTURE implements Asset {
		/** The main menu's rider, 3 tiles. */
		GAME_ROLE(tiled(GROUP_MENU, "textures/mainmenu/role.png", 3, 1)),
		/** The rider on the bike: lean back 0-5, stand 6-11, death 12-17. */
		GAME_RIDER(tiled(GROUP_GAME, "textures/game/rider.png", 6, 3)),
		GAME_EXPLOSION(tiled(GROUP_GAME, "textures/game/explosion.png", 4, 1));

		public final String mKey = name();
		private final Spec mSpec;

		TILEDTURE(Spec pSpec) {
			mSpec = pSpec;
		}

		public Spec spec() {
			return mSpec;
		}
	}

	public enum FONT implements Asset {
		MAINMENU_NAME(font(GROUP_MENU, BOLD, 22, Color.YELLOW)),
		MAINMENU_PLAY(font(GROUP_MENU, BOLD, 28, Color.WHITE)),
		GAME_HUD(font(GROUP_GAME, BOLD, 24, Color.WHITE));

		public final String mKey = name();
		private final Spec mSpec;

		FONT(Spec pSpec) {
			mSpec = pSpec;
		}

		public Spec spec() {
			return mSpec;
		}
	}

	/**
	 * MUSICTURE and SOUNDTURE do not implement Asset, so group loading skips them; startLoad and
	 * loadGameTextures load them one by one.
	 */
	public enum MUSICTURE {
		BACKGROUD_MUSIC("music/background.wav");

		public final String mKey = name();
		public final String mValue;

		MUSICTURE(String pValue) {
			mValue = pValue;
		}
	}

	public enum SOUNDTURE {
		BOMB_SOUND("sound/bomb.wav"), ENGINE_SOUND("sound/engine.wav");

		public final String mKey = name();
		public final String mValue;

		SOUNDTURE(String pValue) {
			mValue = pValue;
		}
	}

	public boolean loadCommonResourceReady = false;
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;

	private final Map<String, Music> mMusics = new HashMap<String, Music>();
	private final Map<String, Sound> mSounds = new HashMap<String, Sound>();

	public Resource(Engine pEngine, F2FGameActivity pContext) {
		super(pEngine, pContext);
	}

	/** Loads the music. */
	public void startLoad() {
		for (MUSICTURE music : MUSICTURE.values()) {
			// A music file that fails to load is logged and skipped, so its key is missing and
			// getMusicByKey returns null for it. That is why playMusic and pauseMusic check for
			// null.
			try {
				Music loaded = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mContext, music.mValue);
				loaded.setLooping(true);
				mMusics.put(music.mKey, loaded);
			} catch (Exception e) {
				Log.e("f2f_Resource_startLoad_error", e.toString());
			}
		}
		// The flag is set even when a load failed.
		loadCommonResourceReady = true;
	}

	private void load(int pGroup) {
		loadGroup(pGroup, TEXTURE.values(), TILEDTURE.values(), FONT.values());
	}

	private void unload(int pGroup) {
		unloadGroup(pGroup, TEXTURE.values(), TILEDTURE.values(), FONT.values());
	}

	public void loadMenuTextures() {
		load(GROUP_MENU);
		loadMainMenuResourceReady = true;
	}

	public void unloadMenuTextures() {
		unload(GROUP_MENU);
		loadMainMenuResourceReady = false;
	}

	/** The game scene's art, fonts and sounds. */
	public void loadGameTextures() {
		load(GROUP_GAME);
		// A sound that fails to load is logged and left out of mSounds, so getSoundByKey returns
		// null for its key.
		for (SOUNDTURE sound : SOUNDTURE.values()) {
			try {
				mSounds.put(sound.mKey, SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, sound.mValue));
			} catch (Exception e) {
				Log.e("f2f_Resource_loadGameTextures_error", e.toString());
			}
		}
		loadGameResourceReady = true;
	}

	public void unloadGameTextures() {
		unload(GROUP_GAME);
		// Each level map is freed under the asset path it was loaded with, and the list is then
		// cleared so the next level's maps start from empty.
		for (String map : mLevelMaps) {
			unload(map);
		}
		mLevelMaps.clear();
		// Sounds are released and the map cleared here, so the next loadGameTextures creates them
		// again.
		for (Sound sound : mSounds.values()) {
			sound.release();
		}
		mSounds.clear();
		loadGameResourceReady = false;
	}

	// the maps of the level played, kept under their asset paths
	private final List<String> mLevelMaps = new ArrayList<String>();

	/**
	 * The asset path is both the file and the key. Recording it here is what lets
	 * unloadGameTextures free the texture later.
	 */
	public TextureRegion loadLevelTexture(String pAssetPath) {
		loadTexture(pAssetPath, pAssetPath);
		mLevelMaps.add(pAssetPath);
		return getTextureRegionByKey(pAssetPath);
	}

	public Music getMusicByKey(String pKey) {
		return mMusics.get(pKey);
	}

	public Sound getSoundByKey(String pKey) {
		return mSounds.get(pKey);
	}

	/**
	 * Play is called only when the music is not already playing, so repeated calls do not restart
	 * it.
	 */
	public void playMusic(MUSICTURE pMusic) {
		Music music = mMusics.get(pMusic.mKey);
		if (music != null && !music.isPlaying()) {
			music.play();
		}
	}

	public void pauseMusic(MUSICTURE pMusic) {
		Music music = mMusics.get(pMusic.mKey);
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	/**
	 * Once the music map is cleared, playMusic does nothing until startLoad runs again.
	 */
	public void releaseResource() {
		unloadAll();
		unloadGameTextures();
		for (Music music : mMusics.values()) {
			music.release();
		}
		mMusics.clear();
	}
}
