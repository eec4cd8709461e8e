/*
 * Each start command runs, on a fresh worker thread, the sweep of install records and then the
 * message load. The load downloads this game's file, parses it, drops messages already in either
 * table and posts one delayed task per remaining message to a main-thread handler. When a task
 * fires, showMsg writes the message into the shown table before notifying, and the next load
 * filters against that table. The service can only be started, never bound.
 */
package com.nordelio.games.common.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.ServiceAnalyticsUtils.ANALYTICS_TYPE;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.ExtraInfo;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.base.MsgInfo;
import com.nordelio.games.common.base.MsgInfoEntity;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.service.ServiceInfo;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.common.store.data.TablePath;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * One service for all the company's games (F2FStartService starts it once). It fetches the push messages of this
 * game and channel (CommonConst.getMsgInfoUrl) into T_SERVICE_USE_PATH, or keeps the last file when the server
 * does not answer, and shows each message meant for this phone (MsgInfoEntity.chkF2FInfoEanble) at its time of
 * the day as a notification that opens F2FMsgActivity with PUSH_MSGID; a time already gone shows at once. Shown
 * messages wait in ServiceMsgInfoTable; those waiting there or acted on (DownloadInfoTable) are not shown again.
 * While it runs, the game leaves to it the records of the company's games gone from the phone (LogInfoTable).
 */
public class F2FGameService extends Service {
	/**
	 * Bound to the main looper, so the delayed showMsg tasks run on the main thread, not on the
	 * worker thread that schedules them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
		// The worker thread keeps the download and file reads off the main thread; the sweep
		// always finishes before the message load starts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				chkUnloadGame();
				loadMsgInfo();
			}
		}).start();
		// START_STICKY asks the system to recreate the service after its process is killed, which
		// runs the sweep and the load again.
		return START_STICKY;
	}

	/** Marks the games with an install record that are gone from the phone (Utils.getLogStatus "12"). */
	private void chkUnloadGame() {
		// Any exception, such as a status shorter than five characters, ends the whole pass before
		// write, so nothing from that pass is saved.
		try {
			LogInfoTable logInfo = new LogInfoTable();
			logInfo.load(this);
			List<PackageInfo> packsList = getPackageManager().getInstalledPackages(0);
			for (LogInfo info : logInfo.LogInfoList.values()) {
				// Only records whose third status flag is '1', whose fifth is '0' and whose game
				// is not installed for its channel change; the rest are written back unchanged.
				if (info.status.charAt(2) == '1' && info.status.charAt(4) == '0'
						&& !Utils.chkChanelGameInstall(this, info.gameKey, packsList, info.chanelId)) {
					info.status = Utils.getLogStatus("12", info.status);
					info.updateTime = String.valueOf(System.currentTimeMillis());
				}
			}
			logInfo.write(this);
		} catch (Exception e) {
			Log.e("F2FGameService_chkUnloadGame_error", e.toString());
		}
	}

	private void loadMsgInfo() {
		GameChanelInfo chanelInfo = new GameChanelInfo(Utils.getGameName(getPackageName()), Utils.getChanelId(this));
		String xmlPath = TablePath.T_SERVICE_USE_PATH + chanelInfo.serviceXmlName;
		try {
			String url = CommonConst.getMsgInfoUrl(this, chanelInfo.serviceXmlName, chanelInfo.mChanel);
			// The download has its own catch, so a failed download still leaves the last stored
			// file to be read below; a null url skips the download.
			try {
				if (url != null && DownLoadFile.downLoadFile(url, xmlPath)) {
					ServiceAnalyticsUtils.setOperateXmlAnalytics(this, ANALYTICS_TYPE.DOWNLOAD_XML, url);
				}
			} catch (Exception e) {
				Log.e("F2FGameService_loadMsgInfo_download_error", e.toString());
			}
			ServiceMsgInfoTable shown = new ServiceMsgInfoTable(this);
			shown.load(this);
			DownloadInfoTable done = new DownloadInfoTable(this);
			done.load(this);
			// A yyyyMMdd number keeps calendar order when dates are compared as plain longs.
			long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
			for (final MsgInfoEntity msg : readMsgInfo(xmlPath, chanelInfo.mChanel)) {
				// By short-circuit order, the package list is fetched only for messages found in
				// neither table, once per such message.
				if (!shown.serviceInfo.containsKey(msg.mId) && !done.serviceInfo.containsKey(msg.mId)
						&& msg.chkF2FInfoEanble(this, getPackageManager().getInstalledPackages(0), today, Utils.getCountry())) {
					// getInstance starts from now, so setting hour, minute and second gives that
					// time today, with the current milliseconds kept.
					Calendar at = Calendar.getInstance();
					at.set(Calendar.HOUR_OF_DAY, msg.mHour);
					at.set(Calendar.MINUTE, msg.mMinutes);
					at.set(Calendar.SECOND, 0);
					// At 09:30 a message for 14:00 waits 16,200,000 ms; one for 08:00 gives a
					// negative gap, clamped to 0, so it posts at once.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showMsg(msg);
						}
					}, Math.max(0, at.getTimeInMillis() - System.currentTimeMillis()));
				}
			}
		} catch (Exception e) {
			// Reached when the file is missing or unparsable or a table fails to load; no further
			// message is scheduled, and the error goes to analytics with the channel.
			Log.e("F2FGameService_loadMsgInfo_error", e.toString());
			ServiceAnalyticsUtils.setExceptionApkAnalytics(this, "F2FGameService_loadMsgInfo_error:" + e.toString(), chanelInfo.mChanel);
		}
	}

	/**
	 * The messages of the file: msginfo (id, startdate, enddate, pushtimetype, pushtime, country, msgtype, gamekey,
	 * action, appstore, version) with its text (lang, title, content), extra (name, value) and data (value).
	 */
	private ArrayList<MsgInfoEntity> readMsgInfo(String pPath, final String pChanel) throws Exception {
		// Filled in document order; text, extra and data attach to the last msginfo read, so one
		// before any msginfo makes get(-1) throw and ends the parse.
		final ArrayList<MsgInfoEntity> msgs = new ArrayList<MsgInfoEntity>();
		LevelLoader loader = new LevelLoader();
		loader.registerEntityLoader("msginfos", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
			}
		});
		loader.registerEntityLoader("msginfo", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				MsgInfoEntity msg = new MsgInfoEntity();
				// A missing id throws out of the parse; every other attribute defaults to an empty
				// string.
				msg.mId = SAXUtils.getAttributeOrThrow(pAttributes, "id");
				msg.mChanelId = pChanel;
				msg.mStartDate = SAXUtils.getAttribute(pAttributes, "startdate", "");
				msg.mEndDate = SAXUtils.getAttribute(pAttributes, "enddate", "");
				msg.mPushTimeType = SAXUtils.getAttribute(pAttributes, "pushtimetype", "");
				msg.mPushTime = SAXUtils.getAttribute(pAttributes, "pushtime", "");
				msg.mCountry = SAXUtils.getAttribute(pAttributes, "country", "");
				msg.mMsgType = CommonConst.getPushTypeByID(SAXUtils.getAttribute(pAttributes, "msgtype", ""));
				msg.mGameKey = SAXUtils.getAttribute(pAttributes, "gamekey", "");
				msg.mActionName = SAXUtils.getAttribute(pAttributes, "action", "");
				msg.mAppstoreClassName = SAXUtils.getAttribute(pAttributes, "appstore", "");
				msg.mVesionCode = SAXUtils.getAttribute(pAttributes, "version", "");
				msgs.add(msg);
			}
		});
		loader.registerEntityLoader("text", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				// Keyed by language, so a second text with the same lang replaces the first.
				msgs.get(msgs.size() - 1).mMsgInfo.put(CommonConst.getLanguageType(SAXUtils.getAttributeOrThrow(pAttributes, "lang")),
						new MsgInfo(SAXUtils.getAttributeOrThrow(pAttributes, "title"), SAXUtils.getAttributeOrThrow(pAttributes, "content")));
			}
		});
		loader.registerEntityLoader("extra", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				ExtraInfo extra = new ExtraInfo();
				extra.mExtraName = SAXUtils.getAttribute(pAttributes, "name", "");
				extra.mExtraValue = SAXUtils.getAttributeOrThrow(pAttributes, "value");
				msgs.get(msgs.size() - 1).mExtraInfo.add(extra);
			}
		});
		loader.registerEntityLoader("data", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				msgs.get(msgs.size() - 1).mDataInfo.add(SAXUtils.getAttributeOrThrow(pAttributes, "value"));
			}
		});
		InputStream in = new FileInputStream(com.nordelio.games.common.store.io.Utils.getFile(pPath));
		try {
			loader.loadLevelFromStream(in);
		} finally {
			// The stream is closed even when parsing throws, and the exception then reaches
			// loadMsgInfo's handler.
			in.close();
		}
		return msgs;
	}

	/** Posts the message in the phone's language (else English) and keeps it until it is opened. */
	private void showMsg(MsgInfoEntity pMsg) {
		// With no text in the phone's language or English, the message is dropped unrecorded, so a
		// later run can schedule it again.
		MsgInfo text = pMsg.mMsgInfo.get(CommonConst.getPhoneLangue(this));
		if (text == null) {
			text = pMsg.mMsgInfo.get(CommonConst.ENUM_LANGUAGE_TYPE.EN);
		}
		if (text == null) {
			return;
		}
		// A failed write returns before notifying, so a message is shown only once it is recorded.
		try {
			ServiceMsgInfoTable table = new ServiceMsgInfoTable(this);
			table.load(this);
			// The type is stored as its enum ordinal, or as an empty string when it is null.
			table.serviceInfo.put(pMsg.mId, new ServiceInfo(pMsg.mId, pMsg.mChanelId, pMsg.mMsgType == null ? "" : String.valueOf(pMsg.mMsgType.ordinal()),
					pMsg.getDataInfo(), pMsg.getExtraInfoKey(), pMsg.getExtraInfoValue(), pMsg.mGameKey, pMsg.mVesionCode,
					pMsg.mAppstoreClassName));
			table.write(this);
		} catch (Exception e) {
			Log.e("F2FGameService_showMsg_error", e.toString());
			return;
		}
		Intent intent = new Intent(this, F2FMsgActivity.class).putExtra("PUSH_MSGID", pMsg.mId);
		// NEW_TASK is needed to start an activity from a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id's hash is both the request code and the notification id, so the same message
		// replaces its own notification and, with FLAG_UPDATE_CURRENT, its intent's extras.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(com.kidsgamestudio.games.motobike.lite.R.drawable.moregame)
				.setContentTitle(text.mTitle).setContentText(text.mContent).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, pMsg.mId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(pMsg.mId.hashCode(), notification);
		ServiceAnalyticsUtils.setOperateMsgAnalytics(this, ANALYTICS_TYPE.SHOW, pMsg.mId, pMsg.mChanelId, "");
	}
}
