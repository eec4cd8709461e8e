/*
 * Sets the server URL path and, when asked, starts F2FGameService on a background thread.
 * start2Service takes a snapshot of the running services on the calling thread. It then hands that
 * snapshot to a new thread, which calls chkEnableStartService. For the listed channel values, or
 * when the PortConst flag is set, that check requires an SD card and then either a local service
 * XML file or a network connection plus a non-null message URL. If the check passes, the thread
 * starts the service unless a matching one already runs, and sets
 * CommonPortConst.isStartF2FService to true either way.
 */
package com.nordelio.games.common.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.List;

/*
 * F2FStartService 启动F2FGameService 的检查及联网接口
 */
public class F2FStartService {
	/**
	 * 只设置服务器路径, 不启动F2FGameService
	 * @param pContext
	 * @param pEnableStartService
	 */
	public void startService(final Context pContext, final boolean pEnableStartService) {
		Utils.setServersUrlPath(pContext);
	}
	
	/**
	 * 启动F2FGameService
	 * @param pContext
	 * @param pEnableStartService
	 */
	public void start2Service(final Context pContext, final boolean pEnableStartService) {
		Utils.setServersUrlPath(pContext);
		if (pEnableStartService) {
			final ActivityManager mActivityManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
    		// The list is read here, before the thread starts, and holds at most
    		// PortConst.SERVICE_COUNT entries, so services started after this call are not seen by
    		// the check.
    		final List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(PortConst.SERVICE_COUNT); 
    		Runnable r = new Runnable() {
                public void run() {
                	// Running the check on the new thread keeps its file check and URL lookup off
                	// the caller's thread.
                	boolean enableStartService = chkEnableStartService(pContext);
                    if (enableStartService) {
						if (!F2FServiceIsStart(mServiceList, Const.F2FServiceName)) {
							Intent i = new Intent(pContext, F2FGameService.class); 
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The flag is set before startService and also in the else branch, so
							// it means a matching service is expected to run, not that this call
							// started one.
							CommonPortConst.isStartF2FService = true;
							pContext.startService(i);
						} else {
							CommonPortConst.isStartF2FService = true;
						}
                    }
                }
            };
            new Thread(r).start();
		}
		
	}
	
	/**
	 * 检查F2FGameService是否启动
	 * @param pServiceList 
	 * @param className
	 * @return
	 */
	private boolean F2FServiceIsStart(List<ActivityManager.RunningServiceInfo> pServiceList, String className){   
		boolean retValue = false;
		// Returns true on the first entry whose class name equals className exactly or contains
		// any GAME_CHECK_NAME entry; an empty list gives false.
		for (int i = 0; i < pServiceList.size(); i++){   
			if (className.equals(pServiceList.get(i).service.getClassName())
					|| isHaveF2FGame(pServiceList.get(i).service.getClassName()) ) {
				retValue = true;
				break;
			}
		}   
		return retValue;   
	}   
	/**
	 * 判断是同类型的游戏在跑Servier
	 * @param pSeriviceName
	 * @return
	 */
	private boolean isHaveF2FGame(String pSeriviceName) {
		boolean retValue = false;
		
		for (int i = 0; i < CommonConst.GAME_CHECK_NAME.length; i++) {
			// Only the service name is lowercased, so an entry matches case-insensitively only if
			// it is itself written in lower case.
			if (pSeriviceName.toLowerCase().contains(CommonConst.GAME_CHECK_NAME[i])) {
				retValue = true;
				break;
			}
		}
		
		return retValue;
	}
	
	/**
	 * 检查是否允许启动F2FGameService
	 * @param pContext
	 * @return
	 */
	public boolean chkEnableStartService(Context pContext) {
		//特定渠道的权限控制
		boolean retValue = true;
		// Any other channel without the flag skips every check below and returns true.
		if (Const.F2F_CHANNEL_VERSION.equals("22") 
				|| Const.F2F_CHANNEL_VERSION.equals("14")
				|| PortConst.SHOW_SAMSUNG_FEATURE) {
			boolean enableSDCard = Utils.checkSDCardEnable();
			//权限控制
			if (enableSDCard) {
				//1- 首先检查本地 XML文件是否存在，如果文件不存在，检查服务端路径。
				GameChanelInfo  chaneInfo = new GameChanelInfo(Const.F2F_GAME_NAME, Const.F2F_CHANNEL_VERSION);
				String localXmlPath = TablePath.T_SERVICE_USE_PATH + chaneInfo.serviceXmlName;
				// A local XML file is enough to allow the start without checking the network.
				if (com.nordelio.games.common.store.io.Utils.isFileExist(localXmlPath)) {
					return retValue;
				} else {
					boolean isEnableNetWork = Utils.checkNetWork(pContext);
					if (isEnableNetWork) {
						// A null URL denies the start; any non-null URL leaves retValue true.
						String servicePath = CommonConst.getMsgInfoUrl(pContext, chaneInfo.serviceXmlName, chaneInfo.mChanel);
						if (servicePath == null) {
							return retValue = false;
						}
					} else {
						retValue = false;
					}
				}
			} else {
				retValue = false;
			}
			
			
		}
		return retValue;
	}
	
	

}
