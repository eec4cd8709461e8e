/*
 * Shows a "more games" promotion overlay and switches ads on or off for a host game activity.
 * newInstance reads optional server and layout settings, parses the per-scene layout table and
 * starts two background threads. One thread asks the server whether to show the overlay and ads
 * and whether the promotion changed; the other reads the promotion XML list, downloads up to two
 * icons and hands the list to the activity. View work goes through promtionHandler: message 3
 * builds the overlay, 2 positions it for a scene, 1 opens the promotion, and 5 and 6 hide or show
 * ads.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FStartService;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.SAXUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xml.sax.Attributes;

public class Promtion extends PlugObject{
    
  /**
   * Number of semicolon-separated scene entries a Promtion_Info property must have to replace the
   * default table.
   */
  private static int PROMTION_LENGTH = 6;
  
  /**
   * Overlay image size in pixels, subtracted from the screen size, so a position fraction of 1
   * puts the image's left or top edge at screen size minus this value.
   */
  private int imageWith = 160;
  private int imageHeight = 50;
  
  /**
   * Set when a showWebView call is queued through invokeHashMap and cleared once the handler
   * processes message 1.
   */
  public boolean isStart = false;
  
  /**
   * Base URL for the visibility check; newInstance may replace it and then appends the servlet
   * query.
   */
  private String CHECK_MODEGAME_URL = "http://203.0.113.10:8080/f2fpromtionservice/";
  /**
   * Default per-scene layout with one "scene(show,x,y)" entry per scene, parsed by PromtionEntity;
   * x and y are fractions of the free screen space.
   */
  private String Promtion_Info = "0(0,0,0);1(0,0.0,0);2(1,0.0,0);3(0,0,0);4(0,0.0,0);5(0,0,0)";
  private String MOREGAME_URL = "http://203.0.113.20:8080/f2fpromtionservice_test/";
  /**
   * Starts true, so the overlay stays hidden and iShowMoreGame reports "0" until the server
   * answers with isShowMoreGame 1.
   */
  boolean isCloseMoreGame = true;
  
  /**
   * True when the server's updateTime differs from the stored one; it lets the marker image appear
   * and is cleared once the promotion is opened.
   */
  boolean isNewMoreGame = false;
  
  /**
   * Overlay button; it stays null until loadMoreGameView runs, and that null check is what keeps
   * the overlay from being built twice.
   */
  private ImageView myImage = null;
  private ImageView myPointImage = null;
  
  /**
   * Maps a scene id to its layout entry; a later entry with the same id replaces an earlier one.
   */
  private HashMap<String, PromtionEntity> promtionInfoMap
        = new HashMap<String, Promtion.PromtionEntity>();
  
  /**
   * Filled by checkXmlUpdate from the server XML and then handed to the host activity.
   */
  public ArrayList<PromotionInfo> mPromtionList 
        = new ArrayList<PromotionInfo>();
  
  /**
   * Server update time waiting to be stored by writeUpdateTimes.
   */
  private String updateTimes = null;
  
  /**
   * Last scene requested; loadMoreGameView replays it unless it is still "0".
   */
  private String lastSceneIndex = "0";
  
  public ArrayList<PromotionInfo> mPromtionInfoList 
        = new ArrayList<PromotionInfo>();
  
  /*
     * 是否显示更多游戏："1"显示，"0"不显示
     */
    public String iShowMoreGame() {
        String retValue = "1";
        if (!isCloseMoreGame) {
            retValue = "1";
        } else {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Requires newInstance to have set mActivity.
     */
    public float getDisplayDensity() {
        float retValue = 1.0f;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        retValue = dm.density;
        return retValue;
    }
  
  @Override
  public boolean newInstance(Activity pActivity, Properties pProperties) {
      // Runs first because every step below uses mActivity.
      boolean retValue = super.newInstance(pActivity, pProperties);
      final String packagename = mActivity.getPackageName();
      // A non-empty server path replaces both base URLs, and the servlet name is later appended to
      // it directly.
      if(pProperties.getProperty("PROMOTION_SERVER_PATH")!=null
              &&!pProperties.getProperty("PROMOTION_SERVER_PATH").equals("")){
          CHECK_MODEGAME_URL = pProperties.getProperty("PROMOTION_SERVER_PATH");
          MOREGAME_URL = pProperties.getProperty("PROMOTION_SERVER_PATH");
      }
      if(pProperties.getProperty("Promtion_Info")!=null
              &&!pProperties.getProperty("Promtion_Info").equals("")){
          String tmpInfo = pProperties.getProperty("Promtion_Info");
          // A replacement table is used only if it has exactly six entries, such as
          // "0(1,0.5,0);...;5(0,0,0)"; otherwise the default table stays.
          if(tmpInfo.split(";").length==PROMTION_LENGTH){
              Promtion_Info = tmpInfo;
          }
      }
      
      // Appending comes after the overrides so it applies to whichever base was chosen;
      // setMoreGameInfoByWeb fills the three %s.
      CHECK_MODEGAME_URL += "PromtionOptServlet?type=checkMoreGame";
      MOREGAME_URL += "PromtionOptServlet?type=getPromtionList&packageName=%s&chanelId=%s&currentLang=%s";
      
      // Parsed before the threads start, so the map is ready when the handler later positions the
      // overlay.
      setPromtionInfo(Promtion_Info);
      
      // Both requests run on their own threads, so this method returns before either answer
      // arrives.
      isCloseMoreGameByWeb(packagename, CommonConst.F2F_CHANNEL_VERSION);
      setMoreGameInfoByWeb(packagename, CommonConst.F2F_CHANNEL_VERSION,
              Locale.getDefault().getCountry().toLowerCase(),
              Locale.getDefault().getLanguage().toLowerCase());
      
      return retValue;
  }
  
  /**
   * 从服务器获取是否显示更多游戏和广告
   * @param pageName
   * @param pChanelId
   */
  private void isCloseMoreGameByWeb(final String pageName, final String pChanelId) {
      // Runs off the calling thread; results reach views only as messages 3, 5 or 6 sent to
      // promtionHandler.
      new Thread(new Runnable() {

          @Override
          public void run() {
              // With no network nothing is requested and the defaults stand: the overlay stays
              // closed and ads are left as they are.
              if (Utils.checkNetWork(mActivity)) {
                  DefaultHttpClient httpClient = new DefaultHttpClient();
                  List<BasicNameValuePair> params = 
                              new ArrayList<BasicNameValuePair>();
                  params.add(new BasicNameValuePair("adviewPageName", pageName));
                  params.add(new BasicNameValuePair("chaneId", pChanelId));
                  UrlEncodedFormEntity urlEntity;
                  try {
                      urlEntity = new UrlEncodedFormEntity(params, "UTF-8");
                      HttpPost httpPost = new HttpPost(CHECK_MODEGAME_URL);
                      httpPost.setEntity(urlEntity);

                      HttpResponse httpResp = httpClient.execute(httpPost);
                      if ((httpResp.getStatusLine()).getStatusCode() == 200) {
                          StringBuilder strBuilder = new StringBuilder();
                          BufferedReader bufferedReader = 
                                    new BufferedReader(
                                            new InputStreamReader(
                                                    httpResp.getEntity().
                                                        getContent()));
                          String strLine = bufferedReader.readLine();

                          while (strLine != null) {
                              strBuilder.append(strLine);
                              strLine = bufferedReader.readLine();
                          }
                          bufferedReader.close();
                          // The whole body is parsed as one JSON object; a parse error, or a
                          // missing errorcode or isShowMoreGame, ends the run in the outer catch.
                          JSONObject jsonobj = new JSONObject(strBuilder.toString());
                          final int errorCode = 
                                  Integer.parseInt(
                                          jsonobj.getString("errorcode"));
                          // A non-zero errorcode makes the rest of the reply be ignored.
                          if (errorCode == 0) {
                              final int isshow = 
                                      Integer.parseInt(
                                              jsonobj.getString("isShowMoreGame"));
                              
                              // updateTime is optional; a missing or empty value leaves
                              // isNewMoreGame as it was.
                              try {
                                  String updateTime = 
                                          jsonobj.getString("updateTime");
                                  if(updateTime!=null&&!updateTime.equals("")){
                                      isNewMoreGame = saveMoreGameUpdateTime(updateTime);
                                  }
                              }
                              catch(Exception e){
                              }
                              
                              // Values other than 0 and 1 leave the overlay state unchanged.
                              if(isshow==0){
                                  isCloseMoreGame = true;
                              }
                              else if(isshow==1){
                                  isCloseMoreGame = false;
                                  // Message 3 builds the overlay on the handler's thread, since
                                  // views are not touched from this worker.
                                  promtionHandler.sendEmptyMessage(3);
                              }
                              // isShowAd 0 hides ads through message 5; any other value shows them
                              // through message 6.
                              if(Integer.parseInt(
                                      jsonobj.getString("isShowAd")) == 0){
                                  promtionHandler.sendEmptyMessage(5);
                              }else{
                                  promtionHandler.sendEmptyMessage(6);
                              }
                          }
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  } finally {
                      // Releases connections whether or not the request succeeded.
                      httpClient.getConnectionManager().shutdown();
                  }
              }
          }
      }).start();
  }
  
  @Override
  public HashMap<String, String> invokeHashMap(String pMethod,
          HashMap<String, String> pParameterMap) {
    // Opening is deferred to message 1, which carries FROM_PAGE as msg.obj, or an empty string
    // when no parameters are given.
    if (pMethod.equals("showWebView")) {
      isStart = true;
      Message msg = new Message();
      msg.what = 1;
      String fromPage = "";
      if (pParameterMap != null && !pParameterMap.isEmpty()) {
          fromPage = pParameterMap.get("FROM_PAGE");
      }
      msg.obj = fromPage;
      promtionHandler.sendMessage(msg);
    } 
    // Only iShowMoreGame returns a map; every other method name returns null.
    HashMap<String, String> retValue = null;
    if (pMethod.equals("iShowMoreGame")) {
        String iShow = iShowMoreGame();
        retValue = new HashMap<String, String>();
        retValue.put("IS_SHOWMOREGAME", iShow);
    }
    else if (pMethod.equals("updateMoreGameInfo")) {
        Message msg = new Message();
        msg.what = 2;
        // The scene id is read from SCENE_VALUE and applied later through message 2.
        msg.obj = pParameterMap.get("SCENE_VALUE");
        promtionHandler.sendMessage(msg);
    }
    return retValue;
}
  
  
  /*
   * 处理推广界面和广告显示的消息
   */
  public Handler promtionHandler = new Handler(){

      @Override
      public void handleMessage(Message msg) {
          if(msg.what==1){
            // Nothing opens until the overlay exists, but isStart is still cleared.
            if(myPointImage!=null){
                // If a single promoted package is configured and not installed,
                // Utils.openGameDetailInfo is called for it; otherwise PromtionUrlActivity starts
                // in a new task.
                if(Const.PROMOTION_ONE_PACKANME!=null&&!Const.PROMOTION_ONE_PACKANME.equals("")
                        &&!Utils.checkGameInstall(mActivity, Const.PROMOTION_ONE_PACKANME)){
                    
                    Utils.openGameDetailInfo(mActivity, "iconpromotion", 
                            PortConst.loadLinkUrl);
                }else{
                    Intent intent = new Intent(mActivity,PromtionUrlActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
                // Opening the promotion marks the update as seen: the flag clears, the pending
                // time is stored and the marker hides.
                isNewMoreGame = false;
                
                writeUpdateTimes();
                myPointImage.setVisibility(View.GONE);
            }
            isStart = false;
          }else if(msg.what == 2){
              String sceneValue = (String)msg.obj;
              updateMoreGameInfo(sceneValue);
          }else if(msg.what==3){
            loadMoreGameView();
          }else if(msg.what==5){
          ((F2FGameActivity)mActivity).setAdviewShow(false);
          }else if(msg.what==6){
              ((F2FGameActivity)mActivity).setAdviewShow(true);
            }
      }
      
  };  
  
  /**
   * Same dispatch as invokeHashMap, except that showWebView sends message 1 with no FROM_PAGE
   * value and does not set isStart.
   */
  public HashMap<String, String> invokeHashMapToJava(String pMethod,
      HashMap<String, String> pParameterMap) {
    if (pMethod.equals("showWebView")) {
        promtionHandler.sendEmptyMessage(1);
    }
    HashMap<String, String> retValue = null;
    if (pMethod.equals("iShowMoreGame")) {
        String iShow = iShowMoreGame();
        retValue = new HashMap<String, String>();
        retValue.put("IS_SHOWMOREGAME", iShow);
    }
    else if (pMethod.equals("updateMoreGameInfo")) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = pParameterMap.get("SCENE_VALUE");
        promtionHandler.sendMessage(msg);
    }
    return retValue;
  }
  
  @SuppressWarnings("deprecation")
public void loadMoreGameView(){
      // Builds the overlay only once; later calls do nothing.
      if(myImage==null){
          try {
              RelativeLayout.LayoutParams lpUi = null;
              // Full-screen container added on top of the activity's content to hold both images.
              TempView relTmp = new TempView(mActivity);
              lpUi = new RelativeLayout.LayoutParams(
                      TempView.LayoutParams.FILL_PARENT, 
                      TempView.LayoutParams.FILL_PARENT);
              lpUi.addRule(RelativeLayout.ALIGN_TOP);
              lpUi.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
              mActivity.addContentView(relTmp,lpUi);
              
              myImage = new ImageView(mActivity);
              myImage.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // A click counts only while the button is visible, because it is added invisible
                  // and may be hidden for a scene.
                  if (myImage.getVisibility() == View.VISIBLE) {
                      Const.PROMOTION_FROM_PAGE = "login to promtion";
                      showMoregame();
                  }
              }
              });

              LinearLayout.LayoutParams lpmyImage = 
                      new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT);
              lpmyImage.weight = 3f;
              myImage.setImageDrawable(
                      R.getDrawable(mActivity, "moregame"));
              relTmp.addView(myImage, lpmyImage);
              // Both images start invisible; updateMoreGameInfo decides when they appear.
              myImage.setVisibility(RelativeLayout.INVISIBLE);
              
              myPointImage = new ImageView(mActivity);
              myPointImage.setImageDrawable(
                      R.getDrawable(mActivity, "moreGamePoint"));
              LinearLayout.LayoutParams lpmyImagePoint = 
                      new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.WRAP_CONTENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT);
              relTmp.addView(myPointImage, lpmyImagePoint);
              myPointImage.setVisibility(RelativeLayout.INVISIBLE);
              relTmp.invalidate();
              
              // Scene updates that arrived before the overlay existed only stored lastSceneIndex,
              // so the last one is replayed now.
              if(!lastSceneIndex.equals("0")){
                Message msg = new Message();
                msg.what = 2;
                msg.obj = lastSceneIndex;
                promtionHandler.sendMessage(msg);
              }
              
              F2FStartService f2fService = new F2FStartService();
              f2fService.start2Service(mActivity,true);

          } catch (Exception e) {
          e.printStackTrace();
          }
      }
  }
  
  /**
   * One scene entry parsed from "id(show,x,y)". For "2(1,0.0,0)", replacing "(" gives
   * "2;1,0.0,0)", so the id is "2"; stripping the parentheses and splitting on commas gives show
   * 1, x 0.0 and y 0. Malformed text makes the parse calls throw.
   */
  class PromtionEntity {
    
    public String mSceneId;
    public boolean isShow;
    public float mPX;
    public float mPY;
    
    PromtionEntity(String pInfo){
      
      String[] infoTmp = pInfo.replace("(", ";").split(";");
      this.mSceneId = infoTmp[0];
      String[] pos = infoTmp[1].replace("(","").replace(")","").split(",");
      this.isShow = Integer.parseInt(pos[0])==1?true:false;
      this.mPX = Float.parseFloat(pos[1]);
      this.mPY = Float.parseFloat(pos[2]);
    };
  }
  
  /**
   * Requests showWebView by name through Utils.invokeJavaMethod with no parameters, instead of
   * sending message 1 itself.
   */
  public void showMoregame() {
      Utils.invokeJavaMethod(mActivity, "Promtion", "showWebView", null);
  }
  
  public void setPromtionInfo(String pPromtionInfo){
    
      // A malformed entry throws and stops the loop, leaving the earlier entries in the map.
      String[] infoArray = pPromtionInfo.split(";");
      PromtionEntity tmpNew;
      for(int i=0; i<infoArray.length; i++){
         tmpNew= new PromtionEntity(infoArray[i]);
         promtionInfoMap.put(tmpNew.mSceneId, tmpNew);
      }
  }
  
  public void updateMoreGameInfo(String pSceneValue){
      
      // Recorded before the null check so loadMoreGameView can replay it later.
      lastSceneIndex = pSceneValue;
      if(myImage==null){
          return;
      }
      
      // Unknown scenes and scenes marked not to show hide both images; a scene marked to show is
      // positioned only while the server allows the overlay.
      PromtionEntity tmpEntiy = promtionInfoMap.get(pSceneValue);
      if(tmpEntiy!=null){
          if(tmpEntiy.isShow){
            if(!isCloseMoreGame){
              // The position is a fraction of the space left after the image size; for example, a
              // width of 800 and x 0.5 give (800 - 160) * 0.5 = 320 pixels of left padding.
              float pX = (CommonConst.Camera_Real_Width - imageWith)*tmpEntiy.mPX;
              float pY = (CommonConst.Camera_Real_Hight - imageHeight)*tmpEntiy.mPY;
              myImage.setPadding((int)pX, (int)pY, 0, 0);
              myImage.setVisibility(View.VISIBLE);
              
              if(isNewMoreGame){
                  myPointImage.setVisibility(View.VISIBLE);
                  
              }
              // The marker sits 40 pixels to the right of the button at the same top offset, and
              // it is repositioned even while it stays hidden.
              myPointImage.setPadding((int)pX+40, (int)pY, 0, 0);
            }
          }else{
              myImage.setVisibility(View.GONE);
              myPointImage.setVisibility(View.GONE);
          }
      }else{
          myImage.setVisibility(View.GONE);
          myPointImage.setVisibility(View.GONE);
      }
  }
  
  
  private void setMoreGameInfoByWeb(final String packageName, final String chanelId, 
          final String country, final String pLang) {
    
    // Runs off the calling thread and assigns the finished list to the host activity at the end.
    new Thread(new Runnable(){
      @Override
      public void run() {
          if (Utils.checkNetWork(mActivity)) {
              try{
                  // 创建目录
                  com.nordelio.games.common.store.io.Utils.createDir(TablePath.T_PROMOTION_USE_PATH);
              }catch(Exception e){
                  
              }
            String language = pLang;
            // A Chinese locale (country cn, language zh) is sent as "cn"; any other locale sends
            // its language code, for example "en".
            if (country.equals("cn") && pLang.equals("zh")) {
                language = "cn";
            }
            // Fills package, channel and language into the query template built in newInstance.
            String xmlPath = String.format(
                    MOREGAME_URL, packageName, chanelId, language);
            //加入已安装的包名
            xmlPath += "&installedGame=" + Utils.getF2FShortName(mActivity);
            // Blocks this thread until the list XML has been read into mPromtionList.
            checkXmlUpdate(xmlPath);
            //set Game over icon
            Const.gameOverIcon0 = 0;
            Const.gameOverIcon1 = 1;
            // Icons are fetched only when the list has exactly two entries; each old file is
            // deleted first, and the result of each download is stored in isDownloadIcon.
            if(mPromtionList.size()==2){
                try{
                    boolean isDownLoad = false;
                    String iconName = "";
                    iconName = TablePath.T_PROMOTION_USE_PATH 
                        + Const.F2F_GAME_NAME + "c1.png";
                    // delete icon
                    com.nordelio.games.common.store.io.Utils.deleteFile(iconName);
                    isDownLoad = DownLoadFile.downLoadFile(mPromtionList.get(0).iconPath,
                            iconName);
                    mPromtionList.get(0).isDownloadIcon = isDownLoad;
                    mPromtionList.get(0).iconName = iconName;
                    iconName = TablePath.T_PROMOTION_USE_PATH 
                        + Const.F2F_GAME_NAME + "c2.png";
                    // delete icon
                    com.nordelio.games.common.store.io.Utils.deleteFile(iconName);
                    isDownLoad = DownLoadFile.downLoadFile(mPromtionList.get(1).iconPath,
                            iconName);
                    mPromtionList.get(1).isDownloadIcon = isDownLoad;
                    mPromtionList.get(1).iconName = iconName;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            ((F2FGameActivity)mActivity).mPromtionList = mPromtionList;
          }
      }
    }).start();
    
  }
  
  public void checkXmlUpdate(String pUrlPath){
      URL url = null;
      InputStream instream = null;
      HttpURLConnection httpConnection = null;
      // Parses the XML stream through callbacks registered per element name.
      LevelLoader levelLoader = new LevelLoader();
      try{
          // Message elements are accepted but ignored.
          levelLoader.registerEntityLoader("Message", 
                  new LevelLoader.IEntityLoader(){
  
              @Override
              public void onLoadEntity(final String pEntityName,
                      final Attributes pAttributes) {
                  
              }
              
          });
          levelLoader.registerEntityLoader("messageInfo", 
                  new LevelLoader.IEntityLoader(){
                      
              @Override
              public void onLoadEntity(final String pEntityName,
                      final Attributes pAttributes) {
                  
                  // All five attributes are required; if any is missing the exception is swallowed
                  // and that entry is skipped.
                  try {
                      final String packageName = 
                              SAXUtils.getAttributeOrThrow(
                                      pAttributes, "packageName");
    
                      final String downloadUrl = 
                              SAXUtils.getAttributeOrThrow(
                                      pAttributes, "downloadUrl");
                      
                      final String title = 
                              SAXUtils.getAttributeOrThrow(
                                      pAttributes, "title");
                      
                      final String detail = 
                              SAXUtils.getAttributeOrThrow(
                                      pAttributes, "detail");
                      
                      final String iconUrl = 
                              SAXUtils.getAttributeOrThrow(
                                      pAttributes, "iconUrl");
                      // Appends without clearing, so entries from an earlier call stay in the
                      // list.
                      mPromtionList.add(new PromotionInfo(
                              packageName,
                              downloadUrl,
                              title,
                              detail,
                              iconUrl));
                      
                  } catch (final Exception e) {
                      
                  }
    
              }
          });
          
          // Plain request to the formatted URL; a connect or parse error is logged and leaves the
          // list as filled so far.
          url = new URL(pUrlPath);
          httpConnection = (HttpURLConnection) url.openConnection();
          instream = httpConnection.getInputStream();
          levelLoader.loadLevelFromStream(instream);
        
      } catch (Exception e){
          Log.e("Promtion_checkXmlUpdate_error", e.toString());
      } finally{
          // The stream and connection are released on both success and failure.
          if (instream != null) {
              try {
                  instream.close();
              } catch (IOException e) {
                  Log.e("Promtion_checkXmlUpdate_error", e.toString());
              }
          }
          
          if (httpConnection != null) {
              httpConnection.disconnect();
          }
      }
  }
  
  /**
   * Compares the server time with the stored one; a difference is kept as pending and returns
   * true, but nothing is written until writeUpdateTimes runs.
   */
  private boolean saveMoreGameUpdateTime(String pUpdateTime){
      
      boolean retValue = false;
      SharedPreferences sharedPrefer = this.mActivity.getSharedPreferences(
              Const.F2F_GAME_NAME, Context.MODE_WORLD_READABLE);
      String localTime = sharedPrefer.getString("MOREGAME_UPDATEITME", "");
      if(!pUpdateTime.equals(localTime)){
          updateTimes  = pUpdateTime;
          retValue = true;
      }
      return retValue;
  }
  
  /**
   * Stores the pending time only when it is non-empty and differs from the stored value, so later
   * launches keep the marker off until the server time changes again.
   */
  private void writeUpdateTimes(){
      SharedPreferences sharedPrefer = this.mActivity.getSharedPreferences(
              Const.F2F_GAME_NAME, Context.MODE_WORLD_READABLE);
      String localTime = sharedPrefer.getString("MOREGAME_UPDATEITME", "");
      if(updateTimes!=null&&!updateTimes.equals("")&&!updateTimes.equals(localTime)){
          SharedPreferences.Editor editor = sharedPrefer.edit();
          editor.putString("MOREGAME_UPDATEITME", updateTimes);
          editor.commit();
      }
  }
}
