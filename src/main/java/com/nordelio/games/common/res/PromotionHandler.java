/*
 * Reads promotion lists from XML, downloads their images, and picks which uninstalled game to
 * advertise. loadInfo fills promationInfo from the bundled asset or from external storage.
 * checkWebInfo starts a background thread that reads a web index, downloads each country's XML
 * into the temp folder, and hands it to loadDownPicInfo. That method compares the entries against
 * promationInfo, so loadInfo should run first, then downloads changed images and moves them into
 * the use folder. getGameIndex and getShowPromotionIndex choose the entry to show, using rotation
 * state and per-package show counts kept in SharedPreferences and in static fields of Const and
 * PortConst.
 */
package com.nordelio.games.common.res;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BasePromationEntity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class PromotionHandler {

	/**
	 * Element and attribute names looked up in the promotion XML; the loaders below match entities
	 * by TAG_PROMOTION and TAG_PROMOTION_ENTITY only.
	 */
	public static final String TAG_PROMOTION = "promotion";
	public static final String TAG_PROMOTION_ENTITY = "promotioninfo";
	public static final String TAG_PROMOTION_COUNTRY = "country";
	public static final String TAG_PROMOTION_LENOVOAPPID = "lenovoAppId";
	public static final String TAG_PROMOTION_PACKAGE = "package";
	public static final String TAG_PROMOTION_UPTATETIME = "updatetime";
	public static final String TAG_PROMOTION_PROMOTIONBG = "promotionbg";
	public static final String TAG_PROMOTION_PROMOTIONACTIONPIC = "promotionactionpic";
	public static final String TAG_PROMOTION_GAMENAME = "gamename";
	public static final String TAG_PROMOTION_PROMTIONACTIONPICPOSION = "promtionactionpicposion";
	public static final String TAG_PROMOTION_PROMATIONACTION = "promationaction";
	public static final String TAG_PROMOTION_APKURL0 = "apkurl0";
	public static final String TAG_PROMOTION_APKURL1 = "apkurl1";	
	public static final String TAG_PROMOTION_SERVER = "serverurl";
	public static final String TAG_PROMOTION_MAXSHOWTIMES = "maxshowtime";
	public static final String TAG_PROMOTION_UPTATEDATE = "promotionUpdateDate";
	public static final String TAG_PROMOTION_UPTATETYPE = "promotionUpdateType";
		
	/**
	 * Path passed to loadLevelFromAsset when loadInfo is given a null or empty path.
	 */
	public static final String PROPERTY_FILE_PATH = "promotion/promotion.xml";//获取assets文件路径

	/**
	 * Entries accepted by loadInfo; they drive game selection and serve as the local baseline that
	 * downloaded entries are compared against.
	 */
	public ArrayList<BasePromationEntity> promationInfo  = new ArrayList<BasePromationEntity>();
	/**
	 * Entries from the downloaded temp XML that passed enableDownLoad; rebuilt on each
	 * loadDownPicInfo call.
	 */
	public ArrayList<BasePromationEntity> downPromationInfo  = new ArrayList<BasePromationEntity>();
    
	/**
	 * Also chooses the folder roots for image paths in setPromotionGame, so it must match the
	 * source that filled promationInfo.
	 */
	public boolean isSDStage = false;//判断是否从外部SD卡加载XML,默认从Assert加载	
	public boolean enableCopy = false;//是否允许ASSERT去复制SD卡图片资源
	public boolean isLoadResoure = false;//促销资源是否已加载

	/**
	 * "0" means not yet read: checkApkXmlUpdate fills each of these two only while it still holds
	 * "0", so just the first entity's time is kept.
	 */
	public String updateTimeInSDXml = "0";
	public String updateTimeInApkXml = "0";
	
	/**
	 * Cleared by getGameIndex and set again by loadSDXml, so one computation runs per successful
	 * SD load.
	 */
	public boolean enableGetIndex = true;//检测是否第一次进入确定对应游戏的序号
	public int mGamePromotionIndex = 0;//保存SHOWPROMOTION对应游戏序号
	public boolean enableCutXmlFile = false;//是否允许TEMP文件下考出XML文件
	public boolean isDownLoadApk = false;//判断APK是否正在被下载
	boolean isShowTips = true;
	
	/**
	 * Update types read from the web index: with "M" getGameIndex advances the index on every
	 * computation; any other value advances it only after promotionUpdateDate days.
	 */
	public static final String UPDATE_TYPE = "D";
	public static final String UPDATE_M_TYPE = "M";
	
	
	
	/**
	 * 加载SDCARD文件夹中的XML信息，路径为空时从ASSERT加载
	 * pFilePath 传入XML的地址
	 * @throws IOException crush
	 */	
	public void loadInfo(final F2FGameActivity pContext, String pFilePath) throws IOException{
		// One loader per parse; the root tag gets a handler that does nothing, and only the entity
		// tag builds data.
		final LevelLoader levelLoader = new LevelLoader();
        InputStream instream = null;
        
        // Cleared first so a reload replaces the list instead of appending to it.
        promationInfo.clear();
       
	    levelLoader.registerEntityLoader(TAG_PROMOTION, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {			
				
			}
		});
	    
	    levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY, new IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// getAttributeOrThrow throws when an attribute is absent, which aborts the whole
				// parse and reaches the caller as a failure; only maxshowtime is optional.
				String packageName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PACKAGE);
				String updateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETIME);
				String promotionBg = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMOTIONBG);
				String actionPic = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMOTIONACTIONPIC);
				String actionPostion = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMTIONACTIONPICPOSION);
				String actionInfo = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMATIONACTION);
				String apkUrl0 = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_APKURL0);
				String apkUrl1 = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_APKURL1);
				String maxshowtime = "2";
				try{
					maxshowtime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_MAXSHOWTIMES);	
				}catch (Exception e) {
					// 缺少该属性时使用默认值
				}				
								
				// The callback runs during the loadLevel call below, so it sees the isSDStage
				// value set just before that call.
				if(enablePromation(pContext,promotionBg,actionPic,"",packageName,isSDStage)){
					promationInfo.add(new BasePromationEntity(maxshowtime,packageName,updateTime,"",promotionBg,"",
							"","",actionPic,"",actionPostion,"",actionInfo,apkUrl0,apkUrl1,"","","","",""));				
				}
				
			}
		});
	    try {
	    	// 加载SD卡中的XML文件做为数据源
	    	if(pFilePath == null || pFilePath.equals("")){
	    		isSDStage = false;
	    		levelLoader.loadLevelFromAsset(pContext, PROPERTY_FILE_PATH);
	    	}else{
	    		isSDStage = true;
	    		File file = new File(Environment.getExternalStorageDirectory(), pFilePath);	    		
	    		instream = new FileInputStream(file); 
				levelLoader.loadLevelFromStream(instream);
	    	}
        } catch(final IOException e) {
        	Log.e("PromotionHandler_loadInfo_error", e.toString());
            // Rethrown so loadAssetXml and loadSDXml can disable promotion or fall back to the
            // asset.
            throw e;
        } finally {

            // Close the stream.
            if(instream != null) {
                try {
					instream.close();
				} catch (final IOException e) {
					Log.e("PromotionHandler_loadInfo_instream_error", e.toString());
				}
            }
        }
	}
	
	/**
	 * 加载SDCARD文件夹中待更新的XML信息
	 * pFilePath 传入XML的地址
	 * @throws IOException crush
	 */
	public void loadDownPicInfo(final F2FGameActivity pContext, String pFilePath, final boolean pIsDownPic, final String pCountryName) throws IOException{
		final LevelLoader levelLoader = new LevelLoader();
        InputStream instream = null;
        
        // Cleared so only entries from this XML are queued for download.
        downPromationInfo.clear();
       
	    levelLoader.registerEntityLoader(TAG_PROMOTION, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {			
				
			}
		});
	    
	    levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY, new IEntityLoader() {
			
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				String packageName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PACKAGE);
				String updateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETIME);
				String promotionBg = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMOTIONBG);
				String actionPic = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMOTIONACTIONPIC);
				String actionPostion = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMTIONACTIONPICPOSION);
				String actionInfo = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_PROMATIONACTION);
				String apkUrl0 = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_APKURL0);
				String apkUrl1 = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_APKURL1);
				String maxshowtime = "2";
				try{
					maxshowtime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_MAXSHOWTIMES);		
				}catch (Exception e) {
					// 缺少该属性时使用默认值
				}
								
				// The package name is passed both as the name checked for installation and as the
				// key compared in isPicUpdate.
				if(enableDownLoad(pContext,promotionBg,actionPic,"",packageName,packageName, updateTime)){
					downPromationInfo.add(new BasePromationEntity(maxshowtime,packageName,updateTime,"",promotionBg,"",
							"","",actionPic,"",actionPostion,"",actionInfo,apkUrl0,apkUrl1,"","","","",""));				
				}
				
			}
		});
	    // Becomes true only after the whole XML parsed, so the downloads in the finally block run
	    // only on a successful parse.
	    boolean isEnableCopy = false;
	    try {
	    	// 加载SD卡中的XML文件做为数据源
			File file = new File(Environment.getExternalStorageDirectory(), pFilePath);
			instream = new FileInputStream(file); 
			levelLoader.loadLevelFromStream(instream);
			isEnableCopy = true;
        } catch(final IOException e) {
        	Log.e("PromotionHandler_loadInfo_error", e.toString());
            throw e;
        } finally {
            // Close the stream.
            if(instream != null) {
                // An IOException from this close is not caught here, so the steps after it in this
                // finally block would be skipped.
                instream.close();
            }
            
            //剪切下载的XML到正式目录,剪切下载的图片数据到正式目录
            F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + Const.PROMOTION_XML_NAME,TablePath.T_PROMOTION_USE_PATH + Const.PROMOTION_XML_NAME);
            if(isEnableCopy && pIsDownPic){
            	if(downPromationInfo != null && downPromationInfo.size() > 0){
            		//下载正式数据
                	downLoadAllPromotionInfo(pContext, downPromationInfo,promationInfo,pCountryName);            	                	
                	//保存促销时间戳
                	Const.promotionTime = String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis())));
                	//重置促销游戏序号            	
                	savePromotionData(Const.promotionTime, -1,pContext);
            	}
            }
        }
	    
	}

	/**
	 * Downloads the images of new or changed entries into the temp folder and moves each complete
	 * set into the use folder. Example: downloaded A (time 5) and B (time 3) against local A (time
	 * 5) queues only B; with local A at time 4, both are queued. enableCopy is set from the result
	 * of the last entry processed.
	 */
	public void downLoadAllPromotionInfo(F2FGameActivity pContext,ArrayList<BasePromationEntity> pDownPromationInfo,
												    ArrayList<BasePromationEntity> pLocalPromationInfo,
												    String pCountryName){
		
		boolean downLoadFlg = false;
		try{
			String actionPicIcon = "";
			ArrayList<BasePromationEntity> tempPromationList = new ArrayList<BasePromationEntity>();
			//获取需要进行下载的信息
			for(int i=0;i<pDownPromationInfo.size();i++){
				// Stays true when no local entry shares the package name, so entries absent from
				// the current list are always queued.
				boolean isNewEntity = true;
				for(int j=0;j<pLocalPromationInfo.size();j++){
					if (pDownPromationInfo.get(i).packageName.equals(pLocalPromationInfo.get(j).packageName)) {
						// 如果配置文件更新时间与CACHE中的XML里所在记录的时间戳不同，则进行下载
						if (pDownPromationInfo.get(i).updatetime != pLocalPromationInfo.get(j).updatetime) {
							tempPromationList.add(pDownPromationInfo.get(i));
						}
						isNewEntity = false;
						break;
					}
				}
				if(isNewEntity){
					tempPromationList.add(pDownPromationInfo.get(i));
				}			
			}			
			//下载图片文件
			int nCount = tempPromationList.size();
			for(int i=0;i<nCount;i++){
				String promotionBg = tempPromationList.get(i).promotionbgPath;
				String actionPic = tempPromationList.get(i).promotionactionpic;
				
				// Each image name must resolve inside both the temp and use folders before it is
				// fetched; failing entries are logged and skipped and reset downLoadFlg.
				if(!isInsideFolder(TablePath.T_PROMOTION_TEMP_PATH, promotionBg) || !isInsideFolder(TablePath.T_PROMOTION_TEMP_PATH, actionPic)
						|| !isInsideFolder(TablePath.T_PROMOTION_USE_PATH, promotionBg) || !isInsideFolder(TablePath.T_PROMOTION_USE_PATH, actionPic)){
					downLoadFlg = false;
					Log.e("PromotionHandler_downLoadAllPromotionInfo_path_error", promotionBg + "," + actionPic);
					continue;
				}
				
				// Remote path is server base + country + separator + file name; the action picture
				// is fetched only if the background succeeded.
				downLoadFlg = DownLoadFile.downLoadFile(Const.PROMOTION_URL_DEFAULTS+pCountryName+TablePath.SEPARATOR_PATH+promotionBg, TablePath.T_PROMOTION_TEMP_PATH + promotionBg);
				if(downLoadFlg){					
					downLoadFlg = DownLoadFile.downLoadFile(Const.PROMOTION_URL_DEFAULTS+pCountryName+TablePath.SEPARATOR_PATH+actionPic, TablePath.T_PROMOTION_TEMP_PATH + actionPic);				
				}
				// actionPicIcon stays empty as initialized above, so the icon download and move
				// are skipped.
				if(downLoadFlg && !actionPicIcon.equals("")){
					downLoadFlg = DownLoadFile.downLoadFile(Const.PROMOTION_URL_DEFAULTS+pCountryName+TablePath.SEPARATOR_PATH+actionPicIcon, TablePath.T_PROMOTION_TEMP_PATH + actionPicIcon);				
				}	
				// Files are moved only when every download of this entry succeeded, so the use
				// folder never receives half a set.
				if(downLoadFlg){
					//剪切图片文件到正式目录
	            	F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + promotionBg, TablePath.T_PROMOTION_USE_PATH + promotionBg);
	            	F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + actionPic, TablePath.T_PROMOTION_USE_PATH + actionPic);
	            	if(!actionPicIcon.equals("")){
	            		F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + actionPicIcon, TablePath.T_PROMOTION_USE_PATH + actionPicIcon);
	            	}
				}						
			}
			// Reflects only the last queued entry; earlier failures do not clear it.
			if(downLoadFlg==true){
				enableCopy = true;
			}
		}catch(Exception e){
			// Any exception, including IOException from isInsideFolder, turns copying off for the
			// whole batch.
			enableCopy = false;
			Log.e("PromotionHandler_downLoadAllPromotionInfo_DownLoadFile_error", e.toString());
		}	
	}
	
	/**
	 * 判断文件名拼接后的路径是否位于指定目录内
	 */
	private static boolean isInsideFolder(String pFolder, String pFileName) throws IOException{
		if(pFileName == null || pFileName.equals("")){
			return false;
		}
		String base = new File(pFolder).getCanonicalPath();
		String target = new File(pFolder + pFileName).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
	
	/**
	 * 加载WEB中的XML信息
	 * pUrlPath 传入XML的地址
	 * @throws IOException crush
	 */
	public void loadWebXmlInfo(final F2FGameActivity mContext, String pUrlPath, final long pUpdateTime) throws Exception{
		final LevelLoader levelLoader = new LevelLoader();
        InputStream instream = null;
       
	    levelLoader.registerEntityLoader(TAG_PROMOTION, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {			
				
			}
		});
	    
	    levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// country and updatetime are required; a missing one throws and aborts the rest of
				// the index.
				String country = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_COUNTRY);//国家编号
				String updateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETIME);//记录时间戳
				
				// Missing or non-numeric promotionUpdateDate stores 0, which makes getGameIndex
				// advance on any day difference of zero or more under type "D".
				int updateDate = 0;
				try{
					updateDate = Integer.parseInt(SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATEDATE));//更新时间天数
				}catch(Exception e){
					Log.e("PromotionHandler_loadWebXmlInfo_updateDate_error", e.toString());
				}
				String updateType = UPDATE_TYPE;
				try{
					updateType = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETYPE);//天数判断与月份判断切换值
				}catch(Exception e){
					Log.e("PromotionHandler_loadWebXmlInfo_updateType_error", e.toString());
				}
				String serverUrl = Const.PROMOTION_URL_DEFAULTS;//服务器组地址
				try{		
					serverUrl = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_SERVER);
				}catch(Exception e){
					Log.e("PromotionHandler_loadWebXmlInfo_serverUrl_error", e.toString());
				}
				
				// Overwrites the shared static base URL; later downloads in loadDownPicInfo and
				// downLoadAllPromotionInfo build their URLs from it.
				Const.PROMOTION_URL_DEFAULTS = serverUrl;
				
				//保持日期参数
				savePromotionDateValue(mContext, updateDate, updateType);
								
				// Download and load failures are logged here and not rethrown, so the next country
				// in the index is still processed.
				try{
					//下载上级XML文件
					boolean dowLoadfalg = DownLoadFile.downLoadFile(Const.PROMOTION_URL_DEFAULTS+country+TablePath.SEPARATOR_PATH+Const.PROMOTION_XML_NAME, TablePath.T_PROMOTION_TEMP_PATH + Const.PROMOTION_XML_NAME );
					if(dowLoadfalg){
						loadDownPicInfo(mContext,TablePath.T_PROMOTION_TEMP_PATH + Const.PROMOTION_XML_NAME,true,country);
					}
				}catch(Exception e){
					Log.e("PromotionHandler_loadWebXmlInfo_downLoadFile_error", e.toString());
				}
			}

		});
	    		
        // Only failures fetching or parsing the index itself propagate to the caller.
        try {
        	// 加载WEB中的XML文件做为数据源
        	instream = getWebStream(pUrlPath);
			levelLoader.loadLevelFromStream(instream);
        } catch(final IOException e) {
        	Log.e("PromotionHandler_loadInfo_error", e.toString());
            throw e;
        } finally {

            // Close the stream.
            if(instream != null) {
                try {
					instream.close();
				} catch (final IOException e) {
					Log.e("PromotionHandler_loadInfo_instream_error", e.toString());
				}
            }
            
        }
	    
	}

	/**
	 * 加载促销信息并判定是否显示促销游戏
	 */
	public void showPromtion(F2FGameActivity pContext) throws Exception{
		//判断是否允许展现PROMOTION
		if(PortConst.enablePromotion){
			//从ASSERT中加载PROMOTION列表
			loadAssetXml(pContext);
			// Still runs when loadAssetXml just disabled promotion; an empty list makes it set
			// both flags false again.
			setPromotionGame(pContext);
		}else{
			PortConst.showPromtionIcon = false;
		}		
	}


	/**
	 * 判断SD卡中与ASSERT中的XML更新时间戳
	 * @param pSDFilePath SD卡中的XML文件地址
	 * @return boolean
	 * 
	 */
	public boolean checkApkXmlUpdate(F2FGameActivity pContext,String pSDFilePath){
		
		//*****************首先判断SD卡中的XML文件更新时间 start*****************//
		final LevelLoader levelLoader = new LevelLoader();
        InputStream instream = null;
       
	    levelLoader.registerEntityLoader(TAG_PROMOTION, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {			
				
			}
		});
	    
	    levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY, new IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if(updateTimeInSDXml.equals("0")){
					updateTimeInSDXml = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETIME);
				}				
			}
		});
	    try {
	    	File file = new File(Environment.getExternalStorageDirectory(), pSDFilePath);	    		
    		instream = new FileInputStream(file);
	    	// 加载SD卡中的XML文件做为数据源	    	
			levelLoader.loadLevelFromStream(instream);
        } catch(final IOException e) {
        	Log.e("PromotionHandler_checkApkXmlUpdate_updateTimeInSDXml_error", e.toString());
        } finally {

            // Close the stream.
            if(instream != null) {
                try {
					instream.close();
				} catch (final IOException e) {
					Log.e("PromotionHandler_checkApkXmlUpdate_instream_error", e.toString());
				}
            }
        }	    		
	    //*****************首先判断SD卡中的XML文件更新时间 end*****************//
	    
	    //*****************读取ASSERT中的XML的更新时间 start*****************//
		final LevelLoader apklevelLoader = new LevelLoader();
       
		apklevelLoader.registerEntityLoader(TAG_PROMOTION, new IEntityLoader() {
			
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {			
				
			}
		});
		
		apklevelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY, new IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if(updateTimeInApkXml.equals("0")){
					updateTimeInApkXml = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PROMOTION_UPTATETIME);
				}				
			}
	    });
		
		
		try{
			apklevelLoader.loadLevelFromAsset(pContext, PROPERTY_FILE_PATH);			
		}catch(final IOException e){
			Log.e("PromotionHandler_checkApkXmlUpdate_updateTimeInSDXml_error", e.toString());
		}
		//*****************读取ASSERT中的XML的更新时间 end*****************//
		
		//判断ASSERT中的XML文件记录更新时间与SD卡中的XML更新时间做出对比		
		boolean flag = false;//如果ASSERT中的时间戳大于SD卡则说明XML需更新
		if(Integer.parseInt(updateTimeInApkXml) > Integer.parseInt(updateTimeInSDXml)){
			flag = true;
			//修改促销时间戳
			Const.promotionTime = String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis())));
		}
		return flag;
	}	
	
	/**
	 * 判断相关WEB数据
	 * 配置文件的时间戳与地址
	 */
	public void checkWebInfo(final F2FGameActivity pContext, final long pUpdateTime){
		// Needs both external storage enabled and a network connection; otherwise nothing happens.
		if(Const.enableSDCard && Utils.checkNetWork(pContext)){

			Runnable r = new Runnable() {

				@Override
				public void run() {
					try{
						// Runs before the web load on the worker thread, so it is finished before
						// any file is written there.
						F2FFile.inizillie();
						loadWebXmlInfo(pContext,Const.PROMOTION_URL + Const.PROMOTION_INDEX_XML_NAME,pUpdateTime);
					}catch(Exception e){
						Log.e("PromotionHandler_checkWebInfo_loadWebXmlInfo_error", e.toString());
						Utils.writeCommonGoogleAnalytics(pContext,"ERROR","PromotionHandler_checkWebInfo_loadWebXmlInfo_error,detail is "+e.toString());
						//网络配置文件下载失败时，不进行拷贝操作
					}				
				}
			
			};
			(new Thread(r)).start();			

		}
		
	}
	
	/**
	 * 获取WEB上文件流
	 * pUrlPath 获取地址
	 */
	public InputStream getWebStream(String pUrlPath) throws IOException{
		// The caller owns the returned stream and must close it; the connection itself is not
		// disconnected here.
		URL url = new URL(pUrlPath);
		HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
		InputStream instream = httpConnection.getInputStream();
		return instream;
	}
	

	/**
	 * 将SD卡文件中的临时文件中的信息剪切到外部SD卡上
	 * @throws IOException
	 */
	public void cutFile() throws IOException{
		// Cleared before the copy starts, so a second call does not start another copy unless
		// enableCopy is set again.
		this.enableCopy = false;
		
		Runnable r = new Runnable() {

			@Override
			public void run() {
				try{
					F2FFile.copyFileFromTemp(TablePath.T_PROMOTION_TEMP_PATH, TablePath.T_PROMOTION_USE_PATH);
				}catch(IOException e){
					Log.e("PromotionHandler_cutFile_copyFileFromTemp_error", e.toString());
				}
			}
			
		};
		(new Thread(r)).start();
		
	}
	
	/**
	 * 从ASSERT中读取PROMOTION的相关数据
	 */
	public void loadAssetXml(F2FGameActivity pContext){
		//从XML中加载PROMOTION列表，如果报错，则关闭PROMOTION
		try{
			// An empty path makes loadInfo read the bundled asset.
			loadInfo(pContext,"");
		}catch(Exception e){
			// Any failure turns promotion off globally through PortConst, not only for this
			// handler.
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
			Log.e("PromotionHandler_loadAssetXml_loadInfo_error", e.toString());
			Utils.writeCommonGoogleAnalytics(pContext,"ERROR","PromotionHandler_loadAssetXml_loadInfo_error,detail is "+e.toString());
		}
	}
	
	/**
	 * 从SDCARD中读取PROMOTION的相关数据
	 */
	public void loadSDXml(F2FGameActivity pContext,String pFilePath){
		try{
			// Three outcomes: an exception falls back to the asset, an empty list falls back to
			// the asset, and a non-empty list computes the rotation index.
			loadInfo(pContext,pFilePath);
		}catch(Exception e){
			//加载失败则从ASSERT加载
			loadAssetXml(pContext);
			Log.e("PromotionHandler_loadSDXml_loadInfo_error", e.toString());
			Utils.writeCommonGoogleAnalytics(pContext,"ERROR","PromotionHandler_loadSDXml_loadInfo_error,detail is "+e.toString());
			// Returns here so getGameIndex is not run on a list that was just reloaded from the
			// asset.
			return;
		}
		
		if(promationInfo.size()>0){
			getGameIndex(promationInfo,pContext);
			// Re-enabled so the next successful SD load computes the index again.
			this.enableGetIndex = true;
		}else{
			//加载ASSERT中的XML
			loadAssetXml(pContext);
		}
	}
	

	/**
	 * 设置PROMOTION的游戏资源
	 */
	public void setPromotionGame(F2FGameActivity pContext){
		if(promationInfo != null && promationInfo.size() > 0){
			// Uses the show-count rotation, not Const.promotionIndex from getGameIndex; the show
			// count is incremented as a side effect.
			int gameIndex = getShowPromotionIndex(pContext);//根据需展示的促销游戏循环展示M次加载促销游戏
			mGamePromotionIndex = gameIndex;
			boolean isInstall = Utils.checkGameInstall(pContext, promationInfo.get(gameIndex).packageName);			
			if(!isInstall){
				//记录关键信息
				Const.PROMOTION_ONE_PACKANME = promationInfo.get(gameIndex).packageName;
				
				String pBgPath = promationInfo.get(gameIndex).promotionbgPath;				
				// Assets stage: both images are under Const.PROMOTION_FILE_PATH; SD stage: both
				// are replaced by use-folder paths below.
				String pActionPath = Const.PROMOTION_FILE_PATH + promationInfo.get(gameIndex).promotionactionpic;				
				if(isSDStage){
					pActionPath = TablePath.T_PROMOTION_USE_PATH + promationInfo.get(gameIndex).promotionactionpic;
					pBgPath = TablePath.T_PROMOTION_USE_PATH + pBgPath;
				}else{
					pBgPath = Const.PROMOTION_FILE_PATH + pBgPath;
				}
				
				pContext.commonResource.pIsSDCard = isSDStage;
				pContext.commonResource.loadPromotionSource(isSDStage, false, pBgPath, pActionPath);
				// Example: a duration of 2 gives (2 + 3) * 1000 = 5000.
				PortConst.loadingTime = (promationInfo.get(gameIndex).duration + 3)*1000;			
				PortConst.loadLinkUrl = pContext.promotionHandler.promationInfo.get(gameIndex).apkUrlPath0;
				this.isLoadResoure = true;
			}else{
				PortConst.enablePromotion = false;
				PortConst.showPromtionIcon = false;	
			}
		}
		else{
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;	
		}
	}
	
	/**
	 * 根据时间戳获取TEST中需显示的游戏序号，用来刷新显示PROMOTION数据
	 * pPromationInfo XML中读取的所有数据
	 */
	public int getGameIndex(ArrayList<BasePromationEntity> pPromationInfo,F2FGameActivity pContext){	
		//enableGetIndex 防止重复计算
		if(enableGetIndex){
			enableGetIndex = false;
			
			int infoSize = pPromationInfo.size();//获取TEMP中潜在游戏数量
			// Loads saved time, index, day count and update type into Const before they are
			// tested.
			this.readPromotionData(pContext);
			//判定数据是否符合条件
			if(Const.promotionIndex != -1 && Const.promotionTime != null && !Const.promotionTime.equals("")){
				//如果游戏显示序号大于设定序号总数，则置零
				if(Const.promotionIndex >= infoSize	){
					// A stale index past the list end, e.g. index 5 with 3 entries, restarts at 0
					// with today's date.
					Const.promotionIndex = 0;
					Const.promotionTime = String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis())));
				}else{
					//现时间戳
					String nowTime = String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis())));
					//判断当前是按照固定天数还是月为单位随机
					if(Const.promotionUpdateType.equals(UPDATE_M_TYPE)){
						// Type "M" advances every computation, wrapping: with 3 entries index 2
						// becomes 3, then 0.
						Const.promotionIndex = Const.promotionIndex + 1;
						if(Const.promotionIndex >= infoSize){
							Const.promotionIndex = 0;				
						}
						Const.promotionTime = nowTime;
					}else{	
						// Type "D": with the stored date 4 days ago and promotionUpdateDate 3, 4
						// >= 3 advances the index; at 2 days it stays and keeps the old date.
						long days = getQuot(nowTime,Const.promotionTime);//获取与现时间戳的差距					
						//判断时间戳与Const中的默认时间戳更新时间差距大小
						if(days >= Const.promotionUpdateDate){
							Const.promotionIndex = Const.promotionIndex + 1;//促销序号加1
							if(Const.promotionIndex >= infoSize){
								Const.promotionIndex = 0;				
							}				
							//更新时间戳为现时间戳
							Const.promotionTime = nowTime;
						}					
					}
				}						
			}else{
				//重置时间戳
				Const.promotionTime = String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis())));
				Const.promotionIndex = 0;
			}
			
			//调用保存方法，保存更新参数
			savePromotionData(Const.promotionTime,Const.promotionIndex,pContext);
			
			//保存相关游戏index
			//优先显示在一定范围内未安装游戏
			boolean isChoose = false;
			//判断从该位置到列表未被安装的游戏
			for(int i=0;i<infoSize;i++){
				if(Const.promotionIndex <= i){
					if(promationInfo.get(i).packageName != null && !promationInfo.get(i).packageName.trim().equals("")){
						if(!Utils.checkGameInstall(pContext, promationInfo.get(i).packageName)){
							Const.promotionIndex = i;
							isChoose = true;
							break;
						}
					}else{
						if(!Utils.checkGameInstall(pContext, promationInfo.get(i).packageName)){
							Const.promotionIndex = i;
							isChoose = true;
							break;
						}
					}
					
				}		
			}
			// Second pass wraps to the entries before that position; if every game is installed,
			// the index stays unchanged.
			if(!isChoose){
				//判断从促销游戏初到该位置内所有未被安装的游戏
				for(int i=0;i<infoSize;i++){
					if(Const.promotionIndex > i){
						if(promationInfo.get(i).packageName != null && !promationInfo.get(i).packageName.trim().equals("")){
							if(!Utils.checkGameInstall(pContext, promationInfo.get(i).packageName)){
								Const.promotionIndex = i;
								break;
							}
						}else{
							if(!Utils.checkGameInstall(pContext, promationInfo.get(i).packageName)){
								Const.promotionIndex = i;
								break;
							}
						}
						
					}		
				}
			}	
			
			mGamePromotionIndex = Const.promotionIndex;				
			
		}
			
		
		return Const.promotionIndex;
	}
	
	/**
	 * 判定具体需要显示哪条PROMOTION数据
	 * 展示次数达到上限后轮播
	 */
	public int getShowPromotionIndex(F2FGameActivity pContext){
		int retValue = 0;
		if(promationInfo != null && promationInfo.size() > 0){
			//是否已选中要展示的游戏
			boolean isSelect = false;
			//首先检查所有游戏中剩余的最大显示次数，如果有小于最大次数的游戏则展示
			for(int i=0;i<promationInfo.size();i++){
				BasePromationEntity temp = promationInfo.get(i);
				if(temp.showTimes > getLocalShowTimes(pContext, temp.packageName)){
					// Any non-zero pNumber increments, so -1 here means add one showing.
					saveLocalShowTimes(pContext, temp.packageName, -1);
					retValue = i;
					isSelect = true;
					break;
				}
			}
			//如果所有游戏都以达到最大显示次数，则置本地游戏展示次数为0，并展示第一个游戏
			if(!isSelect){
				for(int i=0;i<promationInfo.size();i++){
					BasePromationEntity temp = promationInfo.get(i);
					saveLocalShowTimes(pContext, temp.packageName, 0);
					if(i==0){
						saveLocalShowTimes(pContext, temp.packageName, -1);
					}
				}	
			}
			
		}
		
		return retValue;
	}

	/**
	 * 获取本地促销游戏已被展现多少次里当前作为参数的报名
	 * pContext 当前展现时的CONTEXT
	 * pPackName 所要比较的包名
	 * @return int 本地被点击显示次数
	 */
	public int getLocalShowTimes(F2FGameActivity pContext, String pPackName){
		// Show counts are stored under the package name itself, in the same preferences file as
		// the rotation settings; an unknown package reads as 0.
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME,Activity.MODE_WORLD_READABLE);			
		int showTimes = gamePreferences.getInt(pPackName, 0);
		return showTimes;
	}
	
	/**
	 * 将本地的显示次数保存到SHAREPREFERNCE中
	 * pContext 当前展现时的CONTEXT
	 * pPackName 所要比较的包名
	 * pNumber 为0时重置该游戏的显示次数，否则显示次数+1
	 */
	public void saveLocalShowTimes(F2FGameActivity pContext, String pPackName,int pNumber){
		//描述SHAREPREFERNCE对象
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME,Activity.MODE_WORLD_READABLE);
		// Read and rewritten in two steps; any pNumber other than 0 adds one to the stored count.
		int showTimes = gamePreferences.getInt(pPackName, 0);//本地已展示的次数
		SharedPreferences.Editor editor = gamePreferences.edit();
		if(pNumber == 0){
			editor.putInt(pPackName, 0);
		}else{
			editor.putInt(pPackName, showTimes+1);
		}
		// commit writes synchronously, so a read right after sees the new value.
		editor.commit();
	}
	
	/**
	 * 将GETINDEX方法中生成及修改的促销时间戳，序号存到SHAREPREFERNCE中
	 */
	public void savePromotionData(String pTime,int pGameIndex,F2FGameActivity pContext){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME,Activity.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putString(Const.PROMOTION_TIME, pTime);
		editor.putInt(Const.PROMOTION_INDEX, pGameIndex);
		editor.commit();
	}
	
	/**
	 * 保存XML文件中读取的时间参数
	 * pContext 当前CONTEXT
	 * pDateValue 默认天数
	 * pUdateType 更新类型
	 */
	public void savePromotionDateValue(F2FGameActivity pContext,int pDateValue,String pUdateType){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME,Activity.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt(Const.PROMOTION_DATE_VALUE, pDateValue);
		editor.putString(Const.PROMOTION_UPDATE_TYPE, pUdateType);
		editor.commit();
	}
	
	/**
	 * 从SHAREPREFERNCE中读取保存的促销时间戳，序号与更新天数，更新类型
	 */
	public void readPromotionData(F2FGameActivity pContext){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME,Activity.MODE_WORLD_READABLE);
		// Defaults when nothing is saved: today as yyyyMMdd, index -1, Const.promotionDefaultDate
		// days, and type "M".
		Const.promotionTime = gamePreferences.getString(Const.PROMOTION_TIME, String.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis()))));	
		Const.promotionIndex = gamePreferences.getInt(Const.PROMOTION_INDEX, -1);
		Const.promotionUpdateDate = gamePreferences.getInt(Const.PROMOTION_DATE_VALUE, Const.promotionDefaultDate);
		Const.promotionUpdateType = gamePreferences.getString(Const.PROMOTION_UPDATE_TYPE, UPDATE_M_TYPE);
	}
	
	/**
	 * 获得两个时间戳中的差值
	 */
	public long getQuot(String time1, String time2)   
    {   
        long quot = 0;   
        SimpleDateFormat ft = new SimpleDateFormat ("yyyyMMdd");   
        try {   
            Date date1 = ft.parse( time1 );   
            Date date2 = ft.parse( time2 );   
            quot = date1.getTime() - date2.getTime();   
            // Whole days of time1 minus time2, truncated by integer division; dates three days
            // apart give 3, and a reversed order gives a negative value.
            quot = quot / 1000 / 60 / 60 / 24;   
        } catch (ParseException e) {   
            // On a parse failure the result stays 0, which counts as no days passed.
            e.printStackTrace();   
        }   
        return quot;   
    }  
	
	/**
	 * 判断游戏是否被安装并判断其XML资源文件是否存在
	 */
	public boolean enablePromation(F2FGameActivity pContext,String pPicPath,String pActPic,String pIconPic,String pPageName,boolean pIsSDStage){
		boolean retValue = false;
		// Installed games are always rejected; for the SD stage both images must already exist in
		// the use folder, while the asset stage needs no file check.
		if(!Utils.checkGameInstall(pContext, pPageName)){
			//判断XML资源文件是否存在
			if(pIsSDStage && com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH+pPicPath) && com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH+pActPic)){
				retValue = true;
			}else if(!pIsSDStage){
				retValue = true;
			}
		}
		
		return retValue;
	}
	
	/**
	 * 判断游戏是否被安装并判断其XML资源文件是否存在
	 */
	public boolean enableDownLoad(F2FGameActivity pContext,String pPicPath,String pActPic,String pIconPic,String pPageName,String pPackageName,String pUpdateDate){
		boolean retValue = false;
		// Installation is checked with checkF2FGameInstall here, not checkGameInstall as in
		// enablePromation.
		if(!Utils.checkF2FGameInstall(pContext, pPageName)){
			//判断XML资源文件是否存在
			if(isPicUpdate(pPackageName,pUpdateDate)){
				retValue = true;
				this.enableCutXmlFile = true;
			}else{
				if(!com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH+pPicPath) && !com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH+pActPic) && !com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH+pIconPic)){
					retValue = true;
				}
				// Set for every uninstalled entry, whether or not it is queued.
				this.enableCutXmlFile = true;
			}
		}		
		return retValue;
	}
	
	/**
	 * 判断原来的数据XML与TEMP中的是否相同
	 */
	public boolean isPicUpdate(String pPackageName,String pUpdateDate){
		boolean retValue = false;
		if(pUpdateDate == null || pUpdateDate.equals("")){
			
		}else{
			for(int i=0;i<promationInfo.size();i++){
				if(promationInfo.get(i).packageName.equals(pPackageName)){
					if(promationInfo.get(i).updatetime != Long.parseLong(pUpdateDate)){
						retValue = true;
						break;
					}
				}
			}
			
		}
		return retValue;
	}
	
	
	/**
	 * 根据程序包名，定位游戏
	 */
	public void downLoadGameApk(int pIndexValue,F2FGameActivity pContext){
		// pIndexValue must be a valid index into promationInfo; the first APK URL of that entry is
		// opened.
		Utils.openGameDetailInfo(pContext, "fullpromtion", promationInfo.get(pIndexValue).apkUrlPath0);
		
	}
	
	/**
	 * 下载APK文件
	 */
	public void downLoadApk(final String pApkUrl,final String pPackAgeName){
		try{
				//正在进行下载时不进行重复下载
				if(!isDownLoadApk){					
					F2FFile.inizillieMoreGameApk();
					
					// Temp and final names are both the package name plus ".apk", so one package
					// maps to one file in each folder.
					final String apkTempPath = TablePath.T_MORE_GAME_APK_TEMP_PATH + pPackAgeName + ".apk";
					final String apkUsePath = TablePath.T_MORE_GAME_APK_USE_PATH + pPackAgeName + ".apk";
					
					//断点续传下载	
					DownLoadFile.downloadBreakpoint(pApkUrl, apkTempPath, apkUsePath);
					isDownLoadApk = true;				
				}						
			
		}catch(Exception e){
			Log.e("PromotionHandler_downLoadApk_error", e.toString());
		}		
	}
	
	
	public void checkInstalledApk(final F2FGameActivity pContext) throws Exception{
        	
	}

}
