/*
 * Calls loadQuotes again once the delay posted by updateQuotes has passed.
 */
package com.selnono.reutersclient.adapter;

class RefreshQuotesTask implements Runnable {
    final NewsListAdapter adapter;
    RefreshQuotesTask(NewsListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.loadQuotes();
    }
}
