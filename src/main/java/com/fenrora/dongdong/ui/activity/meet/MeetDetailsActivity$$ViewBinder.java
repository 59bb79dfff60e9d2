/*
 * Connects MeetDetailsActivity's layout to the activity. Eighteen views are looked up by id, cast
 * to their field types and stored. Three of them also get click listeners that call the activity's
 * more, show and talk methods, and unbind nulls the same eighteen fields.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.iview.ExpendedGridView;

public class MeetDetailsActivity$$ViewBinder<T extends MeetDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The description names both the field and its handler, so a missing more_thing id reports
        // both uses in the failure message.
        View more_thing = (View) finder.findRequiredView(source, R.id.more_thing, "field 'more_thing' and method 'more'");
        target.more_thing = finder.castView(more_thing, R.id.more_thing, "field 'more_thing'");
        // The listener is set on the looked-up view and calls the activity through the final
        // target parameter. DebouncingOnClickListener drops clicks that land before its posted
        // re-enable runs. That flag is shared by every such listener, so near-simultaneous taps on
        // more_thing, at_once_tv and talk_tv fire only one handler.
        more_thing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });

        // Views without handlers need only the lookup and the cast. The cast type comes from the
        // field being assigned, CircleImageView here.
        View head_pic_cv = (View) finder.findRequiredView(source, R.id.head_pic_cv, "field 'head_pic_cv'");
        target.head_pic_cv = finder.castView(head_pic_cv, R.id.head_pic_cv, "field 'head_pic_cv'");

        View name_tv = (View) finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
        target.name_tv = finder.castView(name_tv, R.id.name_tv, "field 'name_tv'");

        View sex_tv = (View) finder.findRequiredView(source, R.id.sex_tv, "field 'sex_tv'");
        target.sex_tv = finder.castView(sex_tv, R.id.sex_tv, "field 'sex_tv'");

        View age_tv = (View) finder.findRequiredView(source, R.id.age_tv, "field 'age_tv'");
        target.age_tv = finder.castView(age_tv, R.id.age_tv, "field 'age_tv'");

        View type_tv = (View) finder.findRequiredView(source, R.id.type_tv, "field 'type_tv'");
        target.type_tv = finder.castView(type_tv, R.id.type_tv, "field 'type_tv'");

        View jifen_tv = (View) finder.findRequiredView(source, R.id.jifen_tv, "field 'jifen_tv'");
        target.jifen_tv = finder.castView(jifen_tv, R.id.jifen_tv, "field 'jifen_tv'");

        View times_tv = (View) finder.findRequiredView(source, R.id.times_tv, "field 'times_tv'");
        target.times_tv = finder.castView(times_tv, R.id.times_tv, "field 'times_tv'");

        View pe_type_tv = (View) finder.findRequiredView(source, R.id.pe_type_tv, "field 'pe_type_tv'");
        target.pe_type_tv = finder.castView(pe_type_tv, R.id.pe_type_tv, "field 'pe_type_tv'");

        View price_tv = (View) finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
        target.price_tv = finder.castView(price_tv, R.id.price_tv, "field 'price_tv'");

        View bet_time_tv = (View) finder.findRequiredView(source, R.id.bet_time_tv, "field 'bet_time_tv'");
        target.bet_time_tv = finder.castView(bet_time_tv, R.id.bet_time_tv, "field 'bet_time_tv'");

        View all_time_tv = (View) finder.findRequiredView(source, R.id.all_time_tv, "field 'all_time_tv'");
        target.all_time_tv = finder.castView(all_time_tv, R.id.all_time_tv, "field 'all_time_tv'");

        View type_to_face_tv = (View) finder.findRequiredView(source, R.id.type_to_face_tv, "field 'type_to_face_tv'");
        target.type_to_face_tv = finder.castView(type_to_face_tv, R.id.type_to_face_tv, "field 'type_to_face_tv'");

        View sex_yaoqiu_tv = (View) finder.findRequiredView(source, R.id.sex_yaoqiu_tv, "field 'sex_yaoqiu_tv'");
        target.sex_yaoqiu_tv = finder.castView(sex_yaoqiu_tv, R.id.sex_yaoqiu_tv, "field 'sex_yaoqiu_tv'");

        View ness_tv = (View) finder.findRequiredView(source, R.id.ness_tv, "field 'ness_tv'");
        target.ness_tv = finder.castView(ness_tv, R.id.ness_tv, "field 'ness_tv'");

        // Cast to ExpendedGridView. The activity attaches its image adapter to this view in
        // initViewsAndEvents.
        View recommendGridView = (View) finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView'");
        target.recommendGridView = finder.castView(recommendGridView, R.id.recommendGridView, "field 'recommendGridView'");

        // at_once_tv sends clicks to show, which opens the centred confirmation dialog.
        View at_once_tv = (View) finder.findRequiredView(source, R.id.at_once_tv, "field 'at_once_tv' and method 'show'");
        target.at_once_tv = finder.castView(at_once_tv, R.id.at_once_tv, "field 'at_once_tv'");
        at_once_tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.show();
            }
        });

        // talk_tv sends clicks to talk, which shows a toast.
        View talk_tv = (View) finder.findRequiredView(source, R.id.talk_tv, "field 'talk_tv' and method 'talk'");
        target.talk_tv = finder.castView(talk_tv, R.id.talk_tv, "field 'talk_tv'");
        talk_tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.talk();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clears all eighteen fields, one for one with bind. A new bound view needs a line in both
        // methods.
        target.more_thing = null;
        target.head_pic_cv = null;
        target.name_tv = null;
        target.sex_tv = null;
        target.age_tv = null;
        target.type_tv = null;
        target.jifen_tv = null;
        target.times_tv = null;
        target.pe_type_tv = null;
        target.price_tv = null;
        target.bet_time_tv = null;
        target.all_time_tv = null;
        target.type_to_face_tv = null;
        target.sex_yaoqiu_tv = null;
        target.ness_tv = null;
        target.recommendGridView = null;
        target.at_once_tv = null;
        target.talk_tv = null;
    }
}
