/*
 * Runs the launch screen: it fills shared state in Constants, starts background work, and after a
 * delay opens SplashActivity. onCreate requests runtime permissions and keeps any notification
 * extras. On first run it also copies a bundled database from assets. It then adds SongTable
 * columns and decides whether the device is offline. onStart1 and LoadProgramListData start
 * threads that report to the server, fetch the operator name and check the app version, while Wait
 * polls on the main thread until Constants.forceUpradeChecking is cleared. onPostExecute then
 * refreshes the wallpaper, CRBT and program lists on another thread; when offline, it loads lists
 * from the database and closes if none exist.
 */
package com.cyrenia.masterpiece_songs;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.DeletedRecordsTable;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;
import com.cyrenia.masterpiece_songs.reemparser.ReemConstants;
import com.cyrenia.masterpiece_songs.reemparser.ReemParser;
import com.cyrenia.masterpiece_songs.services.DownloadServicesImages8;
import com.cyrenia.masterpiece_songs.util.GeoLocator;
import com.cyrenia.masterpiece_songs.util.UnCaughtException;
import com.cyrenia.masterpiece_songs.util.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MainSplash extends Activity {
    ReemParser parser;
    /**
     * Hold the lists last fetched by onPostExecute's refresh thread; each record is a String[][]
     * read through parser.getValueofRecord.
     */
    ArrayList<String[][]> arrWallList;
    ArrayList<String[][]> arrCRBTList;
    ArrayList<String[][]> arrProgramList;
    String strGetOperatorName;
    /**
     * Song details from the launching Intent; this stays null unless a notification opened the
     * app, and Wait forwards it only when it is set.
     */
    String[] notiSongDetails=null;
    public static Object syncToken=new Object();
    public static Object oBanner=new Object();
    ImageView splash;
    /**
     * Assigned at the start of onCreate; worker threads and CommonMethods calls read it through
     * MainSplash.context, so it must be set before onStart1 starts them.
     */
    public static Context context;
    public boolean bExitAdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainsplash);
        context=this;

        // Installed before any thread is started here, so it also handles uncaught exceptions from
        // the worker threads below.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6 permissions check
            //get the current permission status of each permission group
            ArrayList<String> permission=new ArrayList<String>();
            // Becomes true as soon as any one of the seven permissions checked below is not
            // granted.
            boolean askforpermission=false;
            //first check if permission is not granted
            if(checkSelfPermission(READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                permission.add(READ_PHONE_STATE);
                askforpermission=true;
            }
            // second check if permission is not granted
            if(checkSelfPermission(ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                permission.add(ACCESS_FINE_LOCATION);
                askforpermission=true;
            }
            if(checkSelfPermission(ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                permission.add(ACCESS_COARSE_LOCATION);
                askforpermission=true;
            }
            // 3rd permission check SEND SMS
            //first check if permission is not granted
            if(checkSelfPermission(SEND_SMS) != PackageManager.PERMISSION_GRANTED){
                permission.add(SEND_SMS);
                askforpermission=true;
            }
            // first check if permission is not granted
            if(checkSelfPermission(RECEIVE_SMS)!= PackageManager.PERMISSION_GRANTED){
                permission.add(RECEIVE_SMS);
                askforpermission=true;
            }
            // first check if permission is not granted
            if(checkSelfPermission(READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                permission.add(READ_EXTERNAL_STORAGE);
                askforpermission=true;
            }
            // first check if permission is not granted
            if(checkSelfPermission(WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                permission.add(WRITE_EXTERNAL_STORAGE);
                askforpermission=true;
            }
            // When any permission is missing, all seven are requested together under code 111, not
            // just the missing ones; requestPermissions returns at once, so onCreate continues
            // while the system dialog is open.
            if(askforpermission){
                //ask user for the requested permissions. A dialog will appear to ask the user for each permission you request.
                requestPermissions(new String []{READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE,RECEIVE_SMS,SEND_SMS,ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION},111);
            }
        }
        if(getIntent()!=null){
            // Present only when a notification launched this activity; Wait passes it on to
            // SplashActivity.
            notiSongDetails=getIntent().getStringArrayExtra("noti_songDetails");
        }

        // Builds "<external storage>/Android/data/<package name>" and keeps it in Constants as the
        // cache directory path.
        Constants.ApplicationCachePath=Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName();
        System.out.println("Package Name = "+Constants.ApplicationCachePath);
        Constants.sharedPreferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        // Reset to zero on every launch.
        Constants.iNumberOfAttempts=0;
        // A missing key reads as true, so a fresh install counts as first run until onStart1's
        // thread writes false after the first-run report.
        Constants.bisFirstTime = Constants.sharedPreferences.getBoolean("isFirstTime", true);
        if (Constants.bisFirstTime) {
            /**
             * Set up sqlite database from assets
             */
            try {
                // The helper is opened first; the database file is then overwritten with the
                // bundled asset in 1024-byte chunks. Any failure is only printed, and startup goes
                // on.
                DataBaseHelper.getSingleTonDatabase(this);
                InputStream is = getAssets().open("HomeFragment.db");
                File f = getDatabasePath("sonywhite_sonyjive.db");
                FileOutputStream fo = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fo.write(buffer, 0, len);
                }
                is.close();
                fo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Loads the stored program list into Constants at once, before any network refresh.
            CommonMethods.getProgramAndBannerListFromDb(Constants.PROGRAM_LIST, MainSplash.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Alter the table SongTable
         */
        try {
            DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(MainSplash.context);
            // SQLite rejects adding a column that already exists, so after the first successful
            // run the first statement throws. All four statements share one try, so that failure
            // skips the rest and is only logged.
            try {
                dbh.getSongTableDao().executeRaw("ALTER TABLE SongTable ADD COLUMN seqno text ");
                dbh.getSongTableDao().executeRaw("ALTER TABLE SongTable ADD COLUMN promotitle text ");
                dbh.getSongTableDao().executeRaw("ALTER TABLE SongTable ADD COLUMN service_id text ");
                dbh.getSongTableDao().executeRaw("ALTER TABLE SongTable ADD COLUMN inapp_secret text ");
                Log.e("altertable", "alter table successful");
            } catch (Exception e) {
                Log.e("altertable", "Error in alter table");
            }
            // Sits outside the inner try, so this table is still created when the ALTER statements
            // fail.
            TableUtils.createTableIfNotExists(dbh.getConnectionSource(), DeletedRecordsTable.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Starts online and turns offline only when no network is found; the server-error path
            // in onStart1 and a failure in onPostExecute can also set it later.
            Constants.bOffline=false;
            if (!Utilities.isNetworkAvailable(MainSplash.context)) {
                Constants.bOffline=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onStart1 and LoadProgramListData start worker threads and Wait schedules the hand-off on
        // the main thread, so none of these blocks onCreate.
        Constants.bIsFirstTimeToLoadData=true;
        onStart1();
        LoadProgramListData();
        Wait();

        }
    /**
     * This function will attempt first time to get the operator details(if any) 
     */
    private void LoadProgramListData() {
        // Runs off the main thread because it makes a blocking network call; without a network,
        // Constants.strOperatorName is left untouched.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(Utilities.isNetworkAvailable(MainSplash.context)) {
                        parser = new ReemParser();
                        strGetOperatorName = parser
                                .getPlainOPRecord(
                                        "http://203.0.113.9/processing/CheckCRBT.php",
                                        getApplicationContext());
                        System.out.println("Operator Name is" + strGetOperatorName);
                        // Comparisons ignore case: a reply of "tata" becomes "Docomo" and "idea"
                        // becomes "IDEA", while any other name is kept as sent. A null,
                        // OperatorNotFound, DU or Loop reply sets the operator to null.
                        if (strGetOperatorName != null
                                && !strGetOperatorName
                                .equalsIgnoreCase("OperatorNotFound")
                                && !strGetOperatorName.equalsIgnoreCase("DU")
                                && !strGetOperatorName
                                .equalsIgnoreCase("Loop")) {
                            if (strGetOperatorName.equalsIgnoreCase("AIRTEL")) {
                                Constants.strOperatorName = "Airtel";
                            } else if (strGetOperatorName.equalsIgnoreCase("Idea")) {
                                Constants.strOperatorName = "IDEA";
                            } else if (strGetOperatorName.equalsIgnoreCase("TATA")) {
                                Constants.strOperatorName = "Docomo";
                            } else {
                                Constants.strOperatorName = strGetOperatorName;
                            }
                            System.out.println("Operator Name in Constants "
                                    + Constants.strOperatorName);
                        } else {
                            Constants.strOperatorName = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }// end of run
        });
        thread.start();
    }

    private void Wait(){

        // Fires 2000 ms after onCreate on the main thread, since the Handler uses that thread's
        // Looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(MainSplash.this, SplashActivity.class);
                //This code only when Notification created.
                if(notiSongDetails!=null){
                    System.out.println("In Mainsplash noti data");
                    // The new-task flag and the notification extras are added only for a
                    // notification launch, which is marked by fromNotification set to "1".
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("noti_songDetails", notiSongDetails);
                    i.putExtra("fromNotification","1");
                }
                // The check's answer is posted to this thread too, so it waits without blocking it.
                if (Constants.forceUpradeChecking) {
                    // Re-posts this same runnable every 500 ms while the check is pending; if the
                    // check clears at 2.7 s, the retry at 3.0 s goes through.
                    new Handler().postDelayed(this, 500);
                    return;
                }
                // While a forced update is flagged, SplashActivity is not started and the splash
                // stays open.
                if(!Constants.isForceAppUpdateAvailble) {
                    startActivity(i);
                    // Zero animation ids switch to SplashActivity with no transition.
                    overridePendingTransition(0, 0);
                }
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts two worker threads. The first talks to the server and drives the version check; the
     * second starts the image download service, settles stream and download settings and opens the
     * analytics session.
     */
    public void onStart1() {

        Thread thread1 = new Thread(new Runnable() {
            @Override
            public void run() {
                // Do network action in this function
                Looper.prepare();
                try{
                    Thread.sleep(10);
                    // Offline skips every request below, including the version check, so
                    // forceUpradeChecking is not raised on that path.
                    if(!Constants.bOffline) {
                        final ReemParser parser = new ReemParser();
                        String strurl;
                        // The first-run report is sent, and then isFirstTime is written false with
                        // commit, which writes synchronously, so later launches skip the report.
                        if (Constants.bisFirstTime) {
                             strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CLREPORT&m::p3="
                                    + Utilities.getIMEINumber(getApplicationContext());
                            parser.getRecord(
                                    strurl,
                                    getApplicationContext());
                            SharedPreferences.Editor editor = Constants.sharedPreferences.edit();
                            editor.putBoolean("isFirstTime", false);
                            editor.commit();
                        }
                        // The count update and the location read share one try, so a failure in
                        // either does not stop the visit and user-validation requests that follow.
                        try {
                            strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=UPDTCNT&m::p4="
                                    + CommonMethods
                                    .GetSongDownloadCount(context)
                                    + "&m::p2="
                                    + CommonMethods.getStreamedSongCount(context)
                                    + "&m::p5="
                                    + Utilities.getIMEINumber(context);

                            parser.getPlainRecord(strurl,context.getApplicationContext());

                            GeoLocator gl = new GeoLocator(context);
                            Location l = gl.getCurrentLocation();
                            if (l != null) {
                                String strLat = l.getLatitude() + "";
                                String strLng = l.getLongitude() + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=VISIT&m::p3="
                                + Utilities.getIMEINumber(context) + "&m::p4=" + Constants.appid + "&m::p5=0&m::p6=0";
                        parser.getPlainRecord(strurl,context.getApplicationContext());
                        strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=VLDTUSR&m::p3="
                                + Utilities.getIMEINumber(getApplicationContext())
                                + "&m::p5="
                                + Utilities.getMobileBrand()
                                + "&m::p6="
                                + Constants.appid;

                        // Both replies are fetched here on the worker thread and then handed to
                        // the main thread; they are final so that the runnable can capture them.
                        final ArrayList<String[][]> arrUserDetailsList = parser.getPlainRecord(strurl,MainSplash.this.getApplicationContext());
                        final ArrayList<String[][]> arrAppVersionList = parser.getPlainRecord(ReemConstants.chkAppUpdate,MainSplash.this.getApplicationContext());
                        // Raised just before the results are posted and cleared by that runnable
                        // on both of its branches, so Wait keeps polling until the main thread has
                        // handled the version data.
                        Constants.forceUpradeChecking=true;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A null user-details reply counts as a server failure: it
                                // triggers an error broadcast and offline mode, and the version
                                // data is not processed.
                                if (arrUserDetailsList != null) {
                                    if (parser.validateUser(arrUserDetailsList)) {
                                        String userName = null;
                                        if (Constants.bisSignedIn) {
                                            userName = Constants.sharedPreferences.getString("first_name", null);
                                        }
                                    }

                                    parser.setAppVersion(arrAppVersionList,MainSplash.context);
                                    Constants.forceUpradeChecking=false;
                                }
                                else{


                                    CommonMethods.BroadCastErrorAlert(MainSplash.this.getApplicationContext(), Constants.ERR_SERVER);
                                    Constants.bOffline = true;
                                    Constants.forceUpradeChecking=false;
                                }
                            }
                        });
                    }
                    // After a short pause the list refresh starts, unless a forced update has been
                    // flagged.
                    Thread.sleep(100);
                    if(!Constants.isForceAppUpdateAvailble){
                        executeAfterSomeTime(0);
                    }

                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        thread1.start();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Intent intent1 = new Intent(getApplicationContext(), DownloadServicesImages8.class);
                getApplicationContext().startService(intent1);
                String streamQuality=Constants.sharedPreferences.getString("stream_quality",null);
                String downloadQuality=Constants.sharedPreferences.getString("download_quality",null);
                // When neither stream_quality nor download_quality is stored,
                // CommonMethods.LoadSharedPreferences runs; when either one exists,
                // SetConstantValues runs instead.
                if(downloadQuality==null && streamQuality==null){
                    CommonMethods.LoadSharedPreferences();
                }else{
                    CommonMethods.SetConstantValues();
                }
                // Opens the Flurry analytics session with the application context.
                FlurryAgent.onStartSession(MainSplash.context.getApplicationContext(), "YOUR_FLURRY_API_KEY");
            }
        });
        thread.start();

    }
    /**
     * Runs onPostExecute on a new thread with its own Looper, so the refresh and any offline
     * database work stay off the caller's thread; exceptions are only printed.
     */
    public void executeAfterSomeTime(long timeInMillis)
    {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    onPostExecute();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * When online, it starts one more thread that refreshes the wallpaper, CRBT and program lists
     * and repeats the count and visit reports. When offline, it reloads lists from the database
     * and finishes the activity if there are no list titles. Each refresh step has its own try, so
     * one failed list does not stop the next.
     */
    protected void onPostExecute() {
        parser=new ReemParser();
        if(!Constants.bOffline) {
            Thread thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(MainSplash.context);
                        Dao<ProgrammedListTable, Integer> dp;
                        String strids;
                        try {

                            // The wallpaper list is fetched and saved through the parser; the id
                            // string built below ends in -1, giving "7,9,-1" for galleries 7 and
                            // 9.
                            arrWallList = parser.getPlainRecord(ReemConstants.getWallpaperList, MainSplash.context.getApplicationContext());
                            parser.saveWallpaperList(arrWallList, MainSplash.context.getApplicationContext());

                            dbh.getWalpaperTableDao();
                            String WallListID = "";

                            for (String[][] str : arrWallList) {
                                WallListID += parser.getValueofRecord(str, "galleryid");
                                WallListID += ",";
                            }
                            WallListID += "-1";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try{

                            arrCRBTList = parser.getPlainRecord("http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CRBT_GETALLDATA1&m::p3="+Constants.appid, MainSplash.context.getApplicationContext());
                            parser.saveCRBTList(arrCRBTList, MainSplash.context.getApplicationContext());
                            dbh.getCrbtTableDao();
                            String CrbtID = "";

                            for (String[][] str : arrCRBTList) {
                                CrbtID += parser.getValueofRecord(str, "id");
                                CrbtID += ",";
                            }
                            CrbtID += "-1";
                        }catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        // reloading program
                        try {
                            // Fetches the program list for the two ids named in the request, saves
                            // it under Constants.PROGRAM_LIST, then deletes stale rows.
                            arrProgramList = parser.getPlainRecord("http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPLAA&m::p3="+"program_list&m::p4='157','158'", MainSplash.context.getApplicationContext());
                            parser.saveProgramList(arrProgramList, Constants.PROGRAM_LIST, MainSplash.context.getApplicationContext());
                            dp = dbh.getProgrammedListTabaleDao();
                            strids = "";
                            ArrayList<String> programIds = new ArrayList<String>();
                            for (String[][] str : arrProgramList) {
                                programIds.add(String.valueOf(parser.getValueofRecord(str, "programid")));
                                // Adds one "?" placeholder per program, bound in order to
                                // programIds; the trailing -1 keeps the IN list non-empty.
                                strids += "?";
                                strids += ",";
                            }
                            strids += "-1";
                            // For example, programs 12 and 15 give "?,?,-1" with arguments "12"
                            // and "15", deleting every other list_id; an empty reply gives just
                            // "-1", deleting all rows except banner_list ones, which this
                            // statement always keeps.
                            dp.executeRaw("DELETE FROM ProgrammedListTable where list_id not in (" + strids + ") and list_type != 'banner_list'",
                                    programIds.toArray(new String[programIds.size()]));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            // Sends the same count update and visit report as onStart1 again,
                            // after the lists are refreshed.
                            String strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=UPDTCNT&m::p4="
                                    + CommonMethods
                                    .GetSongDownloadCount(context)
                                    + "&m::p2="
                                    + CommonMethods.getStreamedSongCount(context)
                                    + "&m::p5="
                                    + Utilities.getIMEINumber(context);
                            parser.getPlainRecord(strurl,context.getApplicationContext());

                            GeoLocator gl = new GeoLocator(context);
                            Location l = gl.getCurrentLocation();
                            if (l != null) {
                                String strLat = l.getLatitude() + "";
                                String strLng = l.getLongitude() + "";
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String strurl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=VISIT&m::p3="
                                + Utilities.getIMEINumber(context) + "&m::p4=" + Constants.appid + "&m::p5=0&m::p6=0";
                        parser.getPlainRecord(strurl, MainSplash.context.getApplicationContext());
                    } catch (Exception e) {
                        // Any failure outside the per-step tries marks the app offline for later
                        // checks.
                        Constants.bOffline = true;
                        e.printStackTrace();
                    }
                }
            });
            thread1.start();
        }

        /**
         * If network is not available, load the program data from the database
         * and exit when none is there
         */
        if(Constants.bOffline) {
            // Runs on the calling thread right after the refresh thread is started, so it sees
            // bOffline as it stands at that moment.
            CommonMethods.getProgramAndBannerListFromDb(Constants.PROGRAM_LIST, MainSplash.context);
            CommonMethods.getProgramAndBannerListFromDb(Constants.BANNER_LIST, MainSplash.context);

            boolean bexitApp = false;

            // A null or empty title array means nothing is stored to show, so the activity
            // finishes; otherwise the thread only pauses 30 ms.
            if(Constants.astrListTitle==null){
                bexitApp=true;
            } else if(Constants.astrListTitle.length==0){
                bexitApp=true;
            }

            if(bexitApp){
                finish();
            }else{
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
