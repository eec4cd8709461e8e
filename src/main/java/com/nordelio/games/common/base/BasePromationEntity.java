package com.nordelio.games.common.base;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.res.Const;

/**
 * <p>Title: BasePromationEntity.java</p> 
 * <p>Package: com.nordelio.games.common.base</p> 
 * <p>Function: 封装Promation的基本数据信息.</p> 
 */
public class BasePromationEntity {
	
	//************* Promtion base info **********//
	/** 与之对应的大游戏中packagename match 保证唯一性 */
	public String packageName = "";
    /** 推广信息背景图片名 */
    public String promotionbgPath = "promotion_bg.png";
    /** Promation 中action picture name */
    public String promotionactionpic = "promotion_action.png";
    /**
     * Action picture position comes from an "x,y" string and stays 0 when that string is absent or
     * does not split into two parts.
     */
    public float promationActionPicPX;
    public float promationActionPicPY;
    /** Promation 的显示类型 */
    public CommonConst.PROMATION_TYPE promationType = CommonConst.PROMATION_TYPE.SHOW;
    public String promationActionInfo;
    /** 检测更新中URL信息 管理员apk的下载路径 apkName(版本号) */
    public String apkUrlPath0 = "";
    /** 检测更新中URL信息 管理员游戏更新apk的下载路径 apkName(版本号)*/
    public String apkUrlPath1 = "";
    
    /** 更新时间*/
    public long updatetime;

    /**
     * The default of 2 is kept when pShowTimes is not numeric.
     */
    public int showTimes = 2;
    public String promationaction;
    public int duration;
    /**
     * 推广信息的数据信息
     * @param pShowTimes 显示次数
     * @param pPackageName 与之对应的大游戏中packagename match 保证唯一性
     * @param pDuration 出现时间
     * @param pPromotionbg 推广信息图片名
     * @param pPromotionPortBg 推广信息图片名
     * @param pPromotionbgsize 推广信息的背景大小 x,y
     * @param pPromotionPortBgsize 推广信息的背景大小 x,y
     * @param pPromotionactionpic 推广信息图片名
     * @param pPromotionactionpicsize 推广信息的背景大小 x,y
     * @param pPromtionactionpicposion 推广信息的logo中心坐标
     * @param pActionPortPostion 推广信息的logo中心坐标
     * @param pPromationaction 这个字段的定义为空的话只显示,如果有内容的话，游戏运行时提醒框是选择操作
     * @param pApkUrlPath0 管理员apk的下载路径 apkName(版本号)
     * @param pApkUrlPath1 管理员游戏更新apk的下载路径 apkName(版本号)
     */
    public BasePromationEntity(String pShowTimes,
			String pPackageName, 
			String pUpdatetime,
			String pDuration,
			String pPromotionbg,
			String pPromotionPortBg,
			String pPromotionbgsize,
			String pPromotionPortBgsize,
			String pPromotionactionpic,
			String pPromotionactionpicsize,
			String pPromtionactionpicposion,
			String pActionPortPostion,
			String pPromationaction,
			String pApkUrlPath0,
			String pApkUrlPath1,
			String pApkUrlPath2,
			String pIconName,
			String pIconSize,
			String pGroupName,
			String pLenovoAppId
			) {
    	packageName = pPackageName;
    	// A non-numeric update time is stored as 0.
    	if (Utils.isNumeric(pUpdatetime)) {
    		updatetime = Long.parseLong(pUpdatetime);
    	} else {
    		updatetime = 0;
    	}
    	
    	if (Utils.isNumeric(pShowTimes)) {
    		showTimes = Integer.parseInt(pShowTimes);
    	}
    	promotionbgPath = pPromotionbg;
    	promotionactionpic = pPromotionactionpic;
    	if ((pPromtionactionpicposion != null) && (!pPromtionactionpicposion.equals(""))) {
    		// Exactly two parts are required. A part that is not a float makes Float.parseFloat
    		// throw NumberFormatException out of the constructor.
    		String[] posion = pPromtionactionpicposion.split(Const.SEPARATOR_ITEM_COMMA);
    		if (posion != null && posion.length == 2) {
    			promationActionPicPX = Float.parseFloat(posion[0]);
    			promationActionPicPY = Float.parseFloat(posion[1]);
    		}
    	}
    	if (pPromationaction != null && !pPromationaction.equals("")) {
    		// Expected form is type, SEPARATOR_ITEM_BRANCH, info. The type is taken for any
    		// recognised form, but promationActionInfo is kept only for ZOOM and stays null
    		// otherwise.
    		String[] actionInfo = pPromationaction.split(Const.SEPARATOR_ITEM_BRANCH);
    		if (actionInfo != null && actionInfo.length == 2) {
    			promationType = Const.getPromationType(actionInfo[0]);
    			if (promationType == CommonConst.PROMATION_TYPE.ZOOM) {
    				promationActionInfo = actionInfo[1];
    			}
    		}
    	}
    	apkUrlPath0 = pApkUrlPath0;
    	apkUrlPath1 = pApkUrlPath1;
    }

}
