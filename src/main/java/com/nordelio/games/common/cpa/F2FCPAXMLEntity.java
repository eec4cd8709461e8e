/*
 * Parses offer-wall XML into an F2FCPAEntity held in mMsgInfo using AndEngine's LevelLoader, and
 * decides whether the offer-wall data should be read. Callbacks are registered by element name: an
 * "offerwalls" element creates mMsgInfo and records its updatetime, and each "offerwall" element
 * appends an ExtraInfo with its id and enable attributes. Because of this, offerwall elements
 * depend on an earlier offerwalls element in the same document. The XML can be loaded from app
 * assets, from a file under external storage, or from a URL; each of the three loaders sets
 * mStatus to START_STATU, then to FAIL_STATUS and rethrows on error, or to COMPLETE_STATUS
 * otherwise. isReadSDFile compares the update times of the storage copy and the asset copy, and
 * chkReadF2FXml combines a package-install check with a brand check.
 */
package com.nordelio.games.common.cpa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.CommonConst.MSG_XML_STATU;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.ExtraInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class F2FCPAXMLEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	public final static String TAG_UpdateTime = "updatetime";
	public final static String TAG_OFFERWALLS = "offerwalls";
	public final static String TAG_OFFERWALL = "offerwall";
	public final static String TAG_OFFERWALL_ID = "id";
	public final static String TAG_OFFERWALL_ENABLE = "enable";
	/**
	 * The constructor sets this to UNDIFNE, and each load method then moves it through START_STATU
	 * to COMPLETE_STATUS or FAIL_STATUS.
	 */
	public MSG_XML_STATU mStatus;
	/**
	 * Replaced each time an offerwalls element is parsed, so if a document has several such
	 * elements, only entries after the last one remain here.
	 */
	public F2FCPAEntity mMsgInfo;
	public SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMdd");
	
	public HashMap<String, String> mErrorMsg = null;
	//是否SD資料有更新
	boolean enbaleDownXml = false;
	//紀錄SD記錄的更新時間
	public long SDCardFileUpdateTime = 0;
	//紀錄Assent記錄的更新時間
	public long assentFileUpdateTime = 0;
	public F2FCPAXMLEntity()
	{
		mErrorMsg = new HashMap<String, String>();
		mStatus = MSG_XML_STATU.UNDIFNE;
	}
	/**
	 * The callbacks from setElement must be registered before loadLevelFromAsset, because the
	 * loader calls them during the parse. mMsgInfo is not reset here, so an asset with no
	 * offerwalls element leaves the previous result in place.
	 */
	public void loadAssentMsgInfo(final Context pContext,String pFilePath) throws Exception
	{
		final LevelLoader levelLoader=new LevelLoader();
		mStatus = MSG_XML_STATU.START_STATU;
		enbaleDownXml = false;
		try
		{
			setElement(pContext,levelLoader);
			levelLoader.loadLevelFromAsset(pContext, pFilePath);
		}
		catch(Exception e)
		{
			mStatus = MSG_XML_STATU.FAIL_STATUS;
			Log.e("load assets xml load error!", e.toString());
			throw e;
		}
		// Reached only when parsing ended without an exception, because the catch block rethrows.
		if(mStatus == MSG_XML_STATU.START_STATU)
		{
			mStatus = MSG_XML_STATU.COMPLETE_STATUS;
		}
	}
	
	/**
	 * Downloads and parses the XML at pUrlPath. The offerwalls callback compares the server
	 * updatetime with pUpdateTime as exact strings, and sets enbaleDownXml only when they differ
	 * and pHaveSDCard is true. For example, server "20" against local "19" with a card gives true,
	 * while equal values or no card leave it false; "019" and "19" count as different.
	 */
	public void checkXmlUpdate(Context pContext, String pUrlPath,final String pUpdateTime,final boolean pHaveSDCard) throws Exception
	{
		mStatus = MSG_XML_STATU.START_STATU;
		mMsgInfo = null;
		InputStream instream = null;
		HttpURLConnection httpConnection = null;
		enbaleDownXml = false;
	    LevelLoader levelLoader = new LevelLoader();
	    try
	    {
	    	levelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALLS, new IEntityLoader() {
	    		@Override
			    public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
	    			// getAttributeOrThrow throws when updatetime is missing, which aborts the
	    			// parse and leads to FAIL_STATUS.
	    			String updateTime = SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_UpdateTime);
	    			mMsgInfo = new F2FCPAEntity();
			    	mMsgInfo.mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_UpdateTime);
			    	if(!updateTime.equals(pUpdateTime))
			    	{
			    		if(pHaveSDCard)
			    		{
				    		enbaleDownXml = true;
			    		}
			    	}
		        }
		    });
		    
	    	// setSencondElement is used here rather than setElement, because this method registers
	    	// its own offerwalls callback above.
	    	setSencondElement(levelLoader);
		    
	        URL url = new URL(pUrlPath);
	        httpConnection = (HttpURLConnection) url.openConnection();
	        instream = httpConnection.getInputStream();
	        levelLoader.loadLevelFromStream(instream);
	    }
	    catch(Exception e)
		{	    	
	    	mStatus = MSG_XML_STATU.FAIL_STATUS;
	    	Log.e("F2FCPAXmlEntity_loadSDMSgInfo_error", e.toString());
	    	throw e;
		}
	    finally
	    {
	    	if(instream!=null)
	    	{
	    		try{
	    			instream.close();
	    		}catch(IOException e)
	    		{
	    			Log.e("F2FCPAXmlEntity_loadInfo_instream_error", e.toString());
	    		}
	    	}
	    	if(httpConnection!=null)
	    	{
	    		httpConnection.disconnect();
	    	}
	    }
	    if(enbaleDownXml)
	    {
	    }
	    if(mStatus == MSG_XML_STATU.START_STATU)
	    {
	    	mStatus = MSG_XML_STATU.COMPLETE_STATUS;
	    }
	}
	
	/**
	 * pMsgPath is resolved against the external storage root, so "cpa/offer.xml" becomes
	 * <root>/cpa/offer.xml. A missing file makes FileInputStream throw, which sets FAIL_STATUS and
	 * is rethrown.
	 */
	public void loadSDMsgInfo(Context pContext,String pMsgPath) throws Exception
	{
		enbaleDownXml = false;
		
		mStatus = MSG_XML_STATU.START_STATU;
		mMsgInfo = null;
	    final LevelLoader levelLoader = new LevelLoader();
		InputStream instream = null;
	    try
	    {
	    	setElement(pContext, levelLoader);
	    	
	    	File file = new File(Environment.getExternalStorageDirectory(), pMsgPath);
	    	instream = new FileInputStream(file);
	    	levelLoader.loadLevelFromStream(instream);
	    }
	    catch(Exception e)
		{
	    	Log.e("F2FCPAXmlEntity_loadSDMSgInfo_error", e.toString());
	    	mStatus = MSG_XML_STATU.FAIL_STATUS;
	    	throw e;
		}
	    finally
	    {
	    	if(instream!=null)
	    	{
	    		try{
	    			instream.close();
	    		}catch(IOException e)
	    		{
	    			Log.e("F2FCPAXmlEntity_loadSDMSgInfo_instream_error", e.toString());
	    		}
	    	}
	    }
	    if(mStatus == MSG_XML_STATU.START_STATU)
	    {
	    	mStatus = MSG_XML_STATU.COMPLETE_STATUS;
	    }
	}
	
	/**
	 * Parses each copy only to capture the offerwalls updatetime as a long. Errors in either parse
	 * are logged and swallowed, so a missing file leaves that field at its previous value (0 on a
	 * new object). Returns false only when the storage time is strictly older: storage 20 against
	 * asset 30 gives false, equal values give true, and a missing storage file (0) against asset
	 * 30 gives false.
	 */
	public boolean isReadSDFile(final Context pContext,String pMsgPath,String pAssentPath)
	{
		boolean reValue = true;
		LevelLoader levelLoader = new LevelLoader();

		InputStream instream = null;
	    try
	    {	    	
    		//1. add callbacks for entities AND entities with text content
    		levelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALLS, new IEntityLoader() {
    		    @Override
    		    public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
    		    	// Long.parseLong throws on a non-numeric updatetime; the catch below then
    		    	// leaves SDCardFileUpdateTime unchanged.
    		    	SDCardFileUpdateTime = Long.parseLong(SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_UpdateTime));
    		    }
    		});
    		levelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALL, new IEntityLoader() {
    			@Override
    			public void onLoadEntity(final String pEntityName, final Attributes pAttributes )
    			{

    			}
    		});
	    	
	    	File file = new File(Environment.getExternalStorageDirectory(), pMsgPath);
	    	instream = new FileInputStream(file);
	    	levelLoader.loadLevelFromStream(instream);
	    }
	    catch(Exception e)
		{
	    	Log.e("F2FCPAXmlEntity_isReadSDFile_FileInputStream_error", e.toString());
	    }
	    finally
	    {
	    	if(instream!=null)
	    	{
	    		try{
	    			instream.close();
	    		}catch(IOException e)
	    		{
	    			Log.e("F2FCPAXmlEntity_isReadSDFile_instream_error", e.toString());
	    		}
	    	}
	    }
	    
	    LevelLoader AssentlevelLoader = new LevelLoader();
	    
	    try
	    {
    		AssentlevelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALLS, new IEntityLoader() {
    		    @Override
    		    public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
    		    	assentFileUpdateTime = Long.parseLong(SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_UpdateTime));
    		    }
    		});
    		AssentlevelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALL, new IEntityLoader() {
    			@Override
    			public void onLoadEntity(final String pEntityName, final Attributes pAttributes )
    			{

    			}
    		});
    		AssentlevelLoader.loadLevelFromAsset(pContext, pAssentPath);
	    }
	    catch(Exception e)
		{
	    	Log.e("F2FCPAXmlEntity_isReadSDFile_loadLevelFromAsset_error", e.toString());
	    }
	    
	    // Ties favour the storage copy.
	    if(this.SDCardFileUpdateTime < this.assentFileUpdateTime)
	    {
	    	reValue = false;
	    }

		return reValue;
	}
	
	/**
	 * Registers an offerwalls callback that starts a fresh F2FCPAEntity, then adds the offerwall
	 * callback shared with checkXmlUpdate.
	 */
	public void setElement(final Context pContext,final LevelLoader pLevelLoader)
	{
	    //1. add callbacks for entities AND entities with text content
	    pLevelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALLS, new IEntityLoader() {
		    @Override
		    public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		    	mMsgInfo = new F2FCPAEntity();
		    	mMsgInfo.mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_UpdateTime);
		    }
		});
	    
    	setSencondElement(pLevelLoader);
	}
	
	/**
	 * Each offerwall element appends an ExtraInfo whose mExtraName comes from id and mExtraValue
	 * from enable, both kept as strings; a missing attribute throws and fails the load.
	 */
	public void setSencondElement(final LevelLoader pLevelLoader)
	{
    	pLevelLoader.registerEntityLoader(F2FCPAXMLEntity.TAG_OFFERWALL, new IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes )
			{
		    	// Reading index size()-1 right after add targets the entry just appended. mMsgInfo
		    	// must already exist here, which holds once an offerwalls element has been handled
		    	// earlier in the document.
		    	mMsgInfo.mExtraInfo.add(new ExtraInfo());
		    	mMsgInfo.mExtraInfo.get(mMsgInfo.mExtraInfo.size()-1).mExtraName = SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_OFFERWALL_ID);
		    	mMsgInfo.mExtraInfo.get(mMsgInfo.mExtraInfo.size()-1).mExtraValue = SAXUtils.getAttributeOrThrow(pAttributes, F2FCPAXMLEntity.TAG_OFFERWALL_ENABLE);
			}
		});
	}
	/**
	 * The outcome depends on which inputs chkNull reports as blank. Both set: true if the package
	 * is not installed, or if it is installed and the brands differ. Only the brand set: true if
	 * the brands differ. Only the package set: true if the package is not installed. Both blank:
	 * false. For example, package installed, local "a", server "b" gives true. The first two cases
	 * call pLocalBrand.equals, so pLocalBrand must be non-null there.
	 */
	public boolean chkReadF2FXml(Context pContext,String pAppStorePackageName,String pServerXmlBrand,List<PackageInfo> pPacksList,String pLocalBrand)
	{
		boolean bReturn = false;
		if(chkNull(pAppStorePackageName) == false && chkNull(pServerXmlBrand) == false)//都不是null
		{
			//判斷是否有安裝指定的Package
			if(Utils.checkGameInstall(pContext, pAppStorePackageName, pPacksList)==false)//沒有安裝
			{
				bReturn = true;
			}
			else//有安裝
			{
				if(pLocalBrand.equals(pServerXmlBrand)==false)	//字串不同才回傳true所以用NOT
				{
					bReturn = true;
				}
			}
		}
		else if(chkNull(pAppStorePackageName) == true && chkNull(pServerXmlBrand) == false)
		{
			if(pLocalBrand.equals(pServerXmlBrand)==false)	//字串不同才回傳true所以用NOT
			{
				bReturn = true;
			}
		}
		else if(chkNull(pAppStorePackageName) == false && chkNull(pServerXmlBrand) == true)
		{
			if(Utils.checkGameInstall(pContext, pAppStorePackageName, pPacksList)==false)//沒有安裝
			{
				bReturn = true;
			}
			else//有安裝
			{
			
			}
		}
		else
		{
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	 * Treats null, empty and whitespace-only strings such as "  " as blank.
	 */
	public boolean chkNull(String pChkContext)
	{
		if(pChkContext == null || pChkContext.trim().equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
