/*
 * Hosts the offer-wall tabs, shows the player's combined point total, and hands that total back to
 * the game on exit. onCreate adds one tab per offer-wall activity enabled in PortConst, some only
 * when the SIM country maps to CN, and then starts a background thread that signals a handler
 * every five seconds. The handler reloads Cumulation4CPATable and redraws the label when the table
 * total has changed. finish() adds the collected total into Const.GAME_GOLD_4_CPA, capped at
 * 9999999, and writes the table back with its total reset to 0, so the same points are not added
 * again on the next visit.
 */
package com.nordelio.games.common.cpa;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.kidsgamestudio.games.motobike.lite.R;

public class F2FCpaActivity extends TabActivity {
	
	/**
	 * Persistent table that the tab activities write; this activity reads and resets only
	 * mTotalScore4CPA.
	 */
	private Cumulation4CPATable mCPATable = new Cumulation4CPATable();
	/**
	 * 顯示手機被F2F記錄的積分
	 */
	private TextView mTextView4F2FPoint = null;
	public int f2f_point = 0;
	//暫存上一次的總積分
	private int lastTotalPoint = 0;
	/**
	 * Gold the game held on entry, copied from Const.GAME_GOLD_4_CPA in onCreate.
	 */
	private int game_gold = 0;
	//定期要更新手機的目前積分
	private Handler mUpdateF2FPointHandler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so
		// updateF2FPoint and its TextView update run on the UI thread.
		public void handleMessage(Message msg) {
			updateF2FPoint();
		}
	};
	private long lastF2FPointUpdateMillis = 0;
	private volatile boolean isRun = true;
	private TabHost tabHost;
	/**
	 * Timing runs on a background thread, but the work is posted to the handler so the TextView is
	 * only touched on the UI thread. The loop stops once finish() or onDestroy() clears isRun.
	 */
	Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			while(isRun)
			{
				// lastF2FPointUpdateMillis starts at 0, so the first refresh fires right away.
				if(System.currentTimeMillis() - lastF2FPointUpdateMillis >= 5000)
	        	{
	        		mUpdateF2FPointHandler.sendEmptyMessage(0);
	        		lastF2FPointUpdateMillis = System.currentTimeMillis();
	        	}
			}
		}
	});
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpa_offerwall);
        mTextView4F2FPoint = (TextView)findViewById(com.kidsgamestudio.games.motobike.lite.R.id.cpa_totalpoint);

        tabHost = getTabHost();
        tabHost.setup();

        // The SIM country decides the language type, and CN gates the UU and JuZi tabs.
        String country = Utils.getSimCountry(this);
        CommonConst.ENUM_LANGUAGE_TYPE languageType = CommonConst.getLanguageType(country);
        Log.i("checkLanguage:", languageType.toString());
        //根據地區語言匯入不同廣告包
        //uu
        if(PortConst.enableUU)
        {
        	if(languageType == CommonConst.ENUM_LANGUAGE_TYPE.CN)
            {
        		//Tap
                tabHost.addTab(tabHost.newTabSpec("tab1")
                        .setIndicator("",this.getResources().getDrawable(com.kidsgamestudio.games.motobike.lite.R.drawable.uuad))
                        .setContent(new Intent(this, F2FUUPointActivity.class)));
            }
        	
        }
        //tapjoy
    	if(PortConst.enableTapjoy)
    	{
    		//Tap
      	  	tabHost.addTab(tabHost.newTabSpec("tab2")
                    .setIndicator("",this.getResources().getDrawable(com.kidsgamestudio.games.motobike.lite.R.drawable.tapjoy))
                    .setContent(new Intent(this, F2FTapjoyPointActivity.class)));
    	}
    	//JuZi
    	if(PortConst.enableJuZi)
    	{
    		if(languageType == CommonConst.ENUM_LANGUAGE_TYPE.CN)
            {
        	  	tabHost.addTab(tabHost.newTabSpec("tab3")
                        .setIndicator("",this.getResources().getDrawable(com.kidsgamestudio.games.motobike.lite.R.drawable.juzi))
                        .setContent(new Intent(this, F2FJuZiPointActivity.class)));
            }	
    	}
    	//MiiDi
    	if(PortConst.enableMIIDI)
    	{
    		if(languageType == CommonConst.ENUM_LANGUAGE_TYPE.CN)
            {
        	  	
            }	
    	}
    	//顯示總積分，必須把各個CPA的積分總和
        game_gold = Const.GAME_GOLD_4_CPA;
        // Shows the starting gold before the first timed refresh arrives.
        updateTextScore();
        mThread.start();
    }
    
    private void updateF2FPoint()
    {
    	//取出各頁面裡面紀錄的現金
    	try {
			mCPATable.load(this.getApplicationContext());
		} catch (Exception e) {
			Log.e("cpa host load table error!", e.toString());
		}
    	// Only a change in the stored total triggers a redraw. For example, the table going from 0
    	// to 50 with game_gold 100 makes the label show 150.
    	if(lastTotalPoint != mCPATable.mTotalScore4CPA)
    	{
    		lastTotalPoint = mCPATable.mTotalScore4CPA;
            updateTextScore();	
    	}
    }
    
    private void updateTextScore()
    {
    	String str_f2fpoint = com.nordelio.games.common.res.R.getString(this,"str_offerwall_hint_see_f2fpoint");
    	int total=game_gold+lastTotalPoint;
    	// Caps the displayed total at 9999999 so it stays within seven digits.
    	if(total>9999999) total=9999999;
        mTextView4F2FPoint.setText(String.format(str_f2fpoint,total ));
        Log.i("CPAPoint","Current point:"+String.valueOf(total));
    }
    
    @Override
    protected void onDestroy() {
    	isRun = false;
    	super.onDestroy();
    }
    
    @Override
	public void finish() {
    	isRun = false;
    	//告訴Root F2F從積分牆回來
    	Const.checkBackFromCapInterface = true;
    	// Adds the collected points to the entry gold, for example 100 + 50 = 150, with the same
    	// 9999999 cap.
    	Const.GAME_GOLD_4_CPA = game_gold+lastTotalPoint;
    	if(Const.GAME_GOLD_4_CPA>9999999) Const.GAME_GOLD_4_CPA=9999999;
    	// Clearing the total before writing means points already moved into GAME_GOLD_4_CPA are
    	// not counted again the next time the table is loaded.
    	mCPATable.mTotalScore4CPA=0;
    	try {
			mCPATable.write(this.getApplicationContext());
		} catch (Exception e) {
			Log.e("cpa host load table error!", e.toString());
		}
		super.finish();
	}
}
