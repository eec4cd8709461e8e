package com.nordelio.games.common.store.activity;

import android.app.Activity;

// TODO(issue 5): the shop: products on sale, balances, PurchaseActivity on a tap.
public class ShopActivity extends Activity {
}
