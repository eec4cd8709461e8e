/*
 * Drives the game through GameCase from a fresh start and checks the store against the tables
 * TableLoad keeps. It covers the start gifts and daily gold, buying with gold or finger money in
 * ShopActivity and PurchaseActivity along with each refusal message, props offered and used during
 * a run, no-ads purchases after a restart, the invite mails' gold, and repairing or exiting when
 * tables are damaged or cannot be written. Helpers wait for screens and dialogs and take started
 * intents from game.started in order; startGame and restartGame clear that list.
 */
package com.nordelio.games.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adview.AdViewLayout;
import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.GameCase;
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
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The store's jobs, played through the game as a user starts it. */
public class StoreTest extends GameCase {
	@Test
	public void theFirstStartGivesTheGiftsAndALaterDayTheDailyGold() throws Exception {
		startGame();
		// The first start shows a dialog and credits 10 gold, 5 finger money and one each of the
		// first two props.
		assertEquals(0, dialog().typeID);
		assertEquals(10, account().getGolden_count());
		assertEquals(5, account().getFinger_money_count());
		assertEquals(1, tables().getPropCount(ShopConst.PropInfo[0][0], ShopConst.PropInfo[0][1]));
		assertEquals(1, tables().getPropCount(ShopConst.PropInfo[1][0], ShopConst.PropInfo[1][1]));

		// the next start is on a later day
		account().setLogin_day(20000101);
		// Backdating login_day and writing the account table makes the restart see a new day: 10
		// gold plus the daily 5 gives 15.
		tables().getmPersonalAccountTable().write();
		restartGame();
		F2FAlertDialog dialog = dialog();
		assertEquals(1, dialog.typeID);
		assertTrue(dialog.msgContent.contains("5 gold"));
		assertEquals(15, account().getGolden_count());
	}

	@Test
	public void theShopSellsForGoldOrFingerMoneyAndSaysWhyNot() throws Exception {
		startGame();
		ShopActivity shop = openShop();
		assertEquals("Gold: 10", text(shop, R.id.shop_gold_point));
		assertEquals("Finger coins: 5", text(shop, R.id.shop_finger_point));
		ListView list = shop.findViewById(R.id.shop_list);
		assertEquals(4, list.getCount());
		// There are four products, and each row's text is the label that purchase() clicks.
		assertEquals("Time delayer: 2 gold or 1 finger coins", list.getItemAtPosition(0));

		// Balance trace: product 0 bought with finger money takes finger coins from 5 to 4. A
		// second buy of product 2 hits its daily limit. Product 3 is refused until gold is set to
		// 105; one sale then leaves 55, and a second finds the store out of stock.
		purchase(0);
		buy("purchase_button_getitem_finger", "Purchase successful!");
		back(ShopActivity.class);
		purchase(2);
		buy(GOLD, "Purchase successful!");
		buy(GOLD, "You have reached today's limit for this item.");
		back(ShopActivity.class);
		purchase(3);
		buy(GOLD, "You don't have enough gold for this item.");
		account().setGolden_count(105);
		buy(GOLD, "Purchase successful!");
		buy(GOLD, "Not enough of this item is left in the store.");

		back(ShopActivity.class);
		assertEquals("Gold: 55", text(shop, R.id.shop_gold_point));
		assertEquals("Finger coins: 4", text(shop, R.id.shop_finger_point));
		// The third store row, for product0003, is written back with today's date in it, so the
		// sale reached the file.
		assertEquals("store0001|product0003|998|1|20000101|20991231|1|" + today() + "|1",
				Utils.readFile(TablePath.T_STORE_PATH)[2]);
		// Tables freshly loaded from disk confirm that the gold, the consumed finger money and the
		// prop count were written, not only changed in memory.
		PersonalAccountTable accounts = new PersonalAccountTable();
		accounts.load();
		assertEquals(55, accounts.getPersonalAccountList().get(0).getGolden_count());
		assertEquals(1, accounts.getPersonalAccountList().get(0).getComsume_finger_money());
		PersonalPannierTable props = new PersonalPannierTable();
		props.load();
		assertEquals(2, props.getPersonalPannierList().get(0).getProduct_count());

		back(F2FGameActivity.class);
		// Back from the shop finishes it.
		assertTrue(shop.isFinishing());
	}

	@Test
	public void aPropIsOfferedAtTheEndOfARunAndUsed() throws Exception {
		startGame();
		String[] delayer = ShopConst.PropInfo[0];
		// showMsgDialog is run on the engine's update thread through onUpdateThread.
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
		// Here the shop is opened by tapping the dialog's Shop label; the activity records the
		// last dialog type and that the shop came from the game scene.
		openShop(() -> tap(dialog(), "Shop"));
		assertEquals(10, CommonConst.LAST_F2FDIALOG_TYPE);
		assertTrue(CommonConst.FROM_GAMESCENE_TO_SHOP);
		purchase(0);
		buy(GOLD, "Purchase successful!");
		// Buying one with gold brings the count back to 1.
		assertEquals(1, tables().getPropCount(delayer[0], delayer[1]));
	}

	@Test
	public void noAdsForADayOrForEverHideTheBannerAlsoAfterARestart() throws Exception {
		startGame();
		openShop();
		purchase(2);
		buy(GOLD, "Purchase successful!");
		back(ShopActivity.class);
		back(F2FGameActivity.class);
		assertTrue(CommonConst.ENABLE_SHOW_ADVIEW);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, renderView().getLayoutParams().height);

		openShop();
		purchase(3);
		buy("purchase_button_getitem_finger", "Purchase successful!");
		back(ShopActivity.class);
		back(F2FGameActivity.class);
		// back to the main menu, then Back and Yes in the exit dialog
		game.onUpdateThread(() -> game.activity.setStatus(F2FGameActivity.Status.MAINMENU));
		assertTrue(game.waitForMainMenu());
		game.execute(new String[] { "key", "BACK" });
		game.execute(new String[] { "wait", "1" });
		game.execute(new String[] { "tap", "225", "403" });
		// The activity is finishing, so the restart builds a new one, which must read the
		// purchases from storage.
		assertTrue(game.activity.isFinishing());

		restartGame();
		// Up to 5 s are allowed for the restarted activity to apply the stored state.
		assertTrue(game.waitFor(() -> CommonConst.ENABLE_SHOW_ADVIEW, 5000));
		assertTrue(game.waitFor(() -> renderView().getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT, 5000));
		// the company's server may ask for the banner
		game.activity.setAdviewShow(true);
		// Even when asked to show it, the banner view is not visible.
		assertNotEquals(View.VISIBLE, find(AdViewLayout.class).getVisibility());
	}

	@Test
	public void getMoreOpensTheOfferWallWhichGivesNoPoints() {
		startGame();
		openShop();
		PurchaseActivity purchase = purchase(0);
		game.execute("click Get more");
		// Get more hands off to the offer wall, which writes one log line under its tag.
		assertEquals(1, ShadowLog.getLogsForTag("SuperRewards").size());
		game.execute("pause");
		game.execute("resume");
		// After pause and resume, the balances are still 5 and 10: the wall granted nothing.
		assertEquals("5", text(purchase, R.id.shop_finger_point));
		assertEquals("10", text(purchase, R.id.shop_gold_point));
	}

	@Test
	public void theInviteMailGivesItsGoldOnReturn() {
		startGame();
		game.onUpdateThread(() -> game.activity.showMsgDialog(4));
		tap(dialog(), "Share");
		Intent mail = lastStarted(Intent.ACTION_CHOOSER);
		assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// Returning from the mail chooser credits PASS_LEVEL_GOLD_NUMBER gold and brings up the
		// next dialog.
		game.execute("return");
		assertEquals(10 + CommonConst.PASS_LEVEL_GOLD_NUMBER, account().getGolden_count());
		assertEquals(5, dialog().typeID);

		// the exit dialog's mail
		int invited = CommonConst.INVITE_FRIEND_NUM;
		// setMail is called directly here; returning adds INVITE_FRIEND_GOLD_NUMBER more gold and
		// raises the invite count by one.
		F2FMailSender.setMail(game.activity, F2FMailSender.SEND_IN_MAINMENU);
		lastStarted(Intent.ACTION_CHOOSER);
		game.execute("return");
		assertEquals(10 + CommonConst.PASS_LEVEL_GOLD_NUMBER + CommonConst.INVITE_FRIEND_GOLD_NUMBER,
				account().getGolden_count());
		assertEquals(invited + 1, CommonConst.INVITE_FRIEND_NUM);
	}

	@Test
	public void aDamagedTableIsRepairedFromTheMainMenu() throws Exception {
		startGame();
		String[] rows = Utils.readFile(TablePath.T_STORE_PATH);
		// A non-numeric field spoils row 1, so the restart's load reports the damage in a dialog;
		// Yes rebuilds the table to four rows, with row 1's total at 999 and the error list empty.
		rows[1] = "store0001|product0002|many";
		Utils.writeFile(TablePath.T_STORE_PATH, rows);
		restartGame();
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
		// With a plain file at its path the game folder cannot be made, so the start shows a
		// dialog whose Yes finishes the activity.
		startGame();
		F2FAlertDialog dialog = dialog();
		assertEquals(13, dialog.typeID);
		tap(dialog, "Yes");
		assertTrue(game.activity.isFinishing());
	}

	private void startGame() {
		game.start();
		assertTrue(game.waitForMainMenu());
		// Clearing the list after the main menu shows drops the start's own intents, so
		// lastStarted sees only those the test causes.
		game.started.clear();
	}

	private void restartGame() {
		game.restart();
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
		// Searches the dialog's top layer for a Text equal to the label and taps its center. For
		// example, a text at (100, 300) scaled to 80×40 is tapped at (140, 320).
		for (int i = 0; i < layer.getEntityCount(); i++) {
			Entity entity = layer.getEntity(i);
			if (entity instanceof Text && ((Text) entity).getText().equals(pLabel)) {
				Shape text = (Shape) entity;
				game.execute(new String[] { "tap", String.valueOf(text.getX() + text.getWidthScaled() / 2),
						String.valueOf(text.getY() + text.getHeightScaled() / 2) });
				return;
			}
		}
		// Fails the test when no text with that label exists.
		throw new AssertionError("no button " + pLabel);
	}

	/** The shop as the level screen opens it. */
	private ShopActivity openShop() {
		return openShop(() -> game.onUpdateThread(() -> game.activity.setStatus(F2FGameActivity.Status.SHOP)));
	}

	/** Runs the tap that opens the shop; the shop, once it shows. */
	private ShopActivity openShop(Runnable pTap) {
		// After the tap, the started intent is consumed and must name ShopActivity; the shop is
		// then read from the driver's current screen.
		pTap.run();
		lastStarted(ShopActivity.class.getName());
		return (ShopActivity) game.screen();
	}

	/** Clicks the shop's product; the purchase screen it opens. */
	private PurchaseActivity purchase(int pPosition) {
		// Clicks the product by its row text, then consumes the intent, which must name
		// PurchaseActivity.
		game.execute("click " + ((ListView) game.screen().findViewById(R.id.shop_list)).getItemAtPosition(pPosition));
		lastStarted(PurchaseActivity.class.getName());
		return (PurchaseActivity) game.screen();
	}

	/** Clicks the purchase button and reads the answer, then closes it. */
	private void buy(String pButton, String pAnswer) {
		game.execute("click " + pButton);
		// The purchase's answer is an AlertDialog; its message is compared, then Back closes it,
		// so the next buy starts from the purchase screen.
		assertEquals(pAnswer, shadowOf((AlertDialog) game.dialog()).getMessage().toString());
		game.execute("key BACK");
	}

	/** Back, to the screen of pScreen. */
	private void back(Class<?> pScreen) {
		game.execute("key BACK");
		assertTrue(game.waitFor(() -> pScreen.isInstance(game.screen()), 5000));
	}

	/** The activity started next, once it is the one expected (a class name or an action). */
	private Intent lastStarted(String pActivity) {
		assertTrue(game.waitFor(() -> !game.started.isEmpty(), 5000));
		// Removes from the front, so intents are checked in the order they were started; one with
		// a component is compared by class name, any other by its action.
		Intent intent = game.started.remove(0);
		assertEquals(pActivity, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
		return intent;
	}

	private static String text(Activity pActivity, int pView) {
		return ((TextView) pActivity.findViewById(pView)).getText().toString();
	}

	private View renderView() {
		return find(RenderSurfaceView.class);
	}

	private View find(Class<?> pType) {
		// Searches the activity's content view tree with the type's isInstance test.
		return GameDriver.find(game.activity.findViewById(android.R.id.content), pType::isInstance);
	}

	private static int today() {
		// Today as a yyyyMMdd number, in the same format as the stored dates such as 20000101.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	private static final String GOLD = "purchase_button_getitem_gold";

	private static TableLoad tables() {
		return F2FGameActivity.getTableLoad();
	}

	private static PersonalAccount account() {
		return tables().getmPersonalAccountTable().getPersonalAccountList().get(0);
	}
}
