/*
 * A dialog that shows KeyboardView and collects up to six key presses in a stack, copying their
 * concatenation into the given TextView after each change.
 */
package com.valmelio.afamily.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Stack;

public class KeyBoardDialog extends Dialog implements KeyboardView.OnKeyUpListener {

	Stack<CharSequence> carno = new Stack<CharSequence>();

	Context context;

	public KeyBoardDialog(Context context) {
		super(context);
	}

	TextView tv;

	/**
	 * This constructor supplies the context and the TextView that onCreate and updateCarNo use.
	 */
	public KeyBoardDialog(Context context,int theme,TextView tv) {
		super(context, theme);
		this.context = context;
		this.tv = tv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeyboardView view = KeyboardView_.build(context);
		setContentView(view);
		view.setListener(this);
	}

	void updateCarNo(){
		String s ="";
		for (int i = 0 ; i < carno.size();i++){
			CharSequence cs = carno.get(i);
			s += cs;
		}
		tv.setText(s);
	}

	@Override
	public void onKeyUp(CharSequence key) {
		// Presses beyond six characters are ignored, so the TextView holds at most six.
		if(carno.size()<6){
			carno.push(key);
			updateCarNo();
		}

	}

	@Override
	public void onKeyBackspace() {
		// Backspace on empty input does nothing.
		if(carno.size()!=0){
			carno.pop();
			updateCarNo();
		}
	}
}
