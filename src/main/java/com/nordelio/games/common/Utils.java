/*
 * Gathers static helpers for an AndEngine-based game. They measure and wrap text with a Font, pad
 * number and time strings, and launch intents for links, stores, sharing and other installed
 * packages. They also read installed-package names and version names, read and update local
 * high-score tables held by F2FGameActivity, query device, SIM and locale details, and send
 * promotion and analytics reports. checkGameInstall(Context,String) refreshes the shared
 * Const.packsList, which checkF2FGameInstall later reads without refreshing it, so the first must
 * run before the second can find anything. Each server report formats a query URL from Const and
 * CommonConst values and passes it to sendRequestServer or sendRequestInstallServer, which do the
 * HTTP GET on a new thread.
 */
package com.nordelio.games.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.ExtraInfo;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.common.store.data.TContactData;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.StreamUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 操作工具
 */
public class Utils {

    /********************************************************* Game Start ***********************************/
    public static String LANGUAGE = "";

    // 获取最长的那行的宽度
    public static int getMaxCharacterLens(Font font, String pString) {
        // Picks the line with the most characters, not the widest in pixels. On a tie the first
        // such line wins because the comparison is strict. Example: "ab\nwxyz\nmn" picks index 1
        // and returns the font width of "wxyz".
        int nMax = 0, nIndex = 0;
        String[] strs = pString.split("\n");

        for (int i = 0; i < strs.length; i++) {
            if (nMax < strs[i].length()) {
                nMax = strs[i].length();
                nIndex = i;
            }
        }

        return font.getStringWidth(strs[nIndex]);
    }

    /**
     * 获取自动换行的处理
     * 
     * @param font
     * @param pInput
     *            输入的字符串
     * @param pLineWidth
     *            预计行宽，按照单个字符的宽度
     * @param pIsAddSpce
     *            在换行内容前加空格
     * @param pSpaceLength
     *            添加空格个数
     * @return 返回处理的数据
     */
    public static String getAutoLine(Font font, String pInput, int pLineWidth, boolean pIsAddSpce, int pSpaceLength) {
        // The result starts empty, so null or empty input returns "" with no trailing newline.
        String outStr = "";

        if (pInput != null && !pInput.equals("")) {
            // Existing line breaks are removed first so the width test measures one continuous run
            // of text; the wrapping below inserts its own newlines.
            pInput = pInput.replaceAll("\n", "");
            pInput = pInput.replaceAll("\r", "");
            if (pIsAddSpce) {
                // In fixed mode addSpace always prepends exactly pSpaceLength spaces. The indent
                // becomes part of the text, so it counts toward the fit test and the row estimate.
                pInput = Utils.addSpace(pInput, pSpaceLength, true);
            }

            int pStrLen = pInput.length();
            int nStrWidth = font.getStringWidth(pInput);
            // Text that fits in pLineWidth pixels comes back unchanged with a single trailing
            // newline.
            if (nStrWidth <= pLineWidth) {
                outStr = pInput + "\n";
                return outStr;
            }

            // 预计行数
            int row_num = nStrWidth / pLineWidth + (nStrWidth % pLineWidth > 0 ? 1 : 0);
            if (row_num == 1) {
                if (nStrWidth % pLineWidth != 0) {
                    outStr = pInput.substring(0, (pStrLen * 2 / 3 + 1));
                    outStr = Utils.increaseExpansion(outStr, pInput.charAt((pStrLen * 2 / 3 + 1)));

                    outStr += "\n";
                    outStr += pInput.substring((pStrLen * 2 / 3 + 1), pStrLen) + "\n";
                } else {
                    outStr = pInput + "\n";
                }
            } else {
                // Lines are cut by character count, not by pixel width: cut j ends at
                // (j+1)*len/row_num+1, so the pieces are roughly equal in characters. Example: 30
                // characters over 3 rows are cut at 11 and 21, giving pieces of 11, 10 and the
                // remaining 9 characters.
                int temp = 0;
                for (int j = 0; j < row_num - 1; j++) {
                    // 按正常行数换行
                    outStr += pInput.substring(temp, ((j + 1) * (pStrLen) / row_num + 1));
                    temp = (j + 1) * (pStrLen) / row_num + 1;

                    // When a cut falls between two ASCII letters, increaseExpansion appends a
                    // space to the text built so far, so the halves of a split word stay visibly
                    // apart. The bounds guard keeps charAt inside the string.
                    if (temp < pInput.length()) {
                        outStr = Utils.increaseExpansion(outStr, pInput.charAt(temp));
                    }
                    outStr += "\n";
                }

                // Characters after the last cut form the final line. Like every other line, it
                // ends with a newline.
                if (temp < pStrLen) {
                    // 将剩下的字符做换行处理剩下的就是最后一行
                    outStr += pInput.substring(temp, (pStrLen)) + "\n";
                }
            }
        }

        return outStr;
    }

    /**
     * 获取字符串的高度
     * 
     * @param font
     * @param pInputStr
     * @return
     */
    public static int getLineHight(Font font, String pInputStr) {

        // Null or empty input still reports one line's height, so callers can reserve space for
        // it.
        int nHight = font.getLineHeight();
        if (pInputStr == null || pInputStr.equals("")) {
            return nHight;
        }

        // The height is the line count times the font's line height. split drops trailing empty
        // strings, so "a\nb\n" counts as 2 lines; with a 20 px line height that gives 40.
        nHight = pInputStr.split("\n").length;
        if (nHight > 0)
            nHight = (nHight * font.getLineHeight());

        return nHight;
    }

    /**
     * 添加0
     * 
     * @param pInput
     * @param pLength
     * @param pIsAddLeft
     * @return
     */
    public static String addZero(String pInput, int pLength, boolean pIsAddLeft) {
        // Pads to pLength characters with zeros on the chosen side, and returns input already at
        // least pLength long unchanged. Example: ("7", 3, true) gives "007" and ("7", 3, false)
        // gives "700".
        String retString = pInput;
        if (pLength <= retString.length()) {
            return retString;
        }

        // An empty string first becomes "0", and padding then counts from that length of 1, so
        // ("", 3, true) gives "000".
        if (retString == null || retString.equals("")) {
            retString = "0";
        }

        // The length is captured before the loop because retString grows on every pass.
        int length = retString.length();
        for (int i = 0; i < pLength - length; i++) {
            if (pIsAddLeft) {
                retString = "0" + retString;
            } else {
                retString = retString + "0";
            }
        }

        return retString;
    }

    /**
     * 添加空格
     * 
     * @param pInput
     * @param pLength
     * @param pIsAddFixLegth
     * @return
     */
    public static String addSpace(String pInput, int pLength, boolean pIsAddFixLegth) {
        // Null or empty input is replaced by a single space before any padding.
        String retValue = pInput;
        if (pInput == null || pInput.equals("")) {
            retValue = " ";
        }

        // In non-fixed mode the <= makes the loop run pLength - length + 1 times. So ("ab", 4,
        // false) prepends 3 spaces and yields 5 characters, and input longer than pLength gets no
        // spaces.
        if (!pIsAddFixLegth) {
            int length = retValue.length();
            for (int i = 0; i <= pLength - length; i++) {
                retValue = " " + retValue;
            }
        } else {
            // Fixed mode prepends exactly pLength spaces whatever the current length; getAutoLine
            // uses this mode for its indent.
            for (int i = 0; i < pLength; i++) {
                retValue = " " + retValue;
            }
        }

        return retValue;
    }

    /**
     * 获取显示的时间
     * 
     * @param pInput
     * @return
     */
    public static String getSencondTimeFormat(String pInput) {
        // Left-pads to five characters, then inserts a dot after the third. So "1234" becomes
        // "01234" and then "012.34". Longer input keeps all its extra digits after the dot:
        // "123456" gives "123.456".
        pInput = Utils.addZero(pInput, 5, true);
        return pInput.substring(0, 3) + "." + pInput.substring(3);
    }

    /**
     * 获取数据保存的时间
     * 
     * @param pInput
     * @return
     */
    public static String getSecondIniFormat(String pInput) {
        // 不到3位数前面加零
        int len = pInput.length();
        // The <= makes the loop run 4 - len times. So "5" becomes "0005.00" and "123" becomes
        // "0123.00"; input of four or more characters gets no zeros.
        for (int i = 0; i <= (3 - len); i++) {
            pInput = "0" + pInput;
        }

        return pInput + ".00";
    }

    /**
     * 增加换行后扩展到上一行
     * 
     * @param pCurrentInput
     *            当前行的数据
     * @param pNextChar
     *            下一行的一个字符
     * @return
     */
    public static String increaseExpansion(String pCurrentInput, char pNextChar) {
        String crrentInput = pCurrentInput;
        // Null or empty current text returns "" without looking at pNextChar.
        if (pCurrentInput == null || pCurrentInput.equals("")) {
            return "";
        }

        // 如果当前行的最后一个字符和下一行的第一个字符都是英文的话，加空格
        if (Utils.isLetter(pCurrentInput.charAt(pCurrentInput.length() - 1)) && Utils.isLetter(pNextChar)) {
            crrentInput += " ";
        }

        return crrentInput;
    }

    /**
     * 是否是英文字母
     * 
     * @param pChar
     * @return
     */
    public static boolean isLetter(char pChar) {
        // Only ASCII a–z and A–Z count. Accented letters and CJK characters return false, so
        // getAutoLine adds no space when it breaks between them.
        return (('a' <= pChar && pChar <= 'z') || ('A' <= pChar && pChar <= 'Z'));
    }

    /**
     * 获取语言图片
     * 
     * @param name
     * @return
     */
    public static String getImageName(String name) {
        // With LANGUAGE unset the name is returned as it is. Otherwise the language code goes
        // before the ".png" suffix, so with LANGUAGE "fr", "btn.png" becomes "btn_fr.png".
        if (LANGUAGE == null || LANGUAGE.equals("")) {
            return name;
        }

        // A name without ".png" makes indexOf return -1 and substring throw. The catch then
        // returns the name unchanged, because the throw happens before any assignment.
        try {
            name = name.substring(0, name.indexOf(".png"));
            name += "_";
            name += LANGUAGE;
            name += ".png";
        } catch (Exception e) {
            return name;
        }

        return name;
    }

    /********************************************************* Game End **********************************************/

    /**
     * 设置游戏全屏显示
     */
    public static void setFullScreen(Activity mActivity) {
        // 全屏显示
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature above must be requested before the activity sets its content view.
        // The flags then hide the status bar and drop any forced non-fullscreen setting.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * 链接到android marker
     */
    public static void link(Context mContext, String url) {
        // Opens the URL with ACTION_VIEW in whichever app handles it; startActivity throws
        // ActivityNotFoundException if none does.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }

    /**
     * 字符串截断，后面省略号用固定的
     */
    public static String getOmissionString(String pString, int pLength, String pOmission) {
        if (pString.equals("") || pString == null)
            return pString;

        // The limit counts bytes in the platform default charset, not characters, so a multi-byte
        // character uses up more of pLength than an ASCII one.
        if (pString.getBytes().length <= pLength) {
            return pString;
        }
        int length = 0;
        StringBuffer sb = new StringBuffer();
        // Characters are kept while their byte total stays within pLength. Example: "abcdef" with
        // a limit of 4 keeps "abcd".
        for (int i = 0; i < pString.length(); i++) {
            byte[] b = String.valueOf(pString.charAt(i)).getBytes();
            if (b.length + length <= pLength) {
                length += b.length;
                sb.append(String.valueOf(pString.charAt(i)));
            } else {
                break;
            }
        }
        // The marker is added on top of the kept bytes, so the result can exceed pLength by the
        // marker's length; "abcd" becomes "abcd...".
        sb.append(pOmission);
        pString = sb.toString();
        return pString;
    }

    /**
     * 字符串截断，后面省略号用固定的
     */
    public static String getOmissionString(String pString, int pLength, Font pFont) {
        if (pString.equals("") || pString == null)
            return pString;

        // Here the fit is measured in pixels with the given font, and a string that fits is
        // returned untouched.
        if (pFont.getStringWidth(pString) <= pLength) {
            return pString;
        }
        // The width of "..." is reserved first so the kept prefix plus the ellipsis stays within
        // the original limit. Example: a 100 px limit and a 12 px ellipsis keep characters while
        // their summed widths stay at or below 88.
        pLength = pLength - pFont.getStringWidth("...");

        int length = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pString.length(); i++) {
            // Each character is measured on its own, so spacing between neighbours is not included
            // in the running total.
            int vWidth = pFont.getStringWidth(String.valueOf(pString.charAt(i)));
            if (length + vWidth <= pLength) {
                length += vWidth;
                sb.append(String.valueOf(pString.charAt(i)));
            } else {
                break;
            }
        }
        sb.append("...");
        pString = sb.toString();
        return pString;
    }

    /**
     * 字符串截断，后面省略号用固定的
     */
    public static String getOmissionString(String pString, int pLength) {
        // Delegates to the byte-limit variant with "..." as the marker.
        return getOmissionString(pString, pLength, "...");
    }

    /**
     * 检测网络是否连通
     * 
     * @param mContext
     * @return
     */
    public static boolean checkNetWork(Context mContext) {
        // Needs the ACCESS_NETWORK_STATE permission for getActiveNetworkInfo.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only if an active network exists and reports itself both available and connected.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static boolean checkGameInstall(Context pContext, String pageName) {
        // Overwrites the shared Const.packsList with all installed packages; checkF2FGameInstall
        // later reads this list without refreshing it.
        Const.packsList = pContext.getPackageManager().getInstalledPackages(0);

        if (Const.packsList == null || Const.packsList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < Const.packsList.size(); i++) {
            // Both sides are lower-cased and matched as a substring, so a key of "chess" matches
            // any package whose name contains it in any case.
            if (Const.packsList.get(i).packageName.toLowerCase().contains(pageName.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 同意
     * 
     * @param pContext
     */
    public static void vote(Context pContext) {
        String str = pContext.getPackageName();
        /* 跳转到内置的Android Market客服端(market://)去显示应用程式详细资讯 */
        Uri uri = Uri.parse("market://details?id=" + str.toString());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        pContext.startActivity(it);
    }

    /**
     * 转向指定页面
     * 
     * @param pContext
     * @param pUrl
     */
    public static void goPage(Context pContext, String pUrl) {
        Uri uri = Uri.parse(pUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        pContext.startActivity(it);
    }

    /**
     * 验证SDCARD是否可用
     * 
     * @return
     */
    public static boolean checkSDCardEnable() {
        // True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as
        // unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 验证email是否可用
     * 
     */
    public static boolean checkEmailEnable(Context pContext) {
        // Looks only at accounts of the "com.google" type; one or more such accounts gives true.
        Account[] accounts = AccountManager.get(pContext).getAccountsByType("com.google");
        return accounts != null && accounts.length > 0;
    }

    /**
     * 判断字符串是否是数字
     * 
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.equals(""))
            return false;
        // The pattern allows only ASCII digits, with no sign or decimal point. The empty check
        // above is needed because [0-9]* also matches "".
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The wrappers pass -1 for any value they lack. setGoogleAnalytics appends score and meter
     * only when they are above zero, so these placeholders never reach the label.
     */
    public static void setGoogleAnalyticsTime(F2FGameActivity mContext, int pStatus) {
        setGoogleAnalytics(mContext, pStatus, -1l, -1l);
    }

    public static void setGoogleAnalyticsScore(F2FGameActivity mContext, int pStatus, int pScore) {
        setGoogleAnalytics(mContext, pStatus, pScore, -1l);
    }

    public static void setGoogleAnalyticsMeter(F2FGameActivity mContext, int pStatus, int pMeter) {
        setGoogleAnalytics(mContext, pStatus, -1l, pMeter);
    }

    public static void setGoogleAnalyticsScoreAndMeter(F2FGameActivity mContext, int pStatus, int pScore, int pMeter) {
        setGoogleAnalytics(mContext, pStatus, pScore, pMeter);
    }

    public static void setGoogleAnalytics(F2FGameActivity mContext, int pStatus, long pScore, long pMeter) {
        // Builds a label such as "play_end_2_5/success/time_42_score_1300" from the level and
        // inner index, the status, the seconds since mGameStartMillis and any positive score or
        // meter. The label is then sent with the matching event name.
        StringBuffer buffer = new StringBuffer();
        String enventName = "";

        buffer.append("play_end");
        // With null game info the label stays at "play_end". Each index is appended only if it is
        // zero or more.
        if (mContext.getMGameInfo() != null) {

            if (mContext.getMGameInfo().getMLevelIndex() >= 0) {
                buffer.append("_");
                buffer.append(String.valueOf(mContext.getMGameInfo().getMLevelIndex()));
            }

            if (mContext.getMGameInfo().getMInsideIndex() >= 0) {
                buffer.append("_");
                buffer.append(String.valueOf(mContext.getMGameInfo().getMInsideIndex()));
            }
        }

        // Status 0 is replay, 1 back, 2 success and 3 fail. Any other status adds no segment and
        // leaves the event name empty, so "time_" follows the indexes directly.
        switch (pStatus) {
            case 1:// 退出游戏
                buffer.append("/" + "back" + "/");
                enventName = "Back";
                break;
            case 2: // 游戏成功
                buffer.append("/" + "success" + "/");
                enventName = "Success";
                break;
            case 3: // 游戏失败
                buffer.append("/" + "fail" + "/");
                enventName = "Fail";
                break;
            case 0:// 重新开始
                buffer.append("/" + "replay" + "/");
                enventName = "Replay";
                break;
            default:
                break;
        }

        // 统计时间
        long playTime = (System.currentTimeMillis() - mContext.mGameStartMillis) / 1000;
        // The elapsed time is whole seconds from integer division, so 1999 ms counts as 1.
        buffer.append("time_");
        buffer.append(playTime);

        // 判断是否增加分数，有单位加上单位
        if (pScore > 0) {

            // Zero or negative scores are left out of the label.
            buffer.append("_");
            buffer.append("score_");
            buffer.append(pScore);
        }

        // 判断是否增加米数
        if (pMeter > 0) {
            // The meter segment follows the score segment when both are present, each preceded by
            // "_".
            buffer.append("_");
            buffer.append("meter_");
            buffer.append(pMeter);
        }

        GoogleAnalyticsUtils.setTracker(mContext, enventName, buffer.toString());
    }

    public static void setGoogleAnalytics(F2FGameActivity mContext, String pEnventName,
            HashMap<String, String> pEnventInfo) {
        // Produces "/name/k1_v1_k2_v2" from the map. HashMap iteration order is unspecified, so
        // the order of the pairs in the label can vary between runs.
        StringBuffer buffer = new StringBuffer();

        buffer.append("/");
        buffer.append(pEnventName);
        buffer.append("/");

        // pEnventInfo must not be null; an empty map gives just "/name/".
        Iterator<Map.Entry<String, String>> iter = pEnventInfo.entrySet().iterator();
        StringBuffer buff = new StringBuffer();
        while (iter.hasNext()) {

            java.util.Map.Entry<String, String> entry = iter.next();
            buff.append(entry.getKey());
            buff.append("_");
            buff.append(entry.getValue());

            // The separator goes only between pairs, so there is no trailing "_".
            if (iter.hasNext()) {
                buff.append("_");
            }
        }

        buffer.append(buff);

        GoogleAnalyticsUtils.setTracker(mContext, pEnventName, buffer.toString());
    }

    /**
     * 前往应用商店
     */
    public static void goToStore(Context pContext, String pUrl, String pPackageID) {
        // The plain ACTION_VIEW on pUrl is used unless the lower-cased device brand equals the
        // brand constant and a non-blank package ID is given.
        if (!Const.PHONE_BRAND.toLowerCase().equals(CommonConst.PHONE_BRAND_NAME.LENOVO) || pPackageID == null
                || pPackageID.trim().equals("")) {
            Uri uri = Uri.parse(pUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            pContext.startActivity(it);
        } else {
            // For that brand, a brand-specific intent action carries the package ID as an extra,
            // and pUrl is not used.
            Intent it = new Intent(CommonConst.PHONE_BRAND_NAME.LENOVO_INTENT);
            it.putExtra(CommonConst.PHONE_BRAND_NAME.LENOVO_PKG_ID, pPackageID);
            pContext.startActivity(it);
        }
    }

    /**
     * 写入google统计信息
     * 
     * @param pContext
     * @param pEnventID
     * @param pMsg
     */
    public static void writeCommonGoogleAnalytics(Context pContext, String pEnventID, String pMsg) {
        GoogleAnalyticsUtils.setTracker(pContext, pEnventID, pMsg);
    }

    /**
     * 前往应用商店
     */
    public static void goToStore(Context pContext, String pIntentName, String extraName, String extraValue) {
        // Starts whatever activity answers the action name, passing exactly one string extra.
        Intent it = new Intent(pIntentName);
        it.putExtra(extraName, extraValue);
        pContext.startActivity(it);
    }

    public static boolean checkF2FGameInstall(Context pContext, String pageName) {
        // Reads Const.packsList as last filled by checkGameInstall(Context,String). If that has
        // not run, the list can be null or empty and the result is false.
        if (Const.packsList == null || Const.packsList.size() <= 0)
            return false;

        for (int i = 0; i < Const.packsList.size(); i++) {
            // A package must pass chkIsF2FGame and contain pageName. pageName is not lower-cased
            // here, so it must already be lower case to match.
            if (Utils.chkIsF2FGame(Const.packsList.get(i).packageName.toLowerCase())
                    && Const.packsList.get(i).packageName.toLowerCase().contains(pageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean chkIsF2FGame(String pPackGame) {
        // True when the package name contains any entry of CommonConst.GAME_CHECK_NAME as a
        // substring; a null list means no package qualifies.
        if (CommonConst.GAME_CHECK_NAME == null)
            return false;

        for (int i = 0; i < CommonConst.GAME_CHECK_NAME.length; i++) {
            if (pPackGame.contains(CommonConst.GAME_CHECK_NAME[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param pFirstShape
     *            基准点
     * @param pSencondShape
     * @return float [] = {x-j,y-k}
     */
    public static float[] getRelativePosition(Shape pFirstShape, Shape pSencondShape) {
        // Returns the second shape's centre relative to the first shape's getX/getY corner, not
        // its centre. Example: first at (10,20), second at (50,60) sized 20x40 gives centre
        // (60,80) and the result {50,60}.
        float pSencondCenterPX = pSencondShape.getX() + pSencondShape.getWidth() / 2;
        float pSencondCenterPY = pSencondShape.getY() + pSencondShape.getHeight() / 2;

        float pX = pSencondCenterPX - pFirstShape.getX();
        float pY = pSencondCenterPY - pFirstShape.getY();

        float[] position = new float[2];
        position[0] = pX;
        position[1] = pY;

        return position;
    }

    /**
     * @param pTrace
     *            异常跟踪栈信息
     * @return 错误信息
     * */
    public static String getErrorMsg(StackTraceElement[] pTrace) {
        String errorMsg = "";

        if (pTrace == null || pTrace.length <= 0) {
            return errorMsg;
        }

        // Joins each frame's toString with a trailing "/", so two frames A and B give "A/B/".
        for (int i = 0; i < pTrace.length; i++) {
            errorMsg += pTrace[i] + "/";
        }

        return errorMsg;
    }

    /**
     * @param pValues
     *            参与比较的数组
     * @return 数组最大值
     * **/
    public static int maxArrayValue(int[] pValues) {
        // The running maximum starts at 0, so an empty array, or one holding only negative values,
        // returns 0.
        int max = 0;

        for (int i = 0; i < pValues.length; i++) {
            if (max < pValues[i]) {
                max = pValues[i];
            }
        }

        return max;
    }

    /**
     * 检查游戏是否安装
     * 
     * @param pContext
     * @param pageName
     * @param packsList
     * @return
     */
    public static boolean checkGameInstall(Context pContext, String pageName, List<PackageInfo> packsList) {
        // Uses the caller's list instead of refreshing Const.packsList. pageName is compared as
        // given against the lower-cased package name.
        if (packsList == null || packsList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < packsList.size(); i++) {
            if (packsList.get(i).packageName.toLowerCase().contains(pageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean checkGameInstall(Context pContext, String pageName, List<PackageInfo> packsList,
            String pVersionId) {
        try {
            // Dots are removed from the wanted version, so "1.2.3" becomes "123".
            if (pVersionId != null)
                pVersionId = pVersionId.replace(".", "");
            if (packsList == null || packsList.size() <= 0) {
                return false;
            }

            for (int i = 0; i < packsList.size(); i++) {
                if (packsList.get(i).packageName.toLowerCase().contains(pageName)) {
                    String tempCode = packsList.get(i).versionName.replace(".", "");
                    tempCode = tempCode.substring(0, tempCode.length() - 2);
                    // A null or empty wanted version accepts any installed version. Only the first
                    // package whose name contains pageName is checked, and a version mismatch
                    // returns false without looking further.
                    if (null == pVersionId || pVersionId.equals("") || pVersionId.equals(tempCode)) {
                        return true;
                    }

                    return false;
                }
            }

        } catch (Exception e) {
            Log.e("checkGameInstall", e.toString());
            return false;
        }

        return false;
    }

    public static boolean chkGameNeedUpdate(Context pContext, String pageName, List<PackageInfo> packsList,
            String pVersionId) {
        // Uses the same version extraction as checkGameInstall. The result is true only when the
        // first matching package has a different version; a match, no matching package, or any
        // exception (including a null pVersionId) gives false.
        try {
            pVersionId = pVersionId.replace(".", "");
            if (packsList == null || packsList.size() <= 0) {
                return false;
            }

            for (int i = 0; i < packsList.size(); i++) {
                if (packsList.get(i).packageName.toLowerCase().contains(pageName)) {
                    String tempCode = packsList.get(i).versionName.replace(".", "");
                    tempCode = tempCode.substring(0, tempCode.length() - 2);

                    // Equal versions mean no update is needed.
                    if (pVersionId.equals(tempCode)) {
                        return false;
                    }

                    return true;
                }
            }

        } catch (Exception e) {
            Log.e("checkGameInstall", e.toString());
            return false;
        }

        return false;
    }

    public static boolean chkChanelGameInstall(Context pContext, String pageName, List<PackageInfo> packsList,
            String pChanelID) {
        if (packsList == null || packsList.size() <= 0) {
            return false;
        }

        // Only the first package whose name contains pageName is checked; a mismatch returns false
        // at once.
        for (int i = 0; i < packsList.size(); i++) {
            if (packsList.get(i).packageName.toLowerCase().contains(pageName)) {
                String tempCode = packsList.get(i).versionName.replace(".", "");
                tempCode = tempCode.substring(tempCode.length() - 2);
                if (tempCode.equals(pChanelID))
                    return true;

                return false;
            }
        }

        return false;
    }

    /**
     * 判断URL是否有效
     * 
     * @param pUrlPath
     * @return 页面真实性判断
     */
    public static boolean isEffectivelink(String pUrlPath) {
        // Blocks the calling thread while connecting. Malformed URLs, connection errors and
        // non-HTTP connections that fail the cast all give false.
        HttpURLConnection connection = null;
        boolean reValue = false;
        try {
            URL url = new URL(pUrlPath);
            connection = (HttpURLConnection) url.openConnection();
            // Only status 200 counts as valid. Any redirect status that HttpURLConnection does not
            // follow on its own gives false.
            if (connection.getResponseCode() == 200) {
                reValue = true;
            }
        } catch (Exception e) {
            reValue = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return reValue;
    }

    public static void shareGame(Context pContext, String pTitle, String pTextContext, String pLinkUrl, String pPicUrl) {
        // Sends the subject, plus the text with the link on a new line, through a chooser titled
        // "share". The MIME type stays text/plain even when an image stream is attached.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, pTitle);
        share.putExtra(Intent.EXTRA_TEXT, pTextContext + "\n" + pLinkUrl);

        if (null != pPicUrl && !pPicUrl.equals("")) {
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file:///sdcard" + ((pPicUrl.charAt(0) == '/' ? pPicUrl : "/" + pPicUrl))));
        }

        pContext.startActivity(Intent.createChooser(share, "share"));
    }

    public static void shareGame(Context pContext, String pTitle, String pTextContext, String pLinkUrl, int pResourceId) {
        // saveResFile returns "" when an exception occurs, and the share then goes out with no
        // attachment.
        String filePath = saveResFile(pContext, pResourceId);
        shareGame(pContext, pTitle, pTextContext, pLinkUrl, filePath);
    }

    public static void shareGame(Context pContext, String pTitle, String pTextContext, String pLinkUrl,
            byte[] pScreenPicData) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, pTitle);
        share.putExtra(Intent.EXTRA_TEXT, pTextContext + "\n" + pLinkUrl);

        if (null != pScreenPicData) {
            // Uses the same share path as saveResFile, so any earlier share image is overwritten.
            String filePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
            try {
                com.nordelio.games.common.store.io.Utils.createDir(TablePath.T_SHARE_PATH);
                // If creating the folder or writing fails, the error is logged and the chooser
                // still opens without an attachment.
                java.nio.file.Files.write(com.nordelio.games.common.store.io.Utils.getFile(filePath).toPath(), pScreenPicData);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard" + filePath));
            } catch (Exception e) {
                Log.e("shareGame", e.toString());
            }
        }

        pContext.startActivity(Intent.createChooser(share, "share"));
    }

    /**
     * byte 转Bitmap
     * 
     * @param pScreenPicData
     * @return
     */
    public static Bitmap Bytes2Bimap(byte[] pScreenPicData) {
        // An empty array yields null. Otherwise BitmapFactory decodes the bytes and itself returns
        // null for data it cannot decode.
        if (pScreenPicData.length != 0) {
            return BitmapFactory.decodeByteArray(pScreenPicData, 0, pScreenPicData.length);
        } else {
            return null;
        }
    }

    /**
     * 在存储卡中保存文件，以提供其他组件共享使用
     * 
     * @param pContext
     * @param pResourceId
     * @return
     */
    public static String saveResFile(Context pContext, int pResourceId) {
        // The returned path is relative to external storage; shareGame puts /sdcard in front of
        // it.
        String filePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
        try {
            // savepic
            if (Const.enableSDCard) {
                // Writing happens only when Const.enableSDCard is set. Otherwise the path comes
                // back without any file being written.
                com.nordelio.games.common.store.io.Utils.createDir(TablePath.T_SHARE_PATH);

                // The resource is decoded and re-encoded as PNG into memory; the file is then
                // opened without append, so any existing file is replaced.
                Bitmap bmp = BitmapFactory.decodeResource(pContext.getResources(), pResourceId);
                ByteArrayOutputStream fos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

                File file = new File(Environment.getExternalStorageDirectory(), filePath);
                OutputStream outputStream = new FileOutputStream(file, false);
                try {
                    fos.writeTo(outputStream);
                } finally {
                    // The file stream is closed in finally, so it is released even if writeTo
                    // fails.
                    StreamUtils.closeStream(outputStream);
                }
                StreamUtils.closeStream(fos);
            }
        } catch (Exception e) {
            // Any failure, such as a resource that does not decode to a bitmap, returns an empty
            // path.
            filePath = "";
        }

        return filePath;
    }

    /**
     * 检查是否设置保存到SDCAR
     * 
     * @return
     */
    public static boolean checkEnableCapture() {
        // True only with the SD card enabled and an API level below 11.
        return Const.enableSDCard && (Const.ANDROID_VERSION_ID < 11);
    }

    public static int checkAddToRankingList(F2FGameActivity pContext, String pName, int pScore) {
        // Passes an empty country to the four-argument overload, which works on table 0.
        return checkAddToRankingList(pContext, pName, pScore, "");
    }

    /**
     * 检查是否加进排行榜,将加入进合理的游戏序号，返回排名
     * */
    public static int checkAddToRankingList(F2FGameActivity pContext, String pName, int pScore, String pCountry,
            String pCity) {
        // Works on table 0. If checkIsTopScore accepts the score, addTopValue stores it with the
        // current time, Const.CUSTOMER_ID and "-1", and its result is returned; otherwise the
        // result is -1.
        return (pContext.mHighScoreLocalLists.get(0).mHighScoreLocalTable.checkIsTopScore(pScore) ? pContext.mHighScoreLocalLists
                .get(0).mHighScoreLocalTable.addTopValue(pName, pScore, pCountry, pCity, System.currentTimeMillis(),
                Const.CUSTOMER_ID, "-1") : -1);
    }

    public static int checkAddToRankingList(F2FGameActivity pContext, String pName, int pScore, String pCountry) {
        return (pContext.mHighScoreLocalLists.get(0).mHighScoreLocalTable.checkIsTopScore(pScore) ? pContext.mHighScoreLocalLists
                .get(0).mHighScoreLocalTable.addTopValue(pName, pScore, pCountry, System.currentTimeMillis(),
                Const.CUSTOMER_ID, "-1") : -1);
    }

    /**
     * Only looks up the position through checkTopValue without storing anything; the result is -1
     * when the score does not qualify.
     */
    public static int checkInTop(F2FGameActivity pContext, int score) {
        return (pContext.mHighScoreLocalLists.get(0).mHighScoreLocalTable.checkIsTopScore(score) ? pContext.mHighScoreLocalLists
                .get(0).mHighScoreLocalTable.checkTopValue(score) : -1);
    }

    /**
     * 检查是否加进排行榜,将加入进合理的游戏序号，返回排名
     * */
    public static int checkAddToRankingList(F2FGameActivity pContext, int pTableId, String pName, int pScore,
            String pCountry, String pCity) {
        // Same steps as the table-0 version, but for table pTableId; an index outside
        // mHighScoreLocalLists throws.
        return (pContext.mHighScoreLocalLists.get(pTableId).mHighScoreLocalTable.checkIsTopScore(pScore) ? pContext.mHighScoreLocalLists
                .get(pTableId).mHighScoreLocalTable.addTopValue(pName, pScore, pCountry, pCity,
                        System.currentTimeMillis(), Const.CUSTOMER_ID, "-1") : -1);
    }

    public static int checkAddToRankingList(F2FGameActivity pContext, int pTableId, String pName, int pScore,
            String pCountry) {
        // Country-only variant for table pTableId; no city is stored.
        return (pContext.mHighScoreLocalLists.get(pTableId).mHighScoreLocalTable.checkIsTopScore(pScore) ? pContext.mHighScoreLocalLists
                .get(pTableId).mHighScoreLocalTable.addTopValue(pName, pScore, pCountry, System.currentTimeMillis(),
                Const.CUSTOMER_ID, "-1") : -1);
    }

    /**
     * Looks up a position in table pTableId without storing anything.
     */
    public static int checkInTop(F2FGameActivity pContext, int pTableId, int score) {
        return (pContext.mHighScoreLocalLists.get(pTableId).mHighScoreLocalTable.checkIsTopScore(score) ? pContext.mHighScoreLocalLists
                .get(pTableId).mHighScoreLocalTable.checkTopValue(score) : -1);
    }

    /**
     * 按指定宽度对字符串自动换行
     * 
     * @param pWidth
     *            行宽
     * @param pFont
     *            字体
     * @param pString
     *            输入值
     * @return 处理后的值
     */
    public static String getSplitString(float pWidth, Font pFont, String pString) {
        // Newlines become a standalone "hr" token so they survive the split on spaces and restart
        // the line width below.
        String tempString = pString.replaceAll("\n", " hr ");
        tempString.replaceAll("  ", " ");
        // Splitting on single spaces yields empty tokens for repeated spaces, and the loop skips
        // them.
        String[] words = tempString.split(" ");

        // x is the pixel width of the current line, including the space added after each word.
        // Example with 10 px per character and space and a 50 px width: "aaa bbb" gives "aaa " (x
        // 40), then "bbb" would reach 70, so it moves to a new line, giving "aaa \nbbb ".
        int x = 0;
        String temp = "";

        if (words != null) {
            for (int i = 0; i < words.length; i++) {
                boolean isSingle = false;
                // A literal word "hr" in the input is also turned into a line break, the same as a
                // converted newline.
                if (words[i].equals("hr")) {
                    x = 0;
                    temp = temp + "\n";
                } else if (!words[i].equals("")) {
                    // The word's width is added first, and the overflow test below decides whether
                    // it stays on this line.
                    x = x + pFont.getStringWidth(words[i]);

                    // On overflow, a word wider than the whole line is broken character by
                    // character, starting a new line whenever the next character would pass
                    // pWidth.
                    if (x > pWidth) {
                        x = 0;
                        if (pFont.getStringWidth(words[i]) > pWidth) {
                            for (int j = 0; j < words[i].length(); j++) {
                                char mChar = words[i].charAt(j);
                                x = x + pFont.getStringWidth(String.valueOf(mChar));
                                if (x > pWidth) {
                                    temp = temp + "\n";
                                    // After a break, x restarts at the width of the character that
                                    // begins the new line.
                                    x = pFont.getStringWidth(String.valueOf(mChar));
                                }
                                temp = temp + mChar;
                            }
                            isSingle = true;
                        } else {
                            // A word that fits on a line by itself moves to a new line, and x
                            // becomes its width.
                            temp = temp + "\n";
                            x = x + pFont.getStringWidth(words[i]);
                        }
                    }
                    // A word already written character by character must not be appended a second
                    // time.
                    if (isSingle == false)
                        temp = temp + words[i];
                    // Every word gets a trailing space, including the last, so the result ends
                    // with a space.
                    temp = temp + " ";

                    x = x + pFont.getStringWidth(" ");
                }
            }

            tempString = temp;
        }

        return tempString;
    }

    /**
     * 处理图片的SCALE
     * 
     * @param pValue
     * @return
     */
    public static float getValue(float pValue) {
        return CommonConst.RALE_SAMALL_VALUE * pValue;
    }

    /**
     * The scale factors are read from CommonConst on every call, so later changes to them take
     * effect at once.
     */
    public static float getWidth(float pWidth) {
        return CommonConst.CAMERA_SCALE_WIDTH * pWidth;
    }

    public static float getHeight(float pHeight) {
        return CommonConst.CAMERA_SCALE_HEIGHT * pHeight;
    }

    /**
     * 获取手机sim卡的国别
     * 
     * @param pContext
     * @return
     */
    public static String getSimCountry(Context pContext) {
        // Uses the SIM's ISO country code. When that is empty, it falls back to the lower-cased
        // country of the default locale.
        String country = ((TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

        if (country.equals("")) {
            country = Locale.getDefault().getCountry().toLowerCase();
        }

        return country;
    }

    /**
     * 获取当前所在城市名称
     * 
     * @param mContext
     * @return
     */
    public static String getCity(Context mContext) {
        // Returns "" without touching location services when there is no network.
        String mcityName = "";

        if (!Utils.checkNetWork(mContext))
            return mcityName;

        String serviceName = Context.LOCATION_SERVICE;

        LocationManager locationManager = (LocationManager) mContext.getSystemService(serviceName);

        String provider = LocationManager.NETWORK_PROVIDER;

        // Uses only the last known fix from the network provider and makes no new location
        // request; reading it needs location permission.
        Location location = locationManager.getLastKnownLocation(provider);

        mcityName = "";
        double lat = 0;
        double lng = 0;
        List<Address> addList = null;
        Geocoder geocoder = new Geocoder(mContext);

        // When there is no fix, the error is logged and the lookup below still runs with the 0,0
        // defaults.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            Log.e("get location error!", "Can't get location, please check your netwrok.");
        }

        try {
            // Asks for at most one address. The geocoder call does network I/O and blocks the
            // calling thread; an IOException leaves addList null.
            addList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            Log.e("get details of area error!", e.toString());
        }

        if (addList != null && addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                Address add = addList.get(i);
                // Localities are joined with commas. A null locality appears as the text "null"
                // because of string concatenation.
                mcityName += add.getLocality() + ",";
            }
        }

        // Removes the trailing comma added by the loop.
        if (mcityName.length() != 0) {
            mcityName = mcityName.substring(0, mcityName.length() - 1);
        }

        if (mcityName == null) {
            mcityName = "";
        } else {
            Log.i("City", "Current city:" + mcityName);
        }

        return mcityName;
    }

    /**
     * 生成CUSTOMERID
     * 
     * @param pContext
     * @return
     */
    public static String getCustomerId(Context pContext) {
        // Current milliseconds followed by a random 0–998 padded to three digits. Example: time
        // 12345 and random 7 give "12345007".
        return String.valueOf(System.currentTimeMillis()) + Utils.getAppendNumber(new Random().nextInt(999), 3);
    }

    // 获取用户的uuid
    public static String getCustomerUUId(Context pContext) {

        // pContext must be an Activity because of the cast. Reading the device ID and SIM serial
        // needs phone-state permission.
        final TelephonyManager tm = (TelephonyManager) ((Activity) pContext).getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        // Prefixing with "" turns a null result into the text "null", so the hashCode calls below
        // never see null.
        final String tmDevice = "" + tm.getDeviceId();

        final String tmSerial = "" + tm.getSimSerialNumber();

        final String androidId = ""
                + android.provider.Settings.Secure.getString(pContext.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);

        // The ANDROID_ID hash becomes the high 64 bits. The low 64 bits take the device-ID hash
        // shifted into their upper half, ORed with the SIM serial hash. Each int hash is
        // sign-extended to long, so a negative SIM hash sets all upper 32 bits of the low word.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        // 返回uuid
        String uniqueId = deviceUuid.toString();

        Log.d("debug", "uuid=" + uniqueId);

        return uniqueId;
    }

    /**
     * 获取指定长度的字符
     * */
    public static String getAppendNumber(int nubmer, int length) {
        // Left-pads with zeros up to length, so (7, 3) gives "007"; numbers already that long are
        // unchanged.
        String str = String.valueOf(nubmer);

        for (int i = str.length(); i < length; i++)
            str = 0 + str;

        return str;
    }

    /**
     * 获取手机联系人
     * 
     * @param mActivity
     * @return
     */
    public static ArrayList<TContact> getContactInformation(Activity mActivity) {
        ArrayList<TContact> contacts = new ArrayList<TContact>();
        Cursor mCurosr = null;
        // Column order matters because values are read by position: index 0 is the ID, 1 the
        // display name and 7 HAS_PHONE_NUMBER.
        String[] CONTACTS_SUMMARY_PROJECTION = new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED,
                Contacts.TIMES_CONTACTED, Contacts.CONTACT_PRESENCE, Contacts.PHOTO_ID, Contacts.LOOKUP_KEY,
                Contacts.HAS_PHONE_NUMBER };
        try {
            Log.i("F2FSearchContact ", "----start----");

            // Rows are sorted by display name with localized collation. Without contacts
            // permission the query throws, and the outer catch logs it and returns what was
            // collected.
            mCurosr = mActivity.getContentResolver().query(Contacts.CONTENT_URI, CONTACTS_SUMMARY_PROJECTION, null,
                    null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            // startManagingCursor ties the cursor to the activity lifecycle; the finally block
            // closes it and stops managing it.
            mActivity.startManagingCursor(mCurosr);
            while (mCurosr.moveToNext()) {
                TContact contact = new TContact();
                String cid = mCurosr.getString(0);
                String displayName = mCurosr.getString(1);
                String hasPhone = mCurosr.getString(7);

                contact.setCid(cid);
                contact.setDisplayName(displayName);

                // Only contacts flagged with a phone number are queried for numbers; all others
                // are never added.
                if (hasPhone.equals("1")) {
                    Cursor phone = mActivity.getContentResolver().query(Phone.CONTENT_URI, null,
                            Phone.CONTACT_ID + " = " + cid, null, null);
                    if (phone != null) {
                        int count = 0;
                        try {
                            while (phone.moveToNext()) {
                                String phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));

                                String type = phone.getString(phone.getColumnIndex(Phone.TYPE));

                                // Numbers get 1-based sequence numbers within each contact.
                                TContactData commonData = new TContactData(++count, type, phoneNumber);

                                contact.getPhoneList().add(commonData);
                            }

                        } catch (Exception e) {
                            // 读取号码出错时跳过该联系人
                            continue;
                        } finally {
                            // The phone cursor is closed in finally, including when the catch
                            // skips to the next contact.
                            phone.close();
                        }

                        // A contact is kept only if at least one number was read.
                        if (count != 0) {
                            contacts.add(contact);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("get contact error!", e.toString());
        } finally {
            // Runs even after an error, so the main cursor is always released once it was created.
            if (mCurosr != null) {
                mCurosr.close();
                mActivity.stopManagingCursor(mCurosr);
            }
        }

        Log.i("F2FSearchContact ", "----end(count:" + String.valueOf(contacts.size()) + ")----");
        return contacts;
    }

    /**
     * 跳转到应用商店
     */
    public static void goAppStore(Context pContext, String pActionName, ArrayList<ExtraInfo> pExtraInfo) {
        // Nothing is launched for a null or empty list.
        if (pExtraInfo == null || pExtraInfo.size() <= 0)
            return;

        Intent it = new Intent(pActionName);

        // 如果下标为0的 Extraname为NULL,证明全部走DATA,否则走Extra
        if (pExtraInfo.get(0).mExtraName == null || pExtraInfo.get(0).mExtraName.equals("")) {
            // In this case only the first entry's value becomes the data URI, and any further
            // entries are ignored.
            Uri uri = Uri.parse(pExtraInfo.get(0).mExtraValue);
            it.setData(uri);

        } else {
            // Otherwise every entry becomes an extra, including any later entry whose name is
            // empty.
            for (int i = 0; i < pExtraInfo.size(); i++)
                it.putExtra(pExtraInfo.get(i).mExtraName, pExtraInfo.get(i).mExtraValue);
        }

        pContext.startActivity(it);
    }

    /**
     * 跳转到应用商店
     */
    public static void goAppStore(Context pContext, String pActionName, String pAppStoreClassName, String pExtraKey,
            String pExtraValue) {

        // An empty or null action defaults to ACTION_VIEW.
        if (pActionName == null || pActionName.equals(""))
            pActionName = Intent.ACTION_VIEW;

        boolean enableStartActivity = false;
        Intent it = new Intent(pActionName);
        // Without a key the value is used as the data URI; with a key it becomes an extra. An
        // empty value launches nothing in either case.
        if (pExtraKey == null || pExtraKey.equals("")) {

            if (pExtraValue != null && !pExtraValue.equals("")) {
                Uri uri = Uri.parse(pExtraValue);
                it.setData(uri);
                enableStartActivity = true;
            }
        } else {
            if (pExtraValue != null && !pExtraValue.equals("")) {
                it.putExtra(pExtraKey, pExtraValue);
                enableStartActivity = true;
            }
        }

        if (enableStartActivity)
            pContext.startActivity(it);
    }

    /**
     * 启动其它Activity,之前需要耦合为共有的Activity,pClassName,为SDK的书写规范
     * */
    public static boolean startNewActivity(Context pContext, String pKeyGame, String pClassName) {
        if (pKeyGame == null || pKeyGame.equals(""))
            return false;

        String pPackName = "";
        // Reads the installed list afresh instead of using Const.packsList.
        List<PackageInfo> packsList = pContext.getPackageManager().getInstalledPackages(0);

        if (packsList != null && packsList.size() > 0) {
            for (int i = 0; i < packsList.size(); i++) {
                // Takes the first package whose lower-cased name contains pKeyGame; false is
                // returned below when none matches.
                if (packsList.get(i).packageName.toLowerCase().contains(pKeyGame)) {
                    pPackName = packsList.get(i).packageName;
                    break;
                }
            }
        }

        if (pPackName == null || pPackName.equals(""))
            return false;

        // pClassName must be a fully qualified activity class name. The target activity must be
        // exported, or startActivity throws.
        ComponentName toAtName = new ComponentName(pPackName, pClassName);
        Intent it = new Intent();
        it.setComponent(toAtName);
        // NEW_TASK lets the activity be started from a context that is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(it);

        return true;
    }

    /**
     * 检测是否为PAD设备
     */
    public static boolean isPadDevices() {
        // True only for API levels 11 through 13.
        return (Const.ANDROID_VERSION_ID >= 11) && (Const.ANDROID_VERSION_ID < 14 ? true : false);
    }

    // 根据状态序号更新日志状态串
    public static String getLogStatus(String pStatuIndex, String pTagetStatus) {
        // Keeps a seven-character status string in which each status index sets one character to
        // "1".
        String retValue = pTagetStatus;
        // A seven-character input is updated in place: index 0 or -1 sets position 0, 2 sets 1, 6
        // sets 2, 4 sets 3, 12 sets 4, 10 sets 5 and 11 sets 6. Any other index leaves it
        // unchanged; for example "2" turns "0000000" into "0100000".
        if (pTagetStatus.length() == 7) {
            if (pStatuIndex.equals("0") || pStatuIndex.equals("-1")) {
                retValue = "1" + pTagetStatus.substring(1);

            } else if (pStatuIndex.equals("2")) {
                retValue = pTagetStatus.substring(0, 1) + "1" + pTagetStatus.substring(2);

            } else if (pStatuIndex.equals("6")) {
                retValue = pTagetStatus.substring(0, 2) + "1" + pTagetStatus.substring(3);

            } else if (pStatuIndex.equals("10")) {
                retValue = pTagetStatus.substring(0, 5) + "1" + pTagetStatus.substring(6);

            } else if (pStatuIndex.equals("11")) {
                retValue = pTagetStatus.substring(0, 6) + "1";

            } else if (pStatuIndex.equals("12")) {
                retValue = pTagetStatus.substring(0, 4) + "1" + pTagetStatus.substring(5);

            } else if (pStatuIndex.equals("4")) {
                retValue = pTagetStatus.substring(0, 3) + "1" + pTagetStatus.substring(4);
            }
        } else {
            // Input of any other length is replaced by a fixed pattern for the index, which can
            // set more than one position, e.g. "6" gives "0110000". Unmatched indexes return the
            // input unchanged.
            if (pStatuIndex.equals("0") || pStatuIndex.equals("-1")) {
                retValue = "1000000";
            } else if (pStatuIndex.equals("2")) {
                retValue = "0100000";

            } else if (pStatuIndex.equals("6")) {
                retValue = "0110000";

            } else if (pStatuIndex.equals("10")) {
                retValue = "0100010";

            } else if (pStatuIndex.equals("11")) {
                retValue = "1000001";

            } else if (pStatuIndex.equals("3")) {
                retValue = "0010100";

            } else if (pStatuIndex.equals("4")) {
                retValue = "0101000";
            }
        }

        return retValue;
    }

    /**
     * 判断手机是否有sim卡
     * 
     * @param mContext
     * @return true：有，false:无
     */
    public static boolean isCanUseSim(Context mContext) {
        boolean retValue = false;
        try {
            TelephonyManager mTM = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = mTM.getSimState();
            // Only SIM_STATE_READY counts. Absent, locked or unknown states, and any exception,
            // give false.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                retValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    public static void gotoSns(Context pContext, int pSnsType) {
        String snsUrl = null;

        // Types 0 to 3 pick one of four social-network URLs from Const; any other type opens
        // nothing.
        switch (pSnsType) {
            case 0:
                snsUrl = Const.JOINT_FACEBOOK_URL;
                break;

            case 1:
                snsUrl = Const.JOINT_TWITTER_URL;
                break;

            case 2:
                snsUrl = Const.JOINT_SINA_URL;
                break;

            case 3:
                snsUrl = Const.JOINT_RENREN_URL;
                break;

            default:
                break;
        }

        if (snsUrl != null) {
            Utils.link(pContext, snsUrl);
        }
    }

    public static String MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            // MD5 is always present in Java runtimes, but the checked exception still has to be
            // handled; in that case "" is returned.
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(inStr.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e("md5 error!", e.toString());
            return "";
        }

        // Each byte becomes two lowercase hex digits, zero-padded below 16, giving 32 characters;
        // 0x0A becomes "0a".
        byte[] md5Bytes = md5.digest();
        StringBuilder hexValue = new StringBuilder(md5Bytes.length * 2);
        for (byte md : md5Bytes) {
            int val = md & 0xFF;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }

    public static String toHexString(byte[] bytes) {
        // Uses the same two-digit lowercase encoding as MD5, so the bytes 0x01 and 0xFF give
        // "01ff".
        StringBuilder hexValue = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int val = b & 0xFF;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }

    public static String getAdsId(Context pContext) {
        // Returns CommonConst.ADVIEW_ID, or a fixed literal when it is empty, whatever the port
        // flag.
        if (PortConst.isSumsung) {
            return (CommonConst.ADVIEW_ID.equals("") ? "${02}" : CommonConst.ADVIEW_ID);
        }

        return (CommonConst.ADVIEW_ID.equals("") ? "${02}" : CommonConst.ADVIEW_ID);
    }

    public static void saveAdsId(Context pContext, String pAdsId) {
        // Stores only when the port flag is set and the ID is not blank.
        if (PortConst.isSumsung && chkAdsId(pAdsId)) {
            SharedPreferences gamePreferences = null;
            // The preference file name is the game name plus a fixed suffix, so each game keeps
            // its own entry.
            gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME + "PERFERANCE_ADS_ID",
                    Context.MODE_WORLD_READABLE);
            String adsId = gamePreferences.getString("PERFERANCE_ADS_ID", "");
            // Writes only when the value differs from the stored one, which avoids a needless
            // commit.
            if (!adsId.equals(pAdsId)) {
                SharedPreferences.Editor editor = gamePreferences.edit();
                editor.putString("PERFERANCE_ADS_ID", pAdsId);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        }
    }

    /**
     * 检查ADSID信息
     * */
    public static boolean chkAdsId(String pAdsId) {
        // Null, empty and whitespace-only IDs are rejected.
        return (pAdsId == null || pAdsId.trim().equals("")) ? false : true;
    }

    /**
     * 从包名中获取游戏名
     * */
    public static String getGameName(String pPageName) {
        // Dots are swapped for ";" before splitting because split takes a regular expression,
        // where "." would match every character. The fourth segment is returned, so "a.b.c.game.x"
        // gives "game"; fewer than four segments fall back to Const.F2F_GAME_NAME.
        String[] packInfoArray = pPageName.replace(".", ";").split(";");
        if (packInfoArray == null || packInfoArray.length < 4)
            return Const.F2F_GAME_NAME;

        return packInfoArray[3];
    }

    /**
     * 检查是否存在调试文件，存在则替换服务器地址
     * (the file lies in the app's own files folder, where no other app writes)
     * 
     * @return 始终返回false
     * */
    public static boolean setServersUrlPath(Context pContext) {
        ArrayList<String> serversUrl = null;
        try {
            // The debug file must hold exactly two lines; any other count leaves the server paths
            // untouched.
            serversUrl = readDebugFile(new File(pContext.getFilesDir(), TablePath.T_DEUBG_FILE).getPath());
            if (serversUrl == null || serversUrl.size() != 2)
                return false;

            // The first line replaces the promotion server path and the second the message-info
            // path, both at index 0.
            CommonConst.F2F_PROMOTION_PATH[0] = serversUrl.get(0);
            CommonConst.F2F_MSGIINFO_PATH[0] = serversUrl.get(1);
        } catch (Exception e) {
            Log.e("setServersUrlPath", e.toString());
        }

        return false;
    }

    /**
     * 读取DEBUG信息
     * */
    public static ArrayList<String> readDebugFile(String pFilePath) throws Exception {
        ArrayList<String> dataValue = null;
        File file = new File(pFilePath);
        // A missing file gives null, while an empty file gives an empty list.
        if (!file.exists())
            return null;

        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String str;
            dataValue = new ArrayList<String>();
            // Each line is added without its line terminator, in file order.
            while ((str = br.readLine()) != null) {
                dataValue.add(str);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (br != null) {
                    // Read errors are rethrown only after both readers are closed; closing the
                    // BufferedReader already closes the FileReader, and the second close has no
                    // further effect.
                    br.close();
                }

                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace(System.err);
            }
        }

        return dataValue;
    }

    /**
     * 得到渠道名称
     * 
     * @param pContext
     * @return
     */
    public static String getChanelId(Context pContext) {
        String retValue = "02";

        // "02" is kept when the CHANNEL meta-data entry is missing.
        String code = getMetaData(pContext, "CHANNEL");
        if (code != null) {
            retValue = code;
            try {
                // Numeric codes below 10 are zero-padded to two digits, so meta-data 5 gives "05".
                // Non-numeric values are returned as they are.
                int integerValue = Integer.parseInt(retValue);
                if (integerValue < 10) {
                    retValue = "0" + integerValue;
                }
            } catch (Exception ex) {
            }
        }
        return retValue;
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing package, a null metaData bundle or any other exception ends in null.
            Object value = ai.metaData.get(key);
            if (value != null) {
                // Values of any type are converted with toString, so an integer entry 5 comes back
                // as "5".
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static HashMap<String, String> invokeMethod(Context pContext, String pClassName, String pMethod,
            HashMap<String, String> pParameterMap) {
        // pContext must be an F2FGameActivity; the call goes to its doPlug with the same
        // arguments.
        return ((F2FGameActivity) pContext).doPlug(pClassName, pMethod, pParameterMap);
    }

    public static HashMap<String, String> invokeJavaMethod(Context pContext, String pClassName, String pMethod,
            HashMap<String, String> pParameterMap) {
        // pContext must be an F2FGameActivity; the ad and promotion helpers below all go through
        // this call to doJavaPlug.
        return ((F2FGameActivity) pContext).doJavaPlug(pClassName, pMethod, pParameterMap);
    }

    public static void writeQuitGameLog(Context pContext) {
        String reuqustUrl = null;
        // Values are placed with String.format as they are; only writePromtionLog encodes its link
        // with Uri.encode.
        reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=quitGame&entertype=01&packageName=%s&chanelId=%s&defautsLang=%s";
        reuqustUrl = String.format(reuqustUrl, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION, getLanguage());

        sendRequestServer(pContext, reuqustUrl);
    }

    public static void writeClickQuitPromtionLog(Context pContext, String pClickPackageName) {
        String reuqustUrl = null;
        // The clicked package, this game's package, its channel, CommonConst.CUSTOMER_UUID and the
        // language fill the five placeholders in order.
        reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=clickquitGame&entertype=01&packageName=%s&fromGame=%s&fromChanelId=%s&userId=%s&defautsLang=%s";
        reuqustUrl = String.format(reuqustUrl, pClickPackageName, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION,
                CommonConst.CUSTOMER_UUID, getLanguage());

        sendRequestServer(pContext, reuqustUrl);
    }

    public static void writeClickPromtionLog(Context pContext, String pClickPackageName) {
        String reuqustUrl = null;
        // Same fields as the quit-click report, but the type is clickShowPromtionGame.
        reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=clickShowPromtionGame&entertype=01&packageName=%s&fromGame=%s&fromChanelId=%s&userId=%s&defautsLang=%s";
        reuqustUrl = String.format(reuqustUrl, pClickPackageName, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION,
                CommonConst.CUSTOMER_UUID, getLanguage());

        sendRequestServer(pContext, reuqustUrl);
    }

    /**
     * 上报更新安装日志
     */
    public static void updatePromotionGameLog(Context pContext) {
        // Goes through sendRequestInstallServer, which checks connectivity on its worker thread
        // and consumes the response.
        String reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=updateInstall&packageName=%s&chanelId=%s&userId=%s";
        reuqustUrl = String.format(reuqustUrl, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION,
                CommonConst.CUSTOMER_UUID);

        sendRequestInstallServer(pContext, reuqustUrl);
    }

    /**
     * 在后台线程中向服务器发送安装相关请求
     */
    public static void sendRequestInstallServer(final Context pContext, final String pRequstUrl) {
        // The GET runs on a new thread so the caller is not blocked, and a missing network ends
        // that thread quietly. The User-Agent imitates a mobile browser, built from the OS
        // release, the locale's country and language, the device model and the build ID.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果网络不通过，就不进行操作
                    if (!Utils.checkNetWork(pContext)) {
                        return;
                    }

                    // 获得连接
                    HttpGet httpRequest = new HttpGet(pRequstUrl);
                    // 加上user-agent
                    httpRequest.setHeader(
                            "User-Agent",
                            String.format(
                                    "mozilla/%s (linux; u; android %s %s-%s; %s build/%s) applewebkit/533.1 (khtml, like gecko) version/4.0 mobile safari/533.1",
                                    "5.0", android.os.Build.VERSION.RELEASE, Locale.getDefault().getCountry()
                                            .toLowerCase(), Locale.getDefault().getLanguage().toLowerCase(),
                                    android.os.Build.MODEL, android.os.Build.ID));
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse = httpClient.execute(httpRequest);

                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    }
                    // The response body is consumed so the connection can be released before the
                    // client's connection manager is shut down.
                    EntityUtils.consume(httpResponse.getEntity());
                    httpClient.getConnectionManager().shutdown();
                } catch (ClientProtocolException e) {
                    // Only protocol and I/O errors are caught here, and both are logged with the
                    // URL.
                    Log.e("sendRequestInstallServer_URL_ClientProtocol", pRequstUrl + "Request Error");
                } catch (IOException e) {
                    Log.e("sendRequestInstallServer_URL_IOException", pRequstUrl + "Request Error");
                }
            }
        }).start();
    }

    /**
     * Connectivity is checked on the calling thread before the worker starts; the request itself
     * runs on the new thread.
     */
    public static void sendRequestServer(final Context pContext, final String pRequstUrl) {
        // 如果网络不通过，就不进行操作
        if (!Utils.checkNetWork(pContext)) {
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    // 获得连接
                    HttpGet httpRequest = new HttpGet(pRequstUrl);
                    // 加上user-agent
                    httpRequest.setHeader(
                            "User-Agent",
                            String.format(
                                    "mozilla/%s (linux; u; android %s %s-%s; %s build/%s) applewebkit/533.1 (khtml, like gecko) version/4.0 mobile safari/533.1",
                                    "5.0", android.os.Build.VERSION.RELEASE, Locale.getDefault().getCountry()
                                            .toLowerCase(), Locale.getDefault().getLanguage().toLowerCase(),
                                    android.os.Build.MODEL, android.os.Build.ID));

                    // A new client is created for every request, and the response body is read
                    // only when the status is 200.
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        Utils.eregi_replace("(/r/n|/r|/n|/n/r)", "", strResult);
                    }
                } catch (ClientProtocolException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getLanguage() {
        // Returns a country code, not a language. For country "cn" it gives "cn" when the language
        // is "zh" and "tw" otherwise; other countries come back unchanged, e.g. "us".
        String defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toLowerCase();
        if (country.equals("cn")) {
            if (defaultLanguage.equals("zh")) {
                country = "cn";
            } else {
                country = "tw";
            }
        }

        return country;
    }

    public static String getCountry() {
        String country = Locale.getDefault().getCountry().toLowerCase();

        return country;
    }

    /**
     * 字符串替换
     * 
     * @param strFrom
     *            查找第一个字符串
     * @param strTo
     *            替换的目标字符串
     * @param strTarget
     *            查找字符串
     * @return 返回处理后的字符串
     */
    public static String eregi_replace(String strFrom, String strTo, String strTarget) {
        // The (?i) prefix makes strFrom a case-insensitive regular expression, so its special
        // characters act as regex syntax. Example: ("A+", "x", "baaac") gives "bxc".
        String strPattern = "(?i)" + strFrom;
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strTarget);

        if (m.find()) {
            return m.replaceAll(strTo);
        } else {
            return strTarget;
        }
    }

    /**
     * 打开游戏推荐URL并写日志和线上统计
     * 
     * @param pContext
     *            句柄
     * @param pType
     *            类型
     *            01-message,02-gametip,03-linkitem,04-morebutton,05-exitlayer,06-shortcut
     *            ,07-gametip top button download
     * @param pLinkUrl
     *            下载的url
     */
    public static void openGameDetailInfo(Context pContext, String pType, String pLinkUrl) {
        // The click is logged first, then the link opens in the store app.
        writePromtionLog(pContext, pType, pLinkUrl);
        openGoogleMarket(pContext, pLinkUrl);
    }

    /**
     * 游戏推出提示信息点击量
     * 
     * @param pContext
     * @param pType
     *            01-message,02-gametip,03-linkitem,04-morebutton,05-exitlayer,06-shortcut
     *            ,07-gametip top button download
     * @param pMsgInfo
     *            返回的路径
     */
    public static void writePromtionLog(Context pContext, String pType, String pMsgInfo) {
        // Fills Const.GAME_PACKAGE_NAME from the context when it is unset, and later reports reuse
        // that shared value.
        if (Const.GAME_PACKAGE_NAME == null || Const.GAME_PACKAGE_NAME.equals("")) {
            Const.GAME_PACKAGE_NAME = pContext.getPackageName();
        }

        // 写入游戏日志
        Utils.writeCommonGoogleAnalytics(pContext, pType, "market url:" + pMsgInfo);

        // pType is sent both as the analytics event ID and as fromType. The link is URL-encoded
        // because it is itself a URL that would otherwise break the query string.
        String reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=insertPromotionLog&fromType=%s&fromGame=%s&chanelId=%s&userId=%s&linkUrl=%s";

        reuqustUrl = String.format(reuqustUrl, pType, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION,
                CommonConst.CUSTOMER_UUID, Uri.encode(pMsgInfo));

        sendRequestServer(pContext, reuqustUrl);
    }

    /**
     * 向服务器上报推广安装信息
     */
    public static void updateServerPromotionInfo(Context pContext) {
        String reuqustUrl = Const.PROMOTION_SERVER_PATH
                + "PromtionOptServlet?type=updatepromtionInstall&packageName=%s&chanelId=%s&userId=%s";
        reuqustUrl = String.format(reuqustUrl, Const.GAME_PACKAGE_NAME, Const.F2F_CHANNEL_VERSION,
                CommonConst.CUSTOMER_UUID);

        sendRequestInstallServer(pContext, reuqustUrl);
    }

    /**
     * 是否显示全屏广告
     */
    public static void showFullScreenAdView(Context pContext, boolean pIsShowAds) {
        // Forwards showAds or disShowAds to the full-screen ad plug class, with no parameter map.
        Utils.invokeJavaMethod(pContext, "AdmobFullScreenView", (pIsShowAds ? "showAds" : "disShowAds"), null);
    }

    /**
     * 是否显示矩形广告
     */
    public static void showRectAdView(Context pContext, boolean pIsShowAds, String pParameter) {
        // The scene name travels to the rectangle ad plug under the key FROM_SCENE.
        HashMap<String, String> hashParam = new HashMap<String, String>();
        hashParam.put("FROM_SCENE", pParameter);
        Utils.invokeJavaMethod(pContext, "AdmobRectView", (pIsShowAds ? "showAds" : "disShowAds"), hashParam);
    }

    /**
     * 是否启动矩形广告
     */
    public static boolean enableShowRectAdsView(Context pContext) {
        boolean retValue = false;

        // Only an ISHOW value of exactly "true" counts; a null map or a missing key means false.
        HashMap<String, String> hashParam = Utils.invokeJavaMethod(pContext, "AdmobRectView", "isShowAds", null);
        if (hashParam != null) {
            String showValue = hashParam.get("ISHOW");
            if (showValue != null && showValue.equals("true"))
                retValue = true;
        }

        return retValue;
    }

    /**
     * 是否显示更多版式
     */
    public static boolean enableShowMoreGame(Context pContext) {
        boolean retValue = false;

        // Only IS_SHOWMOREGAME equal to "1" enables it; anything else, or no answer, means false.
        HashMap<String, String> hashParam = Utils.invokeJavaMethod(pContext, "Promtion", "iShowMoreGame", null);
        if (hashParam != null) {
            String showValue = hashParam.get("IS_SHOWMOREGAME");
            if (showValue != null && showValue.equals("1"))
                retValue = true;
        }

        return retValue;
    }

    /**
     * 获取手机安装F2F的包短名
     * 
     * @param pContext
     * @return
     */
    public static String getF2FShortName(Context pContext) {
        String retValue = "";
        // Collects the fourth dot segment of each installed package accepted by chkIsF2FGame,
        // comma-separated in package-manager order; the result is "" when none match.
        List<PackageInfo> packsList = pContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packsList.size(); i++) {
            String packageName = packsList.get(i).packageName;
            if (chkIsF2FGame(packageName)) {
                String[] packInfoArray = packageName.replace(".", ";").split(";");
                if (packInfoArray != null && packInfoArray.length >= 4) {
                    String gameName = packInfoArray[3];

                    retValue += gameName + ",";
                }
            }
        }

        if (retValue != null && !retValue.equals("")) {
            // Removes the trailing comma left by the loop.
            retValue = retValue.substring(0, retValue.length() - 1);
        }

        return retValue;
    }

    /**
     * 启动活动
     */
    public static void openGoogleMarket(Context pContext, String pUrl) {
        String pActionName = "";
        if (pActionName == null || pActionName.equals("")) {
            pActionName = Intent.ACTION_VIEW;
        }

        Intent it = new Intent(pActionName);

        Uri uri = Uri.parse(pUrl);
        it.setData(uri);

        // If the store package has a launcher activity, the intent is pinned to it so the URL
        // opens in the store app; otherwise any app that handles ACTION_VIEW may open it.
        String startActivityName = Utils.getStartActivity(pContext, CommonConst.GOOGLE_PLAY_PACKAGE);
        if (!startActivityName.equals("")) {
            it.setClassName(CommonConst.GOOGLE_PLAY_PACKAGE, startActivityName);
        }

        // NEW_TASK allows the start from a context that is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        pContext.startActivity(it);
    }

    public static String getStartActivity(Context mContext, String pPackageName) {
        String startActivityName = "";
        // Queries the launcher activities of pPackageName and returns the first one's class name,
        // or "" when the package has none or is not installed.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pPackageName);
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (list != null && list.size() > 0) {
            startActivityName = list.get(0).activityInfo.name;
        }

        return startActivityName;
    }

}
