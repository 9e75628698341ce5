/*
 * Empty SherlockFragment subclass that gives the app's fragments one shared base type.
 */
package com.valmelio.base;

import com.actionbarsherlock.app.SherlockFragment;

public class BaseFragment extends SherlockFragment {

}
