/*
 * Gives every screen one setup order in onCreate and the matching teardown in onDestroy, plus
 * shortcuts for starting other screens and the IBaseView toast and loading calls. onCreate
 * registers the screen with BaseAppManager, sets and binds the layout, wires the toolbar, passes
 * the extras and, when asked, registers on EventBus. Only then does it call initViewsAndEvents, so
 * bound views and extras are ready there. onDestroy undoes these steps in reverse.
 */
package com.fenrora.dongdong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenrora.dongdong.iview.IBaseView;
import com.fenrora.lib.base.BaseAppManager;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: lays out getContentViewLayoutID(), binds its views, hands over the
 * extras, then calls initViewsAndEvents(). A layout that holds R.id.toolbar gets it as its action
 * bar, with a back arrow unless backIconVisible() says otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Built from the runtime class, so each subclass gets its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Created on the first showLoading and reused after that; hideLoading and onDestroy dismiss
     * it.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Added here and removed in onDestroy, so BaseAppManager's list holds the live screens;
        // App's token handling closes them all through this list.
        BaseAppManager.getInstance().addActivity(this);
        setContentView(getContentViewLayoutID());
        // Binding has to come after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        // findViewById returns null when the layout has no R.id.toolbar, and the action bar setup
        // is then skipped.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(backIconVisible());
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // onDestroy reads this again, so it must return the same value both times or register and
        // unregister won't pair up.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        // Runs last, after the views are bound, the extras are read and events are registered.
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's back arrow enabled above, and it acts like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * Called with the starting intent's extras, when it has any.
     */
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Subclasses that take EventBus events return true here.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Return false to hide the toolbar's back arrow.
     */
    protected boolean backIconVisible() {
        return true;
    }

    public void setCustomTitle(String title) {
        setTitle(title);
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        startActivity(intentOf(clazz, bundle));
    }

    public void goForResult(Class<?> clazz, int requestCode) {
        goForResult(clazz, null, requestCode);
    }

    public void goForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(clazz, bundle), requestCode);
    }

    public void goAndFinish(Class<?> clazz) {
        goAndFinish(clazz, null);
    }

    public void goAndFinish(Class<?> clazz, Bundle bundle) {
        // The next screen is started before this one finishes.
        go(clazz, bundle);
        finish();
    }

    /**
     * The bundle is optional; null adds no extras.
     */
    private Intent intentOf(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(String msg) {
        // Skipped while the screen is finishing, so no dialog is shown on a window that is going
        // away.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable: only hideLoading or onDestroy closes it.
            mLoadingDialog.setCancelable(false);
        }
        // The message is set on every call, so one dialog serves different texts.
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showEmpty(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
