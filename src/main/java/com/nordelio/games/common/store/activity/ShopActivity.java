/*
 * Builds the shop list by joining store records to products by id, and opens the purchase screen
 * with both ids when a row is tapped. Balances are drawn in onResume, so they refresh on return
 * from a purchase.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.io.TableLoad;

import java.util.ArrayList;

/**
 * The store: the products on sale with their prices, and the player's gold and finger money. A tap
 * on a product opens PurchaseActivity for it; Back returns to the game.
 */
public class ShopActivity extends Activity {

	private TableLoad mTableLoad;
	private TextView shop_finger_point;
	private TextView shop_gold_point;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setFullScreen(this);

		setContentView(R.layout.shop);

		// Uses the tables held by F2FGameActivity.
		mTableLoad = F2FGameActivity.getTableLoad();
		shop_finger_point = (TextView) findViewById(R.id.shop_finger_point);
		shop_gold_point = (TextView) findViewById(R.id.shop_gold_point);

		// the sale records of known products, and their rows
		final ArrayList<Store> storeList = new ArrayList<Store>();
		ArrayList<String> items = new ArrayList<String>();
		// A store record appears once for each product whose id matches its product_id, and not at
		// all without one. storeList and items grow together, so a list position picks its store
		// record.
		for (Store store : mTableLoad.getmStoreTable().getStoreList()) {
			for (Product product : mTableLoad.getmProductTable().getProductList()) {
				if (product.getId().equals(store.getProduct_id())) {
					storeList.add(store);
					items.add(getString(R.string.shop_item, product.getName(), product.getGoldprice(),
							product.getFingerprice()));
				}
			}
		}

		ListView shop_list = (ListView) findViewById(R.id.shop_list);
		shop_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Store store = storeList.get(position);
				// PurchaseActivity gets both ids as the extras store_id and product_id.
				startActivity(new Intent(ShopActivity.this, PurchaseActivity.class)
						.putExtra("store_id", store.getId()).putExtra("product_id", store.getProduct_id()));
			}
		});
	}

	/** The balances, again after a purchase. */
	@Override
	public void onResume() {
		super.onResume();

		// get(0) throws on an empty list; the first account is the one shown.
		PersonalAccount account = mTableLoad.getmPersonalAccountTable().getPersonalAccountList().get(0);
		// The finger balance is count plus bonus minus consumed; for example, 100 + 20 - 30 shows
		// 90.
		shop_finger_point.setText(getString(R.string.shop_finger_point, account.getFinger_money_count()
				+ account.getBonus_finger_money() - account.getComsume_finger_money()));
		shop_gold_point.setText(getString(R.string.shop_gold_point, account.getGolden_count()));
	}
}
