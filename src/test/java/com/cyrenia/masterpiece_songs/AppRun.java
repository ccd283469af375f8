package com.cyrenia.masterpiece_songs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.services.DownloadServicesImages8;

import gateway.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Does the phone's part of a run: the gateway stand-in on 127.0.0.1, the permissions and IMEI,
 * media that plays, and the main looper, activities and services that the app starts.
 */
public class AppRun {
	public static final String IMEI = "356938035643809";
	private static final Map<Field, Object> initial = new HashMap<Field, Object>();
	public final GatewayServer gateway;
	public final Application app = RuntimeEnvironment.getApplication();
	public Activity current;
	private NetworkInfo network;
	private final java.util.Set<Thread> threads = Thread.getAllStackTraces().keySet();

	public AppRun() throws Exception {
		resetStatics(Constants.class, HomeFragment.class, MainActivity.class, MainSplash.class, GenericOnTouchListner.class,
				YTOnInitializedListener.class, MediaPlayerServer.class, DataBaseHelper.class, LoadExitInter_Ad.class);
		gateway = new GatewayServer(new File("stubs/gateway-data.txt"));
		System.setProperty("gateway.host", "127.0.0.1:" + gateway.start(0));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Statics keep their values between runs in one class loader: each run starts from the first ones. */
	private static void resetStatics(Class<?>... classes) throws Exception {
		for (Class<?> type : classes) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				if (!initial.containsKey(field)) {
					initial.put(field, field.get(null) instanceof ArrayList ? new ArrayList<Object>() : field.get(null));
				}
				Object value = initial.get(field);
				field.set(null, value instanceof ArrayList ? new ArrayList<Object>() : value);
			}
		}
	}

	/** Launches MainSplash, as the launcher icon does, with these extras, and follows the start. */
	public MainActivity start(Intent extras) throws Exception {
		Intent intent = new Intent(app, MainSplash.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		current = Robolectric.buildActivity(MainSplash.class, intent).setup().get();
		waitFor(() -> !Constants.forceUpradeChecking && (count("APPVER") > 0 && Constants.isForceAppUpdateAvailble
				|| count("VISIT") > 1) || Constants.bOffline, 20000);
		waitFor(() -> { pump(2100); return follow() instanceof MainActivity; }, 3000);
		waitFor(() -> { pump(100); return !(follow() instanceof SplashActivity); }, 3000);
		return current instanceof MainActivity ? (MainActivity) current : null;
	}

	/** Starts the app and waits for the home screen to say that its list is updated. */
	public MainActivity startHome() throws Exception {
		MainActivity main = start(null);
		if (!waitFor(() -> "Your list is updated..".equals(ShadowToast.getTextOfLatestToast()), 20000)) {
			throw new AssertionError("the home list was not updated");
		}
		return main;
	}

	/** How many requests of this RId the gateway had */
	public int count(String rid) {
		int n = 0;
		for (String line : gateway.log) {
			n += line.startsWith(rid + " ") ? 1 : 0;
		}
		return n;
	}

	/** Runs the main looper this many milliseconds on, then starts what the app has asked for. */
	public void pump(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(DownloadServicesImages8.class.getName())) {
				Robolectric.buildService(DownloadServicesImages8.class, service).create().startCommand(0, 1);
			}
		}
	}

	/** Opens the activity that the current one started, if any, and gives the current one. */
	public Activity follow() throws Exception {
		Intent next = shadowOf(current).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(app).getNextStartedActivity();
		}
		if (next != null) {
			current = (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		return current;
	}

	/** Pumps the main looper until the condition holds, or gives false after this many milliseconds. */
	public boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Taps the list's row at this position, as the finger does. */
	public void tapRow(int position) {
		ListView list = (ListView) current.findViewById(R.id.pulltorefreshlistview1);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		pump(10);
	}

	/** Turns the phone's network on or off. */
	public void network(boolean on) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network == null) {
			network = connectivity.getActiveNetworkInfo();
		}
		shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
	}

	public HomeFragment home() {
		return (HomeFragment) current.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Lets the app's own threads end and their answers reach the screen, then stops the gateway. */
	public void stop() throws Exception {
		if (MediaPlayerServer.ms != null && MediaPlayerServer.ms.ss != null) {
			MediaPlayerServer.ms.ss.close();
		}
		long end = System.currentTimeMillis() + 15000;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!threads.contains(thread) && thread.getName().startsWith("Thread-")) {
				if (thread.isDaemon()) {
					thread.interrupt();
				}
				thread.join(Math.max(1, end - System.currentTimeMillis()));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		gateway.stop();
		System.clearProperty("gateway.host");
	}
}
