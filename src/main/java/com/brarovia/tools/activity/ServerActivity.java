/*
 * Builds a settings screen that picks which pair of API hosts the app will use, edits two stored
 * tokens and switches a stored share type between two values. The chosen hosts are held in the
 * devUrl and wstUrl fields until commit, which writes them to AppPrefs, logs out, closes all
 * activities and ends the process. Token buttons and the share checkboxes write to AppPrefs as
 * soon as they are used. initView must read the stored hosts before it builds the server list,
 * because that list marks the matching entry as checked.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.ActivityStack;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.ServerAdapter;
import com.brarovia.tools.bean.ServerData;
import com.brarovia.tools.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ServerActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ServerAdapter serverAdapter;

    /**
     * Returns three fixed host pairs in display order, each with a display name, and marks as
     * checked only the entry whose devUrl equals the stored API host.
     */
    private List<ServerData> buildServerList(){
        List<ServerData> list = new ArrayList<>();

        ServerData data = new ServerData();
        data.devUrl = "http://api.example/";
        data.wstUrl = "https://wst-api.example/";
        data.name = "正式服务器";

        ServerData data1 = new ServerData();
        data1.devUrl = "http://demo-api.example/";
        data1.wstUrl = "http://demo-wst.example:18008/";
        data1.name = "预上线";

        ServerData data2 = new ServerData();
        data2.devUrl = "http://test-api.example/";
        data2.wstUrl = "https://test-wst.example/";
        data2.name = "测试";
        list.add(data);
        list.add(data1);
        list.add(data2);
        //选中之前设置的server_url
        for(ServerData item : list){
            // The match is on devUrl alone, so the wstUrl half of a pair has no effect on which
            // entry shows as checked.
            if(devUrl.equals(item.devUrl)){
                item.isCheck = true;
            }else {
                item.isCheck = false;
            }
        }
        return list;
    }
    @Override
    public int getLayoutId() { return R.layout.activity_server; }

    @Override
    public void readArguments(Bundle bundle) {

    }

    /**
     * Pending host choice: filled from AppPrefs in initView, replaced when a list entry is
     * selected and written back only when commit is tapped.
     */
    private String devUrl;
    private String wstUrl;

    @Override
    public void initView(Bundle savedInstanceState, View parentView) {
        setTitleText("修改请求地址");
        // These reads must come before buildServerList below, which compares the stored host with
        // each entry.
        devUrl = AppPrefs.getApiHost();
        wstUrl = AppPrefs.getWstApiHost();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The inflated view is added as a footer below the server list; it holds the description
        // text, the share checkboxes and both token editors.
        View footerView = LayoutInflater.from(this).inflate(R.layout.server_header,recyclerView,false);
        TextView tvDes = (TextView)footerView.findViewById(R.id.tvDes);
        // The user id is appended only when logged in with user data present; otherwise a fixed
        // placeholder follows the same text.
        if(AppPrefs.isLoggedIn() && AppPrefs.getUserData()!=null){
            tvDes.setText("" +
                    "_oo0oo_\n" +
                    "o8888888o\n" +
                    "88\" . \"88\n" +
                    "(| -_- |)\n" +
                    "0\\  =  /0\n" +
                    "___/`---'\\___\n" +
                    ".' \\\\|     |// '.\n" +
                    "/ \\\\|||  :  |||// \\\n" +
                    "/ _||||| -:- |||||- \\\n" +
                    "|   | \\\\\\  -  /// |   |\n" +
                    "| \\_|  ''\\---/''  |_/ |\n" +
                    "\\  .-\\__  '-'  ___/-. /\n" +
                    "___'. .'  /--.--\\  `. .'___\n" +
                    ".\"\" '<  `.___\\_<|>_/___.' >' \"\".\n" +
                    "| | :  `- \\`.;`\\ _ /`;.`/ - ` : | |\n" +
                    "\\  \\ `_.   \\_ __\\ /__ _/   .-` /  /\n" +
                    "=====`-.____`.___ \\_____/___.-`___.-'=====\n" +
                    "`=---='\n" +
                    "\n" +
                    "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n\n"+"佛祖保佑  永无BUG\n" +
                    "userId:"+AppPrefs.getUserData().getId());
        }else {
            tvDes.setText("" +
                    "_oo0oo_\n" +
                    "o8888888o\n" +
                    "88\" . \"88\n" +
                    "(| -_- |)\n" +
                    "0\\  =  /0\n" +
                    "___/`---'\\___\n" +
                    ".' \\\\|     |// '.\n" +
                    "/ \\\\|||  :  |||// \\\n" +
                    "/ _||||| -:- |||||- \\\n" +
                    "|   | \\\\\\  -  /// |   |\n" +
                    "| \\_|  ''\\---/''  |_/ |\n" +
                    "\\  .-\\__  '-'  ___/-. /\n" +
                    "___'. .'  /--.--\\  `. .'___\n" +
                    ".\"\" '<  `.___\\_<|>_/___.' >' \"\".\n" +
                    "| | :  `- \\`.;`\\ _ /`;.`/ - ` : | |\n" +
                    "\\  \\ `_.   \\_ __\\ /__ _/   .-` /  /\n" +
                    "=====`-.____`.___ \\_____/___.-`___.-'=====\n" +
                    "`=---='\n" +
                    "\n" +
                    "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n\n"+"佛祖保佑  永无BUG\n" +
                    "userId:你猜");
        }

        // All token and checkbox views are found inside the footer view, not in the activity
        // layout, so findViewById on the footer is used for them.
        wxReleaseBox = (CheckBox) footerView.findViewById(R.id.cbWXRealse);
        wxTestBox = (CheckBox) footerView.findViewById(R.id.cbWXTest);

        tokenEdit = (EditText) footerView.findViewById(R.id.etToken);
        tokenStartBtn = (TextView) footerView.findViewById(R.id.tvBtnTokenStart);
        tokenDelBtn = (TextView) footerView.findViewById(R.id.tvBtnTokenDel);

        wstTokenEdit = (EditText) footerView.findViewById(R.id.etWstToken);
        wstTokenStartBtn = (TextView) footerView.findViewById(R.id.tvBtnWstTokenStart);
        wstTokenDelBtn = (TextView) footerView.findViewById(R.id.tvBtnWstTokenDel);

        // The RecyclerView gets the wrapped adapter so that the footer is shown after the server
        // rows.
        serverAdapter = new ServerAdapter(this);
        serverAdapter.addFooterView(footerView);
        recyclerView.setAdapter(serverAdapter.getWrappedAdapter());
        List<ServerData> list = buildServerList();
        serverAdapter.setServers(list);
        commitView = (TextView)findViewById(R.id.tvCommit);
        commitView.setOnClickListener(this);
        serverAdapter.setItemClickListener(new ServerAdapter.ServerSelectListener() {
            @Override
            public void onServerSelected(ServerData server) {
                //重新选择了server
                devUrl = server.devUrl;
                // Selecting a row only updates the pending fields; nothing is saved until commit.
                wstUrl = server.wstUrl;
            }
        });
    }

    @Override
    public void loadData(Context savedInstanceState) {
        // Stored tokens fill their boxes only when they are non-empty, so an empty stored value
        // leaves the field blank.
        String token = AppPrefs.getUserToken();
        if(!TextUtils.isEmpty(token)){
            tokenEdit.setText(token);
        }
        String wstToken = AppPrefs.getWsttoken();
        if(!TextUtils.isEmpty(wstToken)){
            wstTokenEdit.setText(wstToken);
        }

        // 0: test share type, 1: release share type
        int type = AppPrefs.getInt("share_wx_type",0);
        // A missing preference reads as 0, so the test box starts checked.
        if(type == 0){
            wxReleaseBox.setChecked(false);
            wxTestBox.setChecked(true);
        }else {
            wxReleaseBox.setChecked(true);
            wxTestBox.setChecked(false);
        }
    }

    @Override
    public void setListeners() {

        tokenStartBtn.setOnClickListener(this);
        tokenDelBtn.setOnClickListener(this);

        wstTokenStartBtn.setOnClickListener(this);
        wstTokenDelBtn.setOnClickListener(this);

        // The two boxes act as a pair: changing either sets the other to the opposite state and
        // stores 1 for release or 0 for test.
        wxReleaseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The cascade stops after one hop because CompoundButton calls its listener
                    // only on a real change; for example, checking release unchecks test, whose
                    // listener sets release to true, which it already is, so nothing more fires
                    // and 1 is stored.
                    wxTestBox.setChecked(false);
                    AppPrefs.putInt("share_wx_type",1);
                }else {
                    wxTestBox.setChecked(true);
                    AppPrefs.putInt("share_wx_type",0);
                }
            }
        });

        // Unchecking test by a tap sets release to checked, whose listener stores 1; then this
        // listener also stores 1, so both writes agree.
        wxTestBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wxReleaseBox.setChecked(false);
                    AppPrefs.putInt("share_wx_type",0);
                }else {
                    wxReleaseBox.setChecked(true);
                    AppPrefs.putInt("share_wx_type",1);
                }
            }
        });
    }
    private TextView commitView;
    private CheckBox wxReleaseBox;
    private CheckBox wxTestBox;

    private EditText tokenEdit;
    private TextView tokenStartBtn;
    private TextView tokenDelBtn;

    private EditText wstTokenEdit;
    private TextView wstTokenStartBtn;
    private TextView wstTokenDelBtn;

    @Override
    public void widgetClick(View v) {
        switch ( v.getId() ){
            case R.id.tvCommit:
                //启动新数据
                AppPrefs.setApiHost(devUrl);
                AppPrefs.setWstApiHost(wstUrl);
                // Logging out, closing every activity in the stack and killing the process leave
                // no screen or session still tied to the old hosts.
                AppPrefs.logout();
                ActivityStack.finishAll();// 结束所有Activity
                android.os.Process.killProcess(android.os.Process.myPid());    //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                System.exit(1);
                break;
            case R.id.tvBtnTokenStart:
                // A token is read from its box and trimmed; an empty result only shows a prompt
                // and keeps the stored token as it was.
                String token = tokenEdit.getText().toString().trim();
                if(TextUtils.isEmpty(token)){
                    showToast("请输入token");
                    break;
                }else {
                    // A non-empty token is saved at once, and focus leaves the edit box.
                    AppPrefs.setUserToken(token);
                    tokenEdit.clearFocus();
                    showToast("启用成功");
                    break;
                }
            case R.id.tvBtnTokenDel:
                // Deleting stores an empty string and clears the box; loadData treats an empty
                // stored token the same as none.
                AppPrefs.setUserToken("");
                tokenEdit.setText("");
                tokenEdit.clearFocus();
                showToast("删除成功");
                break;
            case R.id.tvBtnWstTokenStart:
                String wstToken = wstTokenEdit.getText().toString().trim();
                // Same rule as the user token: empty input is refused, otherwise the value is
                // stored through setWsttoken.
                if(TextUtils.isEmpty(wstToken)){
                    showToast("请输入token");
                    break;
                }else {
                    AppPrefs.setWsttoken(wstToken);
                    wstTokenEdit.clearFocus();
                    showToast("启用成功");
                    break;
                }
            case R.id.tvBtnWstTokenDel:
                AppPrefs.setWsttoken("");
                wstTokenEdit.setText("");
                wstTokenEdit.clearFocus();
                showToast("删除成功");
                break;
            default:
                break;
        }
    }
}
