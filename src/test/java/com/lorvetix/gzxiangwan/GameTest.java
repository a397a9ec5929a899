/*
 * Runs the game activity under Robolectric against a local account server and checks, through the
 * log, what the game's library, the channel SDK and other services received. Robolectric only
 * records the activities and services the game starts, so the helpers run SkipActivity and
 * MyRemoteService by hand and idle the main looper until the expected log lines appear.
 */
package com.lorvetix.gzxiangwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelriren.luagame.LCActivity;
import com.quicksdk.Payment;

import org.OpenUDID.OpenUDID_manager;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import accountserver.AccountServer;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.SkipActivity;
import fly.fish.othersdk.XwanSDK_SplashActivity;
import fly.fish.tools.FilesTool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void startGame() throws Exception {
		// The server is started at the address in the asset's first line, the same value that
		// OutFace.init saves.
		AccountServer.start(FilesTool.getAssetStringContent("accountserver.txt"));
		// setup runs create through resume, and the idle then runs the work the game posted while
		// starting.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static long count(String tag, String msg) {
		return log(tag).stream().filter(msg::equals).count();
	}

	/** Runs MyRemoteService with each Intent sent to it, until the game's library got msg n times. */
	private void awaitGame(String msg, int times) throws InterruptedException {
		// Runs at most 100 rounds of 50 ms, about five seconds, because login validation runs on
		// its own thread and its answer reaches the game only after a later idle. Each round
		// drains every service start recorded so far.
		for (int i = 0; i < 100 && count("game", msg) < times; i++) {
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				// Each recorded Intent goes to a new service instance, whose onStartCommand does
				// the work.
				Robolectric.buildService(MyRemoteService.class, intent).create().startCommand(0, 1);
			}
			Thread.sleep(50);
			idle();
		}
		// Also fails if msg arrived more than the given number of times, and the failure message
		// shows the game's whole log.
		assertEquals(log("game").toString(), times, count("game", msg));
	}

	/** Opens the request that the game sent to SkipActivity. */
	private void openSkipActivity() {
		idle();
		// Takes the next recorded started activity and checks that it is a SkipActivity request.
		Intent request = shadowOf(game).getNextStartedActivity();
		assertEquals(SkipActivity.class.getName(), request.getComponent().getClassName());
		Robolectric.buildActivity(SkipActivity.class, request).setup();
		idle();
	}

	/** Logs in through the sign-in stand-in's dialog, pressing the given button. */
	private void login(String name, int button) {
		game.login();
		openSkipActivity();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// performClick runs the button's listener at once, and idle then runs what it posted.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void splashOpensTheGameNamedInGameEntrance() {
		ActivityController<XwanSDK_SplashActivity> splash = Robolectric.buildActivity(XwanSDK_SplashActivity.class).setup();
		// Moves the looper clock on by one second, so the splash's delayed step to the game must
		// fall within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	/** The splash of a build whose assets hold no gameEntrance.txt. */
	public static class SplashWithoutAssets extends XwanSDK_SplashActivity {
		@Override
		public Resources getResources() {
			try {
				// An AssetManager made this way has no asset paths, so every asset lookup fails as
				// it would without gameEntrance.txt.
				return new Resources(AssetManager.class.newInstance(), null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void splashStaysOpenWithoutGameEntrance() {
		SplashWithoutAssets splash = Robolectric.buildActivity(SplashWithoutAssets.class).get();
		splash.onSplashStop();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void gameCreateSetsUpTheShellAndInitsTheSdk() {
		assertEquals(OpenUDID_manager.getOpenUDID(), app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));
		assertTrue(log("Umeng").contains("init com.lorvetix.gzxiangwan"));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(shadowOf(game).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertEquals(1, count("game", "initCallback()"));
		assertEquals(FilesTool.getAssetStringContent("accountserver.txt"),
				app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("accountserver", null));
	}

	@Test
	public void loginSwitchAccountAndSdkLogout() throws Exception {
		// alice logs in; logging in as bob while alice is in gives the game a logout before bob's
		// login; the neutral button brings a second logout.
		login("alice", AlertDialog.BUTTON_POSITIVE);
		awaitGame("loginCallback(alice:0|alice)", 1);
		login("bob", AlertDialog.BUTTON_POSITIVE);
		awaitGame("logoutCallback()", 1);
		awaitGame("loginCallback(bob:0|bob)", 1);
		login("", AlertDialog.BUTTON_NEUTRAL);
		awaitGame("logoutCallback()", 2);
	}

	@Test
	public void failedOrCancelledLoginGivesAnEmptyId() throws Exception {
		// An empty name with the positive button and a name with the negative button both reach
		// the game as loginCallback() with nothing inside.
		login("", AlertDialog.BUTTON_POSITIVE);
		awaitGame("loginCallback()", 1);
		login("carol", AlertDialog.BUTTON_NEGATIVE);
		awaitGame("loginCallback()", 2);
	}

	@Test
	public void gameLogout() {
		// The game's own logout reports back at once, with no service run or idle.
		game.logout();
		assertEquals(1, count("game", "logoutCallback()"));
	}

	@Test
	public void unpaidOrderFails() throws Exception {
		game.pay("order-1", "60 ingots", 6.99f, "ingots", "vip1");
		openSkipActivity();
		awaitGame("payCallback(1, order-1)", 1);
	}

	@Test
	public void paidOrdersFollowTheChannelRules() throws Exception {
		// Payment's paid switch is shared state, so finally turns it off again even when an
		// assertion fails.
		Payment.getInstance().setPaid(true);
		try {
			game.pay("order-2", "month card", 28f, "card", "vip1");
			openSkipActivity();
			game.pay("order-3", "ingots", 30f, "ingots", "vip1");
			openSkipActivity();
			awaitGame("payCallback(0, )", 2);
		} finally {
			Payment.getInstance().setPaid(false);
		}
		String pays = log("QuickSDK").toString();
		// Goods id 1 is sent with a count per product: the month card at 28 goes as one 月卡, while
		// 30 in ingots goes as 300 元宝.
		assertTrue(pays, pays.contains("order=order-2 goods=1/月卡 count=1 amount=28.0"));
		assertTrue(pays, pays.contains("order=order-3 goods=1/元宝 count=300 amount=30.0"));
	}

	@Test
	public void roleInfoReachesTheSdkByScene() {
		// Scenes 1 and 2 reach the SDK and scene 9 does not; the name with quotes and a backslash
		// must arrive as typed.
		game.submitRoleInfo("1", "r1", "Li \"Bai\"\\", "10", "2", "0", "s1", "Server 1", "", "guild", "100", "5", "7");
		game.submitRoleInfo("2", "r1", "Li", "11", "2", "0", "s1", "Server 1", "", "guild", "100", "5", "7");
		game.submitRoleInfo("9", "r1", "Li", "12", "2", "0", "s1", "Server 1", "", "guild", "100", "5", "7");
		List<String> roles = log("QuickSDK").stream().filter(m -> m.startsWith("setGameRoleInfo")).collect(Collectors.toList());
		assertEquals(2, roles.size());
		assertEquals("setGameRoleInfo server=s1/Server 1 role=r1/Li \"Bai\"\\ level=10 vip=2 balance=100 party=guild create=true",
				roles.get(0));
		assertTrue(roles.get(1), roles.get(1).contains("level=11") && roles.get(1).endsWith("create=false"));
	}

	@Test
	public void backKeyShowsTheExitBoxOnceTheSdkHasOne() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and shows the quit question; the negative button keeps the game
		// running.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(game.isFinishing());

		// An activity that has only been created is not yet set up for the exit box, so back is
		// left to the system.
		GameActivity early = Robolectric.buildActivity(GameActivity.class).create().get();
		assertFalse(early.onKeyDown(KeyEvent.KEYCODE_BACK, back));
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyEndsTheGame() {
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
		String calls = log("QuickSDK").toString();
		// The SDK must see each lifecycle step in this order; destroy must then end the game's
		// library, kill the process and clear the current activity.
		assertTrue(calls, calls.contains("onPause, onStop, onRestart, onStart, onResume, onNewIntent"));
		assertTrue(calls, calls.endsWith("onStop, onDestroy]"));
		assertEquals(1, count("game", "end()"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(LCActivity.getActivity());
	}

	@Test
	public void helpersAnswerTheGame() {
		assertEquals("Gzxiangwan", LCActivity.getAppName());
		assertEquals(OpenUDID_manager.getOpenUDID(), LCActivity.getUdid());
		assertTrue(LCActivity.getDeviceModel().endsWith(android.os.Build.MODEL));
		assertTrue(LCActivity.getSystemMemory() > 0);
		game.openUrl("https://example.org/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/news", view.getDataString());
	}

	@Test
	public void localNotificationShowsWhenItsAlarmFiresAndCanBeRemoved() throws Exception {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		game.addNotification(7, "Your crops are ready", 1.5f);
		// getNextScheduledAlarm also takes the alarm off the list, which is why the list is empty
		// at the end.
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
		// 1.5 seconds is 1500 ms; the lower bound leaves room for the time spent since scheduling.
		assertTrue(delay > 1000 && delay <= 1500);
		// The alarm is not fired; its saved Intent goes to AlarmReceiver directly, which posts the
		// notification under id 7.
		new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Your crops are ready",
				shadowOf(notifications).getNotification(7).extras.getString(android.app.Notification.EXTRA_TEXT));

		game.addNotification(8, "Come back", 60f);
		// Removing id 8 cancels its alarm, so no alarm is left.
		game.removeNotification(8);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void bindAliasRegistersPush() {
		game.bindAlias("player-42");
		assertTrue(log("XGPush").contains("registerPush player-42"));
	}
}
