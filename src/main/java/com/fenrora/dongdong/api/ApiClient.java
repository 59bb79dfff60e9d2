/*
 * Builds and caches two process-wide Retrofit proxies of the same Apis interface, each created
 * lazily on first request. One points at the app backend and the other at a fixed map-service
 * host. Both use OkClient, the JSON converter in this package with UTF-8, and no logging.
 */
package com.fenrora.dongdong.api;

import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiClient {
    private ApiClient(){}
    private static volatile Apis apis;
    private static volatile Apis baiduApis;

    public static Apis getApis(){
        if (apis == null){
            synchronized (ApiClient.class){
                // The volatile field plus this second null check inside the lock ensure that
                // concurrent first callers build only one adapter; the dongdong.api system
                // property is read only at that moment.
                if (apis == null){
                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint(System.getProperty("dongdong.api", "http://api.sportapp.example"))
                            .setClient(new OkClient())
                            .setConverter(new JayaGsonConverter(new GsonBuilder().create(), "UTF-8"))
                            .setLogLevel(RestAdapter.LogLevel.NONE).build();
                    apis = restAdapter.create(Apis.class);
                }
            }
        }
        return apis;
    }

    public static Apis getBaiduApis(){
        if (baiduApis == null){
            synchronized (ApiClient.class){
                if (baiduApis == null){
                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint("http://api.map.baidu.com")
                            .setClient(new OkClient())
                            .setConverter(new JayaGsonConverter(new GsonBuilder().create(), "UTF-8"))
                            .setLogLevel(RestAdapter.LogLevel.NONE).build();
                    // Holds the same Apis type as getApis, so every method is callable here but is
                    // sent to the map host.
                    baiduApis = restAdapter.create(Apis.class);
                }
            }
        }
        return baiduApis;
    }
}
