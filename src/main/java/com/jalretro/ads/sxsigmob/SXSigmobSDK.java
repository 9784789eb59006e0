/*
 * Connects the plugin host to the WindMill ad SDK. It registers itself with SXPluginSDK and, if no
 * consent status is stored, waits for the user agreement before starting. It then initialises
 * WindMill with IDs read from manifest meta-data. The stored consent status, loaded into the
 * static status field, decides whether initialisation starts at construction and whether a splash
 * ad is shown once it succeeds. Ad objects added through AddAds are told to load when
 * initialisation succeeds, and IsPermission reports that same success flag to the host.
 */
package com.jalretro.ads.sxsigmob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jalretro.sxpluginsdk.ISXUserAgreement;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;

import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

public class SXSigmobSDK implements SXInterfaceSDK, ISXUserAgreement {
    /**
     * Identifier returned to the host by GetSDKID and used again in removeSXInterfaceSDK to
     * unregister this instance.
     */
    public static final int SDKID = 340;
    private Activity m_Activity;
    /**
     * Ad objects keyed by caller-chosen names; each one present when WindMill reports success is
     * sent PermissinLoad.
     */
    private Map<String, SXPermission> m_ADSMap;
    private Splash m_Splash;
    /**
     * Set only in onInitSuccess; it stops initSDK from starting a second time and is the value
     * IsPermission returns.
     */
    private boolean m_Init;
    public static SXSigmobSDK m_Instance;

    private static final String SP_NAME = "SharedPreferences";
    private static final String SP_PROTOCOL_KEY = "user_consent_status";

    // sxgravity SharedPreferences的name
    private static final String SP_GRAVITY_NAME = "sxgravity";
    // sxgravity存储ClientId的key
    private static final String SP_GRAVITY_CLIENT_ID_KEY = "gravity_client_id";

    /**
     * Cache for GetUserID. An empty result is never cached, so each call reads preferences again
     * until a non-empty client ID is found.
     */
    private String m_ClientId = "";

    /**
     * 读取sxgravity保存的ClientId作为用户ID，读取到后缓存
     */
    public String GetUserID() {
        if (TextUtils.isEmpty(m_ClientId)) {
            m_ClientId = ReadGravityClientId();
        }
        return m_ClientId;
    }

    /**
     * Tries the Application context first and falls back to the current Activity. A missing
     * context, an absent key or any thrown error all yield an empty string, never null.
     */
    private String ReadGravityClientId() {
        try {
            Context context = SXPluginSDK.GetApplication();
            if (context == null) {
                context = SXPluginSDK.GetActivity();
            }
            if (context == null) {
                return "";
            }

            String clientID = context.getSharedPreferences(SP_GRAVITY_NAME, Context.MODE_PRIVATE).getString(SP_GRAVITY_CLIENT_ID_KEY, "");
            return clientID == null ? "" : clientID;
        } catch (Throwable e) {
            Log.d("SXADS", "read gravity clientId error: " + e.getMessage());
            return "";
        }
    }

    private SXSigmobSDK() { }

    /**
     * Lazily creates the single instance and runs _init only on the first call. That call needs
     * SXPluginSDK.GetActivity to return an Activity, because _init reads preferences through it.
     */
    public static SXSigmobSDK SP() {
        if(m_Instance == null){
            m_Instance = new SXSigmobSDK();
            m_Instance._init();
        }
        return m_Instance;
    }

    //-1未显示 1本次同意 2同意后已初始化
    private static int status = -1;

    private void _init() {
        regsiterSXInterfaceSDK();
        m_ADSMap = new HashMap<>();
        m_Activity = SXPluginSDK.GetActivity();

        // A stored -1 means the agreement was never accepted: on a first launch this registers for
        // the agreement callback. After acceptance the stored value is 1 or 2, and later launches
        // initialise straight away.
        SharedPreferences preferences = m_Activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        status = preferences.getInt(SP_PROTOCOL_KEY,-1);
        if(status != -1){
            initSDK();
        }else{
            SXPluginSDK.RegisterISXUserAgreement(this);
        }
    }

    private void initSDK(){
        if(m_Init){
            return;
        }
        // Each of the two IDs has every occurrence of "key" removed; the channel is used as
        // stored.
        ApplicationInfo info = SXPluginSDK.GetAppInfo();
        String appId = info.metaData.getString("SigmobADS_App_ID").replace("key", "");
        String splashID = info.metaData.getString("SigmobADS_Splash_ID").replace("key", "");
        String channel = info.metaData.getString("SigmobADS_Channel");

        WindMillAd windMillAd = WindMillAd.sharedAds();
        // Adjusts each network's config builder just before that network initialises. Network 13
        // gets a custom controller with one privacy entry, and network 21 gets two extra params.
        // The instanceof checks leave builders of any other type, and all other network IDs,
        // untouched.
        windMillAd.setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitSuccess(int networkId) {
            }

            @Override
            public void onNetworkInitBefore(int networkId, Object initConfigBuilder) {
                Log.d("SXADS", "----------onNetworkInitBefore----------" + networkId);
                if (networkId == 13) {
                    if (initConfigBuilder instanceof TTAdConfig.Builder) {
                        ((TTAdConfig.Builder) initConfigBuilder).customController(new TTCustomController() {
                            @Override
                            public Map<String, Object> userPrivacyConfig() {
                                Map<String, Object> userPrivacyConfig = new HashMap<>();
                                userPrivacyConfig.put("mcod", "0");
                                return userPrivacyConfig;
                            }
                        });
                    }
                } else if (networkId == 21) {
                    if (initConfigBuilder instanceof BDAdConfig.Builder) {
                        BDAdConfig.Builder builder = (BDAdConfig.Builder) initConfigBuilder;
                        builder.putExtraParam("pk_change_rc", "false");
                        builder.putExtraParam("mi_market_rc", "false");
                    }
                }
            }

            @Override
            public void onNetworkInitFailed(int networkId, int errorCode, String errorMsg) {
            }
        });
        windMillAd.setDebugEnable(false);
        Log.d("SXADS", "Sigmob init id: " + appId+ "   "+ splashID + " channel: " + channel + "isDebug:"+false+" userID:"+GetUserID());
        // The custom map is passed only when meta-data supplies a non-empty channel.
        if(!TextUtils.isEmpty(channel)){
            Map<String, String> map = new HashMap<>();
            map.put("channel",channel);
            windMillAd.initCustomMap(map);
        }
        // Starts WindMill with a controller that refuses Android ID and installed-app list access;
        // the listener below reports how startup ended.
        windMillAd.startWithAppId(m_Activity, appId, new WMAdConfig.Builder()
                .customController(new WMCustomController() {
                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return false;
                    }
                }).build(), new WindMillAd.WindMillAdInitListener() {
            //初始化成功
            @Override
            public void onInitSuccess() {
                m_Init = true;
                Log.d("SXADS", "----------WindMill onInitSuccess----------");
                // Only ads added before this point are told to load. Later AddAds calls are not
                // replayed by this class.
                for (Map.Entry<String, SXPermission> entry : m_ADSMap.entrySet()) {
                    entry.getValue().PermissinLoad();
                }
                //点‘同意’
                if (status == 1) {
                    // status 1 means the user agreed during this run, so 2 is persisted and no
                    // splash is shown. On later launches _init reads 2, takes the else branch and
                    // shows the splash. A stored 1 from a run that never reached success is
                    // likewise upgraded to 2 without a splash.
                    SharedPreferences preferences = m_Activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(SP_PROTOCOL_KEY, 2);
                    editor.commit();
                } else {
                    if(!TextUtils.isEmpty(splashID)){
                        m_Splash = new Splash();
                        m_Splash.Show(splashID);
                    }
                }
            }

            //初始化失败
            @Override
            public void onInitFailed(int code, String message) {
                Log.d("SXADS", "----------WindMill onInitFailed----------:"+code+":"+message);
            }
        });
    }
    /**
     * A second call with the same key replaces the earlier object in the map.
     */
    public void AddAds(String key, SXPermission value) {
        m_ADSMap.put(key,value);
    }

    @Override
    public void regsiterSXInterfaceSDK() {
        SXPluginSDK.RegisterSXInterfaceSDK(this);
    }

    @Override
    public Integer GetSDKID() {
        return SDKID;
    }

    @Override
    public boolean IsPermission() {
        return m_Init;
    }

    @Override
    public void onAgreeUserAgreement() {
        // Acts only on the first acceptance, while no status is stored. It persists 1 before
        // starting initialisation, so a restart before success still skips the agreement.
        if (status != -1) return;
        status = 1;
        SharedPreferences preferences = m_Activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SP_PROTOCOL_KEY, 1);
        editor.commit();
        initSDK();
    }

    @Override
    public void removeSXInterfaceSDK() {
        SXPluginSDK.RemoveSXInterfaceSDK(SDKID);
    }

    public static void ActivityOnCreate() {
        // Installs a global RxJava error handler that silently discards undelivered errors, then
        // creates the singleton. Creating it starts either initialisation or agreement
        // registration.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        SP();
    }
}
