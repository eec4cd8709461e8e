/*
 * Shows a share dialog over a game scene, or shares without any dialog, and hands the title, text,
 * link and picture to Utils.shareGame. The picture is either a resource id, or a screenshot that
 * ScreenCaptureEntity writes to a file and loadPic turns into a texture. In the dialog variants,
 * load() builds the tint, frame, close button, title, caption and share button; loadIcon() then
 * adds the picture and reads the frame's position, so load() must run first. The isClick flag is
 * shared by the constructors, the capture callback, both buttons and doShare, and it blocks taps
 * while a capture or share is pending.
 */
package com.nordelio.games.common.scene.dialog;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.ResourceTextureBitMapSource;
import com.nordelio.games.common.base.ScreenCaptureEntity;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class Dialog4Share extends CameraScene {
	private F2FGameActivity mContext = null;

	private Scene mScene;

	public Rectangle mRectBg;
	public Sprite mSpriteFrameBg;
	public Sprite mSpriteShareClose;

	/**
	 * Resource id of the picture to share; -1 means none, and doShare prefers it over mFilePath
	 * whenever it is set.
	 */
	private int picId = -1;
	private String mTitle = "";
	private String mContent = "";
	/**
	 * Path of the captured screenshot; while it stays empty and picId is -1, doShare tracks the
	 * click but shares nothing.
	 */
	private String mFilePath = "";
	private float mSharePicScale = 1;
	private TextureRegion mTRBG;
	private TextureRegion mTRShare;
	private TextureRegion mTRClose;
	private TextureRegion mTRShareButton;
	public Font mFontTitle;
	public Font mFontContent;
	/**
	 * Width the caption is wrapped to, before Utils.getWidth scaling; 0 selects the default of
	 * 330.
	 */
	private int mFontContentWidth = 0;
	public Sprite mSpriteShareButton;
	public BaseSprite mSpriteSharePic;
	public ChangeableText mTextTitle;
	public ChangeableText mTextCaption;
	public ChangeableText mTextShare;
	
	// 分享图片相对对话框的位置和显示大小
	public float sharePicPX = -1f;
	/**
	 * -1 is a sentinel: loadIcon moves the picture relative to the frame only when both
	 * coordinates differ from -1.
	 */
	public float sharePicPY = -1f;
	public float showSharePicWidth = 0f;
	/**
	 * 0 is a sentinel: loadIcon resizes the picture only when both sizes are nonzero.
	 */
	public float showSharePicHeight = 0f;

	/**
	 * Callers may preset this before sharing; doShare fills it with Const.SHARE_URL only if it is
	 * still null, and replaces it whenever the channel check matches.
	 */
	public String shareUrl = null;

	/**
	 * Set only by loadPic; destory unloads it only when non-null, so dialogs showing a resource
	 * picture skip the unload.
	 */
	private Texture mTextureCapture = null;

	/**
	 * Touch guard for the close and share buttons: a tap is ignored while true. It is set on a
	 * tap, and cleared by doShare or by a capture callback.
	 */
	private boolean isClick = false;
	/**
	 * True when the HUD was visible as this dialog was built or disabled; destory uses it to show
	 * the HUD again.
	 */
	private boolean isHudEnable = false;
	
	/**
	 * Label sent to analytics; it defaults to the title and is replaced through setShareContent.
	 */
	private String mStrShare;

	/**
	 * 分享资源图片，使用自定义资源图片，不截图
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTRBg
	 * @param pTRShare
	 * @param pTRClose
	 * @param pTRButton
	 * @param pFontTitle
	 * @param pFontContent
	 * @param pTitle
	 * @param pContent
	 * @param pPicResId
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			TextureRegion pTRBg, TextureRegion pTRShare,
			TextureRegion pTRClose, TextureRegion pTRButton, Font pFontTitle,
			Font pFontContent, String pTitle, String pContent, int pPicResId) {

		// Three layers: layer 0 holds the full-screen tint, layer 1 the frame, and the top layer
		// every control, so controls draw above the frame.
		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;

		mTRBG = pTRBg;
		mTRClose = pTRClose;
		mTRShare = pTRShare;
		mTRShareButton = pTRButton;

		mFontTitle = pFontTitle;
		mFontContent = pFontContent;

		picId = pPicResId;
		
		mStrShare = mTitle;

		// Builds the frame, then adds the resource picture at once, because no capture needs to
		// finish first.
		loadScene4Resource();

		// Turns off the scene's own background so the scene underneath stays visible through the
		// tinted rectangle.
		setBackgroundEnabled(false);
	}

	/**
	 * 截图，在对话框中显示并分享截图
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTRBg
	 * @param pTRClose
	 * @param pTRButton
	 * @param pFontTitle
	 * @param pFontContent
	 * @param pTitle
	 * @param pContent
	 * @param pLayer
	 * @param pSharePicScale
	 * @param pCaptureStartX
	 * @param pCaptureStartY
	 * @param pCaptureWidth
	 * @param pCaptureHeight
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			TextureRegion pTRBg, TextureRegion pTRClose,
			TextureRegion pTRButton, Font pFontTitle, Font pFontContent,
			String pTitle, String pContent, int pLayer,
			float pSharePicScale, int pCaptureStartX, int pCaptureStartY,
			int pCaptureWidth, int pCaptureHeight) {

		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;
		// Keeps both buttons inert until the screenshot has been captured and loaded; the callback
		// clears it.
		isClick = true;

		mTRBG = pTRBg;
		mTRClose = pTRClose;
		mTRShareButton = pTRButton;

		mFontTitle = pFontTitle;
		mFontContent = pFontContent;
		mSharePicScale = pSharePicScale;
		
		mStrShare = mTitle;

		// The capture region starts at pCaptureStartX/pCaptureStartY and takes its size from these
		// two constants.
		int realWidth = (int) CommonConst.Camera_Real_Width;
		int realHeight = (int) Const.GAME_SCREEN_HEIGHT;

		ScreenCaptureEntity mCapture = new ScreenCaptureEntity();
		// The capture entity is attached to a layer of the calling scene, so that scene's content
		// is what gets captured.
		pScene.getLayer(pLayer).addEntity(mCapture);
		
		mCapture.capture(pCaptureStartX, pCaptureStartY, realWidth,
				realHeight, new ScreenCaptureEntity.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(byte[] screenPicData,
					String pFilePath) {
				isClick = false;
				// Stores the path, builds the texture and adds the picture to the dialog.
				loadPic(pFilePath);
			}
		});

		// Only the frame and controls are built here; the picture is added later, from the capture
		// callback.
		loadScene4Capture();
		
		setBackgroundEnabled(false);
	}

	/**
	 * 截图，在对话框中显示并分享截图，同时可以设置分享图片的位置和大小
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTRBg
	 * @param pTRClose
	 * @param pTRButton
	 * @param pFontTitle
	 * @param pFontContent
	 * @param pTitle
	 * @param pContent
	 * @param pLayer
	 * @param pSharePicScale
	 * @param pCaptureStartX
	 * @param pCaptureStartY
	 * @param pCaptureWidth
	 * @param pCaptureHeight
	 * @param pSharePicPX
	 * @param pSharePicPY
	 * @param pShowSharePicWidth
	 * @param pShowSharePicHeight
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			TextureRegion pTRBg, TextureRegion pTRClose,
			TextureRegion pTRButton, Font pFontTitle, Font pFontContent,
			String pTitle, String pContent, int pLayer,
			float pSharePicScale, int pCaptureStartX, int pCaptureStartY,
			int pCaptureWidth, int pCaptureHeight, float pSharePicPX,
			float pSharePicPY, float pShowSharePicWidth, float pShowSharePicHeight) {

		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;
		isClick = true;

		mTRBG = pTRBg;
		mTRClose = pTRClose;
		mTRShareButton = pTRButton;

		mFontTitle = pFontTitle;
		mFontContent = pFontContent;
		mSharePicScale = pSharePicScale;
		
		mStrShare = mTitle;

		// Offsets from the frame's top-left corner and the display size, applied by loadIcon
		// through Utils.getValue.
		sharePicPX = pSharePicPX;
		sharePicPY = pSharePicPY;
		showSharePicWidth = pShowSharePicWidth;
		showSharePicHeight = pShowSharePicHeight;

		int realWidth = (int) CommonConst.Camera_Real_Width;
		int realHeight = (int) Const.GAME_SCREEN_HEIGHT;

		ScreenCaptureEntity mCapture = new ScreenCaptureEntity();
		pScene.getLayer(pLayer).addEntity(mCapture);
		
		mCapture.capture(pCaptureStartX, pCaptureStartY, realWidth,
				realHeight, new ScreenCaptureEntity.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(byte[] screenPicData,
					String pFilePath) {
				isClick = false;
				loadPic(pFilePath);
			}
		});

		loadScene4Capture();
		
		setBackgroundEnabled(false);
	}

	/**
	 * 截图，在对话框中显示并分享截图，可设置说明文字的宽度
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTRBg
	 * @param pTRClose
	 * @param pTRButton
	 * @param pFontTitle
	 * @param pFontContent
	 * @param pFontContentWidth
	 * @param pTitle
	 * @param pContent
	 * @param pLayer
	 * @param pSharePicScale
	 * @param pCaptureStartX
	 * @param pCaptureStartY
	 * @param pCaptureWidth
	 * @param pCaptureHeight
	 * @param pSharePicPX
	 * @param pSharePicPY
	 * @param pShowSharePicWidth
	 * @param pShowSharePicHeight
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			TextureRegion pTRBg, TextureRegion pTRClose,
			TextureRegion pTRButton, Font pFontTitle, Font pFontContent,
			int pFontContentWidth, String pTitle, String pContent, int pLayer,
			float pSharePicScale, int pCaptureStartX,
			int pCaptureStartY, int pCaptureWidth, int pCaptureHeight,
			float pSharePicPX, float pSharePicPY,
			float pShowSharePicWidth, float pShowSharePicHeight) {

		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;
		isClick = true;

		mTRBG = pTRBg;
		mTRClose = pTRClose;
		mTRShareButton = pTRButton;

		mFontTitle = pFontTitle;
		mFontContent = pFontContent;
		// Used by load() in place of the default caption wrap width.
		mFontContentWidth = pFontContentWidth;
		mSharePicScale = pSharePicScale;
		
		mStrShare = mTitle;

		sharePicPX = pSharePicPX;
		sharePicPY = pSharePicPY;
		showSharePicWidth = pShowSharePicWidth;
		showSharePicHeight = pShowSharePicHeight;

		int realWidth = (int) CommonConst.Camera_Real_Width;
		int realHeight = (int) Const.GAME_SCREEN_HEIGHT;

		ScreenCaptureEntity mCapture = new ScreenCaptureEntity();
		pScene.getLayer(pLayer).addEntity(mCapture);
		
		mCapture.capture(pCaptureStartX, pCaptureStartY, realWidth,
				realHeight, new ScreenCaptureEntity.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(byte[] screenPicData,
					String pFilePath) {
				isClick = false;
				loadPic(pFilePath);
			}
		});

		loadScene4Capture();
		
		setBackgroundEnabled(false);
	}

	/**
	 * 直接分享资源图片，不显示对话框
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTitle
	 * @param pContent
	 * @param pShareID
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			String pTitle, String pContent, int pShareID) {

		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;

		isClick = true;
		
		mStrShare = mTitle;

		picId = pShareID;

		// Shares immediately, without building a dialog; only picId is set, so the resource
		// picture is the one shared.
		doShare();
	}

	/**
	 * 截图后直接分享，不显示对话框
	 * 
	 * @param pScene
	 * @param camera
	 * @param pContext
	 * @param pTitle
	 * @param pContent
	 * @param pLayer
	 * @param pCaptureStartX
	 * @param pCaptureStartY
	 * @param pCaptureWidth
	 * @param pCaptureHeight
	 */
	public Dialog4Share(Scene pScene, Camera camera, F2FGameActivity pContext,
			String pTitle, String pContent, int pLayer, int pCaptureStartX,
			int pCaptureStartY, int pCaptureWidth, int pCaptureHeight) {

		super(3, camera);

		mContext = pContext;
		mScene = pScene;
		mTitle = pTitle;
		mContent = pContent;

		isClick = true;
		
		mStrShare = mTitle;

		int realWidth = (int) CommonConst.Camera_Real_Width;
		int realHeight = (int) Const.GAME_SCREEN_HEIGHT;

		ScreenCaptureEntity mCapture = new ScreenCaptureEntity();
		pScene.getLayer(pLayer).addEntity(mCapture);
		
		mCapture.capture(pCaptureStartX, pCaptureStartY, realWidth,
				realHeight, new ScreenCaptureEntity.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(byte[] screenPicData,
					String pFilePath) {
				isClick = false;
				// No dialog is built here; the file path is stored so doShare sends the
				// screenshot, and the share happens as soon as the capture reports back.
				mFilePath = pFilePath;
				doShare();
			}
		});

	}

	/**
	 * 设置统计用的分享内容，默认使用title
	 * 
	 * @param strContnet
	 */
	public void setShareContent(String strContnet) {
		// Must be called before doShare to change the analytics label; the shared title is not
		// affected.
		mStrShare = strContnet;
	}

	private void loadPic(String pFilePath) {
		mFilePath = pFilePath;

		ResourceTextureBitMapSource textureSource = new ResourceTextureBitMapSource(
				mContext, pFilePath);

		// The region is cut from the texture's origin, at the size of the bitmap source.
		mTextureCapture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		mTRShare = TextureRegionFactory.createFromSource(mTextureCapture,
				textureSource, 0, 0);
		// The texture must be loaded into the engine before the sprite built from mTRShare can
		// draw.
		mContext.getEngine().getTextureManager().loadTextures(mTextureCapture);
		
		loadIcon();
	}

	private void loadScene4Capture() {
		load();
	}

	private void loadScene4Resource() {
		// The picture is added after load() because loadIcon positions it against mSpriteFrameBg,
		// which load() creates.
		load();
		loadIcon();
	}

	private void load() {
		// Records whether the HUD is visible, so destory can restore it.
		checkHud();

		float pX = 0f;
		float pY = 0f;
		float width;
		float height;

		// 背景区域
		width = CommonConst.CAMERA_WIDTH;
		height = CommonConst.CAMERA_HEIGHT;
		mRectBg = new Rectangle(pX, pY, width, height);
		mRectBg.setColor(CommonConst.GrayColor.red,
						 CommonConst.GrayColor.green,
						 CommonConst.GrayColor.blue,
						 CommonConst.GrayColor.alpha);

		// 对话框背景(长、宽、上下左右)
		width = mTRBG.getWidth() * CommonConst.CAMERA_SCALE_WIDTH;
		height = mTRBG.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT;
		// Centres the frame on the camera, e.g. a camera 800 wide and a scaled frame 600 wide give
		// pX = (800 - 600) / 2 = 100.
		pX = (CommonConst.CAMERA_WIDTH - width) / 2.0f;
		pY = (CommonConst.CAMERA_HEIGHT - height) / 2.0f;
		mSpriteFrameBg = new Sprite(pX, pY, width, height, mTRBG.clone());

		// The tint goes on layer 0 and the frame on layer 1, so the frame draws over the tint.
		getLayer(0).addEntity(mRectBg);
		getLayer(1).addEntity(mSpriteFrameBg);

		// ==================================================
		// 分享界面关闭按钮
		width = mTRClose.getWidth() * CommonConst.CAMERA_SCALE_WIDTH;
		height = mTRClose.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT;
		// Aligns the close button with the frame's right edge, inset by 40 scaled units, and 40
		// scaled units below the frame's top.
		pX = mSpriteFrameBg.getX() + mSpriteFrameBg.getWidth() - width
				- Utils.getWidth(40f);
		pY = mSpriteFrameBg.getY() + Utils.getHeight(40f);
		mSpriteShareClose = new Sprite(pX, pY, width, height, mTRClose.clone()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// 加判断，防止连续点，重复加载
				if (!isClick) {
					isClick = true;
					// Pulses the button's alpha from 1.0 to 0.6 and back, 0.4 s each way; the
					// dialog closes only after both steps finish.
					SequenceShapeModifier m = new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									// isClick stays true from here on, so further taps are ignored
									// while the dialog is torn down.
									destory();
								}
							},
							new AlphaModifier(0.4f, 1.0f, 0.6f),
							new AlphaModifier( 0.4f, 0.6f, 1.0f));

					addShapeModifier(m);
				}
				return true;
			}
		};

		this.getTopLayer().addEntity(mSpriteShareClose);
		this.registerTouchArea(mSpriteShareClose);

		// ==================================================

		// 分享对话框标题
		mTextTitle = new ChangeableText(0f, 0f, mFontTitle, mTitle);
		mTextTitle.setColor(1f, 1f, 1f);
		// The title is created before it is placed because its rendered width is needed to centre
		// it within the frame.
		pX = mSpriteFrameBg.getX()
				+ (mSpriteFrameBg.getWidth() - mTextTitle.getWidth()) / 2.0f;
		pY = mSpriteFrameBg.getY() + Utils.getHeight(300f);
		mTextTitle.setPosition(pX, pY);
		this.getTopLayer().addEntity(mTextTitle);

		// Rewraps the content to fit the given width; the wrapped text replaces mContent, so
		// doShare sends the wrapped version.
		mContent = Utils.getSplitString(
				Utils.getWidth(mFontContentWidth == 0 ? 330f
						: mFontContentWidth), mFontContent, mContent);

		// 具体的分享说明
		mTextCaption = new ChangeableText(0f, 0f, mFontContent, mContent);
		mTextCaption.setColor(1f, 1f, 1f);
		this.getTopLayer().addEntity(mTextCaption);
		pX = mSpriteFrameBg.getX() + Utils.getWidth(35f);
		pY = mSpriteFrameBg.getY() + Utils.getHeight(365f);
		mTextCaption.setPosition(pX, pY);

		// 分享按钮
		width = mTRShareButton.getWidth() * CommonConst.CAMERA_SCALE_WIDTH;
		height = mTRShareButton.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT;
		pX = mSpriteFrameBg.getX() + (mSpriteFrameBg.getWidth() - width)
				/ 2.0f;
		// Puts the share button's top edge at the frame's bottom edge, so the button sits just
		// below the frame.
		pY = mSpriteFrameBg.getY() + mSpriteFrameBg.getHeight();
		mSpriteShareButton = new Sprite(pX, pY, width, height,
				mTRShareButton.clone()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (!isClick) {
					isClick = true;
					SequenceShapeModifier m2 = new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									// doShare clears isClick at the end, so the button can be
									// tapped again after a share.
									doShare();
								}
							},
							new AlphaModifier(0.4f, 1.0f, 0.6f),
							new AlphaModifier( 0.4f, 0.6f, 1.0f));

					addShapeModifier(m2);
				}
				return true;
			}
		};

		getTopLayer().addEntity(mSpriteShareButton);
		registerTouchArea(mSpriteShareButton);

		// Label is loaded from string resources, then centred on the share button both ways.
		String strShare = R.getString(mContext, "str_button_share");
		mTextShare = new ChangeableText(0f, 0f, mFontTitle, strShare);
		mTextShare.setColor(1f, 1f, 1f);
		this.getTopLayer().addEntity(mTextShare);
		pX = mSpriteShareButton.getX()
				+ (mSpriteShareButton.getWidth() - mTextShare.getWidth()) / 2.0f;
		pY = mSpriteShareButton.getY()
				+ (mSpriteShareButton.getHeight() - mTextShare.getHeight())
				/ 2.0f;
		mTextShare.setPosition(pX, pY);

	}

	private void checkHud() {
		// Both checks are needed: the HUD may be absent, and it is recorded only when visible.
		if (mContext.getEngine().getCamera().getHUD() != null) {
			if (mContext.getEngine().getCamera().getHUD().isVisible()) {
				isHudEnable = true;
			}
		}
	}

	/**
	 * Hides a visible HUD and records that it was visible, so destory shows it again on close; a
	 * hidden or missing HUD is left alone.
	 */
	public void disableHud() {
		if (mContext.getEngine().getCamera().getHUD() != null) {
			if (mContext.getEngine().getCamera().getHUD().isVisible()) {
				mContext.getEngine().getCamera().getHUD().setVisible(false);
				isHudEnable = true;
			}
		}
	}

	private void destory() {
		// Removes this dialog from the parent scene before the parent is told the share closed.
		mScene.clearChildScene();

        // If the parent scene is not an F2FScene, the failed cast is caught and logged, and
        // cleanup still continues.
        try {
            ((F2FScene) mScene).onCloseShare();
        }catch(Exception e) {
			Log.e("share_destory", e.toString());
        }

		// Restores only a HUD that was visible when the dialog opened or when disableHud hid it.
		if (isHudEnable) {
			mContext.getEngine().getCamera().getHUD().setVisible(true);
		}

        // Clears the active buffer objects and unloads the screenshot texture, so the 1024×1024
        // texture does not stay in memory.
        if (this.mTextureCapture != null) {
            BufferObjectManager.getActiveInstance().clear();
            mContext.getEngine().getTextureManager().unloadTexture(this.mTextureCapture);
        }

        System.gc();
	}

	private void loadIcon() {
		// The picture is drawn at mSharePicScale, which defaults to 1 in the constructors that
		// take no scale.
		mSpriteSharePic = new BaseSprite(0f, 0f, mSharePicScale,mTRShare.clone(),false);

		// An explicit display size replaces the scaled size only when both dimensions are given.
		if (showSharePicWidth != 0 && showSharePicHeight != 0) {
			mSpriteSharePic.setWidth(Utils.getValue(showSharePicWidth));
			mSpriteSharePic.setHeight(Utils.getValue(showSharePicHeight));
		}

        float sharePicX = (CommonConst.CAMERA_WIDTH - mSpriteSharePic.getWidth())
                * 0.5f;
		float sharePicY = mSpriteFrameBg.getY() + Utils.getHeight(140f)
				- mSpriteSharePic.getHeight() / 2;
		mSpriteSharePic.setPosition(sharePicX, sharePicY);

		// Explicit offsets replace the default position and are measured from the frame's top-left
		// corner.
		if (sharePicPX != -1 && sharePicPY != -1) {
			mSpriteSharePic.setPosition(mSpriteFrameBg.getX()
					+ Utils.getValue(sharePicPX), mSpriteFrameBg.getY()
					+ Utils.getValue(sharePicPY));
		}

		getTopLayer().addEntity(mSpriteSharePic);

	}

	public void doShare() {

		// Tracks every share attempt under the label in mStrShare, even when no picture is
		// available.
		GoogleAnalyticsUtils.setTracker(mContext, "ShareClick", mStrShare);

		// Channels "14" and "22" always use the SAMSUNG_SHARE_URL, and override any preset
		// shareUrl.
		if (Const.F2F_CHANNEL_VERSION.equals("14")
				|| Const.F2F_CHANNEL_VERSION.equals("22")) {
			shareUrl = Const.SAMSUNG_SHARE_URL;
		} else {
			if (shareUrl == null) {
				shareUrl = Const.SHARE_URL;
			}
		}
		
		// A resource id wins over a capture path; with neither set, the share call is skipped.
		if (picId != -1) {
			Utils.shareGame(mContext, mTitle, mContent, shareUrl, picId);
		} else if (!mFilePath.equals("")) {
			Utils.shareGame(mContext, mTitle, mContent, shareUrl, mFilePath);
		}
		// Releases the touch guard, so the dialog's buttons respond again.
		isClick = false;
	}
}
