/*
 * Hosts a WebView that loads the URL given in the fragment arguments and exposes a JavaScript
 * bridge. Page scripts use the bridge to close the screen, open other activities, pick images, ask
 * for permissions, keep key/value data, save and upload pictures. Bridge calls that open another
 * activity store a script callback in a shared field. onActivityResult matches the request code
 * (1000 to 1005) and loads that callback, with the result appended as a JSON argument where there
 * is one. Album picks are remembered as local paths in a synchronized set. The page refers to them
 * through a fixed URL prefix that shouldInterceptRequest maps back to files. File inputs on the
 * page go to the same album screen and are answered through FileChooserClient's stored callbacks.
 */
package com.brarovia.tools.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AlbumActivity;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.SearchActivity;
import com.brarovia.tools.activity.WebViewActivity;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.bean.ShareBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.ShareDialog;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.download.ImageSaver;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.BitmapUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DeviceInfo;
import com.brarovia.tools.util.FileUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment {

    /**
     * Starts empty and is set from the arguments in initView, then replaced after each finished
     * page load. Its host decides which links stay in this WebView, and initWebView closes the
     * activity if it is still empty.
     */
    private String currentUrl = "";
    private String pendingLoginUrl;//登录完成后需要加载的链接
    private String pendingImageUrl;//需要保存的图片地址
    /**
     * Requests 1000, 1002 and 1003 and uploadPicture all share this field, so each new bridge call
     * overwrites it and only the latest callback is answered.
     */
    private String jsCallbackUrl;//在activity返回后需要回调的js方法

    private ImageView backButton;
    private TextView titleText;//titleBar上title
    private TextView rightText;
    private WebView webView;
    private FileChooserClient chromeClient;
    private String localImagePrefix = "http://android/img";
    /**
     * Synchronized because the UI thread fills it in onActivityResult, while WebView's request
     * thread and the bridge thread read it. It only grows while the fragment lives.
     */
    private final Set<String> selectedImagePaths = Collections.synchronizedSet(new HashSet<String>());//相册中选择的本地图片路径


    /**
     * Dispatches on the request code set by the bridge or chooser method that started the
     * activity. When the result is not OK, only the two file-chooser codes react, answering with
     * null so the page's pending file request is completed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1000 comes from startWebViewActivityForResult. The stored callback is loaded
            // unchanged, with no argument.
            if (requestCode == 1000) {
                if (!TextUtils.isEmpty(jsCallbackUrl)) {
                    webView.loadUrl(jsCallbackUrl);
                }
            } else if (requestCode == 1001) {
                if (!TextUtils.isEmpty(pendingLoginUrl)) {
                    webView.loadUrl(pendingLoginUrl);
                }
            } else if (requestCode == 1002) {
                if (data != null) {
                    //执行js方法 返回图片的本地路径
                    ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_select_bitmap");
                    List<String> resultList = new ArrayList<>();
                    for (ImageItem item : items) {
                        if (!TextUtils.isEmpty(item.getImagePath())) {
                            selectedImagePaths.add(item.getImagePath().trim());
                        }
                        resultList.add(localImagePrefix + item.getImagePath());
                    }
                    String json = JsonUtils.toJson(resultList);

                    if (!TextUtils.isEmpty(jsCallbackUrl)) {
                        webView.loadUrl(jsCallbackUrl + "(" + json + ")");
                    }
                }
            } else if (requestCode == 1003) {
                if (data != null) {
                    ArrayList resultList = (ArrayList) data.getSerializableExtra("extra_select_goods_list");
                    String json = JsonUtils.toJson(resultList);

                    if (!TextUtils.isEmpty(jsCallbackUrl)) {
                        webView.loadUrl(jsCallbackUrl + "(" + json + ")");
                    }
                }
            } else if (requestCode == 1004) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_select_bitmap");
                if (!CollectionUtils.isEmpty(items)) {
                    ImageItem item = items.get(0);
                    if (!TextUtils.isEmpty(item.getImagePath())) {
                        Uri result = Uri.parse("file:///" + item.getImagePath());
                        chromeClient.onSingleFileChosen(result);
                    }
                }

            } else if (requestCode == 1005) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_select_bitmap");
                List<Uri> resultList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(items)) {
                    for (ImageItem item : items) {
                        if (!TextUtils.isEmpty(item.getImagePath())) {
                            Uri result = Uri.parse("file:///" + item.getImagePath());
                            resultList.add(result);
                        }
                    }
                }
                Uri uriList[] = new Uri[resultList.size()];
                resultList.toArray(uriList);
                chromeClient.onMultiFilesChosen(uriList);
            }
        } else {
            if (requestCode == 1004) {
                chromeClient.onSingleFileChosen(null);
            } else if (requestCode == 1005) {
                chromeClient.onMultiFilesChosen(null);
            }
        }
    }

    /**
     * Must run after webView has been found and currentUrl read from the arguments. It sets up
     * settings, user agent, cache paths, the bridge and both clients, then makes the first load.
     */
    private void initWebView() {
        // Passed as the extra headers for the first load and for every same-host link. It is empty
        // here, so entries put in it would travel with each of those loads.
        final ArrayMap<String, String> headerMap = new ArrayMap<>();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);

        // While online, pages always come from the network. Offline, cached copies are used when
        // present and the network is tried otherwise.
        if (UiUtils.isNetworkAvailable(getActivity())) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置 缓存模式
        }

        //设置user-agent
        String ua = settings.getUserAgentString() + " wst-Android/" + UiUtils.getVersionName() + " NetType/" + DeviceInfo.getNetType() + " app/" + MyApplication.getInstance().getPackageName();
        // The stock agent is extended with " wst-Android/<version name> NetType/<net type>
        // app/<package name>", which the server side can read.
        settings.setUserAgentString(ua);

        settings.setDomStorageEnabled(true);//开启本地DOM存储权限
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        // External storage gives <external root>/Android/data/<package>/webcache, and the internal
        // files directory is used otherwise. The same path serves both database and app cache
        // storage.
        String cacheDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data" + File.separator + getActivity().getPackageName() + "/webcache";
        } else {
            cacheDir = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/webcache";
        }
        settings.setDatabasePath(cacheDir);
        settings.setAppCachePath(cacheDir);

        // setMixedContentMode exists only from API 21, so older devices keep WebView's default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only when the installed app is marked
            // debuggable. The call itself needs API 19.
            if (0 != (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        settings.setAppCacheEnabled(true);

        // Scripts reach the bridge as window.androidJSBridge. Each @JavascriptInterface method of
        // JsBridge can then be called from page script.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "androidJSBridge");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link off the current page's host opens in the browser, out of the bridge's reach.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url, headerMap);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            //拦截本地图片地址，返回对应的本地文件
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains(localImagePrefix)) {
                    String filePath = url.replace(localImagePrefix, "");
                    try {
                        filePath = URLDecoder.decode(filePath).trim();
                        if (selectedImagePaths.contains(filePath)) {
                            FileInputStream fis = new FileInputStream(new File(filePath));
                            // The response is labelled image/jpg whatever the file holds. WebView
                            // reads the stream it is handed.
                            WebResourceResponse response = new WebResourceResponse("image/jpg", "UTF-8", fis);
                            return response;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The base implementation forwards to the String overload above, so requests from
                // newer WebViews also pass the prefix check.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tracks the page actually shown, including pages reached by redirect, so the host
                // check in shouldOverrideUrlLoading compares against it.
                currentUrl = url;
            }
        });

        // Kept in a field because onActivityResult hands picked files back to it.
        chromeClient = new FileChooserClient();
        webView.setWebChromeClient(chromeClient);

        // Any script-visible Java objects registered under these names are taken off the WebView,
        // leaving androidJSBridge as the one this code adds.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");


        // An empty URL at this point means no usable argument was given. A toast is shown and the
        // host activity is closed instead of loading.
        if (TextUtils.isEmpty(currentUrl)) {
            showToast("请求地址异常，请退出重试");
            getActivity().finish();
        } else {
            webView.loadUrl(currentUrl, headerMap);
        }
    }

    /**
     * Downloads pendingImageUrl into DCIM/Camera as <current millis>.jpg, then adds the file to
     * MediaStore so gallery apps list it. The loading indicator is dismissed on each outcome:
     * download failure, success, and an exception thrown while starting. Without external storage
     * nothing is downloaded.
     */
    private void saveImageToGallery() {
        if (FileUtils.isExternalStorageAvailable()) {
            LoadingUtils.show(getActivity());
            File sdWebDCim = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera", System.currentTimeMillis() + ".jpg");
            try {
                ImageSaver.downloadImage(pendingImageUrl, sdWebDCim.getParent(), sdWebDCim.getName(), new ImageSaver.ImageSaveCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        UiUtils.showToast(getActivity(), "图片保存失败");
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onSuccess(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            // Seven columns are filled, matching the initial capacity. Title,
                            // display name and bucket name all take the full path, and the bucket
                            // id is the path's hashCode.
                            ContentValues values = new ContentValues(7);
                            values.put(MediaStore.Images.ImageColumns.TITLE, path);
                            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, path);
                            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
                            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
                            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, path);
                            values.put(MediaStore.Images.ImageColumns.DATA, path);
                            getActivity().getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            UiUtils.showToast(getActivity(), "图片保存成功");
                        } else {
                            UiUtils.showToast(getActivity(), "图片保存失败");
                        }
                        LoadingUtils.dismiss();
                    }

                });
            } catch (Exception e) {
                showToast("图片保存失败");
                LoadingUtils.dismiss();
                e.printStackTrace();
            }
        } else {
            UiUtils.showToast(getActivity(), "sd卡不可用，无法保存");
        }
    }

    /**
     * WebView must be driven from the UI thread, while callers such as initPermission and
     * PermissionResultHandler run elsewhere. A null or empty URL is skipped.
     */
    void loadUrlOnUiThread(final String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * From API 23 storage writing needs a runtime grant, so it is requested first and the save
     * runs only on grant. Older versions grant it at install and save at once. Denial and
     * never-ask both lead to a dialog offering the app's settings page, and the image is not
     * saved.
     */
    private void checkPermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest request = new PermissionRequest(getActivity());
            request.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    saveImageToGallery();
                }

                @Override
                public void onNeverAskAgain(List<String> permissionNameList) {
                    final TextDialog dialog = new TextDialog(getActivity());
                    dialog.setContent(R.string.notifyMsg);
                    dialog.setLeftText(R.string.cancel);
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText(R.string.setting);
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onDenied(List<String> permissionNameList) {
                    final TextDialog dialog = new TextDialog(getActivity());
                    dialog.setContent(R.string.notifyMsg);
                    dialog.setLeftText(R.string.cancel);
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText(R.string.setting);
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            saveImageToGallery();
        }
    }


    @Override
    public void initData(Context context) {

    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * Reads the start URL before the views are found. initWebView is then called, and it needs
     * both webView and currentUrl set.
     */
    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            currentUrl = bundle.getString("extra_web_view_url");
            bundle.getString("extra_invoice_no");
        }

        backButton = (ImageView) findViewById(R.id.btnTitleBarLeft);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    LogUtils.error(tag, "crash.." + e.getMessage());
                }
            }
        });

        titleText = (TextView) findViewById(R.id.tvTitleBarText);
        rightText = (TextView) findViewById(R.id.tvTitleBarRight);
        webView = (WebView) findViewById(R.id.webview);

        initWebView();

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on the key-up event of key code 4 gives one step per press. Page
                // history is walked back first, and with no history left the activity is closed.
                // Down events return false.
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) { //表示按返回键
                    if (webView.canGoBack()) {
                        webView.goBack();   //后退
                    } else {
                        getActivity().finish();
                    }
                    return true;    //已处理
                }
                return false;
            }
        });
    }

    /**
     * Builds the JSON string handed to scripts by getClientInfo. org.json drops a key whose value
     * is null, so a missing token is simply left out. If put throws, the fields added so far are
     * still returned.
     */
    public String buildClientInfo() {
        String version = UiUtils.getVersionName();
        String userToken = AppPrefs.getUserToken();
        String wstToken = AppPrefs.getWsttoken();
        JSONObject object = new JSONObject();
        try {
            object.put("platform", "android"); //平台
            object.put("version", version); //app版本
            object.put("token", userToken); //用户token
            object.put("wstToken", wstToken); //wst平台的token
            object.put("app", MyApplication.getInstance().getPackageName()); //包名
            object.put("isStore", AppPrefs.getIsStore()); //是否是店铺版
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * 设置右侧的按钮
     */
    public void setRightText(CharSequence itemName, View.OnClickListener listener) {
        // Must run on the UI thread; showRightText posts to it. A null or empty name hides the
        // button and removes its listener, so a stale callback cannot fire.
        if (!TextUtils.isEmpty(itemName)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(itemName);
            rightText.setOnClickListener(listener);
        } else {
            rightText.setVisibility(View.GONE);
            rightText.setText("");
            rightText.setOnClickListener(null);
        }
    }

    /**
     * onReceivedTitle calls this, so the title bar follows each page's title. An empty title hides
     * the bar text.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
            titleText.setText("");
        }
    }

    /**
     * WebView calls these methods on its own bridge thread, not the UI thread. Methods that touch
     * views, dialogs or WebView therefore post their work to the UI thread.
     */
    public class JsBridge {
        JsBridge(Context context) {
        }

        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }

        @JavascriptInterface
        public void login(String callbackUrl) {
            // The URL is stored before navigating so onActivityResult can load it under request
            // code 1001, but only on a successful result.
            pendingLoginUrl = callbackUrl;
            navigateForResult(LoginActivity.class, 1001);
        }

        @JavascriptInterface
        public void refresh() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String openWindow(String options) {
            // Whatever UiUtils.openActivity returns goes straight back to the calling script as
            // the return value.
            return UiUtils.openActivity(getActivity(), options);
        }

        @JavascriptInterface
        public void savePicture(String imgUrl) {
            // An empty image URL only shows a toast. Otherwise the URL is stored for
            // saveImageToGallery, and confirming the dialog leads on to the permission check.
            if (TextUtils.isEmpty(imgUrl)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("图片路径不能为空");
                    }
                });
                return;
            }
            pendingImageUrl = imgUrl;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final TextDialog dialog = new TextDialog(getActivity());
                    dialog.setContent("是否要保存图片？");
                    dialog.setLeftText("取消");
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText("确定");
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            checkPermissionAndSave();
                        }
                    });
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public String getCacheData(String key) {
            // A missing key reads as an empty string. It shares one store with putCacheData and
            // removeCacheData.
            return AppPrefs.getString(key, "");
        }

        @JavascriptInterface
        public void initPermission(String permissions, final String callback) {
            if (TextUtils.isEmpty(permissions)) {
                return;
            }
            try {
                // Names are separated by "/". For example,
                // "android.permission.CAMERA/android.permission.RECORD_AUDIO" gives two names,
                // while "/" splits into zero names and returns here.
                String permissionArray[] = permissions.split("/");
                if (CollectionUtils.isEmpty(permissionArray)) {
                    return;
                }

                // From API 23 the request is made on the UI thread, and the callback is loaded
                // only once the permissions are granted. Earlier versions load the callback right
                // away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getActivity().runOnUiThread(new PermissionRequestRunnable(WebViewFragment.this, permissionArray, callback));
                } else {
                    loadUrlOnUiThread(callback);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void startWebViewActivityForResult(String url, String callbackUrl) {
            // The URL is put under the same argument key that initView reads, so the opened
            // WebViewActivity loads it. Its OK result is answered with request code 1000.
            jsCallbackUrl = callbackUrl;
            Bundle bundle = new Bundle();
            bundle.putString("extra_web_view_url", url);
            navigateForResult(WebViewActivity.class, bundle, 1000);
        }

        @JavascriptInterface
        public void startPhotoActivity(String maxCount, String callbackUrl) {
            jsCallbackUrl = callbackUrl;
            ArrayList<ImageItem> initSelected = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_select_bitmap", initSelected);
            // maxCount is parsed with Integer.parseInt, so it must be plain decimal text such as
            // "9". The album opens with an empty starting selection.
            bundle.putInt("max_album_count", Integer.parseInt(maxCount));

            navigateForResult(AlbumActivity.class, bundle, 1002);
        }

        @JavascriptInterface
        public void startSearchActivityForResult(String maxCount, String type, String callbackUrl) {
            jsCallbackUrl = callbackUrl;
            Bundle bundle = new Bundle();
            // maxCount must parse as a decimal int, as in startPhotoActivity. The type string is
            // passed through unchanged.
            bundle.putInt("extra_max_goods_count", Integer.parseInt(maxCount));
            bundle.putString("extra_search_type", type);

            navigateForResult(SearchActivity.class, bundle, 1003);
        }

        @JavascriptInterface
        public void uploadPicture(final String id, String imgs, final String callbackUrl) {
            try {
                ArrayList<String> data = (ArrayList<String>) JsonUtils.parseList(imgs, String.class);
                if (CollectionUtils.isEmpty(data)) {
                    // An empty or unparsable list ends here with a toast, and the callback is not
                    // called.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismiss();
                            showToast("请选择图片");
                        }
                    });
                    return;
                }
                jsCallbackUrl = callbackUrl;
                List<String> imagePathList = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    String path = data.get(i);
                    if (path.contains(localImagePrefix)) {
                        String filePath = path.replace(localImagePrefix, "");
                        if (!selectedImagePaths.contains(filePath.trim())) {
                            continue;
                        }
                        Bitmap bitmap = BitmapUtils.decodeFile(filePath.trim());
                        // Millis plus a random double in [0, 100) is a double, whose text form is
                        // scientific. For example, 1234567890123 + 42.5 names the file
                        // 1.2345678901655E12.jpg.
                        String imageName = (System.currentTimeMillis() + Math.random() * 100) + ".jpg";
                        File file = FileUtils.saveBitmap(bitmap, FileUtils.getImageDir(), imageName);
                        String temp = BitmapUtils.toBase64(file);
                        imagePathList.add(temp);
                    }
                }

                Map<String, Object> param = new HashMap<>();
                param.put("id", id);
                param.put("images", imagePathList);
                // The call is passed as a server script path, a method name and a one-element
                // array holding the id/images map. It goes through callWSTFunc at
                // ApiUrls.loginUrl.
                Object[] args = {"shop/NoticeInfo.php", "updateNotice", new Object[]{param}};
                ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {

                    @Override
                    public void onSuccess(String response, Object[] args) {
                        // The raw response text becomes the call's argument, so it must already be
                        // a valid script literal. On failure the error text is quoted with
                        // JSONObject.quote, making it a string literal.
                        webView.loadUrl(callbackUrl + "(" + response + ")");
                    }

                    @Override
                    public void onFailure(String method, Throwable error) {
                        webView.loadUrl(callbackUrl + "(" + JSONObject.quote(error.toString()) + ")");
                    }
                });
            } catch (Exception e) {
                // Any failure in parsing, decoding or saving only dismisses the loader, and the
                // script callback is not called.
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismiss();
                    }
                });
            }
        }


        @JavascriptInterface
        public void putCacheData(String key, String json) {
            // The JSON text is stored unchanged under the script's key, for getCacheData to return
            // later.
            AppPrefs.putString(key, json);
        }

        @JavascriptInterface
        public void removeCacheData(String key) {
            AppPrefs.removePreference(key);
        }

        @JavascriptInterface
        public String getClientInfo() {
            return buildClientInfo();
        }

        @JavascriptInterface
        public void showToastTip(String tip) {
            showToast(tip);
        }

        @JavascriptInterface
        public void showShare(String shareOptions) {
            // The share options arrive as JSON and are parsed into a ShareBean. The dialog is then
            // shown on the UI thread.
            showShareDialog(JsonUtils.fromJson(shareOptions, ShareBean.class));
        }

        /** Bridge methods run on the bridge thread, so the dialog is built and shown on the UI thread. */
        private void showShareDialog(final ShareBean shareBean) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialog shareDialog = new ShareDialog(getActivity(), shareBean);
                    shareDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void callServer(final String json) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The raw JSON from the page is passed unchanged to UiUtils.callService on the
                    // UI thread.
                    UiUtils.callService(getActivity(), json);
                }
            });
        }

        @JavascriptInterface
        public void showProgress() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.show(getActivity(), true);
                }
            });
        }

        @JavascriptInterface
        public void closeProgress() {
            LoadingUtils.dismiss();
        }

        @JavascriptInterface
        public void showRightText(final String rightText, final String callbackUrl) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty label hides the button. Otherwise a tap loads callbackUrl in
                        // the WebView.
                        setRightText(rightText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                webView.loadUrl(callbackUrl);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showDialog(String content, String leftText, String rightText) {
            // Empty URLs mean a tap on either button loads nothing.
            showDialog(content, leftText, "", rightText, "");
        }

        @JavascriptInterface
        public void showDialog(final String content, final String leftText, final String leftUrl, final String rightText, final String rightUrl) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final TextDialog dialog = new TextDialog(getActivity());
                    dialog.setContent(content);
                    // A button is set up only when its text is non-empty. A tap loads its URL only
                    // when that URL is non-empty.
                    if (!TextUtils.isEmpty(leftText)) {
                        dialog.setLeftText(leftText);
                        dialog.setLeftListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(leftUrl)) {
                                            webView.loadUrl(leftUrl);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(rightText)) {
                        dialog.setRightText(rightText);
                        dialog.setRightListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(rightUrl)) {
                                            webView.loadUrl(rightUrl);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void showShareAndChoosePlatform(String shareOptions, String platform) {
            // The platform is set on the parsed bean before the shared dialog path runs.
            ShareBean shareBean = JsonUtils.fromJson(shareOptions, ShareBean.class);
            shareBean.setPlatform(platform);
            showShareDialog(shareBean);
        }

    }


    /**
     * Sends the page title to the title bar and answers file inputs through the album screen. It
     * keeps at most one pending callback of each kind, and clears it after answering so each is
     * answered once.
     */
    class FileChooserClient extends WebChromeClient {
        private ValueCallback<Uri> launchSingleFileChooser;
        private ValueCallback<Uri[]> launchMultiFileChooser;

        private void openSingleFileChooser(ValueCallback<Uri> callback) {
            launchSingleFileChooser = callback;

            Bundle bundle = new Bundle();
            bundle.putInt("max_album_count", 1);
            bundle.putSerializable("extra_select_bitmap", new ArrayList<ImageItem>());
            navigateForResult(AlbumActivity.class, bundle, 1004);
        }

        private void openMultiFileChooser(ValueCallback<Uri[]> callback) {
            launchMultiFileChooser = callback;

            Bundle bundle = new Bundle();
            bundle.putInt("max_album_count", 1);
            bundle.putSerializable("extra_select_bitmap", new ArrayList<ImageItem>());
            navigateForResult(AlbumActivity.class, bundle, 1005);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // On API 21 and later WebView calls this. Returning true promises that
            // filePathCallback will be answered later, from onActivityResult.
            openMultiFileChooser(filePathCallback);
            return true;
        }

        /**
         * These are not overrides. Older WebView versions look the methods up by name, and each
         * argument list leads to the single-file chooser.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openSingleFileChooser(filePathCallback);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openSingleFileChooser(filePathCallback);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openSingleFileChooser(filePathCallback);
        }

        public void onSingleFileChosen(Uri uri) {
            // Null means no request is pending, for example a second result for the same pick, and
            // then the result is dropped.
            if (null == launchSingleFileChooser) {
                return;
            }
            launchSingleFileChooser.onReceiveValue(uri);
            launchSingleFileChooser = null;
        }


        public void onMultiFilesChosen(Uri[] uris) {
            // Clearing the callback after answering means a later stray result cannot answer the
            // same request twice.
            if (null == launchMultiFileChooser) {
                return;
            }
            launchMultiFileChooser.onReceiveValue(uris);
            launchMultiFileChooser = null;
        }
    }


}
