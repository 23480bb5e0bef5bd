/*
 * Bridges a Cocos2d-x game's native code to Android, to the AresPlatform payment singleton and to
 * the AresAdSdk ad singleton. The engine calls the public static methods, and almost all of them
 * act through the _activity instance stored in onCreate, so they must not run before onCreate.
 * Results go back through the native methods: some are posted to the GL thread with runOnGLThread,
 * and others are called straight from an SDK callback. purchaseItem and onPayResult share
 * purchase_id_, while the lifecycle methods keep isRunning, which gates the share methods, and a
 * 30-second idle timer that shows an interstitial.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Holds the last redemption failure code so the GL-thread runnable in commitConvertCode can
     * read it. The runnable reads the field when it runs, so if another failure arrives first, it
     * reports the newer code.
     */
    private static int g_convertFailCode;
    /**
     * Holds the parsed goods id from a successful redemption, read the same way by the runnable
     * when it runs.
     */
    private static int g_convertGoodsId;

    /**
     * Log tag for every message here. It is also the folder name in getSDCardPath and the file
     * name prefix in getCaptureImgPath.
     */
    public static String TAG = "PrincessAnne";
    /**
     * Assigned in onCreate and read by the static bridges, so it is null until onCreate has run.
     */
    public static AppActivity _activity;
    /**
     * Assigned in onCreateView and read by hideSystemUI, so the system UI can only be hidden once
     * the view exists.
     */
    public static Cocos2dxGLSurfaceView _glSurfaceView;

    // 隐藏状态栏、导航栏
    public static final int TAG_HIDE_SYSTEM_UI = 0;

    /**
     * Result codes passed as the first argument to purchaseItemComplete and checkItemComplete.
     * onPayResult also passes 3 for SDK code 34, which has no named constant here.
     */
    public static final int Result_Success = 0;
    public static final int Result_Failure = 1;
    public static final int Result_Cancel = 2;

    // java >>> C++接口  
    public static native void notificationEnterGame(int id);

    /**
     * Reports a payment result for the given product id. onPayResult calls it directly inside the
     * SDK listener, without posting to the GL thread.
     */
    public static native void purchaseItemComplete(int result, String purchaseId);

    public static native void watchVideoComplete();    // 看视频结束回调

    public static native void handleGiftComplete();   // 礼包完成回调

    public static native void gameExitComplete();    // 退出游戏时回调

    public static native void onConvertCodeSuccess(int goodsId);  // 通知游戏兑换成功

    /**
     * Receives checkPay results, with the SDK message as the second argument in place of a stored
     * purchase id.
     */
    public static native void checkItemComplete(int result, String purchaseId);

    //兑换出错
    public static native void onConvertCodeFail(int errorCode);

    /**
     * exchange reports through this pair. commitConvertCode makes the same SDK call but reports
     * through onConvertCodeSuccess and onConvertCodeFail.
     */
    public static native void exchangeSuccess(String goodsId);

    public static native void exchangeFaild(int code, String msg);

    public static native void handleOfferComplete(int value);

    /**
     * Closes the SPLASH ad type through AresAdSdk, not the INTERSTITIAL type.
     */
    public static void ForceHideHomeInterstitial() {
        Log.d(TAG, "-----java----ForceHideHomeInterstitial---");
        AresAdSdk.getInstance().closeAd(AdType.SPLASH);
    }

    // 振动器
    private boolean isRunning = false;
    /**
     * Assigned by RunVibrator. onStop cancels it only when it is non-null, meaning only after at
     * least one RunVibrator call.
     */
    private Vibrator vibrator = null;
    /**
     * Starts true and is cleared when the screen turns off, through the listener set up in
     * onScreen.
     */
    private boolean isFirstStart = true;

    /**
     * The four values form a vibrate pattern in milliseconds: off, on, off, on. repeat is the
     * repeat index: -1 plays the pattern once, and 0 to 3 loop from that entry. Any value of 4 or
     * more is outside the 4-element array.
     */
    public static void RunVibrator(long off, long on, long off2, long on2, int repeat) {
        // Fetches the system vibrator on each call and stores it on the activity so onStop can
        // cancel it. A repeat from 0 to 3 keeps vibrating until that cancel or the next vibrate
        // call.
        _activity.vibrator = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
        _activity.vibrator.vibrate(new long[]{off, on, off2, on2}, repeat);
    }

    /**
     * Kept on the activity so the listener started in onScreen stays referenced.
     */
    private ScreenListener screenListener;

    /**
     * Built with the no-argument Handler constructor during field initialisation, which runs on
     * the main thread. Messages sent from hideDeviceSystemUI's worker thread therefore run
     * hideSystemUI on the UI thread, where view flags may be changed.
     */
    private Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_HIDE_SYSTEM_UI:
                    hideSystemUI();
                    break;
            }
        }
    };

    /**
     * Packs the notification fields into a JSON object and hands its string form to
     * GameAlarmManager.alarmNotify. The content goes into both ticker and text, and the timing
     * fields are passed through unchanged. If a put throws JSONException, the trace is printed and
     * no alarm is scheduled.
     */
    public static void addNoticfy(int notify_id, String notify_title, String notify_content, int trigger_offset, int time_type, int time_data, boolean is_elapsed, boolean is_wakeup) {
        Log.d(TAG, "-----java-----addNoticfy id-----" + notify_id);
        JSONObject obj = new JSONObject();
        try {
            // 推送通知初始化数据
            obj.put("id", notify_id);
            obj.put("packageName", _activity.getPackageName());
            obj.put("ticker", notify_content);
            obj.put("title", notify_title);
            obj.put("text", notify_content);

            obj.put("time_type", time_type);
            obj.put("time_data", time_data);
            obj.put("triggerOffset", trigger_offset);

            obj.put("is_elapsed", is_elapsed);
            obj.put("is_wakeup", is_wakeup);

            GameAlarmManager.alarmNotify(_activity, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels by the same id that was given to addNoticfy.
     */
    public static void cancelNoticfy(int notify_id) {
        Log.d(TAG, "-----java-----cancelNoticfy id-----" + notify_id);
        GameAlarmManager.cancelNotify(_activity, notify_id);
    }

    /**
     * Creates the folder under the external storage root and returns the folder path with fileName
     * appended. The result of mkdirs is not checked, so the path is returned whether or not the
     * folder could be made. A folder that already exists is fine.
     */
    public static String getSDCardPath(String fileName) {
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/k3games/" + TAG + "/";
        new File(dirPath).mkdirs();
        return dirPath + fileName;
    }

    /**
     * Creates the DCIM/Camera folder if needed and returns a path for a new jpg there. The file
     * itself is not created.
     */
    public static String getCaptureImgPath() {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
        new File(dirPath).mkdirs();

        // The name is day of month, 24-hour hour, minute and second. For example, the 5th at
        // 14:07:09 gives "05140709", so the file is PrincessAnne05140709.jpg. Two calls within the
        // same second return the same path.
        SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmss");
        return dirPath + TAG + formatter.format(new Date()) + ".jpg";
    }

    /**
     * Returns quietly unless isRunning is true. Otherwise it opens a chooser with a subject, text,
     * title and the file attached as a file URI. Any exception, such as no app handling the
     * intent, is swallowed with no feedback.
     */
    public static void sendEmail(String filePath) {
        if (!_activity.isRunning) {
            return;
        }
        try {
            Log.d(TAG, "filePath = " + filePath);
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("application/octet-stream");                //二进制,通用
            //设置邮件默认标题
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hello, this is my new photos");
            //设置要默认发送的内容
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I like this app, now share with you, https://play.google.com/store/apps/details?id=" + _activity.getPackageName());
            //标题
            emailIntent.putExtra(android.content.Intent.EXTRA_TITLE, _activity.getPackageName() + "'s show");
            //设置要添加的附件
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            // This second setType replaces the octet-stream type set above, so the intent goes out
            // as image/jpg.
            emailIntent.setType("image/jpg");        //图片格式

            _activity.startActivity(Intent.createChooser(emailIntent, "Sending mail"));
        } catch (Exception e) {
        }

    }

    /**
     * Asks the media scanner to index the file. Null MIME types let the scanner go by the file's
     * extension, and the null callback means completion is never reported.
     */
    public static void flushCameraEnviroment(String fullFilePath) {
        Log.d(TAG, "flushCameraEnviroment->fullFilePath = " + fullFilePath);
        MediaScannerConnection.scanFile(_activity, new String[]{fullFilePath}, null, null);
    }

    //分享文件接口
    public static void sendFile(String filePath) {

        // Same isRunning gate as sendEmail.
        if (!_activity.isRunning) {
            return;
        }
        try {
            Log.d(TAG, "file: = " + filePath);

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            File file = new File(filePath);

            // A missing path or a directory fails isFile, so no chooser is shown and no error is
            // reported.
            if (file.isFile()) {
                Log.d(TAG, "-----java----sendFile---have---" + filePath);

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.setType("application/json");
                _activity.startActivity(Intent.createChooser(shareIntent, "Share"));
            }

        } catch (Exception e) {
        }
    }

    //分享文本接口
    public static void sendTxt(String text) {
        if (!_activity.isRunning) {
            return;
        }
        try {
            Log.d(TAG, "text: = " + text);
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("application/octet-stream");    //二进制,通用
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            // Replaces the octet-stream type set two lines up, so the chooser offers apps that
            // accept text/plain.
            shareIntent.setType("text/plain");
            _activity.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
        }
    }

    /**
     * Only logs the name. Neither this method nor setOfferCurrency keeps the value.
     */
    public static void setOfferName(String offername) {
        Log.d(TAG, "---java------setOfferName--- " + offername);
    }

    public static void setOfferCurrency(float value) {
        Log.d(TAG, "---java------setOfferCurrency--- " + value);
    }

    /**
     * The flag is a local constant false, so this logs and always returns false. showNativeAd
     * therefore always takes its hide-banner branch.
     */
    public static boolean isNativeWithBanner() {
        boolean nativeWithBanner = false;

        if (nativeWithBanner) {
            Log.d(TAG, "----java-----isNativeWithBanner--true-");
        } else {
            Log.d(TAG, "---java------isNativeWithBanner--false-");
        }
        return nativeWithBanner;
    }

    /**
     * The flag is a local constant true, so this always returns true. As a result, showPopAdBegin
     * and showPopAdEnd never call hideNativeAd.
     */
    public static boolean isNativeWithPop() {

        boolean nativeWithPop = true;

        if (nativeWithPop) {
            Log.d(TAG, "----java-----isNativeWithPop--true-");
        } else {
            Log.d(TAG, "---java------isNativeWithPop--false-");
        }
        return nativeWithPop;
    }

    /**
     * Returns the SdkTools switch named incentive_ad. isShowRate does the same for the showMarket
     * switch.
     */
    public static boolean isShowJiLi() {
        return SdkTools.swichState("incentive_ad");
    }

    public static boolean isShowRate() {
        return SdkTools.swichState("showMarket");
    }

    //分享
    public static void shareToFacebook() {
    }

    /**
     * Opens a chooser on the UI thread for a plain-text intent with a fixed subject and message.
     * Unlike the send methods above, it does not check isRunning.
     */
    public static void share() {

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");//类型
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:芭比时尚美妆");
                Intent chooser = Intent.createChooser(intent, "分享到：");
                _activity.startActivity(chooser);
            }
        });
    }

    //评论
    public static void comment() {

        // Opens the market page through SdkTools on the UI thread. The award callback only logs.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SdkTools.gotoMarket(new AresAwardCallback() {
                    @Override
                    public void onAward(String msg) {
                        Log.d(TAG, "comment=============reward");
                    }
                });
            }
        });
    }

    //更多游戏
    public static void more() {
        Log.d(TAG, "-----java----more---");
    }

    /**
     * Posts TAG_HIDE_SYSTEM_UI to _handler from a short-lived worker thread. The engine can call
     * this from any thread, and the flags are still set on the UI thread.
     */
    public static void hideDeviceSystemUI() {

        new Thread() {
            public void run() {
                try {
                    Message message = new Message();
                    message.what = TAG_HIDE_SYSTEM_UI;
                    _activity._handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Always false. The icon ad methods below only log.
     */
    public static boolean hasIconAD() {
        return false;
    }

    public static void showIconAD(int x, int y, int width, int height) {

        Log.d(TAG, "-----java----showOptIcon---");

    }

    public static void iconAdClick() {
        Log.d(TAG, "-----java----devAdClick---");

    }

    public static void hideIconAD() {
        Log.d(TAG, "----java-----hideOptAD-----");
    }


    public static boolean isIncludeAd() {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    /**
     * 是否有视频
     */
    public static boolean hasAwardVideoAd() {
        // hasAwardAd("free") reports which ad type is ready for the free placement. This returns
        // true only when that type is VIDEO, while hasAwardINTERSTITIALAd checks the same call for
        // INTERSTITIAL.
        return AresAdSdk.getInstance().hasAwardAd("free").equals(AdType.VIDEO);
    }

    /**
     * 播放视频ad
     */
    public static void playVideoAD() {
        Log.d(TAG, "----java-----playVideoAD---");

        // Shows the rewarded video for the free placement. Completion reaches the game through the
        // PLAY_FINISH branch of the callback set in onCreate, which calls watchVideoComplete on
        // the GL thread.
        AresAdSdk.getInstance().showVideo(_activity, "free", true);
    }

    /**
     * 是否可以播放视频
     */
    public static boolean canPlayVideo() {

        // Always true, whatever the SDK has loaded. hasAwardVideoAd is the check that actually
        // asks the SDK.
        return true;
    }

    /**
     * 是否有奖励插屏
     */
    public static boolean hasAwardINTERSTITIALAd() {
        return AresAdSdk.getInstance().hasAwardAd("free").equals(AdType.INTERSTITIAL);
    }

    public static boolean isShowAdTip() {
        // True only when SdkTools says to show the ad tip and the removead switch is also on.
        return SdkTools.showAdTip() && SdkTools.swichState("removead");
    }

    public static boolean hasMore() {
        return false;
    }

    /**
     * Each showPopAD method shows an interstitial for one placement name. This one and the four
     * that follow log the same text, so the logs cannot tell them apart.
     */
    public static void showPopADSign() {
        Log.d(TAG, "-----java----showPopADsignin---");

        //1.signin：签到
        AresAdSdk.getInstance().showInterstitial(_activity, "signin");
    }

    public static void showPopADshop() {
        Log.d(TAG, "-----java----showPopADsignin---");

        //2.shop：商店
        AresAdSdk.getInstance().showInterstitial(_activity, "shop");
    }

    public static void showPopADback() {
        Log.d(TAG, "-----java----showPopADsignin---");

        //3.back：返回
        AresAdSdk.getInstance().showInterstitial(_activity, "back");
    }

    public static void showPopADcross() {
        Log.d(TAG, "-----java----showPopADsignin---");

        //5.cross：十字挑战赛
        AresAdSdk.getInstance().showInterstitial(_activity, "cross");
    }

    public static void showPopADminigame() {
        Log.d(TAG, "-----java----showPopADsignin---");

        //4.minigame：小游戏
        AresAdSdk.getInstance().showInterstitial(_activity, "minigame");
    }

    /**
     * 显示原生广告
     */
    public static void showNativeAd(int x, int y, int width, int height) {
        // Because isNativeWithBanner always returns false, this always closes the banner.
        boolean isNative = isNativeWithBanner();
        if (isNative) {
            Log.d(TAG, "-----java----showNativeAd--getNativeWithBanner---both");

            showBannerAD();
        } else {
            Log.d(TAG, "-----java----showNativeAd--getNativeWithBanner---native");

            hideBannerAD();
        }
    }

    /**
     * 隐藏原生广告
     */
    public static void hideNativeAd() {
        // Only logs; nothing is hidden here.
        Log.d(TAG, "----java-----hideNativeAd---");
    }


    /**
     * 是否有banner
     */
    public static boolean hasBannerAD() {

        // Always true, without asking the SDK.
        return true;
    }

    /**
     * banner显示
     */
    public static void showBannerAD() {
        Log.d(TAG, "-----java----showBannerAD---");
        AresAdSdk.getInstance().showBanner(_activity, 80, "main");
    }


    public static void hideBannerAD() {
        Log.d(TAG, "-----java----hideBannerAD---");
        // Closes whatever BANNER ad is showing.
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    /**
     * Shared with the runnable in purchaseItem, which reads it only when it runs on the UI thread.
     * If purchaseItem is called again before then, the newer parameters are sent.
     */
    private static PayParams params;


    /**
     * @param ID    计费点ID
     * @param name  名字
     * @param des   描述
     * @param price 价格
     */
    public static void purchaseItem(final String ID, String name, String des, final int price) {
        // Stored before any pay call so onPayResult can name the product. It stays set until a pay
        // result arrives, even when the pay_estimate switch blocks the payment.
        purchase_id_ = ID;

        params = new PayParams();
        // Each purchase buys one unit, and the price is passed on unchanged.
        params.setBuyNum(1);
        params.setPrice(price);
        params.setProductId(ID);
        params.setProductName(name);
        params.setProductDesc(des);


        // With the pay_estimate switch off, a toast replaces the payment and this path sends no
        // purchaseItemComplete.
        if (!SdkTools.swichState("pay_estimate")) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity.getApplicationContext(), "该计费暂不可用", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The outcome arrives in onPayResult of the listener registered in onCreate.
                    AresPlatform.getInstance().pay(_activity, params);
                }
            });
        }
    }

    /**
     * 是否有Gift
     */
    public static boolean hasGift() {
        // Always true. showGift shows the free interstitial.
        return true;
    }

    /**
     * Always false. showOffer and checkOfferReward only log.
     */
    public static boolean hasOffer() {
        return false;
    }

    /**
     * 展示激励广告
     */
    public static void showOffer() {
        Log.d(TAG, "----java-----showOffer---");
    }

    public static boolean isNativeLoaded() {
        return false;
    }

    /**
     * 展示Gift
     */
    public static void showGift() {
        Log.d(TAG, "----java-----showGift---");
        // Uses the three-argument showInterstitial with true, as playVideoAD does with showVideo.
        AresAdSdk.getInstance().showInterstitial(_activity, "free", true);
    }

    /**
     * Redeems a code through SdkTools and reports each outcome twice: to the engine on the GL
     * thread and to the player as a toast on the UI thread.
     */
    public static void commitConvertCode(String code) {
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            @Override
            public void onFailed(int code, String msg) {
                // Copied into the static field because the GL-thread runnable reads it from there.
                g_convertFailCode = code;
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertCodeFail(g_convertFailCode);
                    }
                });

                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(_activity, "兑换物品失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String goodsId) {
                // The SDK gives the id as a string. A non-numeric value makes parseInt throw
                // NumberFormatException before either runnable is posted, so neither the engine
                // nor the player is told.
                g_convertGoodsId = Integer.parseInt(goodsId);
                Log.d(TAG, "commitConvertCode Success(" + goodsId + ")");
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertCodeSuccess(g_convertGoodsId);
                    }
                });

                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(_activity.getApplicationContext(), "恭喜您兑换成功!", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }


    /**
     * Set by purchaseItem and cleared by onPayResult once a result is handled. An empty value
     * means no purchase is pending, and any result that arrives then is only logged.
     */
    private static String purchase_id_ = "";

    //检查已购买
    public static void checkPay() {
        // Asks the platform for earlier purchases. Each result goes to checkItemComplete directly
        // from the listener.
        AsyncHttpClient.log.d("checkPay__", "OK");
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String msg) {
                AsyncHttpClient.log.d("checkPay__", "result:" + msg);
                // 10 is the code onPayResult also treats as success. Every other code is reported
                // as Result_Failure, with msg passed in place of a product id.
                if (code == 10) {
                    checkItemComplete(Result_Success, msg);

                } else {
                    checkItemComplete(Result_Failure, msg);
                    Log.d("onResult", "发货失败");
                }
            }
        });
    }

    /**
     * Shows the success placement. The hideNativeAd branch never runs, because isNativeWithPop
     * returns true.
     */
    public static void showPopAdBegin() {
        Log.d(TAG, "----java-----showPopAdBegin---");
        //6.success：成功
        AresAdSdk.getInstance().showInterstitial(_activity, "success");
        if (!isNativeWithPop()) {
            hideNativeAd();
        }
    }

    /**
     * Shows the main placement, with the same unreachable hideNativeAd branch as showPopAdBegin.
     */
    public static void showPopAdEnd() {
        Log.d(TAG, "----java-----showPopAdEnd---");

        //8.main：游戏主页
        AresAdSdk.getInstance().showInterstitial(_activity, "main");
        if (!isNativeWithPop()) {
            hideNativeAd();
        }
    }

    public static void showPopAD() {
        Log.d(TAG, "-----java----showPopAD---");

        //7.pause：暂停
        AresAdSdk.getInstance().showInterstitial(_activity, "pause");
    }

    /**
     * Shows the start placement. showOtherFullAD uses main, and showSelfFullAD uses failed.
     */
    public static void showHomePageFullAD() {
        Log.d(TAG, "-----java----showHomePageFullAD---");
        AresAdSdk.getInstance().showInterstitial(_activity, "start");

    }

    public static void showOtherFullAD() {
        Log.d(TAG, "-----java----showOtherFullAD---");
        AresAdSdk.getInstance().showInterstitial(_activity, "main");
    }

    public static void showSelfFullAD() {
        Log.d(TAG, "-----java----showSelfFullAD---");
        AresAdSdk.getInstance().showInterstitial(_activity, "failed");
    }

    /**
     * Closes whatever INTERSTITIAL ad is showing.
     */
    public static void hideInterestAD() {
        Log.d(TAG, "-----java----hideBannerAD---");
        AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
    }

    public static void checkOfferReward() {
        Log.d(TAG, "----java-----restoreOfferReward---");
    }

    /**
     * Hands the exit flow to the platform SDK. When its listener fires onGameExit,
     * gameExitComplete tells the engine. exitADComplete is the method here that actually ends the
     * process.
     */
    public static void exitAD() {
        Log.d(TAG, "-----java----exitAD---");
        AresPlatform.getInstance().exitSDK(new AresExitListener() {
            @Override
            public void onGameExit() {
                Log.d(TAG, "-----java----exitAD---onGameExit");
                gameExitComplete();
            }
        });
    }

    public static void exitADComplete() {
        Log.d(TAG, "-----java----exitADComplete---");
        // Kills this process at once, without onPause, onStop or onDestroy, so the SDK shutdown in
        // onDestroy does not run on this path.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Starts a ScreenListener on the application context. Only the screen-off event has an effect:
     * it clears isFirstStart.
     */
    private void onScreen() {
        screenListener = new ScreenListener(getApplicationContext());
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                isFirstStart = false;
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    /**
     * Walks every entry from getAllNetworkInfo and returns true at the first CONNECTED one. A null
     * manager, a null or empty array, or no connected entry gives false. Each entry's state and
     * type name is printed to standard output as it is checked.
     */
    public boolean isNetworkAvailable(AppActivity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===\u05f4\u032c===" + info[i].getState());
                    System.out.println(i + "===\ufffd\ufffd\ufffd\ufffd===" + info[i].getTypeName());
                    // 判断获取到的网络状态是否是CONNECTED状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Requests portrait when the current configuration is not portrait, and again when the
     * requested orientation is not portrait. Either way, the requested orientation is portrait
     * afterwards.
     */
    public void adjustPortrait() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Landscape counterpart of adjustPortrait, with the same two checks.
     */
    private void adjustLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reads the ForNotification and NotificationId extras of the intent returned by getIntent.
     * When the flag is true, the id goes to notificationEnterGame, defaulting to 0 if the extra is
     * absent. Otherwise only a log line is written.
     */
    public static void checkNotificationEnterGame() {

        if (_activity.getIntent().getBooleanExtra("ForNotification", false)) {
            int notify_id = _activity.getIntent().getIntExtra("NotificationId", 0);
            Log.d(TAG, "-----java----------FOR NOTIFICATION ENTER GAME------true-----id: " + notify_id);
            notificationEnterGame(notify_id);   // 调用引擎接口
        } else {
            Log.d(TAG, "-----java----------FOR NOTIFICATION ENTER GAME------false-----");
        }
    }

    /**
     * Same redemption call as commitConvertCode. Results go to exchangeSuccess, with the raw goods
     * string, and to exchangeFaild, with the code and error text, called directly in the callback
     * without GL-thread posting or toasts.
     */
    public static void exchange(String code) {
        Log.d(TAG, "-----java-----exchange-----id-----" + code);
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {

            @Override
            public void onFailed(int code, String error) {
                Log.e(TAG, "Failed,code:" + code + " ," + "msg:" + error);

                Log.d(TAG, "-----java-----exchange-----onFailed-----,code:" + code + " ," + "msg:" + error);
                exchangeFaild(code, error);
            }

            @Override
            public void onSuccess(String goodsId) {
                Log.d(TAG, "-----java-----exchange-----onSuccess-----" + goodsId);
                exchangeSuccess(goodsId);
            }

        });
    }

    /**
     * The level analytics methods only log the level string.
     */
    public static void censusLevelStart(String level) {
        Log.d(TAG, "-----java----censusLevelStart---level: " + level);
    }

    public static void censusLevelFaild(String level) {
        Log.d(TAG, "-----java----censusLevelFaild---level: " + level);
    }

    public static void censusLevelFinish(String level) {
        Log.d(TAG, "-----java----censusLevelFinish---level: " + level);
    }

    public static void censusEventTimes(final String eventId) {
        Log.d(TAG, "-----java----censusEventTimes---eventId: " + eventId);
    }

    /**
     * Each fixed-pair overload packs its pairs into a HashMap and forwards it to the map overload.
     */
    public static void censusEventTimes(String eventId, String key, String value) {
        HashMap<String, String> temp = new HashMap<String, String>(1);
        temp.put(key, value);
        censusEventTimes(eventId, temp);
    }

    /**
     * Equal keys overwrite each other. For example, censusEventTimes("e", "a", "1", "a", "2")
     * builds a one-entry map holding "2", and the log shows map_size 1.
     */
    public static void censusEventTimes(String eventId, String key, String value, String key2, String value2) {
        HashMap<String, String> temp = new HashMap<String, String>(2);
        temp.put(key, value);
        temp.put(key2, value2);
        censusEventTimes(eventId, temp);
    }

    public static void censusEventTimes(String eventId, String key, String value, String key2, String value2, String key3, String value3) {
        HashMap<String, String> temp = new HashMap<String, String>(3);
        temp.put(key, value);
        temp.put(key2, value2);
        temp.put(key3, value3);
        censusEventTimes(eventId, temp);
    }

    /**
     * Only logs the event id and map size. A null map throws NullPointerException at size().
     */
    public static void censusEventTimes(final String eventId, final HashMap<String,String> map) {
        Log.d(TAG, "-----java----censusEventTimes---eventId: " + eventId + ", map_size: " + map.size());
    }

    /**
     * Same packing as censusEventTimes, with du carried through to the map overload.
     */
    public static void censusEventValue(String eventId,String key, String value, int du) {
        HashMap<String, String> temp = new HashMap<String, String>(1);
        temp.put(key, value);
        censusEventValue(eventId, temp, du);
    }

    public static void censusEventValue(String eventId,String key, String value, String key2, String value2, int du) {
        HashMap<String, String> temp = new HashMap<String, String>(2);
        temp.put(key, value);
        temp.put(key2, value2);
        censusEventValue(eventId, temp, du);
    }

    public static void censusEventValue(String eventId,String key, String value, String key2, String value2, String key3, String value3, int du) {
        HashMap<String, String> temp = new HashMap<String, String>(3);
        temp.put(key, value);
        temp.put(key2, value2);
        temp.put(key3, value3);
        censusEventValue(eventId, temp, du);
    }

    /**
     * Logs only the event id, the map size and du.
     */
    public static void censusEventValue(final String eventId, final HashMap<String,String> map, int du) {
        Log.d(TAG, "-----java----censusEventMap---eventId: " + eventId + ", map_size: " + map.size() + ", du: " + du);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-----java----onActivityResult---");
        // The SDK sees every result before the base class. requestCode is not filtered here.
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {  //exit game
        // Back never finishes the activity directly. It goes through exitAD, so leaving depends on
        // the platform's exit listener.
        exitAD();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK is told about the change before the base class handles it.
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, and _activity is assigned only after it returns.
        super.onCreate(savedInstanceState);
        _activity = this;
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registers the platform listener. Only onPayResult acts; the other callbacks log or do
        // nothing.
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("MainActivity", "init result." + "code:" + code + ";msg:" + msg);
                switch (code) {
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, AresToken token) {
                switch (code) {
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d(TAG, "----java-----onPayResult----pay result. code:" + code + ";msg:" + msg);

                // An empty id means no purchaseItem call is pending, so the result is only logged.
                if(purchase_id_.equals(""))
                {
                    Log.d(TAG, "----java-----onPayResult----purchase_id_->null" );
                }
                else {
                    Log.d(TAG, "----java-----onPayResult----purchase_id_->" + purchase_id_);
                    // Maps SDK codes to engine results: 10 to Result_Success, 11 to
                    // Result_Failure, 33 to Result_Cancel and 34 to 3. Any other code sends
                    // nothing, yet the id is still cleared below, so a later result for the same
                    // purchase is only logged.
                    switch (code) {
                        case 10://成功
                            purchaseItemComplete(Result_Success, purchase_id_);
                            break;
                        case 11://错误
                            purchaseItemComplete(Result_Failure, purchase_id_);
                            break;
                        case 33:
                            purchaseItemComplete(Result_Cancel, purchase_id_);
                            break;
                        case 34:
                            purchaseItemComplete(3, purchase_id_);
                            break;
                    }
                    // Cleared after every non-empty result, so each stored id is reported at most
                    // once.
                    purchase_id_ = "";
                }
            }

            @Override
            public void onSwitchAccount(AresToken aresToken) {
            }
        });

        // Starts the ad SDK. The init result and award are only logged; rewards reach the game
        // through the callback listener registered next.
        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d(TAG, "----java-----AresAdSdk-----onInitResult: code-" + code + ",msg:" + msg);
            }

            @Override
            public void onAward(String id) {
                Log.d(TAG, "----java-----AresAdSdk-----onAward: id-" + id);
            }
        });

        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                // A finished VIDEO and a clicked INTERSTITIAL both lead to watchVideoComplete on
                // the GL thread. Every other type and event pair is only logged.
                if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.PLAY_FINISH) {
                    Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                    _activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            watchVideoComplete();
                        }
                    });
                }else if( adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLICK_AD) {
                    Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                    _activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            watchVideoComplete();
                        }
                    });
                }
            }
        });


        // The SDK's onCreate is forwarded after both inits and the listener registration.
        AresSDK.getInstance().onCreate();

        Log.d(TAG, "----java-----onCreate-----");
        // Starts the 30-second idle countdown, then the screen listener.
        resetTime();
        this.onScreen();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Created first so hideSystemUI, called next, has a view to set flags on.
        _glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        hideSystemUI();
        // Requests 5-6-5 red, green and blue bits, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        _glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return _glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        // The SDK and the base class are shut down first; the ad SDK exits last.
        AresSDK.getInstance().onDestroy();
        super.onDestroy();
        isRunning = false;
        AresAdSdk.getInstance().exit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        Log.d(TAG, "----java-----onNewIntent-----");
    }

    @Override
    protected void onPause() {
        AresSDK.getInstance().onPause();
        super.onPause();
        isRunning = false;
        // Removes a pending idle message so no noaction interstitial appears while paused.
        // onResume starts a new countdown.
        mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK, not to the base class.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Portrait is requested before the SDK and base class resume, and checked again afterwards
        // by adjustPortrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AresSDK.getInstance().onResume();
        super.onResume();
        this.adjustPortrait();
        // Re-enables the share methods and restarts the idle countdown.
        isRunning = true;
        resetTime();
    }

    @Override
    protected void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
        // isRunning stays true from here until onPause.
        isRunning = true;
    }

    @Override
    protected void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
        if (vibrator != null) {

            // Stops any looping pattern from RunVibrator so it does not continue once the activity
            // is stopped.
            vibrator.cancel();
        }
        isRunning = false;
    }

    /**
     * 隐藏底部系统栏
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hides the status and navigation bars in sticky immersive mode: a swipe shows them
            // briefly, then they hide again. onWindowFocusChanged reapplies the flags each time
            // focus returns.
            _glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    /**
     * 每次界面获取到焦点的时候，隐藏底部的虚拟按键
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on gaining focus; losing focus leaves the flags as they are.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * 无操作30秒后展示插屏广告
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only resetTime posts this message. When it fires, the noaction interstitial is shown
            // after 30 seconds without a touch.
            if (msg.what == SHOW_ANOTHER_ACTIVITY) {
                AresAdSdk.getInstance().showInterstitial(_activity, "noaction");
            }
        }

    };

    /**
     * Message code for the idle timer. It is handled by mHandler, separate from _handler, so its
     * value does not clash with TAG_HIDE_SYSTEM_UI.
     */
    public static int SHOW_ANOTHER_ACTIVITY = 1;

    /**
     * 重置时间
     */
    private void resetTime() {

        //移除之前的计时消息
        mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);

        //重新开始计时
        Message message = mHandler.obtainMessage(SHOW_ANOTHER_ACTIVITY);
        // 30000 ms is 30 s with no touch. onPause removes it. After it fires, nothing reschedules
        // it until the next touch event, onResume or a new onCreate.
        mHandler.sendMessageDelayed(message, 30000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, including each move during a drag, restarts the 30-second countdown
        // before the event is dispatched.
        resetTime();
        return super.dispatchTouchEvent(ev);
    }


}
