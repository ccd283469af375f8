/*
 * Static state the screens share: fixed settings and request ids, the column indexes of the String
 * rows for lists and songs, and changing state such as the loaded lists, the player queue, the
 * current song and screen flags. Only the two update flags are volatile; the rest carry no
 * cross-thread visibility guarantee.
 */
package com.cyrenia.masterpiece_songs;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * The app's shared state and settings, read and set by its screens.
 */
public class Constants {
	public static final String MyPREFERENCES 		= 	"MyPrefs";
	/**
	 * Sent as m::p3 in the wallpaper and update requests of ReemConstants.
	 */
	public static final String appid 				= 	"57";
	public static final String YT_KEY 				= 	"YOUR_YOUTUBE_API_KEY";
	public static final String AdSense_Id_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * When false, CommonMethods.loadAd still finds the ad view but requests no ad.
	 */
	public static boolean bisAdEnabled 				= 	true;
	public static AdRequest adRequestInterstitial;

	/** List kinds; the values are the list_type column of ProgrammedListTable */
	public static final String PROGRAM_LIST 		= 	"program_list";
	/**
	 * Compared exactly with the list_type column, so a banner row must carry this text.
	 */
	public static final String BANNER_LIST 			= 	"banner_list";

	/**
	 * The only code for which BroadCastErrorAlert shows a message.
	 */
	public static final int ERR_SERVER 				= 	1;

	/** Columns of a list-title row */
	public static final int LIST_ID 				= 	0;
	/**
	 * In banner rows this column holds the image, and the title is in column 2.
	 */
	public static final int LIST_TITLE 				= 	1;
	public static final int LIST_ITEM_TYPE 			= 	2;

	/** Columns of a song row; a 7-column row ends with the YouTube column */
	public static final int SONG_TITILE 			= 	0;
	/**
	 * Also the key of a song's download file and the test for duplicates in the player queue.
	 */
	public static final int SONG_URI 				= 	1;
	public static final int IMAGE_URI 				= 	2;
	public static final int IMAGE_URI2 				= 	3;
	public static final int ARTIST_NAME 			= 	4;
	public static final int SONG_DURATION 			= 	5;
	public static final int YOUTTUBE_URI 			= 	6;
	/**
	 * SongTable.toRow always fills this column, with null when the stored row had only seven
	 * columns.
	 */
	public static final int TRACK_ID 				= 	7;
	/** Column of the artist's name in an artist's details */
	public static final int ARTIST_TITLE 			= 	0;

	/** List item types */
	public static final int iSongList 				= 	1;
	public static final int iAlbumList 				= 	2;
	public static final int iArtistsList 			= 	3;
	public static final int iVideoSongList 			= 	4;

	/** Screen states of iAlbumState and iArtistState */
	public static final int ON_MAIN_SCREEEN 				= 	1;
	public static final int ON_ALBUM_SONG_SCREEEN 			= 	2;
	public static final int ON_ARTIST_MAIN_SCREEEN 			= 	3;
	public static final int ON_ARTIST_ALBUM_SCREEEN 		= 	4;
	public static final int ON_ARTIST_ALBUM_SONG_SCREEEN 	= 	5;

	/**
	 * cachedFile builds every download and thumbnail path under this folder, so it must be set
	 * before either is used.
	 */
	public static String ApplicationCachePath;
	/**
	 * Must be opened before LoadSharedPreferences or the stream counter is used, since those calls
	 * don't check for null.
	 */
	public static SharedPreferences sharedPreferences;
	public static int iNumberOfAttempts;
	public static boolean bisFirstTime;
	public static boolean bOffline;
	public static boolean bIsFirstTimeToLoadData;
	public static String strOperatorName;
	/**
	 * volatile because these two flags may be written and read on different threads.
	 */
	public static volatile boolean forceUpradeChecking 	= 	false;
	public static volatile boolean isForceAppUpdateAvailble = false;
	public static boolean bisSignedIn;
	public static String strStreamQuality;
	public static String strDownloadQuality;

	/**
	 * null until getProgramAndBannerListFromDb has run; row i here belongs to entry i of
	 * astrProgramListSong.
	 */
	public static String[][] astrListTitle;
	public static ArrayList<String[][]> astrProgramListSong = new ArrayList<String[][]>();
	public static String[][] banner_Data;
	/**
	 * Entries are compared by their SONG_URI column in CheckSongExistsinPlayerQueue.
	 */
	public static ArrayList<String[]> player_queue 	= 	new ArrayList<String[]>();
	public static TextView displayTitle;

	/**
	 * After a songs or videos click exactly one of these two is true; songs are the starting
	 * choice.
	 */
	public static boolean bSongButton 				= 	true;
	public static boolean bVideoButton 				= 	false;
	public static boolean bSearchViewItemClick;
	public static boolean bInsearchFragment;
	public static boolean bSongs_Loaded;
	public static boolean bAppPause;
	public static boolean bGetSongRefreshSuc;
	public static int iList_Download;
	public static int iArtistState;
	public static int iAlbumState;
	public static int iCurrentList;
	public static int REQ_CODE;

	public static String strCurrentSong_Name;
	/**
	 * Starts as an empty string rather than null.
	 */
	public static String strCurrentSong_URL 		= 	"";
	public static String strCurrentSong_Thumbnail_URL;
	public static String strCurrentSong_Panel_URL;
	public static String strCurrentSong_Artist_Name;
	public static String strCurrentSong_Duration;
	public static String strCurrentSong_TrackId;
	public static String strCurrentSongYoutube_URL;
}
