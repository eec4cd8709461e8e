/*
 * Holds the game's global constants and shared settings: XML tag and attribute names read by the
 * resource loaders, tile-map layer indices and property keys, body-type codes, colors, and tuning
 * values such as speeds and step rate. Small helpers map tile property strings to enum values,
 * build level file names from a format, decode a float from bytes and load a background texture
 * region for a game mode. The public static fields that are not final form process-wide state that
 * other code can reassign at runtime, so the values written here are only their starting values.
 */
package com.nordelio.games.res;

import android.content.Context;

import com.nordelio.games.common.CommonConst;
import com.kidsgamestudio.games.motobike.lite.R;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class Const extends CommonConst {
	
	public static final String CHANNEL_VERSION = "02";
	
	public static final boolean DEBUG_MODE = false;
	public static final boolean FPSLOGGER_DEBUG_MODE = false;
	public static final boolean SCREEN_LANDSCAPE = true;
	
	public static boolean isGoogleAnalStartGame = false;
	public static boolean ONCE_LOAD_ALL_RESOURES = false;
	public static int REMAIN_TIME = 0;
	public static int STAR_NUM = 0;
	public static boolean ENABLE_HUD = true;
	//********************Game Mode*********************
	public static int GAME_MODEID = 0;
	public static String GAME_NAME = "kungfumonk";

	public static float SPEED_X = 65f;
	public static float SPEED_Y = 65f;
	
	/**
	 * Each row pairs a dialog id with its string resource id, and getTextId turns the rows into a
	 * lookup map.
	 */
	public static final int[][] DynamicDialogTextId = {{1011, R.string.str_dynamic_dialog_1011},{1012, R.string.str_dynamic_dialog_1012},{1013, R.string.str_dynamic_dialog_1013}};
	public static Map<Integer, Integer> DynamicDialogTextIdMap = new HashMap<Integer, Integer>();
	/**
	 * Fills the map from the pair table on the first call, while the map is still empty, then
	 * looks the id up. getTextId(1012) gives the resource of the second row, and an unknown id
	 * such as 5 gives -1.
	 */
	public static int getTextId(int id) {
		if (DynamicDialogTextIdMap.size() == 0) {
			for (int i=0; i<DynamicDialogTextId.length;i++) {
				DynamicDialogTextIdMap.put(DynamicDialogTextId[i][0], DynamicDialogTextId[i][1]);
			}
		}
		// The null check comes first because unboxing a missing entry into int would throw
		// NullPointerException.
		return DynamicDialogTextIdMap.get(id) == null ? -1: DynamicDialogTextIdMap.get(id);
	}
	
	public static long SCORE_X_DURATION = 3000;
	
	public static float HORIZON_POSITION_X = 0;
	public static float HORIZON_POSITION_Y = 0;
	public static float HORIZON_POSITION_Z = 0;
	
	public static float ANGEL_RALE_SPEED = 3;
	public static int SCORE_VALUE = 1;
	
	//rateting
	public static int RatetionValue = 180;
	public static boolean enableDynamicPic = true;
	public static boolean IS_ZOOM = true;
	public static float Relatively_Camera_PX = 220;
	
	public static int StepsPerSecond = 65;
	
	public static boolean ENABLE_LEVEL_REM = true;
	
	/****************************************************************************
	 * friction 
	 ***************************************************************************/
	public static final float FRICTION_TATE = 1.0f;
	
	/****************************************************************************
	 * levelmode
	 ***************************************************************************/
	public static class GAME_MODE {
		public static final int GAME_MODE0 = 0;
		public static final int GAME_MODE_SHOP = 1;
		public static final int GAME_MODE_STORE = 2;
	}
	
	public static class SNS{
		public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
		public static final String FACEBOOK_FIELD = "uid,name,sex,pic_square";
	}
	
	/****************************************************************************
	 * generic game definition
	 * max_score
	 ***************************************************************************/
	public static final int MAX_SCORE = 1000;
	public static final int MIN_SCORE = 100;
	
	public static final float DIALOG_BIG_VALUE = 1.15f;
	
	public static final String LEVEL_DATA_PATH = "level/";
	
	public static final String DATA_FILE_NAME = "config/data/d%d_%d.data";
	
	public static final String TEXTURES_PATH = "textures/";
	
	public static final int WORD_LESS_WIDTH = 108;
	
	public static final String VERSION_PREFERENCES = "Version";
	
	public static final String GAMEINFO_PREFERENCES = "GameInfo";
	
	/**
	 * Tag and attribute names that GameResourceFactory.loadGameSettings reads from the settings
	 * XML, and FILE_NAME is the asset it parses.
	 */
	public class GameSettings{
		public static final String DIR = "/";
		public static final String FILE_NAME = "GameSettings.xml";
		public static final String TAG_ENTITY_NAME = "GameSettings";
		
		public class ScreenEntity {
			public static final String TAG_ENTITY_NAME = "Screen";
			public static final String TAG_ATTRIBUTE_WIDTH = "width";
			public static final String TAG_ATTRIBUTE_HEIGHT = "height";
			public static final String TAG_ATTRIBUTE_ORIENTATION = "orientation";
		}
		public class LevelEntity {
			public static final String TAG_ENTITY_NAME = "Level";
			public static final String TAG_ATTRIBUTE_COUNT = "count";
			public static final String TAG_ATTRIBUTE_FORMAT = "format";
			public static final String TAG_ATTRIBUTE_PATH = "path";
			public static final String TAG_ATTRIBUTE_IMAGES = "images";
		}
	}
	
	/**
	 * Names used in the per-level XML files. TAG_ENTITY_LEVEL shares the string "Level" with the
	 * settings LevelEntity tag, which causes no clash because each file is parsed by its own
	 * loader.
	 */
	public class Level {
		public static final String TAG_ENTITY_LEVEL = "Level";
		public static final String TAG_ENTITY_MAPS = "Maps";
		public static final String TAG_ENTITY_MAP = "Map";
		public static final String TAG_ENTITY_GROUND = "Ground";
		public static final String TAG_ENTITY_ATTRIBUTE_WIDTH = "width";
		public static final String TAG_ENTITY_ATTRIBUTE_HEIGHT = "height";
		public static final String TAG_ENTITY_ATTRIBUTE_SRC = "src";
	}
	/****************************************************************************
	 * unique definition
	 ***************************************************************************/
	public class GameBodyType {
		public static final String GAME_ROLE = "0";
		public static final String MOTOR_AXLE = "1";
		public static final String MOTOR_FRONT_WHEEL = "2";
		public static final String MOTOR_BEHIND_WHEEL = "3";
		public static final String OBSTACLE = "4";
		public static final String SURFACE = "5";
		public static final String SURFACE_C = "6";
	}
	
	public static class RectBlankColor {
		public static float alpha = 1f;
		public static float red = 1f;
		public static float green = 1f;
		public static float blue = 1f;
	}
	/**
	 * Color components are in the 0 to 1 range, so byte values are divided by 255, e.g. 27/255 is
	 * about 0.106. RectBlankColor above, with every component 1, is opaque white.
	 */
	public static class RectDarkColor {
		public static float alpha = 1f;
		public static float red = 27f/255f;
		public static float green = 42f/255f;
		public static float blue = 67f/255f;
	}
	/****************************************************************************
	 * 1. define the map object property 
	 * 2. some default define, enumerate type for checking
	 ***************************************************************************/
	public static enum STOP_TYPE {
		BLOCKED,
		SLIP,
		FALL,
		DIE,
		CATCHED;
	}
	
	public static class TileMap {
		public static final int LAYER_BACKGROUND = 0;
		public static final int LAYER_BACKGROUND2 = 1;
		//for saving the role and obstacle info, please code as the map layer
		public static final int LAYER_MAP = 2;
		public static final int LAYER_FOREGROUND = 3;
	}
	/**
	 * Tile property keys and values. The TRIANGLE, SQUARE and CIRCLE values are translated by
	 * getObstacleTypeByName.
	 */
	public static class TileProperty {
		public static String TYPE = "TYPE";
		
		public static String TRIANGLE = "TRIANGLE";
		public static String TRIANGLE1 = "TRIANGLE1";
		public static String SQUARE = "SQUARE";
		public static String CIRCLE = "CIRCLE";
		
		public static String NAME = "NAME";
		public static String OBSTACLE = "OBSTACLE";
		public static String ENABLEMOVE = "ENABLEMOVE";
		public static String PASSLEVEL = "PASSLEVEL";
		public static String GOLD = "GOLD";
		public static String SCORE = "SCORE";
		
		public static String SNOWMAN = "SNOWMAN";
	}
	
	public static enum OBSTACLE_TYPE {
		UNDEFINE,
		TRIANGLE,
		SQUARE,
		CIRCLE;
	}
	
	public static enum SURFACE_TYPE {
		UNDEFINE,
		SURFACE,
		LEFT_ANGLE,
		RIGHT_ANGLE;
	}
	
	public static enum HELP_TYPE{
		HELP_SPEED,
		HELP_SLOWDOWN,
		HELP_CONROL,
		HELP_NULL
	}
	
	/**
	 * Compares case-sensitively against the tile shape strings, and anything else, including
	 * TRIANGLE1, yields UNDEFINE. pType must not be null, since equals is called on it.
	 */
	public static OBSTACLE_TYPE getObstacleTypeByName(String pType) {
		OBSTACLE_TYPE obstacleType = OBSTACLE_TYPE.UNDEFINE;
		if(pType.equals(TileProperty.TRIANGLE) ){
			obstacleType = OBSTACLE_TYPE.TRIANGLE;
		}else if(pType.equals(TileProperty.SQUARE) ){
			obstacleType = OBSTACLE_TYPE.SQUARE;
		}else if(pType.equals(TileProperty.CIRCLE) ){
			obstacleType = OBSTACLE_TYPE.CIRCLE;
		}
		return obstacleType;
	}
	
	/**
	 * Surface codes are two-letter strings: "SU" gives SURFACE, "LA" gives LEFT_ANGLE, "RA" gives
	 * RIGHT_ANGLE and anything else gives UNDEFINE. A null input throws NullPointerException.
	 */
	public static SURFACE_TYPE getSurfaceTypeByName(String pType) {
		SURFACE_TYPE type = SURFACE_TYPE.UNDEFINE;
		if(pType.equals("SU") ){
			type = SURFACE_TYPE.SURFACE;
		}else if(pType.equals("LA") ){
			type = SURFACE_TYPE.LEFT_ANGLE;
		}else if(pType.equals("RA") ){
			type = SURFACE_TYPE.RIGHT_ANGLE;
		}
		return type;
	}
	
	//for level data
	public static String getLevelFilePath(String format, int level){
		// The format must hold one integer conversion, e.g. "map%02d.xml" with level 7 gives
		// "map07.xml".
		return String.format(format, level);
	}
	
	/**
	 * Reads one big-endian float from the four bytes at startPosition, because a wrapped
	 * ByteBuffer starts in big-endian order, and any further bytes are ignored. The length check
	 * applies to the whole array rather than to the window, and a window shorter than four bytes
	 * throws BufferUnderflowException.
	 */
	public static float convertBytes2Float(byte[] b, int startPosition, int length) {
		if (b.length % 4 != 0) {
			throw new IllegalArgumentException("convert byte array to float must need 4 byte!");
		}
		ByteBuffer buf = ByteBuffer.wrap(b, startPosition, length);
		return buf.getFloat();
	}
	
	/**
	 * Decodes only the first four bytes, so an 8-byte array yields the float held in bytes 0 to 3.
	 * An empty array passes the check but then underflows in the read.
	 */
	public static float convertBytes2Float(byte[] b) {
		if (b.length % 4 != 0) {
			throw new IllegalArgumentException("convert byte array to float must need 4 byte!");
		}
		return convertBytes2Float(b, 0, b.length);
	}
	
	/**
	 * Loads the background image for a game mode into pTexture at its top-left corner. The asset
	 * name is the GAME_BACKGROUND pattern filled with the mode id and 1.
	 */
	public static TextureRegion setLevelModeRegion(Context pContext, final Texture pTexture, int pModeID){
		TextureRegion levelModeRegion = TextureRegionFactory.createFromAsset(pTexture, pContext, 
				String.format(Resource.TEXTURE.GAME_BACKGROUND.mValue, pModeID, 1), 
				0, 0);
		return levelModeRegion;
	}
	
	//game parameter
	public static class NAME {
		public static String ROLE = "ROlE";
		public static String GAMEINFO = "GAMEINFO";
		public static String PROPERTY_STAR_LEVEL = "PROPERTY_STAR_LEVEL";
		
		public static String ACCELERATION = "ACCELERATION";
		public static String MAXSPEED = "MAXSPEED";
		public static String FORCE = "FORCE";
		
		public static String SURFACE = "SURFACE";
		public static String DENSITY = "DENSITY";
		public static String ELASTICITY = "ELASTICITY";
		public static String FRICTION = "FRICTION";
		public static String DYNAMIC_DIALOG = "DYNAMIC_DIALOG";		
		
		
		public static String ISLEFTANGLE = "ISLEFTANGLE";
		public static String ENABLEMOVE = "ENABLEMOVE";
		public static String PASS = "PASS";
		
		//share point info
		public static String SHAREPOINT = "SHAREPOINT";
	}
}
