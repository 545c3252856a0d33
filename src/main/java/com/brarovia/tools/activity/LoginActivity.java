/*
 * Runs a login screen with two modes, phone login for ordinary users and account login for store
 * users, chosen by the loginType field that widgetClick and loadData both read. initView binds the
 * views, and loadData fills the inputs from AppPrefs for the current mode. widgetClick switches
 * modes or checks the required fields before calling login(). login() sends a nine-slot positional
 * array to the "login" method. On success it saves the returned session values and, for store
 * accounts, points the ApiUrls endpoints at the returned apipath. It then connects RongManager,
 * posts a SwitchState event and leaves the screen.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ActivityStack;
import com.brarovia.tools.AppConfig;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.UserResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.event.SwitchState;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private ClearEditText nameInput;
    private TextView loginButton,normalButton, storeButton;
    private TextView forgetPasswordButton, loginTypeText;
    private ClearEditText numberInput;
    private ClearEditText passwordInput;
    private View nameLayout,divider,normalLayout;
    private CheckBox showPasswordCheckBox;
    private ImageView devBall,userIcon;



    /**

     * 0：普通用户登录（手机）
     * 1：门店用户登录（账号）
     */
    private int loginType=1;




    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setListeners() {
        loginButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        // widgetClick has no case for cbPwdShow, so this click routing does nothing; only the
        // checked-change listener below changes the password field.
        showPasswordCheckBox.setOnClickListener(this);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the characters are shown as typed. When unchecked, they are masked
                // again. The text itself is untouched either way.
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {

                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // ActivityStack.finishAll() runs before the default back handling, which then finishes
        // this activity.
        ActivityStack.finishAll();
        super.onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Uses the light status-bar mode together with a white bar colour, to match the white
        // login layout.
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));

        nameInput = (ClearEditText) findView(R.id.cetName);
        numberInput = (ClearEditText) findView(R.id.cetNo);
        passwordInput = (ClearEditText) findView(R.id.cetPassword);
        loginButton = (TextView) findView(R.id.tvBtnLogin);
        nameLayout = findView(R.id.layoutName);

        divider = findView(R.id.line);
        userIcon = (ImageView) findView(R.id.ivUser);


        normalButton = (TextView) findView(R.id.tvBtnNormal);
        normalLayout = findView(R.id.layoutNormal);
        storeButton = (TextView) findView(R.id.tvBtnStore);
        forgetPasswordButton =(TextView) findView(R.id.tvBtnForgetPassword);
        loginTypeText = (TextView) findView(R.id.tvLoginType);
        showPasswordCheckBox=(CheckBox) findView(R.id.cbPwdShow);


        // The developer shortcut is bound last and takes its own root view rather than going
        // through findView.
        initDevBall(contentView);
    }


    @Override
    public void loadData(Context context) {
        // loginType starts at 1, so a first load fills the merchant name and number. The saved
        // phone is used only if the mode is already 0 when this runs.
        if (loginType == 1) {
            nameInput.setText(AppPrefs.getName());
            numberInput.setText(AppPrefs.getUserNo());
        } else {
            numberInput.setText(AppPrefs.getUserPhone());
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnLogin:
                // These trimmed copies only feed the empty checks. login() reads and trims the
                // inputs again itself.
                String companyStr = nameInput.getText().toString().trim();
                String userNoStr = numberInput.getText().toString().trim();
                String passwordStr = passwordInput.getText().toString().trim();
              // Phone mode needs only number and password, and the hidden name field is ignored.
              // Store mode checks name, number and password in that order, so only the first empty
              // one is reported and nothing is sent.
              if (loginType==0) {
                  if (TextUtils.isEmpty(userNoStr)) {
                      showToast("请输入手机号");
                      return;
                  }

                  if (TextUtils.isEmpty(passwordStr)) {
                      showToast("请输入密码");
                      return;
                  }
                  // 登录操作
                  login(loginType);
              }else {
                  if (TextUtils.isEmpty(companyStr)) {
                      showToast("请输入商户名称");
                      return;
                  }

                  if (TextUtils.isEmpty(userNoStr)) {
                      showToast("请输入编号");
                      return;
                  }

                  if (TextUtils.isEmpty(passwordStr)) {
                      showToast("请输入密码");
                      return;
                  }
                  // 登录操作
                  login(loginType);
              }


                break;

                // Switching to phone mode hides the name row and clears the name and password. It
                // fills the number field with the saved phone and swaps the hint, icon and title.
                // It also hides this button and shows normalLayout, the reverse of the store case
                // below.
                case R.id.tvBtnNormal:
                    loginType = 0;
                nameLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.INVISIBLE);
                    userIcon.setImageResource(R.mipmap.icon_phone_login);
                nameInput.setText("");
                numberInput.setText(AppPrefs.getUserPhone());
                passwordInput.setText("");
                numberInput.setHint("请输入手机号");
                normalButton.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                loginTypeText.setText(getResources().getString(R.string.nor_store_user_login));
                break;
                case R.id.tvBtnStore:
                    // Switching back to store mode restores the saved merchant name and number and
                    // always clears the password.
                    loginType =1;
                    nameLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    userIcon.setImageResource(R.mipmap.icon_user_login);
                nameInput.setText(AppPrefs.getName());
                numberInput.setText(AppPrefs.getUserNo());
                passwordInput.setText("");
                numberInput.setHint("请输入编号");
                normalButton.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                loginTypeText.setText(getResources().getString(R.string.store_user_login));
                break;
        }
    }

    /**
     * 登录操作
     */
    private void login(final int type) {
        // The loading dialog opened here is dismissed in both callbacks of the request below.
        LoadingUtils.show(this, true);
        final String name = nameInput.getText().toString().trim();
        final String number = numberInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();

        // The array is positional, and both branches fill the same nine slots. The slots are: name
        // (empty for phone login), number, password, 0, app version name, 4, an empty string, 1,
        // and finally the login type. Phone login sends the password as typed, while store login
        // sends UiUtils.md5 of it.
        Object[] params;
        if (type == 0) { // 手机号登录
            params = new Object[]{
                    "",
                    number,//手机号
                    password, //密码
                    0,
                    UiUtils.getVersionName(), //版本
                    4,
                    "",
                    1,
                    0};
        } else {
            params = new Object[]{
                    name,
                    number,
                    UiUtils.md5(password), //密码
                    0,
                    UiUtils.getVersionName(), //版本
                    4,
                    "",
                    1,
                    1};
        }
        ApiClient.request(ApiUrls.loginUrl, "login", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable err) {
                // Only the error text is logged, under the "kestrel" tag; the user sees whatever
                // UiUtils.handleError shows.
                LogUtils.debug("kestrel","initRequestForLogin: "+err.toString());

                LoadingUtils.dismiss();
                UiUtils.handleError(LoginActivity.this, err);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LogUtils.debug("kestrel","initRequestForLogin: response received");
                LoadingUtils.dismiss();
                UserResult ret;
                final JsonValidator validator = new JsonValidator();
                // A body that fails JsonValidator shows the not_json toast without parsing. A
                // parse error, or a null ret being dereferenced, is caught below and shows the
                // same toast.
                if (validator.isJson(response)) {
                    try {
                        ret = JsonUtils.fromJson(response, UserResult.class);
                        // UiUtils.isSuccess judges the error code. On failure, the code and
                        // message are passed to UiUtils.handleCode and nothing is stored.
                        if (UiUtils.isSuccess(ret.error)) {
                            // logout() runs before any new value is written, so whatever it clears
                            // cannot wipe the values saved below.
                            AppPrefs.logout();
                            // These saved values are what loadData and the mode switches read back
                            // to prefill the inputs next time.
                            if (type == 1) {
                                AppPrefs.setName(name);
                                AppPrefs.setUserNo(number);
                            }else {
                                AppPrefs.setUserPhone(number);
                            }
                            AppPrefs.setUserToken(ret.token);
                            AppPrefs.setWsttoken(ret.wsttoken);
                            AppPrefs.setIsStore(ret.isStore);
                            // The server's isStore flag decides this, not the chosen login mode.
                            // Each endpoint becomes BASE_URL + apipath + "/<script>.php"; for
                            // example, apipath "x" gives BASE_URL + "x/SyncTable.php". These are
                            // static fields, so every later request in the process uses them.
                            if (ret.isStore == 1) {
                                AppPrefs.setApiPath(ret.apipath);
                                ApiUrls.syncTableUrl = ApiUrls.BASE_URL + ret.apipath + "/SyncTable.php";
                                ApiUrls.checkStockUrl = ApiUrls.BASE_URL + ret.apipath + "/CheckStock.php";
                                ApiUrls.stockSearchUrl = ApiUrls.BASE_URL + ret.apipath + "/StockSrch.php";
                                ApiUrls.publicInterfaceUrl = ApiUrls.BASE_URL + ret.apipath + "/PublicInterface.php";
                                ApiUrls.getRecordsUrl = ApiUrls.BASE_URL + ret.apipath + "/GetRecordsData.php";
                                ApiUrls.faceInterfaceUrl = ApiUrls.BASE_URL + ret.apipath + "/FaceInterface.php";
                                AppPrefs.setUserId(ret.userid);
                                AppPrefs.setUserName(ret.username);
                                AppPrefs.setStoreName(ret.storename);
                                // This stores the trimmed password text, not the hashed form sent
                                // for store login.
                                AppPrefs.setPassWord(password);
                                AppPrefs.setAction(ret.actions);

                                AppPrefs.setSubWebId(ret.subweb_id);
                                AppPrefs.setAgencyId(ret.agencyid);
                            }
                            // The push token is read under "ali_push_token" and uploaded only when
                            // non-empty. This step follows the URL update, so uploadPushToken's
                            // faceInterfaceUrl already carries the new apipath for store accounts.
                            String pushToken = AppPrefs.getString("ali_push_token", "");
                            if (!TextUtils.isEmpty(pushToken))
                                uploadPushToken(pushToken);
                            AppPrefs.setUserData(ret.data);
                            RongManager.getInstance().connect(LoginActivity.this);

                            // Any subscriber on the default EventBus receives a SwitchState with
                            // enabled set to true.
                            SwitchState eventDataSync = new SwitchState();
                            eventDataSync.enabled = true;
                            EventBus.getDefault().post(eventDataSync);
                            // When started for a result, this returns RESULT_OK to the caller and
                            // finishes. Otherwise it opens MainActivity and does not finish this
                            // screen here.
                            if (getCallingActivity() != null) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                openActivity(MainActivity.class);
                            }
                        }else {
                            UiUtils.handleCode(LoginActivity.this, ret.error, ret.err_msg);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        showToast(getString(R.string.not_json));
                    }
                } else {
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * The shortcut is visible only when AppConfig.IS_DEBUG is true. The click listener is set
     * either way, but a GONE view receives no taps. A tap opens ServerActivity.
     */
    private void initDevBall(View rootView) {
        devBall = (ImageView) rootView.findViewById(R.id.devBall);
        if (AppConfig.IS_DEBUG) {
            devBall.setVisibility(View.VISIBLE);
        } else {
            devBall.setVisibility(View.GONE);
        }
        devBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ServerActivity.class));
            }
        });
    }

    /**
     * Sends the token, an empty string and 2 to updateOperatorDeviceId. Both callbacks dismiss the
     * loading dialog, even though login()'s success path has already dismissed it.
     */
    private void uploadPushToken(String token) {
        Object[] params = new Object[]{token, "", 2};// 保存在服务器
        ApiClient.request(ApiUrls.faceInterfaceUrl, "updateOperatorDeviceId",
                params, new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String method, Throwable err) {
                        LoadingUtils.dismiss();
                        LogUtils.debug("kestrel","updateOperatorDeviceId:"+err);
                        UiUtils.handleError(LoginActivity.this,err);
                    }

                    @Override
                    public void onSuccess(String response, Object[] params) {
                        LoadingUtils.dismiss();
                        try {
                            BaseBean ret = JsonUtils.fromJson(response, BaseBean.class);
                            if (ret != null) {
                                // The boolean from isSuccess is not used, so a refused upload
                                // changes nothing on this screen beyond what isSuccess itself
                                // does.
                                UiUtils.isSuccess(ret.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
