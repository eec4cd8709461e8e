/*
 * Holds the game's saved settings and counters as one twelve-field table row, in the order
 * toString writes them. Three constructors fill it: from explicit values, from a parsed row, or
 * from the CommonConst defaults when the row is null or has the wrong length. In each of these
 * three, an empty first-play day is replaced by today's date as yyyyMMdd, and that date is also
 * stored in CommonConst.GAME_LOAD_DAY. The no-argument constructor sets only the field
 * initialisers.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.CommonConst;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 游戏信息
 */
public class GameInformation 
{

	/**
	 * The music, help and invite flags are ints; when they are built from CommonConst booleans, 0
	 * stands for true and 1 for false.
	 */
	private int _gameMusicOn;
	private String _gameVersion = "";
	private int _gameGold;
	private int _gameExchangeRatio;
	private int _gameHelpShow;
	
	//游戏历史最大值
	private int _maxSore;
	
	//按天去广告的到期时间，初始值为-2
	private long _dialyClearAds = -2L;
	
	//游戏第一次使用时间
	private String _loadGameDay = "0";
	
	private long _foreverClearAds = -2L;
	
	//记录邀请好友数量
	private int _InviteFriendNum;
	
	//1-不再显示邀请好友对话框的标识
	private int _enableInviteDilaog;
	
	//1-不在显示邀请好友标识
	private int _enableInviteFriend;
	
	public GameInformation()
	{
		
	}
	
	public GameInformation(int gameMusicOn,String gameVersion,int gameGold,int gameExchangeRatio,int gameHelpShow,int pMaxSore
			,long pDialyClearAds,long pForeverClearAds,int pInviteFriendNum,String ploadGameDay,int pEnableInviteDilaog,int pEnableInviteFriend)
	{
		_gameMusicOn = gameMusicOn;
		_gameVersion = gameVersion;
		_gameGold = gameGold;
		_gameExchangeRatio = gameExchangeRatio;
		_gameHelpShow = gameHelpShow;
		_maxSore = pMaxSore;
		_dialyClearAds = pDialyClearAds;
		_foreverClearAds = pForeverClearAds;
		
		// A null or empty day is taken as a new install: today's date is used, the invite count is
		// forced to 0, and both invite flags stay at 0 whatever values were passed.
		if(ploadGameDay == null || ploadGameDay.equals("")){//新安装
			//首次登陆时的数据
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			_loadGameDay =  formatter.format(new Date(System.currentTimeMillis()));
			
			//邀请好友数清零
			_InviteFriendNum = 0;
			
			//记录
			CommonConst.GAME_LOAD_DAY = _loadGameDay ;
				
		}else{
			_loadGameDay = ploadGameDay;
			_InviteFriendNum = pInviteFriendNum;
			_enableInviteDilaog = pEnableInviteDilaog;
			_enableInviteFriend = pEnableInviteFriend;
		}
		
	}

	public GameInformation(final String[] data) 
	throws Exception{
		
		// A row is used only when it has exactly LIST_ITEM_COUNT fields; a null or wrong-length
		// row falls back to the CommonConst defaults instead of throwing, but a malformed number
		// still throws NumberFormatException from the parse calls.
		if(data != null&&data.length==LIST_ITEM_COUNT)
		{
			
			_gameMusicOn = Integer.parseInt(data[0]);
			_gameVersion = data[1];
			_gameGold = Integer.parseInt(data[2]);
			_gameExchangeRatio = Integer.parseInt(data[3]);
			_gameHelpShow = Integer.parseInt(data[4]);
			_maxSore = Integer.parseInt(data[5]);
			
			_dialyClearAds = Long.parseLong(data[6]);
			_foreverClearAds = Long.parseLong(data[7]);
			_InviteFriendNum = Integer.parseInt(data[8]);
			// An empty day read here gets today's date but, unlike in the explicit constructor,
			// the invite count parsed from field 8 is kept.
			_loadGameDay = data[9];
			
			if(_loadGameDay==null || _loadGameDay.equals("")){
				//首次登陆时的数据
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				_loadGameDay =  formatter.format(new Date(System.currentTimeMillis()));
				//记录
				CommonConst.GAME_LOAD_DAY = _loadGameDay ;
			}
			
			_enableInviteDilaog = Integer.parseInt(data[10]);
			_enableInviteFriend = Integer.parseInt(data[11]);
			
		}else{
			
			// Booleans are turned into the 0-for-true form that toString writes, so a row saved
			// from defaults parses back to the same ints.
			_gameMusicOn = CommonConst.GAME_MUSIC_ON ? 0:1;
			_gameVersion = CommonConst.GAME_VERSION;
			_gameGold = CommonConst.GAME_GOLD;
			_gameExchangeRatio = CommonConst.GAME_EXCHANGE;
			_gameHelpShow = CommonConst.GAME_HELP_SHOW?0:1;
			_maxSore = CommonConst.GAME_MAX_SCORE;
			// PurchaseActivity changes these two CommonConst values after an ad-removal purchase,
			// so a row built from defaults afterwards carries the new values.
			_dialyClearAds = CommonConst.DIALY_CLEAR_ADS_DEFAUT;
			_foreverClearAds = CommonConst.FOREVER_CLEAR_ADS_DEFAUT;
			
			_InviteFriendNum = CommonConst.INVITE_FRIEND_NUM;
			_loadGameDay = CommonConst.GAME_LOAD_DAY;
			
			
			if(_loadGameDay==null || _loadGameDay.equals("")){
				//首次登陆时的数据
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				_loadGameDay =  formatter.format(new Date(System.currentTimeMillis()));
				//记录
				CommonConst.GAME_LOAD_DAY = _loadGameDay ;
			}
			//邀请好友标识
			_enableInviteDilaog = CommonConst.ENBALE_SHOW_INVITE_DIALOG?0:1;
			_enableInviteFriend = CommonConst.ENABLE_INVITE_FRIEND?0:1;
		}
		
	}
	
	/**
	 * This needs to be updated when add / remove fields.
	 */
	public int getLIST_ITEM_COUNT(){
		return LIST_ITEM_COUNT;
	}
	
	/**
	 * Must equal both the number of fields toString writes and the array length the String[]
	 * constructor accepts: twelve values joined by eleven separators.
	 */
	public static final int LIST_ITEM_COUNT = 12;
	
	public String get_gameVersion()
	{
		return _gameVersion;
	}

	public void set_gameVersion(String version)
	{
		_gameVersion = version;
	}

	public int get_gameGold()
	{
		return _gameGold;
	}

	public void set_gameGold(int gold)
	{
		_gameGold = gold;
	}

	public int get_gameExchangeRatio()
	{
		return _gameExchangeRatio;
	}

	public void set_gameExchangeRatio(int exchangeRatio)
	{
		_gameExchangeRatio = exchangeRatio;
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
        // The field order must match the indexes the String[] constructor reads, from music at 0
        // to the invite-friend flag at 11; only the last field has no separator after it.
        sb.append(_gameMusicOn).append(TablePath.SEPARATOR_ITEM);
        sb.append(_gameVersion).append(TablePath.SEPARATOR_ITEM);
        sb.append(_gameGold).append(TablePath.SEPARATOR_ITEM);
        sb.append(_gameExchangeRatio).append(TablePath.SEPARATOR_ITEM);
        sb.append(_gameHelpShow).append(TablePath.SEPARATOR_ITEM);
        sb.append(_maxSore).append(TablePath.SEPARATOR_ITEM);
        sb.append(_dialyClearAds).append(TablePath.SEPARATOR_ITEM);
        sb.append(_foreverClearAds).append(TablePath.SEPARATOR_ITEM);

        sb.append(_InviteFriendNum).append(TablePath.SEPARATOR_ITEM);
        sb.append(_loadGameDay).append(TablePath.SEPARATOR_ITEM);
        
        sb.append(_enableInviteDilaog).append(TablePath.SEPARATOR_ITEM);
        sb.append(_enableInviteFriend);
        
		return sb.toString();
	}

	public int get_gameMusicOn() {
		return _gameMusicOn;
	}

	public void set_gameMusicOn(int musicOn) {
		this._gameMusicOn = musicOn;
	}

	public int get_gameHelpShow() {
		return _gameHelpShow;
	}

	public void set_gameHelpShow(int helpShow) {
		this._gameHelpShow = helpShow;
	}

	public int get_maxSore() {
		return _maxSore;
	}

	public void set_maxSore(int sore) {
		this._maxSore = sore;
	}

	public long get_dialyClearAds() {
		return _dialyClearAds;
	}

	public long get_foreverClearAds() {
		return _foreverClearAds;
	}

	public void set_dialyClearAds(long dialyClearAds) {
		this._dialyClearAds = dialyClearAds;
	}

	public void set_foreverClearAds(long foreverClearAds) {
		this._foreverClearAds = foreverClearAds;
	}

	public int get_InviteFriendNum() {
		return _InviteFriendNum;
	}

	public void set_InviteFriendNum(int inviteFriendNum) {
		this._InviteFriendNum = inviteFriendNum;
	}
	public String get_loadGameDay() {
		return _loadGameDay;
	}

	public void set_loadGameDay(String loadGameDay) {
		this._loadGameDay = loadGameDay;
	}

	public int get_enableInviteDilaog() {
		return _enableInviteDilaog;
	}

	public void set_enableInviteDilaog(int enableInviteDilaog) {
		this._enableInviteDilaog = enableInviteDilaog;
	}

	public int get_enableInviteFriend() {
		return _enableInviteFriend;
	}

	public void set_enableInviteFriend(int enableInviteFriend) {
		this._enableInviteFriend = enableInviteFriend;
	}
}
