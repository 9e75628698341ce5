package com.valmelio.afamily.other;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an activity that hosts a SlidingMenu behind its content view. The three
 * setBehindContentView overloads set the same menu view, by layout id, by view, or by view with
 * layout params.
 */
public interface SlidingActivityBase {
	
	/**
	 * Sets the Behind View by ID. The behind view is the menu view that's
	 * seen when the menu is shown
	 * 
	 * @param id
	 *            The desired resource id
	 */
	public abstract void setBehindContentView(int id);

	/**
	 * Sets the Behind View given the layout and LayoutParams
	 * 
	 * @param v
	 *            the behind view
	 * @param params
	 *            the LayoutParams for the behind view
	 */
	public abstract void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * Sets the Behind View
	 * 
	 * @param view
	 *            the Behind View
	 */
	public abstract void setBehindContentView(View view);

	/**
	 * Gets the SlidingMenu associated with this activity.
	 * 
	 * @return the SlidingMenu object
	 */
	public abstract SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public abstract void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public abstract void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public abstract void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary (right) menu view. Will
	 * default to the regular menu if there is only one.
	 */
	public abstract void showSecondaryMenu();

	/**
	 * Controls whether the ActionBar slides along with the above view. Does
	 * nothing if the ActionBar is part of the content
	 * 
	 * @param sa
	 *            whether to slide the ActionBar
	 */
	public abstract void setSlidingActionBarEnabled(boolean sa);

}
