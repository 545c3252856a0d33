/*
 * Static helpers for the UI layer: screen metrics from a lazily cached DisplayMetrics, network and
 * foreground checks, a custom toast, soft keyboard control, number formatting and an MD5 hex
 * digest. Server outcomes arrive through handleCode and handleError. A code of 100001 or a
 * login-timeout message leads to AppPrefs.logout and LoginActivity, while error 100002 carrying
 * version data opens DownloadActivity at most once per process. openActivity starts an activity
 * named in a JSON string and reports the outcome as a status string. callService and callPhone
 * confirm in a dialog, request phone permissions on Android 6.0 and later, and offer the app
 * settings screen when those are refused.
 */
package com.brarovia.tools.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.DownloadActivity;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.CheckBean;
import com.brarovia.tools.bean.VersonData;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI相关的一些工具
 */

public class UiUtils {

    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }

    // 保持显示屏幕大小信息的对象
    private static DisplayMetrics displayMetrics;

    /**
     * 转换dip为px
     *
     * @param dpValue dip
     * @return px
     */
    public static int dip2px(float dpValue) {
        //noinspection UnnecessaryLocalVariable
        int px = (int) (dpValue * getDensity() + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px instead of 4.
        return px;
    }

    /**
     * 获取设备的密度
     *
     * @return density
     */
    public static float getDensity() {
        // The three metric getters share one cache, filled from the application resources on first
        // use and replaceable through setDisplayMetrics.
        if (displayMetrics == null) {
            setDisplayMetrics(MyApplication.getInstance().getResources().getDisplayMetrics());
        }
        return displayMetrics.density;
    }

    /**
     * 获取设备屏幕的宽度
     *
     * @return 宽度像素
     */
    public static int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(MyApplication.getInstance().getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取设备屏幕的高度
     *
     * @return 高度像素
     */
    public static int getScreenHeight() {
        if (displayMetrics == null) {
            setDisplayMetrics(MyApplication.getInstance().getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 设置DisplayMetrics
     *
     * @param displayMetrics DisplayMetrics
     */
    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        // Passing null makes the next metric getter reload from the application resources.
        UiUtils.displayMetrics = displayMetrics;
    }

    /**
     * 判断有无网络接入
     *
     * @param c Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context c) {
        // True only when an active network exists, reports connected and is in state CONNECTED.
        // Any exception, such as a missing network-state permission, is printed and yields false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) c
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toast
     */
    @SuppressLint("InflateParams")
    public static void showToast(Context mContext, String msg) {
        // A null context makes this a silent no-op, so callers on detached screens need no own
        // check.
        if (mContext == null) {
            return;
        }
        Toast toast = new Toast(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The toast shows R.layout.toast_layout, whose tvToast view holds the message text.
        View v = inflater.inflate(R.layout.toast_layout, null);
        TextView tvToast = (TextView) v.findViewById(R.id.tvToast);
        tvToast.setText(msg);
        toast.setView(v);
        // Centered with a y offset of 100 pixels, which places the toast below the middle of the
        // screen.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }

    /**
     * 判断当前Acitivity是否显示
     *
     * @param context Context
     * @return 结果
     */
    public static boolean isAppOnForeground(Context context) {
        // Only a process whose name equals the package name and whose importance is FOREGROUND
        // counts. Other processes of the app with different names are ignored, and a null process
        // list gives false.
        boolean isAppOnForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        String mPackageName = MyApplication.getInstance().getApplicationInfo().packageName;
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && mPackageName.equals(appProcess.processName)) {
                isAppOnForeground = true;
                break;
            }
        }
        return isAppOnForeground;
    }

    /**
     * 隐藏软键盘
     *
     * @param activity Activity
     */
    public static void hideSoftInput(Activity activity) {
        // peekDecorView returns null before the window's views exist, and a null token means the
        // view is not attached; in both cases nothing is hidden.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            IBinder token = v.getWindowToken();
            if(token!=null){
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    public static String getVersionName() {
        // Returns "" when the version name is null, empty, or the package lookup throws.
        String versionName = "";
        try {
            String packageName = MyApplication.getInstance().getPackageName();
            PackageInfo packInfo = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionName = packInfo.versionName;

            if (versionName == null || versionName.length() <= 0) {
                versionName="";
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 获取当前进程的名称
     *
     * @param context 上下文
     * @return 进程名称，未找到时为null
     */
    public static String getProcessName(Context context) {
        // Matches this process id against the running app processes and returns null when none
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断是否是联网请求成功
     *
     * @param stateCode 联网请求code
     * @return ture是 false不是
     */
    public static boolean isSuccess(int stateCode) {
        // Only 0 counts as success; every other server code is a failure.
        return stateCode == 0;
    }

    public static void handleCode(Context context, int code, String message) {
        // Code 100001 does a full logout before sending the user to login; reLogin shows the
        // message in that path. Every other code only shows the message as a toast.
        if (code == 100001) {
            //token失效退出
            AppPrefs.logout();
            reLogin(context, message);
        } else {
            showToast(context, message);
        }

    }

    /**
     * Token失效，重新登录
     */
    public static void reLogin(Context context, String message) {
        // Clears only the user token, not the other session keys, then starts LoginActivity from
        // the given context.
        showToast(context, message);
        AppPrefs.setUserToken("");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * A toggle: it shows the keyboard when hidden and hides it when shown.
     */
    public static void toggleSoftInput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的开启与关闭状态
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Toggles only when the input method manager reports an active view, so calling it with no
     * focused editor does nothing.
     */
    public static void toggleSoftInputIfActive(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0);
            // 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
        }
    }

    /**
     * Process-wide flag. Once it is set, handleError skips all JSON error handling for the rest of
     * the process, so the download screen opens at most once; nothing shown here resets it.
     */
    private static boolean updateShown = false;

    /**
     * 处理异常
     *
     * @param error error
     */
    public static void handleError(Context context, Throwable error) {
        // The login-timeout text is matched inside error.toString(). A match does a full logout
        // and opens LoginActivity without any toast.
        if (error.toString().contains("Not Login未登陆或登陆超时，请重新登陆")) {
            AppPrefs.logout();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            // The message must be non-empty, valid JSON that parses into BaseBean. Only error
            // 100002 is acted on, and every other code returns without any feedback.
            String info = error.getMessage();
            if (!TextUtils.isEmpty(info)) {
                try {
                    if (updateShown) {
                        return;
                    }
                    if (!new JsonValidator().isJson(info)) {
                        return;
                    }
                    BaseBean baseBean = JsonUtils.fromJson(info, BaseBean.class);
                    if (baseBean == null) {
                        return;
                    }
                    int error_code = baseBean.error;
                    if (error_code == 100002) {
                        // The "data" member is read as its own JSON string and parsed into
                        // CheckBean, whose version data must carry a non-empty url.
                        String dataJson = JsonUtils.getString(info, "data");
                        CheckBean checkBean = JsonUtils.fromJson(dataJson, CheckBean.class);
                        if (checkBean == null) {
                            return;
                        }
                        VersonData versonData = checkBean.getVersonData();
                        if (versonData == null) {
                            return;
                        }
                        if (context != null && !TextUtils.isEmpty(versonData.getUrl())) {
                            Intent intent = new Intent(context, DownloadActivity.class);
                            Bundle bundle = new Bundle();
                            // These four extra keys carry the level, url, tip text and version;
                            // the keys must match what DownloadActivity reads.
                            bundle.putInt("extra_app_level", versonData.getLevel());
                            bundle.putString("extra_app_url", versonData.getUrl());
                            bundle.putString("extra_app_tip", versonData.getContent());
                            bundle.putString("extra_verson", versonData.getVersion());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            // The flag is set only after a launch, so a null context or empty url
                            // leaves later errors free to try again.
                            updateShown = true;
                        }
                    }
                } catch (Exception e) {
                    // Any parsing exception is printed and swallowed; the caller gets no signal.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Object转字符串
     *
     * @param object Object or Double
     * @return 字符串
     */
    public static String formatPercent(Object object) {
        // Multiplies by 100 and formats with two decimals plus "%": 0.1234 gives "12.34%", the
        // string "0.5" gives "50.00%", Integer 1 gives "100.00%". A non-numeric string is returned
        // unchanged and null returns null. DecimalFormat uses the default locale's symbols, so the
        // separator can be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        if (object instanceof Double) {
            Double D = (Double) object;
            return df.format(D * 100) + "%";
        } else if (object instanceof Float) {
            Float F = (Float) object;
            return df.format(F * 100) + "%";
        } else if (object instanceof String) {
            try {
                String S = (String) object;
                Double D = Double.valueOf(S);
                return df.format(D * 100) + "%";
            } catch (NumberFormatException e) {
                return (String) object;
            }
        }
        if (object instanceof Number) {
            return df.format(((Number) object).doubleValue() * 100) + "%";
        }
        return (String) object;
    }

    /**
     * Object转字符串
     *
     * @param object Object or Double
     * @return 字符串
     */
    public static String formatTimesHundred(Object object) {
        // Same branches as formatPercent without the "%" suffix: 0.5 gives "50.00", and a
        // non-numeric string is returned unchanged.
        DecimalFormat df = new DecimalFormat("0.00");
        if (object instanceof Double) {
            Double D = (Double) object;
            return df.format(D * 100);
        } else if (object instanceof Float) {
            Float F = (Float) object;
            return df.format(F * 100);
        } else if (object instanceof String) {
            try {
                String S = (String) object;
                Double D = Double.valueOf(S);
                return df.format(D * 100);
            } catch (NumberFormatException e) {
                return (String) object;
            }
        }
        if (object instanceof Number) {
            return df.format(((Number) object).doubleValue() * 100);
        }
        return (String) object;
    }

    /**
     * Object转字符串
     *
     * @param object Object or Double
     * @return 字符串
     */
    public static String formatDecimal(Object object) {
        // Formats the value as is with exactly two decimals: 2 gives "2.00", the string "3.14159"
        // gives "3.14".
        DecimalFormat df = new DecimalFormat("0.00");
        if (object instanceof Double) {
            Double D = (Double) object;
            return df.format(D);
        } else if (object instanceof Float) {
            Float F = (Float) object;
            return df.format(F);
        } else if (object instanceof String) {
            try {
                String S = (String) object;
                Double D = Double.valueOf(S);
                return df.format(D);
            } catch (NumberFormatException e) {
                return (String) object;
            }
        }
        if (object instanceof Number) {
            return df.format(((Number) object).doubleValue());
        }
        return (String) object;
    }


    public static boolean hasSpecificAction() {
        // False for an empty stored action and for "all"; any other stored value counts as
        // specific.
        String action = AppPrefs.getAction();
        return !TextUtils.isEmpty(action) && !action.equals("all");
    }

    public static void goLogin(Context context) {
        // Goes through reLogin, so besides the fixed toast it clears the user token before opening
        // login.
        reLogin(context, "请先登录");
    }

    /**
     * 打开activity通用
     *
     * @param context    context
     * @param jsonString json String
     */
    public static String openActivity(Context context, String jsonString) {
        // Returns "20001" for invalid JSON, "20002" without target, "20003" without params,
        // "20004" when the target class is not found, the exception text for other JSON errors and
        // "200" after starting the activity. target must be a fully qualified class name.
        if (!new JsonValidator().isJson(jsonString)) {
            return "20001";
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            if (!object.has("target")) {
                return "20002";
            }
            String target = object.getString("target");
            if (!object.has("params")) {
                return "20003";
            }
            // params is read as text and parsed again as a JSON object; an empty string starts the
            // activity with no extras.
            String params = object.getString("params");
            Class<?> classInfo = Class.forName(target);
            if (classInfo != null) {
                Intent intent = new Intent(context, classInfo);
                if (!TextUtils.isEmpty(params)) {
                    JSONObject object_params = new JSONObject(params);
                    Iterator<?> sIterator = object_params.keys();
                    if (sIterator != null) {
                        while (sIterator.hasNext()) {
                            String key = sIterator.next().toString();
                            Object value_object = object_params.get(key);
                            // Only String, Long, Integer and Boolean values become extras. 5
                            // becomes an int extra, 5000000000 a long, true a boolean and 1.5 or a
                            // nested object is skipped without error.
                            if (value_object instanceof String) {
                                intent.putExtra(key, String.valueOf(value_object));
                            } else if (value_object instanceof Long) {
                                intent.putExtra(key, Long.valueOf(value_object.toString()));
                            } else if (value_object instanceof Integer) {
                                intent.putExtra(key, Integer.valueOf(value_object.toString()));
                            } else if (value_object instanceof Boolean) {
                                intent.putExtra(key, Boolean.valueOf(value_object.toString()));
                            }
                        }
                    }
                }
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            return "20004";
        } catch (JSONException e) {
            e.printStackTrace();
            return e.toString();
        }
        return "200";
    }

    public static String md5(final String source) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String md5 = "";
        try {
            // 获取MD5运算类
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 填入待计算字节数组
            messageDigest.update(source.getBytes());
            // 获取再运算后字节数组
            byte[] bytes = messageDigest.digest();
            // 创建字符串缓冲区
            StringBuffer stringBuffer = new StringBuffer("");
            // 转义工作
            for (byte aByte : bytes) {
                // Each signed byte is shifted into 0..255 and written as two hex digits, with a
                // leading zero below 16: -1 becomes 255 and "FF", 10 becomes "0A". The 16 digest
                // bytes give 32 characters, upper-cased at the end.
                int i = aByte;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    stringBuffer.append("0");
                }
                // 16进制转换
                stringBuffer.append(Integer.toHexString(i));
            }
            md5 = stringBuffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException ignored) {
        }

        // 返回密文
        return md5;
    }

    public static void callService(final android.support.v4.app.FragmentActivity activity, String phoneNumber) {
        // Without a stored user token, this goes to login instead of dialing; goLogin also clears
        // the token.
        if (!AppPrefs.isLoggedIn()) {
            UiUtils.goLogin(activity);
            return;
        }
        // 呼叫客服
        String mServicePhone;
        if (TextUtils.isEmpty(phoneNumber)) {
            // An empty argument falls back to a built-in service number.
            mServicePhone = "400-0123456";
        } else {
            mServicePhone = phoneNumber;
        }

        // Copied into a final local so the anonymous listeners below can capture it.
        final String dialNumber = mServicePhone;
        final TextDialog dialog = new TextDialog(activity);
        dialog.setContent("您确定拨打客服电话吗？");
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
                // 拨打客服电话
                final Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber));
                // From Android 6.0 the phone permissions must be granted at runtime; below that
                // they are granted at install and the call starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                    };
                    PermissionRequest request = new PermissionRequest(activity);
                    request.request(permissions, new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            activity.startActivity(intent);
                        }

                        // Both denial paths build the same two-button dialog; cancel only
                        // dismisses it, and settings opens the app's detail page so the user can
                        // grant the permissions there.
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            //否则跳转到设置页面
                            final TextDialog settingDialog = new TextDialog(activity);
                            settingDialog.setContent(R.string.notifyMsg);
                            settingDialog.setLeftText(R.string.cancel);
                            settingDialog.setLeftListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    settingDialog.dismiss();
                                }
                            });
                            settingDialog.setRightText(R.string.setting);
                            settingDialog.setRightListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // A package: URI with this app's name makes the settings
                                    // screen open on this app's details.
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(localIntent);
                                }
                            });
                            settingDialog.show();
                        }

                        // Reached when the user has blocked further prompts; only the settings
                        // page can still grant the permissions.
                        @Override
                        public void onNeverAskAgain(List<String> neverAskPermissions) {
                            final TextDialog settingDialog = new TextDialog(activity);
                            settingDialog.setContent(R.string.notifyMsg);
                            settingDialog.setLeftText(R.string.cancel);
                            settingDialog.setLeftListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    settingDialog.dismiss();
                                }
                            });
                            settingDialog.setRightText(R.string.setting);
                            settingDialog.setRightListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(localIntent);
                                }
                            });
                            settingDialog.show();
                        }
                    });
                } else {
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Unlike callService there is no login check; an empty number only shows a short toast and
     * returns.
     */
    public static void callPhone(final android.support.v4.app.FragmentActivity activity, String phoneNumber) {
        if(TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(activity, "号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Captured by the listeners below, which need a final reference.
        final String number=phoneNumber;

        final TextDialog dialog = new TextDialog(activity);
        dialog.setContent("呼叫此号码");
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
                // ACTION_CALL dials directly without the dialer's own confirmation, so the dialog
                // above is the only prompt before the call.
                final Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + number));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                    };
                    PermissionRequest request = new PermissionRequest(activity);
                    request.request(permissions, new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            activity.startActivity(intent);
                        }

                        // Same settings-dialog handling as in callService for a denial.
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            //否则跳转到设置页面
                            final TextDialog settingDialog = new TextDialog(activity);
                            settingDialog.setContent(R.string.notifyMsg);
                            settingDialog.setLeftText(R.string.cancel);
                            settingDialog.setLeftListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    settingDialog.dismiss();
                                }
                            });
                            settingDialog.setRightText(R.string.setting);
                            settingDialog.setRightListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(localIntent);
                                }
                            });
                            settingDialog.show();
                        }

                        // Same handling as in callService for permissions the user has blocked
                        // from further prompts.
                        @Override
                        public void onNeverAskAgain(List<String> neverAskPermissions) {
                            final TextDialog settingDialog = new TextDialog(activity);
                            settingDialog.setContent(R.string.notifyMsg);
                            settingDialog.setLeftText(R.string.cancel);
                            settingDialog.setLeftListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    settingDialog.dismiss();
                                }
                            });
                            settingDialog.setRightText(R.string.setting);
                            settingDialog.setRightListener(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(localIntent);
                                }
                            });
                            settingDialog.show();
                        }
                    });
                } else {
                    // Below Android 6.0 the call starts immediately after confirmation.
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

}
