/*
 * Wraps the Rong IM SDK as a single instance created by init, whose constructor registers the
 * SDK's send, conversation, conversation-list, receive and user-info listeners and swaps in a
 * custom extension module. Opening the conversation list or a private chat needs a logged-in user
 * and a live connection. Otherwise the request resets retryCount and goes through connectAndRun
 * with a type code, and after a successful connect that code reruns the same opener. connectAndRun
 * uses the stored token, and retryConnect fetches a fresh one from the server and calls
 * connectAndRun again; retryCount counts failed connect attempts and stops further retries at
 * zero. User names and avatars are fetched in the background and pushed into the SDK cache.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.bean.UserDataResult;
import com.brarovia.tools.event.BlankRecord;
import com.brarovia.tools.localdb.PushDataStore;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融云SDK封装
 */
public class RongManager {

	/**
	 * Context from the first init call, used by the receive listener for PushDataStore and by
	 * refreshUserInfo for error messages.
	 */
	private Context context ;
	private static RongManager instance;
	/**
	 * Shared by every connect path: each connect error or incorrect token lowers it by one, and a
	 * retry happens only while it stays above zero. From 3, failures go 3 to 2 (retry), 2 to 1
	 * (retry), 1 to 0 (stop), so two token refetches follow the first attempt. The openers reset
	 * it to 3; connect does not.
	 */
	public static int retryCount = 3;//连接融云或者获取token重试次数

	/**
	 * Only the first call creates the instance; later calls and their contexts are ignored, and
	 * getInstance returns null until this has run.
	 */
	public static void init(Context context){
		if(instance == null){
			synchronized(RongManager.class){
				if(instance == null){
					instance = new RongManager(context);
				}
			}
		}
	}

	public static RongManager getInstance(){
		return instance;
	}

	private RongManager(Context mContext) {
		context = mContext;
		registerRongListeners();
		registerCustomExtensionModule();
	}

	/**
	 * 注册自定义扩展模块，替换默认的扩展模块
	 */
	private void registerCustomExtensionModule(){
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
		Log.i("imlog","moduleList.size() =  "+ moduleList.size());
		IExtensionModule defaultModule = null;
		if (moduleList != null) {
			// Finds the first DefaultExtensionModule in the SDK's list, unregisters it, then
			// registers RongExtensionModule so the custom module takes its place.
			for (IExtensionModule module : moduleList) {
				Log.i("imlog","extensionModule.getClass().getSimpleName() = "  + module.getClass().getSimpleName());
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}
			RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
			//注册我们自定义的扩展模块
			RongExtensionManager.getInstance().registerExtensionModule(new RongExtensionModule());
			Log.i("imlog","moduleList.size() = " + RongExtensionManager.getInstance().getExtensionModules().size());
		}
	}

	/**
	 * 设置连接状态监听
	 */
	private void registerConnectionStatusListener(){
		// Only logs status changes; it is set again after each successful connect.
		RongIMClientWrapper.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(final RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
				LogUtils.info("imlog", "--setConnectionStatusListener： " + connectionStatus);
				switch (connectionStatus){
					case CONNECTED://连接成功。
						LogUtils.info("imlog", "connectionStatus--CONNECTED" + connectionStatus);
						break;
					case DISCONNECTED://断开连接。
						LogUtils.info("imlog", "connectionStatus--DISCONNECTED" + connectionStatus);
						break;
					case CONNECTING://连接中。
						LogUtils.info("imlog", "connectionStatus--CONNECTING" + connectionStatus);
						break;
					case NETWORK_UNAVAILABLE://网络不可用。
						LogUtils.info("imlog", "connectionStatus--NETWORK_UNAVAILABLE" + connectionStatus);
						break;
					default:
						break;
				}

			}
		});
	}


	/**
	 * 打开会话列表 (私聊和  群聊)
	 */
	public void openConversationList(final  Context ctx) {
		// Does nothing when the user is not logged in.
		if(AppPrefs.isLoggedIn()){
			if(RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
				Map<String, Boolean> map = new HashMap<String, Boolean>();
				// Only private and group conversations are listed.
				map.put(Conversation.ConversationType.PRIVATE.getName(), false);
				map.put(Conversation.ConversationType.GROUP.getName(), false);
				RongIM.getInstance().startConversationList(ctx, map);
			}else{
				// Type 2 makes connectAndRun call this method again once connected, and it then
				// takes the connected branch.
				retryCount = 3;
				RongManager.getInstance().connectAndRun(ctx, 2, "", "");
			}
		}
	}

	/**
	 * 打开单聊会话页面
	 */
	public void openConversation(Context ctx, String targetUserId, String userName) {
		if(AppPrefs.isLoggedIn()){
			if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
				Intent intent=new Intent();
				intent.setData(Uri.parse("rong://" + MyApplication.getInstance().getApplicationInfo().packageName).buildUpon()
						.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
						.appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", userName)
						.build());
				ctx.startActivity(intent);
			}else{
				retryCount = 3;
				// Type 1 reopens this private chat with the same id and name after connecting.
				RongManager.getInstance().connectAndRun(ctx, 1, targetUserId, userName);
			}
		}
	}


	/**
	 * 监听融云相关事件。
	 */
	private void registerRongListeners(){
		// Messages are sent unchanged and sent results are not intercepted.
		RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
			@Override
			public Message onSend(Message message) {
				return message;
			}

			@Override
			public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
				return false;
			}
		});

		//监听会话页面的点击事件。
		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			// Every callback here returns false, so the SDK's default behaviour handles portrait,
			// message and link taps.
			@Override
			public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			// Only logs the message and, for rich content, its fields; returning false leaves the
			// tap to the SDK.
			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				Log.e("imlog", "----onMessageClick");
				Log.e("imlog", "----onMessageClick"+message.getExtra());


				if (message.getContent() instanceof RichContentMessage) {
					RichContentMessage rich=(RichContentMessage)message.getContent();
					Log.d("imlog","extra:"+rich.getExtra());
					Log.d("imlog","Url:"+rich.getUrl());
					Log.d("imlog","imageUrl:"+rich.getImgUrl());
					Log.d("imlog","getContent:"+rich.getContent());
					Log.d("imlog","toString:"+rich.toString());
				}
				Log.d("imlog",message.getObjectName()+":"+message.getMessageId());


				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String s) {
				return false;
			}

		});


		// List taps and long presses go to ConversationListListener, which builds the custom
		// long-press menu.
		RongIM.setConversationListBehaviorListener(new ConversationListListener(this));


		/**
		 * 设置消息监听器
		 */
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int left) {
				// Messages arriving while logged out or without a stored token return true before
				// any other step.
				if(!AppPrefs.isLoggedIn() ||   TextUtils.isEmpty(AppPrefs.getRongToken())){
					return true;
				}
				String sendId = message.getSenderUserId();
				Conversation.ConversationType conversationType = message.getConversationType();
				UserInfo userInfo = message.getContent().getUserInfo();
				MessageContent messageContent = message.getContent();
				long sendTime = message.getSentTime();//毫秒
				if (messageContent instanceof TextMessage) {//文本消息
					TextMessage textMessage = (TextMessage) messageContent;
					String receivMss = textMessage.getContent();
					LogUtils.debug("imlog", "TextMessage: " + receivMss);
				}
				LogUtils.debug("imlog", "messageContent: " + messageContent);
				PushDataStore pushDataStore = new PushDataStore(context);
				// The send time in milliseconds is the lookup key: a stored record with the same
				// time is deleted and the message stops here, so each stored record suppresses one
				// matching message.
				boolean exists = pushDataStore.exists(String.valueOf(sendTime));
				if (exists) {
					pushDataStore.deleteBySendTime(String.valueOf(sendTime));
					return true;
				}
				// System messages stop here as well.
				if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {//系统消息

					return true;
				}

				if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {//单聊
					// Each private message that passes the checks above posts a BlankRecord event
					// for EventBus subscribers.
					BlankRecord blankRecord = new BlankRecord();
					EventBus.getDefault().post(blankRecord);

					if (messageContent instanceof TextMessage) {//文本消息
						TextMessage textMessage = (TextMessage) messageContent;
						String receivMss = textMessage.getContent();
					} else if (messageContent instanceof ImageMessage) {//图片消息
						ImageMessage imageMessage = (ImageMessage) messageContent;
						Uri remoteUri = imageMessage.getRemoteUri();
					}
				}
				// Group and other conversation types, like private ones, end with false.
				return false;
			}
		});

		//设置用户信息提供者。
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			@Override
			public UserInfo getUserInfo(String userId) {
				// Returns null at once and, for a non-empty id other than gongyouh, starts
				// refreshUserInfo, which later pushes the info into the SDK cache.
				if (!TextUtils.isEmpty(userId) && !userId.equals("gongyouh")) {
					refreshUserInfo(userId);
				}
				return null;
			}

		}, true);
	}

	/**
	 * Returns an empty string instead of an id when not connected.
	 */
	public String getCurrentUserId2(){
		if(RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
			return RongIM.getInstance().getCurrentUserId();
		}else{
			return "";
		}
	}

	/**
	 * 登录融云
	 */
	public void connect(Context context) {
		// Type 3 only connects; retryCount is not reset here, so it keeps whatever earlier
		// failures left.
		connectAndRun(context, 3, "", "");
	}

	/**
	 * 连接融云服务器，token为之前与融云配对的类似身份证信息等用户信息。
	 * @param context
	 * @param type 1:打开单聊 2:打开会话列表 3:仅连接
	 */
	private void connectAndRun(final Context context, final int type, final String targetUserId, final String userName){
		// An empty stored token is fetched from the server first without using up a retry;
		// retryConnect calls back into this method with the new token.
		String rongToken = AppPrefs.getRongToken();
		if(TextUtils.isEmpty(rongToken)){
			retryConnect("0", context, type, targetUserId, userName);
			return;
		}
		// Already connected: returns without running the type's action.
		if(RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
			return;
		}
		if(RongIM.getInstance() != null){
			RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String s) {

					if (RongIM.getInstance() != null) {
						RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								LogUtils.debug("imlog", "errorCode：" + errorCode);
							}

							@Override
							public void onSuccess(String startTime, int spanMinutes) {
								// Maps the SDK's quiet hours to the disturb_status preference:
								// 00:00:00 for 1439 minutes covers the whole day but one minute
								// and is stored as open; 22:00:00 for 600 minutes runs until 08:00
								// and is NIGHT_ONLY; 00:00:00 for 1 minute is close. Any other
								// pair leaves the preference unchanged.
								LogUtils.debug("imlog", "startTime：" + startTime + "  min:" + spanMinutes);
								//根据免打扰时段记录免打扰状态
								if (startTime.equals("00:00:00") && spanMinutes == 1439) {
									AppPrefs.putString("disturb_status", "open");
								} else if (startTime.equals("22:00:00") && spanMinutes == 600) {
									AppPrefs.putString("disturb_status", "NIGHT_ONLY");
								} else if (startTime.equals("00:00:00") && spanMinutes == 1) {
									AppPrefs.putString("disturb_status", "close");
								}
							}
						});
					}

					LogUtils.info("imlog", "connect--------- onSuccess userId----------:" + s);
					//注册连接状态监听器。
					registerConnectionStatusListener();
					// Types 1 and 2 rerun their opener, which now finds the connection live; types
					// 0 and 3 end here.
					switch(type){
						case 0:
							break;
						case 1:
							openConversation(context, targetUserId, userName);
							break;
						case 2:
							openConversationList(context);//打开会话列表
							break;
						case 3:
							break;
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					Log.d("imlog", "connect---------onError ----------" + errorCode);
					// Connect errors ask for a token with argument 0 while tries remain.
					retryCount -= 1 ;
					if (retryCount <= 0) return;
					retryConnect("0", context, type, targetUserId, userName);
				}

				@Override
				public void onTokenIncorrect() {
					Log.d("imlog", "connect---------onTokenIncorrect ----------");
					// An incorrect token is refetched with argument 1 while tries remain.
					retryCount -= 1 ;
					if (retryCount <= 0) return;
					retryConnect("1", context, type, targetUserId, userName);//token失效，重新获取token
				}
			});
		}else{
			// Reached only when the SDK has no instance.
			UiUtils.showToast(context, "IM初始化失败");
		}
	}

	//token失效，重新获取token,连接融云
	private void retryConnect(String token, final Context context, final int type, final String targetUserId, final String userName){
		Object[] values = new Object[]{token};
		// Asks the server for an IM token, passing the given argument as the single value of the
		// getIMToken call.
		ApiClient.request(ApiUrls.loginUrl, "getIMToken", values, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable error) {
				UiUtils.handleError(context, error);
			}

			@Override
			public void onSuccess(String response, Object[] args) {
				JsonValidator validator = new JsonValidator();
				boolean isJson = validator.isJson(response);
				// A non-JSON reply shows a toast and ends the chain without reconnecting.
				if (!isJson) {
					UiUtils.showToast(context, context.getString(R.string.not_json));
					return;
				}
				try {
					BaseBean results;
					results = JsonUtils.fromJson(response, BaseBean.class);
					// Only a successful result stores the data field as the new token and
					// reconnects; an error result ends the chain with no message.
					if (results != null && UiUtils.isSuccess(results.error)) {
						String rongToken = JsonUtils.getString(response, "data");
						AppPrefs.setRongToken(rongToken);
						getInstance().connectAndRun(context, type ,targetUserId, userName);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UiUtils.showToast(context, context.getString(R.string.not_json));
				}
			}
		});
	}

	/**用户刷新对方用户信息
	 * @param userId
	 */
	private void refreshUserInfo(final String userId){
		Object[] values = new Object[]{userId};
		// Fetches a user's name and avatar and places them in the SDK cache; a failed request only
		// reports the error.
		ApiClient.request(ApiUrls.loginUrl, "refreshUserInfo", values, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable error) {
				UiUtils.handleError(context, error);
			}

			@Override
			public void onSuccess(String response, Object[] args) {
				JsonValidator validator = new JsonValidator();
				boolean isJson = validator.isJson(response);
				if (!isJson) {
					UiUtils.showToast(context, context.getString(R.string.not_json));
					return;
				}
				try {
					UserDataResult results = JsonUtils.fromJson(response, UserDataResult.class);
					// Error 0 uses the returned data, with a default avatar for an empty image and
					// a default name for an empty name; any other error caches the same defaults.
					if(results.error == 0){
						UserData data = results.getData();
						if (data == null) {
							data = new UserData();
						}
						Uri imgUri;
						String shopImg = data.getImg();
						if(TextUtils.isEmpty(shopImg)){
							imgUri = Uri.parse("http://images.example/upload/default_avatar.jpeg");
						}else {
							imgUri = Uri.parse(shopImg);
						}
						String name = data.getName();
						if(TextUtils.isEmpty(name)){
							name = "用户";
						}
						UserInfo info = new UserInfo(userId, name, imgUri);
						if(RongIM.getInstance() != null){
							RongIM.getInstance().refreshUserInfoCache(info);
						}
					}else{
						Uri imgUri = Uri.parse("http://images.example/upload/default_avatar.jpeg");
						UserInfo info = new UserInfo(userId, "用户", imgUri);
						if(RongIM.getInstance() != null){
							RongIM.getInstance().refreshUserInfoCache(info);
						}
					}
				} catch (Exception e) {
					// Parsing failures are only printed, leaving the cache as it was.
					e.printStackTrace();
				}
			}
		});
	}

}
