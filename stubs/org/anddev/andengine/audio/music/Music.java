// Stand-in for AndEngine's Music: a music loaded from an asset that keeps its playing state (nothing is heard).
package org.anddev.andengine.audio.music;

import java.io.IOException;

import org.anddev.andengine.audio.BaseAudioEntity;

import android.content.Context;

public class Music extends BaseAudioEntity {
	Music(final Context pContext, final String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}
}
