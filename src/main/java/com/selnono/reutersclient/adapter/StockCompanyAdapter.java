/*
 * Renders a company profile JSON as an expandable list with three fixed groups: a business
 * summary, a postal address with phone and fax, and one child per entry of the "officers" array.
 * getGroupView draws each header from a shared layout, getChildrenCount sizes the groups, and
 * getChildView inflates a fresh cell per child and fills it from the JSON given to the
 * constructor. expandGroups expects this adapter to be attached to the activity's companyInfoView
 * list already, since it opens all three groups there and hides the expand indicator.
 */
package com.selnono.reutersclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.StockDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCompanyAdapter extends BaseExpandableListAdapter {
	private StockDetailActivity activity;
	/**
	 * Read anew on every child draw. Fields used: business_summary, name, street, city,
	 * state_region, postal_code, country, main_phone, main_fax and officers.
	 */
	private JSONObject companyInfo;
	
	public StockCompanyAdapter(StockDetailActivity activity, JSONObject companyInfo) {
		this.activity = activity;
		this.companyInfo = companyInfo;		
	}
	
	public void expandGroups() {
		ExpandableListView listView = (ExpandableListView)activity.findViewById(R.id.companyInfoView);
		listView.setGroupIndicator(null);
		// The bound of 3 matches getGroupCount.
		for(int i = 0; i < 3; i ++) {
			listView.expandGroup(i);
		}
	}
	
	@Override
	public Object getChild(int group, int child) {
		return null;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public View getChildView(int group, int child, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// convertView is never reused; each call inflates a new cell, so the branch below always
		// fills the layout it inflated itself.
		View core = null;
		if(group == 0) {
			core = inflater.inflate(R.layout.listview_cell_stock_company_summary, null);
			try {
				TextView summaryView = (TextView)core.findViewById(R.id.summaryView);
				summaryView.setText(companyInfo.getString("business_summary"));
			} catch (JSONException e) {
				e.printStackTrace();
			}				
		} else if(group == 1) {
			core = inflater.inflate(R.layout.listview_cell_stock_company_summary, null);
			try {
				TextView summaryView = (TextView)core.findViewById(R.id.summaryView);
				StringBuilder addrBuilder = new StringBuilder();
				// Lines end in CRLF; with two street entries the text has seven lines: name, both
				// streets, "city state postal_code", country, phone, fax.
				addrBuilder.append(companyInfo.getString("name") + "\r\n");
				JSONArray streets = companyInfo.getJSONArray("street");
				int count = streets.length();
				for(int i = 0; i < count; i ++) {
					addrBuilder.append(streets.getString(i));
					addrBuilder.append("\r\n");
				}
				addrBuilder.append(companyInfo.getString("city") + " " + companyInfo.getString("state_region") + " " + 
						companyInfo.getString("postal_code") + "\r\n");
				addrBuilder.append(companyInfo.getString("country") + "\r\n");
				addrBuilder.append(companyInfo.getString("main_phone") + "\r\n");
				addrBuilder.append(companyInfo.getString("main_fax"));
				summaryView.setText(addrBuilder.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			core = inflater.inflate(R.layout.listview_cell_stoke_officer, null);			
			try {
				JSONArray officers = companyInfo.getJSONArray("officers");
				// The child index is the officer index, matching the count getChildrenCount gives
				// group 2.
				JSONObject officer = officers.getJSONObject(child);
				TextView nameView = (TextView)core.findViewById(R.id.nameView);
				nameView.setText(officer.getString("first_name") + " " + officer.getString("last_name"));
				TextView titleView = (TextView)core.findViewById(R.id.titleView);
				titleView.setText(officer.getString("title"));
				TextView sinceView = (TextView)core.findViewById(R.id.sinceView);
				// Empty date parts become question-mark placeholders so the date keeps its shape;
				// year "2005" with empty month and day gives "2005年??月??日".
				sinceView.setText((officer.getString("start_year").length() == 0 ? "????" : officer.getString("start_year")) + "年" + 
						(officer.getString("start_month").length() == 0 ? "??" : officer.getString("start_month")) + "月" + 
						(officer.getString("start_day").length() == 0 ? "??" : officer.getString("start_day")) + "日");				
				TextView salaryView = (TextView)core.findViewById(R.id.salaryView);
				salaryView.setText(officer.getString("salary"));
				TextView bonusView = (TextView)core.findViewById(R.id.bonusView);
				bonusView.setText(officer.getString("bonus"));
				TextView ageView = (TextView)core.findViewById(R.id.ageView);
				ageView.setText(officer.getString("age"));
				TextView sexView = (TextView)core.findViewById(R.id.sexView);
				// Any value other than exactly "M", the empty string included, gets the second
				// label.
				if(officer.getString("sex").equals("M")) {
					sexView.setText("男");
				} else {
					sexView.setText("女");
				}
			} catch (JSONException e) {
				// A missing field stops filling at that point; the cell is still returned with the
				// remaining views as inflated.
				e.printStackTrace();
			}
		}
		return core;
	}

	@Override
	public int getChildrenCount(int group) {
		// Groups 0 and 1 always have one child; group 2 has one per officer, or zero if "officers"
		// is missing, so it expands empty.
		int count = 1;
		if(group == 0 || group == 1) {
			count = 1;
		} else {
			try {
				JSONArray officers = companyInfo.getJSONArray("officers");
				count = officers.length();
			} catch (JSONException e) {
				e.printStackTrace();
				count = 0;
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int group) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 3;
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public View getGroupView(int group, boolean isExpanded, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Every header is inflated fresh; any group index above 1 gets the officers heading.
		View core = inflater.inflate(R.layout.listview_topsection, null);
		TextView nameView = (TextView)core.findViewById(R.id.channelNameView);
		if(group == 0) {
			nameView.setText("简介");
		} else if(group == 1) {
			nameView.setText("地址");
		} else {
			nameView.setText("人员");
		}
		return core;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		// No child responds to selection, and no click handling is set up.
		return false;
	}

}
