/*
 * Resolves a city name to coordinates with the Baidu geocoder, then sends the coordinates and the
 * name to the server. uploadLocation starts the geocode, and its listener passes a successful
 * result to callApi. callApi sends a LocationPayload and, when the server accepts it, stores the
 * city on the cached App user. Each outcome goes back to the ILocationView given to the
 * constructor as an error or a toast.
 */
package com.fenrora.dongdong.presenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.LocationPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.iview.ILocationView;
import com.fenrora.dongdong.model.UserModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationPresenter {

    private ILocationView view;

    public LocationPresenter(ILocationView view) {
        this.view = view;
    }

    /**
     * A new GeoCoder is made on every call. The listener is set before geocode() so the
     * asynchronous result has a receiver.
     */
    public void uploadLocation(final String cityName) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result and any error code are handled the same way: nothing is uploaded
                // and the view shows an error.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng latLng = result.getLocation();
                    callApi(latLng.latitude, latLng.longitude, cityName);
                } else {
                    // 城市获取失败
                    view.showError("城市获取失败");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        });
        // The city name is passed as both the city and the address, so the geocoder resolves the
        // city itself rather than a street within it.
        geoCoder.geocode(new GeoCodeOption().city(cityName).address(cityName));
    }

    private void callApi(double latitude, double longitude, final String cityName) {
        Payload body = new LocationPayload(latitude, longitude, cityName);
        ApiClient.getApis().uploadLocation(body, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> locationResp, Response response) {
                if (locationResp == null) {
                    view.showToast("切换城市失败");
                } else {
                    // The local user changes only when the server reports success, so a rejected
                    // upload keeps the previously saved city. The server's message is toasted in
                    // both cases.
                    if (locationResp.isSuccess()) {
                        UserModel user = App.getUser();
                        user.setCity(cityName);
                        App.setUser(user);
                    }
                    view.showToast(locationResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.showError("网络请求失败");
            }
        });
    }

}
