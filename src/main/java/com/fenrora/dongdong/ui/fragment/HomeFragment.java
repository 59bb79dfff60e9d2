/*
 * Shows a web page inside a pull-to-refresh layout, with a city picker above it. getExtraArguments
 * stores the page address from the fragment arguments before initViewsAndEvents loads it, and
 * onRefresh reloads that same address. Choosing a city starts a picker activity; its result
 * updates the label and goes to LocationPresenter. Bus events can run JavaScript in the page or
 * reset the city label from the user model.
 */
package com.fenrora.dongdong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.event.UserEvent;
import com.fenrora.dongdong.iview.ILocationView;
import com.fenrora.dongdong.presenter.LocationPresenter;
import com.fenrora.dongdong.ui.activity.AddressPickActivity;
import com.fenrora.dongdong.widget.webview.JayaWebView;
import com.fenrora.dongdong.widget.webview.WebEvent;
import com.fenrora.lib.utils.StringUtils;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeFragment extends BaseFragment implements ILocationView, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.position_btn)
    TextView mCityText;
    @Bind(R.id.webview)
    JayaWebView mWebview;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout swipeRefreshLayout;
    private LocationPresenter mPresenter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    private String url;


    @Override
    protected void getExtraArguments(Bundle arguments) {
        super.getExtraArguments(arguments);
        // A missing "WEB_URL" key leaves url null, and both the first load and every refresh use
        // that value.
        url = arguments.getString("WEB_URL");
    }


    private void checkBuid() {
        ApiClient.getApis().checkbuid(new NonePayload(), new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                baseResp.isSuccess();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 初始化事件监听等
     */
    @Override
    protected void initViewsAndEvents() {
        checkBuid();
        mWebview.loadUrl(url);
        // The presenter is created here, before any city result can come back, because
        // onActivityResult calls it.
        mPresenter = new LocationPresenter(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_primary));
    }

    @OnClick(R.id.position_btn)
    void pickCity() {
        // Request code 17 must match the check in onActivityResult, or the picked city is ignored.
        goForResult(AddressPickActivity.class, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result for request 17 is handled. A cancelled pick, or a result without
        // a "CITY_NAME" extra, leaves the label unchanged and uploads nothing.
        if(resultCode == Activity.RESULT_OK && requestCode == 17) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                String cityName = bundle.getString("CITY_NAME");
                if(cityName != null) {
                    mCityText.setText(cityName);
                    mPresenter.uploadLocation(cityName);
                }
            }
        }
    }

    public void onEvent(WebEvent event) {
        mWebview.runJs(event.jsExecution);
    }

    public void onEvent(UserEvent event) {
        // Only the info-changed action touches the label; other user events are ignored.
        if(event.action == UserEvent.ACTION_INFO_CHANGED) {
            mCityText.setText(StringUtils.avoidNull(App.getUser().getCity()));
        }
    }

    @Override
    public void onRefresh() {
        mWebview.loadUrl(url);
        // The spinner is stopped right after the reload starts, not when the page finishes
        // loading.
        swipeRefreshLayout.setRefreshing(false);
    }
}
