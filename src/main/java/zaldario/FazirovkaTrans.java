/*
 * Shows four diagrams, each a PNG from res/raw loaded into its own WebView with JavaScript and
 * built-in zoom controls enabled. Each WebView is paired with its own ProgressDialog, which is
 * shown while loading and dismissed by that WebView's WebViewClient in onPageFinished. The dialogs
 * are kept in fields so that onDestroy can dismiss all four when the activity goes away.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import quanerel.PreferencesReklama;

public class FazirovkaTrans extends Activity{
	WebView webViewFazirovkaA;
	WebView webViewFazirovkaB;
	WebView webViewFazirovkaC;
	WebView webViewFazirovkaD;
	TextView tVfazirovka;
	TextView tVOpisanieFazir;
	/**
	 * Dialogs 1 to 4 belong to WebViews A, B, C and D in that order. Each is dismissed by its
	 * WebView's client and again in onDestroy.
	 */
	ProgressDialog progressDialog1;
	ProgressDialog progressDialog2;
	ProgressDialog progressDialog3;
	ProgressDialog progressDialog4;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fazirovkatrans);
		new PreferencesReklama(this, false).flag(false, true);
		webViewFazirovkaA = (WebView) findViewById(R.id.webViewFazirovkaA);
		webViewFazirovkaB = (WebView) findViewById(R.id.webViewFazirovkaB);
		webViewFazirovkaC = (WebView) findViewById(R.id.webViewFazirovkaC);
		webViewFazirovkaD = (WebView) findViewById(R.id.webViewFazirovkaD);
		
		webViewFazirovkaA.getSettings().setJavaScriptEnabled(true);
		webViewFazirovkaB.getSettings().setJavaScriptEnabled(true);
		webViewFazirovkaC.getSettings().setJavaScriptEnabled(true);
		webViewFazirovkaD.getSettings().setJavaScriptEnabled(true);
		
		webViewFazirovkaA.getSettings().setBuiltInZoomControls(true);
		webViewFazirovkaB.getSettings().setBuiltInZoomControls(true);
		webViewFazirovkaC.getSettings().setBuiltInZoomControls(true);
		webViewFazirovkaD.getSettings().setBuiltInZoomControls(true);
		
		
		progressDialog1 = new ProgressDialog(this);
		progressDialog2 = new ProgressDialog(this);
		progressDialog3 = new ProgressDialog(this);
		progressDialog4 = new ProgressDialog(this);
		
		
		webViewFazirovkaA.loadUrl("file:///android_res/raw/fazirovkaa.png");
		webViewFazirovkaB.loadUrl("file:///android_res/raw/fazirovkab.png");
		webViewFazirovkaC.loadUrl("file:///android_res/raw/fazirovkac.png");
		
		progressDialog1.show();
		
		
		webViewFazirovkaA.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog1.dismiss();
        	};	
		});

		progressDialog2.show();
		webViewFazirovkaB.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog2.dismiss();
        	};	
		});
		
		progressDialog3.show();
		webViewFazirovkaC.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog3.dismiss();
        	};	
		});
		
		
		// Diagram D is loaded separately, and only its dialog is given a message text.
		webViewFazirovkaD.loadUrl("file:///android_res/raw/fazirovkad.png");
		progressDialog4.setMessage("Message");
		progressDialog4.show();
		webViewFazirovkaD.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog4.dismiss();
        	};	
		});

	}
	
	@Override
	protected void onDestroy() {
		// Dismissing every dialog before super.onDestroy keeps a dialog that is still showing,
		// such as one whose page never finished, from outliving the activity's window.
		progressDialog1.dismiss();
		progressDialog2.dismiss();
		progressDialog3.dismiss();
		progressDialog4.dismiss();
		super.onDestroy();
	}
	
}
