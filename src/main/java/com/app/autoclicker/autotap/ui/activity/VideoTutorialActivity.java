/*
 * Shows a tutorial taken from the "title" and "url" intent extras. The same url feeds a JzvdStd
 * player (only when a title is also present) and, after URL-decoding, a WebView. initData parses
 * the intent before setupVideo and setupWebView because both read title and url. When the page
 * asks for full-screen video, the view is placed in a black container over the decor view, with
 * landscape orientation and the full-screen window flag; exitFullScreen reverses this. Back
 * presses go to the player first, and onDestroy detaches and destroys the WebView and releases all
 * player videos.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.ActivityComponent;

import java.net.URLDecoder;

public class VideoTutorialActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.v_video_bg)
    View v_video_bg;

    private String title;

    /**
     * customView and customViewContainer are set together in showCustomView and cleared in
     * exitFullScreen; a non-null customView means full-screen mode is active. customViewCallback
     * keeps the last callback received.
     */
    View customView;
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Match-parent params used both for the web video view inside the container and for the
     * container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    private Intent intent;
    private String url;

    /**
     * Parse incoming intent data and set up title/url.
     */
    private void parseIntent() {
        // With no intent, title and url stay null, so setupVideo skips the player setup and
        // loadUrl loads nothing.
        if (CheckUtils.isNotNull(intent)) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
    }


    /**
     * Returning true from onTouchEvent consumes touches its children leave unhandled, so they do
     * not reach views beneath it in the decor view.
     */
    static class FullScreenContainer extends FrameLayout {
        public FullScreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Does nothing when not in full-screen mode. Otherwise it restores the portrait window,
     * removes the container, clears the state, and only then notifies the page's callback.
     */
    private void exitFullScreen() {
        if (customView == null) {
            return;
        }
        setPortraitWindow(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    private void setupWebView() {
        // JavaScript is on for page scripts; wide viewport with overview mode scales the page to
        // the screen width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoTutorialActivity.this);
                    builder.setMessage(R.string.webview_ssl_error_title);
                    builder.setPositiveButton(R.string.carry_on_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Acting only on ACTION_UP handles a back press once rather than on
                            // both key down and key up.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    builder.create().show();
                } catch (Throwable e) {
                    // ignore
                }
            }
        });

        // The chrome client is installed before loading, so progress and full-screen callbacks
        // cover the first load.
        setupChromeClient();
        loadUrl();
    }

    private void loadUrl() {
        LogUtils.debugWithTag("url", url);
        if (url != null) {
            try {
                // Decodes percent escapes, and URLDecoder also turns '+' into a space; for example
                // "a%20b" becomes "a b". If decoding throws, the raw string is loaded instead.
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                webview.loadUrl(decodeUrl);
            } catch (Throwable e) {
                webview.loadUrl(url);
            }
        }
    }

    private void setPortraitWindow(boolean isPortrait) {
        // The mask limits the change to FLAG_FULLSCREEN. Portrait clears that bit, landscape sets
        // it, and all other window flags stay as they are.
        int flag = isPortrait ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupVideo() {
        if (CheckUtils.isNotEmpty(title)) {
            tv_name.setText(title);
        }
        try {
            // The player is set up only when both extras are non-empty. The poster image is set in
            // every case, and any failure here is ignored.
            if (CheckUtils.isNotEmpty(url) && CheckUtils.isNotEmpty(title)) {
                jzVideo.setUp(url, "");
            }
            jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置封面图显示样式
            jzVideo.posterImageView.setImageDrawable(getDrawable(R.mipmap.id_play_bg)); // 设置封面图
        } catch (Throwable e) {
            // ignore
        }
    }

    private void setupClickListeners() {
        // Tapping either the toolbar or the OK text closes the screen.
        rl_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, getColor(R.color.bg_gray), 0);
        return R.layout.activity_video_tutorial;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        // Makes the status bar translucent with rl_back offset beneath it, and switches to dark
        // status bar icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_back);
        StatusBarUtil.setLightMode(this);
        toolbar_title.setText(getString(R.string.title_tutorials));
        // Stored in a field because parseIntent reads it from there.
        intent = getIntent();
        parseIntent();
        setupClickListeners();
        setupVideo();
        setupWebView();


    }

    @Override
    public void initActivityComponent( @NonNull ActivityComponent activityComponent) {

    }

    private void setupChromeClient() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the placeholder once loading passes 60 percent. Nothing shows it again, so
                // later page loads keep it hidden.
                if (newProgress > 60) {
                    v_video_bg.setVisibility(View.GONE);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(VideoTutorialActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullScreen();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // JavaScript alerts become a short toast and are confirmed at once, so the script
                // continues without waiting on a dialog.
                Toast.makeText(VideoTutorialActivity.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }
        });
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while already full screen is refused by calling its own callback
        // immediately.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Window flag and orientation change first, then the container goes on top of the decor
        // view, and last the view and callback are recorded for exitFullScreen.
        setPortraitWindow(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullScreenContainer(this);
        customViewContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(customViewContainer, FULL_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onBackPressed() {
        try {
            // If the player reports that it handled the press, the activity stays open. Exceptions
            // fall through to the normal back behaviour.
            if (Jzvd.backPress()) {
                return;
            }
        } catch (Throwable e) {
            // ignore
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            try {
                // Clearing the decor view detaches the WebView from the window before it is
                // stopped and destroyed. Setting the field to null makes this block a no-op if it
                // runs again.
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeAllViews();
                webview.stopLoading();
                webview.destroy();
                webview = null;
            } catch (Throwable e) {
                // ignore
            }
        }
        try {
            // Releases any player resources still held; a failure here does not stop
            // super.onDestroy.
            Jzvd.releaseAllVideos();
        } catch (Throwable e) {
            // ignore
        }
        super.onDestroy();
    }

}
