package com.nordelio.games.common.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * MsgInfoEntity 服务端PUSH信息的bean
 */
public class MsgInfoEntity implements Serializable {
	public static final long serialVersionUID = 1L;
	/** Msg唯一索引 */
	public String mId = "";
	/** 开始日期 格式yyyyMMdd */
	public String mStartDate  = "";
	/** 结束日期 格式yyyyMMdd */
	public String mEndDate = "";
	/** 사용시간 형식 1:Timezone지정시간, 그 외:현지시간  */
	public String mPushTimeType = "";
	/** 일정시간 현지시간:형식HHmm, Timezone지정시간:형식yyyyMMddHHmm */
	public String mPushTime = "0";
	/** 시각 */
	public int mHour = 0;
	/** 분 */
	public int mMinutes = 0;
	/** 푸시위치 */
	public String mPushType = "1";
	/** 국가코드 없다면 전체 */
	public String  mCountry =  "";
	/** 메세지 형식 */
	public CommonConst.MSG_PUSH_TYPE mMsgType = null;
	/** 아이콘명칭 */
	public String mIconPath = "";
	/** sdcard에 저장된 메세지형식에 대한 업그레이드 시간 */
	public String mMsgTypeUpdateTime = "";
	/** game 패키지명칭 */
	public String mGameKey = "";
	/** 是否是新游戏*/
	public boolean mIsNewGame = false;
	/**마켓 명칭*/
	public String mActionName = "";
	/**intent의 uri의 한형식*/
	public String mAppstoreClassName = "";
	/** 更新的版本号*/
	public String mVesionCode = "";
	/**  HashMapmMsgInfo*/
	public HashMap<CommonConst.ENUM_LANGUAGE_TYPE,MsgInfo> mMsgInfo = new HashMap<CommonConst.ENUM_LANGUAGE_TYPE, MsgInfo>();
	
	/**  是否被读过此消息，已经读过的消息不在NOTIFICATION中在显示*/
	public boolean isReadMsg = false;
	
	public String errorMsg = "";
	/**추가한 Pakage */
	public ArrayList<ExtraInfo> mExtraInfo = new ArrayList<ExtraInfo>();
	/**메세지로부터 송신된 데이터.*/
	public ArrayList<String> mDataInfo = new ArrayList<String>();
	/**데이터 정보가 있는지 여부 */
	public boolean isGetData = false;
	/** 채널명칭  */
	public String  mChanelId = "";
	
	/**
	 * Per-object formats in the default time zone. SimpleDateFormat is not thread-safe, so one
	 * entity should be checked from one thread at a time.
	 */
	SimpleDateFormat timeformat =new SimpleDateFormat("yyyyMMddHHmmss");
	SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * get data 정보
	 */
	public String getDataInfo() {
		String retValue = "";
		// Only the first data entry is returned, and "" when the list is empty.
		if (mDataInfo != null && mDataInfo.size() != 0) {
			retValue = mDataInfo.get(0);
		}
		return retValue;
	} 
	
	/**
	 * get 추가정보
	 */
	public String getExtraInfoValue() {
		String retValue = "";
		if (mExtraInfo != null && mExtraInfo.size() != 0) {
			retValue = mExtraInfo.get(0).mExtraValue;
		}
		return retValue;
	} 
	
	/**
	 * get 추가정보
	 */
	public String getExtraInfoKey() {
		String retValue = "";
		if (mExtraInfo != null && mExtraInfo.size() != 0) {
			retValue = mExtraInfo.get(0).mExtraName;
		}
		return retValue;
	} 
	
	/**
	 * Msg가 유효한지
	 */
	public boolean chkF2FInfoEanble(Context pContext, List<PackageInfo> packsList, long pCurrentDate, String pCountry) {
		// Checks run in order: country, update type, then date and push time. Any failure returns
		// false, and date or time failures also leave a message in errorMsg.
		boolean retValue = false;
		boolean bCountry = checkCountry(pCountry);
		
		if (bCountry ==false) {
			return retValue;
		}
		boolean updateType = checkUpdateType(pContext, mMsgType, mVesionCode, packsList);
		if (updateType == false) {
			return retValue;
		}
		
		// A type of "1" means mPushTime is yyyyMMddHHmm for a fixed zone. Any other value means a
		// local HHmm with a yyyyMMdd date range.
		if (!mPushTimeType.equals("1")) {
			errorMsg = checkDate(mStartDate, mEndDate, pCurrentDate);
			if (errorMsg != null && !errorMsg.equals("")) {
				return retValue;
			}
		
			errorMsg = checkPushTime(mPushTime);
			if (errorMsg != null && !errorMsg.equals("")) {
				return retValue;
			}
			
			// checkPushTime has already guaranteed four digits in range, e.g. "0930" gives hour 9,
			// minute 30.
			mHour = Integer.parseInt(mPushTime.substring(0, 2));
			mMinutes = Integer.parseInt(mPushTime.substring(2));
			
		} else {
			try {
				// Seconds are appended to fit yyyyMMddHHmmss, e.g. "201201011200" becomes
				// "20120101120000".
				String dateTime = mPushTime + "00";
				Date date = timeformat.parse(dateTime);
				
				// The zone's offset at that time, daylight saving included. With an offset of +9h, a
				// push time of 12:00 yields mHour 21 and can move the date to the next day.
				Long time = date.getTime()+TimeZone.getDefault().getOffset(date.getTime());
				Date localPushTime = new Date(time);
				
				// Only the yyyyMMdd part of the shifted time is checked against the date range.
				long localPushDate = Long.parseLong(dateformat.format(localPushTime));
				
				errorMsg = checkDate(mStartDate, mEndDate, localPushDate);
				if (errorMsg != null && !errorMsg.equals("")) {
					return retValue;
				}
				
				mHour = localPushTime.getHours();
				mMinutes = localPushTime.getMinutes();
				
			} catch (ParseException e) {
				errorMsg = CommonConst.ERROR_TYPE.SEVICE_PUSH_ERROR.mValue;
				return retValue;
			}
		}
		// isGetData is set only on the success path.
		if (mDataInfo.size() > 0) {
			isGetData = true;
		}
		return true;
	}
	
	/**
	 * 날자의 유효성을 체크
	 * @param pStartDate  시작시간
	 * @param pEndDate  종료시간
	 * @param currentDate 현재시간
	 * @return 유효하면 null, 아니면 에러 메세지
	 */
	public String checkDate(String pStartDate, String pEndDate, long currentDate) {
		String retValue = null;
		
		// Both dates must be exactly 8 characters. Compared as numbers, yyyyMMdd order equals date
		// order, e.g. 20120131 < 20120201. Both ends are inclusive.
		if (pStartDate == null || pEndDate == null 
				|| pStartDate.equals("") || pEndDate.equals("")
				|| pStartDate.length() != 8 || pEndDate.length() != 8 ) {
			return CommonConst.ERROR_TYPE.SEVICE_DATE_ERROR.mValue;
		}
		boolean isNumber = Utils.isNumeric(pStartDate) && Utils.isNumeric(pEndDate);
		
		if (!isNumber 
				|| Long.parseLong(pStartDate) > Long.parseLong(pEndDate)
				|| currentDate < Long.parseLong(pStartDate)
				|| currentDate > Long.parseLong(pEndDate) ) {
			return CommonConst.ERROR_TYPE.SEVICE_DATE_ERROR.mValue;
		}
		
		return retValue;
	}
	
	/**
	 * 푸시시간(HHmm)의 유효성을 체크
	 * @param pPushTime  푸시시간
	 * @return 유효하면 null, 아니면 에러 메세지
	 */
	public String checkPushTime(String pPushTime) {
		if (pPushTime == null 
				|| pPushTime.length() != 4 
				|| !Utils.isNumeric(pPushTime)) {
			return CommonConst.ERROR_TYPE.SEVICE_PUSH_ERROR.mValue;
		}
		
		// Hours must be 00–23 and minutes 00–59.
		if (Integer.parseInt(pPushTime.substring(0,2)) >= 24
				|| Integer.parseInt(pPushTime.substring(2)) >= 60) {
			return CommonConst.ERROR_TYPE.SEVICE_PUSH_ERROR.mValue;
		}
		
		return null;
	}
	
	/**
	 * Msg의 나라코드를 현재 나라코드와 비교
	 * @return 일치하거나 제한이 없으면 true
	 */
	public boolean checkCountry(String pLocalCountry) {
		boolean retValue = false;
		// There is no restriction if either side is empty. Otherwise mCountry only needs to
		// contain the local code as a substring.
		if (mCountry == null 
				|| mCountry.equals("") 
				|| pLocalCountry == null
				|| pLocalCountry.trim().equals("") 
				|| mCountry.contains(pLocalCountry) ) {
			retValue = true;
		} else {
			retValue = false;
		}
		return retValue;
	}
	
	
	/**
	 * 更新类型 检测, 更新及推广游戏信息必须带包名及数据.
	 * @return 有效时 true
	 */
	public boolean checkUpdateType(Context pContext, CommonConst.MSG_PUSH_TYPE pMsgType, String pVersionCode, List<PackageInfo> pPacksList) {
		boolean retValue = false;
		// Only UPDATE_GAME and PROMOTION_GAME are checked, and other types pass. Rejections based
		// on install state leave errorMsg unchanged.
		if (pMsgType == CommonConst.MSG_PUSH_TYPE.UPDATE_GAME 
				|| pMsgType == CommonConst.MSG_PUSH_TYPE.PROMOTION_GAME) {
			if (null == mGameKey 
					|| mGameKey.equals("") ) {
				this.errorMsg = CommonConst.ERROR_TYPE.GAMEINFO_PACKAGE_ERROR.mValue;
				return retValue;
			}
		
			if (mExtraInfo.size() == 0 && mDataInfo.size() == 0) {
				this.errorMsg = CommonConst.ERROR_TYPE.GAMEINFO_APKNAME_ERROR.mValue;
				return retValue;
			}
			
			if (pMsgType == CommonConst.MSG_PUSH_TYPE.UPDATE_GAME) {
				// UPDATE_GAME is rejected when the game is not installed, or when the install
				// check with pVersionCode succeeds.
				if (!Utils.checkGameInstall(pContext, mGameKey, pPacksList) ||
						Utils.checkGameInstall(pContext, mGameKey, pPacksList, pVersionCode)) {
					return retValue;
				}
			} else if (pMsgType == CommonConst.MSG_PUSH_TYPE.PROMOTION_GAME) {
				// PROMOTION_GAME is rejected once the game is installed.
				if (Utils.checkGameInstall(pContext, mGameKey, pPacksList)) {
					return retValue;
				}
			}
		} 
		retValue = true;
		return retValue;
	}

	
}
