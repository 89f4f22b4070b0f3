/*
 * Builds a title bar from the starting intent's extras and loads the intent's "url" into a
 * JavaScript-enabled WebView that keeps its links inside itself.
 */
package norremex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the url that webviewPlugin "start" hands on, under a title bar built from its options.
 */
public class WebviewPluginActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_plugin);
		Intent intent = getIntent();

		View titlelayout = findViewById(R.id.titlelayout);
		// A hidden header is GONE and gives up its space. The buttons below use INVISIBLE, so they
		// keep theirs and the title stays in place.
		titlelayout.setVisibility(intent.getBooleanExtra("header", true) ? View.VISIBLE : View.GONE);
		titlelayout.setBackgroundColor(Color.parseColor(intent.getStringExtra("background")));
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(intent.getStringExtra("title"));
		title.setTextColor(Color.parseColor(intent.getStringExtra("titleColor")));

		View backButton = findViewById(R.id.backButton);
		// The back button is shown by default and the refresh button is hidden by default.
		backButton.setVisibility(intent.getBooleanExtra("backButton", true) ? View.VISIBLE : View.INVISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes without setting a result, so a caller waiting for one gets
				// RESULT_CANCELED.
				finish();
			}
		});
		View refreshButton = findViewById(R.id.refreshButton);
		refreshButton.setVisibility(intent.getBooleanExtra("refreshButton", false) ? View.VISIBLE : View.INVISIBLE);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// webView is only assigned further down, but clicks can only arrive after onCreate
				// has returned.
				webView.reload();
			}
		});

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// links open in this view, not in a browser
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("url"));
	}
}
