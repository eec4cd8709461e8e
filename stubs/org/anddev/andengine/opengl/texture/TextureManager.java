// Stand-in for AndEngine's TextureManager: without a GPU there is nothing to upload, back up or reload, so each call does nothing.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public boolean loadTexture(final Texture pTexture) {
		return true;
	}

	public void loadTextures(final Texture... pTextures) {
	}

	public boolean unloadTexture(final Texture pTexture) {
		return true;
	}

	/** Puts the loaded textures aside, as when the GL context is lost on pause. */
	public void clearAndBackup() {
	}

	/** Takes back the textures put aside. */
	public void resume() {
	}

	/** Uploads the loaded textures again: nothing to do without a GPU. */
	public void reloadTextures() {
	}
}
