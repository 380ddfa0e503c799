/*
 * Shows one article that arrives as a JSON string in the "item" extra. It parses the article into
 * a field, then fills the title, time, optional image and body text. The options menu later reads
 * the title and link from that field to share the article or exit.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.App;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.util.ActivityStack;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleContentActivity extends Activity {

	/**
	 * Set by loadArticle and read in onMenuItemSelected for "title" and "link".
	 */
	private JSONObject article;
	
	/**
	 * Needs the content view in place, since it looks up views. It expects body.text, title,
	 * published and sources; a missing key throws JSONException, which is only printed, and every
	 * setText call is skipped because they all follow the parsing.
	 */
	private void loadArticle() {
		String itemAsString = getIntent().getStringExtra("item");
		try {
			TextView titleTextView = (TextView) findViewById(R.id.titleView);
			TextView timeTextView = (TextView) findViewById(R.id.timeView);
			ImageView imageView = (ImageView) findViewById(R.id.imageView);
			TextView contentTextView = (TextView) findViewById(R.id.contentView);
			
			article = new JSONObject(itemAsString);
			
			//content
			JSONObject body = article.getJSONObject("body");
			String text = body.getString("text");
			
			//title
			String title = article.getString("title");
			
			//time
			String publishedTime = ArticleCellBinder.formatPublishedTime(article.getString("published"));
			
			//image
			String imageURL = null;
			JSONArray sources = article.getJSONArray("sources");
			// Only the first source supplies the image URL, so an empty array leaves it null.
			if (sources.length() > 0) {
				imageURL = sources.getJSONObject(0).getString("url");
			}
			
			// Html.fromHtml decodes markup and entities; toString drops the spans and trim removes
			// the whitespace that block tags leave at the ends.
			titleTextView.setText(Html.fromHtml(title).toString().trim());
			timeTextView.setText(publishedTime);
			contentTextView.setText(Html.fromHtml(text).toString().trim());
			// A null or empty URL hides the view instead of calling the loader.
			if (imageURL == null || imageURL.length() == 0) {
				imageView.setVisibility(View.GONE);
			} else {
				ImageLoadManager.getInstance().displayImage(imageURL, imageView);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_article_content);
	    Window window = getWindow();
	    window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
	    // This runs after setContentView, because loadArticle looks up views.
	    loadArticle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.article_content, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// Both keys are read before branching, so a missing key skips every action, including
			// the exit at order 5.
			String title = article.getString("title");
			String link = article.getString("link");
			
			// The action is chosen by the item's order in the menu: 5 finishes all activities, 0
			// sends a text through App.wxApi, and 1–4 open a share page in a browser.
			int index = item.getOrder();
			
			if (index == 5) {
				ActivityStack.finishAll();
			} else if (index == 0) {
				//Weixin
				WXTextObject textObj = new WXTextObject();
				// Title and link are joined by one space and sent as both the text and the
				// description.
				String content = title + " " + link;
				textObj.text = content;
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = content;
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Appending the current millis makes the transaction differ each time the same
				// article is sent.
				req.transaction = content+System.currentTimeMillis();
				req.message = msg;
				
				// The result is only logged and does not change what is returned.
				boolean ret = App.wxApi.sendReq(req);
				Log.d("tag", "send req: "+(ret?1:0));
			} else {
				try {
					// UTF-8 URL encoding keeps spaces and '&' from breaking the query string; for
					// example "a&b" becomes "a%26b".
					String encodedTitle = URLEncoder.encode(title, "UTF-8");
					String encodedLink = URLEncoder.encode(link, "UTF-8");
					String url = null;
					
					if (index == 1) {
						//Weibo
						url = "http://service.weibo.com/share/share.php?title="+encodedTitle+"&url="+encodedLink;
					} else if (index == 2) {
						//QQ Zone
						url = "http://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?url="+encodedLink;
					} else if (index == 3) {
						//Tencent Weibo
						url = "http://share.v.t.qq.com/index.php?c=share&a=index&title="+encodedTitle+"&url="+encodedLink;
					} else if (index == 4) {
						//Renren
						url = "http://share.renren.com/share/buttonshare.do?link="+encodedLink;
					}
					
					// url stays null for any order other than 1 to 4 that reaches this branch, so
					// nothing is opened.
					if (url != null) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
		// Always reports the selection as handled, even after a caught exception.
		return true;
	}
	
	
}
