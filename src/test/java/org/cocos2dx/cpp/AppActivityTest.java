/*
 * Robolectric tests that drive AppActivity through its lifecycle and its static bridge methods.
 * They check what reaches Android services, the SDK stubs and the native game. Each test starts
 * from a freshly set-up activity and an emptied NativeGame.calls list. It then observes effects
 * through logs under the AresAdSdk and AppActivity tags, the shadow main looper for delayed and
 * posted work, and shadow managers for alarms, notifications, vibrator, toasts and started
 * activities. Timing is simulated: runMainLooper advances the looper clock by whole seconds, so
 * delays are checked to the second.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Exact flag set the activity is expected to put on the GL view. Equality checks mean one flag
     * more or less fails.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // setup runs create, start, postCreate and resume and makes the activity visible, so each
        // test starts from a running AppActivity.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // calls is static and survives between tests. Clearing it after setup also drops native
        // calls made while launching.
        NativeGame.calls.clear();
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        // Robolectric resets ShadowLog between tests, so the list holds only this test's entries,
        // startup lines included.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void runMainLooper(long seconds) {
        // idleFor moves the simulated clock forward and runs every main-looper task due within it;
        // no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Fails unless the activity wrapped its Intent in a chooser, then returns the wrapped Intent.
     */
    private static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Launch alone must set the GL view as first content child, immersive, kept on and portrait.
     * The init log line shows the ad SDK's init callback reached the activity, which the stub
     * answers at once with code 0.
     */
    @Test
    public void startShowsTheGameViewImmersiveKeptOnInPortrait() {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(AppActivity._glSurfaceView, content);
        assertSame(activity, AppActivity._activity);
        assertEquals(IMMERSIVE, content.getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(logged(AppActivity.TAG).contains("----java-----AresAdSdk-----onInitResult: code-0,msg:init success"));
    }

    /**
     * Trace: the first idle ad logs at exactly 30 s. DOWN at 30 s and UP at 50 s leave no new ad
     * at 79 s and one at 80 s, so the count restarts from the UP; a plain repeating 30 s timer
     * would have fired at 60 s. A press held through a pause gives nothing for 60 s. Resume then
     * restarts the count, firing 30 s later even though no UP came.
     */
    @Test
    public void idleInterstitialShowsAfterThirtySecondsWithoutTouch() {
        runMainLooper(29);
        assertEquals(Collections.emptyList(), logged("AresAdSdk"));
        runMainLooper(1);
        assertEquals(Arrays.asList("showInterstitial noaction"), logged("AresAdSdk"));

        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        runMainLooper(20);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        runMainLooper(29);
        assertEquals(1, logged("AresAdSdk").size());
        runMainLooper(1);
        assertEquals(2, logged("AresAdSdk").size());

        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        controller.pause();
        runMainLooper(60);
        assertEquals(2, logged("AresAdSdk").size());
        controller.resume();
        runMainLooper(30);
        assertEquals(3, logged("AresAdSdk").size());
    }

    /**
     * The loop waits up to 500 times 10 ms, idling the main looper each turn. It passes whether
     * hideDeviceSystemUI applies the flags at once, posts them to the main looper, or hands them
     * through another thread first.
     */
    @Test
    public void hideDeviceSystemUiFromAnyThreadAndOnRegainedFocus() throws InterruptedException {
        View view = AppActivity._glSurfaceView;
        view.setSystemUiVisibility(0);
        AppActivity.hideDeviceSystemUI();
        for (int i = 0; i < 500 && view.getSystemUiVisibility() != IMMERSIVE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(IMMERSIVE, view.getSystemUiVisibility());

        view.setSystemUiVisibility(0);
        // Losing focus must leave the flags alone, and regaining it must reapply them at once,
        // without a looper idle.
        activity.onWindowFocusChanged(false);
        assertEquals(0, view.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, view.getSystemUiVisibility());
    }

    @Test
    public void vibratorPlaysThePatternUntilStop() {
        // The first four arguments form the pattern, and -1 is the repeat index, meaning play
        // once. Stopping the activity must cancel it.
        AppActivity.RunVibrator(0, 100, 200, 300, -1);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 100, 200, 300}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        assertFalse(shadowOf(vibrator).isCancelled());

        controller.pause().stop();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void notificationIsScheduledShownOpensTheGameAndIsCancelled() {
        // Before any notification tap, checkNotificationEnterGame must call nothing native.
        AppActivity.checkNotificationEnterGame();
        assertEquals(Collections.emptyList(), NativeGame.calls);

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // By the assertions, these arguments mean an offset of 60 s, time_type 1 and time_data
        // 3600 s, with both booleans false. That gives an RTC alarm at now + 60000 ms repeating
        // every 3600000 ms.
        AppActivity.addNoticfy(7, "Daily gift", "Come and get it", 60, 1, 3600, false, false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarm.getTriggerAtMs());
        assertEquals(3600000, alarm.getIntervalMs());

        // Same id again with time_type 0 and both booleans true. The old alarm is replaced, not
        // joined, and the new one is a one-shot wakeup alarm on the elapsed clock.
        AppActivity.addNoticfy(7, "Daily gift", "Come and get it", 60, 0, 0, true, true);
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
        assertEquals(0, alarm.getIntervalMs());

        // fireAlarm sends the broadcast, and the idle delivers it to GameAlarmReceiver, which
        // posts notification 7.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("Daily gift", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and get it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());

        // A second activity launched with the tap Intent receives its extras, which
        // checkNotificationEnterGame then reports as id 7.
        Robolectric.buildActivity(AppActivity.class, open).setup();
        AppActivity.checkNotificationEnterGame();
        assertEquals(Arrays.asList("notificationEnterGame(7)"), NativeGame.calls);

        // cancelNoticfy must drop both the scheduled alarm and the shown notification.
        AppActivity.cancelNoticfy(7);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertNull(shadowOf(notifications).getNotification(7));
    }

    /**
     * getSDCardPath creates its folder as a side effect, and the capture path is a .jpg in
     * DCIM/Camera, which is created too. flushCameraEnviroment hands the path to the media
     * scanner.
     */
    @Test
    public void filesAreMadeInTheirFoldersAndScanned() {
        File folder = new File(Environment.getExternalStorageDirectory(), "k3games/" + AppActivity.TAG);
        assertEquals(new File(folder, "save.json").getPath(), AppActivity.getSDCardPath("save.json"));
        assertTrue(folder.isDirectory());

        String image = AppActivity.getCaptureImgPath();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals(camera, new File(image).getParentFile());
        assertTrue(image.endsWith(".jpg"));
        assertTrue(camera.isDirectory());

        AppActivity.flushCameraEnviroment(image);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image));
    }

    @Test
    public void sharingOpensChoosersOnlyWhileRunning() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        assertTrue(photo.createNewFile());
        // sendEmail must open a chooser titled "Sending mail" around an image/jpg Intent that
        // carries the file URI.
        AppActivity.sendEmail(photo.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Sending mail", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = sharedIntent(chooser);
        assertEquals("image/jpg", mail.getType());
        assertEquals(Uri.fromFile(photo), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        AppActivity.sendFile(photo.getPath());
        assertEquals("application/json", sharedIntent(shadowOf(activity).getNextStartedActivity()).getType());
        // getNextStartedActivity takes entries off the queue, so the null below proves that
        // neither a missing file nor a folder started anything.
        AppActivity.sendFile(photo.getPath() + ".missing");
        AppActivity.sendFile(activity.getCacheDir().getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppActivity.sendTxt("hi");
        Intent text = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", text.getType());
        assertEquals("hi", text.getStringExtra(Intent.EXTRA_TEXT));

        AppActivity.share();
        assertEquals("text/plain", sharedIntent(shadowOf(activity).getNextStartedActivity()).getType());

        // Once paused, sharing starts nothing.
        controller.pause();
        AppActivity.sendTxt("hi");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void commentGoesThroughTheMarket() {
        AppActivity.comment();
        assertTrue(logged(AppActivity.TAG).contains("comment=============reward"));
    }

    /**
     * Each call logs one line in call order, and the whole list is compared. This also proves the
     * 30 s idle ad has not fired during the test. It fixes the placement each method passes, for
     * example success for showPopAdBegin and pause for showPopAD, and that showNativeAd only
     * closes the banner.
     */
    @Test
    public void interstitialsAndBannerReachTheAdSdkWithTheirPlacements() {
        AppActivity.showPopADSign();
        AppActivity.showPopADshop();
        AppActivity.showPopADback();
        AppActivity.showPopADcross();
        AppActivity.showPopADminigame();
        AppActivity.showPopAdBegin();
        AppActivity.showPopAD();
        AppActivity.showHomePageFullAD();
        AppActivity.showOtherFullAD();
        AppActivity.showSelfFullAD();
        AppActivity.showPopAdEnd();
        AppActivity.showGift();
        AppActivity.hideInterestAD();
        AppActivity.ForceHideHomeInterstitial();
        AppActivity.showBannerAD();
        AppActivity.hideBannerAD();
        AppActivity.showNativeAd(0, 0, 100, 50);
        assertEquals(Arrays.asList("showInterstitial signin", "showInterstitial shop", "showInterstitial back",
                "showInterstitial cross", "showInterstitial minigame", "showInterstitial success",
                "showInterstitial pause", "showInterstitial start", "showInterstitial main",
                "showInterstitial failed", "showInterstitial main", "showInterstitial free",
                "closeAd INTERSTITIAL", "closeAd SPLASH", "showBanner 80 main", "closeAd BANNER", "closeAd BANNER"),
                logged("AresAdSdk"));
    }

    @Test
    public void rewardVideoAndInterstitialClickCompleteOnTheGlThread() {
        // The stub always offers a video, so the video query is true while the interstitial one is
        // false.
        assertTrue(AppActivity.hasAwardVideoAd());
        assertFalse(AppActivity.hasAwardINTERSTITIALAd());

        // The stub finishes the video inside showVideo. Yet watchVideoComplete reaches the native
        // side only after the main looper runs, so the activity posts it rather than calling it
        // directly.
        AppActivity.playVideoAD();
        assertEquals(Collections.emptyList(), NativeGame.calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("watchVideoComplete()"), NativeGame.calls);

        // Exactly one of these three reports produces the second watchVideoComplete.
        AresAdSdk.getInstance().reportAdEvent(AdType.INTERSTITIAL, AdCallbackType.CLICK_AD, "pause");
        AresAdSdk.getInstance().reportAdEvent(AdType.INTERSTITIAL, AdCallbackType.PLAY_FINISH, "pause");
        AresAdSdk.getInstance().reportAdEvent(AdType.VIDEO, AdCallbackType.CLICK_AD, "free");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("watchVideoComplete()", "watchVideoComplete()"), NativeGame.calls);
    }

    @Test
    public void purchaseAnswersEachPayCodeOnlyWhilePayIsOn() {
        // With pay_estimate off, purchaseItem only shows a toast and never reaches the native
        // side.
        SdkTools.setSwitch("pay_estimate", false);
        AppActivity.purchaseItem("gem01", "Gems", "100 gems", 6);
        assertEquals("该计费暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), NativeGame.calls);

        SdkTools.setSwitch("pay_estimate", true);
        // Trace of the codes: the stub's default 11 gives result 1. Then 10 gives 0, 33 gives 2
        // and 34 gives 3, while 99 gives no call at all.
        AppActivity.purchaseItem("gem01", "Gems", "100 gems", 6);
        for (int code : new int[]{10, 33, 34, 99}) {
            AresPlatform.getInstance().setPayResult(code);
            AppActivity.purchaseItem("gem01", "Gems", "100 gems", 6);
        }
        // A payment the activity did not start, here for gem02 with code 10, must not reach the
        // native side.
        PayParams unasked = new PayParams();
        unasked.setProductId("gem02");
        AresPlatform.getInstance().setPayResult(10);
        AresPlatform.getInstance().pay(activity, unasked);
        assertEquals(Arrays.asList("purchaseItemComplete(1, gem01)", "purchaseItemComplete(0, gem01)",
                "purchaseItemComplete(2, gem01)", "purchaseItemComplete(3, gem01)"), NativeGame.calls);
    }

    @Test
    public void checkPayReportsPaidOrders() {
        // With no paid order the stub answers 11 with a message, which arrives as result 1 with
        // the message in place of a product id.
        AppActivity.checkPay();
        assertEquals(Arrays.asList("checkItemComplete(1, no paid order)"), NativeGame.calls);

        SdkTools.setSwitch("pay_estimate", true);
        AresPlatform.getInstance().setPayResult(10);
        AppActivity.purchaseItem("gem01", "Gems", "100 gems", 6);
        // Drops the purchaseItemComplete of the purchase above, so only the check result is
        // compared.
        NativeGame.calls.clear();
        AppActivity.checkPay();
        assertEquals(Arrays.asList("checkItemComplete(0, gem01)"), NativeGame.calls);
    }

    @Test
    public void redeemCodesSucceedOrFail() {
        SdkTools.addRedemptionCode("GIFT7", "7");
        // commitConvertCode's toast appears only after the main looper runs, while exchange's
        // native calls need no idle. exchangeSuccess gets the goods id as a string, and the
        // failure passes code and message through.
        AppActivity.commitConvertCode("GIFT7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恭喜您兑换成功!", ShadowToast.getTextOfLatestToast());
        AppActivity.commitConvertCode("NOPE");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("兑换物品失败!", ShadowToast.getTextOfLatestToast());

        AppActivity.exchange("GIFT7");
        AppActivity.exchange("NOPE");
        assertEquals(Arrays.asList("onConvertCodeSuccess(7)", "onConvertCodeFail(404)",
                "exchangeSuccess(7)", "exchangeFaild(404, invalid code: NOPE)"), NativeGame.calls);
    }

    @Test
    public void backExitsThroughTheSdkAndExitAdCompleteKillsTheProcess() {
        // Back goes through the stub's exit, which confirms at once. The activity must report
        // gameExitComplete without finishing itself.
        activity.onBackPressed();
        assertEquals(Arrays.asList("gameExitComplete()"), NativeGame.calls);
        assertFalse(activity.isFinishing());

        // exitADComplete kills the app's own process, which the shadow records instead of carrying
        // out.
        AppActivity.exitADComplete();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void switchQueriesFollowTheirSwitches() {
        // All three switches get the same value on each pass. The test thus shows each query
        // follows a switch and is not constant, but not which switch each one reads.
        for (boolean on : new boolean[]{true, false}) {
            SdkTools.setSwitch("incentive_ad", on);
            SdkTools.setSwitch("showMarket", on);
            SdkTools.setSwitch("removead", on);
            assertEquals(on, AppActivity.isShowJiLi());
            assertEquals(on, AppActivity.isShowRate());
            assertEquals(on, AppActivity.isShowAdTip());
        }
        assertTrue(AppActivity.isIncludeAd());
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        assertTrue(activity.isNetworkAvailable(activity));
        // Marking the shadow's default network inactive must turn the answer false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertFalse(activity.isNetworkAvailable(activity));
    }

    @Test
    public void censusLogsItsPairsOnceEachKey() {
        // A repeated key counts once: "k" given twice gives map_size 1, and three distinct keys
        // give 3. Only the last three lines are compared, since launch logs under the same tag.
        AppActivity.censusEventTimes("e", "k", "a", "k", "b");
        AppActivity.censusEventTimes("e", "k", "a", "l", "b", "m", "c");
        AppActivity.censusEventValue("e", "k", "a", 5);
        List<String> log = logged(AppActivity.TAG);
        assertEquals(Arrays.asList("-----java----censusEventTimes---eventId: e, map_size: 1",
                "-----java----censusEventTimes---eventId: e, map_size: 3",
                "-----java----censusEventMap---eventId: e, map_size: 1, du: 5"), log.subList(log.size() - 3, log.size()));
    }

    @Test
    public void screenListenerReportsScreenStates() {
        final List<String> states = new ArrayList<String>();
        // The receiver is registered on the application context while broadcasts go out through
        // the activity. They are delivered only by the idle below, in send order.
        new ScreenListener(activity.getApplicationContext()).begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                states.add("on");
            }

            @Override
            public void onScreenOff() {
                states.add("off");
            }

            @Override
            public void onUserPresent() {
                states.add("present");
            }
        });
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
            activity.sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("off", "on", "present"), states);
        // The activity's private isFirstStart is read by reflection and must be false by this
        // point.
        assertEquals(false, ReflectionHelpers.getField(activity, "isFirstStart"));
    }
}
