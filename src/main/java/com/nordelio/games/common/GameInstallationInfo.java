/*
 * Keeps a list of installed game packages, each with an installed flag, and saves it to a file on
 * external storage or, when that storage is unusable, to one encoded shared-preferences string.
 * The static CommonPortConst.isNoSDCard flag chooses the storage; initialize may switch it, and
 * load and write both read it. initialize creates the directories, decides whether this is a first
 * install, and then either seeds and writes the list or loads the saved records. It then calls
 * checkGameInstallInfo, which scans the installed packages, updates the flags and writes the list
 * back.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.nordelio.games.common.store.data.GameInstallation;
import com.nordelio.games.common.store.data.GameInstallationTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.res.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameInstallationInfo{
	public GameInstallationTable mGameInstallInfo = new GameInstallationTable();
	
	public void initialize(Context pContext){
		boolean isfristinstall = false;
		
		if(!CommonPortConst.isNoSDCard){
			
			try {
				com.nordelio.games.common.store.io.Utils.createDir(TablePath.ROOT_PATH);
				com.nordelio.games.common.store.io.Utils.createDir(TablePath.GAME_PATH);
				com.nordelio.games.common.store.io.Utils.createDir(TablePath.PERSONAL_PATH);
				
				// The boolean returned by createFile becomes the first-install flag.
				isfristinstall = com.nordelio.games.common.store.io.Utils.createFile(TablePath.T_INSTALL_GAME_PATH);
			} catch (Exception e) {
				Log.e("f2f_GameInstallationInfo_createDir_error", e.toString());
				
				// fall back to shared preferences when the SD card is unusable
				CommonPortConst.isNoSDCard = true;
				
				// A missing or empty saved string counts as a first install.
				String data = checkPreferences(pContext);
				
				if(data == null || data.equals("")){
					isfristinstall = true;
				}
			}
		}else{			
			String data = checkPreferences(pContext);

			if(data == null || data.equals("")){
				isfristinstall = true;
			}
		}


		// A failed first-install write is only logged, and the package check still runs; a failed
		// load skips the check, so the stored records are not overwritten by a partial list.
		if(isfristinstall){
			try {
				rectGameInfo(pContext);
			} catch (Exception e) {
				Log.e("f2f_GameInstallationInfo_setGameInfo_error", e.toString());
			}
		}else{
			try {
				load(pContext);
			} catch (Exception e) {
				Log.e("f2f_GameInstallationInfo_load_error", e.toString());
				return;
			}
		}
		
		try {
			checkGameInstallInfo(pContext, isfristinstall);
		} catch (Exception e) {
			Log.e("f2f_GameInstallationInfo_checkGameInstallInfo_error", e.toString());
		}
	}
	
	public void rectGameInfo(Context pContext)throws Exception{		
		// Seeds the list with this app's own package, marked installed, and saves it; on a first
		// install checkGameInstallInfo then clears the list and rebuilds it from the package scan.
		mGameInstallInfo.gameInstallList.add(new GameInstallation(Const.packageName, true));
		
		write(pContext);
	}
	
	/**
	 * Reads lines from the file, or decodes the saved preference string into lines, then splits
	 * each line into two fields for a GameInstallation. Records are appended to the current list,
	 * which is not cleared first.
	 */
	public void load(Context mContext)throws Exception{
		try{
			String[] gameinfo = null;
			String[] infodata = null;
						
			if(!CommonPortConst.isNoSDCard){
				gameinfo = com.nordelio.games.common.store.io.Utils.readFile(TablePath.T_INSTALL_GAME_PATH);
			}else{
				String data = checkPreferences(mContext);
				if(data != null && !data.equals("")){
					gameinfo = OriginalDataProcess.AES1282Strings(data);						
				}		
			}
		
			if(gameinfo != null && gameinfo.length > 0){				
				for(int i =0;i < gameinfo.length;i++){
					infodata = com.nordelio.games.common.store.io.Utils.getSplitData(gameinfo[i], 2);
					mGameInstallInfo.gameInstallList.add(new GameInstallation(infodata));
				}
			}
	
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Returns the saved record string, or "" when nothing has been saved under the key.
	 */
	public String checkPreferences(Context mContext){
		String data = "";
			
		SharedPreferences settings = mContext.getSharedPreferences(Const.F2F_GAME_NAME, Context.MODE_WORLD_READABLE);
		data = settings.getString("GAME_INSTALL_RECORD_DATA", "");

		return data;
	}
	
	/**
	 * Turns each record into a line with toString. When the list is empty nothing is written, so
	 * the earlier saved data stays.
	 */
	public void write(Context pContext)throws Exception{
		String[] gameinfo = new String[mGameInstallInfo.getGameInstallList().size()];
		
		for(int i =0;i< mGameInstallInfo.getGameInstallList().size();i++){
			gameinfo[i] = mGameInstallInfo.getGameInstallList().get(i).toString();
		}
		
		if(gameinfo != null && gameinfo.length > 0){
			if(!CommonPortConst.isNoSDCard){
				com.nordelio.games.common.store.io.Utils.writeFile(TablePath.T_INSTALL_GAME_PATH, gameinfo);
			}else{
				SharedPreferences settings = pContext.getSharedPreferences(Const.F2F_GAME_NAME, Context.MODE_WORLD_READABLE);
				SharedPreferences.Editor editor = settings.edit();

				editor.putString("GAME_INSTALL_RECORD_DATA", OriginalDataProcess.Strings2AES128(gameinfo));

				// commit writes synchronously, so the data is saved before this method returns.
				editor.commit();
			}
		}
	}
	
	/**
	 * On a first install, the list is replaced by every matching installed package. Otherwise the
	 * saved records are reconciled with the scan. The result is written either way.
	 */
	public void checkGameInstallInfo(Context pContext, boolean pIsFristInstall)throws Exception{
		if(pIsFristInstall){
			mGameInstallInfo.gameInstallList.clear();
		}

		ArrayList<GameInstallation> installGameName = new ArrayList<GameInstallation>();		
		List<PackageInfo> packs = pContext.getPackageManager().getInstalledPackages(0);
		GameInstallation tempInstall = null;

		for(int i =0;i < packs.size();i++){
			// Only the package name passed to the check is lowercased; the record keeps the case
			// the package manager reports.
			if(Utils.chkIsF2FGame(packs.get(i).packageName.toLowerCase())){
				tempInstall = new GameInstallation(packs.get(i).packageName , true);

				installGameName.add(tempInstall);
				
				if(pIsFristInstall){
					mGameInstallInfo.gameInstallList.add(tempInstall);
				}			
			}
		}
		
		if(!pIsFristInstall){	
			String logData = String.valueOf(installGameName.size()) + "/";
			logData += new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis()));
		
			checkGameUninstall(installGameName);
			checkGameInstall(installGameName);
		}

		write(pContext);
	}
	
	/**
	 * Matches each scanned package to a record by exact name and sets its flag to true. Packages
	 * with no record are collected and appended after the scan. For example, with records a (not
	 * installed) and b, and a scan of a and c, a becomes installed and c is appended.
	 */
	public void checkGameInstall(ArrayList<GameInstallation> pInstallGameName){
		ArrayList<GameInstallation> addlist = new ArrayList<GameInstallation>();
		GameInstallation tempInstall = null;
		
		for(int j = 0;j < pInstallGameName.size();j++){
			tempInstall = pInstallGameName.get(j);
	
			boolean isinstall = false;
			
			for(int i = 0;i < mGameInstallInfo.gameInstallList.size();i++){
				if(tempInstall.gameName.equals(mGameInstallInfo.gameInstallList.get(i).gameName)){
					isinstall = true;
					
					if(!mGameInstallInfo.gameInstallList.get(i).isInstall){
						mGameInstallInfo.gameInstallList.get(i).isInstall = true;
					}
					
					break;
				}
			}
			
			if(!isinstall){
				addlist.add(tempInstall);
			}
		}

		for(int i = 0;i < addlist.size();i++){
			tempInstall = addlist.get(i);
			mGameInstallInfo.gameInstallList.add(tempInstall);
		}
	}
	
	/**
	 * Only records flagged as installed are checked. Each one not found among the scanned names is
	 * flagged as not installed, and records are never removed. The saved name is lowercased before
	 * it is compared with the scanned names.
	 */
	public void checkGameUninstall(ArrayList<GameInstallation> pInstallGameName){
		GameInstallation tempInstall = null;
		boolean isnotint = true;
		
		for(int j =0;j < mGameInstallInfo.gameInstallList.size();j++){
			tempInstall = mGameInstallInfo.gameInstallList.get(j);
			
			if(tempInstall.isInstall){
				// Reset for each record, so a match found for an earlier record does not carry
				// over.
				isnotint = true;
				
				for(int i = 0;i < pInstallGameName.size();i++){
					if(tempInstall.gameName.toLowerCase().equals(pInstallGameName.get(i).gameName)){
						isnotint = false;
						break;
					}
				}

				if(isnotint){
					tempInstall.isInstall = false;
				}
			}
		}
	}
}
