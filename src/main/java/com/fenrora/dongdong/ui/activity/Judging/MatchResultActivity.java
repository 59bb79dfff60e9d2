/*
 * Shows the outcome of a judged match: both teams with badges, names and level icons, the final
 * score as four digit images, the winner label and the judging fee. All of these are read from the
 * serialized model passed in the intent. From this page the user can close it, post the result to
 * ShareToDDQActivity, or share it to the two WEIXIN targets through ShareAction. Each share uses
 * the same model for the title, image and match page address.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.model.SingleJudgeModel;
import com.fenrora.dongdong.ui.activity.moment.ShareToDDQActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 比赛结束activity
 */
public class MatchResultActivity extends BaseActivity {


    @Bind(R.id.time_text)
    TextView time_text;

    @Bind(R.id.team_first_img)
    CircleImageView team_first_img;

    @Bind(R.id.tv_vicotory_first)
    TextView tv_vicotory_first;
    @Bind(R.id.team_first_name)
    TextView team_first_name;
    @Bind(R.id.img_1)
    ImageView img_1;
    @Bind(R.id.img_2)
    ImageView img_2;

    @Bind(R.id.img_3)
    ImageView img_3;
    @Bind(R.id.img_4)
    ImageView img_4;

    @Bind(R.id.team_second_img)
    CircleImageView team_second_img;

    @Bind(R.id.tv_vicotory_second)
    TextView tv_vicotory_second;
    @Bind(R.id.team_second_name)
    TextView team_second_name;

    @Bind(R.id.money_text)
    TextView money_text;



    /**
     * Starting values that apply only until initViewsAndEvents copies in the model's scores. When
     * a model is present, they are overwritten before anything is drawn.
     */
    private  int firstnumber=21;
    private  int secondnumber=15;

    private  int[] img = {R.drawable.score_0, R.drawable.score_1, R.drawable.score_2, R.drawable.score_3, R.drawable.score_4, R.drawable.score_5,
            R.drawable.score_6, R.drawable.score_7, R.drawable.score_8, R.drawable.score_9};
    /**
     * Level n uses index n - 1, as on the judging page.
     */
    private  int[] img_level = {R.drawable.icon_level1, R.drawable.icon_level2, R.drawable.icon_level3, R.drawable.icon_level4
            , R.drawable.icon_level5, R.drawable.icon_level6, R.drawable.icon_level7, R.drawable.icon_level8,
            R.drawable.icon_level9, R.drawable.icon_level10};


    /**
     * The match passed in the intent under "model". The share methods read team names, badge and
     * match_id from it.
     */
    private SingleJudgeModel.JudgeModel model;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViewsAndEvents() {
        setTitle("比赛结束");
        model = (SingleJudgeModel.JudgeModel) getIntent().getSerializableExtra("model");
        if (null != model) {
            time_text.setText(model.time);
            Glide.with(this).load(model.request_corps_badge).into(team_first_img);
            team_first_name.setText(model.request_corps_name);
            // The level icon is placed to the right of the team name. setCompoundDrawables draws
            // nothing unless bounds are set, so the bounds are sized to the drawable's minimum
            // width and height.
            Drawable rightDrawable_one = getResources().getDrawable(img_level[model.request_corps_level - 1]);
            rightDrawable_one.setBounds(0, 0, rightDrawable_one.getMinimumWidth(),rightDrawable_one.getMinimumHeight());
            team_first_name.setCompoundDrawables(null, null, rightDrawable_one, null);

            Glide.with(this).load(model.response_corps_badge).into(team_second_img);
            team_second_name.setText(model.response_corps_name);
            Drawable rightDrawable_two = getResources().getDrawable(img_level[model.response_corps_level - 1]);
            rightDrawable_two.setBounds(0, 0, rightDrawable_two.getMinimumWidth(),rightDrawable_two.getMinimumHeight());
            team_second_name.setCompoundDrawables(null, null, rightDrawable_two, null);
            firstnumber=model.request_score;
            secondnumber=model.response_score;

            // The fee is shown after a yuan sign; for example, a judge_price of 50 gives ￥50.
            money_text.setText("￥"+model.judge_price);
        } else {
            finish();
        }
        // Uses the same digit split as the judging page: 21 gives img_1 = 2 and img_2 = 1.
        if(firstnumber!=0){
            img_1.setBackground(getResources().getDrawable(img[firstnumber/10]));
            img_2.setBackground(getResources().getDrawable(img[firstnumber%10]));
        }else {
            img_1.setBackground(getResources().getDrawable(img[0]));
            img_2.setBackground(getResources().getDrawable(img[0]));
        }

        if(secondnumber!=0){
            img_3.setBackground(getResources().getDrawable(img[secondnumber/10]));
            img_4.setBackground(getResources().getDrawable(img[secondnumber%10]));
        }else {
            img_3.setBackground(getResources().getDrawable(img[0]));
            img_4.setBackground(getResources().getDrawable(img[0]));
        }

        showorno(firstnumber,secondnumber);

    }

    /**
     * Reads the score fields. A tie hides both winner labels; otherwise only the higher team's
     * label is shown.
     */
    private void showorno(int f,int s){
        if(firstnumber==secondnumber){
            //平局
            tv_vicotory_first.setVisibility(View.GONE);
            tv_vicotory_second.setVisibility(View.GONE);
        }else if(firstnumber>secondnumber){
            //第一个胜利
            tv_vicotory_first.setVisibility(View.VISIBLE);
            tv_vicotory_second.setVisibility(View.GONE);
        }else {
            //第二个胜利
            tv_vicotory_first.setVisibility(View.GONE);
            tv_vicotory_second.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.post_btn)
    void overback(){
        finish();
    }

    @OnClick(R.id.sharetodd_btn)
    void sharetodd_btn(){
        // Passes ShareToDDQActivity three extras: a "A  VS  B" title built from the two team
        // names, the first team's badge as the image, and the match page address for match_id
        // under moment_id. This page closes once the screen is started.
        Intent intent=new Intent(this, ShareToDDQActivity.class);
        intent.putExtra("title",model.request_corps_name+"  VS  "+model.response_corps_name);
        intent.putExtra("share_image",model.request_corps_badge);
        intent.putExtra("moment_id","http://h5.sports.example/statics/fromCre/match_end.html?match_id="+model.match_id);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.sharetowfriend_btn)
    void sharetowfriend_btn(){
        shareWeChat(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.sharetowgroup_btn)
    void sharetowgroup_btn(){
        shareWeChat(SHARE_MEDIA.WEIXIN_CIRCLE);
    }




    /**
     * Builds one share for the given platform. The text is the two team names joined by "  vs  ",
     * the image is the first team's badge, and the target is the match page for match_id. Only a
     * successful share closes the page. An error or a cancel leaves it open with a toast, so the
     * user can try again.
     */
    private void shareWeChat(SHARE_MEDIA plateform){
        ShareAction shareAction=new ShareAction(this);
        shareAction.setPlatform(plateform).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                showToast("分享成功");
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                showToast("分享取消");
            }
        });
        shareAction.withText(model.request_corps_name+"  vs  "+model.response_corps_name);
        shareAction.withMedia(new UMImage(this,model.request_corps_badge));
        shareAction.withTargetUrl("http://h5.sports.example/statics/fromCre/match_end.html?match_id="+model.match_id);

        shareAction.share();
    }

}
