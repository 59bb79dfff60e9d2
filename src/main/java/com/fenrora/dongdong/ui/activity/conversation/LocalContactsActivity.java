/*
 * Reads the contacts on the device and the SIM that have valid phone numbers into a map keyed by
 * name. It sends them to the server as JSON and shows the returned lettered groups in a
 * pinned-header list with a letter sidebar. The unfiltered groups live in beforescreencontacts.
 * Each text change in the search box rebuilds afterscreencontacts from them through screnMess, and
 * the same adapter is then pointed at the filtered map. Every row offers add or invite, which
 * sends a request chosen by whether the contact has a user id.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ContactPayload;
import com.fenrora.dongdong.api.req.RequestUserPayload;
import com.fenrora.dongdong.model.ContactGroup;
import com.fenrora.dongdong.model.ContactsModel;
import com.fenrora.dongdong.ui.adapter.ScreenSectionedAdapter;
import com.fenrora.dongdong.utils.Validator;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.SideBar;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalContactsActivity extends BaseActivity {

    @Bind(R.id.list)
    PinnedHeaderListView mList;
    @Bind(R.id.sidebar)
    SideBar mSideBar;

    private ScreenSectionedAdapter<ContactsModel> screenSectionedAdapter;
    /**
     * Contacts keyed by display name in insertion order; a repeated name keeps only the last valid
     * row read, and SIM rows are read last.
     */
    private Map<String, ContactsModel> contacts;
    /**
     * Server groups keyed by title, unfiltered; every search filters from this map, never from the
     * previous result.
     */
    private Map<String,List<ContactsModel>> beforescreencontacts;
    /**
     * Columns asked of both queries; getContacts takes the name from column 0, the first entry
     * here.
     */
    private static final String[] PHONES_PROJECTION = new String[] {Phone.DISPLAY_NAME, Phone.NUMBER};

    @Bind(R.id.search_edit)
    EditText search_edit;

    /**
     * Search result, cleared and refilled on each text change; it holds only groups with at least
     * one match.
     */
    private Map<String,List<ContactsModel>> afterscreencontacts;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_loacl_contacts;
    }

    @Override
    protected void initViewsAndEvents() {
        afterscreencontacts = new LinkedHashMap<String, List<ContactsModel>>();
        beforescreencontacts = new LinkedHashMap<String,List<ContactsModel>>();
        contacts = new LinkedHashMap<String,ContactsModel>();
        // getContacts runs to completion before serialization, so the JSON holds every collected
        // contact.
        getContacts();
        // Serializes all collected ContactsModel values as one JSON array string, sent inside
        // ContactPayload.
        String contactsGson = new Gson().toJson(contacts.values());
        // Only the count is logged: names and numbers stay out of the system log.
        Log.i("gson", contacts.size() + " contacts");
        showLoading();
        // The success callback uses screenSectionedAdapter, which is only assigned further down,
        // so it must not run before this method has finished.
        ApiClient.getApis().contact_list(new ContactPayload(contactsGson),new Callback<BaseResp<List<ContactGroup>>>(){

            @Override
            public void success(BaseResp<List<ContactGroup>> resp, Response response) {
                hideLoading();
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess() && resp.data != null) {
                    handleData(resp.data);
                } else {
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取数据失败"+error.getMessage());
            }
        });

        screenSectionedAdapter = new ScreenSectionedAdapter<ContactsModel>(this,R.layout.item_per_phone_number) {
            @Override
            protected void render(ViewHolder holder, final ContactsModel item, int position) {
                // Both branches below set the color and the nickname text, so a reused row view
                // keeps nothing from the item it showed before.
                holder.setText(R.id.name_tv,item.getUsername());
                TextView name_text = (TextView)holder.getSubView(R.id.name_tv);
                if(item.getNick_name() != null && !item.getNick_name().equals("")) {
                    name_text.setTextColor(getResources().getColorStateList(R.color.black_25));
                    holder.setText(R.id.nike_name_tv,"(昵称："+ item.getNick_name() +" )");
                }else{
                    name_text.setTextColor(getResources().getColorStateList(R.color.dackgray));
                    holder.setText(R.id.nike_name_tv,"");
                }
                holder.setText(R.id.phone_text,item.getPhone());
                // There are three states: null is_friend shows "邀请", "0" shows "添加", and any other
                // value hides the button and shows the added text.
                if(item.getIs_friend() != null) {
                    if (item.getIs_friend().equals("0")) {
                        holder.setText(R.id.add_btn,"添加");
                        holder.visible(R.id.add_btn);
                        holder.gone(R.id.added_text);
                    } else {
                        holder.visible(R.id.added_text);
                        holder.gone(R.id.add_btn);
                    }
                }else {
                    holder.setText(R.id.add_btn,"邀请");
                    holder.visible(R.id.add_btn);
                    holder.gone(R.id.added_text);
                }
                holder.onClick(R.id.add_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String target_id;
                        String type;
                        // A contact with a non-empty user id is requested as "user"; otherwise the
                        // phone number is sent with type "unregistered".
                        if(item.getUser_id() != null && !item.getUser_id().equals("") ) {
                            target_id = item.getUser_id();
                            type = "user";
                        }else{
                            target_id = item.getPhone();
                            type = "unregistered";
                        }
                        ApiClient.getApis().requestUser(new RequestUserPayload(target_id,type), new Callback<BaseResp<Void>>() {
                            @Override
                            public void success(BaseResp<Void> resp, Response response) {
                                if (resp == null) {
                                    showToast(getString(R.string.network_failed));
                                } else {
                                    // Any non-null reply, success or not, only shows its message;
                                    // the row's button state is not refreshed.
                                    showToast(resp.message);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showToast("请求发送失败");
                            }
                        });
                    }
                });
            }
        };
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched sidebar letter to the list position of that section and scrolls
                // there.
                int position = screenSectionedAdapter.getPositionForSection(s);
                mList.setSelection(position);
            }
        });
        mSideBar.setTextView((TextView) ButterKnife.findById(this,R.id.letter_view));
        mList.setSelectionAfterHeaderView();

        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with groups A [Ann, 13800001111] and B [Bob, 13900002222], typing "139"
                // keeps only B with Bob; an empty box matches every contact, since any string
                // contains "". Matching is case-sensitive.
                if(beforescreencontacts != null){
                    afterscreencontacts.clear();
                    Iterator<Map.Entry<String, List<ContactsModel>>> mapIt = beforescreencontacts.entrySet().iterator();
                    while(mapIt.hasNext()){

                        Map.Entry<String, List<ContactsModel>> mapItem = mapIt.next();
                        screnMess(mapItem.getValue(),s.toString(),mapItem.getKey());
                    }
                    // Points the adapter at the filtered map and redraws, so later searches start
                    // again from beforescreencontacts.
                    screenSectionedAdapter.setDatas(afterscreencontacts);
                    screenSectionedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces beforescreencontacts with a new map, so an earlier search result no longer applies
     * to it. The sidebar gets one letter per group in server order and is redrawn, then the list
     * gets the adapter. If two groups share a title, the map keeps only the later one while the
     * letters list keeps both.
     */
    private void handleData(List<ContactGroup> result) {
        if (result != null) {
            List<String> letters = new ArrayList<>();
            beforescreencontacts = new LinkedHashMap<>();
            for (ContactGroup group : result) {
                beforescreencontacts.put(group.getTitle(), group.getContact());
                letters.add(group.getTitle());
            }
            mSideBar.setLetters(letters);
            mSideBar.invalidate();
            screenSectionedAdapter.setDatas(beforescreencontacts);
            mList.setAdapter(screenSectionedAdapter);
        }
    }

    /**
     * Reads two sources in turn, phone contacts and then SIM contacts, into contacts. A null
     * cursor skips that source, and each cursor is closed after its loop.
     */
    private void getContacts(){
        ContentResolver mResover = getContentResolver();

        // No selection is given, so every phone row is read, and one contact with several numbers
        // produces several rows.
        Cursor mCursor = mResover.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if(mCursor != null){
            while(mCursor.moveToNext()) {
                //拿到手机号码
                String phoneNumber = mCursor.getString(mCursor.getColumnIndex(Phone.NUMBER));
                //这里我们要过滤下，格式必须是正确的手机号码才可以
                if(TextUtils.isEmpty(phoneNumber)){
                    continue;
                }
                // Numbers the validator rejects are skipped, so only rows that pass reach the
                // upload.
                if (!Validator.isValidatedPhone(phoneNumber)) {
                    continue;
                }
                //拿到联系人名称
                String contactName = mCursor.getString(0);
                ContactsModel model = new ContactsModel(contactName, phoneNumber);
                contacts.put(contactName, model);
            }
            mCursor.close();
        }
        //取得sim卡联系人
        mCursor = mResover.query(Uri .parse("content://icc/adn"), PHONES_PROJECTION, null, null, null);
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                //拿到手机号码
                String phoneNumber = mCursor.getString(mCursor.getColumnIndex("number"));
                //这里我们要过滤下，格式必须是正确的手机号码才可以
                if(TextUtils.isEmpty(phoneNumber))
                    continue;
                if(!Validator.isValidatedPhone(phoneNumber))
                    continue;
                //拿到联系人名称
                String contactName =  mCursor.getString(0);
                ContactsModel model = new ContactsModel(contactName, phoneNumber);
                // A SIM entry whose name matches a phone contact replaces that contact.
                contacts.put(contactName,model);
            }
            mCursor.close();
        }
    }

    /**
     * Adds the group under key to afterscreencontacts with only those members whose phone followed
     * by username contains s. A group with no match is left out, so no empty header shows.
     */
    private void screnMess(List<ContactsModel> groupContacts,String s,String key) {

        List<ContactsModel> matches =  new ArrayList<ContactsModel>();
        for(ContactsModel c:groupContacts){
            if((c.getPhone()+c.getUsername()).contains(s))
                matches.add(c);
        }
        if(matches.size()>0){
            afterscreencontacts.put(key, matches);
        }
    }
}
