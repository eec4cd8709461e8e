// Stand-in for AndEngine's TouchOptions: touches always go over to the update thread; the flag is accepted for the chained call.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		return this;
	}
}
