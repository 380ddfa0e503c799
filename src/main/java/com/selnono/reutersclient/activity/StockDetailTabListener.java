/*
 * Drives the stock detail panes from a radio group: the checked button's child index picks which
 * of quote, news and company info is visible, and the pane's data is loaded the first time it
 * opens. The activity's batchData and companyNews fields act as loaded markers, so later switches
 * reuse what is there.
 */
package com.selnono.reutersclient.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

class StockDetailTabListener implements  RadioGroup.OnCheckedChangeListener {
	
	final StockDetailActivity activity;
	
	private final RelativeLayout quoteView;
	private final ListView newsView;
	private final ExpandableListView companyInfoView;
	
	StockDetailTabListener(StockDetailActivity activity, RelativeLayout quoteView,ListView newsView, ExpandableListView companyInfoView ){
		this.activity = activity;
		this.quoteView = quoteView;
		this.newsView = newsView;
		this.companyInfoView = companyInfoView;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Indices 0, 2 and 4 map to quote, news and company info; 1, 3 or -1 hide all panes and
		// load nothing.
		int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
		quoteView.setVisibility(checkedIndex==0?View.VISIBLE : View.GONE);
		newsView.setVisibility(checkedIndex==2?View.VISIBLE:View.GONE);
		companyInfoView.setVisibility(checkedIndex==4?View.VISIBLE:View.GONE);
		
		switch(checkedIndex){
		case 0:
			// A null batchData means the quote has not been loaded; once set, this listener does
			// not call loadQuote again.
			if(activity.batchData==null){
				activity.loadQuote();
			}
			break;
		case 1:
			break;
		case 2:
			if(activity.companyNews==null){
				activity.loadCompanyNews();
			}
			break;
			
		case 3:
			break;
		// The company info pane is filled through loadQuote too, so it depends on batchData rather
		// than a field of its own.
		case 4:
			if(activity.batchData==null){
				activity.loadQuote();
			}
			break;
		default:
			break;
		}
	}
	


}
