package com.nordelio.games.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adview.AdViewLayout;
import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.PurchaseActivity;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.common.store.io.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The store's jobs, played through the game as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private GameDriver game;

	@After
	public void stopGame() {
		if (game != null) {
			game.stop();
		}
		// what a new process starts with
		CommonConst.ENABLE_SHOW_ADVIEW = false;
		CommonConst.FOREVER_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
		CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
		CommonConst.LAST_F2FDIALOG_TYPE = -1;
		CommonConst.FROM_GAMESCENE_TO_SHOP = false;
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
	}

	@Test
	public void theFirstStartGivesTheGiftsAndALaterDayTheDailyGold() throws Exception {
		startGame();
		assertEquals(0, dialog().typeID);
		assertEquals(10, account().getGolden_count());
		assertEquals(5, account().getFinger_money_count());
		assertEquals(1, tables().getPropEnable(ShopConst.PropInfo[0][0], ShopConst.PropInfo[0][1]));
		assertEquals(1, tables().getPropEnable(ShopConst.PropInfo[1][0], ShopConst.PropInfo[1][1]));

		// the next start is on a later day
		account().setLogin_day(20000101);
		tables().getmPersonalAccountTable().write();
		game.stop();
		startGame();
		F2FAlertDialog dialog = dialog();
		assertEquals(1, dialog.typeID);
		assertTrue(dialog.msgContent.contains("5 gold"));
		assertEquals(15, account().getGolden_count());
	}

	@Test
	public void theShopSellsForGoldOrFingerMoneyAndSaysWhyNot() throws Exception {
		startGame();
		ActivityController<ShopActivity> shop = openShop();
		assertEquals("Gold: 10", text(shop.get(), R.id.shop_gold_point));
		assertEquals("Finger coins: 5", text(shop.get(), R.id.shop_finger_point));
		ListView list = shop.get().findViewById(R.id.shop_list);
		assertEquals(4, list.getCount());
		assertEquals("Time delayer: 2 gold or 1 finger coins", list.getItemAtPosition(0));

		click(purchase(shop, 0), R.id.purchase_button_getitem_finger);
		assertEquals("Purchase successful!", lastMessage());
		PurchaseActivity oneDay = purchase(shop, 2).get();
		click(oneDay, R.id.purchase_button_getitem_gold);
		assertEquals("Purchase successful!", lastMessage());
		click(oneDay, R.id.purchase_button_getitem_gold);
		assertEquals("You have reached today's limit for this item.", lastMessage());
		PurchaseActivity noAds = purchase(shop, 3).get();
		click(noAds, R.id.purchase_button_getitem_gold);
		assertEquals("You don't have enough gold for this item.", lastMessage());
		account().setGolden_count(105);
		click(noAds, R.id.purchase_button_getitem_gold);
		assertEquals("Purchase successful!", lastMessage());
		click(noAds, R.id.purchase_button_getitem_gold);
		assertEquals("Not enough of this item is left in the store.", lastMessage());

		shop.pause().resume();
		assertEquals("Gold: 55", text(shop.get(), R.id.shop_gold_point));
		assertEquals("Finger coins: 4", text(shop.get(), R.id.shop_finger_point));
		assertEquals("store0001|product0003|998|1|20000101|20991231|1|" + today() + "|1",
				Utils.readFile(TablePath.T_STORE_PATH)[2]);
		PersonalAccountTable accounts = new PersonalAccountTable();
		accounts.load();
		assertEquals(55, accounts.getPersonalAccountList().get(0).getGolden_count());
		assertEquals(1, accounts.getPersonalAccountList().get(0).getComsume_finger_money());
		PersonalPannierTable props = new PersonalPannierTable();
		props.load();
		assertEquals(2, props.getPersonalPannierList().get(0).getProduct_count());

		shop.get().onBackPressed();
		assertTrue(shop.get().isFinishing());
	}

	@Test
	public void aPropIsOfferedAtTheEndOfARunAndUsed() throws Exception {
		startGame();
		String[] delayer = ShopConst.PropInfo[0];
		game.onUpdateThread(() -> game.activity.showMsgDialog(8));
		assertEquals("Time is up! Use a time delayer? You have 1.", dialog().msgContent);
		// GameScene.useProp(0) takes it
		assertTrue(tables().minusProp(delayer[0], delayer[1]));
		assertFalse(tables().minusProp(delayer[0], delayer[1]));
		PersonalPannierTable props = new PersonalPannierTable();
		props.load();
		assertEquals(0, props.getPersonalPannierList().get(0).getProduct_count());

		// with none left, the run offers the shop
		game.onUpdateThread(() -> game.activity.showMsgDialog(10));
		ActivityController<ShopActivity> shop = openShop(() -> tap(dialog(), "Shop"));
		assertEquals(10, CommonConst.LAST_F2FDIALOG_TYPE);
		assertTrue(CommonConst.FROM_GAMESCENE_TO_SHOP);
		click(purchase(shop, 0), R.id.purchase_button_getitem_gold);
		assertEquals(1, tables().getPropEnable(delayer[0], delayer[1]));
	}

	@Test
	public void noAdsForADayOrForEverHideTheBannerAlsoAfterARestart() throws Exception {
		startGame();
		ActivityController<ShopActivity> shop = openShop();
		click(purchase(shop, 2), R.id.purchase_button_getitem_gold);
		game.controller.resume();
		assertTrue(CommonConst.ENABLE_SHOW_ADVIEW);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, renderView().getLayoutParams().height);

		shop = openShop();
		click(purchase(shop, 3), R.id.purchase_button_getitem_finger);
		game.controller.resume();
		// back to the main menu, then Back and Yes in the exit dialog
		game.onUpdateThread(() -> game.activity.setStatus(F2FGameActivity.Status.MAINMENU));
		assertTrue(game.waitForMainMenu());
		game.execute(new String[] { "key", "BACK" });
		game.execute(new String[] { "wait", "1" });
		game.execute(new String[] { "tap", "225", "403" });
		assertTrue(game.activity.isFinishing());

		stopGame();
		startGame();
		assertTrue(game.waitFor(() -> CommonConst.ENABLE_SHOW_ADVIEW, 5000));
		assertTrue(game.waitFor(() -> renderView().getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT, 5000));
		// the company's server may ask for the banner
		game.activity.setAdviewShow(true);
		assertNotEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void getMoreOpensTheOfferWallWhichGivesNoPoints() {
		startGame();
		ActivityController<PurchaseActivity> purchase = purchase(openShop(), 0);
		click(purchase.get(), R.id.shop_button_getmore);
		assertEquals(1, ShadowLog.getLogsForTag("SuperRewards").size());
		purchase.pause().resume();
		assertEquals("5", text(purchase.get(), R.id.shop_finger_point));
		assertEquals("10", text(purchase.get(), R.id.shop_gold_point));
	}

	@Test
	public void theInviteMailGivesItsGoldOnReturn() {
		startGame();
		game.onUpdateThread(() -> game.activity.showMsgDialog(4));
		tap(dialog(), "Share");
		Intent mail = lastStarted(Intent.ACTION_CHOOSER);
		assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		shadowOf(game.activity).receiveResult(mail, Activity.RESULT_OK, null);
		assertEquals(10 + CommonConst.PASS_LEVEL_GOLD_NUMBER, account().getGolden_count());
		assertEquals(5, dialog().typeID);

		// the exit dialog's mail
		int invited = CommonConst.INVITE_FRIEND_NUM;
		F2FMailSender.setMail(game.activity, F2FMailSender.SEND_IN_MAINMENU);
		shadowOf(game.activity).receiveResult(lastStarted(Intent.ACTION_CHOOSER), Activity.RESULT_OK, null);
		assertEquals(10 + CommonConst.PASS_LEVEL_GOLD_NUMBER + CommonConst.INVITE_FRIEND_GOLD_NUMBER,
				account().getGolden_count());
		assertEquals(invited + 1, CommonConst.INVITE_FRIEND_NUM);
	}

	@Test
	public void aDamagedTableIsRepairedFromTheMainMenu() throws Exception {
		startGame();
		String[] rows = Utils.readFile(TablePath.T_STORE_PATH);
		rows[1] = "store0001|product0002|many";
		Utils.writeFile(TablePath.T_STORE_PATH, rows);
		game.stop();

		startGame();
		F2FAlertDialog dialog = dialog();
		assertEquals(14, dialog.typeID);
		tap(dialog, "Yes");
		assertTrue(CommonConst.errorList.isEmpty());
		StoreTable stored = new StoreTable();
		stored.load();
		assertEquals(4, stored.getStoreList().size());
		assertEquals(999, stored.getStoreList().get(1).getTotal_count());
	}

	@Test
	public void tablesThatCannotBeWrittenEndTheGame() throws Exception {
		// a file where the game's folder goes
		Utils.createFile(TablePath.ROOT_PATH + "/motobike");
		startGame();
		F2FAlertDialog dialog = dialog();
		assertEquals(13, dialog.typeID);
		tap(dialog, "Yes");
		assertTrue(game.activity.isFinishing());
	}

	private void startGame() {
		game = new GameDriver(null);
		game.start();
		assertTrue(game.waitForMainMenu());
		game.started.clear();
	}

	/** The dialog over the game's scene, once it shows. */
	private F2FAlertDialog dialog() {
		assertTrue(game.waitFor(() -> game.activity.getEngine().getScene()
				.getChildScene() instanceof F2FAlertDialog, 5000));
		return (F2FAlertDialog) game.activity.getEngine().getScene().getChildScene();
	}

	/** Taps the dialog's button with this label. */
	private void tap(F2FAlertDialog pDialog, String pLabel) {
		Layer layer = pDialog.getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			Entity entity = layer.getEntity(i);
			if (entity instanceof Text && ((Text) entity).getText().equals(pLabel)) {
				Shape text = (Shape) entity;
				game.execute(new String[] { "tap", String.valueOf(text.getX() + text.getWidthScaled() / 2),
						String.valueOf(text.getY() + text.getHeightScaled() / 2) });
				return;
			}
		}
		throw new AssertionError("no button " + pLabel);
	}

	/** The shop as the level screen opens it. */
	private ActivityController<ShopActivity> openShop() {
		return openShop(() -> game.onUpdateThread(() -> game.activity.setStatus(F2FGameActivity.Status.SHOP)));
	}

	/** Runs the tap that opens the shop, leaves the game for it and opens it. */
	private ActivityController<ShopActivity> openShop(Runnable pTap) {
		pTap.run();
		Intent intent = lastStarted(ShopActivity.class.getName());
		game.controller.pause();
		return Robolectric.buildActivity(ShopActivity.class, intent).setup();
	}

	/** Taps the shop's product and opens the purchase screen it starts. */
	private ActivityController<PurchaseActivity> purchase(ActivityController<ShopActivity> pShop, int pPosition) {
		ListView list = pShop.get().findViewById(R.id.shop_list);
		list.performItemClick(null, pPosition, pPosition);
		return Robolectric.buildActivity(PurchaseActivity.class, lastStarted(PurchaseActivity.class.getName())).setup();
	}

	/** The activity started next, once it is the one expected (a class name or an action). */
	private Intent lastStarted(String pActivity) {
		assertTrue(game.waitFor(() -> !game.started.isEmpty(), 5000));
		Intent intent = game.started.remove(0);
		assertEquals(pActivity, name(intent));
		return intent;
	}

	private static String name(Intent pIntent) {
		return pIntent.getComponent() != null ? pIntent.getComponent().getClassName() : pIntent.getAction();
	}

	private static void click(ActivityController<PurchaseActivity> pPurchase, int pButton) {
		click(pPurchase.get(), pButton);
	}

	private static void click(Activity pActivity, int pButton) {
		pActivity.findViewById(pButton).performClick();
	}

	private static String text(Activity pActivity, int pView) {
		return ((TextView) pActivity.findViewById(pView)).getText().toString();
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private View renderView() {
		return find(game.activity.findViewById(android.R.id.content), RenderSurfaceView.class);
	}

	private View banner() {
		return find(game.activity.findViewById(android.R.id.content), AdViewLayout.class);
	}

	private static View find(View pView, Class<?> pType) {
		if (pType.isInstance(pView)) {
			return pView;
		}
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View found = find(((ViewGroup) pView).getChildAt(i), pType);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	private static TableLoad tables() {
		return F2FGameActivity.getTableLoad();
	}

	private static PersonalAccount account() {
		return tables().getmPersonalAccountTable().getPersonalAccountList().get(0);
	}
}
