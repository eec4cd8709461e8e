/*
 * Base plug-in type with no-op hooks. newInstance stores the host Activity for subclasses, and the
 * two invoke methods return null. The pause, resume, destroy and configuration hooks do nothing
 * until a subclass overrides them.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Properties;

public class PlugObject {
  
  protected Activity mActivity;
  
  /**
   * Key strings declared for subclasses; nothing in this class reads them.
   */
  protected final String CALLBACK_FUN_KEY = "CALLBACK_FUN_KEY";
  protected final String CALLBACK_CLA_KEY = "CALLBACK_CLA_KEY";
  
  public PlugObject(){
  }
  
  public boolean newInstance(Activity pActivity, Properties pProperties){
    mActivity = pActivity;
    return true;
  }
  
  public HashMap<String, String> invokeHashMap(String pMethod, HashMap<String, String> pParameterMap){
    return null;
  }
  
  public HashMap<String, String> invokeHashMapToJava(String pMethod, HashMap<String, String> pParameterMap){
    return null;
  }
  
  public void onDestroy(){
  }

  public void onPause(){
  }

  public void onResume(){
  }
  
  public void onConfigurationChanged(Configuration newConfig){
  }

}
