/*
 * Serializable record of one promoted game. The constructor sets the package, download link,
 * title, detail and icon URL. The icon download flag and local icon name start false and empty
 * until an icon download is attempted.
 */
package com.lanrito.games.plug;

import java.io.Serializable;

public class PromotionInfo implements Serializable{
  
  public static final long serialVersionUID = 1L;
  
  public String packageName = "";
  public String downloadUrl = "";
  public String title = "";
  public String detail = "";
  public String iconPath = "";
  public boolean isDownloadIcon = false;
  public String iconName = "";

  public PromotionInfo(String pPackageName, String pDownloadUrl,
      String pTitle, String pDetail, String pIconPath) {
    this.packageName = pPackageName;
    this.downloadUrl = pDownloadUrl;
    this.title = pTitle;
    this.detail = pDetail;
    this.iconPath = pIconPath;
    this.isDownloadIcon = false;

  }
  
  
}
