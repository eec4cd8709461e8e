// Stand-in for AndEngine's StreamUtils: closing a stream quietly.
package org.anddev.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	/** Closes the stream if there is one; a failure to close is logged. */
	public static void closeStream(final Closeable pCloseable) {
		if(pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				Debug.e(e);
			}
		}
	}
}
