/*
 * Holds one game of the list and derives its status and download channel. The constructor copies
 * the fields and parses the update time. It sets the status to INSTALL when the game is installed,
 * or to NO_INSTALL when its downloaded apk file exists; otherwise the status stays NO_DOWNLOAD.
 * From that status it builds a localized status label through the activity context, and it builds
 * a market link from the package name. setMarketInfo chooses the download channel, and setStatus
 * keeps the label in step with the status.
 */
package com.nordelio.games.common.base;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * BaseMoreGameEntity 游戏列表的主要参数
 * <BR>[功能明细]
 * 1.  游戏列表的主要参数.
 */
public class BaseMoreGameEntity {
	/** packagename 包名 */
    public String packageName = "";
    /** versionid 版本号 */
    public String versionId = "";
    /** This game must be consistent with the big game name */
    public String gameName = "";
    /** f2f住服务器下载路径 相对路径 */
    public String f2fLinkPath = "";
    /** 商店上的连接 */
    public String androidPath = "";
    /** 游戏详细介绍信息中文 */
    public String descriptioncn = "";
    /** 游戏介绍信息英文 */
    public String descriptionen = "";
    /** icon张路径 */
    public String iconName = "";
    /** 是否显示提示 */
    public boolean isShowTip = false;
    /** 记录游戏安装状态 */
    public boolean isInstalled = false;
    /**游戏状态*/
    public CommonConst.GAME_STATUS status = CommonConst.GAME_STATUS.NO_DOWNLOAD;
    /**游戏状态*/
    public String gameStatus = "";
    /**游戏渠道*/
    public CommonConst.GAME_DOWN_PLACE gameChannel = CommonConst.GAME_DOWN_PLACE.F2FSERVER;
    /**与手机品牌对应的市场信息*/
    private BaseStoreAppEntity marketInfo ;
    /** activity 上下文 */
    public F2FGameActivity mContext = null; 
    /** 更新时间*/
    public long updatetime;
    
    /**
     * 构造函数
     * @param pPackageName packagename
     * @param pGameName This game must be consistent with the big game name 
     * @param pDescriptionCn 游戏详细介绍信息中文
     * @param pDescriptionEn 游戏介绍信息英文
     */
    public BaseMoreGameEntity(String pPackageName, String pVersionId,
    		String pGameName,
    		String pF2fLinkPath,
    		String pDescriptionCn,
    		String pDescriptionEn,
    		String pIconName,
    		String pUpdatetime,
    		F2FGameActivity pContext) {
    	// mContext must be assigned first, because the install check and getGameStatusName below
    	// both use it.
    	mContext = pContext;
    	packageName = pPackageName;
    	// A non-numeric value, for example "" or "12a", gives an update time of 0.
    	if (Utils.isNumeric(pUpdatetime)) {
    		updatetime = Long.parseLong(pUpdatetime);
    	} else {
    		updatetime = 0;
    	}
    	
    	versionId = pVersionId; 
    	gameName = pGameName;
    	f2fLinkPath = pF2fLinkPath;
    	descriptioncn = pDescriptionCn;
    	descriptionen = pDescriptionEn;
    	iconName = pIconName;
    	// The installed check takes priority over the apk file check.
    	isInstalled = Utils.checkF2FGameInstall(pContext, gameName);
    	if (isInstalled) {
    		status = CommonConst.GAME_STATUS.INSTALL;
    	} else if (com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_MORE_GAME_APK_USE_PATH + packageName + ".apk")) {
    		status = CommonConst.GAME_STATUS.NO_INSTALL;
    	}
    	gameStatus = getGameStatusName(status);
    	androidPath = "market://details?id=" + packageName;
    }
    
    /**
     * get 商店信息
     * @return BaseStoreApp
     */
    public BaseStoreAppEntity getMarketInfo() {
        return marketInfo;
    }
    /**
     * Market Infos
     * @param pMarketInfo Market Info
     */
    public void setMarketInfo(ArrayList<BaseStoreAppEntity> pMarketInfo ) {
		// The first entry whose marketName equals Const.PHONE_BRAND, ignoring case, wins and later
		// duplicates are ignored. marketInfo is not reset first, so a match from an earlier call
		// stays if none is found now.
		for (int i = 0; i < pMarketInfo.size(); i++) {
			if (pMarketInfo.get(i).marketName.toLowerCase().equals(Const.PHONE_BRAND.toLowerCase())) {
				marketInfo = pMarketInfo.get(i);
				break;
			}
		}
    	
    	// A brand market comes first. ANDROID is chosen only when "com.android.vending" is
    	// installed and the email check passes; otherwise gameChannel keeps its current value,
    	// F2FSERVER by default.
    	if (marketInfo != null) {
			gameChannel = CommonConst.GAME_DOWN_PLACE.OTHER_BRAND;
			
		} else if (Utils.checkGameInstall(mContext, "com.android.vending") 
				&& Utils.checkEmailEnable(mContext)) {
			gameChannel = CommonConst.GAME_DOWN_PLACE.ANDROID;
		}
    }
	
    /**
     * get 游戏状态
     * @param pGameStutus
     * @return
     */
    public String getGameStatusName(CommonConst.GAME_STATUS pGameStutus) {
    	// This default is kept for any status with no case below.
    	String retValue = R.getString(mContext, "F2F_GAME_NO_DOWNLOAD");
    	switch (pGameStutus) {
    		case NO_DOWNLOAD:
    			retValue = R.getString(mContext, "F2F_GAME_NO_DOWNLOAD");
        		break;
    		case DOWNLOADING:
    			retValue = R.getString(mContext, "F2F_GAME_DOWNLOADING");
        		break;
    		case DOWNLOAD_FAIL:
    			retValue = R.getString(mContext, "F2F_GAME_DOWNLOAD_FAIL");
        		break;
    		case NO_INSTALL:
    			retValue = R.getString(mContext, "F2F_GAME_NOINSTALL");
        		break;
    		case INSTALL:
    			retValue = R.getString(mContext, "F2F_GAME_INSTALLED");
        		break;
    		case QUEUE:
    			retValue = R.getString(mContext, "F2F_GAME_QUEUE");
    			break;
    		// ENABLE_DOWNLOAD shows the same label as QUEUE.
    		case ENABLE_DOWNLOAD:
    			retValue = R.getString(mContext, "F2F_GAME_QUEUE");
    			break;
    		default:
    	}
		return retValue;
    }
    
    /**
     * 设置 状体
     * @param pStatus CommonConst.GAME_STATUS
     */
    public void setStatus(CommonConst.GAME_STATUS pStatus) {
    	// Setting status directly would leave gameStatus stale, so changes go through here. An
    	// unchanged status skips the string lookup.
    	if (status != pStatus) {
    		status = pStatus;
    		gameStatus = getGameStatusName(status);
    	}
    }
}
