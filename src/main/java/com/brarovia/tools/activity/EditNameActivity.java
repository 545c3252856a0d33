/*
 * Screen for setting a remark name for another user. The incoming name is pre-filled with the
 * cursor at its end. Input is capped by a length filter that counts non-ASCII characters double.
 * The title-bar button sends the trimmed remark to the server. On success it refreshes that user's
 * entry in the RongIM user-info cache and returns the remark to the caller as extra_target_name
 * with RESULT_OK, then closes.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.bean.UserDataResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置备注页面
 */

public class EditNameActivity extends BaseActivity {

    /**
     * Budget in weighted units: for example 30 ASCII letters, or 15 Chinese characters.
     */
    private final static int MAX_NAME_NUM = 30;

    private EditText nameInput;

    private String userId, targetName, remark;

    // Limits the name to MAX_NAME_NUM units: ASCII chars count 1, all others count 2
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            int count = 0;
            // The loop stops as soon as count passes the limit, which leaves destIndex one past
            // the character that crossed it.
            int destIndex;
            // The existing text is counted, except for any range this edit is about to replace.
            for (destIndex = 0; count <= MAX_NAME_NUM && destIndex < dest.length(); destIndex++) {
                if (destIndex >= dstart && destIndex < dend) {
                    continue;
                }
                if (dest.charAt(destIndex) < '\u0080') {
                    count++;
                } else {
                    count += 2;
                }
            }
            if (count > MAX_NAME_NUM) {
                return dest.subSequence(0, destIndex - 1);
            }
            int srcIndex;
            // Source characters add to the same running count. Trace: the field holds 28 ASCII
            // characters and "中文" is typed; 中 brings count to 30, which is still allowed; 文 brings
            // it to 32 and the loop ends with srcIndex 2.
            for (srcIndex = 0; count <= MAX_NAME_NUM && srcIndex < source.length(); srcIndex++) {
                if (source.charAt(srcIndex) < '\u0080') {
                    count++;
                } else {
                    count += 2;
                }
            }

            // If count ended over the limit, the last character counted is dropped; in the trace
            // this keeps only "中". If everything fits, the whole source is kept.
            return source.subSequence(0, count > MAX_NAME_NUM ? srcIndex - 1 : srcIndex);

        }
    };

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            userId = extras.getString("extra_id");
            targetName = extras.getString("extra_target_name");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        getTitleBar().setTitle("设置备注")
                .setRightButton("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed before the empty check, so input of only spaces is rejected with
                        // a toast.
                        remark = nameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(remark)) {
                            showToast("请输入备注名");
                        } else {
                            updateRemark();
                        }
                    }
                });

        nameInput = (EditText) findView(R.id.etName);
        // Replaces any filters set in the layout, so this filter is the only length limit on the
        // field.
        nameInput.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData(Context context) {
        nameInput.setText(targetName);
        // The cursor is placed at the end only when a name exists, since a null name has no length
        // to use.
        if (!TextUtils.isEmpty(targetName)) {
            nameInput.setSelection(targetName.length());
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    private void updateRemark() {
        LoadingUtils.show(this);

        Map<String, String> params = new HashMap<>();
        // uId is the target user's id from the extras; remark is the trimmed text checked in the
        // title-bar handler.
        params.put("uId", userId);
        params.put("remark", remark);

        Object[] objects = {"shop/ImServer.php", "addUserRemark",
                new Object[]{params}};

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", objects, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                UiUtils.handleError(EditNameActivity.this, error);
            }

            @Override
            public void onSuccess(String content, Object[] params) {
                LoadingUtils.dismiss();

                try {
                    // Parsed as UserDataResult so that one reply gives both the error code and the
                    // updated user data.
                    UserDataResult baseBean = JsonUtils.fromJson(content, UserDataResult.class);
                    if (UiUtils.isSuccess(baseBean.error)) {
                        UserData data = baseBean.getData();
                        // A missing data object is replaced by an empty one, so the defaults below
                        // apply.
                        if (data == null) {
                            data = new UserData();
                        }
                        Uri portraitUri;
                        // An empty image falls back to a fixed default portrait URL, and an empty
                        // name falls back to "用户".
                        if (TextUtils.isEmpty(data.getImg())) {
                            portraitUri = Uri.parse("http://img.example/upload/7ccdd55c2a821b6f482caa79c438fd9c.jpeg");
                        } else {
                            portraitUri = Uri.parse(data.getImg());
                        }
                        String name = "用户";
                        if (!TextUtils.isEmpty(data.getName())) {
                            name = data.getName();
                        }

                        // The id from the server is used first; without it, the id this screen was
                        // opened with is used, so the cache entry still belongs to the same user.
                        UserInfo userInfo = new UserInfo(data.getId() != null ? data.getId() : userId,
                                name, portraitUri);
                        // The cache refresh is skipped when no RongIM instance exists, but the
                        // remark is still returned to the caller.
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }

                        showToast("修改成功");
                        Intent intent = new Intent();
                        // The caller reads the new remark under the same key it used to pass the
                        // old name in.
                        intent.putExtra("extra_target_name", remark);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        UiUtils.handleCode(EditNameActivity.this, baseBean.error,
                                baseBean.err_msg);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the result, including a JSON error,
                    // ends in a failure toast, and the screen stays open.
                    e.printStackTrace();
                    showToast("修改失败");
                }
            }
        });
    }
}
