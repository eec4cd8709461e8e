/*
 * Shows one store product's details and lets the player buy it with finger money or gold. onCreate
 * takes the shared tables from F2FGameActivity's TableLoad, reads store_id and product_id from the
 * intent, finds the matching Store and Product rows, and then fills the view. A buy checks the
 * balance, expiry, stock and daily limit in that order. It then changes the in-memory Store,
 * PersonalPannier and PersonalAccount rows and writes all three tables. The footer balance is
 * recomputed after each buy and on each resume, after TableLoad refreshes the user points.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;
import com.kidsgamestudio.games.motobike.lite.R;

import java.util.ArrayList;

public class PurchaseActivity extends Activity 
{

	private TextView product_comment;
	private Button purchase_button_getitem_finger;
	private Button purchase_button_getitem_gold;
	private TextView purchase_txt_name;
	private ImageView purchase_image;

	private Button shop_button_getmore;
	
	private TextView shop_finger_point;
	private TextView shop_gold_point;

	private String storeId;
	private String productId;

	//当前产品
	private Product good = null;

	//当前商品的销售情况
	private Store store = null;
	
	private StoreTable mStoreTable;
	private ProductTable mProductTable;
	private TableLoad mTableLoad;
	private PersonalPannierTable mPersonalPannierTable;
	private PersonalAccountTable mPersonalAccountTable;
	private PersonalAccount mPersonalAccount;
	
	
	private ArrayList<Store> storeList = new ArrayList<Store>();
	//商品表
	private ArrayList<Product> produtList = new ArrayList<Product>();
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Utils.setFullScreen(this);
		
		setContentView(R.layout.product_details);
		
		// The tables come from a static getter on F2FGameActivity; when it returns null, nothing
		// below runs, so no views are looked up and no listeners are set.
		mTableLoad = F2FGameActivity.getTableLoad();
		
		if(mTableLoad!=null){
			mStoreTable = mTableLoad.getmStoreTable();
			mProductTable = mTableLoad.getmProductTable();
			//商品表
			produtList = mProductTable.getProductList();
			
			storeList = mStoreTable.getStoreList();
			mPersonalPannierTable = mTableLoad.getmPersonalPannierTable();
			mPersonalAccountTable = mTableLoad.getmPersonalAccountTable();
			// Every balance shown and charged on this screen belongs to this first account row;
			// get(0) throws if the account list is empty.
			mPersonalAccount = mPersonalAccountTable.getPersonalAccountList().get(0);
			
			
			// Order matters: the views must be found before updateView uses them, and getExtras
			// must set the ids before loadPurchaseInfo searches with them.
			findView();
			
			getExtras();
			
			loadPurchaseInfo();
			
			// If no product matches productId, the views keep their layout contents and neither
			// buy button gets a listener.
			if(good!=null){
				updateView();
			}
		}
		
	}
	
	private void updateView(){
		
		purchase_txt_name.setText(good.getName());
		
		Bitmap bitMap = null;
		try {
			// A failed icon load is only logged; bitMap stays null and the image view is given
			// null.
			bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, good.getIcon());
		} catch (Exception e) {
			Log.e("F2FError" ,e.toString());
		}

		//商品图片
		purchase_image.setImageBitmap(bitMap);
		
		// A price of zero or less hides that currency's button, so a product priced only in gold
		// shows only the gold button.
		if(good.getFingerprice()>0){
			purchase_button_getitem_finger.setText(String.valueOf(good.getFingerprice()));
			purchase_button_getitem_finger.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					buyGood(true);	
				}
			});
		}else{
			purchase_button_getitem_finger.setVisibility(View.GONE);
		}
		
		if(good.getGoldprice()>0){
			purchase_button_getitem_gold.setText(String.valueOf(good.getGoldprice()));
			purchase_button_getitem_gold.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					buyGood(false);	
				}
			});
		}else{
			purchase_button_getitem_gold.setVisibility(View.GONE);
		}
		
		
		product_comment.setText(good.getComment());
		
		updateViewFoorter();

	}
	
	private void findView(){
		//购买-使用手指币
		purchase_button_getitem_finger = (Button)this.findViewById(R.id.purchase_button_getitem_finger);
		//购买-使用金币
		purchase_button_getitem_gold = (Button)this.findViewById(R.id.purchase_button_getitem_gold);
		purchase_txt_name = (TextView)this.findViewById(R.id.purchase_txt_name);
		purchase_image = (ImageView) this.findViewById(R.id.purchase_image);
		product_comment = (TextView)this.findViewById(R.id.product_comment);

		shop_finger_point = (TextView)this.findViewById(R.id.shop_finger_point);
		shop_gold_point = (TextView)this.findViewById(R.id.shop_gold_point);
		
		shop_button_getmore = (Button)this.findViewById(R.id.shop_button_getmore); 
		shop_button_getmore.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				startSuperRewards();
			}
		});
	}
	
	private void updateViewFoorter(){
		
		// Spendable finger money is purchased plus bonus minus consumed; for example 50 + 10 - 25
		// gives 25. buyGood checks the balance with the same formula.
		int remainFinger = mPersonalAccount.getFinger_money_count() 
			+ mPersonalAccount.getBonus_finger_money() - mPersonalAccount.getComsume_finger_money();
		
		shop_finger_point.setText(String.valueOf(remainFinger));
		//金币数
		shop_gold_point.setText(String.valueOf(mPersonalAccount.getGolden_count()));
		
	}

	private void startSuperRewards(){
		
		// The SuperRewards offers are opened for this account id and the device country only when
		// Utils.checkNetWork passes; otherwise a plain OK dialog shows the network tip.
		if (Utils.checkNetWork(this)) {
			SuperRewards sr = new SuperRewardsImpl(R.class);
			sr.showOffers(this, PortConst.AppSupserRewardsHParameter, 
					mPersonalAccount.getId(), com.adknowledge.superrewards.Utils.getCountryCode());
		} else {
			this.showDialogOK(com.nordelio.games.common.res.R.getString(this, "store_tip_network_inavailable"));
		}

		
	}
	
	@Override
	public void onResume() {
		
		// This runs on first show as well as on each return; the footer is redrawn after
		// updateUserPoints, so it reads the account after that refresh.
		if(mTableLoad!=null){
			//查询手指币的数据信息
			mTableLoad.updateUserPoints();
			updateViewFoorter();	
		}
		
		super.onResume();
	}
	
	private void getExtras(){
		
		// Missing extras throw here and are only logged, which leaves storeId and productId null
		// for loadPurchaseInfo.
		try{
			Bundle bundle = this.getIntent().getExtras();
			storeId = bundle.getString("store_id");
			productId = bundle.getString("product_id");
		}catch(Exception e){
			Log.v("PurchaseActivity_getExtras_error", e.toString());
		}
	}
		
	private void loadPurchaseInfo(){
		//查找商品的销售记录
		for(int i =0;i<storeList.size();i++){
			// A store row matches only when both its id and its product id equal the extras; the
			// first match wins, and store stays null if none does.
			if(storeId.equals(storeList.get(i).getId())&&productId.equals(storeList.get(i).getProduct_id())){
				store = storeList.get(i);
				break;
			}
		}
		
		//商品
		for(int i =0;i<produtList.size();i++){
			// The product is looked up by productId alone, taking the first match, independently
			// of the store lookup above.
			if(productId.equals(produtList.get(i).getId())){
				good = produtList.get(i);
				break;
			}
		}
		
	}
	
	/**
	 * 显示警告
	 * @param pTxt
	 */
	private void showDialog(String pTxt) {

		// The OK listener does nothing; pressing the button simply closes the dialog.
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
				.setPositiveButton(
						com.nordelio.games.common.res.R.getString(this, "str_button_ok"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dlg.show();
	}
	
	/**
	 * Builds the same dialog as showDialog; buyGood uses it for the success tip and
	 * startSuperRewards for the network tip.
	 */
	private void showDialogOK(String pTxt) {

		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
				.setPositiveButton(
						com.nordelio.games.common.res.R.getString(this, "str_button_ok"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dlg.show();
	}
	
	private void showDialogMoneyNotEnough(String pTxt) {

		// The positive button leads to the offers screen through startSuperRewards; cancel only
		// closes the dialog.
		AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
			.setPositiveButton(
					com.nordelio.games.common.res.R.getString(this, "store_purchase_getmore_gold"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							startSuperRewards();
						}
					})
				.setNegativeButton(
					com.nordelio.games.common.res.R.getString(this, "str_button_cancel"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

						}
					})
				.create();
		dlg.show();
	}
	
	/**
	 * isFinger chooses which currency is checked and charged. Every check runs before any row is
	 * touched, so a refused purchase leaves all three tables as they were.
	 */
	private void buyGood(boolean isFinger){

		//购买数量
		int count = 1;
		
		//先判断金币是否够用
		boolean moneyFlg = true;
		// price is spliced into the resource key, giving either store_tip_finger_notenough_error
		// or store_tip_gold_notenough_error.
		String price = "finger";
		if(isFinger){
			int remainFinger = mPersonalAccount.getFinger_money_count() 
			+ mPersonalAccount.getBonus_finger_money() - mPersonalAccount.getComsume_finger_money();
			// A price equal to the balance is allowed: with 25 left, a price of 25 passes and a
			// price of 26 fails.
			if(good.getFingerprice()>remainFinger){
				moneyFlg = false;
			}
		}else{
			price = "gold";
			if(good.getGoldprice()>mPersonalAccount.getGolden_count()){
				moneyFlg = false;
			}
		}
		
		//金币不足
		if(!moneyFlg){
			showDialogMoneyNotEnough(
					com.nordelio.games.common.res.R.getString(this, "store_tip_"+price+"_notenough_error"));
			return;
		}
		
		//判断该商品是否过期
		if(mTableLoad.checkProductTerm(storeId, productId)){
			//过期
			showDialog(com.nordelio.games.common.res.R.getString(this, "store_tip_expire"));
		}else{
			//判断是否超过购买数量
			if(count>store.getTotal_count()){
				
				// Total_count holds the remaining stock, so a total of 0 refuses the single unit
				// bought here.
				showDialog(com.nordelio.games.common.res.R.getString(this, "store_tip_purchase_count_error"));
				
			}else if(mTableLoad.checkProductDailyLimit(storeId, productId, count)){//判断是否超过每日购买限制
				showDialog(com.nordelio.games.common.res.R.getString(this, "store_tip_purchase_limit_error"));
			}
			
			else{

				//集合 - +
				//总量 - 
				//销售量+
				store.setTotal_count(store.getTotal_count()-count);
				// Stock moves from total to sold by the same count, so total plus sold stays the
				// same across purchases.
				store.setSaled_count(store.getSaled_count()+count);
				
				//判断个人集合中是否存在该商品
				boolean isFind = false;
				
				// Only the first pannier row with this product id gets its count raised.
				for(int i=0;i<mPersonalPannierTable.getPersonalPannierList().size();i++){
					PersonalPannier pa = mPersonalPannierTable.getPersonalPannierList().get(i);
					if(pa.getProduct_id().equals(productId)){
						isFind = true;
						
						pa.setProduct_count(pa.getProduct_count()+count);
						break;
					}
				}
				
				if (!isFind) {
					try {
						// The new pannier row is built from four strings: an id made by replacing
						// "product" with "personalpannier" in the product id (product0005 becomes
						// personalpannier0005), the account id, the product id and the count.
						mPersonalPannierTable.getPersonalPannierList().add(
								new PersonalPannier(new String[] {
										productId.replace("product", "personalpannier"),
										mPersonalAccount.getId(), productId,
										String.valueOf(count) }));
					} catch (Exception e) {
						Log.e("F2FError", e.toString());
					}
				}
				//扣除金币
				if(isFinger){
					// Finger money is charged by raising the consumed total, which the
					// remaining-balance formula subtracts; gold is charged by lowering the gold
					// count directly.
					mPersonalAccount.setComsume_finger_money(mPersonalAccount.getComsume_finger_money()+good.getFingerprice()*count);	
				}else{
					mPersonalAccount.setGolden_count(mPersonalAccount.getGolden_count()-good.getGoldprice()*count);
				}
				
				//更新表中的数据
				try {
					// The writes run in this order inside one try; an exception skips the writes
					// after it and is only logged, and the success tip below still shows.
					mStoreTable.write();
					mPersonalPannierTable.write();
					mPersonalAccountTable.write();
				} catch (Exception e) {
					Log.e("F2FError", e.toString());
				}

				//成功提示
				showDialogOK(com.nordelio.games.common.res.R.getString(this, "store_tip_purchase_successful"));

				//去掉广告
				if (good.getId().equals("product0003")) {
					//一天时间去广告1000*60*60*24
					CommonConst.DIALY_CLEAR_ADS_DEFAUT = System
							.currentTimeMillis()
							+ 86400000L;
				} else if (good.getId().equals("product0004")) {
					// GameInformation copies DIALY_CLEAR_ADS_DEFAUT and FOREVER_CLEAR_ADS_DEFAUT
					// from CommonConst when it builds a row from defaults.
					CommonConst.FOREVER_CLEAR_ADS_DEFAUT = -1;
				}
				updateViewFoorter();

			}
		}

	}
	
	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if(keyCode == KeyEvent.KEYCODE_BACK){

			// Back closes only this screen; every other key gets the default handling.
			this.finish();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
