// Stand-in for AndEngine's Sound: a sound loaded from an asset that keeps its playing state (nothing is heard).
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import org.anddev.andengine.audio.BaseAudioEntity;

import android.content.Context;

public class Sound extends BaseAudioEntity {
	Sound(final Context pContext, final String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}
}
