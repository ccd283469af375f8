/*
 * Runs the app's home screen: a banner cover flow that advances every five seconds, a program list
 * of songs or videos with an album or banner header, and playback through either the audio player
 * or an embedded YouTube player. Nearly all state is shared through static fields on Constants,
 * MainActivity and this class, so values survive between fragment instances. onCreateView binds
 * views and listeners. onStart picks song or video mode, fills the list through SetListViewAdapter
 * (which calls refreshList on the very first load), then starts the slideshow. List clicks either
 * load a YouTube video or queue and play a song, depending on Constants.bSongButton.
 */
package com.cyrenia.masterpiece_songs;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.j256.ormlite.dao.Dao;
import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;
import com.cyrenia.masterpiece_songs.reemparser.ReemConstants;
import com.cyrenia.masterpiece_songs.reemparser.ReemParser;
import com.cyrenia.masterpiece_songs.util.CoverFlow;
import com.cyrenia.masterpiece_songs.util.SongListAdapter;
import com.cyrenia.masterpiece_songs.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class HomeFragment extends Fragment implements
		OnItemClickListener, OnClickListener, OnTouchListener {

	/**
	 * Built on the thread that creates the fragment; it drives the slideshow runnable, and
	 * removeCallbacks(runnable) only clears posts made through this same handler.
	 */
	private Handler handler 					= 	new Handler();

	Context cContext;

	/**
	 * YouTube video id last loaded, set by list clicks in video mode and by SetFirstVideo.
	 */
	public static String 	strVideoId;
	private int 			PicPosition;

	/**
	 * Static so the static SetFirstVideo can change its visibility without an instance.
	 */
	public static CoverFlow 				coverFlow;
	public static SongListAdapter 			listAdapter;
	public static boolean 					bFirstTimeLoad 			= 	true;
	/**
	 * Rows that downloadSong uses instead of data when Constants.iList_Download is 2 or 3.
	 */
	public static String[][] 				download_data 			= 	null;
	/**
	 * Read from the fragment arguments in onCreateView; getInt yields 0 when the key is absent,
	 * and a nonzero value makes onStart open the album with id noti_item_id once.
	 */
	public static int 						select_list;
	public static int 						noti_item_id;
	public static YTOnInitializedListener 	yt;
	public static JiveSlidingDrawer 		mainPlayerDrawer 		= 	null;

	private TextView tv_listTitle;
	/**
	 * Index into Constants.astrListTitle of the list being shown; the arrow handling in onClick
	 * moves it and wraps at both ends.
	 */
	public static int iPosition 				= 	0;
	/**
	 * Static, so it keeps the type from an earlier instance; onItemClick only plays rows while it
	 * equals Constants.iSongList or an album/artist song screen is active.
	 */
	public static int iListItemType 			= 	0;
	public static ListView lv_SongList;

	public static String strArtistBitMapPath 	= null;
	public static String strArtistImagePath 	= 	null;
	/**
	 * Slideshow gate: 1 stops the runnable from rescheduling itself, 0 lets it run. onPause and a
	 * banner click set 1; onStart and onResume set 0.
	 */
	public static int handlerWait 				= 	0;

	/**
	 * Monitor held while the runnable reads handlerWait and reposts itself, and notified at the
	 * end of onStart.
	 */
	public static Object slideShow 				= 	new Object();
	public static Object albumToken 			= 	new Object();
	public static Object artistAlbumToken 		= 	new Object();
	ReemParser 			parser;
	/**
	 * Records whether Constants.banner_Data was null at the adapter's most recent getCount call.
	 */
	public static boolean isBannerdataNull 		= 	true;
	RelativeLayout 	album_details_layout;
	ImageView 		albumImage;
	TextView 		album_primary_bold_text;
	TextView 		album_secondary_lite_text;
	String[] 		list_title_data;
	
	LinearLayout 	ll_main_holder_Coverflow;
	LinearLayout 	ll_homeCoverflowWrapper;
	
	public ImageButton album_btnPlayAll;

	ImageButton btnLeft;
	ImageButton btnRight;

	LinearLayout 	ll_btn_right;

	View 	album_details_adView;
	public String[] albumDetails1;
	Animation 		animation;
	/**
	 * Last selected cover flow position, written by the selection listener and used by the banner
	 * click to pick the banner image path.
	 */
	public static int cover_position 		= 	0;
	ArrayList<String[][]> arrBannerSongs;
	String strBanner_id;
	String strBanner_title;
	ArrayList<String[][]> arrAlbumSongs;
	ArrayList<String[][]> arrArtistAlbum;

	ProgressDialog progressDialog;
	ProgressDialog progressDialog1;

	ProgressBar progressBar;
	View layoutSeperator;
	
	/**
	 * Title passed to every SongListAdapter built here; the refreshList handler replaces it with
	 * the title of row iStartIndex.
	 */
	String strListTitle 					= 	"Top Videos";
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//------------------------- Setting xml values  -------------------------//
		
		view = inflater.inflate(R.layout.main, container, false);
		
		// The application context is stored first, but ImageAdapter's constructor overwrites
		// cContext with whatever context it receives, so later uses get the most recent adapter's
		// context.
		cContext = getActivity().getApplicationContext();
		
		// getArguments() must be non-null here; the fragment is always expected to be created with
		// an arguments bundle.
		select_list 	= 	getArguments().getInt("from_noti");
		noti_item_id 	= 	getArguments().getInt("noti_item_id");
		
		Log.e("sonyjivetest", "select list is" + HomeFragment.select_list);
		Log.e("sonyjivetest", "Noti item id is" + HomeFragment.noti_item_id);

		album_details_adView 		= 	view.findViewById(R.id.album_details_adView);
		progressBar 				= 	view.findViewById(R.id.progressBar);
		coverFlow 					= 	view.findViewById(R.id.coverflow);
		lv_SongList 				= 	view.findViewById(R.id.pulltorefreshlistview1);
		btnLeft 					= 	view.findViewById(R.id.btnLeft);
		btnRight 					= 	view.findViewById(R.id.btnRight);
		ll_main_holder_Coverflow 	= 	view.findViewById(R.id.main_holder_Coverflow);
		ll_homeCoverflowWrapper 	= 	view.findViewById(R.id.homeCoverflowWrapper);
		ll_btn_right 				= 	view.findViewById(R.id.ll_btn_right);
		album_details_layout 		= 	view.findViewById(R.id.album_details_layout);
		albumImage 					= 	view.findViewById(R.id.albumImage);
		album_primary_bold_text 	= 	view.findViewById(R.id.primary_bold_text);
		album_secondary_lite_text 	= 	view.findViewById(R.id.secondary_lite_text);
		album_btnPlayAll 			= 	view.findViewById(R.id.btnPlayAll);
		tv_listTitle 				= 	view.findViewById(R.id.tv_listTitle);
		layoutSeperator 			= 	view.findViewById(R.id.layoutseperatorview);

		// GetAlbumSongs and GetArtistAlbums hide this separator again when a detail header is
		// shown.
		layoutSeperator.setVisibility(View.VISIBLE);
		
		if (iListItemType == Constants.iSongList) {
			lv_SongList.setScrollingCacheEnabled(false);
		}

		lv_SongList.setOnItemClickListener(this);
		// Touch listeners stand in for click listeners: onTouch forwards ACTION_DOWN on the two
		// arrow buttons to onClick, so the list switches as soon as the finger goes down.
		btnLeft.setOnTouchListener(this);
		btnRight.setOnTouchListener(this);
		ll_btn_right.setOnTouchListener(this);
		album_btnPlayAll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlayAll(v);
			}
		});
		coverFlow.setAnimationCacheEnabled(false);

		// Copies the app's database file into the application cache directory under a fixed name.
		CommonMethods.copyFile(getActivity().getDatabasePath(
				"sonywhite_sonyjive.db").getAbsolutePath(),
				Constants.ApplicationCachePath + "/HomeFragment.db");

		// Clears search and download flags so that a state left by another screen does not affect
		// this one.
		Constants.bSearchViewItemClick = false;
		Constants.bInsearchFragment = false;
		Constants.iList_Download = 0;
		
		// Published on MainActivity so onStart, SetListViewAdapter and the static SetFirstVideo
		// all reach the same player view.
		MainActivity.youTubeView = view.findViewById(R.id.youtube_view_main);

		// The sliding player is shown whenever the queue already holds songs, even before anything
		// plays here.
		if (Constants.player_queue.size() > 0)
			getActivity().findViewById(R.id.slidingPlayerContainer).setVisibility(View.VISIBLE);

		CommonMethods.loadAd(view);
		
		// Keeps the screen awake only while the audio player is actually playing; in every other
		// case the flag is cleared.
		if (GenericOnTouchListner.mediaPlayer != null
				&& GenericOnTouchListner.mediaPlayer.isPlaying()) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} else {
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		//------------------------- setting xml completed  -------------------------//

		return view;
	}

	public void onStart() {
		super.onStart();
		Log.e("sonyjivetest", "in on Start");
		
		// The position arrives as a string; a non-numeric value makes parseInt throw
		// NumberFormatException. Without it, iPosition is 1 and the title row used by refreshList
		// (iStartIndex) is 0.
		String str_iPosition = getArguments().getString("iPosition");
		
		if (str_iPosition != null) {
			iPosition = Integer.parseInt(str_iPosition);
			iStartIndex = iPosition;
		} else {
			iPosition = 1;
			iStartIndex = 0;
		}

		// ------------------------- intialize youtube -------------------------
		MainActivity.youTubeView.setVisibility(View.GONE);
		album_details_adView.setVisibility(View.GONE);
		MainActivity.youTubeView.setVisibility(View.GONE);
		MainActivity.customOptionImage.setVisibility(View.GONE);
		MainActivity.mainPlayerDrawer.setVisibility(View.GONE);

		// Song mode shows the ad view, player drawer and option image; video mode shows the
		// YouTube view and initialises it with a new listener.
		if (Constants.bSongButton) {

			album_details_adView.setVisibility(View.VISIBLE);

			MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);
			
			MainActivity.customOptionImage.setVisibility(View.VISIBLE);

		} else {
			MainActivity.youTubeView.setVisibility(View.VISIBLE);
			
			album_details_adView.setVisibility(View.GONE);

			MainActivity.youTubeView.setVisibility(View.VISIBLE);
			
			MainActivity.customOptionImage.setVisibility(View.GONE);
			
			MainActivity.mainPlayerDrawer.setVisibility(View.GONE);
			yt = new YTOnInitializedListener();

			MainActivity.youTubeView.initialize(Constants.YT_KEY, yt);

		}
		// ------------------------- intialize completed youtube -------------------------

		// ------------------------- Set coverflow -------------------------

		final ImageAdapter coverImageAdapter = new ImageAdapter(getActivity());
		// Selects the first banner before the adapter is attached, so the slideshow starts
		// counting from position 0.
		coverFlow.setSelection(0, true);
		setupListeners(coverFlow);

		// ------------------- Setting list of artist albums -------------------//

		if (Constants.iArtistState == Constants.ON_ARTIST_ALBUM_SONG_SCREEEN
				&& MainActivity.astrArtistAlbum != null) {
			
			listAdapter = new SongListAdapter(getActivity(),MainActivity.astrArtistAlbum, strListTitle, Constants.iAlbumList);
			lv_SongList.setAdapter(listAdapter);

			Constants.iCurrentList 	= 	Constants.iAlbumList;
			// A shallow copy: the outer array is new, but the rows are the same arrays as in the
			// stash that is nulled below.
			data 					= 	Arrays.copyOf(MainActivity.astrArtistAlbum,MainActivity.astrArtistAlbum.length);
			ll_main_holder_Coverflow.setVisibility(View.GONE);
			ll_homeCoverflowWrapper.setVisibility(View.GONE);

			Constants.displayTitle.setText(MainActivity.arrArtist_detials[0]);
			
			String strImagePath = "";
			// A single space marks "no image". Otherwise everything from the last '/' onward is
			// kept, slash included, so "img/b.jpg" becomes "/b.jpg" and is appended under
			// albumThumbnails.
			if (!MainActivity.arrArtist_detials[2].equalsIgnoreCase(" ")) {
				strImagePath = MainActivity.arrArtist_detials[2].substring(MainActivity.arrArtist_detials[2].lastIndexOf('/'));
			}
			
			String strBitMapPath = Constants.ApplicationCachePath + "/albumThumbnails" + File.separator + strImagePath;
			
			albumImage.setImageBitmap(BitmapFactory.decodeFile(strBitMapPath));

			// The stash is consumed and the state is advanced to ON_ARTIST_ALBUM_SCREEEN, so the
			// next onStart takes the else branch.
			MainActivity.arrArtist_detials = null;
			MainActivity.astrArtistAlbum = null;

			Constants.iArtistState 	= 	Constants.ON_ARTIST_ALBUM_SCREEEN;
		} else {
			
			Constants.bSongs_Loaded 	= 	false;

			// Non-zero states are moved back to their main screens; SetListViewAdapter then resets
			// both to 0.
			if (Constants.iArtistState != 0)
				Constants.iArtistState 	= 	Constants.ON_ARTIST_MAIN_SCREEEN;

			if (Constants.iAlbumState != 0)
				Constants.iAlbumState 	= 	Constants.ON_MAIN_SCREEEN;

			SetListViewAdapter(iPosition);
			Log.e("Loading list view", "Loading list view");
		}
		// -------------------- Completed list of artist albums  -------------------//

		Log.e("sonyjivetest", "data is null");
		// Notification launch: the album is fetched (over the network, on this thread) and its
		// songs are shown; select_list is only cleared when details come back, so a failed fetch
		// is retried on the next onStart.
		if (select_list != 0) {
			Log.e("sonyjivetest", "select list is 1");
			albumDetails1 = getAlbumDetails(noti_item_id);
			if (albumDetails1 != null) {
				select_list = 0;

				GetAlbumSongs(albumDetails1);
			}
		}
		//------------------------- set coverflow image adapter  -------------------------//

		coverFlow.setAdapter(coverImageAdapter);

		// Reopens the gate that a previous onPause or banner click may have closed.
		handlerWait = 0;
		// ------ Start Slide Show ------
		handler.removeCallbacks(runnable);
		// Any pending post is removed first so repeated onStart calls do not start parallel
		// chains; run() then advances right away and reposts itself for five seconds later.
		runnable.run();

		synchronized (slideShow) {
			slideShow.notify();
		}
	}

	/**
	 * Set list type
	 * @param strListType
	 */
	
	private void setListType(String strListType) {
		
		// Matching ignores case; an unknown type leaves iListItemType unchanged. The song type
		// also shows top menu items 5 and 9 when the menu exists.
		if (strListType.equalsIgnoreCase("song")) {
			iListItemType = Constants.iSongList;
			
			if (MainActivity.topMenu != null) {
				MainActivity.topMenu.getItem(5).setVisible(true);
				MainActivity.topMenu.getItem(9).setVisible(true);
			}
		} else if (strListType.equalsIgnoreCase("album")) {
			iListItemType = Constants.iAlbumList;
		} else if (strListType.equalsIgnoreCase("artist")) {
			iListItemType = Constants.iArtistsList;
		} else if (strListType.equalsIgnoreCase("video")) {
			iListItemType = Constants.iVideoSongList;
		}
	}

	/**
	 * Sets list adapter for list items
	 * @param iIndex
	 */
	
	private void SetListViewAdapter(int iIndex) {
		
		// Resets the album/artist screen states and drops the previous rows before loading the
		// program list for the current mode.
		Constants.iAlbumState 			= 	0;
		Constants.iArtistState 			= 	0;
		data 							= 	null;

		lv_SongList.setAdapter(null);
		progressBar.setVisibility(View.VISIBLE);
		lv_SongList.setVisibility(View.GONE);

		progressBar.setVisibility(View.GONE);
		lv_SongList.setVisibility(View.VISIBLE);
		lv_SongList.setPadding(0, 0, 0, 0);

		// Only the first call in the app's lifetime triggers the network refresh; later calls read
		// what is already stored.
		if (Constants.bIsFirstTimeToLoadData) {
			refreshList();
			Constants.bIsFirstTimeToLoadData	=	false;
		}
		CommonMethods.getProgramAndBannerListFromDb(
				Constants.PROGRAM_LIST, getActivity());

		// Row 0 of astrListTitle and of astrProgramListSong belongs to songs and row 1 to videos;
		// for example, with bSongButton false, title, id and rows all come from index 1.
		strTitle = Constants.astrListTitle
				[(Constants.bSongButton) ? 0 : 1]
				[Constants.LIST_TITLE];
		programId = Constants.astrListTitle
				[(Constants.bSongButton) ? 0 : 1]
				[Constants.LIST_ID];
		data = Constants.astrProgramListSong
				.get((Constants.bSongButton) ? 0 : 1);

		Constants.bAppPause = false;
		Constants.bVideoButton = false;

		//------------------------- Refresh current list  -------------------------//
		
		if (data != null) {
				// When no rows are loaded, listAdapter keeps its previous static value, so the
				// list shows the last adapter that was built.
				listAdapter = new SongListAdapter(MainActivity.cContext, data, strListTitle, Constants.iSongList);
		}
		lv_SongList.setAdapter(listAdapter);

		//------------------------- if button is video then show video else show song play  -------------------------//
		
		if (Constants.bSongButton) {
			
			getActivity().findViewById(R.id.slidingPlayerContainer).setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams param1 = null, param2 = null;
			int intpadding2 = (int) getResources().getDimension(
					R.dimen.padding_bottom_adview);

			param1 = (ViewGroup.MarginLayoutParams) album_details_adView.getLayoutParams();
			param1.setMargins(0, 0, 0, 0);
			param2 = (ViewGroup.MarginLayoutParams) lv_SongList
					.getLayoutParams();
			param2.setMargins(0, 0, 0, intpadding2);

		} else {
			// Video mode turns off the menus except item 10, reserves space for the video section,
			// loads the first video and initialises the YouTube view again.
			CommonMethods.turnOffAllMenus();
			if (MainActivity.topMenu != null)
				MainActivity.topMenu.getItem(10).setVisible(true);

			ViewGroup.MarginLayoutParams param1 = null, param2 = null;

			param1 = (ViewGroup.MarginLayoutParams) album_details_adView.getLayoutParams();

			param1.setMargins(0, 0, 0, 0);

			int intpadding2 = (int) getResources().getDimension(
					R.dimen.padding_bottom_videoSection);

			param2 = (ViewGroup.MarginLayoutParams) lv_SongList
					.getLayoutParams();
			param2.setMargins(0, 0, 0, intpadding2);

			SetFirstVideo(MainActivity.cContext);
			YTOnInitializedListener.initializeYTP();
			MainActivity.youTubeView.initialize(Constants.YT_KEY, new YTOnInitializedListener());
		}
	}

	/**
	 * HANDLER TO CREATE a slide show
	 */

	int iStartIndex = 0;
	/**
	 * Reposts itself before advancing, and only while handlerWait is not 1. Once the chain stops,
	 * resetting handlerWait alone does not restart it; onStart calls run() again for that.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

			synchronized (slideShow) {
				if (handlerWait != 1)
					handler.postDelayed(this, 1000 * 5);
			}
			myslideshow();
		}
	};

	/**
	 * ADVANCE THE COVERFLOW TO THE NEXT BANNER
	 */

	private void myslideshow() {

		if (handlerWait != 1) {
			@SuppressWarnings("unused")
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					coverFlow.setAdapter(new ImageAdapter(cContext));
					isBannerdataNull = false;
				}
			};

			// Moves to the next banner and wraps to 0 past the end; for example, with 3 banners
			// and position 2 selected, 3 is not below 3, so selection returns to 0. With no banner
			// data it still moves forward.
			PicPosition = coverFlow.getSelectedItemPosition() + 1;

			if ((Constants.banner_Data == null)
					|| (PicPosition < Constants.banner_Data.length)) {
				coverFlow.setSelection(PicPosition, true);
			}

			else {
				PicPosition = 0;
				coverFlow.setSelection(PicPosition, true);
			}
		}
	}

	private void setupListeners(CoverFlow coverFlow) {
		// The view's tag holds "id,title" (set by ImageAdapter.getView) and the image path comes
		// from banner_Data at cover_position. The slideshow is stopped so the banner's song list
		// stays put.
		coverFlow.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View coverImageView,
					int position, long id) {

				 // bClickOnBanner is set here and not cleared anywhere in this class, so at most
				 // one banner click per fragment instance opens songs.
				 if(!bClickOnBanner)
				 {
					 bClickOnBanner = true;
						handlerWait = 1;
							DisplayBannerSongs(coverImageView.getTag()
									.toString(),
									Constants.banner_Data[cover_position][1]);
						iListItemType = Constants.iSongList;
				 }
			}
		});

		coverFlow.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				// Kept so the click handler can find the banner row that is currently selected.
				cover_position = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Get Artist albums
	 * @param strArtistData
	 * @return
	 */
	
	protected boolean GetArtistAlbums(String[] strArtistData) {

		// ------------------------- hide separator -------------------------
		layoutSeperator.setVisibility(View.GONE);

		// ------------------------- setting artist data -------------------------
		
		if (MainActivity.arrArtist_detials == null)	MainActivity.arrArtist_detials = strArtistData;
		
		// ------------------------- Get Aritst albums -------------------------
		
		progressDialog = ProgressDialog.show(getActivity(), "Getting Albums for "+ strArtistData[Constants.ARTIST_TITLE].toString(), "Please wait....", true, false);
		
		// Shows a blocking, non-cancelable dialog titled with the artist name, after storing the
		// artist details if none are stored yet.
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		return false;
	}

	/**
	 * Get Album songs
	 * @param albumDetails
	 */
	public void GetAlbumSongs(String[] albumDetails) {

		// ------------------------- hide separator
		layoutSeperator.setVisibility(View.GONE);

		// Marks the album song screen so onItemClick plays rows from it. The fields are title at
		// 1, subtitle at 2 and image file name at 3, and songs are looked up in the database by
		// title.
		Constants.iAlbumState = Constants.ON_ALBUM_SONG_SCREEEN;
		showSongsWithDetails(albumDetails[1], albumDetails[2], CommonMethods.cachedFile("albumThumbnails", albumDetails[3]).getPath(),
				CommonMethods.getProgramSongListFromDatabase(albumDetails[1]));
	}

	/* Shows these songs in the list, with their title, subtitle and image in the album details views */

	private void showSongsWithDetails(String strTitle, String strSubtitle, String strImagePath, String[][] songs) {
		// Replaces the cover flow with the detail header and rebuilds the list from songs; data
		// becomes those rows, which is what clicks, PlayAll and downloads read.
		ll_main_holder_Coverflow.setVisibility(View.GONE);
		album_details_layout.setVisibility(View.VISIBLE);
		album_primary_bold_text.setText(strTitle);
		album_secondary_lite_text.setText(strSubtitle);
		CommonMethods.setImageView(albumImage, strImagePath);
		tv_listTitle.setText(strTitle);
		iListItemType = Constants.iSongList;
		data = songs;
		listAdapter = new SongListAdapter(getActivity(), data, strTitle, Constants.iSongList);
		lv_SongList.setAdapter(listAdapter);
	}

	/**
	 * Display Banner
	 * @param banner_tags
	 * @param strImagePath
	 */
	
	protected void DisplayBannerSongs(String banner_tags, String strImagePath) {
		// Splits at the first comma only, so "12,Rock, Pop" gives id "12" and title "Rock, Pop". A
		// tag without a comma makes substring(0, -1) throw; tags built by ImageAdapter always
		// contain one.
		strBanner_id = banner_tags.substring(0, banner_tags.indexOf(','));
		strBanner_title = banner_tags.substring(banner_tags.indexOf(',') + 1);
		showSongsWithDetails(strBanner_title, " ", CommonMethods.cachedFile("bannerImages", strImagePath).getPath(),
				CommonMethods.getProgramSongListFromDatabase(strBanner_title));
	}

	@Override
	public void onPause() {
		// Closes the slideshow gate so the runnable's next tick does not repost.
		handlerWait = 1;
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
		handlerWait = 0;
		System.out.println("In home fragment resume");
	}

	public void SetCurrentSong(int position) {

		// ------------------------- SETTING CURRENT SONG STRING'S : START
		Constants.strCurrentSong_Name = data[position][Constants.SONG_TITILE];
		// Copies the row's columns into the global current-song fields that the player reads.
		Constants.strCurrentSong_URL = data[position][Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = data[position][Constants.IMAGE_URI];
		Constants.strCurrentSong_Panel_URL = data[position][Constants.IMAGE_URI2];
		Constants.strCurrentSong_Artist_Name = data[position][Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = data[position][Constants.SONG_DURATION];

		// Seven-column rows carry their track id in the YouTube column; other rows use TRACK_ID.
		if (data[position].length == 7) {
			Constants.strCurrentSong_TrackId = data[position][Constants.YOUTTUBE_URI];
		} else {
			Constants.strCurrentSong_TrackId = data[position][Constants.TRACK_ID];
		}

		// ------------------------- add data to downloader
		MainActivity.download.setTag(data[position]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View paramView, final int position, long id) {
				
		// The banner ad is hidden for the rest of the screen once the user picks a row.
		if(MainActivity.adView!=null && MainActivity.adView.isShown()) {
			MainActivity.adView.setVisibility(View.GONE);
		}
		
		strTitle = tv_listTitle.getText().toString();
		// ------------------------- current song should not be null-------------------------
		
		if ((iListItemType == Constants.iSongList)
				|| (Constants.iArtistState == Constants.ON_ARTIST_ALBUM_SONG_SCREEEN)
				|| (Constants.iAlbumState == Constants.ON_ALBUM_SONG_SCREEEN)) {
			// ------------------------- valid data and valid click on item -------------------------
			
			if ((data != null) && (data[position] != null)
					&& (data[position][Constants.SONG_URI] != null)) {
				// On album or artist song screens the cover flow is hidden entirely before
				// playback starts.
				if (Constants.iArtistState == Constants.ON_ARTIST_ALBUM_SONG_SCREEEN
						|| Constants.iAlbumState == Constants.ON_ALBUM_SONG_SCREEEN) {
					ll_main_holder_Coverflow.setVisibility(View.GONE);
					ll_homeCoverflowWrapper.setVisibility(View.GONE);

					coverFlow.setVisibility(View.GONE);
				}

				// ------------------------- if activated button is not song-------------------------
				
				if (!Constants.bSongButton) {
					
					// ------------------------- current song youtube uri and id-------------------------
					
					Constants.strCurrentSongYoutube_URL = null;
					// ------------------------- hide against song info -------------------------
					ll_main_holder_Coverflow.setVisibility(View.GONE);
					ll_homeCoverflowWrapper.setVisibility(View.GONE);

					// ------------------------- check isConnected -------------------------
					
					if (!Utilities.isNetworkAvailable(cContext)) {
						CommonMethods.openNetworkAlert(cContext);
					} else {
						try {
							// Used as a readiness check: if the YouTube player is not usable yet,
							// the call throws and the click ends with a toast.
							YTOnInitializedListener.youTubePlayer.setManageAudioFocus(true);
						} catch (Exception e2) {
							Toast.makeText(cContext,
									"Can not start video due to internal error",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The audio player is paused first so the video does not play over a song.
						GenericOnTouchListner
								.pauseButtonClick(MainActivity.pauseButton);
						Constants.REQ_CODE = 0;

						strVideoId = data[position][Constants.YOUTTUBE_URI];
						final String VsongName = data[position][Constants.SONG_TITILE];
						Constants.strCurrentSongYoutube_URL = data[position][Constants.YOUTTUBE_URI];
						// Clears highlights from every visible row before the clicked row is
						// marked with setItemSelectedVideo.
						setViewTransparent(lv_SongList);

						YTOnInitializedListener.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
						
						try {
							
							YTOnInitializedListener.youTubePlayer.loadVideo(strVideoId);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						getActivity().findViewById(R.id.slidingPlayerContainer).setVisibility(View.GONE);

						Fragment frag = getActivity().getFragmentManager().findFragmentById(R.id.content_frame);

						// Layout changes are only made while this fragment is the one in the
						// content frame.
						if (frag instanceof HomeFragment) {

							coverFlow.setVisibility(View.VISIBLE);

							getActivity().findViewById(R.id.main_holder_Coverflow).setVisibility(View.GONE);
							mainPlayerDrawer = view.findViewById(R.id.player_sliding_drawer);
							getActivity().findViewById(R.id.LinearLayout1).setVisibility(View.VISIBLE);

							if (lv_SongList != null)
								lv_SongList.setPadding(0, 0, 0, 0);

						}
						YTOnInitializedListener.youTubePlayer.setFullscreen(false);
						YTOnInitializedListener.youTubePlayer.play();

						 CommonMethods.setItemSelectedVideo(paramView);


									// Reporting the view runs on a separate thread so the click is
									// not held up by these calls; failures are only printed.
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											try {
												CommonMethods.callFlurryAgentForUserPath(cContext, "video", VsongName, "Video song streaming");
												CommonMethods.UpdateDownloadORStreamOnServer(3, VsongName, 1,cContext);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();

					}

				} else {

					// ------------------------- if song button clicked-------------------------
					
					ll_main_holder_Coverflow.setVisibility(View.GONE);
					ll_homeCoverflowWrapper.setVisibility(View.GONE);

					// Song playback only proceeds while the YouTube view is hidden.
					if (MainActivity.youTubeView.getVisibility() != View.VISIBLE) {

						CommonMethods
								.callFlurryAgentForUserPath(
										getActivity(),
										"Song Program List",
										Constants.astrListTitle[iPosition][Constants.LIST_TITLE],
										"Song");
						int intpadding2 = (int) getResources().getDimension(
								R.dimen.padding_bottom_General);

						if (MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE
										&& 	( getActivity().findViewById(R.id.slidingPlayerContainer).getVisibility() == View.VISIBLE )) {
							lv_SongList.setPadding(0, 0, 0, 0);
						}

						setViewTransparent(lv_SongList);
						CommonMethods.setItemSelected(paramView);

						TextView textview = paramView.getRootView().findViewById(R.id.songTotalDurationLabel);
						// The stored duration uses a dot, so "3.45" becomes "3:45" on the player
						// label.
						textview.setText(data[position][Constants.SONG_DURATION].replace(".", ":"));

						/* CHECK WITH SONG EXISTS IN PLAYER QUE */

						if (!CommonMethods.CheckSongExistsinPlayerQueue(data[position])) {
							Constants.player_queue.add(data[position]);
							CommonMethods.addtoPlayerQue(cContext, data[position]);
						}

						// SET THE BACKGROUND PICTURE OF THE SONG

						if ((GenericOnTouchListner.mediaPlayer != null)	&& (GenericOnTouchListner.mediaPlayer.isPlaying() == false)
								|| (GenericOnTouchListner.mediaPlayer == null)) {
							CommonMethods.setBackgroundImage(
									paramView,
									data[position][Constants.IMAGE_URI2],
									paramView.getContext());
						}

						// Clicking the current song toggles play or pause, depending on which
						// button is visible; clicking any other song makes it current and starts
						// it. Constants.strCurrentSong_URL must be non-null here.
						if (Constants.strCurrentSong_URL.equalsIgnoreCase(data[position][Constants.SONG_URI])
								&& MainActivity.youTubeView
										.getVisibility() != View.VISIBLE) {
							if (GenericOnTouchListner.mediaPlayer != null) {
								if (MainActivity.playButton.getVisibility() == View.VISIBLE) {
									GenericOnTouchListner.playButtonClick(MainActivity.playButton);
								} else {
									GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
								}
							} else {
								SetCurrentSong(position);
								CommonMethods.setItemSelected(paramView);
								MainActivity.firePlayButtonTouch(data[position][Constants.SONG_URI]);
							}
						} else {
							SetCurrentSong(position);
							CommonMethods.setItemSelected(paramView);
							MainActivity.firePlayButtonTouch(data[position][Constants.SONG_URI]);
						}
					}
				}
			}
		}
	}

	/**
	 * strTitle and programId hold the active list; the video* pair is filled from row 1 by
	 * refreshList and dissmissDialog.
	 */
	String strTitle = "", programId = "", videoprogramId = "", videostrTitle = "";

	@Override
	public void onClick(View v) {

		String strListType = "";
		
		// Returns early when there are no list titles or a switch is already running;
		// clickBeingProcessed is cleared on every path after it is set.
		if (Constants.astrListTitle == null || Constants.astrListTitle[iPosition] == null || Constants.astrListTitle[iPosition].length == 0 || clickBeingProcessed) 
			return;
		
		clickBeingProcessed = true;

		switch (v.getId()) {
		case R.id.btnLeft:

			// Left wraps to the end and right wraps to the start; for example, with 4 lists, left
			// from 0 goes to 3 and right from 3 goes to 0.
			if (iPosition != 0) {
				strTitle = Constants.astrListTitle[iPosition - 1][Constants.LIST_TITLE];
				strListType = Constants.astrListTitle[iPosition - 1][Constants.LIST_ITEM_TYPE];
				iPosition = iPosition - 1;
			} else {
				strTitle = Constants.astrListTitle[Constants.astrListTitle.length - 1][Constants.LIST_TITLE];
				strListType = Constants.astrListTitle[Constants.astrListTitle.length - 1][Constants.LIST_ITEM_TYPE];
				iPosition = Constants.astrListTitle.length - 1;
			}
			break;
		case R.id.ll_btn_right:
		case R.id.btnRight:
			if (iPosition != Constants.astrListTitle.length - 1) {

				strTitle = Constants.astrListTitle[iPosition + 1][Constants.LIST_TITLE];
				strListType = Constants.astrListTitle[iPosition + 1][Constants.LIST_ITEM_TYPE];
				iPosition = iPosition + 1;
			} else {

				strTitle = Constants.astrListTitle[0][Constants.LIST_TITLE];
				strListType = Constants.astrListTitle[0][Constants.LIST_ITEM_TYPE];
				iPosition = 0;
			}
			break;
		default:
			break;
		}
		// A missing title or type stops the switch here, but iPosition has already moved to the
		// new index.
		if (strListType == null || strTitle == null) {
			clickBeingProcessed = false;
			return;
		}
		setListType(strListType);
		SetListViewAdapter(iPosition);
		tv_listTitle.setText(strTitle);
		clickBeingProcessed = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the button handle the touch as usual after the list has switched.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& (v.getId() == R.id.btnLeft || v.getId() == R.id.btnRight)) {

			onClick(v);

		}

		return false;
	}

	/**
	 * Builds one ImageView per row of Constants.banner_Data for the cover flow; row columns are id
	 * at 0, image path at 1 and title at 2.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
	
		public ImageAdapter(Context c) {
			// Writes the outer fragment's cContext, not a field of the adapter.
			cContext = c;
		}
	
		public int getCount() {
	
			// Null banner data shows an empty cover flow and is recorded in isBannerdataNull.
			if (Constants.banner_Data == null) {
				isBannerdataNull = true;
				return 0;
			}
			isBannerdataNull = false;
			return Constants.banner_Data.length;
		}
	
		public Object getItem(int position) {
			return position;
		}
	
		public long getItemId(int position) {
			return position;
		}
	
		public View getView(int position, View coverFlowImageView, ViewGroup parent) {
	
	
			// Recycled views are reused and only created when the cover flow has none to hand
			// back.
			if (coverFlowImageView == null) {
				coverFlowImageView = new ImageView(cContext);
			}
	
			String strBanner_Path = Constants.banner_Data[position][1];
			String strBanner_Id = Constants.banner_Data[position][0];
			String strBanner_Title = Constants.banner_Data[position][2];
	
			// Null or a single space means no image, so the view only gets the default background.
			if ((strBanner_Path == null) || (strBanner_Path.equalsIgnoreCase(" "))) {
	
					((ImageView) coverFlowImageView).setScaleType(ScaleType.FIT_XY);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
							coverFlowImageView.setBackground(cContext.getResources().getDrawable(R.drawable.image_bg));
					else 
						coverFlowImageView.setBackgroundDrawable(cContext.getResources().getDrawable(R.drawable.image_bg));

			} else {
	
				((ImageView) coverFlowImageView).setScaleType(ScaleType.FIT_XY);
				// Only the last path segment, slash included, is kept and looked up under
				// bannerImages in the cache; for example, "img/a.png" becomes
				// ".../bannerImages//a.png".
				strBanner_Path = Constants.ApplicationCachePath + "/bannerImages/"
						+ strBanner_Path.substring(strBanner_Path.lastIndexOf("/"));
	
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					coverFlowImageView.setBackground(cContext.getResources()
								.getDrawable(R.drawable.image_bg));
				else 
					coverFlowImageView.setBackgroundDrawable(cContext.getResources().getDrawable(R.drawable.image_bg));
				
				 CommonMethods.setImageView((ImageView) coverFlowImageView, strBanner_Path);
			}
	
			// The tag is read back by the banner click handler and split at its first comma.
			coverFlowImageView.setTag(strBanner_Id + "," + strBanner_Title);
	
			LayoutParams lp = new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
			coverFlowImageView.setLayoutParams(lp);

			return coverFlowImageView;
		}
	}

	public boolean bClickOnBanner 			= 	false;
	public boolean bClickArtist 			= 	false;
	public boolean bClickAlbum 				= 	false;
	public MainActivity customOptionImage;

	/**
	 * Stops onClick from starting a second list switch while one is in progress.
	 */
	boolean clickBeingProcessed = false;

	/**
	 * Get Album details
	 * @param iAlbumId
	 * @return
	 */
	
	public String[] getAlbumDetails(int iAlbumId) {
		String[] albumDesc = null;
		// Returns null when offline or when the server sends no records; otherwise the album is
		// saved and then read back from the database. This runs on the calling thread, which is
		// the UI thread when called from onStart.
		if (Utilities.isNetworkAvailable(getActivity())) {
			ReemParser parser = new ReemParser();
			ArrayList<String[][]> arrAlbumSongs = parser.getRecord(
					"http://203.0.113.10:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GADETS&m::p3="
							+ iAlbumId, cContext);
			if (arrAlbumSongs.size() != 0) {
				parser.saveAlbum(arrAlbumSongs, cContext);
				albumDesc = CommonMethods.getAlbumDetailsFromDatabase(cContext,iAlbumId);
				albumDetails1 = albumDesc;
			}
		}

		return albumDesc;
	}

	/* Play song queue when play button for the album group is clicked */
	
	public void PlayAll(View v) {

		// Needs data non-null and non-empty. Every row not yet queued is appended in list order,
		// and then the first row is started.
		for (int counter = 0; counter < data.length; counter++) {
			if (!CommonMethods.CheckSongExistsinPlayerQueue(data[counter])) {
				Constants.player_queue.add(data[counter]);
				CommonMethods.addtoPlayerQue(cContext, data[counter]);
			}
		}

		// With a paused player, the label and background show the first row, and it restarts only
		// if it is not already current; with no player, or one that is playing, the first row
		// starts at once.
		if ((GenericOnTouchListner.mediaPlayer != null) && (GenericOnTouchListner.mediaPlayer.isPlaying() == false)) {
			TextView textview = v.getRootView().findViewById(R.id.songTotalDurationLabel);
			textview.setText(data[0][Constants.SONG_DURATION].replace(".", ":"));
			CommonMethods.setBackgroundImage(v, data[0][Constants.IMAGE_URI2], v.getContext());
			if (!Constants.strCurrentSong_URL.equalsIgnoreCase(data[0][Constants.SONG_URI].toString())) {
				SetCurrentSong(0);
				MainActivity.firePlayButtonTouch(data[0][Constants.SONG_URI].toString());
			}
		} else {
			SetCurrentSong(0);
			MainActivity.firePlayButtonTouch(data[0][Constants.SONG_URI].toString());
		}

	}

	/* Download songs for the associated album or program */
	
	public void downloadSong() {
		// Modes 2 and 3 download download_data; any other mode downloads the rows shown in the
		// list. Both paths need a connection.
		if ((Constants.iList_Download == 2) || (Constants.iList_Download == 3)) {
			if (!Utilities.isNetworkAvailable(getActivity())) {
				CommonMethods.openNetworkAlert(getActivity());
			} else {
				CommonMethods.DownloadAll(download_data, getActivity(), Constants.iList_Download);
			}
		} else if (!Utilities.isNetworkAvailable(getActivity())) {
			CommonMethods.openNetworkAlert(getActivity());
		} else {
			CommonMethods.DownloadAll(data, getActivity(), Constants.iList_Download);
		}
	}
	
	/* SET THE FIRST VIDEO WHEN USER CLICK TO SEE THE VIDEOS */

	public static void SetFirstVideo(final Context cContext) {

		// The context must be an Activity, because it is cast to find views and the fragment
		// manager; audio is paused before the first video id is fetched.
		GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
		Constants.REQ_CODE = 0;
		strVideoId = CommonMethods.getfirstVideoSong(cContext);
		MainActivity.youTubeView.setVisibility(View.VISIBLE);
		((Activity) cContext).findViewById(R.id.slidingPlayerContainer).setVisibility(View.GONE);
		Fragment frag = ((Activity) cContext).getFragmentManager().findFragmentById(R.id.content_frame);
		MainActivity.youTubeView.setVisibility(View.VISIBLE);
		// The cover flow view itself is shown while its holder is hidden, which matches the
		// list-click video path.
		if (frag instanceof HomeFragment) {
			coverFlow.setVisibility(View.VISIBLE);
			((Activity) cContext).findViewById(R.id.main_holder_Coverflow).setVisibility(View.GONE);
			((Activity) cContext).findViewById(R.id.LinearLayout1).setVisibility(View.VISIBLE);
			if (lv_SongList != null)
				lv_SongList.setPadding(0, 0, 0, 0);
		}
	}
	
	/* Recursively clears the row backgrounds and sets the song title and artist text to black */
	
	public static void setViewTransparent(ViewGroup vg) {

		// Depth first: child groups are handled before the checks on the child itself, so nested
		// rows are cleared as well.
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof ViewGroup) {

				setViewTransparent((ViewGroup) vg.getChildAt(i));
			}
			if (vg.getChildAt(i) instanceof LinearLayout) {
				if (vg.getChildAt(i).findViewById(R.id.mainLayout) != null) {
					vg.getChildAt(i).findViewById(R.id.mainLayout)
							.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			// A plain TextView has no children, and View.findViewById matches the view's own id,
			// so only the text views with these two ids turn black.
			if (vg.getChildAt(i) instanceof TextView) {
				
				if (vg.getChildAt(i).findViewById(
						R.id.txtPrimary_SongTitle) != null) {
					((TextView) vg.getChildAt(i).findViewById(
							R.id.txtPrimary_SongTitle))
							.setTextColor(Color.BLACK);
				}
				if (vg.getChildAt(i).findViewById(
						R.id.txtSecondary_SongArtist) != null) {
					((TextView) vg.getChildAt(i).findViewById(
							R.id.txtSecondary_SongArtist))
							.setTextColor(Color.BLACK);

				}

			}

		}
	}
	
	/* REFRESH THE SONG AND VIDEO PROGRAM LISTS, SHOWING A PROGRESS DIALOG WHILE LOADING */

	public void refreshList() {
		
		// Rows 0 and 1 of astrListTitle must exist, holding the song list and the video list.
		programId = Constants.astrListTitle[0]	[Constants.LIST_ID];
		strTitle = Constants.astrListTitle[0][Constants.LIST_TITLE];
		
		videoprogramId = Constants.astrListTitle[1][Constants.LIST_ID];
		videostrTitle = Constants.astrListTitle[1][Constants.LIST_TITLE];
		if (Constants.bSongButton) {
			progressDialog = ProgressDialog.show(getActivity(), "Getting the songs ", "Please wait....", true, false);
		} else {
			progressDialog = ProgressDialog.show(getActivity(), "Getting the videos ", "Please wait....", true, false);
		}
		progressDialog.setIndeterminate(true);

		progressDialog.setCancelable(false);
		// Starts a 12-second fallback that dismisses the dialog and loads from the database
		// whether or not the fetch has finished.
		dissmissDialog();

		// ------------------------- ListOfBannerSongs handler -------------------------
		
		final Handler handler_bannersongs = new Handler() {
			// Created on the calling thread, so the list is updated on that thread when the worker
			// or the offline path sends message 0.
			public void handleMessage(Message message) {
				progressDialog.dismiss();

				// A null songData means nothing arrived, so the list is read from the database and
				// the user is asked to retry.
				if (songData != null)
					data = Arrays.copyOf(songData, songData.length);
				else {
					if (Constants.bSongButton) {

						songData = CommonMethods.getProgramSongListFromDatabase(strTitle);
					} else {
						songData = CommonMethods.getProgramSongListFromDatabase(videostrTitle);
					}
					data = Arrays.copyOf(songData, songData.length);
					Toast.makeText(MainActivity.cContext, "Please try again...",Toast.LENGTH_SHORT) .show();
				}
				
				listAdapter = new SongListAdapter(MainActivity.cContext, songData, strListTitle, Constants.iSongList);

				Constants.bGetSongRefreshSuc = true;
				lv_SongList.setAdapter(listAdapter);

				// The title and type come from row iStartIndex, which onStart set from the
				// "iPosition" argument.
				strListTitle = Constants.astrListTitle[iStartIndex][Constants.LIST_TITLE];

				tv_listTitle.setText(strListTitle);

				String strListType = Constants.astrListTitle[iStartIndex][Constants.LIST_ITEM_TYPE];
				System.out.println("strListType  " + strListType);

				if (strListType != null) {
					setListType(strListType);
				}
			}

		};
		
		/* CHECK ITS CONNECTED OR NOT */

		if (Utilities.isNetworkAvailable(MainActivity.cContext)) {
			songData = null;

			// Set to 1 for the single worker and decremented when it finishes.
			iThreadCount = 1;

			/* Start a thread to fetch the lists from the server */
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					
					// Gives the worker thread a message loop, which the toasts it shows need.
					Looper.prepare();
					ReemParser parser = new ReemParser();
					DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(MainActivity.cContext);

					// Each fetch-and-save block has its own try, so a failure in one list does not
					// stop the others or the final message.
					try {
						String CrbtID = "";
						ArrayList<String[][]> arrCRBTList = parser.getPlainRecord(
										"http://203.0.113.10:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CRBT_GETALLDATA1&m::p3="
												+ Constants.appid,
										MainActivity.cContext);
						parser.saveCRBTList(arrCRBTList, MainActivity.cContext);

						dbh.getCrbtTableDao();

						for (String[][] str : arrCRBTList) {
							CrbtID = CrbtID
									+ parser.getValueofRecord(str, "id");
							CrbtID = CrbtID + ",";
						}

						CrbtID = CrbtID + "-1";

					} catch (Exception e) {

						e.printStackTrace();
					}
					try {

						String WallListID = "";
						
						ArrayList<String[][]> arrWallList = parser.getPlainRecord(ReemConstants.getWallpaperList, MainActivity.cContext);

						parser.saveWallpaperList(arrWallList,	MainActivity.cContext);

						dbh.getWalpaperTableDao();

						for (String[][] str : arrWallList) {
							WallListID = WallListID + parser.getValueofRecord(str, "galleryid");
							WallListID = WallListID + ",";
						}

						WallListID = WallListID + "-1";


					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						StringBuilder progListID = new StringBuilder();
						ArrayList<String> progListArgs = new ArrayList<String>();

						ArrayList<String[][]> arrProgramList = parser
								.getPlainRecord(
										"http://203.0.113.10:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPLAA&m::p3=program_list&m::p4='157','158'",MainActivity.cContext);
						
						parser.saveProgramList(arrProgramList,	Constants.PROGRAM_LIST, MainActivity.cContext);

						Dao<ProgrammedListTable, Integer> dp = dbh.getProgrammedListTabaleDao();

						// One placeholder is added per fetched program id, plus a final "-1"; for
						// example, ids 5 and 9 give "?,?,?" with arguments 5, 9, -1. The extra
						// value keeps the IN list non-empty when nothing is fetched.
						for (String[][] str : arrProgramList) {
							progListArgs.add(String.valueOf(parser.getValueofRecord(str, "programid")));
							progListID.append("?,");

						}

						progListArgs.add("-1");
						progListID.append("?");

						// Deletes stored program lists missing from the server response, but never
						// rows of type banner_list.
						dp.executeRaw("DELETE FROM ProgrammedListTable where list_id not in ("
										+ progListID.toString()
										+ ") and list_type != 'banner_list'",
										progListArgs.toArray(new String[progListArgs.size()]));

					
					} catch (Exception e) {
						e.printStackTrace();
					}

					/* Load the song or video program list from the database */

					if (Constants.bSongButton) {

						songData = CommonMethods.getProgramSongListFromDatabase(strTitle);
						Toast.makeText(MainActivity.cContext, "Your list is updated..", Toast.LENGTH_SHORT) .show();
					} else {
						songData = CommonMethods .getProgramSongListFromDatabase(videostrTitle);
						Toast.makeText(MainActivity.cContext, "Your list is updated..", Toast.LENGTH_SHORT) .show();
					}

					// Both the online and offline paths end by sending message 0, so the handler
					// runs once per refresh.
					iThreadCount--;
					handler_bannersongs.sendEmptyMessage(0);

				}
			});

			thread.start();
		} else /* IF NOT CONNECTED THEN FETCH THE DATA AVAILABLE IN DATABASE */
		{
			// Offline: the stored lists are used and the handler runs at once on this thread's
			// queue.
			Toast.makeText(getActivity(), "Please check your internet connection...", Toast.LENGTH_SHORT).show();
			if (Constants.bSongButton) {
				songData = CommonMethods.getProgramSongListFromDatabase(strTitle);

			} else {
				songData = CommonMethods .getProgramSongListFromDatabase(videostrTitle);
			}

			if (songData != null) {
				data = Arrays.copyOf(songData, songData.length);
			}
			handler_bannersongs.sendEmptyMessage(0);
		}
	}

	/* Temp Handler to dismiss the progress dilog when response takes more time and user wait for the data */

	private void dissmissDialog() {
		

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				// The titles are read again at timeout, so the list reflects the current song or
				// video mode at that moment.
				programId = Constants.astrListTitle[0][Constants.LIST_ID];
				strTitle = Constants.astrListTitle[0][Constants.LIST_TITLE];
				
				videoprogramId = Constants.astrListTitle[1][Constants.LIST_ID];
				videostrTitle = Constants.astrListTitle[1][Constants.LIST_TITLE];

				// progressDialog is not set back to null in this class, so this reload runs
				// whenever a dialog was ever shown, even after the worker's list has arrived.
				if (progressDialog != null) {
					progressDialog.dismiss();

					if (Constants.bSongButton) {

						songData = CommonMethods .getProgramSongListFromDatabase(strTitle);
					
					} else {
						songData = CommonMethods.getProgramSongListFromDatabase(videostrTitle);
					}
					if (songData != null) {
						data = Arrays.copyOf(songData, songData.length);

					}

					if (songData != null) {
						data = Arrays.copyOf(songData, songData.length);
					} else {
						if (Constants.bSongButton) {
							songData = CommonMethods.getProgramSongListFromDatabase(strTitle);
						} else {
							songData = CommonMethods.getProgramSongListFromDatabase(videostrTitle);
						}
						if (songData != null) {
							data = Arrays.copyOf(songData, songData.length);
						}

						Toast.makeText(MainActivity.cContext,"Please try again...", Toast.LENGTH_SHORT).show();
					}
					// A failure while rebuilding the adapter is only printed and leaves the
					// previous list in place.
					try {
						listAdapter = new SongListAdapter(MainActivity.cContext, data, strListTitle, Constants.iSongList);

						Constants.bGetSongRefreshSuc = true;

						lv_SongList.setAdapter(listAdapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}, 1000 * 12);

	}
	
	/* Multi thread counter set to 0 */
	int iThreadCount 				= 	0;
	String[][] strBannerSongs 		= 	null;
	/**
	 * The rows last fetched by refreshList, which its handler and the timeout copy into data.
	 */
	String[][] songData 			= 	null;
	/**
	 * Rows the list currently shows; clicks, PlayAll, SetCurrentSong and downloadSong all index
	 * into it.
	 */
	public String[][] data 			= 	null;

}
