/*
 * Opens the login screen as an app start would, switches it to the service-password form, fills in
 * phone and password, submits, settles the queued work and returns the activity.
 */
package com.valmelio.afamily;

import android.content.Intent;
import android.widget.EditText;

import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.start.AppStart;

import org.robolectric.RuntimeEnvironment;

/** Logs a seed user in through UserLoginActivity's service-password form, as a user does. */
public class Login {

	public static UserLoginActivity byPassword(String phone, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
		// Set to 1, the same value MoreTest expects the More tab's change-user button to pass when
		// it opens this screen.
		intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, 1);
		UserLoginActivity login = AppStart.open(UserLoginActivity.class, intent);
		login.findViewById(R.id.radiobutton1).performClick();
		((EditText) login.findViewById(R.id.editTextUserPhone)).setText(phone);
		((EditText) login.findViewById(R.id.editTextPwd)).setText(password);
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();
		return login;
	}
}
