/*
 * Static entry points that the game's script layer calls on Android. They open links and a
 * feedback mail, report the app version, device ID and OS version, pass ad requests and readiness
 * checks to the MaxMgr singleton, send Adjust events and hand purchase calls to the activity.
 * Methods that use the activity read the shared sActivity field, so init must run before them.
 * Results go back to script through JavaCallJs, which builds a call string and evaluates it on the
 * GL thread. The rewarded video callback chooses that call from CocosAdListener.adName, which
 * setAdName must set before the video is shown.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ClientAndroid {
    /**
     * Null until init runs. Calls that dereference it outside a try block, such as packageCode or
     * JavaCallJs, throw NullPointerException before then.
     */
    public static AppActivity sActivity = null;
    /**
     * Replaced with a new UUIDManager on every getDeviceID call, so the ID comes from UUIDManager
     * itself and not from a cached object.
     */
    private static UUIDManager uuidManager;

    public ClientAndroid() {
    }

    public static void init(AppActivity activity) {
        sActivity = activity;
    }

    /**
     * Failures such as no app being able to open the URI are caught and printed, so the script
     * side gets no error back.
     */
    public static void urlView(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safedkStartActivity(sActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void mailTo(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The subject joins the device model, the OS release, the version name, an empty field and
        // the device ID. For example, model M1, release 13 and version 2.0 give the fixed prefix
        // followed by "(M1,13,2.0,,<id>)".
        intent.putExtra(Intent.EXTRA_SUBJECT, "Mahjong Classic feedback(" + Build.MODEL + "," + Build.VERSION.RELEASE + "," + getAppVersionName(sActivity) + ",," + getDeviceID() + ")");

        try {
            // A chooser lets the user pick the mail app. If nothing can handle SENDTO, the
            // exception is caught here.
            safedkStartActivity(sActivity,Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo pi = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Never returns null: a null or empty versionName, or any exception from the lookup,
            // leaves the result as "".
            versionName = versionName == null || versionName.length() <= 0 ? "" : versionName;
        } catch (Exception ex) {
            Log.e("VersionInfo", "Exception", ex);
        }

        return versionName;
    }

    /**
     * Returns 1 or 0 instead of a boolean, and it reflects only whether a video is ready.
     */
    public static int hasVideoOrTask() {
        return MaxMgr.getInstance().hasVideo() ? 1 : 0;
    }

    public static void showGameAdsPrepare() {

    }

    public static void showGameAds() {
        MaxMgr.getInstance().showInterstitial(new MaxMgr.OnAdListener() {
            public void OnComplete(Boolean isSuccess) {
            }
        });
    }

    public static void showVedioAd() {
        MaxMgr.getInstance().showVideo(new MaxMgr.OnAdListener() {
            public void OnComplete(Boolean isSuccess) {
                // Nothing reaches script when the video fails. A null or unknown adName also
                // matches no branch, and the literal-first equals calls cannot throw on null.
                if (isSuccess) {
                    if ("notips".equals(CocosAdListener.adName)) {
                        ClientAndroid.JavaCallJs("add_hint", "1");
                    } else if ("addcoins".equals(CocosAdListener.adName)) {
                        ClientAndroid.JavaCallJs("addCoins");
                    } else if (!"addshuffle".equals(CocosAdListener.adName) && !"loseshuffle".equals(CocosAdListener.adName)) {
                        if ("logindoublereward".equals(CocosAdListener.adName)) {
                            ClientAndroid.JavaCallJs("loginDoubleReward");
                        } else if ("challengemode".equals(CocosAdListener.adName)) {
                            ClientAndroid.JavaCallJs("challengeModeReward");
                        }
                    } else {
                        ClientAndroid.JavaCallJs("addShuffle");
                    }
                }

            }
        });
    }

    public static void showTaskFollow() {
    }

    public static boolean isVideoReady() {
        return MaxMgr.getInstance().hasVideo();
    }

    public static boolean isInterstitialReady() {
        return MaxMgr.getInstance().hasInterstitial();
    }

    public static int packageCode() {
        PackageManager manager = sActivity.getPackageManager();
        int code = 0;

        try {
            PackageInfo info = manager.getPackageInfo(sActivity.getPackageName(), 0);
            // Stays 0 if the package lookup fails.
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    public static void showBanner() {
        MaxMgr.getInstance().showBanner(true);
    }

    public static boolean getNativeLoaded() {
        // Reports interstitial readiness, because showNativeAd below shows an interstitial.
        return MaxMgr.getInstance().hasInterstitial();
    }

    /**
     * The size and position arguments are not used.
     */
    public static void showNativeAd(final int w, final int h, final int x, final int y) {
        MaxMgr.getInstance().showInterstitial(new MaxMgr.OnAdListener() {
            public void OnComplete(Boolean isSuccess) {

            }
        });
    }

    public static void hideNativeAd() {
    }

    /**
     * Flipped on every hideBanner call and left unchanged by showBanner.
     */
    static boolean isShowBanner = true;
    public static void hideBanner() {
        MaxMgr.getInstance().hideBanner();
        isShowBanner = !isShowBanner;
    }

    public static void adjustEvent(String str) {
        // str is passed as the Adjust event token, and the event is tracked at once.
        AdjustEvent adjustEvent = new AdjustEvent(str);
        Adjust.trackEvent(adjustEvent);
        STComm.debugLog("adjustEvent, str=" + str);
    }

    public static void showDebugInfo(String info) {
        STComm.debugLog("=====>" + info);
    }

    public static void showChildPolicy() {
    }

    public static void statisticalWindowEvent(int i) {
    }

    public static void showExitGameBoard() {
    }

    public static String getDeviceID() {
        uuidManager = new UUIDManager(sActivity);
        return uuidManager.getUuid();
    }

    //购买去广告
    public static void purchaseNoAds(){
        sActivity.purchaseNoAds();
    }

    //查询
    public static void queryNoAds(){
        sActivity.queryNoAds();
    }

    //验证订单
    public static void queryUnConsumeOrders(){
        sActivity.queryUnConsumeOrders();
    }

    /**
     * The call is queued on the GL thread, where the script engine runs. For example, funcname
     * "addCoins" is evaluated as addCoins();.
     */
    public static void JavaCallJs(final String funcname) {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String str = funcname + "();";
                STComm.debugLog("=====>"+str);
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });

    }

    public static void JavaCallJs(final String funcname, final String param) {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // 转义参数，避免破坏 JS 字符串字面量
                String escaped = String.valueOf(param).replace("\\", "\\\\").replace("\"", "\\\"");
                // Backslashes are doubled before quotes are escaped. In the other order, the
                // backslash added in front of each quote would be doubled as well. Param 1 gives
                // add_hint("1"), and a null param becomes the text null inside the quotes.
                String str = funcname + "(\"" + escaped + "\");";
                STComm.debugLog("=====>"+str);
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }

    public static void showToast(final String text){
        // Scripts call in on the GL thread, which has no message loop, so the toast is made on the
        // UI thread.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sActivity,text,Toast.LENGTH_LONG).show();
            }
        });
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void GA_DesignEvent(String event){

    }

    public static void GA_ResourceEvent(int flowType,
                                               String currency,
                                               float amount,
                                               String itemType,
                                               String itemId){

    }

    public static void GA_ProgressionEvent(String progressionStatus, String id) {

    }

    public static void GA_BusinessEvent(int amount, String itemType, String receipt, String signature) {

    }
    public static boolean getCheckCtrl(){
        // Always false.
        return false;
    }
    public static void safedkStartActivity(AppActivity appActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently after the log line.
        if (intent == null) {
            return;
        }
        // The SafeDK check runs on the intent before the activity starts it.
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        appActivity.startActivity(intent);
    }
}
