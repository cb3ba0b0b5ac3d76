/*
 * Wraps the AppLovin MAX SDK for the game's activity and manages one banner, one rewarded video,
 * one interstitial and one native ad. onCreate builds each ad object right away, but the first
 * loads start only after SDK initialization reports success. After that, rewarded, interstitial
 * and native ads reload after a failed load with exponential backoff, and rewarded and
 * interstitial ads also reload after each close or display failure. Callers use the shared
 * singleton's has, show and hide methods and get results through OnAdListener, which keeps one
 * listener per ad type for the SDK callbacks to call. View changes are posted to the UI thread and
 * views are attached to the activity's frame layout.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

import mahjong.games.mahjong.classic.free.R;

public class MaxMgr {

    private static MaxMgr instance = null;

    /**
     * Creates the manager on the first call and returns that same object on every later call, so
     * all callers share its ad objects, retry counters and listener fields.
     */
    public static MaxMgr getInstance() {
        if (instance == null) {
            instance = new MaxMgr();
        }

        return instance;
    }

    // position
    private final String m_BannerID = Utility.getInfoString("STRING_MAX_BANNER");
    /**
     * Ad unit IDs are read once, when the singleton is built. An empty rewarded, interstitial or
     * native ID makes the matching create method return early and leaves that ad object null. Its
     * has method then returns false, and its show method returns without a callback, except
     * showNative, which reports false.
     */
    private final String m_InterstitialID = Utility.getInfoString("STRING_MAX_INTERSTITIAL");
    private final String m_RewardedID = Utility.getInfoString("STRING_MAX_REWARD");
    private final String m_NativeID = Utility.getInfoString("STRING_MAX_NATIVE");

    private MaxAdView m_BannerAdView;
    private ViewGroup m_NativeAdContainerView;

    private MaxInterstitialAd m_InterstitialAd;
    private MaxRewardedAd m_RewardedAd;
    private MaxAd m_NativeAd;

    private MaxNativeAdLoader m_NativeAdLoader;

    private MaxAdView m_BannerView;

    /**
     * Consecutive load failures for each ad type. Each failure raises the count, a successful load
     * resets it to 0, and the count sets the backoff delay before the next reload.
     */
    private int interstitial_retryAttempt;
    private int reward_retryAttempt;
    private int native_retryAttempt;

    // 是否显示的回调
    private OnAdListener m_InterstitialAdListener;
    /**
     * Only the listener passed to the latest show call is kept for each type, so a new show call
     * replaces the previous listener before the SDK reports back.
     */
    private OnAdListener m_RewardAdListener;
    private OnAdListener m_NativeAdListener;

    /**
     * Builds SDK settings with the terms and privacy policy flow switched on and both policy
     * locations set, then returns the SDK instance tied to those settings and this context.
     */
    public AppLovinSdk getUMPAppLovinSdk(Context context) {
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context);

        // Enable the terms & privacy policy flow
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);

        // Provide your own Privacy Policy URL for AppLovin's SDK
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://studio.example/privacy.html"));

        // Provide your own Terms of Service URL for AppLovin's SDK
        settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse("https://studio.example/terms.html"));

        return  AppLovinSdk.getInstance(settings, context);
    }

    /**
     * Ad objects are created synchronously below, and their first loads wait inside the
     * initialization callback, so this method requests no load before the SDK is initialized. The
     * callback also starts AdjustMgr with the application instance.
     */
    public void onCreate(Context context) {
        AppLovinSdk sdk = getUMPAppLovinSdk(context);
        sdk.setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                LogUtils.getInstance().Log_Max(" SDK初始化成功 = " + configuration.toString());
                AdjustMgr.getInstance().ApplicationonCreate(GameApplication.instance);
                interstitialAdLoad();
                rewardVideoLoad();
                nativeAdLoad();
                bannerLoad();
            }
        } );

        createInterstitialAd();
        createRewardAd();
        createNativeAd();
        createBannerAd();
    }

    /**
     * Reads the banner view with no null check, so onCreate must have run first. Only a visible
     * banner is redone; a hidden one keeps its old layout until showBanner is next called.
     */
    public void onConfigurationChanged() {
        if(m_BannerAdView.getVisibility() == View.VISIBLE){
            // showBanner leaves a visible banner as it is, so it is marked hidden to be laid out
            // again for the new screen size.
            m_BannerAdView.setVisibility(View.INVISIBLE);
            showBanner(true);
        }
    }

    // ----------- Banner广告部分 ------------ //
    private void createBannerAd() {
        // The banner has no empty-ID check and no retry logic. Its listener only logs, so nothing
        // here reloads a banner after a failed load.
        m_BannerAdView = new MaxAdView( m_BannerID, AppActivity.sAppActivity );
        m_BannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
                LogUtils.getInstance().Log_Banner(" onAdExpanded ");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                LogUtils.getInstance().Log_Banner(" onAdCollapsed ");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                LogUtils.getInstance().Log_Banner(" 加载成功 ");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtils.getInstance().Log_Banner(" onAdClicked ");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                LogUtils.getInstance().Log_Banner(" onAdLoadFailed ");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtils.getInstance().Log_Banner(" onAdDisplayFailed ");
            }
        });
    }

    /**
     * Loads into the existing banner view and creates that view first if it is still null.
     */
    private void bannerLoad() {
        if (m_BannerAdView != null) {
            m_BannerAdView.loadAd();
        } else {
            createBannerAd();
            m_BannerAdView.loadAd();
        }
    }

    // 展示banner
    public void showBanner(boolean isBottom) {
        LogUtils.getInstance().Log_Banner(" 调用banner isBottom = " + isBottom);
        if (m_BannerAdView == null) {
            return;
        }

        // The null check above runs on the caller's thread, and all layout and view changes run on
        // the UI thread.
        AppActivity.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A banner already on screen is left as it is. A new view is VISIBLE before it is
                // ever attached, so being attached is checked too.
                if(m_BannerAdView.getVisibility() == View.VISIBLE && m_BannerAdView.getParent() != null) return;

                // The SDK gives the adaptive banner height in dp, and it is converted to pixels
                // for the layout height.
                int adaptiveBannerHeight = MaxAdFormat.BANNER.getAdaptiveSize( AppActivity.getActivity() ).getHeight();
                int adaptiveBannerHeightPixels = AppLovinSdkUtils.dpToPx( AppActivity.getActivity(), adaptiveBannerHeight );
                NotchUtil.getNotchHeight(AppActivity.sActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        adaptiveBannerHeightPixels);
                if (isBottom) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    AppActivity.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics );
                    // Places the banner near the bottom by subtracting its pixel height and a
                    // fixed 60 px from the full real display height, which includes system bar
                    // areas. For example, a 2400 px display with a 150 px banner gives a top
                    // margin of 2400 - 150 - 60 = 2190.
                    params.topMargin = displayMetrics.heightPixels - adaptiveBannerHeightPixels - 60;
                } else {
                    params.topMargin = 0;
                }

                m_BannerAdView.setLayoutParams( params );
                m_BannerAdView.setExtraParameter( "adaptive_banner", "true" );

                // Setting VISIBLE here is what lets the early return above skip repeated calls
                // while the banner stays attached.
                m_BannerAdView.setVisibility(View.VISIBLE);

                // 每次显示时先移除再添加
                AppActivity.sAppActivity.getFrameLayout().removeView(m_BannerAdView);
                AppActivity.sAppActivity.getFrameLayout().addView(m_BannerAdView);
            }
        });

    }

    /**
     * INVISIBLE leaves the banner attached and still taking up its space. The next showBanner sees
     * that it is not VISIBLE, lays it out again and re-adds it.
     */
    public void hideBanner() {
        if (m_BannerAdView == null) {
            return;
        }

        AppActivity.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_BannerAdView != null ) {
                    m_BannerAdView.setVisibility( View.INVISIBLE );
                }
            }
        });
    }

    // ----------- 激励视频部分 ------------ //
    private void createRewardAd() {

        // 无激励视频广告位置
        if (TextUtils.isEmpty(m_RewardedID)) return;

        m_RewardedAd = MaxRewardedAd.getInstance( m_RewardedID, AppActivity.sAppActivity );
        m_RewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                LogUtils.getInstance().Log_VIDEO(" 广告加载成功！！！！ ");
                reward_retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                reward_retryAttempt++;
                // The delay is 2 to the power of the failure count, with the count capped at 6, in
                // seconds. The 1st failure waits 2 s, the 3rd waits 8 s, and the 6th and every
                // later one wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, reward_retryAttempt ) ) );
                LogUtils.getInstance().Log_VIDEO(" 广告加载失败！！！！ 下次重新加载时间 = " + delayMillis);
                // new Handler() binds to the looper of the thread delivering this callback, and
                // the delayed reload runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_RewardedAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                LogUtils.getInstance().Log_VIDEO(" 广告无法显示，开始加载下一个广告 ");
                // A display failure reloads at once and leaves the retry count unchanged.
                m_RewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                LogUtils.getInstance().Log_VIDEO(" onAdDisplayed ");
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                // 这个需要测试
                LogUtils.getInstance().Log_VIDEO(" 广告被点击 这个需要测试");
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                LogUtils.getInstance().Log_VIDEO(" 广告被隐藏，开始加载下一个广告 ");
                // Reloading on hide keeps an ad coming for the next showVideo. The listener is not
                // called here, so a video closed before the reward produces no callback from this
                // class.
                m_RewardedAd.loadAd();
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {
                LogUtils.getInstance().Log_VIDEO(" 广告展示 ");
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {
                LogUtils.getInstance().Log_VIDEO(" 广告完成 ");
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                LogUtils.getInstance().Log_VIDEO(" 奖励广告已显示，用户应收到奖励 ");
                if (m_RewardAdListener != null) {
                    m_RewardAdListener.OnComplete(true);
                }
            }
        } );
    }
    /**
     * Called from the initialization callback. A null rewarded ad means no rewarded ID was set, so
     * there is nothing to load.
     */
    private void rewardVideoLoad() {
        if (m_RewardedAd == null) {
            return;
        }
        LogUtils.getInstance().Log_VIDEO(" 首次激励视频加载 ");
        m_RewardedAd.loadAd();
    }

    /**
     * The ready state comes from the SDK's isReady and is false when no rewarded ad object exists.
     */
    public boolean hasVideo() {
        if (m_RewardedAd == null) {
            return false;
        }

        boolean isLoaded = m_RewardedAd.isReady();
        LogUtils.getInstance().Log_VIDEO(" 判断是否有激励视频 ============= " + isLoaded);
        return isLoaded;
    }

    /**
     * The listener is stored before showing so that onUserRewarded can reach it, and it is told
     * false at once when no ad is ready. With no rewarded ad object the method returns without
     * calling the listener.
     */
    public void showVideo(OnAdListener listener) {
        if (m_RewardedAd == null) {
            return;
        }

        LogUtils.getInstance().Log_VIDEO(" 客户端调用播放激励视频 ");
        m_RewardAdListener = listener;
        if (hasVideo()) {
            m_RewardedAd.showAd();
        } else {
            if (m_RewardAdListener != null) {
                m_RewardAdListener.OnComplete(false);
            }
        }
    }

    // ----------- 插屏广告部分 ------------ //

    private void createInterstitialAd() {
        // 无插屏广告位置
        if (TextUtils.isEmpty(m_InterstitialID)) return;

        m_InterstitialAd = new MaxInterstitialAd( m_InterstitialID, AppActivity.sAppActivity );
        m_InterstitialAd.setListener( new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // 插屏广告成功被加载。
                interstitial_retryAttempt = 0;
                LogUtils.getInstance().Log_NGS(" 插屏广告加载成功！！！！ ");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // 插屏广告加载失败。
                interstitial_retryAttempt++;
                // Uses the same backoff as rewarded ads but with its own counter: 2, 4, 8, 16 and
                // 32 s, then 64 s for every later failure.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, interstitial_retryAttempt ) ) );
                LogUtils.getInstance().Log_NGS(" 插屏广告加载失败！！！！ s = " + s  + " maxError = " + maxError.toString() + " 下次重新加载时间 = " + delayMillis);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_InterstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // 因为各种原因插屏广告无法显示。
                m_InterstitialAd.loadAd();
                LogUtils.getInstance().Log_NGS(" 插屏广告无法显示，开始加载下一个广告 ");
            }

            // Closing the interstitial only starts the next load, because the caller's listener
            // was already called when the ad was displayed.
            @Override
            public void onAdHidden(MaxAd maxAd) {
                // 当插屏广告因为用户点击了广告或者关闭了广告而被隐藏时
                m_InterstitialAd.loadAd();
                LogUtils.getInstance().Log_NGS(" 插屏广告被隐藏，开始加载下一个广告 ");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // 插屏广告的贴图和视频部分被渲染并且广告已经真正显示给用户
                LogUtils.getInstance().Log_NGS(" 插屏广告展示 ");
                // Display, not close, counts as success: the stored display count is updated and
                // the listener gets true as soon as the ad is on screen.
                ngsShow();
                if (m_InterstitialAdListener != null) {
                    m_InterstitialAdListener.OnComplete(true);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                // 插屏广告被点击
                LogUtils.getInstance().Log_NGS(" 插屏广告被点击 ");
            }
        } );

    }
    /**
     * Like rewardVideoLoad, this runs from the initialization callback and does nothing when no
     * interstitial ID was set.
     */
    private void interstitialAdLoad() {
        LogUtils.getInstance().Log_NGS(" 首次加载插屏广告 m_InterstitialAd = " + m_InterstitialAd);
        if (m_InterstitialAd == null) {
            return;
        }
        m_InterstitialAd.loadAd();
    }

    public boolean hasInterstitial() {
        if (m_InterstitialAd == null) {
            return false;
        }

        boolean isLoaded = m_InterstitialAd.isReady();
        LogUtils.getInstance().Log_NGS(" 判断是否有插屏 ============= " + isLoaded);
        return isLoaded;
    }

    /**
     * Works like showVideo: the listener is stored, then either the ad is shown and onAdDisplayed
     * reports true, or false is reported straight away.
     */
    public void showInterstitial(OnAdListener listener) {
        if (m_InterstitialAd == null) {
            return;
        }

        LogUtils.getInstance().Log_NGS(" 客户端调用展示 ");
        m_InterstitialAdListener = listener;
        if (hasInterstitial()) {
            m_InterstitialAd.showAd();
        } else {
            if (m_InterstitialAdListener != null) {
                m_InterstitialAdListener.OnComplete(false);
            }
        }
    }



    // ----------- 原生广告部分 ------------ //
    private void createNativeAd() {
        if (TextUtils.isEmpty(m_NativeID)) return;

        // Create the ad loader
        m_NativeAdLoader = new MaxNativeAdLoader( m_NativeID, AppActivity.sAppActivity );
        m_NativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                LogUtils.getInstance().Log_NATIVE(" 原生广告 - 广告收入 ");
            }
        });
        m_NativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd nativeAd) {
                // 清除重试次数，保证下次正常重试
                native_retryAttempt = 0;

                // The cached ad and its container change only on the UI thread, because the
                // container may already be attached to the activity's layout.
                AppActivity.sAppActivity.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.getInstance().Log_NATIVE(" 原生广告 加载成功进行缓存 ");

                        // The previously cached ad is destroyed before the new one replaces it, so
                        // at most one loaded native ad is held.
                        if(m_NativeAd != null) {
                            m_NativeAdLoader.destroy(m_NativeAd);
                        }
                        m_NativeAd = nativeAd;

                        // The container is created once, on the first successful load, and reused.
                        // Later loads swap only its child view, so showNative can work only after
                        // at least one load has succeeded.
                        if (m_NativeAdContainerView == null) {
                            m_NativeAdContainerView = new FrameLayout( AppActivity.sAppActivity );
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            m_NativeAdContainerView.setLayoutParams( params );
                        }

                        m_NativeAdContainerView.removeAllViews();
                        m_NativeAdContainerView.addView(nativeAdView);
                    }
                });
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                // 原生广告加载失败。
                native_retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, native_retryAttempt ) ) );
                LogUtils.getInstance().Log_NATIVE(" 原生广告 加载失败！！！！ s = " + s  + " maxError = " + maxError.toString() + " 下次重新加载时间 = " + delayMillis);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each retry builds a fresh native ad view from the custom layout instead
                        // of reusing an earlier one.
                        m_NativeAdLoader.loadAd( _createNativeAdView() );
                    }
                }, delayMillis );
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                LogUtils.getInstance().Log_NATIVE(" 原生广告 关闭 ");
            }
        } );
    }
    /**
     * The first native load, started from the initialization callback. It returns early when no
     * native ID was set.
     */
    private void nativeAdLoad() {

        LogUtils.getInstance().Log_NATIVE(" 首次加载原生广告 ");
        if (m_NativeAdLoader == null) {
            return;
        }

        m_NativeAdLoader.loadAd( _createNativeAdView() );
    }
    /**
     * True once any native ad has loaded. This class never clears the field, so it stays true
     * after hideNative.
     */
    public boolean hasNative() {
        return m_NativeAd != null;
    }
    /**
     * width, height and yPos are applied as layout parameter values, which are in pixels. The
     * container must hold a ConstraintLayout with the id native_constraintLayout whose layout
     * params accept margins, because they are cast below.
     */
    public void showNative(int width , int height,int xPos,int yPos , OnAdListener listener)
    {
        if (m_NativeAdContainerView == null) {
            if (listener != null) {
                listener.OnComplete(false);
            }
            LogUtils.getInstance().Log_NATIVE(" 原生广告 未加载成功，请稍后重试~ ");
            return;
        }

        AppActivity.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Visibility is reset because hideNative only makes the container INVISIBLE and
                // leaves it attached.
                m_NativeAdContainerView.setVisibility(View.VISIBLE);

                // 内容布局
                ConstraintLayout contentLayout = m_NativeAdContainerView.findViewById(R.id.native_constraintLayout);

                // 设置宽度
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                contentLayout.setLayoutParams(layoutParams);

                // 设置距顶部距离
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                mlp.topMargin = yPos;
                contentLayout.setLayoutParams(mlp);

                // 每次显示时先移除再添加
                AppActivity.sAppActivity.getFrameLayout().removeView(m_NativeAdContainerView);
                AppActivity.sAppActivity.getFrameLayout().addView(m_NativeAdContainerView);

                // The listener is told true after the view is added, from inside the posted task,
                // so it runs on the UI thread rather than the caller's thread.
                if (listener != null) {
                    listener.OnComplete(true);
                }
            }
        });
    }
    /**
     * Safe to call before any load, because the null check runs inside the posted task. The
     * container stays attached and only becomes INVISIBLE.
     */
    public void hideNative() {
        AppActivity.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_NativeAdContainerView != null ) {
                    m_NativeAdContainerView.setVisibility( View.INVISIBLE );
                }
            }
        });
    }

    /**
     * Maps the custom layout's title, body, advertiser, icon, media container and call-to-action
     * views to the SDK's native ad fields, and returns a new view for every load request.
     */
    private MaxNativeAdView _createNativeAdView() {

        // Create a native ad view builder with a custom layout
        MaxNativeAdViewBinder builder = new MaxNativeAdViewBinder.Builder( R.layout.native_custom_ad_view )
                .setTitleTextViewId( R.id.title_text_view )
                .setBodyTextViewId( R.id.body_text_view )
                .setAdvertiserTextViewId( R.id.advertiser_textView )
                .setIconImageViewId( R.id.icon_image_view )
                .setMediaContentViewGroupId( R.id.media_view_container )
                .setCallToActionButtonId( R.id.cta_button )
                .build();

        // Create native ad view
        return new MaxNativeAdView( builder, AppActivity.sAppActivity );
    }

    // 广告显示接口
    public interface OnAdListener {
        /**
         * Gets true when the requested ad was shown or, for rewarded video, when the reward was
         * granted. Gets false when nothing was ready or, for native ads, when no container exists
         * yet.
         */
        void OnComplete(Boolean isSuccess);
    }

    // 按插屏展示次数上报事件
    private void ngsShow()
    {
        SharedPreferences settings = AppActivity.shareData;
        // The stored count starts at 0 when the key is absent, so the first interstitial display
        // stores 1, and the count carries over between launches.
        int MaxNgsCount = settings.getInt("MaxNgsCount", 0) + 1;

        SharedPreferences.Editor editor = settings.edit();
        // apply writes to disk in the background, but the new value is visible at once to the next
        // getInt on the same preferences object.
        editor.putInt("MaxNgsCount", MaxNgsCount).apply();

        // Only these exact counts send a tracking event: the 3rd, 5th, 7th, 10th and 15th display.
        // Any other count, including every one past 15, sends none.
        if (MaxNgsCount == 3) {
            AdjustMgr.getInstance().trackEvent("apuvzu");
        } else if (MaxNgsCount == 5) {
            AdjustMgr.getInstance().trackEvent("wu6j20");
        } else if (MaxNgsCount == 7) {
            AdjustMgr.getInstance().trackEvent("eads52");
        } else if (MaxNgsCount == 10) {
            AdjustMgr.getInstance().trackEvent("fe84qo");
        } else if (MaxNgsCount == 15) {
            AdjustMgr.getInstance().trackEvent("232v8p");
        }

    }
}
