package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Seed;
import backend.modules.FamilyGroups;

/**
 * The home bill panel: balance, minutes and data, bind tiles, the refresh button, the
 * logged-out text, and the More tab's queries when the user changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentNewFragmentTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startLoggedOut() throws Exception {
		// bindInfo is static; it is reset so no earlier binding reaches the panel.
		ConstantTools.bindInfo = null;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	/** The creator of the seed group sees the group's minutes; the data tile opens once the group orders a data pool. */
	@Test
	public void panelShowsTheUsersAccountAndRefreshes() throws Exception {
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
		assertEquals("86.50", text(R.id.main_head_hf_r2));
		assertEquals("165", text(R.id.main_content_textonenum1));
		assertEquals("135", text(R.id.main_content_textonenum2));
		assertTrue(main.findViewById(R.id.main_content_nobindtwo).isShown());
		assertTrue(main.findViewById(R.id.main_content_nobindthree1).isShown());
		assertTrue(main.findViewById(R.id.main_content_nobindfour).isShown());

		// The backend changes after the panel is drawn, so only the refresh button can bring in
		// the new values.
		backend.bean(Seed.class).user("13934560001").addProperty("balance", "66.50");
		backend.bean(FamilyGroups.class).orderPool("13934560001", "LLC10");
		main.findViewById(R.id.main_top_refresh).performClick();
		AppStart.settle();
		assertEquals("66.50", text(R.id.main_head_hf_r2));
		// Once the group has ordered the LLC10 pool, the data tile shows values instead of its
		// offer.
		assertEquals("150", text(R.id.main_content_texttwonum1));
		assertEquals("350", text(R.id.main_content_texttwonum2));
	}

	/** Logged out the panel asks to log in; a number in no family network (changed on the More tab) sees the offers to open one. */
	@Test
	public void loggedOutTextAndNoFamilyNetwork() throws Exception {
		assertEquals("请登录后查看家庭账单", text(R.id.main_top_text));
		// While logged out there is nothing to refresh, so the button is hidden.
		assertFalse(main.findViewById(R.id.main_top_refresh).isShown());

		changeUser("18234560003", "112233");
		// A number in no family network sees the offer tiles in place of the bound ones.
		assertEquals("5.00", text(R.id.main_head_hf_r2));
		assertTrue(main.findViewById(R.id.main_content_nobindone).isShown());
		assertTrue(main.findViewById(R.id.main_content_nobindtwo).isShown());
		assertFalse(main.findViewById(R.id.main_content_bindone).isShown());
	}

	/** More tab, "change user", log in, back on the More tab, then the home tab. */
	private void changeUser(String phone, String password) throws Exception {
		main.findViewById(R.id.radioPage_R4).performClick();
		AppStart.settle();
		main.findViewById(R.id.changeuser).performClick();
		Activity login = AppStart.next(main);
		// radiobutton1 switches the login to mode "1", so the password field takes the service
		// password.
		login.findViewById(R.id.radiobutton1).performClick();
		((TextView) login.findViewById(R.id.editTextUserPhone)).setText(phone);
		((TextView) login.findViewById(R.id.editTextPwd)).setText(password);
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();
		AppStart.backTo(main);
		// Going back to the home tab shows the panel for the new user.
		main.findViewById(R.id.radioPage_R1).performClick();
		AppStart.settle();
	}


	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
