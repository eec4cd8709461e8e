// Stand-in for AndEngine's BufferObjectManager: there are no GL buffers here, so it has nothing to clear.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void clear() {
	}
}
