/*
 * Hosts the Cocos2d-x game and serves as its Android platform layer. onCreate collects device
 * identifiers and shows a splash dialog before the engine's own onCreate runs. It then passes the
 * enabled SDK names to native code, starts the helper SDKs, calls initActivity, takes a short wake
 * lock, and starts FMOD and the rating prompt. The public methods either answer platform queries
 * directly or, for asynchronous work such as dialogs and sign-in, report back through the native
 * result methods, handing over the long callback handle they were given. The killNative flag, set
 * by quitApplication and recreate, makes onDestroy end the whole process, and immersive
 * full-screen mode is re-applied on resume, focus gain, configuration change, system-bar reveal
 * and volume-key release.
 */
package fi.obvilio.zombiecatchers;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import com.tendcloud.tenddata.TalkingDataGA;

import fi.obvilio.zombiecatchers.basegameutils.HardwareUtil;
import fi.obvilio.zombiecatchers.basegameutils.RedeemSDKHelper;
import fi.obvilio.zombiecatchers.basegameutils.ThreeNetSDKHelper;
import fi.obvilio.zombiecatchers.basegameutils.WebChatHelper;
import fi.obvilio.zombiecatchers.util.DeviceUuidFactory;
import fi.obvilio.zombiecatchers.util.Inventory;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.fmod.FMOD;

/**
 * Most debug logging in this class is gated by mDebugLogEnabled, which starts false;
 * getPlayerScoreOnLeaderboard, the rating listener and ShowRateDialogIfMeetsConditions log
 * unconditionally.
 */
public class ZCActivity extends Cocos2dxActivity{
	// The Inventory for Google Wallet
	protected Inventory mInventory = null;

	// Request codes
	final int VIDEO_REQUEST = 12362628;
	final int GMS_REQUEST = 1337;
	final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1338;

	/**
	 * Set in onCreate and cleared to null by the fade-out's end, onStop or onDestroy;
	 * discardSplashDialog does nothing once it is null.
	 */
	protected ZCSplashDialog splashDialog;

	/**
	 * Read only in onDestroy, where true leads to System.exit(0) after FMOD is closed, so the
	 * native side is torn down with the process instead of surviving into the next launch.
	 */
	private boolean killNative = false;
	/**
	 * These identifier fields start as empty strings and are overwritten in onCreate; the getters
	 * return whatever onCreate stored there.
	 */
	private String mAndroidID = "";
	private String mImei = "";
	private String mImsi = "";
	private String mMacAddress = "";
	private String mIP = "";

	/**
	 * Product used for interacting with Google Wallet
	 *
	 */
	public class Product {
		public String productId;
		public String title;
		public String desc;
		public String priceString;
		public float price;
		public String unit;
		public boolean owned;
		public String purchaseToken;
		/**
		 * Copies each argument into the matching field; the token argument lands in purchaseToken,
		 * and instances of this type are what queryResult hands to native code as an array.
		 */
		public Product(String productId, String title, String desc,
					   String priceString, float price, String unit, boolean owned, String token) {
			super();
			this.productId = productId;
			this.title = title;
			this.desc = desc;
			this.priceString = priceString;
			this.price = price;
			this.unit = unit;
			this.owned = owned;
			this.purchaseToken = token;
		}

	}

	// ---------------------------------------------------
	// -------------- NATIVE CALLBACKS -------------------
	// ---------------------------------------------------

	/** Callback that something was connected or disconnected */
	public native void connectionResult(boolean success, String error, long purchaseCallback);

	/** Callback for querying the Google Wallet inventory */
	public native void queryResult(boolean success, Product results[], String error, long purchaseCallback);

	/** Callback for purchase iap */
	public native void purchaseResult(boolean success, boolean ended_or_dismissed, String result, String error, long purchaseCallback);

	/** callback for a submitted score */
	public native void submitScoreResult(boolean success, long purchaseCallback);

	/** callback for an unlocked achievement */
	public native void unlockResult(boolean success, long purchaseCallback);

	/** callback for the signin result */
	public native void signInResult(boolean success, String error, long purchaseCallback);

	/** callback for the dialog confirm result */
	public native void dialogResult(int button_idx, long purchaseCallback);

	/** callback for player score on leaderboard */
	public native void getPlayerScoreResult(long purchaseCallback, long score);

	// ------------ INIT ACTIVITY -----------------

	/** Init activity */
	public native void initActivity();


	// ------------ CAPABILITIES -------------

	/** Is the platform capable of logging in */
	public boolean isAutoLoginEnabled()
	{
		// Reports true unconditionally, even though isSignedIn always reports false.
		return true;
	}

	/** returns the default locale */
	public String getDefaultLocale()
	{
		// Returns the language part only, e.g. "en" for an English-US default, with no country.
		return Locale.getDefault().getLanguage();
	}

	/** sets the default locale */
	public void setDefaultLocale(final String locale_code)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "setting new locale: " + locale_code);
		}

		Locale locale;
		// Portuguese is pinned to the Brazil region so pt-BR resources are preferred; any other
		// code becomes a language-only locale such as new Locale("de").
		if (locale_code.equals("pt"))
		{
			locale = new Locale("pt", "BR");
		}
		else
		{
			locale = new Locale(locale_code);
		}

		// Changing the process default makes getDefaultLocale report the new language, and
		// updating the resource configuration makes later getString lookups, including
		// getLocalizedString, resolve in that locale.
		Locale.setDefault(locale);
		Resources res = getResources();
		Configuration config = res.getConfiguration();

		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	// ------------ CONNECTIVITY -------------

	/** Is the network available? */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager service = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (service != null)
		{
			NetworkInfo info = service.getActiveNetworkInfo();
			// Returns false when there is no active network or the service is missing; an active
			// network must be both connected and in the CONNECTED state to count.
			if (info != null && info.isConnected())
			{
				if (info.getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}

	// ---- APPLICATION STATE -----

	private long mSignInCallback = 0; // 0 if no callback if registered
	private long mGMSIntentCallback = 0; // 0 if no callback if registered

	/** Dismiss and unregister the splash screen */
	public void discardSplashDialog(int duration)
	{
		// Only a request to the VM to collect garbage; the fade-out below is the actual dismissal.
		System.gc();
		// Get rid of the splash
		if (splashDialog != null)
		{
			// Must happen on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The field stays non-null for the whole fade and is cleared only when the
					// animation ends, so the dialog remains on screen for the given duration.
					splashDialog.fadeOut(duration, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) { }

						@Override
						public void onAnimationRepeat(Animation animation) { }

						@Override
						public void onAnimationEnd(Animation animation) {
							splashDialog.discard();
							// Clearing the field stops onStop and onDestroy from cancelling an
							// already discarded dialog.
							splashDialog = null;
						}
					});
				}
			});
		}
	}

	/** Quit the application and clean up the application's memory */
	public void quitApplication()
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "Quitting application native");
		}

		killNative = true; // Don't attempt to clean up native memory

		// finish leads to onDestroy, which sees killNative and calls System.exit(0).
		finish();// finish the top activity and exit the application

	}

	@Override
	public void recreate()
	{
		super.recreate();
		// The flag makes this instance's onDestroy exit the process rather than let a new instance
		// start alongside old native state.
		killNative = true;
	}

	/** is the player currently signed in */
	public boolean isSignedIn()
	{
		return false;
	}

	/** Get the player ID (always "0" on this platform) */
	public String getPlayerId()
	{
		return "0";
	}

	/** Get a unique ID representing the device */
	public String getDeviceId_2()
	{
		// Holds the value from DeviceUuidFactory.getDeviceUuid2 captured in onCreate, or the empty
		// string before onCreate.
		return mAndroidID;
	}

	/** Get the device name */
	public String getDeviceName()
	{
		// Joins manufacturer and model with one space, e.g. "Maker Model1".
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** Get the device IMEI */
	public String getIMEI()
	{
		return mImei;
	}

	/** Get the Wi-Fi MAC address */
	public String getMacAddress()
	{
		return mMacAddress;
	}

	/** Get the Wi-Fi IP address */
	public String getIP()
	{
		return mIP;
	}

	/** Gets the localized string */
	public String getLocalizedString(String name) {
		// getIdentifier yields 0 when no string resource has this name, and in that case the name
		// itself is returned as the text.
		int resourceId = getResources().getIdentifier(name, "string", getPackageName());

		if (resourceId > 0) {
			// Collapses doubled percent signs, so a resource "50%% off" comes back as "50% off".
			return getString(resourceId).replace("%%", "%");
		} else {
			return name;
		}
	}

	ZCActivity zcActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Kept so the Runnable in ShowRateDialogIfMeetsConditions can reach the activity, since
		// this inside the Runnable refers to the Runnable.
		zcActivity = this;

		// Immersive mode and its listener are set before super.onCreate, so the engine's view
		// starts without system bars.
		setImmersiveMode(getWindow());
		setUiChangeListener();


		mAndroidID = DeviceUuidFactory.getDeviceUuid2(getApplicationContext());

		TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		mImei = telephonyManager.getDeviceId();
		mImsi = telephonyManager.getSubscriberId();
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		// The Wi-Fi service and its connection info are both null-checked; when either is missing,
		// the MAC and IP fields keep their empty defaults.
		if (wm != null) {
			wifiInfo = wm.getConnectionInfo();
		}
		if (wifiInfo != null) {
			mMacAddress = wifiInfo.getMacAddress();
			// HardwareUtil.int2ip turns the packed int address from WifiInfo into the stored
			// string.
			mIP = HardwareUtil.int2ip( wifiInfo.getIpAddress());
		}

		// Create a custom splash screen
		splashDialog = new ZCSplashDialog(this, R.layout.splashlayout, R.id.splashscreen);
		// Shown before super.onCreate, so the splash covers the screen while the engine creates
		// its surface; it stays until discardSplashDialog, onStop or onDestroy.
		splashDialog.show();

		super.onCreate(savedInstanceState);

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);

		if (mDebugLogEnabled) {
			Log.d(TAG, "Total memory " + "0" + "MB");
		}

		final Display mDisplay = getWindowManager().getDefaultDisplay();
		final Point mPoint = new Point();

		mDisplay.getSize(mPoint);

		int w = mPoint.x;
		int h = mPoint.y;

		String versionDetail = getVersionName() + "/" + getVersionCode();

		int versionCode = getVersionCode();

		try {
			// The channel id comes from the application manifest meta-data; if the package lookup
			// fails, the stack trace is printed and start-up continues without this init.
			TalkingDataGA.init(this, APPID, getActivityMeta().getString("TDGA_CHANNEL_ID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String[] sdkTypes = new String[3];
		sdkTypes[0] = "ThreeNet";
		sdkTypes[1] = "WeChat";
		sdkTypes[2] = "REDEEM";
		// Native code learns which SDKs are enabled, with the China flag set, before the helper
		// SDKs start and before initActivity runs.
		initSDKState(sdkTypes, true);

		ThreeNetSDKHelper.getInstance().initSDK(this);
		RedeemSDKHelper.getInstance().init(this);

		initActivity();

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// A partial wake lock keeps the CPU running while the screen may turn off.
		mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");

		// The timeout makes the lock release itself after 10000 ms unless setWakeLock releases it
		// first.
		mWakeLock.acquire(10000);

		WebChatHelper.getInstance().initSDK(this);

		// Initialize FMOD.
		FMOD.init(this);

		// Runs on every onCreate, which is what lets the rating library count launches.
		AppRateInit();
	}

	/**
	 * Starts true and no code in this class changes it, so hasWritePermission returns true on
	 * every API level.
	 */
	private boolean permissionsGranted = true;
	public boolean hasWritePermission(){
		if(mDebugLogEnabled) {
			Log.d(TAG, "permission: "  + permissionsGranted);
		}
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return permissionsGranted;
		}
		return true;
	}

	private void showPermissionDialog(){
	}

	/**
	 * Created in onCreate, so setWakeLock must not be called before onCreate has run.
	 */
	PowerManager.WakeLock mWakeLock;

	// ---------------------------------------------------
	// ---------- FMOD ---------------
	// ---------------------------------------------------
	static {
		// Runs when the class is initialised, which is before onCreate calls FMOD.init.
		System.loadLibrary ("fmod"); // Load the FMOD library.
	}

	/**
	 * Each of these native methods takes back the long handle the native side supplied, so the
	 * result reaches the right pending request.
	 */
	public native void nativeCallback(long nativeCallback);

	public native void nativeCallbackBool(boolean success, long nativeCallback);

	public native void loadSnapshotCallback(boolean success, byte[] data, long nativeCallback);

	public native void preloadDictionaryCallback(boolean success, String data, long nativeCallback);

	public void setWakeLock(boolean enable, long timeMS)
	{
		// Checking isHeld avoids releasing a lock that is not held and stops repeated enables from
		// stacking.
		boolean bHolding = mWakeLock.isHeld();
		if(!enable &&  bHolding) {
			mWakeLock.release();
		} else if(enable &&  !bHolding) {
			// A held lock is left as is, e.g. if it was taken in onCreate for 10000 ms, a call
			// with 60000 does not extend it.
			mWakeLock.acquire(timeMS);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "onConfigurationChanged");
		}

		// Re-applies the immersive flags on each configuration change, such as a rotation, before
		// the engine handles it.
		setImmersiveMode(getWindow());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "onWindowFocusChanged");
		}

		// Only on gaining focus, e.g. after a dialog closes and the game window is in front again.
		if (hasFocus) {
			setImmersiveMode(getWindow());
		}
		super.onWindowFocusChanged(hasFocus);
	}

	protected void setUiChangeListener()
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "setUiChangeListener");
		}
		// Special hacks to turn on the full screen immersive support on Kit Kat and later devices
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener
					(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// A cleared FULLSCREEN bit means the bars are visible, for instance
							// after a swipe, so the flags are set again; this listener is only
							// installed on the same API levels where setImmersiveMode acts.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								setImmersiveMode(getWindow());
							}
						}
					});
		}
	}

	public void onBackPressed(){
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "onBackPressed");
		}
		super.onBackPressed();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	static public void setImmersiveMode(Window window)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Sticky immersive lets a swipe show the bars only briefly, and the layout flags keep
			// the content sized as if the bars were hidden, so the game view does not resize when
			// they appear.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onStart() {
		super.onStart();
	}

	public void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		// Immersive mode is restored before the engine resumes, and the analytics resume pairs
		// with the onPause call below.
		setImmersiveMode(getWindow());
		super.onResume();
		TalkingDataGA.onResume(this);
	}

	// ---------------------------------------------------
	// ------------ APPLICATION LIFECYCLE ----------------
	// ---------------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent intent) {
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	protected void onPause()
	{
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	public void onDestroy() {
		// A splash still showing is cancelled before the window goes away.
		if (splashDialog != null) {
			splashDialog.cancel();
			splashDialog = null;
		}
		super.onDestroy();

		// FMOD is closed after the engine's own teardown.
		FMOD.close();
		if (killNative) {
			// Quit the native application, it's shutting down
			System.exit(0);
		}
	}

	public void onStop() {
		// Cancelling here means a stopped and restarted activity does not show the splash again; a
		// later discardSplashDialog finds null and does nothing.
		if (splashDialog != null) {
			splashDialog.cancel();
			splashDialog = null;
		}
		super.onStop();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "onKeyUp");
		}

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Restore immersive mode shortly after the volume keys are released
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setImmersiveMode(getWindow());
					} }, 500);
				// The delay gives the system volume panel time to appear before the flags are set
				// again.
				break;

			// Back is only logged here and then handled by the superclass like any other key.
			case KeyEvent.KEYCODE_BACK:
				if (mDebugLogEnabled) {
					Log.d("ZCActivity", "Back pressed");
				}
		}

		// Every key, handled above or not, is passed on to the superclass.
		return super.onKeyUp(keyCode, event);
	}

	// ---------------------------------------------------
	// ---------------------- SDKS -----------------------
	// ---------------------------------------------------

	/** Passes the names of the enabled SDKs to native code */
	public native void initSDKState(String[] types, boolean isChina);

	// ---------------------------------------------------
	// ----------------- NOTIFICATIONS -------------------
	// ---------------------------------------------------

	/** Subscribe the user to push notifications (only logs on this platform) */
	public void registerForRemoteNotifications()
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "registerForRemoteNotifications");
		}
	}

	/** cancel all scheduled notifications */
	public void cancelAllNotifications()
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "cancelAllNotifications");
		}

		// ZCNotificationService owns the scheduled notifications; this only delegates.
		ZCNotificationService.cancelAll(this);
	}

	/** schedules a local notification */
	public void scheduleNotification(int localMsgID, String message, String msgParam, String badge, boolean notificationOnly, int scheduleTime)
	{
		// Arguments are reordered for the service, with scheduleTime second and localMsgID last,
		// and notificationOnly is not passed on.
		ZCNotificationService.scheduleNotification(this, scheduleTime, message, msgParam, badge, localMsgID);
	}

	// ---------------------------------------------------
	// --------------- GOOGLE WALLET ---------------------
	// ---------------------------------------------------

	/** Unused on Android */
	public void connectStore(final long callback)
	{
	}

	/** Query the inventory (only logs on this platform) */
	public void queryInventory(final String[] skus, final long callback)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "queryInventory");
		}
	}

	/** Consume an IAP (only logs on this platform) */
	public void consume(final String[] skus) {
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "consume(" + skus.toString() + ")");
		}
	}


	/** Purchase an IAP (only logs on this platform) */
	public void purchase(final String sku, final long callback)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "purchase(" + sku + ")");
		}

	}

	// ---------------------------------------------------
	// ---------------- GAME SERVICES --------------------
	// ---------------------------------------------------

	public void onSignInFailed()
	{
		// Fire the callback to fail for sign in canceling
		long NativeCallback = mSignInCallback;
		// The stored handle is cleared before firing, so a second failure reports the handle as 0.
		mSignInCallback = 0;
		signInResult(false, "", NativeCallback);
	}

	public void onSignInSucceeded()
	{
	}

	public void getPlayerScoreOnLeaderboard(final String leaderboardId, final long callback)
	{
		// Logged at info level regardless of mDebugLogEnabled, and no result callback is fired
		// here.
		Log.i("ZCActivity", "getPlayerScoreOnLeaderboard: " + leaderboardId);
	}

	/** Unused on Android */
	public void showLeaderboard(final String leaderboardId, final long callback)
	{
	}

	/** Unused on Android */
	public void submitScore(final String leaderboardId, final int score, final long callback)
	{
	}

	/** Unused on Android */
	public void showAchievements(final long callback)
	{
	}

	/** Unused on Android */
	public void unlockAchievement(String achId, final long callback)
	{
		if (mDebugLogEnabled) {
			Log.d("ZCActivity", "unlockAchievement: " + achId);
		}
	}

	/** Unused on Android */
	public void setAchievementSteps(String achId, int currentSteps, final long callback)
	{
	}

	/** Unused on Android */
	public void incrementAchievement(String achId, int incrementSteps, final long callback)
	{
	}

	/** Unused on Android */
	public void signIn(final long callback)
	{
	}

	/** Unused on Android */
	public void signOut()
	{
	}

	// ---------------------------------------------------
	// ----------------- DIALOG BOXES --------------------
	// ---------------------------------------------------

	/** Calls back with the value of the button hit */
	public void showDialog(final String title, final String body,
						   final String cancel, final String other, final long callback)
	{
		// Captured because this inside the Runnable below refers to the Runnable, not the
		// activity.
		final ZCActivity act = this;
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int button) {
				// Forwards the raw Android button constant, so the cancel label reports
				// BUTTON_POSITIVE (-1) and the other label reports BUTTON_NEGATIVE (-2).
				dialogResult(button, callback);
				return;
			}

		};

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing is shown while the activity is finishing, and then dialogResult never
				// fires for this callback.
				if (!isFinishing()) {

					// The dialog can be dismissed without a button only when a cancel label is
					// given, because an empty cancel string makes it non-cancelable.
					AlertDialog alert = new AlertDialog.Builder(act)
							.setTitle(title).setMessage(body)
							.setCancelable(!cancel.isEmpty())
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Back or a touch outside answers as the cancel button.
									listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							})
							.setNegativeButton(other, listener)
							.setPositiveButton(cancel, listener).create();
					alert.show();
				}
			}
		});
	}

	// ---------------- Other helpful Java functions ------------------

	public String getSHA256(String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-256");
			// Hashes the UTF-8 bytes of the string.
			digest.update(s.getBytes("UTF-8"));
			byte[] hash = digest.digest();
			// Signum 1 makes the 32-byte digest a non-negative number.
			BigInteger bigInt = new BigInteger(1,hash);

			// Handle leading zeros on the message digest
			String outputFormat = "%064x";
			// Zero-pads to 64 hex digits, so a digest whose first byte is 0x00 keeps its leading
			// "00" instead of printing 62 digits.
			String hashText = String.format(outputFormat, bigInt);
			return hashText;
		} catch (NoSuchAlgorithmException e) {
			Log.e("ZCActivity",e.toString());
			// Both failure paths log the exception and return the empty string.
			return "";
		} catch (UnsupportedEncodingException e) {
			Log.e("ZCActivity",e.toString());
			return "";
		}
	}

	public String getVersionName() {
		String versionName = "";
		try {
			String packageName = getPackageName();
			// Falls back to the empty string when the package lookup fails.
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			if (mDebugLogEnabled) {
				Log.d("ZCActivity", e.toString());
			}
		}

		return versionName;
	}

	public int getVersionCode() {
		int versionCode = 0;
		try {
			// Falls back to 0 when the package lookup fails; onCreate uses this together with
			// getVersionName.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public void openUrl(String url)
	{
		// Delegates to the engine helper, which opens the URL.
		Cocos2dxHelper.openURL(url);
	}

	public static final String TAG = "ZCActivity";
	static final String APPID = "YOUR_TALKINGDATA_APP_ID";
	static final String ChanelID = "baidu";
	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	private boolean mDebugLogEnabled = false;
	private boolean mProductionMode = true;

	private Bundle getActivityMeta() throws PackageManager.NameNotFoundException {
		// Returns the application-level meta-data bundle from the manifest, not the activity's.
		return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
	}


	public void AppRateInit(){
		// The rating prompt qualifies once the app is installed at least 2 days and launched at
		// least 10 times, and after a "later" it waits 2 more days; monitor records this launch.
		AppRate.with(this)
				.setInstallDays(2)
				.setLaunchTimes(10)
				.setRemindInterval(2)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(new OnClickButtonListener() {

					@Override
					public void onClickButton(int which) {
						// Only logs which button index was chosen.
						Log.d(ZCActivity.class.getName(), Integer.toString(which));
					}

				})
				.setTitle("Zombie Catchers")
				.monitor();
	}

	public void ShowRateDialogIfMeetsConditions(){
		Log.d(TAG, "ShowRateDialogIfMeetsConditions");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check and any dialog run on the UI thread, with zcActivity as the host
				// activity.
				AppRate.showRateDialogIfMeetsConditions(zcActivity);
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The base context must be attached before MultiDex can load the secondary dex files.
		MultiDex.install(this);
	}

}
