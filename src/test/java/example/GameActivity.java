package example;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.welbelix.h5.nativesdk.MkH5NativeBridge;
import com.welbelix.h5.nativesdk.manager.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part, as a game plays it: an Activity with a WebView, the SDK bridge added to it as a
 * JavaScript interface, and its lifecycle forwarded to the SDK. Each answer the page gets is kept.
 */
public class GameActivity extends Activity {

    public final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    public MkH5NativeBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                answers.add(script);
                super.evaluateJavascript(script, resultCallback);
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = new MkH5NativeBridge(this, webView);
        webView.addJavascriptInterface(bridge, "MkH5NativeBridge");
        setContentView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceLocator.getInstance().getDelegate().onResume(this);
    }

    @Override
    protected void onPause() {
        ServiceLocator.getInstance().getDelegate().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ServiceLocator.getInstance().getDelegate().onDestroy(this);
        super.onDestroy();
    }
}
