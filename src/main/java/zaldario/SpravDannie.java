/*
 * Builds a menu list of titles from the listVSprav string array. Tapping entry n calls display on
 * the shared PreferencesReklama and opens the screen mapped to n. An ad request is built and
 * loaded only when MyConsentInformation reports the request location as neither in the EEA nor
 * unknown. The banner stays hidden until the AdListener sees an ad load, and the activity forwards
 * pause, resume and destroy to the AdView.
 */
package zaldario;

import ConsentInformation.MyConsentInformation;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quanerel.PreferencesReklama;

public class SpravDannie extends Activity {
	ListView lvSpravDannie;
	final String LOG_TAG = "ListSpravk";
	// Ads
	private AdView mAdView;
	/**
	 * This is built only on the consent path in onCreate, so it stays null when no ad is
	 * requested.
	 */
	private AdRequest adRequest;

	 
	private boolean banner=true;

	// Quanerel
	PreferencesReklama preferencesReklama;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.spravdannie);
		
		mAdView = (AdView) findViewById(R.id.adView);
		
		
		 String publisherId = getString(R.string.publisherIds);
		 
		 MyConsentInformation myConsentInformation = new MyConsentInformation(this, publisherId, mAdView, false);
		    if (!myConsentInformation.isRequestLocationInEeaOrUnknown()) {
		       	adRequest = new AdRequest.Builder().build();

				
				mAdView.loadAd(adRequest);
				
				}
		    
		// Quanerel
		preferencesReklama = new PreferencesReklama(this, false);
		// This instance is kept in a field because the click listener and onRestart reuse it.
		// onCreate passes (false, true) to flag, while onRestart passes (true, false).
		preferencesReklama.flag(false, true);
		
		lvSpravDannie = (ListView) findViewById(R.id.lVspravDannie);
		String[] itemPositionSpravDannie = getResources().getStringArray(
				R.array.listVSprav);

		// Each title is wrapped in a one-entry map under the key "text", which SimpleAdapter binds
		// to textView1 in every my_list_view_ramka row. An empty array gives an empty list.
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>(
				itemPositionSpravDannie.length);

		for (int i = 0; i < itemPositionSpravDannie.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", itemPositionSpravDannie[i]);
			items.add(map);
		}
		String[] from = new String[] { "text" };
		int[] to = new int[] { R.id.textView1 };
		SimpleAdapter listViewAdapter = new SimpleAdapter(this, items,
				R.layout.my_list_view_ramka, from, to);
		lvSpravDannie.setAdapter(listViewAdapter);

		// display runs on every tap, before navigation. Positions 0 and 6 open the same image
		// screen with extra 1 and 0, which picks its second or first picture. A position above 8
		// builds an intent but starts nothing.
		lvSpravDannie
				.setOnItemClickListener((parent, view, position, id) -> {
					// Quanerel
					preferencesReklama.display();
					Intent intent = new Intent();
					switch (position) {
					case 0:
						intent.setClass(this, CvetovayMarkirovkaSoedObm.class);
						intent.putExtra("activity", 1);
						startActivity(intent);
						break;
					case 1:
						intent.setClass(this, OpredelenieNachal.class);
						startActivity(intent);
						break;
					case 2:
						intent.setClass(this, SoedinenieobmTrans.class);
						startActivity(intent);
						break;
					case 3:
						intent.setClass(this, OpredGrupSoed.class);
						startActivity(intent);
						break;
					case 4:
						intent.setClass(this, FazirovkaTrans.class);
						startActivity(intent);
						break;
					case 5:
						intent.setClass(this, UsloviyVkl.class);
						startActivity(intent);
						break;
					case 6:
						intent.setClass(this, CvetovayMarkirovkaSoedObm.class);
						intent.putExtra("activity", 0);
						startActivity(intent);
						break;
					case 7:
						intent.setClass(this, HaraktAvt.class);
						startActivity(intent);
						break;
					case 8:
						intent.setClass(this, DavlenieVodov.class);
						startActivity(intent);
						break;
					}
				});

		// Ads
		mAdView.setVisibility(View.GONE);

		// The banner is hidden just above and becomes visible only in onAdLoaded, so a failed or
		// skipped request takes up no space in the layout.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}
			// Если банер не прогрузился

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// These error codes clear the banner flag, and onResume sets it back to true.
				if (errorCode == AdRequest.ERROR_CODE_NO_FILL || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ||
						errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
					banner=false;
				
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}
		if(!banner) {
			banner = true;
		}
	}

	
	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Quanerel
		preferencesReklama.flag(true, false);
	}
}
