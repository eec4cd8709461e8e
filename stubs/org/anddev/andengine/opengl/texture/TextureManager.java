// Stand-in for AndEngine's TextureManager: keeps which textures are loaded; nothing goes to a GPU.
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<Texture> mTexturesLoaded = Collections.synchronizedSet(new HashSet<Texture>());
	private final Set<Texture> mTexturesBackedUp = Collections.synchronizedSet(new HashSet<Texture>());

	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		Collections.addAll(this.mTexturesLoaded, pTextures);
	}

	public boolean unloadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	/** Puts the loaded textures aside, as when the GL context is lost on pause. */
	public void clearAndBackup() {
		this.mTexturesBackedUp.addAll(this.mTexturesLoaded);
		this.mTexturesLoaded.clear();
	}

	/** Takes back the textures put aside. */
	public void resume() {
		this.mTexturesLoaded.addAll(this.mTexturesBackedUp);
		this.mTexturesBackedUp.clear();
	}

	/** Uploads the loaded textures again: nothing to do without a GPU. */
	public void reloadTextures() {
	}
}
