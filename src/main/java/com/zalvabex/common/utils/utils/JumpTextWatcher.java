/*
 * Text watcher for a row of single-character number boxes. Entering a character or a '.' moves
 * focus to the next view, and deleting the only character moves focus back to the previous one.
 * Non-digits are stripped from this box. Each focus move places the cursor at the end of the
 * target EditText.
 */
package com.zalvabex.common.utils.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

public class JumpTextWatcher implements TextWatcher {
	
	private EditText mThisView = null;
	private View mNextView = null;
	private View mFrontView = null;
	private String beforeStr; 

	public JumpTextWatcher(EditText thisView, View nextView, View frontView) { 
		mThisView = thisView;
		if (nextView != null)
			mNextView = nextView;
		if (frontView != null)
			mFrontView = frontView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeStr = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.toString().contains(".")){
			if(this.mNextView != null){
				mNextView.requestFocus();
				if (mNextView instanceof EditText){
					((EditText)mNextView).setSelection(((EditText)mNextView).getText().length());
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Length 1 means a character was just entered; length 0 after a one-character beforeStr
		// means it was just deleted.
		if(s != null && s.length() == 1){
			if(this.mNextView != null){ 
				mNextView.requestFocus();
				if (mNextView instanceof EditText){
					((EditText)mNextView).setSelection(((EditText)mNextView).getText().length());
				}
			}
		}else{
			if(beforeStr.length() == 1 && s.length() == 0){
				if(this.mFrontView != null){
					mFrontView.requestFocus();
					if (mFrontView instanceof EditText){
						((EditText)mFrontView).setSelection(((EditText)mFrontView).getText().length());
					}
				}
			}
		}
		String editable = s.toString(); 
		String str = Pattern.compile("[^0-9]").matcher(editable).replaceAll("").trim();// 非数字更换
		if(!editable.equals(str)){
			// This watcher is detached while the text is replaced, so setText does not run it again
			// and focus stays where the entered character moved it.
			this.mThisView.removeTextChangedListener(this);
			this.mThisView.setText(str);
			this.mThisView.setSelection(str.length());
			this.mThisView.addTextChangedListener(this);
		} 
	} 
}
