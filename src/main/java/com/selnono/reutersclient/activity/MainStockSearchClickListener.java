/*
 * Handles the stock search click by hiding the soft keyboard for the search field's window, then
 * passing the field's current text to the activity's searchAdapter.search.
 */
package com.selnono.reutersclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class MainStockSearchClickListener implements View.OnClickListener{
	
	final MainStockActivity activity;
	private final EditText searchText;
	
	MainStockSearchClickListener(MainStockActivity activity, EditText searchText){
		this.activity = activity;
		this.searchText = searchText;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Flag 0 requests no extra hide conditions.
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);  
		// The text goes through as typed, even when empty; no trimming or check is done here.
		activity.searchAdapter.search(searchText.getText().toString());
	}

}
