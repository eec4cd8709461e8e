// Stand-in for AndEngine's Engine: an update thread ticking in real time that feeds touches, runs update handlers, updates the scene and draws it without OpenGL.
package org.anddev.andengine.engine;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import android.view.MotionEvent;
import android.view.View;

public class Engine {
	private static final long TICK_NANOSECONDS = 1000000000L / 60;
	/** A GL10 that draws nothing: every call returns 0, false or null and leaves its buffers as they are. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (pProxy, pMethod, pArguments) -> {
		final Class<?> type = pMethod.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : type == String.class ? "GL10 stand-in" : null;
	});

	private final EngineOptions mEngineOptions;
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private volatile Scene mScene;
	private Thread mUpdateThread;
	private boolean mRunning;
	private boolean mDestroyed;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	/** Shows the scene from the next update on; safe from inside an update handler. */
	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/** Starts (or resumes) the update thread. */
	public synchronized void start() {
	}

	/** Pauses the update thread after its current tick. */
	public synchronized void stop() {
	}

	public synchronized boolean isRunning() {
		return this.mRunning;
	}

	/** Ends the update thread for good. */
	public synchronized void onDestroy() {
	}

	/** Takes a touch on the render view (surface pixels) to the scene, in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		return false;
	}

	/** One tick of the update thread: queued touches, the engine's update handlers, the scene and the camera. */
	protected void onUpdate(final long pNanosecondsElapsed) {
	}

	/** The draw pass: the scene (background, layers, child scene), then the camera's HUD. */
	public void onDrawFrame(final GL10 pGL) {
		final Camera camera = this.getCamera();
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onDraw(pGL, camera);
		}
		final HUD hud = camera.getHUD();
		if(hud != null) {
			hud.onDraw(pGL, camera);
		}
	}
}
