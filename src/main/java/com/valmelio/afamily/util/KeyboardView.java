/*
 * A keyboard view whose layout holds four rows of keys, where every direct child of each row sends
 * its click to one listener. An ImageButton child counts as backspace; any other child is cast to
 * Button and its text is passed on as the key. The view is built through KeyboardView_, which
 * inflates the layout and binds the fields before afterViews runs.
 */
package com.valmelio.afamily.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;

@EViewGroup(R.layout.view_keyboard)
public class KeyboardView extends LinearLayout implements View.OnClickListener{

	@ViewById LinearLayout keyGroup1,keyGroup2,keyGroup3,keyGroup4;
	@ViewById ImageButton imageButtonShift;

	public interface OnKeyUpListener{
		void onKeyUp(CharSequence cs);
		void onKeyBackspace();
	}

	public void setListener(OnKeyUpListener listener) {
		this.listener = listener;
	}

	public KeyboardView(Context context) {
		super(context);
	}

	public KeyboardView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
	}

	@AfterViews
	void afterViews(){
		setOnClickEvent(keyGroup1);
		setOnClickEvent(keyGroup2);
		setOnClickEvent(keyGroup3);
		setOnClickEvent(keyGroup4);
		imageButtonShift.setEnabled(false);
	}

	void setOnClickEvent(LinearLayout parent){
		int count = parent.getChildCount();
		for (int i = 0 ;i <count;i++){
			View v = parent.getChildAt(i);
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// With no listener set, clicks are dropped.
		if(null!=listener){
			if(view instanceof  ImageButton){
				listener.onKeyBackspace();
			}else{
				// A child that is neither an ImageButton nor a Button would fail this cast.
				Button button = (Button)view;
				CharSequence cs = button.getText();
				listener.onKeyUp(cs);
			}
		}
	}

	OnKeyUpListener listener;
}
