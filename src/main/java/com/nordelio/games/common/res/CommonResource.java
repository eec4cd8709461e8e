/*
 * Lists the framework's textures, tiled textures and fonts as three enums of Asset keys, each with
 * a Spec under the CommonResource asset folder. It loads or unloads them by group through
 * BaseResource: each group method passes all three enums, and loadGroup keeps only the keys of
 * that group. Keys with a null path, which are the partner logo and both promotion sets, are
 * loaded only by their own methods, with paths given at call time.
 */
package com.nordelio.games.common.res;

import android.graphics.Color;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.ResourceTextureBitMapSource;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.Engine;

/**
 * The framework's art and fonts (logo, loading screen, dialogs, exit dialog, pause menu, main-menu
 * buttons), under the assets' CommonResource folder. startLoad loads what any scene may show.
 */
public class CommonResource extends BaseResource {
	private static final String PATH = "CommonResource/";
	/**
	 * The font files used by the FONT keys, regular and bold.
	 */
	private static final String REGULAR = PATH + "font/DejaVuSans.ttf";
	private static final String BOLD = PATH + "font/DejaVuSans-Bold.ttf";

	public enum TEXTURE implements Asset {
		LOGO_SELF(image(GROUP_LOGO, PATH + "logo/logo.png")),
		/**
		 * Has no path of its own. loadPartnerLogoTextures loads it from the path it is given, and
		 * unloadLogoTextures frees it by key.
		 */
		PARTERLOGO(image(GROUP_NONE, null)),
		LOADING_BG(image(GROUP_COMMON, PATH + "loading/loading_bg.png")),
		LOADING_TEXT(image(GROUP_COMMON, PATH + "loading/loading_text.png")),
		/**
		 * The loading-screen promotion's pictures, loaded and freed only by loadPromotionSource
		 * and unLoadPromotionSource.
		 */
		PROMOTION_BG(image(GROUP_NONE, null)),
		PROMOTION_LINKPIC(image(GROUP_NONE, null)),
		BUTTON_BLANK(image(GROUP_COMMON, PATH + "buttons/button_blank.png")),
		GAME_DIALOG_BG(image(GROUP_COMMON, PATH + "dialog/dialog_bg.png")),
		GAME_CUSTOM_BTN1(image(GROUP_COMMON, PATH + "dialog/custom_btn1.png")),
		GAME_CUSTOM_BTN2(image(GROUP_COMMON, PATH + "dialog/custom_btn2.png")),
		EXITGAME_DIALOG_BG(image(GROUP_COMMON, PATH + "exit/exit_bg.png")),
		EXITGAME_DIALOG_YES(image(GROUP_COMMON, PATH + "exit/exit_yes.png")),
		EXITGAME_DIALOG_NO(image(GROUP_COMMON, PATH + "exit/exit_no.png")),
		EXITGAME_DIALOG(image(GROUP_COMMON, PATH + "exit/exit_title.png")),
		EXITGAME_DIALOG_CONTEXT(image(GROUP_COMMON, PATH + "exit/exit_row.png")),
		EXITGAME_DIALOG_FRAME(image(GROUP_COMMON, PATH + "exit/exit_frame.png")),
		EXITGAME_DIALOG_DOWNLOAD(image(GROUP_COMMON, PATH + "exit/exit_download.png")),
		BUTTON_SINA(image(GROUP_COMMON, PATH + "buttons/sina.png")),
		BUTTON_RENREN(image(GROUP_COMMON, PATH + "buttons/renren.png")),
		BUTTON_FACEBOOK(image(GROUP_COMMON, PATH + "buttons/facebook.png")),
		BUTTON_TWITTER(image(GROUP_COMMON, PATH + "buttons/twitter.png")),
		MAINMENU_ABOUT(image(GROUP_MENU, PATH + "mainmenu/about.png")),
		MAINMENU_ABOUT_PANEL(image(GROUP_MENU, PATH + "mainmenu/about_panel.png")),
		MAINMENU_MOREGAME(image(GROUP_MENU, PATH + "mainmenu/moregame.png")),
		MAINMENU_OFFERWALL(image(GROUP_MENU, PATH + "mainmenu/offerwall.png")),
		// more games and the new-promotion overlay (pictures of the latter come from the external storage)
		MOREGAME_ROW(image(GROUP_MORE_GAME, PATH + "moregame/moregame_row.png")),
		/**
		 * These have null paths and are loaded only by loadNewPromotionSource, never by their
		 * group. The group number serves to free them.
		 */
		NEW_PROMOTION_BG(image(GROUP_NEW_PROMOTION, null)),
		NEW_PROMOTION_LINKPIC(image(GROUP_NEW_PROMOTION, null)),
		NEW_PROMOTION_SKIP(image(GROUP_NEW_PROMOTION, null)),
		// the share dialog (Dialog4Share) at the end of a run
		SHARE_BG(image(GROUP_GAME, PATH + "share/share_bg.png")),
		SHARE_CLOSE(image(GROUP_GAME, PATH + "share/share_close.png")),
		SHARE_BUTTON(image(GROUP_GAME, PATH + "share/share_button.png"));

		/**
		 * The name string that every map in BaseResource is keyed by. The getters take this value.
		 */
		public final String mKey = name();
		private final Spec mSpec;

		TEXTURE(Spec pSpec) {
			mSpec = pSpec;
		}

		public Spec spec() {
			return mSpec;
		}
	}

	public enum TILEDTURE implements Asset {
		/** Pause-menu buttons, a normal and a pressed tile each: resume 0-1, menu 2-3, replay 4-5, help 6-7. */
		BUTTON_NORMAL(tiled(GROUP_COMMON, PATH + "buttons/button_normal.png", 8, 1)),
		/** Music button: off 0-3, on 4-7, off pressed 8-12, on pressed 13-17. */
		BUTTON_MUSIC(tiled(GROUP_COMMON, PATH + "buttons/button_music.png", 6, 3)),
		/**
		 * Four columns and one row, so tiles 0 to 3.
		 */
		GAME_CUSTOM_BTN(tiled(GROUP_COMMON, PATH + "dialog/custom_btn.png", 4, 1));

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
		/**
		 * All fonts are in the common group, so startLoad loads them along with the dialogs.
		 */
		DIALOG_TITLE(font(GROUP_COMMON, BOLD, 28, Color.WHITE)),
		DIALOG_CONTEXT(font(GROUP_COMMON, REGULAR, 20, Color.WHITE)),
		DIALOG_EXIT_TITLE(font(GROUP_COMMON, BOLD, 24, Color.BLACK)),
		DIALOG_EXIT_CONTEXT(font(GROUP_COMMON, REGULAR, 18, Color.BLACK)),
		DOWNLOAD_CONTEXT(font(GROUP_COMMON, REGULAR, 20, Color.GREEN));

		public final String mKey = name();
		private final Spec mSpec;

		FONT(Spec pSpec) {
			mSpec = pSpec;
		}

		public Spec spec() {
			return mSpec;
		}
	}

	// tiles of BUTTON_NORMAL and BUTTON_MUSIC that the pause menu animates
	public int mNormal_Play_Start_Index = 0;
	public int mNormal_Play_End_Index = 0;
	public int mClick_Play_Start_Index = 1;
	public int mClick_Play_End_Index = 1;
	public int mNormal_Menu_Start_Index = 2;
	public int mNormal_Menu_End_Index = 2;
	public int mClick_Menu_Start_Index = 3;
	public int mClick_Menu_End_Index = 3;
	public int mNormal_Replay_Start_Index = 4;
	public int mNormal_Replay_End_Index = 4;
	public int mClick_Replay_Start_Index = 5;
	public int mClick_Replay_End_Index = 5;
	public int mNormal_Help_Start_Index = 6;
	public int mNormal_Help_End_Index = 6;
	public int mClick_Help_Start_Index = 7;
	public int mClick_Help_End_Index = 7;
	/**
	 * The music ranges cover the 18 tiles of BUTTON_MUSIC's 6 x 3 grid, 0 to 17.
	 */
	public int mNormal_MusicOff_Start_Index = 0;
	public int mNormal_MusicOff_End_Index = 3;
	public int mNormal_MusicOn_Start_Index = 4;
	public int mNormal_MusicOn_End_Index = 7;
	public int mClick_MusicOff_Start_Index = 8;
	public int mClick_MusicOff_End_Index = 12;
	public int mClick_MusicOn_Start_Index = 13;
	public int mClick_MusicOn_End_Index = 17;

	/**
	 * Set only after the common group has loaded.
	 */
	public boolean loadCommonResourceReady = false;
	/** Whether the promotion pictures come from the external storage rather than the assets. */
	public boolean pIsSDCard = false;

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		super(pEngine, pContext);
	}

	/**
	 * Passes all three key types, since any of them can hold keys of the group.
	 */
	private void load(int pGroup) {
		loadGroup(pGroup, TEXTURE.values(), TILEDTURE.values(), FONT.values());
	}

	/**
	 * Overloads BaseResource.unload(String) by argument type. A group number comes here, while a
	 * key string goes to the inherited method, as in unloadLogoTextures.
	 */
	private void unload(int pGroup) {
		unloadGroup(pGroup, TEXTURE.values(), TILEDTURE.values(), FONT.values());
	}

	/** Loads what every scene may show: loading screen, dialogs, exit dialog, pause menu. */
	public void startLoad() {
		// The loading runs within this call, so the flag is raised only once it is done.
		load(GROUP_COMMON);
		loadCommonResourceReady = true;
	}

	public void loadLogoTextures() {
		load(GROUP_LOGO);
	}

	public void unloadLogoTextures() {
		unload(GROUP_LOGO);
		// The partner logo belongs to no group, so it is freed by its key.
		unload(TEXTURE.PARTERLOGO.mKey);
	}

	public void loadPartnerLogoTextures(String pAssetPath) {
		// Replaces any partner logo loaded before, since loading a key frees its old texture
		// first.
		loadTexture(TEXTURE.PARTERLOGO.mKey, pAssetPath);
	}

	public void loadMenuResource() {
		load(GROUP_MENU);
	}

	public void unLoadMenuResource() {
		unload(GROUP_MENU);
	}

	public void loadLevelResource() {
		load(GROUP_LEVEL);
	}

	public void unloadLevelResource() {
		unload(GROUP_LEVEL);
	}

	public void loadSubLevelResource() {
		load(GROUP_SUBLEVEL);
	}

	public void unLoadSubLevelResource() {
		unload(GROUP_SUBLEVEL);
	}

	public void loadGameResource() {
		load(GROUP_GAME);
	}

	public void unloadGameResource() {
		unload(GROUP_GAME);
	}

	public void loadMoreGameResource() {
		load(GROUP_MORE_GAME);
	}

	public void unloadMoreGameResource() {
		unload(GROUP_MORE_GAME);
	}

	/** The loading-screen promotion's background and action pictures, from the external storage or the assets. */
	public void loadPromotionSource(boolean pIsSDCard, boolean pUnused, String pBgPath, String pActionPath) {
		// Pictures on the external storage are read through a bitmap source. Otherwise both paths
		// are asset paths.
		if (pIsSDCard) {
			loadTexture(TEXTURE.PROMOTION_BG.mKey, new ResourceTextureBitMapSource(mContext, pBgPath));
			loadTexture(TEXTURE.PROMOTION_LINKPIC.mKey, new ResourceTextureBitMapSource(mContext, pActionPath));
		} else {
			loadTexture(TEXTURE.PROMOTION_BG.mKey, pBgPath);
			loadTexture(TEXTURE.PROMOTION_LINKPIC.mKey, pActionPath);
		}
	}

	public void unLoadPromotionSource() {
		// Freeing a key that isn't loaded does nothing, so this may run whether or not the
		// promotion was loaded.
		unload(TEXTURE.PROMOTION_BG.mKey);
		unload(TEXTURE.PROMOTION_LINKPIC.mKey);
	}

	/** The new-promotion overlay's pictures from the external storage, and the loading screen's skip button. */
	public void loadNewPromotionSource(String pBgPath, String pActionPath) {
		// PromotionScene passes files under T_PROMOTION_USE_PATH here, where NewPromotionHandler
		// saved them. The skip button is read as an asset path.
		loadTexture(TEXTURE.NEW_PROMOTION_BG.mKey, new ResourceTextureBitMapSource(mContext, pBgPath));
		loadTexture(TEXTURE.NEW_PROMOTION_LINKPIC.mKey, new ResourceTextureBitMapSource(mContext, pActionPath));
		loadTexture(TEXTURE.NEW_PROMOTION_SKIP.mKey, Const.PROMOTION_FILE_PATH + "skip.png");
	}

	public void unLoadNewPromotionSource() {
		// All three new-promotion keys belong to this group, so the skip button is freed along
		// with both pictures.
		unload(GROUP_NEW_PROMOTION);
	}
}
