// Stand-in for Flurry's AppCloud user: an AppCloud object of the user collection.
package com.flurry.android;

final class AppCloudUser extends AppCloudObject {
	AppCloudUser() {
		super("user");
	}
}
