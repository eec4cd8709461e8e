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
	private final Object mTickLock = new Object();
	private boolean mRunning;
	private boolean mDestroyed;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	/** Shows the scene; safe from inside an update handler (the tick reads the scene after its handlers). */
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
		if(this.mDestroyed || this.mRunning) {
			return;
		}
		this.mRunning = true;
		if(this.mUpdateThread == null) {
			this.mUpdateThread = new Thread(this::runUpdateThread, "UpdateThread");
			this.mUpdateThread.setDaemon(true);
			this.mUpdateThread.start();
		}
		this.notifyAll();
	}

	/** Pauses the update thread; when this returns, no tick is running and none starts until start(). */
	public void stop() {
		synchronized(this) {
			this.mRunning = false;
		}
		synchronized(this.mTickLock) {
			// waits for a tick in progress to end
		}
	}

	private synchronized boolean isRunning() {
		return this.mRunning;
	}

	/** Ends the update thread for good. */
	public synchronized void onDestroy() {
		this.mDestroyed = true;
		this.mRunning = false;
		this.notifyAll();
	}

	/** Ticks about 60 times a second in real time while running, each tick an update and a draw. */
	private void runUpdateThread() {
		long lastTick = System.nanoTime();
		try {
			while(true) {
				synchronized(this) {
					if(!this.mRunning) {
						while(!this.mRunning && !this.mDestroyed) {
							this.wait();
						}
						lastTick = System.nanoTime();
					}
					if(this.mDestroyed) {
						return;
					}
				}
				final long tick = System.nanoTime();
				synchronized(this.mTickLock) {
					if(this.isRunning()) {
						this.onUpdate(tick - lastTick);
						this.onDrawFrame(GL);
					}
				}
				lastTick = tick;
				Thread.sleep(Math.max(0, TICK_NANOSECONDS - (System.nanoTime() - tick)) / 1000000L);
			}
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Takes a touch on the render view to the scene: surface pixels become camera-view coordinates (the view's size
	 * maps onto the camera's; a view not laid out yet gives camera coordinates already). It is dispatched on the next
	 * tick.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY, camera);
		this.mTouchEvents.add(touchEvent);
		return true;
	}

	/** A touch goes to the visible HUD first, then, if the HUD leaves it, to the scene. */
	private void onTouchEvent(final TouchEvent pTouchEvent) {
		final HUD hud = this.getCamera().getHUD();
		if(hud != null && hud.isVisible() && hud.onSceneTouchEvent(pTouchEvent)) {
			return;
		}
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onSceneTouchEvent(pTouchEvent);
		}
	}

	/** One update: queued touches, the engine's update handlers, the scene, the camera and its HUD. */
	protected void onUpdate(final long pNanosecondsElapsed) {
		final float secondsElapsed = pNanosecondsElapsed / 1e9f;
		TouchEvent touchEvent;
		while((touchEvent = this.mTouchEvents.poll()) != null) {
			this.onTouchEvent(touchEvent);
		}
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onUpdate(secondsElapsed);
		}
		final Camera camera = this.getCamera();
		camera.onUpdate(secondsElapsed);
		final HUD hud = camera.getHUD();
		if(hud != null) {
			hud.onUpdate(secondsElapsed);
		}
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
