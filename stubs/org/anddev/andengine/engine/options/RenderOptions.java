// Stand-in for AndEngine's RenderOptions: nothing is rendered here, so the options are kept and ignored.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	public void disableExtensionVertexBufferObjects() {
	}
}
