/*
 * Sets up the app's launch screen. It loads a banner ad, logs an MD5 of the device's Android ID,
 * and records a first-run date once. It then fills the static listData with profile records and
 * shows them in a grid; tapping a cell opens LF_MainActivity with that cell's position. A popup
 * from img_more offers share, rate and more-apps actions. Exiting, by the back key or img_back,
 * takes two presses within two seconds, and the wake lock is held only between onResume and
 * onPause.
 */
package com.obvilor.girlsnumber;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

public class LF_firstActivity extends Activity { 

	/**
	 * Static, so the list outlives this activity. prepareData clears and refills it each time the
	 * grid is created.
	 */
	public static ArrayList<LF_data> listData = new ArrayList<LF_data>();

	/**
	 * Set by a first back press and cleared by ExitFlagResetter 2000 ms later; a second press
	 * while it is true closes the whole task through finishAffinity.
	 */
	private boolean doubleBackToExitPressedOnce;
	ImageView img_back, img_more;
	/**
	 * Replaced by a new popup on every tap of img_more; each menu item's listener dismisses
	 * whichever popup this field holds at that moment.
	 */
	PopupWindow pwindow;

	/**
	 * Registered in init and unregistered in onDestroy, so init must run only once per instance:
	 * onDestroy unregisters just the receiver this field holds.
	 */
	LF_NetworkChangeReceiver networkChangeReceiver;
	/**
	 * Created in onCreate; the acquire in onResume and the release in onPause must stay paired,
	 * since releasing a reference-counted lock that is not held throws at runtime.
	 */
	PowerManager.WakeLock wakeLock;


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_activity_first);

		
		final AdView mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		
		img_back = (ImageView)findViewById(R.id.img_back);  
		img_more = (ImageView)findViewById(R.id.img_more);
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen at full brightness; it is deprecated, which is why
		// onCreate carries the deprecation suppression.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

		String ids = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID); 
		// md5 returns lowercase hex, so the log shows 32 uppercase hex characters.
		Log.e("mye", "Device Id: " + md5(ids).toUpperCase());

		// The date is saved only while the first-time flag is set and the flag is then cleared, so
		// later launches keep the first date. The DateTime round trip leaves the Calendar millis
		// unchanged.
		if (LF_TipPref.getIsFirstTime(LF_firstActivity.this)) {
			LF_TipPref.saveFirstDate(LF_firstActivity.this, LF_Progress_Activity.getFormattedDate(new DateTime(Calendar.getInstance().getTimeInMillis()).getMillis()));
			LF_TipPref.saveIsFirstTime(LF_firstActivity.this, false);
		}


		// init fills listData before the grid adapter is created, so the grid is built from the
		// full list.
		init();

		img_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The same two-press exit rule as onBackPressed, applied to the on-screen back
				// image.
				if (doubleBackToExitPressedOnce) {
					finishAffinity();
					return;
				}

				doubleBackToExitPressedOnce = true;

				LF_Progress_Activity.showToast(LF_firstActivity.this, getResources().getString(R.string.msg_click_to_exit));

				// The Handler is created on the main thread, so the reset runs there too.
				new Handler().postDelayed(new ExitFlagResetter(), 2000);
			}
		});

		img_more.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				pwindow = new PopupWindow();
				pwindow.setBackgroundDrawable(new BitmapDrawable());
				View layout = inflater.inflate(R.layout.lf_main_popup, null);
				pwindow.setContentView(layout);


				LinearLayout layout_share_app = (LinearLayout) layout.findViewById(R.id.layout_share_app);
				LinearLayout layout_rate_app = (LinearLayout) layout.findViewById(R.id.layout_rate_app);
				LinearLayout layout_more_app = (LinearLayout) layout.findViewById(R.id.layout_more_app);

				layout_share_app.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { 
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// The shared text is the app name plus a store web link built from this
						// package's name.
						sendIntent.putExtra(Intent.EXTRA_TEXT, 
								"Download "+getResources().getString(R.string.app_name)+" http://play.google.com/store/apps/details?id=" +  
										getPackageName());
						startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app)));
						pwindow.dismiss();
					}

				});

				layout_rate_app.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						pwindow.dismiss();
						// The market: scheme needs an installed store app to handle it. If none
						// can, the store page opens on the web instead.
						Uri uri = Uri.parse("market://details?id=" + LF_firstActivity.this.getPackageName());
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
						}
					}
				});

				layout_more_app.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						pwindow.dismiss();
						 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
							startActivity(i);
					}
				});

				// Focusable lets the popup take touches and the back key; outside touches dismiss
				// it. showAsDropDown places it 140 px left of and 30 px below img_more's
				// bottom-left corner.
				pwindow.setFocusable(true);
				pwindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				pwindow.setOutsideTouchable(true);
				pwindow.showAsDropDown(v, -140, 30);
			}
		});
	}

	public void init() {
		networkChangeReceiver = new LF_NetworkChangeReceiver();
		registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// listData must be filled before the adapter is set.
		prepareData();
		GridView gridView = (GridView) findViewById(R.id.grid_view);

		gridView.setAdapter(new LF_ImageAdapter(this)); 

		gridView.setOnItemClickListener(new GridItemClickListener());
	}

	/**
	 * Clears listData first, so each call leaves exactly 32 entries instead of appending
	 * duplicates. The order here is the grid order: position 0 is the first add and position 31
	 * the last.
	 */
	public void prepareData(){ 
		listData.clear();

		listData.add(new LF_data("Meera", "9000000001" , "mumbai", R.drawable.img1 , "20" , "Online Dating"));
		listData.add(new LF_data("Tara", "9000000002" , "ahemadabad", R.drawable.img2 , "21" , "Relationship"));
		listData.add(new LF_data("Nisha", "9000000003" , "surat", R.drawable.img3, "19" ,"Friendship" ));
		listData.add(new LF_data("Leela", "9000000004" , "chennai", R.drawable.img4, "24" , "Friendship"));
		listData.add(new LF_data("Kavya", "9000000005" , "delhi", R.drawable.img5, "22" ,"Online Dating"));
		listData.add(new LF_data("Diya", "9000000006" , "delhi", R.drawable.img6, "20" , "Relationship"));
		listData.add(new LF_data("Isha", "" , "pune", R.drawable.img7, "19" ,"Online Dating" ));
		listData.add(new LF_data("Rhea", "9000000002" , "mumbai", R.drawable.img8 , "21" , "Online Dating"));
		listData.add(new LF_data("Anika", "not available number" , "mumbai", R.drawable.img9 , "22" , "Friendship"));
		listData.add(new LF_data("mira", "-" , "haidrabad", R.drawable.img10, "20" , "Relationship"));


		listData.add(new LF_data("Jenna", "+1 555 010 0001" , "Los angelis ", R.drawable.img11 , "21" , "Relationship"));
		listData.add(new LF_data("Harper", "+1 555 010 0002" , "NewYork", R.drawable.img12 , "20" , "Relationship"));
		listData.add(new LF_data("Avery", "+1 555 010 0003" , "NewYork", R.drawable.img13, "22" , "Online Dating"));
		listData.add(new LF_data("Brooke", "+15550100004" , "USA", R.drawable.img24, "21" , "Online Dating"));
		listData.add(new LF_data("Hazel", "+15550100005" , "USA", R.drawable.img14 , "18" , "Relationship"));
		listData.add(new LF_data("Paige", "+15550100006" , "USA", R.drawable.img15 , "19" , "Friendship"));
		listData.add(new LF_data("Quinn", "+15550100007" , "USA", R.drawable.img16 , "20" , "Friendship"));
		listData.add(new LF_data("Nora", "+15550100008" , "USA", R.drawable.img17 , "21" , "Online Dating"));
		listData.add(new LF_data("Claire", "+15550100009" , "Canada", R.drawable.img18 , "20" , "Relationship"));
		listData.add(new LF_data("Elise", "+15550100010" , "Canada", R.drawable.img19 , "21" , "Online Dating"));
		listData.add(new LF_data("Maeve", "+15550100011" , "Canada", R.drawable.img20 , "20" , "Online Dating"));
		listData.add(new LF_data("Sadie", "+15550100012" , "Canada", R.drawable.img21 , "19" , "Friendship"));
		listData.add(new LF_data("Irina", "+7000000001" , "Russia", R.drawable.img22 , "22" , "Relationship"));
		listData.add(new LF_data("Polina", "+70000000002" , "Russia ", R.drawable.img23 , "21" , "Relationship"));
		listData.add(new LF_data("Kira","+70000000003"  , "Russia",  R.drawable.img25 , "17" ,  "Relationship"));
		listData.add(new LF_data("Yana","+70000000004"  , "NewYork", R.drawable.img26 , "23" , "Online Dating"));
		listData.add(new LF_data("Vera", "+70000000005" , "Russia",  R.drawable.img27 , "24" , "Relationship"));
		listData.add(new LF_data("Manon", "+33000000001" , "France ", R.drawable.img28 , "25" , "Relationship"));
		listData.add(new LF_data("Camille", "+31000000001" , "France", R.drawable.img29 , "23" , "Relationship"));
		listData.add(new LF_data("Sylvie", "+33000000001" , "France", R.drawable.img30 , "19" , "Online Dating"));
		listData.add(new LF_data("Ilona", "+31000000002" , "Rom", R.drawable.img31 , "23" , "Relationship"));
		listData.add(new LF_data("Noemie", "+33000000002" , "Canada", R.drawable.img32 , "19" , "Online Dating"));



		
	}

	/**
	 * Sends only the tapped position, as the int extra "id", not the record itself.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent ii = new Intent(LF_firstActivity.this , LF_MainActivity.class);
			ii.putExtra("id", position);
			startActivity(ii);
		}
	}

	/**
	 * NewApi is suppressed because finishAffinity needs API level 16 or higher.
	 */
	@SuppressLint("NewApi")
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			finishAffinity();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		LF_Progress_Activity.showToast(LF_firstActivity.this, getResources().getString(R.string.msg_click_to_exit));

		// Each first press posts its own reset. For example, a press at 0 s shows the toast, a
		// press at 1.5 s exits, but a press at 2.5 s finds the flag cleared and shows the toast
		// again.
		new Handler().postDelayed(new ExitFlagResetter(), 2000);
	}

	// Lowercase hex MD5 of the string; empty if MD5 is unavailable.
	final static String md5(String data) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform's default charset, so the same string could hash
			// differently under another charset.
			messageDigest.update(data.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 255 turns the signed byte into 0 to 255; for example, byte -1
				// becomes 255, which is "ff".
				String hex = Integer.toHexString(digest[i] & 255);
				// Pads single-digit values, so 10 becomes "a" and then "0a". Each of the 16 digest
				// bytes therefore adds two characters, giving 32 in all.
				while (hex.length() < 2) {
					hex = "0" + hex;
				}
				stringBuffer.append(hex);
			}
			return stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}


	/**
	 * Runs on the main thread 2000 ms after a first back press. Once it has run, the next back
	 * press starts a new two-press cycle.
	 */
	class ExitFlagResetter implements Runnable {
		public void run() {
			LF_firstActivity.this.doubleBackToExitPressedOnce = false;
		}
	}

	@Override
	public void onDestroy() { 
		// Undoes the registration made in init before the activity is torn down.
		unregisterReceiver(networkChangeReceiver);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// Acquired on every resume with the screen-on lock created in onCreate; onPause releases it.
		wakeLock.acquire();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume, so the screen may dim while the activity is not in
		// the foreground.
		wakeLock.release();
	}
}
