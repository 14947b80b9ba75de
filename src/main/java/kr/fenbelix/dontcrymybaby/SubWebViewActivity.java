/*
 * Shows a titled screen whose WebView loads the document named by the "url" extra inside the
 * Google Drive viewer, with JavaScript enabled. Every link followed in the page stays inside the
 * same WebView, and a tap on the title closes the screen.
 */
package kr.fenbelix.dontcrymybaby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class SubWebViewActivity extends Activity implements View.OnClickListener {
    WebView webview;
    TextView mTitle;
    public String  strUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sub_webview);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        mTitle = findViewById(R.id.title_sub_text);
        webview = findViewById(R.id.wbv_terms_and_conditions);
        // The title comes from the "title" extra.
        mTitle.setText(title);

        initLayout();
    }

    private void initLayout(){

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClientClass());
        webview.setVisibility(View.VISIBLE);

        String urlToScan  = getIntent().getStringExtra("url");
        // Open the document through the Google Drive viewer
        String mCombinedUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + urlToScan;
        webview.loadUrl(mCombinedUrl);
    }

    @Override
    public void onClick(View v) {
    }


    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }   }


    /**
     * Public and taking a View, the shape a layout onClick attribute needs.
     */
    public void onTitleClick(View v) { finish();    }

}
