/*
 * Shows a fixed list of help questions and opens LocalContactsActivity when check_question is
 * tapped. initViewsAndEvents builds a list of four identical question strings. An anonymous
 * BasicAdapter writes each string into question_tv, and the list is given to the adapter after it
 * is attached to help_list.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.ExpendedListView;
import com.fenrora.dongdong.ui.activity.conversation.LocalContactsActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeleperFragment extends BaseFragment {
    private List<String> meslist;
    private BasicAdapter<String> basicAdapter;
    @Bind(R.id.help_list)
    ExpendedListView help_list;
    @Bind(R.id.check_question)
    TextView check_question;

    @Override
    protected int getContentViewLayout() {
        return R.layout.helper_fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle arguments) {
        super.getExtraArguments(arguments);
    }

    @Override
    protected void initViewsAndEvents() {
        meslist = new ArrayList<String>();
        meslist.add("动动币是什么？");
        meslist.add("动动币是什么？");
        meslist.add("动动币是什么？");
        meslist.add("动动币是什么？");

        // render is called once per row with that row's item. It writes only the text, so all four
        // rows show the same question.
        basicAdapter = new BasicAdapter<String>(getActivity(), R.layout.item_help_list) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.setText(R.id.question_tv, item);
            }
        };
        help_list.setAdapter(basicAdapter);
        basicAdapter.setDataList(meslist);
    }

    /**
     * Called by the debouncing click listener that the binder attaches to check_question; nothing
     * in this class calls it directly.
     */
    @OnClick(R.id.check_question)
    void checkmore() {
        go(LocalContactsActivity.class);
    }
}
