/*
 * Gives typed access to the private "ComPref" SharedPreferences file under the keys and defaults
 * declared in ComPref. Read accessors return fields that fall back to their default when a key is
 * unset, while edit() creates an editor whose fields write the same keys. The two key strings for
 * each setting must stay identical, or writes would land under a key the reader never checks.
 */
package com.valmelio.afamily.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.EditorHelper;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefField;

public final class ComPref_ extends SharedPreferencesHelper {

	public ComPref_(Context context) {
		// MODE_PRIVATE restricts the file to this app, and every instance built from this app's
		// Context opens the same named file.
		super(context.getSharedPreferences("ComPref", Context.MODE_PRIVATE));
	}

	/**
	 * Returns a new editor over this helper's SharedPreferences; writes go through its field
	 * methods.
	 */
	public ComPrefEditor_ edit() {
		return new ComPrefEditor_(getSharedPreferences());
	}

	public BooleanPrefField appAutoLogin() {
		return booleanField("appAutoLogin", false);
	}

	public BooleanPrefField appBindState() {
		return booleanField("appBindState", false);
	}

	public BooleanPrefField appInit() {
		return booleanField("appInit", false);
	}

	public StringPrefField appPassword() {
		return stringField("appPassword", "");
	}
	public BooleanPrefField appPasswordRemember() {
		return booleanField("appPasswordRemember", false);
	}

	public IntPrefField appUseNum() {
		// Reads as 0 until a value has been stored.
		return intField("appUseNum", 0);
	}

	public StringPrefField appUser() {
		return stringField("appUser", "");
	}
	
	public StringPrefField getnearsearch() {
		return stringField("getnearsearch", "");
	}

	public StringPrefField getsessionid() {
		// The default "noid" matches ComPref's declaration for the session id.
		return stringField("getsessionid", "noid");
	}

	public StringPrefField syncDataLastDate() {
		return stringField("syncDataLastDate", "");
	}

	
	public BooleanPrefField isLocalDemoMode() {
		return booleanField("isLocalDemoMode", false);
	}


	
	/**
	 * Editor side of the same settings. Its field methods take no default because defaults only
	 * matter when reading, and the generic self-type lets each field hand back this editor for
	 * chaining.
	 */
	public static final class ComPrefEditor_ extends EditorHelper<ComPrefEditor_> {

		/**
		 * Package-private, so code outside this package obtains an editor through edit().
		 */
		ComPrefEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public BooleanPrefEditorField<ComPrefEditor_> appAutoLogin() {
			return booleanField("appAutoLogin");
		}

		public BooleanPrefEditorField<ComPrefEditor_> appBindState() {
			return booleanField("appBindState");
		}

		public BooleanPrefEditorField<ComPrefEditor_> appInit() {
			return booleanField("appInit");
		}

		public StringPrefEditorField<ComPrefEditor_> appPassword() {
			return stringField("appPassword");
		}
		public BooleanPrefEditorField<ComPrefEditor_> appPasswordRemember() {
			return booleanField("appPasswordRemember");
		}

		public IntPrefEditorField<ComPrefEditor_> appUseNum() {
			return intField("appUseNum");
		}

		public StringPrefEditorField<ComPrefEditor_> appUser() {
			return stringField("appUser");
		}
		public StringPrefEditorField<ComPrefEditor_> getnearsearch() {
			return stringField("getnearsearch");
		}

		public StringPrefEditorField<ComPrefEditor_> getsessionid() {
			return stringField("getsessionid");
		}

		public StringPrefEditorField<ComPrefEditor_> syncDataLastDate() {
			return stringField("syncDataLastDate");
		}

	
		public BooleanPrefEditorField<ComPrefEditor_> isLocalDemoMode() {
			return booleanField("isLocalDemoMode");
		}

	}
}
