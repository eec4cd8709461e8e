/*
 * Shows a button that opens the JuZi offer wall and mirrors the JuZi point balance into the shared
 * Cumulation4CPATable at record index 2, reaching the JuZi SDK class only by reflection. A
 * background thread and a handler work in two phases. Every ten seconds, when no read is pending,
 * the thread asks the handler to run updateJuZiPoint on the UI thread, which queries the points
 * and sets isOutThreadOver on success. The thread then loads the table, adds the difference
 * between the new balance and the stored record to mTotalScore4CPA, and writes it back. updateOver
 * stops a second read from being queued before the first finishes.
 */
package com.nordelio.games.common.cpa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.res.PortConst;
import com.kidsgamestudio.games.motobike.lite.R;

import java.lang.reflect.Method;

public class F2FJuZiPointActivity extends Activity {

	private Button juzi_button;
	/**
	 * Set by getAppInstance; getGoldFromJuzi and showOffer use it only after their own
	 * getAppInstance call has set it.
	 */
	private Class juziAppInstanceClass;//记录 juzi AppInstance类
	/**
	 * Last balance read from the SDK, truncated to int. It is written on the UI thread and read by
	 * the background thread once isOutThreadOver is set.
	 */
	private int juzi_point;
	private Cumulation4CPATable mCPATable = new Cumulation4CPATable();
	private Handler handler = new Handler();//用于在UI线程显示东西
	
	private volatile boolean updateOver=true;
	//判斷是否正在接收JuZi的Point
	private Handler mUpdateJuZiPointHandler = new Handler() {
		public void handleMessage(Message msg) {
			updateJuZiPoint();
		}
	};
	private volatile boolean isRun = true;
	private long  lastJuZiPointUpdateMillis = 0;
	private volatile boolean isOutThreadOver = false;
	Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			while(isRun)
			{
				// Second phase: a successful read has just stored juzi_point, and clearing the
				// flag first ensures each read is applied once.
				if(isOutThreadOver)
				{
					isOutThreadOver = false;
					//先把存下的資料讀出來
					try {
						mCPATable.load(F2FJuZiPointActivity.this.getApplicationContext());
					} catch (Exception e) {
						Log.e("juzi load cpa table error!", e.toString());
					}
					//判斷存的資料是否跟程式取得的一樣
					if(juzi_point != mCPATable.mCumuationRecords.get(2).getmValue())
					{
						//將不一樣的的點數補回Table裡面的積分總和
						mCPATable.mTotalScore4CPA += juzi_point - mCPATable.mCumuationRecords.get(2).getmValue();
						//偵測積分總和是否小於0
						if(mCPATable.mTotalScore4CPA < 0)
						{
							mCPATable.mTotalScore4CPA = 0;
						}
						//Google 資料統計
						GoogleAnalyticsUtils.setTracker(F2FJuZiPointActivity.this,"offerwall", "/juzipoint/get/"+String.valueOf(juzi_point - mCPATable.mCumuationRecords.get(2).getmValue()), PortConst.CPADataAnalyticsID);
						//將新的資料存到Table
						mCPATable.mCumuationRecords.get(2).setmId(2);
						mCPATable.mCumuationRecords.get(2).setmValue(juzi_point);
						try {
							mCPATable.write(F2FJuZiPointActivity.this.getApplicationContext());
						} catch (Exception e) {
							Log.e("juzi write cpa table error!", e.toString());
						}
					}
				}
				else
				{
					// Both conditions must hold, so a slow SDK read delays the next request
					// instead of stacking messages.
					if(System.currentTimeMillis() - lastJuZiPointUpdateMillis >= 10000 && updateOver)
		        	{
		        		mUpdateJuZiPointHandler.sendEmptyMessage(0);
		        		lastJuZiPointUpdateMillis = System.currentTimeMillis();
		        		// Set true again once updateJuZiPoint has read the points or failed to.
		        		updateOver=false;
		        	}
				}
				
			}
		}
	});
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpa_juzi);
        juzi_button = (Button)findViewById(com.kidsgamestudio.games.motobike.lite.R.id.button_juzi);
        //建立几子的instance
        getAppInstance();
        juzi_button.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		showOffer();
        	}
        });
        mThread.start();
    }
	
	//用于设备上安装集子sdk运行时使用该方法
	private Object getAppInstance()
	{
		Object appInstance = null;
		try {
			juziAppInstanceClass = Class.forName("com.juzi.main.AppConnect");
			Class[] args_class = new Class[]{Context.class};
			Object[] args_object = new Object[]{this};
			Method method = juziAppInstanceClass.getMethod("getInstance", args_class);
			appInstance = method.invoke(juziAppInstanceClass,args_object);
		} catch (Exception e) {
			Log.e("F2FJuZiPointActivity->getAppInstance error!", e.toString());
		} 
		
		return appInstance;
	}
	
	//取得目前的积分
	private String getGoldFromJuzi()
	{
		try {
			Object appInstance = this.getAppInstance();
			if(appInstance != null)
			{
				Class[] args_class = new Class[]{Context.class};
				Method getPointsMethod = this.juziAppInstanceClass.getMethod("getPoints",  args_class);
				Object points = getPointsMethod.invoke(appInstance,this);
				return points.toString();
			}
			
		} catch (Exception e) {
			Log.e("F2FJuZiPointActivity->getGoldFromJuzi error!", e.toString());
		} 
		
		return "Error";
	}
	//显示积分墙
	private void showOffer()
	{
		try {
			Object appInstance = this.getAppInstance();
			if(appInstance != null)
			{
				Class[] context_class = new Class[]{Context.class};
				Method showOffersMethod = this.juziAppInstanceClass.getMethod("showOffers", context_class);
				showOffersMethod.invoke(appInstance,this);
			}
			
		} catch (Exception e) {
			Log.e("F2FJuZiPointActivity->getGoldFromJuzi error!", e.toString());
		} 
	}
	
    private void showToast(final String msg)
    {
    	 handler.post(new Runnable(){
             @Override
             public void run() {
             	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                 
             }
             });
    }
    
    @Override
    protected void onPause() 
    {
		super.onPause();
	}
    
    @Override
    protected void onDestroy(){
    	isRun = false;
    	super.onDestroy();
    }
    
    private void updateJuZiPoint()
    {
        String juzi_point_str = getGoldFromJuzi();
        try
    	{
        	Log.i("get juzi gold:",juzi_point_str);
    		// Parsing through Float accepts values such as "12.0", and the cast truncates, so
    		// "12.7" becomes 12.
    		juzi_point=(int)Float.valueOf(juzi_point_str).floatValue();
    		isOutThreadOver=true;
    		Log.i("JuZiPoint","Update point to:"+String.valueOf(juzi_point));
    	}
    	catch(Exception e)
    	{
    		Log.e("get gold error!", e.toString());
    		// Reset on failure as well; otherwise the thread would never queue another read.
    		updateOver=true;
    		return;
    	}
        updateOver=true;
    }
}
