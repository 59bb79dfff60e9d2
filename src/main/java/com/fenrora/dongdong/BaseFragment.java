/*
 * Gives fragments the same setup pattern as BaseActivity. Arguments and EventBus registration
 * happen in onCreate and are undone in onDestroy. View binding follows the view instead: it is
 * bound in onViewCreated and unbound in onDestroyView. So initViewsAndEvents runs again each time
 * the view is recreated. Toasts and loading go to the host only when it is a BaseActivity.
 */
package com.fenrora.dongdong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrora.dongdong.iview.IBaseView;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getContentViewLayout(), binds its views, hands over the
 * arguments, then calls initViewsAndEvents(). Toasts and loading go through the host screen.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set only here, so it is null until the fragment is attached.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getExtraArguments(getArguments());
        }
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is destroyed but the fragment lives.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs after every view creation, not only the first.
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is gone stops bound fields from pointing at the old views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getContentViewLayout();

    /**
     * Abstract here, unlike BaseActivity's default of false, so each fragment has to choose.
     */
    protected abstract boolean isBindEventBusHere();

    protected abstract void initViewsAndEvents();

    /**
     * Called with the fragment's arguments, when it has any.
     */
    protected void getExtraArguments(Bundle arguments) {
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        startActivity(intentOf(clazz, bundle));
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void goForResult(Class<?> clazz, int requestCode) {
        // There is no bundle here, so the started screen gets no extras.
        startActivityForResult(intentOf(clazz, null), requestCode);
    }

    private Intent intentOf(Class<?> clazz, Bundle bundle) {
        // getActivity() is null while detached, so these calls must come while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void showToast(String msg) {
        // When the host is not a BaseActivity, or there is no host, the message is dropped.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        // As with toasts, nothing shows unless the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msg);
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
