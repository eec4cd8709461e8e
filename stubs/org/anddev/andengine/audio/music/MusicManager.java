// Stand-in for AndEngine's MusicManager: the engine's music manager (nothing to mix here).
package org.anddev.andengine.audio.music;

public class MusicManager {
}
