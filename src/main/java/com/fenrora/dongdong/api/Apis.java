/*
 * Declares the Retrofit endpoint contract for accounts, friends, moments, payments, teams, judges,
 * messages and missions, which ApiClient turns into proxy objects. Every method is a POST. Most
 * send a payload object as the JSON body and receive the decoded reply through a Callback, usually
 * as a BaseResp whose data field holds the typed result. The two methods that return BaseResp
 * instead run synchronously on the caller's thread. Multipart methods send one file part plus
 * string fields, and recharge asks for a plain String, which the converter returns as the raw
 * reply text.
 */
package com.fenrora.dongdong.api;

import com.fenrora.dongdong.api.req.AddFriendPayload;
import com.fenrora.dongdong.api.req.AddMomentPayload;
import com.fenrora.dongdong.api.req.CaptchaPayload;
import com.fenrora.dongdong.api.req.ChangePhonePayload;
import com.fenrora.dongdong.api.req.ChevePayload;
import com.fenrora.dongdong.api.req.CommentPayload;
import com.fenrora.dongdong.api.req.ContactPayload;
import com.fenrora.dongdong.api.req.CorpsBalancePayload;
import com.fenrora.dongdong.api.req.CorpsDetailPayload;
import com.fenrora.dongdong.api.req.KeywordsPayload;
import com.fenrora.dongdong.api.req.LoginPayload;
import com.fenrora.dongdong.api.req.MomentPayload;
import com.fenrora.dongdong.api.req.PagePayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.PersonalMessageBack;
import com.fenrora.dongdong.api.req.PersonalMessagePayload;
import com.fenrora.dongdong.api.req.ProfileParamPayload;
import com.fenrora.dongdong.api.req.ProfilePayload;
import com.fenrora.dongdong.api.req.RegisterPayload;
import com.fenrora.dongdong.api.req.RequestUserPayload;
import com.fenrora.dongdong.api.req.ShareToDDQPayload;
import com.fenrora.dongdong.api.resp.CityResp;
import com.fenrora.dongdong.api.resp.ContentResp;
import com.fenrora.dongdong.api.resp.FriendRequest;
import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.api.resp.RefereeResp;
import com.fenrora.dongdong.api.resp.TeamGroup;
import com.fenrora.dongdong.dto.PaymentDTO;
import com.fenrora.dongdong.model.CardModel;
import com.fenrora.dongdong.model.CommentModel;
import com.fenrora.dongdong.model.ContactGroup;
import com.fenrora.dongdong.model.CopyBalanceModel;
import com.fenrora.dongdong.model.Corps;
import com.fenrora.dongdong.model.CorpsBalanceModel;
import com.fenrora.dongdong.model.CorpsPhotoBackModel;
import com.fenrora.dongdong.model.FunctionModel;
import com.fenrora.dongdong.model.IReleaseModel;
import com.fenrora.dongdong.model.ImfromationModel;
import com.fenrora.dongdong.model.MessageModel;
import com.fenrora.dongdong.model.MissionBackModel;
import com.fenrora.dongdong.model.MomentDetailModel;
import com.fenrora.dongdong.model.MomentModel;
import com.fenrora.dongdong.model.OtherLoginPayload;
import com.fenrora.dongdong.model.RecordModel;
import com.fenrora.dongdong.model.SingleJudgeModel;
import com.fenrora.dongdong.model.SportGroupModel;
import com.fenrora.dongdong.model.TaskModel;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.model.WithdrawInfoModel;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

/**
 * Retrofit 1 treats a method as asynchronous when it returns void and ends with a Callback; the
 * callback's generic type is what the converter is asked to produce, so changing it changes how
 * the reply is parsed.
 */
public interface Apis {

    /**
     * 验证登录Token是否有效
     */
    @POST("/api/user/verify_login")
    void validateToken(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * Hits the same path as validateToken but with a raw BaseResp, so Gson has no element type for
     * data and leaves it as generic JSON values such as maps, lists, strings or doubles.
     */
    @POST("/api/user/verify_login")
    void checklogin(@Body Payload payload, Callback<BaseResp> cb);

    /**
     * 检查版本是否可更新
     * @param payload
     * @param cb
     */
    @POST("/api/user/verify_version")
    void checkbuid(@Body Payload payload,Callback<BaseResp<Void>> cb);

    /**
     * 登陆
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/login")
    void login(@Body LoginPayload payload, Callback<LoginResp> cb);

    /*
    第三方登录
     */
    @POST("/api/user/login_auth")
    void weixinorqqlogin(@Body OtherLoginPayload payload, Callback<LoginResp> cb);

    /*
    获取用户信息
     */
    @POST("/api/user/user_info")
    void personalMessage(@Body PersonalMessagePayload payload, Callback<BaseResp<PersonalMessageBack>> cb);

    /**
     * 更换手机号
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/phone_modify")
    void changePhone(@Body ChangePhonePayload payload, Callback<LoginResp> cb);

    /**
     * Shares its path with changePhone, which takes a ChangePhonePayload and decodes a LoginResp;
     * this one takes any Payload and expects only the BaseResp envelope.
     */
    @POST("/api/user/phone_modify")
    void updatePhone(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * Gson serializes a body declared as Payload by its runtime class, so a subclass passed here
     * sends its own fields too; the reply data is a ContentResp of sport groups.
     */
    @POST("/api/data/sports")
    void sports(@Body Payload payload, Callback<BaseResp<ContentResp<SportGroupModel>>> cb);

    /**
     * City data arrives as one CityResp object rather than as a list.
     */
    @POST("/api/data/citys")
    void cities(@Body Payload payload, Callback<BaseResp<CityResp>> cb);

    /**
     * 注册接口
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/register")
    void register(@Body RegisterPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 找回密码
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/forget")
    void findPwd(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * 修改密码
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/password_modify")
    void updatePassword(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * 用户基本信息(同步)
     *
     * @param payload
     * @return
     */
    @POST("/api/user/base_info")
    BaseResp<UserModel> userInfo(@Body Payload payload);

    /**
     * 用户基本信息
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/base_info")
    void userInfoAsync(@Body Payload payload, Callback<BaseResp<UserModel>> cb);

    /**
     * 关注他人或者他人关注
     */
    @POST("/api/friend/follow")
    void follow(@Body Payload payload, Callback<BaseResp<String>> cb);

    /**
     * Same path as follow but with a ChevePayload body; both expect a String in data, so the two
     * differ only in the request type.
     */
    @POST("/api/friend/follow")
    void cheveOrno(@Body ChevePayload payload,Callback<BaseResp<String>> cb);

    /**
     * 联系人列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/friend/friend_list")
    void contacts(@Body Payload payload, Callback<BaseResp<Map<String, List<ContactGroup>>>> cb);

    /**
     * 关注列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/friend/follow_friend_list")
    void follows(@Body Payload payload, Callback<BaseResp<Map<String, List<ContactGroup>>>> cb);

    /**
     * 关注列表(团队)
     *
     * @param payload
     * @param cb
     */
    @POST("/api/friend/follow_corps_list")
    void followsTeam(@Body Payload payload, Callback<BaseResp<Map<String, List<TeamGroup>>>> cb);

    /**
     * 验证请求列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/friend/friend_request_list")
    void friendRequests(@Body Payload payload, Callback<BaseResp<Map<String, List<FriendRequest>>>> cb);

    /**
     * Unlike contacts, follows and searchUser, whose data maps a string key to lists of groups,
     * this reply's data is a flat list of ContactGroup.
     */
    @POST("/api/friend/user_contact_list")
    void contact_list(@Body ContactPayload payload, Callback<BaseResp<List<ContactGroup>>> cb);


    /**
     * The reply carries no typed data, so only status and message are meaningful.
     */
    @POST("/api/friend/request_user")
    void requestUser(@Body RequestUserPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * Keyword search reuses the map-of-groups reply shape of contacts and follows.
     */
    @POST("/api/friend/search_user")
    void searchUser(@Body KeywordsPayload payload, Callback<BaseResp<Map<String, List<ContactGroup>>>> cb);

    /**
     * Separate path from requestUser with its own payload type; no data comes back.
     */
    @POST("/api/friend/add_friend")
    void addFriend(@Body AddFriendPayload payload, Callback<BaseResp<Void>> cb);

    @POST("/api/user/upload_avatar")
    @Multipart
    void uploadAvatar(@Part("file") TypedFile file, @PartMap Map<String, String> params, Callback<BaseResp<String>> cb);

    /**
     * Same multipart shape as uploadAvatar; only the endpoint differs.
     */
    @POST("/api/corps/upload_badge")
    @Multipart
    void uploadbadge(@Part("file") TypedFile file, @PartMap Map<String, String> params, Callback<BaseResp<String>> cb);

    /**
     * 更新用户位置信息
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/upload_location")
    void uploadLocation(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * 获取个人信息
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/profile")
    void profile(@Body ProfilePayload payload, Callback<BaseResp<UserModel>> cb);

    /**
     * 修改基本资料
     *
     * @param payload
     * @param cb
     */
    @POST("/api/user/profile_modify")
    void profileModify(@Body ProfileParamPayload payload, Callback<BaseResp<JSONObject>> cb);

    /**
     * 动态列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/moments_list")
    void momentList(@Body MomentPayload payload, Callback<BaseResp<MomentModel>> cb);

    /**
     * 上传一条分享
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/save_moments")
    void postMoment(@Body AddMomentPayload payload, Callback<BaseResp<String>> cb);

    /*
    获取我发布动态
     */
    @POST("/api/moments/my_moments")
    void getMyMoments(@Body MomentPayload payload,Callback<BaseResp<IReleaseModel>> cb);

    /**
     * 上传动态图片
     *
     * @param file
     * @param params
     * @param cb
     */
    @POST("/api/moments/upload_moments_photo")
    @Multipart
    void uploadMomentPhoto(@Part("file") TypedFile file, @PartMap Map<String, String> params,
                           Callback<BaseResp<String>> cb);

    /**
     * 分享到东东圈
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/share")
    void share(@Body ShareToDDQPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 点赞
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/praise_moments")
    void isLikes(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 评论列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/get_moments_comments")
    void getComments(@Body CommentPayload payload, Callback<BaseResp<CommentModel>> cb);



    /**
     * 评论
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/comment_moments")
    void comment(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 我的动态列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/my_moments_list")
    void myMomentList(@Body MomentPayload payload, Callback<BaseResp<MomentModel>> cb);

    /**
     * 删除动态
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/delete_moments")
    void delete_moments(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 删除评论
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/delete_moments_comments")
    void delete_comments(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 收藏
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/collect")
    void collect(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 举报
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/report")
    void report(@Body CommentPayload payload, Callback<BaseResp<Void>> cb);

    /**
     * 收藏列表
     *
     * @param payload
     * @param cb
     */
    @POST("/api/moments/my_collect")
    void colectionList(@Body MomentPayload payload, Callback<BaseResp<MomentModel>> cb);

    /**
     * 动态详情
     */
    @POST("/api/moments/moments_detail")
    void momentDetail(@Body CommentPayload payload, Callback<BaseResp<MomentDetailModel>> cb);

    /**
     * 上传身份证照片
     *
     * @param file
     * @param params
     * @param cb
     */
    @POST("/api/user/upload_id_photo")
    @Multipart
    void uploadIDCard(@Part("file") TypedFile file, @PartMap Map<String, String> params,
                      Callback<BaseResp<String>> cb);

    /**
     * 用户实名认证
     */
    @POST("/api/user/identify_user")
    void submitIdentifier(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * 账单记录
     */
    @POST("/api/account/bill_list")
    void bill_list(@Body Payload payload, Callback<BaseResp<List<RecordModel>>> cb);

    /**
     * 我的余额
     */
    @POST("/api/account/balance")
    void balance(@Body Payload payload, Callback<BaseResp<CopyBalanceModel>> cb);

    /**
     * 验证码
     */
    @POST("/api/user/sms_check_code")
    void capchat(@Body CaptchaPayload payload, Callback<BaseResp<String>> cb);

    /**
     * 充值
     */
    @POST("/api/account/recharge")
    void recharge(@Body Payload payload, Callback<String> cb);

    /**
     * 团队充值
     */
    @POST("/api/account/corps_recharge")
    void corpsrecharge(@Body Payload payload, Callback<BaseResp<String>> cb);

    /*
    提现
     */
    @POST("/api/account/withdrawal")
    void withdraw(@Body Payload payload, Callback<BaseResp<Void>> cb);
    /*
    个人提现信息
     */
    @POST("/api/account/withdrawal_info")
    void withdrawInfo(@Body Payload payload, Callback<BaseResp<WithdrawInfoModel>> cb);
    /**
     * 支付密码
     *
     * @param payload
     * @param cb
     */
    @POST("/api/account/pay_password_modify")
    void payPassword(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * 团队详情
     */
    @POST ("/api/corps/detail")
    BaseResp<Corps> corpsDetailSync(@Body Payload payload);

    /**
     * Asynchronous twin of corpsDetailSync on the same path; the sync variant blocks until the
     * reply is parsed and throws RetrofitError on failure, while this one delivers either outcome
     * to the callback.
     */
    @POST ("/api/corps/detail")
    void corpsDetailAsync(@Body Payload payload, Callback<BaseResp<Corps>> cb);


    /*
    裁判列表
     */
    @POST("/api/judge/judge_list")
    void judgeList(@Body PagePayload payload, Callback<BaseResp<List<RefereeResp>>> cb);

    /**
     *
     * 获取团队账单记录
     * @param payload
     */
    @POST("/api/account/corps_bill_list")
    void corps_bill_list(@Body CorpsBalancePayload payload, Callback<BaseResp<List<RecordModel>>>cb);

    /**
     * Same multipart shape as the other uploads, but the reply data is a CorpsPhotoBackModel
     * instead of a String.
     */
    @POST("/api/corps/upload_album")
    @Multipart
    void uploadAlbum(@Part("file") TypedFile file,@PartMap Map<String, String> params, Callback<BaseResp<CorpsPhotoBackModel>>cb);

    /**
     * Reads nothing back beyond the envelope; the certification entries are fetched separately
     * through certList.
     */
    @POST("/api/user/certification_auth")
    void submitCert(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * Certification entries come back as a flat list of FunctionModel.
     */
    @POST("/api/user/certification_list")
    void certList(@Body Payload payload, Callback<BaseResp<List<FunctionModel>>> cb);

    /**
     * Same multipart shape as uploadIDCard, with a String in data.
     */
    @POST("/api/user/upload_certification_photo")
    @Multipart
    void uploadCertificationPhoto(@Part("file") TypedFile file, @PartMap Map<String, String> params,
                                  Callback<BaseResp<String>> cb);

    /**
     * Returns cards as CardModel items; addCard and unbind below hit the bind and unbind paths and
     * return only the envelope.
     */
    @POST("/api/account/card_list")
    void cardList(@Body Payload payload, Callback<BaseResp<List<CardModel>>> cb);

    @POST("/api/account/card_bind")
    void addCard(@Body Payload payload, Callback<BaseResp<Void>> cb);

    @POST("/api/account/card_unbind")
    void unbind(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * Unlike the other account calls, the body is a PaymentDTO, which Gson serializes like any
     * payload.
     */
    @POST("/api/account/corps_withdrawal")
    void corps_withdraw(@Body PaymentDTO paymentDTO,Callback<BaseResp<Void>> cb);

    /**
     * Reply data is a string-to-string map, so its keys are set by the server rather than by a
     * model class.
     */
    @POST("/api/account/pay_check_code")
    void payCheckCode(@Body Payload payload, Callback<BaseResp<Map<String,String>>> cb);

    /**
     * Takes the same CorpsBalancePayload as corps_bill_list and returns a CorpsBalanceModel, while
     * the personal balance call uses CopyBalanceModel.
     */
    @POST("/api/account/corps_balance")
    void cropsbalance(@Body CorpsBalancePayload payload,Callback<BaseResp<CorpsBalanceModel>> cb);
    /**
     * 消息
     */
    @POST("/api/message/system_publish_list")
    void systemMessages(@Body Payload payload, Callback<BaseResp<List<MessageModel>>> cb);

    /**
     * 删除系统消息
     */
    @POST("/api/message/delete_system_publish")
    void deleteSystemMessages(@Body Payload payload, Callback<BaseResp<Void>> cb);

    /**
     * Data decodes into ImfromationModel, so that class's field names must match the reply's JSON
     * keys unless renamed there.
     */
    @POST("/api/user/improve_info")
    void getRenzhengmessage(@Body Payload payload,Callback<BaseResp<ImfromationModel>> cb);

    /*
    获取判官列表
     */
    @POST("/api/judge/judge_match_list")
    void getjudgelist(@Body Payload payload, Callback<BaseResp<SingleJudgeModel>> cb);
    /*
    结束比赛
     */
    @POST("/api/judge/finish_match")
    void stopjudge(@Body Payload payload, Callback<BaseResp<Void>> cb);
    /*
    任务签到
     */
@POST("/api/user/mission_sign")
void mission_sign(@Body Payload payload, Callback<BaseResp<TaskModel>> cb);

    /*
    任务列表
     */
    @POST("/api/user/mission")
    void mission(@Body Payload payload, Callback<BaseResp<Map<String, List<TaskModel>>>> cb);
    /*
    分享任务
     */
    @POST("/api/user/mission_share")
    void mission_share(@Body Payload payload,Callback<BaseResp<Void>>cb);
    /**
     * Overloads the user mission method; the compiler picks between them by the static types of
     * the payload and callback, and the two hit different paths, with this one decoding a
     * MissionBackModel.
     */
    @POST("/api/corps/mission")
    void mission(@Body CorpsDetailPayload payload,Callback<BaseResp<MissionBackModel>>cb);
}
