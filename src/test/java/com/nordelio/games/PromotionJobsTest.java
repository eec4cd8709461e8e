/*
 * Runs each promotion feature the way a user reaches it and checks two kinds of evidence: the
 * intents the game started (game.started) and the calls the server started by the driver recorded
 * (game.server.calls). The helpers logged, opened and scene wrap these lookups and read live state
 * each time, so they can be polled by waitFor. Several tests pin down the entity at a given index
 * in a scene layer, so the tests depend on the order in which the scenes add their entities. Some
 * tests change static flags or files before game.start so the game reads them on its first frame.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrito.games.plug.PromtionUrlActivity;
import com.lanrito.games.plug.TempView;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.promotion.AdsInfoTable;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.MoreGameScene;
import com.nordelio.games.common.scene.dialog.ExitGameDialog;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.PortConst;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The promotion jobs, each through the game as a user starts it, against the company's server (stand-in): the
 * promotions, more games, push messages and the records kept.
 */
public class PromotionJobsTest extends GameCase {
	/**
	 * The skater game's store page. The loading promotion, the icon, the exit dialog and the
	 * skater entries lead here.
	 */
	private static final String SKATER_PAGE = "market://details?id=com.nordelio.games.skater";

	private boolean logged(String pType, String pFromType) {
		// A null pFromType matches any call of that type. Otherwise the call's "fromType"
		// parameter must be equal; a call without that parameter does not match.
		return game.server.calls(pType).stream().anyMatch(call -> pFromType == null || pFromType.equals(call.get("fromType")));
	}

	private boolean opened(String pData) {
		// Intents with no data give a null data string, which never equals pData.
		return game.started.stream().anyMatch(intent -> pData.equals(intent.getDataString()));
	}

	private Scene scene() {
		// Read again on every call, because waits poll it while the engine switches scenes.
		return game.activity.getEngine().getScene();
	}

	/** A start after the first, with no gifts over the main menu; the loading screen's promotion shows. */
	private F2FGameActivity startWithLoadingPromotion() {
		F2FGameActivity activity = game.start();
		// Set after start so this run counts as a later start; the loading-screen promotion is
		// awaited below.
		CommonConst.IS_FIRST_PLAY_GAME = false;
		// Three entities on the loading scene's top layer mean the promotion has been added over
		// it. Up to 30 s is allowed because the promotion depends on the server's answer.
		assertTrue(game.waitFor(() -> scene() instanceof LoadingScene && PortConst.enablePromotion
				&& scene().getTopLayer().getEntityCount() == 3, 30000));
		return activity;
	}

	@Test
	public void loadingScreenPromotionShowsItsPictureAndATapOpensTheGamesPage() {
		startWithLoadingPromotion();
		// Entity 1 of the top layer is the action picture. Its width of 240 sets it apart from the
		// other pictures.
		Shape action = (Shape) scene().getTopLayer().getEntity(1);
		assertEquals("the action picture", 240, action.getWidth(), 0);
		assertTrue(game.waitFor(() -> logged("insertPromotionLog", "showfullPromotion"), 5000));
		// A raw down/up pair rather than a tap on a shape, so the scene's own touch handling
		// decides what was hit.
		game.touch(MotionEvent.ACTION_DOWN, 400, 200);
		game.touch(MotionEvent.ACTION_UP, 400, 200);
		assertTrue(game.waitFor(() -> opened(SKATER_PAGE) && logged("insertPromotionLog", "fullpromtion"), 5000));
		// Coming back from the store lets the start carry on to the main menu.
		game.execute("return");
		assertTrue(game.waitForMainMenu());
	}

	@Test
	public void skippingTheLoadingPromotionLeadsToTheNewPromotionWhichBackSkips() {
		F2FGameActivity activity = startWithLoadingPromotion();
		// A single down event in the top-left corner is enough to skip. The log call below
		// confirms it.
		game.touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertTrue(game.waitFor(() -> logged("insertPromotionLog", "closefullPromotion"), 5000));
		// mMainMenuScene is checked for null because the wait can poll before the main menu is
		// built.
		assertTrue(game.waitFor(() -> activity.mState == F2FGameActivity.Status.PROMOTION
				&& activity.mMainMenuScene != null && activity.mMainMenuScene.getChildScene() instanceof PromotionScene, 10000));
		// Layer 1 of the promotion scene holds its pictures and the skip control.
		Layer overlay = activity.mMainMenuScene.getChildScene().getLayer(1);
		assertEquals("picture, action picture and skip", 3, overlay.getEntityCount());
		assertEquals(600, ((Shape) overlay.getEntity(0)).getWidth(), 0);
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> activity.mState == F2FGameActivity.Status.MAINMENU && scene() == activity.mMainMenuScene
				&& !activity.mMainMenuScene.hasChildScene(), 10000));
	}

	@Test
	public void aTapOnTheNewPromotionOpensItsGameInTheStore() {
		// Set before start, so the loading screen has no promotion and the run goes on to the
		// promotion over the main menu.
		PortConst.enablePromotion = false;
		F2FGameActivity activity = game.start();
		CommonConst.IS_FIRST_PLAY_GAME = false;
		assertTrue(game.waitFor(() -> activity.mState == F2FGameActivity.Status.PROMOTION
				&& activity.mMainMenuScene.getChildScene() instanceof PromotionScene, 30000));
		// Entity 0 of the overlay is the promotion picture. Tapping it must open the racer store
		// page and report a click.
		game.tap((Shape) activity.mMainMenuScene.getChildScene().getLayer(1).getEntity(0));
		assertTrue(game.waitFor(() -> opened("market://details?id=com.nordelio.games.racer")
				&& game.server.calls("clickShowPromtionGame").size() > 0, 5000));
		game.execute("return");
		// Returning from the store must close the promotion and leave the main menu bare.
		assertTrue(game.waitFor(() -> activity.mState == F2FGameActivity.Status.MAINMENU && !activity.mMainMenuScene.hasChildScene(), 10000));
	}

	/** The more-games icon: the view the plug lays over the game. */
	private View moreGameIcon() {
		// The plug adds its view as a TempView child of the content frame. The icon is that view's
		// first child, and the method returns null until the view is added.
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof TempView) {
				return ((ViewGroup) content.getChildAt(i)).getChildAt(0);
			}
		}
		return null;
	}

	/** A tap on the icon's picture, which its padding places. */
	private void tapIcon() {
		View icon = moreGameIcon();
		// The centre of the area to the right of the left padding, for example left 0, padding 20
		// and right 100 give x 60. The y value is found the same way from the top.
		float x = (icon.getLeft() + icon.getPaddingLeft() + icon.getRight()) / 2f;
		float y = (icon.getTop() + icon.getPaddingTop() + icon.getBottom()) / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			// Sent to the activity and not to the engine, because the icon is an Android view over
			// the game surface.
			game.activity.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void theMoreGamesIconShowsOnTheMainMenuAndOpensThePromotedGame() {
		game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(() -> moreGameIcon() != null && moreGameIcon().getVisibility() == View.VISIBLE, 10000));
		tapIcon();
		assertTrue(game.waitFor(() -> opened(SKATER_PAGE) && logged("insertPromotionLog", "iconpromotion"), 5000));
	}

	@Test
	public void withThePromotedGameInstalledTheIconOpensTheCompanysGamesPage() {
		PackageInfo skater = new PackageInfo();
		skater.packageName = "com.nordelio.games.skater";
		skater.versionName = "1.0.0102";
		// The shadow package manager then reports skater as installed, so the icon must lead to
		// the web page instead of the store.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(skater);
		game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(() -> moreGameIcon() != null && moreGameIcon().getVisibility() == View.VISIBLE, 10000));
		tapIcon();
		assertTrue(game.waitFor(() -> game.screen() instanceof PromtionUrlActivity, 5000));
		// The promotion activity's only content is a WebView. Its shadow gives the last URL it was
		// asked to load.
		String url = shadowOf((WebView) ((ViewGroup) game.screen().findViewById(android.R.id.content)).getChildAt(0))
				.getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/f2fpromtionservice/PromtionOptServlet?type=moreGamePage"));
		// The page must be told which of the company's games are installed, and skater is one of
		// them.
		assertTrue(url, url.contains("installedGame=") && url.contains("skater"));
	}

	@Test
	public void theMoreGamesScreenDownloadsAGameAndOffersToInstallIt() throws Exception {
		F2FGameActivity activity = game.start();
		assertTrue(game.toMainMenu());
		// Entity 3 of layer 2 of the main menu is the more-games button.
		game.tap((Shape) activity.mMainMenuScene.getLayer(2).getEntity(3));
		assertTrue(game.waitFor(() -> scene() instanceof MoreGameScene, 10000));
		assertNotNull(GameDriver.findText(scene(), "racer"));
		// Taken before the download so the same Text can be seen to change from Download to
		// Install.
		Text skaterState = (Text) scene().getTopLayer().getEntity(5);
		assertEquals("Download", skaterState.getText());
		// Entity 1 of the top layer is skater's download control. The dialog below appears once
		// the download has finished.
		game.tap((Shape) scene().getTopLayer().getEntity(1));
		assertTrue(game.waitFor(() -> scene().getChildScene() instanceof F2FAlertDialog, 10000));
		assertEquals("Install", skaterState.getText());
		game.tap(GameDriver.findText(scene().getChildScene(), "Yes"));
		assertTrue(game.waitFor(() -> game.started.stream().anyMatch(
				intent -> "application/vnd.android.package-archive".equals(intent.getType())), 5000));
		// The wait above ensures an install intent exists. The test takes it to be the last one
		// started.
		Intent install = game.started.get(game.started.size() - 1);
		assertTrue(install.getDataString().endsWith(TablePath.T_MORE_GAME_APK_USE_PATH + "com.nordelio.games.skater.apk"));
		byte[] apk = Files.readAllBytes(Utils.getFile(TablePath.T_MORE_GAME_APK_USE_PATH + "com.nordelio.games.skater.apk").toPath());
		// The downloaded file must match the server's APK byte for byte, so a partial or altered
		// download fails here.
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(new java.io.File(com.nordelio.games.server.CompanyServer.DATA, "apk/skater.apk").toPath()), apk));
		game.execute("return");
		// After returning from the installer, Back leaves the more-games scene for the main menu.
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> scene() == activity.mMainMenuScene, 10000));
	}

	@Test
	public void theExitDialogShowsTheTwoPromotedGamesAndATapOpensOnesPage() {
		F2FGameActivity activity = game.start();
		assertTrue(game.toMainMenu());
		// Back is only pressed once both promotions are loaded and the second has its download
		// icon, so the exit dialog has both entries to show.
		assertTrue(game.waitFor(() -> activity.mPromtionList.size() == 2 && activity.mPromtionList.get(1).isDownloadIcon, 10000));
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> activity.mMainMenuScene.getChildScene() instanceof ExitGameDialog, 5000));
		Scene dialog = activity.mMainMenuScene.getChildScene();
		assertNotNull(GameDriver.findText(dialog, "Skater"));
		assertNotNull(GameDriver.findText(dialog, "Racer"));
		// Opening the exit dialog reports a quit to the server, whatever its parameters.
		assertTrue(game.waitFor(() -> logged("quitGame", null), 5000));
		// Entity 3 of the dialog's layer 1 is the skater entry.
		game.tap((Shape) dialog.getLayer(1).getEntity(3));
		assertTrue(game.waitFor(() -> opened(SKATER_PAGE) && logged("insertPromotionLog", "exitGamepromtion"), 5000));
	}

	@Test
	public void theBannerShowsAsTheServerSaysAndTheAdsTableKeepsTheGamesChoice() throws Exception {
		F2FGameActivity activity = game.start();
		// The banner counts as shown when the first child of the game's layout is a visible
		// AdViewLayout.
		assertTrue(game.waitFor(() -> {
			ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			return layout.getChildAt(0) instanceof com.adview.AdViewLayout && layout.getChildAt(0).getVisibility() == View.VISIBLE;
		}, 30000));
		// The table is loaded again on every poll, because the game writes it after the server
		// answers. Load errors are rethrown unchecked, since the lambda cannot throw a checked
		// exception.
		AdsInfoTable ads = new AdsInfoTable(activity);
		assertTrue(game.waitFor(() -> {
			try {
				ads.load(activity);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return ads.serviceInfo.containsKey("02motobike");
		}, 30000));
		// The stored flag for this game must be the value the server sent.
		assertEquals("0", ads.serviceInfo.get("02motobike").showAdsFlag);
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensItsGamesPageOrItsActivity() throws Exception {
		String server = "http://127.0.0.1:18080/f2fpromtionservice/";
		// The shared folder gets a different address than the game's own folder, so the assertion
		// below can tell which debug file was used.
		Utils.writeFile("/f2fgames/debug.txt", new String[] { "http://127.0.0.1:1/", "http://127.0.0.1:1/" });
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "debug.txt").toPath(), Arrays.asList(server, server));
		F2FGameActivity activity = game.start();
		assertTrue("the message for China is left out", game.waitFor(() -> game.notifications.size() == 2, 30000));
		// After a further 500 ms the count is checked again, so a late third notification would
		// still be caught.
		game.idle(500);
		assertEquals(2, game.notifications.size());
		assertEquals("the debug file is read from the game's own folder only", server, CommonConst.F2F_MSGIINFO_PATH[0]);
		ServiceMsgInfoTable shown = new ServiceMsgInfoTable(activity);
		shown.load(activity);
		assertEquals("details", shown.serviceInfo.get("m1001").extraKey);
		// The order of the notifications is not fixed, so the fisher one is found by its title.
		// openNotification counts from 1, and 3 - fisher picks the other: 1 gives 2, 2 gives 1.
		int fisher = "Fisher is out".equals(game.notifications.get(0).extras.getString(Notification.EXTRA_TITLE)) ? 1 : 2;
		game.openNotification(fisher);
		assertTrue(game.waitFor(() -> opened("market://details?id=com.nordelio.games.fisher") && logged("insertPromotionLog", "pushgame"), 5000));
		game.openNotification(3 - fisher);
		// The second message has no game page, so it opens the game's start activity.
		assertTrue(game.waitFor(() -> game.started.stream().anyMatch(intent -> intent.getComponent() != null
				&& intent.getComponent().getClassName().equals("com.nordelio.games.start.StartActivity")), 5000));
		ServiceMsgInfoTable waiting = new ServiceMsgInfoTable(activity);
		waiting.load(activity);
		// Opening a notification removes its message from the waiting table and files the game
		// under that message in the downloads table.
		assertTrue(waiting.serviceInfo.isEmpty());
		DownloadInfoTable downloads = new DownloadInfoTable(activity);
		downloads.load(activity);
		assertEquals("fisher", downloads.serviceInfo.get("m1001").gameKey);

		// A message line with only two fields, written under the id that is opened again next.
		Utils.writeFile(TablePath.T_SERVICE_MSG_INFO_PATH, new String[] { "m1001|02" });
		game.openNotification(fisher);
		// The failure is not allowed to stop the test; it only has to be reported as an analytics
		// event.
		assertTrue("a message that cannot be read is reported", ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(log -> log.msg.startsWith("event Service_Exception")));
	}

	@Test
	public void thePlayAndUninstallRecordsAreKept() throws Exception {
		LogInfoTable before = new LogInfoTable();
		// A record for skater from before the start. Skater is not installed here, so the game
		// should find it missing.
		before.LogInfoList.put("02skater", new LogInfo("", "02", "skater", "From_Market", "0011000", "1", "1"));
		before.write(RuntimeEnvironment.getApplication());
		F2FGameActivity activity = game.start();
		assertTrue(game.waitForMainMenu());
		LogInfoTable after = new LogInfoTable();
		assertTrue(game.waitFor(() -> {
			try {
				after.load(activity);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// The record changes from "0011000" to "0011100". The wait ends when the fifth
			// character becomes '1'.
			return after.LogInfoList.get("02skater").status.charAt(4) == '1';
		}, 10000));
		// The running game writes its own record under its key, with the same status the skater
		// record started with.
		assertEquals("played here", "0011000", after.LogInfoList.get("02motobike").status);
		assertEquals("From_Market", after.LogInfoList.get("02motobike").from);
		assertEquals("gone from the phone", "0011100", after.LogInfoList.get("02skater").status);
		// The change to the install record is also reported to the server.
		assertTrue(logged("updatepromtionInstall", null));
	}
}
