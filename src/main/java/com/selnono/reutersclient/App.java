/*
 * Application class that keeps its own instance in a static field and sets up shared services when
 * initSdks is called. It registers the IWXAPI client and configures the image loader with default
 * settings. It sizes the request queue to ten threads and initializes the app's singleton managers
 * with the application context.
 */
package com.selnono.reutersclient;

import android.app.Application;
import android.util.Log;

import com.norsarix.http.core.RequestQueue;
import com.image.loader.core.ImageLoadConfig;
import com.image.loader.core.ImageLoadConfigBuilder;
import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.core.AppConstants;
import com.selnono.reutersclient.core.AppPreferences;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.ConfigManager;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.core.QuoteCache;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class App extends Application {
   public static IWXAPI wxApi;
   private static App instance;

   /**
    * Must run after onCreate, since every step here reads instance; called earlier, instance is
    * still null and the first use fails.
    */
   public static void initSdks() {
      registerWxApi();
      ImageLoadConfig config = new ImageLoadConfigBuilder(instance.getApplicationContext()).build();
      ImageLoadManager.getInstance().init(config);
      RequestQueue.getInstance().setThreadPoolSize(10);
      ConfigManager.getInstance().init(instance.getApplicationContext());
      AppPreferences.getInstance().init(instance.getApplicationContext());
      ArticleRepository.getInstance().init(instance.getApplicationContext());
      HomepageManager.getInstance().init(instance.getApplicationContext());
      QuoteCache.getInstance().init(instance.getApplicationContext());
   }

   private static void registerWxApi() {
      // registerApp's result is only logged, so a false return does not stop the rest of initSdks.
      wxApi = WXAPIFactory.createWXAPI(instance, AppConstants.WX_APP_ID, false);
      boolean reg = wxApi.registerApp(AppConstants.WX_APP_ID);
      Log.d("tag", "reg wx:" + (reg ? 1 : 0));
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
   }
}
