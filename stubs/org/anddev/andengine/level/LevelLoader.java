// Stand-in for AndEngine's LevelLoader: SAX-parses an XML document and hands each registered start element to its loader, in document order.
package org.anddev.andengine.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

public class LevelLoader {
	public interface IEntityLoader {
		void onLoadEntity(String pEntityName, Attributes pAttributes);
	}

	private final Map<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
	private String mAssetBasePath = "";

	/** Prefixes the names given to loadLevelFromAsset from now on. */
	public void setAssetBasePath(final String pAssetBasePath) {
		// Any string is accepted here. AndEngine's LevelLoader instead throws when the base path
		// neither is empty nor ends with a slash.
		this.mAssetBasePath = pAssetBasePath;
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void registerEntityLoader(final String[] pEntityNames, final IEntityLoader pEntityLoader) {
		for(final String entityName : pEntityNames) {
			this.registerEntityLoader(entityName, pEntityLoader);
		}
	}

	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath);
		try {
			this.loadLevelFromStream(in);
		} finally {
			in.close();
		}
	}

	public void loadLevelFromStream(final InputStream pInputStream) throws IOException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(pInputStream, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
					final IEntityLoader entityLoader = LevelLoader.this.mEntityLoaders.get(pQualifiedName);
					if(entityLoader != null) {
						entityLoader.onLoadEntity(pQualifiedName, pAttributes);
					}
				}
			});
		} catch (final SAXException e) {
			throw new IOException(e);
		} catch (final ParserConfigurationException e) {
			throw new IOException(e);
		}
	}
}
