/*
 * Displays the shemsoedtransform.png diagram from res/raw in a WebView with JavaScript and
 * built-in zoom controls, after calling flag on a new PreferencesReklama.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import quanerel.PreferencesReklama;

public class SoedinenieobmTrans extends Activity{
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		setContentView(R.layout.soedobmotoktransf);
		new PreferencesReklama(this, false).flag(false, true);
		WebView webViewSoedomTransf = (WebView) findViewById(R.id.webViewSoedomTransf);
		
		webViewSoedomTransf.getSettings().setJavaScriptEnabled(true);
		webViewSoedomTransf.getSettings().setBuiltInZoomControls(true);
		webViewSoedomTransf.loadUrl("file:///android_res/raw/shemsoedtransform.png");
		
		// The dialog is shown before the client is attached and is dismissed only by
		// onPageFinished, so it stays up until the WebView reports that the page has finished.
		ProgressDialog progressDialog = new ProgressDialog(this);
		
		progressDialog.show();
		webViewSoedomTransf.setWebViewClient(new WebViewClient() {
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
