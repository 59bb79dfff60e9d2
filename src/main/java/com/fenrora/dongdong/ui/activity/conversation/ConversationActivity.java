/*
 * Hosts either a RongIM chat or a system-message list, chosen by the conversation type in the
 * intent's data URI. The screen is titled with the peer's nickname or the corps name, both fetched
 * from the server. initViewsAndEvents starts Baidu location first, registers the RongIM user,
 * group and location providers, and only then reads the intent and sets up the fragments. The
 * location listener keeps the latest fix in bdLocation, which the location provider turns into a
 * location message. A typing listener posts codes to mHandler, which swaps the title for a typing
 * notice and fetches the name again when typing stops.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CorpsDetailPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.UserInfoPayload;
import com.fenrora.dongdong.model.Corps;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.CommonPhotoViewActivity;
import com.fenrora.dongdong.ui.activity.MapActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.lib.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @classname ConversationActivity
 * @description 会话
 */
public class ConversationActivity extends BaseActivity {

    private static final String TAG = "ConversationActivity";

    private Conversation.ConversationType mConversationType;
    /**
     * Read from the targetId query parameter. It is the peer's user id in private chats and the
     * corps id in group chats, for title lookups and for the page that group() opens.
     */
    private String mTargetId;
    private String mTargetIds;
    public RongIM.LocationProvider.LocationCallback locationCallback;
    /**
     * Latest fix delivered by MyLocationListener; it stays null until the first fix arrives, and
     * while null the location provider only shows a toast.
     */
    private BDLocation bdLocation;

    @Bind(R.id.zhandui)
    TextView zhandui;

    /**
     * These codes match the literal cases 1, 2 and 3 in mHandler's switch, so changing a value
     * here without changing the switch stops that title update.
     */
    public int SET_TEXT_TYPING_TITLE = 1;
    public int SET_VOICE_TYPING_TITLE = 2;
    public int SET_TARGETID_TITLE = 3;

    private LocationClient mLocationClient = null;

    private BDLocationListener mLocationListener = new MyLocationListener();
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage and its
     * setTitle calls run there whichever thread posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ConversationActivity.this.setTitle("对方正在输入...");

                    break;
                case 2:
                    ConversationActivity.this.setTitle("对方正在讲话...");
                    break;
                case 3:
                    // Code 3 means nobody is typing. The title is restored by fetching the peer or
                    // corps name again, and other conversation types get no change.
                    if (mConversationType == Conversation.ConversationType.PRIVATE) {
                        getUserName();
                    } else if (mConversationType == Conversation.ConversationType.GROUP) {
                        getGroupName();
                    }
                    break;

            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViewsAndEvents() {
        // Location starts before anything else so that a fix may already be stored when the user
        // opens the location picker.
        initLocation();
        Intent intent = getIntent();
        UserModel user = App.getUser();

        // The current user's id, nickname and avatar are taken from App.getUser(). Outgoing
        // messages are set to carry this user info.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getUser_id(), user.getNick_name(), Uri.parse(user.getAvatar())));
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 获取用户信息。
             *
             * @param userId 用户 Id。
             * @return 用户信息。
             */
            @Override
            public UserInfo getUserInfo(String userId) {
                Log.e(TAG, "getUserInfo: start");
                UserInfo userInfo = null;
                // The fixed id 10000 maps to a local system-messages identity without any request.
                if (userId.equals("10000")) {
                    userInfo = new UserInfo("10000", "系统消息", Uri.parse("http://api.app.example/avatar/system_publish.png"));
                } else {
                    Payload body = new UserInfoPayload(userId);
                    BaseResp<UserModel> resp;
                    try {
                        // Blocking request whose result is returned directly. A RetrofitError is
                        // caught and handled like a failed response, so the provider returns null
                        // instead of throwing.
                        resp = ApiClient.getApis().userInfo(body);
                    } catch (RetrofitError error) {
                        resp = null;
                    }
                    if (resp != null && resp.isSuccess() && resp.data != null) {
                        userInfo = new UserInfo(resp.data.getUser_id(), resp.data.getNick_name(), Uri.parse(resp.data.getAvatar()));
                    }
                }
                Log.e(TAG, "RongIM >> getUserInfo: " + userId + " >> " + userInfo);
                return userInfo;
            }
        }, true);


        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            /**
             * 根据群组id 获取群组信息。
             *
             * @param groupId 群组 id。
             * @return 群组信息。
             */
            @Override
            public Group getGroupInfo(String groupId) {


                // Group ids are used directly as corps ids. The name and badge come from top_card,
                // and null is returned when top_card is missing or the request fails.
                Payload body = new CorpsDetailPayload(groupId);
                BaseResp<Corps> resp;
                try {
                    // Same blocking pattern as the user provider: a RetrofitError becomes a null
                    // response and leads to a null group.
                    resp = ApiClient.getApis().corpsDetailSync(body);
                } catch (RetrofitError error) {
                    resp = null;
                }

                Group group = null;

                if (resp != null && resp.isSuccess() && resp.data != null) {
                    Corps.CorpsInfo corpsInfo = resp.data.top_card;
                    if (corpsInfo != null) {
                        group = new Group(groupId, corpsInfo.name, Uri.parse(StringUtils.avoidNull(corpsInfo.badge)));
                    }
                }

                return group;
            }
        }, true);

        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            /**
             * 启动位置选择界面。
             * @param context 上下文。
             * @param locationCallback 位置选择后的回调。
             */
            @Override
            public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
                // Uses the fix already stored in bdLocation rather than asking for a new one.
                if (bdLocation != null) {

                    // The static map URL puts longitude before latitude in both center and
                    // markers, while LocationMessage.obtain takes latitude first. For a fix at
                    // latitude 30.5 and longitude 114.3, the URL carries center=114.3,30.5.
                    Uri mImgUri = Uri.parse("http://api.map.baidu.com/staticimage?center=" + bdLocation.getLongitude() +
                            "," + bdLocation.getLatitude() + "&width=400&height=300&zoom=11&markers=" + bdLocation.getLongitude() +
                            "," + bdLocation.getLatitude() + "&markerStyles=m,A");
                    LocationMessage locationMessage = LocationMessage.obtain(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddrStr(), mImgUri);

                    locationCallback.onSuccess(locationMessage);

                } else {
                    // Without a fix the callback is never called.
                    showToast("定位失败");
                }
            }
        });
        // Runs last, after every provider is registered, because it gives the chat fragment its
        // URI and sets the conversation listeners.
        getIntentData(intent);
    }

    /**
     * Sets up a high-accuracy Baidu client that returns bd09ll coordinates with address,
     * description and POI data. The listener is registered before start so the first fix reaches
     * bdLocation.
     */
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());

        //注册监听函数
        mLocationClient.registerLocationListener(mLocationListener);

        //配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        int span = 0;
        option.setScanSpan(span);

        option.setIsNeedAddress(true);//返回的定位结果包含地址信息

        option.setOpenGps(true);//打开GPS

        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation 中getPoiList得到

        option.setIgnoreKillProcess(false);//设置定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);

        mLocationClient.start();

    }

    /**
     * Stops the location client started in initLocation and drops its listener, so neither outlives
     * the screen.
     */
    @Override
    protected void onDestroy() {
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    private void getIntentData(Intent intent) {
        String type;
        // The intent must carry a data URI: targetId and targetIds come from its query, and the
        // type comes from its last path segment.
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        type = intent.getData().getLastPathSegment();
        // Upper-casing with Locale.ROOT maps a segment such as private to PRIVATE in every locale.
        // Under a Turkish default locale, plain toUpperCase would give PRİVATE and valueOf would
        // throw IllegalArgumentException, as it does for any unknown segment.
        mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.ROOT));
        Log.e(TAG, "getIntentData: Conversation Type = " + mConversationType);

        enterFragment(mConversationType, mTargetId);
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // Both fragments are declared in the layout, and one of them is hidden below depending on
        // the type.
        ConversationFragment chatFragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        SystemMessageFragment sysMsgsFragment = (SystemMessageFragment)getSupportFragmentManager().findFragmentById(R.id.system_msgs);

        // A system conversation keeps only the system-messages fragment and a fixed title; the
        // chat fragment still gets its URI below.
        if(mConversationType == Conversation.ConversationType.SYSTEM) {
            setTitle("系统消息");
            getSupportFragmentManager().beginTransaction().hide(chatFragment).commit();
        } else {

            getSupportFragmentManager().beginTransaction().hide(sysMsgsFragment).commit();

            if (mConversationType == Conversation.ConversationType.PRIVATE) {
                getUserName();
            } else if (mConversationType == Conversation.ConversationType.GROUP) {
                // zhandui is shown only in group chats, where mTargetId is the corps id used by
                // group().
                zhandui.setVisibility(View.VISIBLE);
                getGroupName();
            }
        }

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        chatFragment.setUri(uri);

        // Both the typing listener and the behaviour listener go through static setters, so each
        // new instance replaces the ones an earlier instance registered.
        listen_input();
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                //点击用户头像

                Bundle bundle = new Bundle();
                // Tapping any portrait opens that user's profile, and returning true reports the
                // click as handled.
                bundle.putString("user_id", userInfo.getUserId());
                go(PersonalMessageActivity.class, bundle);

                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                //长按用户头像
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {

                // Only image and location messages are handled here; every other content type
                // returns false.
                boolean hasStartActivity = false;
                //点击消息
                if (message.getContent() instanceof ImageMessage) {
                    ImageMessage imgMessage = (ImageMessage) (message.getContent());
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    // Only the clicked image's remote URI is passed, so the viewer gets a one-item
                    // list.
                    imgUrls.add(imgMessage.getRemoteUri().toString());
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", -1);
                    bundle.putStringArrayList("KEY_IMAGE_ITEMS", imgUrls);
                    go(CommonPhotoViewActivity.class, bundle);
                    hasStartActivity = true;
                } else if (message.getContent() instanceof LocationMessage) {
                    LocationMessage locationMessage = (LocationMessage) (message.getContent());

                    Intent intent = new Intent(ConversationActivity.this, MapActivity.class);
                    Bundle bundle = new Bundle();
                    // Coordinates are passed as strings under the keys lat and tude; for example,
                    // 30.5 becomes "30.5".
                    bundle.putString("lat", "" + locationMessage.getLat());
                    bundle.putString("tude", "" + locationMessage.getLng());
                    intent.putExtras(bundle);
                    startActivity(intent);

                    hasStartActivity = true;
                }

                return hasStartActivity;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                //点击消息中的Url链接
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
                //长按消息
                return false;
            }
        });
    }

    /**
     * Overwrites bdLocation on every callback, so the location provider always uses the most
     * recent fix.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            ConversationActivity.this.bdLocation = bdLocation;
        }
    }

    /**
     * Asynchronous lookup of the corps for mTargetId. The title changes only when top_card has a
     * non-empty name, and a failed request leaves the current title as it is.
     */
    private void getGroupName() {
        Payload body = new CorpsDetailPayload(mTargetId);
        ApiClient.getApis().corpsDetailAsync(body, new Callback<BaseResp<Corps>>() {
            @Override
            public void success(BaseResp<Corps> resp, Response response) {
                if (resp != null && resp.isSuccess() && resp.data != null) {
                    Corps.CorpsInfo corpsInfo = resp.data.top_card;
                    if (corpsInfo != null) {
                        if(!TextUtils.isEmpty(corpsInfo.name)){
                            setTitle(corpsInfo.name);
                        }

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Reacts only to typing events for this conversation's type and target. When someone is
     * typing, the content type is compared with the MessageTag values of TextMessage and
     * VoiceMessage to post code 1 or 2, and any other content type posts nothing. An empty set
     * posts code 3, which restores the name.
     */
    private void listen_input() {
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //只处理当前会话的输入状态变化
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    if (count > 0) {

                        // Only the first status is read, so when several people type in a group
                        // the title reflects one of them.
                        TypingStatus status = typingStatusSet.iterator().next();
                        String objectName = status.getTypingContentType();

                        // The tag values are read from the annotations on the message classes, so
                        // they follow whatever those classes declare.
                        Class<? extends MessageContent> messageClass = TextMessage.class;
                        MessageTag textTag = messageClass.getAnnotation(MessageTag.class);
                        messageClass = VoiceMessage.class;
                        MessageTag voiceTag = messageClass.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示“对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示“对方正在讲话”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGETID_TITLE);
                    }
                }
            }
        });
    }

    /**
     * Same pattern as getGroupName, for private chats: the title takes the peer's nickname only
     * when it is non-empty, and a failed request leaves the title unchanged.
     */
    private void getUserName() {
        Payload body = new UserInfoPayload(mTargetId);
        ApiClient.getApis().userInfoAsync(body, new Callback<BaseResp<UserModel>>() {
            @Override
            public void success(BaseResp<UserModel> resp, Response response) {
                if (resp != null && resp.isSuccess() && resp.data != null) {
                    String nickName = resp.data.getNick_name();
                    if (!TextUtils.isEmpty(nickName)) {
                        setTitle(nickName);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Opens the corps detail web page with mTargetId as corps_id; the binder wires this method to
     * zhandui clicks.
     */
    @OnClick(R.id.zhandui)
    void group() {
        Intent intent = new Intent(ConversationActivity.this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL","http://h5.app.example/statics/matchingRace/corpsDetail.html?corps_id="+mTargetId);
        intent.putExtras(bundle);
        startActivity(intent);

    }


}
