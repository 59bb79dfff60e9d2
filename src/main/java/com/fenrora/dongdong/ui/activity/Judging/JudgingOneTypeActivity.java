/*
 * Lets a referee enter and submit the final score of one match between two teams.
 * initViewsAndEvents reads a serialized match model from the launching intent, fills both team
 * rows and draws each score as two digit images. Tapping a team row sets type and opens
 * SetNumberActivity for a result, and onActivityResult passes the returned number to setScore.
 * setScore writes the number into both the model and the score field, then redraws. over posts the
 * two scores with the match id and, on success, opens MatchResultActivity with the updated model;
 * type and both scores are saved and restored across recreation.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.StopMatchPayload;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.model.SingleJudgeModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JudgingOneTypeActivity extends BaseActivity {
    @Bind(R.id.time_tv)
    TextView time_tv;

    @Bind(R.id.corps_img)
    CircleImageView corps_img;

    @Bind(R.id.tv_vicotory_first)
    TextView tv_vicotory_first;
    @Bind(R.id.name_corps)
    TextView name_corps;
    @Bind(R.id.level_iv)
    ImageView level_iv;
    @Bind(R.id.shiwei)
    ImageView shiwei;
    @Bind(R.id.gewei)
    ImageView gewei;

    @Bind(R.id.corps_img2)
    CircleImageView corps_img2;
    @Bind(R.id.tv_vicotory_first2)
    TextView tv_vicotory_first2;
    @Bind(R.id.name_corps2)
    TextView name_corps2;
    @Bind(R.id.level_iv2)
    ImageView level_iv2;
    @Bind(R.id.shiwei2)
    ImageView shiwei2;
    @Bind(R.id.gewei2)
    ImageView gewei2;


    /**
     * The match being judged, taken from the intent. setScore writes edited scores into it, and it
     * is the object handed to the result page.
     */
    private SingleJudgeModel.JudgeModel model;
/**
 * "1" while the first team's score is being edited, any other value for the second. It is set
 * before opening the score page and read in setScore when that page returns; a recreation keeps it.
 */
private String type;

    /**
     * Digit images indexed by digit value 0 to 9. A score is shown as img[tens] followed by
     * img[units], so the two-image display covers 0 to 99.
     */
    private int[] img = {R.drawable.score_0, R.drawable.score_1, R.drawable.score_2, R.drawable.score_3, R.drawable.score_4, R.drawable.score_5,
            R.drawable.score_6, R.drawable.score_7, R.drawable.score_8, R.drawable.score_9};
    /**
     * Level badges in order, so level n uses index n - 1; for example, level 1 maps to
     * icon_level1.
     */
    private int[] img_level = {R.drawable.icon_level1, R.drawable.icon_level2, R.drawable.icon_level3, R.drawable.icon_level4
            , R.drawable.icon_level5, R.drawable.icon_level6, R.drawable.icon_level7, R.drawable.icon_level8,
            R.drawable.icon_level9, R.drawable.icon_level10};

    /**
     * Current scores of the request team and the response team. They drive the digit images, the
     * winner labels and the payload sent by over.
     */
    private int firstnumber=0;
    private int secondnumber=0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViewsAndEvents() {
        setTitle("执裁");
        model = (SingleJudgeModel.JudgeModel) getIntent().getSerializableExtra("model");
        if (null != model) {
            time_tv.setText(model.time);

            Glide.with(this).load(model.request_corps_badge).into(corps_img);
            name_corps.setText(model.request_corps_name);
            level_iv.setBackground(getResources().getDrawable(img_level[model.request_corps_level - 1]));

            Glide.with(this).load(model.response_corps_badge).into(corps_img2);
            name_corps2.setText(model.response_corps_name);
            firstnumber=model.request_score;
            secondnumber=model.response_score;
            level_iv2.setBackground(getResources().getDrawable(img_level[model.response_corps_level - 1]));
        } else {
            finish();
        }
        // The tens digit comes from /10 and the units digit from %10: a score of 21 shows 2 then
        // 1, and 7 shows 0 then 7. The zero branch draws the same two zeros the general branch
        // would.
        if(firstnumber!=0){
            shiwei.setBackground(getResources().getDrawable(img[firstnumber/10]));
            gewei.setBackground(getResources().getDrawable(img[firstnumber%10]));
        }else {
            shiwei.setBackground(getResources().getDrawable(img[0]));
            gewei.setBackground(getResources().getDrawable(img[0]));
        }

        if(secondnumber!=0){
            shiwei2.setBackground(getResources().getDrawable(img[secondnumber/10]));
            gewei2.setBackground(getResources().getDrawable(img[secondnumber%10]));
        }else {
            shiwei2.setBackground(getResources().getDrawable(img[0]));
            gewei2.setBackground(getResources().getDrawable(img[0]));
        }

        // The labels reflect the scores loaded from the model, which may already be nonzero when
        // the page opens.
        showorno(firstnumber,secondnumber);


    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_judging_one_type;
    }


    @OnClick(R.id.rv_first_corps)
    void firstclik() {
        // type records which team the returned number belongs to. It must be set before the page
        // opens, because both rows use request code 3 and onActivityResult can only tell them
        // apart by type.
        type="1";
        goForResult(SetNumberActivity.class, createBundle(firstnumber), 3);

    }

    @OnClick(R.id.rv_second_corps)
    void secondclik() {
        type="2";
        goForResult(SetNumberActivity.class, createBundle(secondnumber), 3);
    }

    @OnClick(R.id.over_tv)
    void over() {
        // Scores are sent as strings built from the ints, so 21 becomes "21", together with the
        // match id from the model.
        stopmatch(new StopMatchPayload(model.match_id, firstnumber + "", secondnumber + ""));
    }

    private void stopmatch(StopMatchPayload payload) {
        // showLoading is paired with hideLoading in both callbacks, so the indicator is cleared on
        // every outcome.
        showLoading();
        ApiClient.getApis().stopjudge(payload, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> voidBaseResp, Response response) {
                hideLoading();
                // A null body counts as a network failure. A response that is not a success shows
                // the server's message and stays on this page.
                if (voidBaseResp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (voidBaseResp.isSuccess()) {
                    Intent intent = new Intent(JudgingOneTypeActivity.this, MatchResultActivity.class);
                    Bundle bundle = new Bundle();
                    // model holds the scores written back by setScore, so the result page shows the
                    // edited values.
                    bundle.putSerializable("model", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(voidBaseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取列表失败");
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both scores are saved so that onRestoreInstanceState can write them back and redraw
        // them.
        outState.putString("type", type);
        outState.putInt("firstnumber", firstnumber);
        outState.putInt("secondnumber", secondnumber);
    }

    /**
     * After a recreation the scores set so far are drawn again through setScore, and type is back
     * for the score page that is still open.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // setScore chooses the team from type. type is therefore switched to each team in turn so
        // each saved score reaches its own row. The saved value is put back last so it is not left
        // as "2".
        type = "1";
        setScore(savedInstanceState.getInt("firstnumber"));
        type = "2";
        setScore(savedInstanceState.getInt("secondnumber"));
        type = savedInstanceState.getString("type");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the score page (request code 3) that come back with RESULT_OK are
        // used, so a cancelled page leaves the score unchanged. The number arrives as text under
        // REGEX and is parsed, so "12" becomes 12.
        if ((resultCode == RESULT_OK) && (requestCode == 3)) {
            Bundle bundle = data.getExtras();
            String num = bundle.getString("REGEX");
            setScore(Integer.parseInt(num));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setScore(int num){
        if(type.equals("1")){
            model.request_score=num;
            firstnumber=num;
            if(num!=0){
                shiwei.setBackground(getResources().getDrawable(img[num/10]));
                gewei.setBackground(getResources().getDrawable(img[num%10]));
            }else {
                shiwei.setBackground(getResources().getDrawable(img[0]));
                gewei.setBackground(getResources().getDrawable(img[0]));
            }

        }else {
            model.response_score=num;
            secondnumber=num;
            if(num!=0){
                shiwei2.setBackground(getResources().getDrawable(img[num/10]));
                gewei2.setBackground(getResources().getDrawable(img[num%10]));
            }else {
                shiwei2.setBackground(getResources().getDrawable(img[0]));
                gewei2.setBackground(getResources().getDrawable(img[0]));
            }
        }
        // Winner labels are recomputed after every change because the leader can switch; for
        // example, going from 3:5 to 6:5 moves the label to the first team.
        showorno(firstnumber,secondnumber);
    }

    /**
     * Compares the firstnumber and secondnumber fields. Equal scores hide both winner labels;
     * otherwise only the higher side's label is shown.
     */
    private void showorno(int f,int s){
        if(firstnumber==secondnumber){
            //平局
            tv_vicotory_first.setVisibility(View.GONE);
            tv_vicotory_first2.setVisibility(View.GONE);

        }else if(firstnumber>secondnumber){
            //第一个胜利
            tv_vicotory_first.setVisibility(View.VISIBLE);
            tv_vicotory_first2.setVisibility(View.GONE);
        }else {
            //第二个胜利
            tv_vicotory_first.setVisibility(View.GONE);
            tv_vicotory_first2.setVisibility(View.VISIBLE);
        }
    }

    //传值到设置分数的页面
    private Bundle createBundle(int score){
        // Packs a score under the REGEX key, the same key onActivityResult reads the answer from.
        Bundle bundle = new Bundle();
        bundle.putInt("REGEX",score);
        return bundle;
    }



}
