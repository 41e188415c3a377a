/*
 * Shows the electric.png image from res/raw in a zoomable WebView and keeps a ProgressDialog on
 * screen until the WebViewClient's onPageFinished dismisses it. Before loading, it calls flag on a
 * new PreferencesReklama.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import quanerel.PreferencesReklama;

public class HaraktAvt extends Activity{

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		setContentView(R.layout.harakavt);
		new PreferencesReklama(this, false).flag(false, true);
		WebView webViewHaraktAvt = (WebView) findViewById(R.id.webViewHaraktAvt);
		webViewHaraktAvt.getSettings().setJavaScriptEnabled(true);
		webViewHaraktAvt.getSettings().setBuiltInZoomControls(true);
		webViewHaraktAvt.loadUrl("file:///android_res/raw/electric.png");
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.show();
		// The dialog is a local variable captured by the anonymous client, so only onPageFinished
		// can dismiss it. onDestroy holds no reference to it.
		webViewHaraktAvt.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
        	};	
		});

	}

 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
