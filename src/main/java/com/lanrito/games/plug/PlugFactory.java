package com.lanrito.games.plug;

/** Makes the plug named in propers/f2fpropers.properties; null when there is no such plug. */
public class PlugFactory {

	public static PlugObject getInstance(String pClassName) {
		try {
			return (PlugObject) Class.forName(pClassName).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
