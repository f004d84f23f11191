/*
 * Application subclass that, once per process start, activates the YandexMetrica SDK with the key
 * from the app_id string resource and turns on automatic activity tracking.
 */
package com.alrolin.backpack;

import android.app.Application;

import com.alrolin.backpack.mod.R;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class AppStat extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.app_id));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
