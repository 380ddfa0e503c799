/*
 * Opens StockDetailActivity for one symbol when its cell in the quote header is tapped. It passes
 * the symbol, its display name and a quote-only flag set to true.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;

import com.selnono.reutersclient.activity.StockDetailActivity;

class StockDetailClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    private final String ric;
    private final String name;

    StockDetailClickListener(NewsListAdapter adapter,String ric,String name) {
        this.adapter = adapter;
        this.ric = ric;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // The symbol and name come from bindQuote, which makes a new listener for each cell on
        // every header draw.
        Intent intent = new Intent(adapter.activity,StockDetailActivity.class);
        intent.putExtra("ric",ric);
        intent.putExtra("name",name);
        intent.putExtra("onlyDisplayQuote",true);
        adapter.activity.startActivity(intent);
    }
}
