// Stand-in for AndEngine's SoundManager: the engine's sound manager (nothing to mix here).
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
