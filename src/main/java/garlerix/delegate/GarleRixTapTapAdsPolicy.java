/*
 * Sets up interstitial, splash and rewarded-video ads in two GarleRixAdsWrapper instances and then
 * routes show requests to them. Initialize returns at once, while initFromServer fetches a JSON
 * config that can override the display intervals. Whether that request succeeds, fails or cannot
 * be parsed, init runs once on the UI thread and creates the wrappers. When
 * Helper.isSimpleChinese() is true, an admobile wrapper is also built and tried before the Google
 * one for every display. The public display and readiness methods read both wrapper fields, so
 * they rely on init having already run.
 */
package garlerix.delegate;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;
import garlerix.ads.GarleRixAdsWrapperListener;
import garlerix.ads.admobile.GarleRixAdMobile;
import garlerix.ads.admobile.GarleRixAdsMobileInterstitial;
import garlerix.ads.admobile.GarleRixAdsMobileInterstitialSplash;
import garlerix.ads.admobile.GarleRixAdsMobileInterstitialVideo;
import garlerix.ads.admobile.GarleRixAdsMobileRewardsVideo;
import garlerix.ads.google.GarleRixAdsGoogleInterstitial;
import garlerix.ads.google.GarleRixAdsGoogleRewardsVideo;
import garlerix.ads.google.GarleRixGoogleAds;
import garlerix.utils.Helper;
import garlerix.utils.Http;

/**
 * 小白版 TapTap 广告投放策略
 */

public class GarleRixTapTapAdsPolicy {
    private static String TAG = "GarleRixTapTapAdsPolicy";

    public String google_open_unit_id_test = "ca-app-pub-3940256099942544/3419835294";
    public String google_interstial_staitc_id_test = "ca-app-pub-3940256099942544/1033173712";
    public String google_interstial_video_id_test = "ca-app-pub-3940256099942544/8691691433";
    public String google_rewards_video_id_test = "ca-app-pub-3940256099942544/5224354917";

    private static final String WRAPPER_TAG = "GarleRixAdsWrapper";

    /**
     * Keys that name each single ad object given to an ad constructor. They are separate from the
     * placement keys below, which the wrappers use for lookup.
     */
    private static String kGoogleInterstitial = "kGoogleInterstitial";
    private static String kGoogleInterstitialVideo = "kGoogleInterstitialVideo";
    private static String kGoogleInterstitialOpen = "kGoogleInterstitialOpen";
    private static String kGoogleRewardedVideoAds = "kGoogleRewardedVideoAds";

    public static String kAdMobileInterstitial = "kAdMobileInterstitial";
    public static String kAdMobielInterstitialVideo = "kAdMobielInterstitialVideo";
    public static String kAdMobileInterstitialOpen = "kAdMobileInterstitialOpen";
    public static String kAdMobileRewardedVideoAds = "kAdMobileRewardedVideoAds";

    /**
     * Placement keys shared by both wrappers, so the same key picks the matching slot in either
     * one. This lets every display method fall back from one wrapper to the other.
     */
    public static String kInterstitialOpen = "kInterstitialOpen";
    public static String kInterstitialVideo = "kInterstitialVideo";
    public static String kInterstitialStatic = "kInterstitialStatic";
    public static String kRewardsVideo = "kRewardsVideo";

    /**
     * Unit and application IDs supplied by the caller. init calls compareTo on both open-ad IDs,
     * so those two must not be null. An empty string skips the splash placement. The admobile
     * fields are read only when Helper.isSimpleChinese() is true.
     */
    public static class Ads {
        public String google_open_ads_unit_id;
        public String google_interstial_staitc_id;
        public String google_video_ads_unit_id;
        public String google_rewards_video_id;
        public String admobile_ads_application_id;
        public String admobile_open_ads_unit_id;
        public String admobile_static_ads_unit_id;
        public String admobile_video_ads_unit_id;
        public String admobile_rewards_video_id;
    }
    /**
     * Both wrapper fields stay null until init runs. mGarleRixAdMobileWrapper is assigned only
     * when Helper.isSimpleChinese() is true at that time.
     */
    public GarleRixAdsWrapper mGarleRixGoogleAdsWrapper;
    public GarleRixAdsWrapper mGarleRixAdMobileWrapper;
    private float period = 10000.0f;
    /**
     * Default intervals, passed as the third CreateAds argument for the static and video
     * placements. The remote config replaces them through getInt, and they stay as written when
     * the config lacks an admob or admobile section or the request fails.
     */
    private float admobStaticInterval = 180.0f;
    private float admobileStaticInterval = 180.0f;

    private float admobVideoInterval = 420.0f;
    private float admobileVideoInterval = 420.0f;

    /**
     * Returns before any ads exist, because the wrappers are built later in the asynchronous Http
     * callback.
     */
    public static GarleRixTapTapAdsPolicy Initialize(Activity activity, Ads ads, GarleRixAdsWrapperListener listener) {
        GarleRixTapTapAdsPolicy adsPolicy = new GarleRixTapTapAdsPolicy();
        adsPolicy.initFromServer(activity, ads, listener);
        return adsPolicy;
    }

    /**
     * Each of the three outcomes (parsed, JSON error, request failure) ends in exactly one init
     * call, so ads are set up even without a config.
     */
    void initFromServer(final Activity activity, final Ads ads, final GarleRixAdsWrapperListener listener) {
        Http.initialize(null, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(String s) {
                // Posts the work to the UI thread, so the parsing, init and the message all run
                // there whatever thread Http calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject branchObject = null;

                            String zone = "oversea";
                            // Reads "oversea" before checking the locale, so a config without it
                            // throws and falls to the catch block even for the china branch.
                            JSONObject ovseaObj = jsonObject.getJSONObject(zone);
                            //设置所在区域
                            if (Helper.isSimpleChinese()) {
                                zone = "china";
                                branchObject = jsonObject.getJSONObject(zone);
                            } else {
                                branchObject = ovseaObj;
                            }

                            // The "android" object is required, while "admob" and "admobile" are
                            // optional. Inside each section the two getInt calls run in order. If
                            // interstial_video_interval is missing after
                            // interstial_static_interval was read, the static value is kept, the
                            // video one stays at its default, and the catch runs.
                            JSONObject adsetObj = branchObject.getJSONObject("android");
                            if (adsetObj.has("admob")) {
                                JSONObject admobObj = adsetObj.getJSONObject("admob");
                                admobStaticInterval = admobObj.getInt("interstial_static_interval");
                                admobVideoInterval = admobObj.getInt("interstial_video_interval");
                            }
                            if(adsetObj.has("admobile")){
                                JSONObject admobileObj = adsetObj.getJSONObject("admobile");
                                admobileStaticInterval = admobileObj.getInt("interstial_static_interval");
                                admobileVideoInterval = admobileObj.getInt("interstial_video_interval");
                            }


                            // 初始化广告
                            init(activity, ads, listener);
                        } catch (JSONException e) {
                            // The catch still calls init, using whatever intervals were assigned
                            // before the exception.
                            e.printStackTrace();
                            Helper.showMessage(activity, " Ads Exception");
                            init(activity, ads, listener);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Helper.showMessage(activity, " Ads Failed");
                        // 初始化广告
                        init(activity, ads, listener);
                    }
                });

            }
        }).get("https://www.ads-config.example/ads_config.json");
    }


    /**
     * Registers each placement with CreateAds before adsRequireStart, so the wrapper starts with
     * every placement in place. Splash and rewarded placements get interval 0.0f, and only the
     * static and video interstitials use the configured intervals.
     */
    void init(Activity activity, Ads ads, GarleRixAdsWrapperListener listener) {
        GarleRixGoogleAds.Initialize(activity);

        mGarleRixGoogleAdsWrapper = new GarleRixAdsWrapper();
        mGarleRixGoogleAdsWrapper.init(activity, listener);
        Log.d(TAG, "admobStaitcInterval " + admobStaticInterval);
        Log.d(TAG, "admobVideoInterval " + admobVideoInterval);
        Log.d(TAG, "admobileStaticInterval " + admobileStaticInterval);
        Log.d(TAG, "admobileVideoInterval " + admobileVideoInterval);

        // An empty ID skips the Google splash placement, and the later
        // displayAds(kInterstitialOpen) call then targets a placement that was never created.
        if (ads.google_open_ads_unit_id.compareTo("") != 0) {
            // 开屏广告
            ArrayList<GarleRixAds> openGarleRixAdList = new ArrayList<>();
            openGarleRixAdList.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitialOpen, ads.google_open_ads_unit_id, mGarleRixGoogleAdsWrapper));
            mGarleRixGoogleAdsWrapper.CreateAds(openGarleRixAdList, kInterstitialOpen, 0.0f);
        }

        // 通用插屏插页
        ArrayList<GarleRixAds> staticGarleRixAdList = new ArrayList<>();
        staticGarleRixAdList.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitial, ads.google_interstial_staitc_id, mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(staticGarleRixAdList, kInterstitialStatic, admobStaticInterval);


        // 通用视频插页
        ArrayList<GarleRixAds> videoGarleRixAdList = new ArrayList<>();
        videoGarleRixAdList.add(new GarleRixAdsGoogleInterstitial(kGoogleInterstitialVideo, ads.google_video_ads_unit_id, mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(videoGarleRixAdList, kInterstitialVideo,  admobVideoInterval);


        // 通用奖励视频
        ArrayList<GarleRixAds> rewardsVideoGarleRixAdList = new ArrayList<>();
        rewardsVideoGarleRixAdList.add(new GarleRixAdsGoogleRewardsVideo(kGoogleRewardedVideoAds, ads.google_rewards_video_id, mGarleRixGoogleAdsWrapper));
        mGarleRixGoogleAdsWrapper.CreateAds(rewardsVideoGarleRixAdList, kRewardsVideo, 0.0f);

        // 启动 google ads
        mGarleRixGoogleAdsWrapper.adsRequireStart();

        // 国内 admobile 广告
        if(Helper.isSimpleChinese()){
            // The third argument to Initialize is passed as false.
            GarleRixAdMobile.Initialize(activity, ads.admobile_ads_application_id, false);
            mGarleRixAdMobileWrapper = new GarleRixAdsWrapper();
            mGarleRixAdMobileWrapper.init(activity, listener);
            if (ads.admobile_open_ads_unit_id.compareTo("") != 0) {
                // 开屏广告
                ArrayList<GarleRixAds> openGarleRixAdList_admobile = new ArrayList<>();
                openGarleRixAdList_admobile.add(new GarleRixAdsMobileInterstitialSplash(kAdMobileInterstitialOpen, ads.admobile_open_ads_unit_id, mGarleRixAdMobileWrapper));
                mGarleRixAdMobileWrapper.CreateAds(openGarleRixAdList_admobile, kInterstitialOpen, 0.0f);
            }

            // 通用插屏插页
            ArrayList<GarleRixAds> staticGarleRixAdList_admobile = new ArrayList<>();
            staticGarleRixAdList_admobile.add(new GarleRixAdsMobileInterstitial(kAdMobileInterstitial, ads.admobile_static_ads_unit_id, mGarleRixAdMobileWrapper));
            mGarleRixAdMobileWrapper.CreateAds(staticGarleRixAdList_admobile, kInterstitialStatic, admobileStaticInterval);


            // 通用视频插页
            ArrayList<GarleRixAds> videoGarleRixAdList_admobile = new ArrayList<>();
            videoGarleRixAdList_admobile.add(new GarleRixAdsMobileInterstitialVideo(kAdMobielInterstitialVideo, ads.admobile_video_ads_unit_id, mGarleRixAdMobileWrapper));
            mGarleRixAdMobileWrapper.CreateAds(videoGarleRixAdList_admobile, kInterstitialVideo,  admobileVideoInterval);

            // 通用奖励视频
            ArrayList<GarleRixAds> rewardsVideoGarleRixAdList_admobile = new ArrayList<>();
            rewardsVideoGarleRixAdList_admobile.add(new GarleRixAdsMobileRewardsVideo(kAdMobileRewardedVideoAds, ads.admobile_rewards_video_id, mGarleRixAdMobileWrapper));
            mGarleRixAdMobileWrapper.CreateAds(rewardsVideoGarleRixAdList_admobile, kRewardsVideo, 0.0f);

            // 启动 admobile ads
            mGarleRixAdMobileWrapper.adsRequireStart();
        }

        // 展示开屏广告，国内优先 admobile
        if(Helper.isSimpleChinese()){

            if(!mGarleRixAdMobileWrapper.displayAds(kInterstitialOpen)) {
                mGarleRixGoogleAdsWrapper.displayAds(kInterstitialOpen);
            }
        }else{
            mGarleRixGoogleAdsWrapper.displayAds(kInterstitialOpen);
        }
    }


    /**
     * Maps the type to placements. Types 1 and 2 show nothing, 3 tries video and then static, and
     * 4 tries static only. Any other value also shows nothing. Each displayAds result decides
     * whether the next candidate is tried.
     */
    public void displayInterstitial(int type) {
        Log.d(TAG, String.format("Display ads type: %s", type));
        if(Helper.isSimpleChinese()){
            // 类型 1 和 2 不展示广告
            if (type == 1 || type == 2) {
            } else if (type == 3) {
                // Four-step cascade, stopping at the first displayAds that returns true. For
                // example, if admobile video returns false and admobile static returns true,
                // neither Google placement is asked.
                if(!mGarleRixAdMobileWrapper.displayAds(kInterstitialVideo)){
                    if (!mGarleRixAdMobileWrapper.displayAds(kInterstitialStatic)) {
                        if (!mGarleRixGoogleAdsWrapper.displayAds(kInterstitialVideo)) {
                            mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
                        }
                    }
                }
            } else if (type == 4) {
                if(!mGarleRixAdMobileWrapper.displayAds(kInterstitialStatic)){
                    mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
                }
            }
        }else{
            if (type == 1 || type == 2) {
            } else if (type == 3) {
                // Outside simplified Chinese only the Google wrapper is used, and type 3 falls
                // back from video to static.
                if (!mGarleRixGoogleAdsWrapper.displayAds(kInterstitialVideo)) {
                    mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
                }

            } else if (type == 4) {
                mGarleRixGoogleAdsWrapper.displayAds(kInterstitialStatic);
            }

        }
    }

    /**
     * Returns true when either wrapper accepted the rewarded video. In simplified Chinese,
     * admobile is tried first and Google only when it declines.
     */
    public boolean askForShowRewardBasedVideo(){
        if(Helper.isSimpleChinese()){
            if(!mGarleRixAdMobileWrapper.displayAds(kRewardsVideo)){
                return mGarleRixGoogleAdsWrapper.displayAds(kRewardsVideo);
            }
            return true;
        }else{
            return mGarleRixGoogleAdsWrapper.displayAds(kRewardsVideo);
        }
    }

    /**
     * Checks availability without showing anything. In simplified Chinese it returns true if
     * either wrapper has the rewarded placement ready.
     */
    public boolean isRewardBasedVideoReady(){
        if(Helper.isSimpleChinese()){
            return mGarleRixAdMobileWrapper.isPlacementReady(kRewardsVideo) ||  mGarleRixGoogleAdsWrapper.isPlacementReady(kRewardsVideo);
        }else{
            return mGarleRixGoogleAdsWrapper.isPlacementReady(kRewardsVideo);
        }
    }
}
