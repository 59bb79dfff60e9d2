/*
 * Caches the child views of one inflated list row so that repeated binds skip findViewById, and
 * offers chained setters for render() to call. A holder can only be obtained through get(). It
 * reads a holder stored in the row's tag under R.id.view_holder and builds a new row when none is
 * there or when it came from another layout. Pictures load through Glide, including a circular
 * variant drawn with RoundedBitmapDrawable.
 */
package com.fenrora.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.R;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * One row of a BasicAdapter: its views, found once and kept, with setters for what rows show.
 * A row is reused only for the same layout.
 */
public class ViewHolder {
    /**
     * Child views keyed by id and filled lazily by getSubView; an id missing from the row is
     * stored as null, so it is looked up again on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final int mLayoutId;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mLayoutId = layoutId;
        // Inflated against parent so its layout params apply, but not attached (false), because
        // the AdapterView attaches the returned row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Stored under a resource-id key, so the row's plain setTag(Object) slot stays free.
        mConvertView.setTag(R.id.view_holder, this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag(R.id.view_holder);
        }
        // A recycled row inflated from a different layout id is replaced, since its cached
        // sub-views would not match.
        if (holder == null || holder.mLayoutId != layoutId) {
            holder = new ViewHolder(context, parent, layoutId);
        }
        // The position is refreshed on every get, whether the holder is reused or new, so
        // getPosition reflects the current bind.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getSubView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // An id naming a view that is not a TextView throws ClassCastException, and an id absent
        // from the row gives a NullPointerException here.
        TextView view = getSubView(viewId);
        view.setText(text);
        return this;
    }

    /** An ImageView's picture, or the background of any other view. */
    public ViewHolder setImageResources(int viewId, int drawableRes) {
        View view = getSubView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        } else {
            view.setBackgroundResource(drawableRes);
        }
        return this;
    }

    public ViewHolder setBackgroundImage(int viewId, int drawableRes) {
        getSubView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    /** Loads a web address, a "file://" address or a local path. */
    public ViewHolder setImage(int viewId, String url) {
        ImageView view = getSubView(viewId);
        // Glide binds the request to this ImageView, so a new load into a reused row's view
        // replaces the earlier request for it.
        Glide.with(view.getContext()).load(url).into(view);
        return this;
    }

    /** Loads the picture cut to a circle, showing the placeholder (if not 0) until it comes. */
    public ViewHolder setCircleImage(int viewId, int placeholderRes, String url) {
        final ImageView view = getSubView(viewId);
        // With an empty or null url nothing is loaded; the placeholder is shown if given,
        // otherwise the view's current image is left as it is.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return this;
        }
        // asBitmap with centerCrop yields a square-cropped bitmap, which the target below wraps as
        // a circle instead of setting it directly.
        Glide.with(view.getContext()).load(url).asBitmap().placeholder(placeholderRes).centerCrop()
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overrides how the loaded bitmap reaches the view, setting a circular
                        // drawable built from it; the view is final so this anonymous target can
                        // use it.
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }
                });
        return this;
    }

    public ViewHolder visible(int viewId) {
        getSubView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHolder gone(int viewId) {
        getSubView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder onClick(int viewId, View.OnClickListener listener) {
        getSubView(viewId).setOnClickListener(listener);
        return this;
    }
}
