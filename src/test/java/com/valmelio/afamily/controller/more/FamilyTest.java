/*
 * Drives the family-network screens through the UI against a seeded test backend, one scenario per
 * test: viewing members, a member leaving, the data pool's preconditions, opening a network,
 * inviting, deleting and closing, and the pool's order, join and quit. Each test gets a fresh
 * backend and main screen, resets static flags and cached offers, and logs out and stops the
 * backend afterwards. Navigation goes through tap and next, which click, settle and return the
 * activity the click started. The dialog helpers always act on the latest dialog shown, so each
 * must follow the step that opens it. The outcome is checked in both visible texts and the
 * backend's FamilyGroups state.
 */
package com.valmelio.afamily.controller.more;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.buy.BuyFlowActivity_;
import com.valmelio.afamily.buy.BuyVActivity_;
import com.valmelio.afamily.buy.InviteActivity_;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Seed;
import backend.modules.FamilyGroups;

/**
 * The family members screen, opening a family network, inviting and removing members,
 * the data pool; seed group: creator 13934560001 with member 15034560002, 18234560003 alone.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

	/**
	 * Phones of the seeded users; the tests log them in with their seeded passwords: CREATOR
	 * 123456, MEMBER 654321, ALONE 112233.
	 */
	private static final String CREATOR = "13934560001", MEMBER = "15034560002", ALONE = "18234560003";

	private BackendServer backend;
	/**
	 * The backend's family-group module, used to arrange state before a step and to check the
	 * server side after one.
	 */
	private FamilyGroups groups;
	/**
	 * Main screen from startToMain; every navigation in the tests starts from it or from an
	 * activity it opened.
	 */
	private Activity main;

	@Before
	public void start() throws Exception {
		backend = AppStart.startBackend();
		groups = backend.bean(FamilyGroups.class);
		main = AppStart.startToMain();
		// Static values outlive a test in the same JVM, so they are reset here;
		// creatorInvitesDeletesAndCloses checks Vflag is "0" again after closing.
		ConstantTools.Vflag = "0";
		IFamilyApplication.buyVType = null; // the offers the screens fetch once and keep
		IFamilyApplication.buyFlowType = null;
	}

	@After
	public void stop() {
		// Most tests end logged in, so the session is ended before the backend stops.
		EAppUtils.logout();
		backend.stop();
	}

	/** From the menu, the home tile and the exit popup; the creator's rights; pull to refresh; the read-only screen. */
	@Test
	public void familyMembersScreen() throws Exception {
		logIn(CREATOR, "123456");
		Activity family = tap(main, R.id.family_one);
		// Seeded usage is 300 minutes with 165 used over both users, so 135 remain; the member has
		// used 45 of them.
		assertTrue(texts(family).containsAll(asList("家庭网10元300分钟", "139****0001(创建者)",
				"总量 300，已用 165，剩余 135（分钟）", "目前共有2人正在使用此套餐", "150****0002", "已使用45分钟，剩余135分钟")));
		assertTrue(family.findViewById(R.id.addfamily).isShown());
		// Creator rights: the add button and a delete button on both rows.
		assertTrue(row(family, 0, R.id.del).isShown() && row(family, 1, R.id.del).isShown());

		// Raising the member's usage from 45 to 75 makes 165 + 30 = 195 used and 300 - 195 = 105
		// left once the pull refreshes.
		backend.bean(Seed.class).section("families").getAsJsonObject("usage").getAsJsonObject(MEMBER).addProperty("usedMinutes", "75");
		pullDown(family.findViewById(R.id.scroll));
		assertTrue(texts(family).contains("总量 300，已用 195，剩余 105（分钟）"));
		// The second tab of the screen has no pool for this group, so it shows the not-ordered
		// text.
		family.findViewById(R.id.familyperson_two).performClick();
		assertTrue(texts(family).contains("您还没有订购此业务"));

		// The home's no-bind tile opens the family screen with flag 1.
		assertEquals(1, tap(main, R.id.main_content_nobindtwo).getIntent().getIntExtra("flag", 0));
		// Back on main shows the exit popup instead of leaving; its exit_vlin entry opens the
		// members screen.
		main.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exit_vlin).performClick();
		assertTrue(AppStart.next(main) instanceof FamilyPersonActivity_);

		// This entry opens the read-only list: same members with short number 662, and no delete
		// text.
		Activity readOnly = tap(main, R.id.rl_jtcy);
		assertTrue(readOnly instanceof FamilyPerson1Activity_);
		assertTrue(texts(readOnly).containsAll(asList("139****0001", "150****0002", "662")));
		assertFalse(texts(readOnly).contains("删除"));
	}

	/** Rules: a member (logged in from the family tile) has no creator rights, nor a row listed without a number; it may leave, with its own password. */
	@Test
	public void memberHasNoCreatorRightsAndLeaves() throws Exception {
		// Arranged before login so the group read later has three rows: creator at 0, MEMBER at 1
		// and this number-less row at 2.
		groups.groupOf(CREATOR).getAsJsonArray("members").add(JsonParser.parseString("{tariff: 'JTW010M', shortNum: '663'}"));
		// Not logged in yet, the family tile opens the login screen instead of the members screen.
		Activity login = tap(main, R.id.family_one);
		login.findViewById(R.id.radiobutton1).performClick();
		((EditText) login.findViewById(R.id.editTextUserPhone)).setText(MEMBER);
		((EditText) login.findViewById(R.id.editTextPwd)).setText("654321");
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();
		// Main started the login for a result; Robolectric does not deliver it on its own, so the
		// request intent, result code and data are handed back by hand, and main then opens the
		// members screen.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Activity family = next(main);

		assertFalse(family.findViewById(R.id.addfamily).isShown());
		// Neither the creator's row nor the number-less row offers delete; only the member's own
		// row 1 does.
		assertFalse(row(family, 0, R.id.del).isShown() || row(family, 2, R.id.del).isShown());
		row(family, 1, R.id.del).performClick();
		// An empty password only toasts, so the next attempt types into the same dialog without
		// tapping delete again.
		password("");
		assertEquals("请输入服务密码！", ShadowToast.getTextOfLatestToast());
		password("123456");
		assertEquals("服务密码错误", alert());
		row(family, 1, R.id.del).performClick();
		password("654321");
		assertEquals("退出家庭网成功。", dialogText());
		// Checked on the server: the member no longer belongs to any group.
		assertNull(groups.groupOf(MEMBER));
	}

	/** Rules of the data tab's button: no family network, a member while the creator has no pool. */
	@Test
	public void dataPoolNeedsANetworkAndTheCreator() throws Exception {
		logIn(ALONE, "112233");
		// The buy button of the data tab answers with an alert instead of opening an order screen.
		tap(main, R.id.family_two).findViewById(R.id.buy).performClick();
		assertEquals("您好，此业务需要先开通家庭网业务.", alert());

		// switchTo logs out first so the data tab reads the new user's group.
		switchTo(MEMBER, "654321");
		tap(main, R.id.family_two).findViewById(R.id.buy).performClick();
		assertEquals("您的家庭网尚未开通此业务，需要家庭网创建者订购.", alert());
	}

	/** A user without a family network opens one (no tariff chosen, empty and wrong passwords first); home shows it, and its creator may order the data pool. */
	@Test
	public void opensAFamilyNetwork() throws Exception {
		logIn(ALONE, "112233");
		Activity family = tap(main, R.id.family_one);
		assertTrue(texts(family).contains("您还没有订购此业务"));
		Activity buy = tap(family, R.id.buy);
		assertTrue(buy instanceof BuyVActivity_);

		// Ordering before a parent tariff is picked stops at a toast.
		buy.findViewById(R.id.familybuy_go).performClick();
		assertEquals("请选择家长主资费！", ShadowToast.getTextOfLatestToast());
		// pick returns the offered entries and picks one: parent tariff 1, child tariff 0, then
		// the third of the six child counts.
		assertEquals(asList("家庭网10元300分钟", "家长1元不限时家庭网"), pick(buy, R.id.familybuy_parent, 1));
		assertEquals(asList("1-家长1元不限时"), pick(buy, R.id.familybuy_childer, 0));
		assertEquals(6, pick(buy, R.id.familybuy_childernum, 2).size());
		buy.findViewById(R.id.familybuy_go).performClick();
		password("");
		assertEquals("请输入服务密码！", ShadowToast.getTextOfLatestToast());
		password("000000");
		assertEquals("服务密码错误", alert());
		buy.findViewById(R.id.familybuy_go).performClick();
		password("112233");
		assertEquals("您的业务已办理成功，请注意查收短信提示，业务预计10分钟后生效.", dialogText());

		// The server recorded the chosen tariff and gave the new creator short number 663.
		assertEquals("JTW001", groups.summary(ALONE).getParentTraiff());
		assertEquals("663", groups.summary(ALONE).getAsFreeMinqryMinmem().get(0).getShortNum());
		// Confirming the success dialog sends the user to MainActivityNew, declared single-task,
		// so the existing main comes to the front and the screens above it close.
		confirmDialog();
		Intent home = shadowOf(buy).getNextStartedActivity();
		assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
		// Robolectric does not clear the task, so the screen above main is finished by hand before
		// main resumes.
		family.finish(); // the one main screen comes back, the screens above it close
		AppStart.backTo(main);
		main.findViewById(R.id.main_top_refresh).performClick(); // the home keeps the minutes it read at login
		AppStart.settle();
		// The unlimited tariff shows 不限 in both minute fields after the refresh.
		assertEquals("不限", ((TextView) main.findViewById(R.id.main_content_textonenum1)).getText().toString());
		assertEquals("不限", ((TextView) main.findViewById(R.id.main_content_textonenum2)).getText().toString());
		// Now a creator, the data tab's button opens the pool order screen instead of an alert.
		assertTrue(tap(tap(main, R.id.family_two), R.id.buy) instanceof BuyFlowActivity_);
		family = tap(main, R.id.family_one);
		assertTrue(texts(family).containsAll(asList("家长1元不限时家庭网", "182****0003(创建者)", "已使用无限时分钟，剩余无限时分钟")));
	}

	/** The creator invites a member, cannot close while others are in, deletes them, then closes. */
	@Test
	public void creatorInvitesDeletesAndCloses() throws Exception {
		logIn(CREATOR, "123456");
		Activity family = tap(main, R.id.family_one);
		// The invite button asks for confirmation first; confirm answers it and returns the invite
		// screen.
		family.findViewById(R.id.invite).performClick();
		Activity invite = confirm(family);
		assertTrue(invite instanceof InviteActivity_);
		((EditText) invite.findViewById(R.id.invitenum)).setText(ALONE);
		invite.findViewById(R.id.family_invite).performClick();
		// Inviting before a member tariff is chosen stops at a toast.
		assertEquals("请选择成员资费！", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("家长10元300分钟", "成员0元共享300分钟"), pick(invite, R.id.familybuy_childertext, 1));
		// Short numbers 663 to 666 are offered; the first is picked.
		assertEquals(asList("663", "664", "665", "666"), pick(invite, R.id.familybuy_childerphonetext, 0));
		invite.findViewById(R.id.family_invite).performClick();
		password("123456");
		assertEquals("您的邀请已发出,待成员回复短信后添加成功.", dialogText());
		invite.finish();

		AppStart.backTo(family); // back from the invite screen
		// The invitee is counted before it replies, making three users.
		assertTrue(texts(family).contains("目前共有3人正在使用此套餐"));
		// Closing the network while others are in it is refused after the confirmation and
		// password.
		row(family, 0, R.id.del).performClick();
		confirmDialog();
		password("123456");
		assertEquals("只有其他成员完全退出后，才能退订此业务", alert());
		// Deletes from the last row back so removing one does not shift the index of the next; row
		// 2 is the invitee, row 1 the seeded member.
		for (int member = 2; member >= 1; member--) {
			row(family, member, R.id.del).performClick();
			password("123456");
			assertEquals("删除成员成功。", dialogText());
		}
		// Only the creator's own entry is left on the server.
		assertEquals(1, groups.summary(CREATOR).getAsFreeMinqryMinmem().size());
		row(family, 0, R.id.del).performClick();
		confirmDialog();
		password("123456");
		assertEquals("您的业务退订成功。", dialogText());
		assertNull(groups.groupOf(CREATOR));
		assertEquals("0", ConstantTools.Vflag);
	}

	/** The creator orders the data pool from the data tab, a member applies to join, the creator removes it, then it rejoins and quits. */
	@Test
	public void dataPool() throws Exception {
		logIn(CREATOR, "123456");
		tap(main, R.id.family_one).finish(); // the members are cached; then the data tab first
		Activity family = tap(main, R.id.family_two);
		assertEquals("我要订购", ((TextView) family.findViewById(R.id.buy)).getText().toString());
		Activity buy = tap(family, R.id.buy);
		assertTrue(buy instanceof BuyFlowActivity_);
		buy.findViewById(R.id.familybuyflow_go).performClick();
		assertEquals("请选择套餐类型！", ShadowToast.getTextOfLatestToast());
		ListView types = (ListView) buy.findViewById(R.id.flowlist);
		// Picks the first package type so the next submit passes the type check.
		types.performItemClick(types.getChildAt(0), 0, 0);
		EAppUtils.logout(); // the session is gone: no order, and no endless progress
		buy.findViewById(R.id.familybuyflow_go).performClick();
		password("123456");
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressHUD);
		// The same order screen is reused after logging in again; this submit goes through.
		logIn(CREATOR, "123456");
		buy.findViewById(R.id.familybuyflow_go).performClick();
		password("123456");
		assertEquals("您的业务已办理成功，请注意查收短信提示，业务预计10分钟后生效.", dialogText());
		family.finish();

		switchTo(MEMBER, "654321");
		family = tap(main, R.id.family_two);
		// For a member whose creator holds a pool, the button reads 申请加入 instead of 我要订购.
		assertEquals("申请加入", ((TextView) family.findViewById(R.id.buy)).getText().toString());
		family.findViewById(R.id.buy).performClick();
		confirmDialog();
		password("654321");
		assertEquals("您的申请已经成功,业务预计10分钟后生效。", dialogText());
		family.finish();

		switchTo(CREATOR, "123456");
		family = tap(main, R.id.family_two);
		// The pool is 500 MB and the creator has used 80 MB, so 80 / 500 = 16% is shown.
		assertTrue(texts(family).containsAll(asList("10元500M家庭共享流量", "目前共有2人正在使用此套餐", "您已使用80MB，占总流量的16%")));
		row(family, 1, R.id.del).performClick();
		password("123456");
		assertEquals("删除成员成功。", dialogText());
		// flowStatus "0" on the server marks the member as out of the pool.
		assertEquals("0", groups.summary(MEMBER).getFlowStatus());
		family.finish();

		switchTo(MEMBER, "654321");
		groups.poolMember(MEMBER, CREATOR, MEMBER, true); // arranged: back in the pool
		family = tap(main, R.id.family_two);
		// As a member, the creator's row 0 has no delete; its own row 1 lets it quit.
		assertFalse(row(family, 0, R.id.del).isShown());
		row(family, 1, R.id.del).performClick();
		password("654321");
		assertEquals("退出成功。", dialogText());
		assertEquals("0", groups.summary(MEMBER).getFlowStatus());
	}

	/**
	 * Logs out first so the next login starts with no session.
	 */
	private void switchTo(String phone, String password) {
		EAppUtils.logout();
		logIn(phone, password);
	}

	/** Logs in, then the main screen comes back (pause, resume) and its home tab asks for the user's minutes. */
	private void logIn(String phone, String password) {
		Login.byPassword(phone, password);
		AppStart.backTo(main);
	}

	/**
	 * Clicks, settles, then returns the activity the click started, itself settled.
	 */
	private static Activity tap(Activity on, int id) throws Exception {
		on.findViewById(id).performClick();
		AppStart.settle();
		return next(on);
	}

	/**
	 * Settles after taking the started activity so its own start-up work has run before any
	 * assertion.
	 */
	private static Activity next(Activity on) throws Exception {
		Activity next = AppStart.next(on);
		AppStart.settle();
		return next;
	}

	/**
	 * Settles first so pending loads have filled the screen before its texts are read.
	 */
	private static List<String> texts(Activity activity) {
		AppStart.settle();
		return AppStart.texts(activity);
	}

	/** A finger pulls the view down from its top and lets go. */
	private static void pullDown(View view) {
		// Down at y 10, then 27 moves from 40 to 1600 in steps of 60 pixels, each timed y ms after
		// the down, and up at 1600 after 2000 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 1600; y += 60) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 1600, 0));
		AppStart.settle();
	}

	/**
	 * Positions count the list's current child views from the top; settling first lets a refresh
	 * rebuild them.
	 */
	private static View row(Activity family, int position, int id) {
		AppStart.settle();
		return ((ListView) family.findViewById(R.id.familyperson_listview)).getChildAt(position).findViewById(id);
	}

	/** Opens the drop-down of the row, picks an entry and returns the entries offered. */
	private static List<String> pick(Activity activity, int row, int position) {
		activity.findViewById(row).performClick();
		// The entries are read from the latest popup window, so it must be the one this click
		// opened.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lsvAccount);
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			entries.add((String) list.getAdapter().getItem(i));
		}
		list.performItemClick(null, position, position);
		return entries;
	}

	/** Types the service password into the latest dialog and confirms. */
	private static void password(String password) {
		// Types into the latest dialog, so call it right after the step that shows the password
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(password);
		dialog.findViewById(R.id.dialog_contorl_b1).performClick();
		AppStart.settle();
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contorl_b1).performClick();
		AppStart.settle();
	}

	private static Activity confirm(Activity on) throws Exception {
		confirmDialog();
		return next(on);
	}

	/**
	 * Text of the latest custom dialog, where the screens put their success messages.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc)).getText().toString();
	}

	/**
	 * Message of the latest AlertDialog, where refusals and errors appear.
	 */
	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
