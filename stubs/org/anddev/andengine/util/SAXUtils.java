// Stand-in for AndEngine's SAXUtils: reading SAX attributes, required or with a default.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static String getAttribute(final Attributes pAttributes, final String pAttributeName, final String pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value != null ? value : pDefaultValue;
	}

	/** @throws IllegalArgumentException when the attribute is missing. */
	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = getAttribute(pAttributes, pAttributeName, null);
		if(value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	/** @throws IllegalArgumentException when the attribute is missing or not a number. */
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
