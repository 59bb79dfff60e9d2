/*
 * Manages the user's withdrawal accounts in a list filled from the card-list API. The list loads
 * once the screen is set up. Adding or unbinding an account goes through reloadCallback, which
 * clears the form and reloads the list after the server accepts the change. Tapping a row hands
 * that CardModel back to the caller and closes the screen.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.AddCardPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.req.UnbindPayload;
import com.fenrora.dongdong.model.CardModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * My withdrawal accounts: add one, remove one, or pick one, which is returned as "CARD".
 */
public class PayAccountActivity extends BaseActivity {
    private BasicAdapter<CardModel> mAdapter;
    private EditText mAccountEt;
    private EditText mNameEt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_account;
    }

    @Override
    protected void initViewsAndEvents() {
        mAccountEt = (EditText) findViewById(R.id.account_et);
        mNameEt = (EditText) findViewById(R.id.name_et);
        // Each row shows its card number, and its unbind button is bound to that row's item. The
        // item is captured at each render, so a recycled row rebinds to its new card.
        mAdapter = new BasicAdapter<CardModel>(this, R.layout.item_card) {
            @Override
            protected void render(ViewHolder holder, final CardModel item, int position) {
                holder.setText(R.id.card_number_text, item.getCard_number());
                holder.onClick(R.id.unbind_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbind(item);
                    }
                });
            }
        };
        ListView cardList = (ListView) findViewById(R.id.card_list);
        cardList.setAdapter(mAdapter);
        cardList.setEmptyView(findViewById(R.id.empty_text));
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // No header views are added to this list, so the click position indexes the
                // adapter directly.
                data.putExtra("CARD", mAdapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });
        // Runs after the adapter exists, because the callback writes into it.
        loadCards();
    }

    private void loadCards() {
        ApiClient.getApis().cardList(new NonePayload(), new Callback<BaseResp<List<CardModel>>>() {
            @Override
            public void success(BaseResp<List<CardModel>> resp, Response response) {
                // Only a successful response that carries data replaces the rows. Otherwise it
                // shows the server's message, or a network message when there is no body, and the
                // old rows stay.
                if (resp != null && resp.isSuccess() && resp.data != null) {
                    mAdapter.setDataList(resp.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(resp == null ? getString(R.string.network_failed) : resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_failed));
            }
        });
    }

    private void addCard() {
        String account = mAccountEt.getText().toString().trim();
        String name = mNameEt.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and is
        // rejected before any request is sent.
        if (account.isEmpty() || name.isEmpty()) {
            showToast("请填写支付宝账号和真实姓名");
            return;
        }
        // The form is cleared only when the server accepts, so a rejected entry stays in place for
        // correction.
        ApiClient.getApis().addCard(new AddCardPayload(account, name), reloadCallback());
    }

    private void unbind(CardModel card) {
        // Unbinds by card id; the list is reloaded only after the server reports success.
        ApiClient.getApis().unbind(new UnbindPayload(card.getCard_id()), reloadCallback());
    }

    /** Shows the server's message, and the list again once it accepted the change. */
    private Callback<BaseResp<Void>> reloadCallback() {
        return new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> resp, Response response) {
                // A null body is treated as a network failure. Otherwise the server's message is
                // shown, whether or not it accepted the change.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                    return;
                }
                showToast(resp.message);
                if (resp.isSuccess()) {
                    // The same callback serves both add and unbind, so an accepted unbind also
                    // clears whatever is typed in the form.
                    mAccountEt.setText("");
                    mNameEt.setText("");
                    loadCards();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_failed));
            }
        };
    }
}
