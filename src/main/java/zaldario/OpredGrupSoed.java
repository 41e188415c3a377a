/*
 * Loads the tabl_grup.png table from res/raw into a WebView with JavaScript and zoom controls,
 * covering it with a ProgressDialog until loading finishes. Unlike the other screens here, it
 * extends AppCompatActivity.
 */
package zaldario;

import ixnotor.spravochnik.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import quanerel.PreferencesReklama;

public class OpredGrupSoed extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.opredgrupsoed);
		new PreferencesReklama(this, false).flag(false, true);
		// The schematic ImageView is looked up but not changed in this code, so its picture comes
		// from the opredgrupsoed layout.
		ImageView imageViewshema = (ImageView) findViewById(R.id.imageViewshema);
		WebView webViewOpred_grup = (WebView) findViewById(R.id.webViewTablicha);
		
		webViewOpred_grup.getSettings().setJavaScriptEnabled(true);
		webViewOpred_grup.getSettings().setBuiltInZoomControls(true);
		webViewOpred_grup.loadUrl("file:///android_res/raw/tabl_grup.png");
		// Declared final so the anonymous WebViewClient below can dismiss it in onPageFinished.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.show();
		webViewOpred_grup.setWebViewClient(new WebViewClient() {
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
