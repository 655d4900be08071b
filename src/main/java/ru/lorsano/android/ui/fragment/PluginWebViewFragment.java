/*
 * Shows a plugin web page in a WebView and starts loading it only once ProfileViewModel delivers a
 * token; that token is sent as a bearer header when a PLUGIN argument is set. A main-frame failure
 * hides the WebView and offers a retry that runs loadPlugin again, as a swipe refresh does. File
 * inputs on the page go through a storage-permission check, then a system content chooser. The
 * result returns through mFilePathCallback, which onShowFileChooser stores and the permission and
 * activity results answer.
 */
package ru.lorsano.android.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import ru.lorsano.android.Access;
import ru.lorsano.android.R;
import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.viewmodel.ProfileViewModel;

public class PluginWebViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the plugin name; when present the request carries the Authorization header,
     * and without URL the name forms the path under the host's /api/persons/.
     */
    public static final String PLUGIN = "PLUGIN";
    /**
     * Argument key for an explicit page address; when present it replaces the built plugin address
     * and turns off the camera-plugin link redirection.
     */
    public static final String URL = "URL";
    /**
     * The two request codes tell permission and activity results apart in the callbacks below, so
     * they must differ from each other.
     */
    private static final int REQUEST_PERMISSION = 1000;
    private static final int REQUEST_FILE = 1001;

    @Inject
    PreferenceRepository preferenceRepository;
    @BindView(R.id.webview)
    WebView vWebView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout vRefresh;
    @BindView(R.id.progress)
    ProgressBar vProgress;
    /**
     * Set when the main frame fails; while true, onPageFinished keeps the WebView hidden, and
     * refresh or retry clear it before reloading.
     */
    boolean hasError;
    /**
     * Holds the page's latest file request until the chooser or the permission request ends and it
     * is answered with URIs or null.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void onAction(Bundle instanceState) {
        // Injection runs first because loadPlugin reads preferenceRepository to build the plugin
        // address.
        Access.di().inject(this);
        vRefresh.setOnRefreshListener(this);
        vRefresh.setColorSchemeResources(R.color.colorAccent);
        loadPlugin();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void loadPlugin() {
        // Settings, clients and the load all run inside the token callback, so nothing is
        // requested until a token is delivered.
        vms(ProfileViewModel.class).token().observe(this, token -> {
            // Remote WebView debugging only for debuggable builds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // FLAG_DEBUGGABLE is one bit of the flags mask, so a nonzero AND means the bit is
                // set.
                if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            vWebView.getSettings().setJavaScriptEnabled(true);
            vWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            vWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Stored before the branch because, when permission is requested, the chooser
                    // opens later from onRequestPermissionsResult.
                    mFilePathCallback = filePathCallback;
                    if (hasPermission()) {
                        createChooser();
                    } else {
                        requestPermission();
                    }
                    // Returning true tells the WebView the request is taken and the callback will
                    // be answered later.
                    return true;
                }
            });
            vWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links from the camera plugin open in a separate screen
                    if (!hasArgument(URL) && "camera".equals(getArgument(PLUGIN))) {
                        // Applies only to pages loaded from the plugin address, not from a URL
                        // argument; the clicked address goes into the new screen's bundle under
                        // the URL key.
                        Bundle bundle = new Bundle();
                        bundle.putString(URL, url);
                        ViewFactory.create(ViewFactory.WEBVIEW_VIEW).show(getContext(), bundle);
                        // Returning true keeps this WebView from navigating itself.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The isAdded check skips callbacks that arrive after the fragment is
                    // detached, when its views and activity may no longer be usable.
                    if (isAdded()) {
                        // After a failed main frame the page stays hidden even though the finish
                        // callback still runs.
                        if (!hasError) {
                            view.setVisibility(View.VISIBLE);
                        }
                        vProgress.setVisibility(View.GONE);
                        vRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only the page itself failing counts; a failed image or script leaves it shown.
                    if (isAdded() && request.isForMainFrame()) {
                        // Setting the flag makes a later onPageFinished leave the error page
                        // hidden.
                        hasError = true;
                        view.setVisibility(View.GONE);
                        vProgress.setVisibility(View.GONE);
                        vRefresh.setRefreshing(false);
                        // The snackbar stays until acted on; its action shows the spinner, clears
                        // the flag and loads again, like onRefresh.
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                R.string.error_network_not_available, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.repeat, v -> {
                                    if (isAdded()) {
                                        vRefresh.setRefreshing(true);
                                        hasError = false;
                                        loadPlugin();
                                    }
                                }).show();
                    }
                }
            });
            Map<String, String> headers = new HashMap<>();
            if (hasArgument(PLUGIN)) {
                // The token goes out as a bearer credential only when PLUGIN is set; with both
                // arguments set, it is also sent to the URL address.
                headers.put("Authorization", String.format("Bearer %s", token.getValue()));
            }
            // URL wins over PLUGIN; for example, PLUGIN "camera" with no URL loads the host
            // followed by "/api/persons/camera".
            String url = hasArgument(URL)
                    ? (String) getArgument(URL)
                    : preferenceRepository.getHost() + "/api/persons/" + getArgument(PLUGIN);
            vWebView.loadUrl(url, headers);
        });
    }

    void createChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent = Intent.createChooser(intent, "");
        startActivityForResult(intent, REQUEST_FILE);
    }

    boolean hasPermission() {
        // Below Android M, permissions are granted at install, so only M and later need the
        // runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty results array, as from a cancelled request, counts as a denial.
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                createChooser();
            } else {
                // The page's callback is answered now, so that it can open a chooser again.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                // The snackbar's action repeats the request while the fragment is attached.
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        R.string.permission_not_granted, Snackbar.LENGTH_LONG)
                        .setAction(R.string.provide, v -> {
                            if (isAdded()) {
                                requestPermission();
                            }
                        }).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, results);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mFilePathCallback != null && data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // parseResult reads the chosen URIs from the result intent; older versions
                        // take the single URI from getData.
                        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    } else {
                        mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
                    }
                }
            } else {
                // A cancel or failure answers null, which releases the page's file input.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Clearing the flag first lets the reloaded page become visible in onPageFinished.
        hasError = false;
        loadPlugin();
    }

    @Override
    public void onDestroyView() {
        // Stops any pending load before the superclass releases the view hierarchy.
        vWebView.stopLoading();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plugins;
    }
}
