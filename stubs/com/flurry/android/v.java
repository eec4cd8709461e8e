// Stand-in for Flurry's internal owner of the dh task; it never has pending work.
package com.flurry.android;

final class v {
	static boolean access$2500(v pOwner) {
		return false;
	}

	static void access$3500(v pOwner) {
	}
}
