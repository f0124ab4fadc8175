/*
 * Declares the Retrofit contract for the app's backend, where each method is one form-encoded POST
 * to a relative path under mobile/ and its arguments become form fields. Most calls carry the
 * session token as app_token. A few early setup calls send it as token, and login and registration
 * send none. Results arrive as an rx Observable that wraps either a ResponseEntity typed with a
 * bean, or a raw ResponseBody that the caller parses itself. Map parameters add their entries to
 * the same body as the named fields. List fields whose keys end in [] repeat the key once per
 * element, the usual form-encoded array shape.
 */
package com.mimevo.letwo.net;

import com.mimevo.letwo.bean.AdInfoBean;
import com.mimevo.letwo.bean.AddressBean;
import com.mimevo.letwo.bean.AuthInfoBean;
import com.mimevo.letwo.bean.BalanceRecordBean;
import com.mimevo.letwo.bean.BannerBean;
import com.mimevo.letwo.bean.BaseUserInfo;
import com.mimevo.letwo.bean.ChongZhilistbean;
import com.mimevo.letwo.bean.CircleBean;
import com.mimevo.letwo.bean.CircleIncomeBean;
import com.mimevo.letwo.bean.CircleListBean;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.mimevo.letwo.bean.DailyBean;
import com.mimevo.letwo.bean.DateAddrBean;
import com.mimevo.letwo.bean.DateConditionListBean;
import com.mimevo.letwo.bean.DateProgListBean;
import com.mimevo.letwo.bean.DiscountCouponBean;
import com.mimevo.letwo.bean.DressstyleBean;
import com.mimevo.letwo.bean.EvaluateBean;
import com.mimevo.letwo.bean.FeelingsListBean;
import com.mimevo.letwo.bean.GameCertInfoBean;
import com.mimevo.letwo.bean.GameCertListBean;
import com.mimevo.letwo.bean.GameListBean;
import com.mimevo.letwo.bean.GamePriceBean;
import com.mimevo.letwo.bean.GamePriceFatherBean;
import com.mimevo.letwo.bean.GameSettingBean;
import com.mimevo.letwo.bean.GiftBean;
import com.mimevo.letwo.bean.HomeCouponBean;
import com.mimevo.letwo.bean.HomeListBean;
import com.mimevo.letwo.bean.HomeVideoBean;
import com.mimevo.letwo.bean.InviteBeanUrl;
import com.mimevo.letwo.bean.JobListBean;
import com.mimevo.letwo.bean.LTHomeListBean;
import com.mimevo.letwo.bean.LTMakeVipPayBean;
import com.mimevo.letwo.bean.LTUserInfoBean;
import com.mimevo.letwo.bean.LanguageListBean;
import com.mimevo.letwo.bean.LeInviteBean;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.bean.LeInvitePostBean;
import com.mimevo.letwo.bean.ManagerTotalIncomeBean;
import com.mimevo.letwo.bean.MusicBean;
import com.mimevo.letwo.bean.NewHomeCardBean;
import com.mimevo.letwo.bean.NoticeBean;
import com.mimevo.letwo.bean.NoticeSetBean;
import com.mimevo.letwo.bean.NoticeTitleBean;
import com.mimevo.letwo.bean.OpenBean;
import com.mimevo.letwo.bean.OrderDetailBean;
import com.mimevo.letwo.bean.OrderGameDetailBean;
import com.mimevo.letwo.bean.OrderGameListBean;
import com.mimevo.letwo.bean.OrderListBean;
import com.mimevo.letwo.bean.PosterBean;
import com.mimevo.letwo.bean.PriceBean;
import com.mimevo.letwo.bean.PublicPriceBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.bean.RadioSignupBean;
import com.mimevo.letwo.bean.RadioThemeObjectBean;
import com.mimevo.letwo.bean.RegisterPwdBean;
import com.mimevo.letwo.bean.SigninBean;
import com.mimevo.letwo.bean.SubSexAllBean;
import com.mimevo.letwo.bean.SubVideoBean;
import com.mimevo.letwo.bean.TagListBean;
import com.mimevo.letwo.bean.TeamLookBean;
import com.mimevo.letwo.bean.UploadNImVideoToken;
import com.mimevo.letwo.bean.UserAlbumBean;
import com.mimevo.letwo.bean.UserCenterBean;
import com.mimevo.letwo.bean.UserInfoBean;
import com.mimevo.letwo.bean.UserPrivacyBean;
import com.mimevo.letwo.bean.VersionCheckBean;
import com.mimevo.letwo.bean.VideoDetailBean;
import com.mimevo.letwo.bean.VideoListBean;
import com.mimevo.letwo.bean.VideoShareBean;
import com.mimevo.letwo.bean.WXPay;
import com.mimevo.letwo.bean.WalletInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The interface has no fields or default methods, so every behaviour comes from the annotations.
 * Retrofit builds the implementation. Renaming a path or a field key changes the request without
 * any compile error.
 */
public interface UserApi {

    /**
     * 用户基础信息
     */
    @FormUrlEncoded
    @POST("mobile/user/get_common_info")
    Observable<ResponseEntity<BaseUserInfo>> getBaseUserInfo(@Field("app_token") String token);

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("mobile/user/register")
    Observable<ResponseEntity<RegisterPwdBean>> pwdRegister(@FieldMap Map<String, Object> data);


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("mobile/user/three_party_login")
    Observable<ResponseBody> thirdLogin(@Field("identity") String identity,
                                        @Field("type") int type,
                                        @Field("channel_id") String channel_id,
                                        @Field("platform") int platform);


    /**
     * 第三方注册接口
     */
    @FormUrlEncoded
    @POST("mobile/user/three_party_reg")
    Observable<ResponseEntity<RegisterPwdBean>> thirdRegister(@Field("identity") String identity,
                                                              @Field("mobile") String mobile,
                                                              @Field("code") String code,
                                                              @Field("type") int type,
                                                              @Field("channel_id") String channel_id,
                                                              @Field("platform") String platform);

    /**
     * 忘记密码接口
     */
    @FormUrlEncoded
    @POST("mobile/user/forget_pwd")
    Observable<ResponseEntity<Object>> forgetPwd(@Field("mobile") String mobile,
                                                 @Field("code") String code,
                                                 @Field("pwd") String pwd);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<ResponseEntity<RegisterPwdBean>> pwdLogin(@FieldMap Map<String, Object> data);

    /**
     * 绑定性别
     */
    @FormUrlEncoded
    @POST("mobile/user/bind_gender")
    Observable<ResponseEntity<Object>> bindGender(@Field("app_token") String token,
                                                  @Field("gender") int gender);

    /**
     * 第三方登录 绑定手机号之发送验证码
     */
    @FormUrlEncoded
    @POST("mobile/basic/send_un_login_code")
    Observable<ResponseEntity<Object>> bindThirdSms(@Field("mobile") String mobile,
                                                    @Field("code_type") int code_type,
                                                    @Field("type") int type);

    /**
     * 完善信息
     */
    @FormUrlEncoded
    @POST("mobile/user/perfect_information")
    Observable<ResponseEntity<CompleteInfoRespBean>> completeUserInfo(@FieldMap Map<String, Object> data,
                                                                      @Field("date_range[]") List<String> date_range,
                                                                      @Field("dress_style[]") List<String> dress_style,
                                                                      @Field("date_show[]") List<String> date_show,
                                                                      @Field("date_condition[]") List<String> date_condition,
                                                                      @Field("img_list[]") List<String> img_list);

    /**
     * 获取七牛token
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_upload_token")
    Observable<ResponseEntity<String>> getQiniuToken(@Field("token") String token);

    /**
     * 获取标签列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_label_list")
    Observable<ResponseEntity<List<TagListBean>>> getTagList(@Field("token") String token, @Field("type") int type);

    /**
     * 获取职业列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_job_list")
    Observable<ResponseEntity<List<JobListBean>>> getJobList(@Field("token") String token);

    /**
     * 获取情感列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_emotion_list")
    Observable<ResponseEntity<List<FeelingsListBean>>> getFeelingsList(@Field("token") String token);

    /**
     * 获取语言列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_language_list")
    Observable<ResponseEntity<List<LanguageListBean>>> getLanguageList(@Field("token") String token);

    /**
     * 获取约会节目列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_date_show_list")
    Observable<ResponseEntity<List<DateProgListBean>>> getDateProgList(@Field("token") String token);

    /**
     * 约会条件列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_date_condition_list")
    Observable<ResponseEntity<List<DateConditionListBean>>> getdateConditionList(@Field("token") String token);

    /**
     * 着装风格
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_dress_style_list")
    Observable<ResponseEntity<List<DressstyleBean>>> getDressStyleList(@Field("token") String token);

    /**
     * 注册界面获取用户协议
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_user_agreement")
    Observable<ResponseEntity<String>> getUserProtocal(@Field("token") String token);


    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("mobile/user/report")
    Observable<ResponseEntity<Object>> tipoff(@Field("app_token") String token,
                                              @Field("to_uid") int to_uid,
                                              @Field("type") String type,
                                              @Field("img_src") String img_src,
                                              @Field("content") String content);

    /**
     * 获取举报列表
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_complain_reason_list")
    Observable<ResponseEntity<List<String>>> getTipoffList(@Field("app_token") String token);

    /**
     * 首页 小乐体首页接口列表
     */
    @FormUrlEncoded
    @POST("mobile/park/get_park_list")
    Observable<ResponseEntity<List<HomeListBean>>> getHomeList(@FieldMap Map<String, Object> data);

    /**
     * 首页 小乐体首页接口列表
     */
    @FormUrlEncoded
    @POST("mobile/recommend/recommend_list_v2")
    Observable<ResponseEntity<List<LTHomeListBean>>> getLHomeList(@FieldMap Map<String, Object> data);

    //首页 -游戏

    @FormUrlEncoded
    @POST("mobile/recommend/game_classify_list")
    Observable<ResponseEntity<List<GameListBean>>> getHomeGameList(@Field("app_token") String token);

    /**
     * Loads one page of home cards for a category id, such as one from getHomeGameList. Page and
     * count are sent as given, so the caller keeps the paging state and each page is a separate
     * request.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/recommend_list_v3")
    Observable<ResponseEntity<List<NewHomeCardBean>>> getHomeGameCardList(@Field("app_token") String token, @Field("id") int id,
                                                                          @Field("page") int page, @Field("count") int count);

    //首页轮播图
    @FormUrlEncoded
    @POST("mobile/recommend/banner")
    Observable<ResponseEntity<List<BannerBean>>> getBanner(@Field("app_token") String token);

    /**
     * Unlike most list calls here, the payload is a single HomeCouponBean rather than a List, so
     * the result decodes as one object, not an array.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/coupon_list")
    Observable<ResponseEntity<HomeCouponBean>> getHomeCouponList(@Field("app_token") String token, @Field("page") int page, @Field("count") int count);

    /**
     * Returns the pricing as one GamePriceFatherBean. No user id is passed, only the token.
     * getOtherGamePrice is the call that takes an id.
     */
    @FormUrlEncoded
    @POST("mobile/game/personal_game_price")
    Observable<ResponseEntity<GamePriceFatherBean>> getGamePrice(@Field("app_token") String token);

    /**
     * 发布作品 发布代表作
     */
    @FormUrlEncoded
    @POST("mobile/video/video_upload")
    Observable<ResponseEntity<Object>> uploadVideo(@Field("app_token") String token,
                                                   @Field("video_id") String video_id,
                                                   @Field("content") String content);

    //获取视频上传凭证
    @FormUrlEncoded
    @POST("mobile/video/video_upload_auth")
    Observable<ResponseEntity<UploadNImVideoToken>> uploadVideotoken(@Field("app_token") String token);

    /**
     * 发送验证码，code_type 区分短信类型
     */
    @FormUrlEncoded
    @POST("mobile/basic/send_un_login_code")
    Observable<ResponseEntity<Object>> getSms(@Field("mobile") String mobile, @Field("code_type") int code_type);


    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("mobile/user/update_user_info")
    Observable<ResponseEntity<Object>> updateUserInfo(@FieldMap Map<String, Object> data,
                                                      @Field("date_range[]") List<String> date_range,
                                                      @Field("dress_style[]") List<String> dress_style,
                                                      @Field("date_show[]") List<String> date_show,
                                                      @Field("date_condition[]") List<String> date_condition);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("mobile/user/update_user_head")
    Observable<ResponseEntity<Object>> updateAvator(@Field("app_token") String app_token, @Field("head") String head);

    /**
     * 上传位置
     */
    @FormUrlEncoded
    @POST("mobile/user/upload_location")
    Observable<ResponseEntity<Object>> uploadLocation(@Field("app_token") String app_token, @Field("longitude") String longitude,
                                                      @Field("latitude") String latitude, @Field("last_login_city") String last_login_city);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("mobile/user/auto_login")
    Observable<ResponseEntity<RegisterPwdBean>> autologin(@Field("app_token") String token);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("mobile/user/logout")
    Observable<ResponseEntity<Object>> logout(@Field("app_token") String token);

    /**
     * 个人中心
     */
    @FormUrlEncoded
    @POST("mobile/user/user_center")
    Observable<ResponseEntity<UserCenterBean>> getUserCenter(@Field("app_token") String token);


    /**
     * 乐体个人中心
     */
    @FormUrlEncoded
    @POST("mobile/personal/personal_msg")
    Observable<ResponseEntity<UserCenterBean>> getLetwoUserCenter(@Field("app_token") String token);

    /**
     * 乐体个人中心设置
     */
    @FormUrlEncoded
    @POST("mobile/personal/personal_setting")
    Observable<ResponseEntity<Object>> userDatesetting(@FieldMap Map<String, Object> data);

    /**
     * 乐体个人信息修改
     */
    @FormUrlEncoded
    @POST("mobile/personal/personal_msg_update")
    Observable<ResponseEntity<Object>> leupdateUserInfo(@FieldMap Map<String, Object> data,
                                                        @Field("date_show[]") List<String> date_show,
                                                        @Field("intro_label[]") List<String> intro_label);


    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("mobile/info/info_list")
    Observable<ResponseEntity<List<NoticeBean>>> notice(@FieldMap Map<String, Object> field);


    //玩咖认证信息修改
    @FormUrlEncoded
    @POST("mobile/game/auth_msg_edit")
    Observable<ResponseEntity<Object>> msg_edit(@FieldMap Map<String, Object> data);

    /**
     * 设置视频是否公开
     */
    @FormUrlEncoded
    @POST("mobile/user/update_video_show")
    Observable<ResponseEntity<Object>> setVideoPublic(@Field("app_token") String token, @Field("video_show") int video_show);

    /**
     * 提交女神认证
     */
    @FormUrlEncoded
    @POST("mobile/user/submit_lady_authentication")
    Observable<ResponseEntity<Object>> submitLadyCert(@Field("app_token") String token, @Field("video_src") String video_src);

    /**
     * 获取认证信息
     */
    @FormUrlEncoded
    @POST("mobile/user/authentication_center")
    Observable<ResponseEntity<AuthInfoBean>> getAuthInfo(@Field("app_token") String token);

    /**
     * 信息列表获取
     */
    @FormUrlEncoded
    @POST("mobile/info/info_wechat_list")
    Observable<ResponseEntity<List<DailyBean>>> daily(@FieldMap Map<String, Object> data);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("mobile/user/get_user_info")
    Observable<ResponseEntity<UserInfoBean>> getUserInfo(@Field("app_token") String token);

    /**
     * 乐体获取用户信息
     */
    @FormUrlEncoded
    @POST("mobile/personal/get_user_info")
    Observable<ResponseEntity<LTUserInfoBean>> ltgetUserInfo(@Field("app_token") String token);

    /**
     * 乐体获取他人讯息
     */
    @FormUrlEncoded
    @POST("mobile/personal/others_personal_msg")
    Observable<ResponseBody> getOtherInfo(@Field("app_token") String token, @Field("id") int id);


    /**
     * Has the same request shape as getOtherInfo but posts to the _v2 path. Both return a raw
     * ResponseBody, so no bean type catches a change in response layout between the two versions.
     */
    @FormUrlEncoded
    @POST("mobile/personal/others_personal_msg_v2")
    Observable<ResponseBody> getOtherInfoSanqi(@Field("app_token") String token, @Field("id") int id);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("mobile/info/info_read")
    Observable<ResponseEntity<Object>> info_read(@Field("app_token") String token);

    /**
     * Reads the unread-message summary as one NoticeTitleBean. It sends no page, type or id field,
     * only the token.
     */
    @FormUrlEncoded
    @POST("mobile/info/info_unread")
    Observable<ResponseEntity<NoticeTitleBean>> info_unread(@Field("app_token") String token);


    /**
     * 获取邀请二维码
     */
    @FormUrlEncoded
    @POST("mobile/user/get_invite_qr_code")
    Observable<ResponseEntity<String>> getQrcode(@Field("app_token") String token);

    /**
     * Returns one InviteBeanUrl from mobile/user/get_invite_url. This is a different endpoint from
     * getLeInviteLinks, which posts to mobile/invite/get_invite_url and returns a list.
     */
    @FormUrlEncoded
    @POST("mobile/user/get_invite_url")
    Observable<ResponseEntity<InviteBeanUrl>> getInviteUrl(@Field("app_token") String token);

    /**
     * Checks a fee for an action toward to_uid, with type choosing the kind of check. The raw
     * ResponseBody leaves all decoding, including any failure reply, to the caller.
     */
    @FormUrlEncoded
    @POST("mobile/video/fee_check")
    Observable<ResponseBody> checkFee(@Field("app_token") String token,
                                      @Field("to_uid") int to_uid,
                                      @Field("type") int type);

    @FormUrlEncoded
    @POST("mobile/video/video_list")
    Observable<ResponseEntity<List<SubVideoBean>>> getVideoLists(@FieldMap Map<String, Object> data);

    /**
     * Fetches one video by id, decoded into VideoDetailBean inside ResponseEntity.
     */
    @FormUrlEncoded
    @POST("mobile/video/video_detail")
    Observable<ResponseEntity<VideoDetailBean>> getVideoDetail(@Field("app_token") String token,
                                                               @Field("id") int id);

    /**
     * Deletes the video with this id. The reply carries no data, so the type is Object and callers
     * read only the ResponseEntity status.
     */
    @FormUrlEncoded
    @POST("mobile/video/video_delete")
    Observable<ResponseEntity<Object>> deleteVideo(@Field("app_token") String token,
                                                   @Field("id") int id);

    /**
     * Submits an evaluation of to_uid. label_str is a single string, so several labels must be
     * packed into it by the caller, unlike the [] list fields used elsewhere here.
     */
    @FormUrlEncoded
    @POST("mobile/user/evaluate")
    Observable<ResponseEntity<Object>> evaluate(@Field("app_token") String token,
                                                @Field("to_uid") int to_uid,
                                                @Field("label_str") String label_str);   //评价


    /**
     * One path serves both follow and unfollow. is_collect carries the chosen state for to_uid.
     */
    @FormUrlEncoded
    @POST("mobile/personal/user_collect")
    Observable<ResponseEntity<Object>> followOrNot(@Field("app_token") String token,
                                                   @Field("to_uid") int to_uid,
                                                   @Field("is_collect") int is_collect);   //关注或取消关注


    /**
     * Pages through followed users. It returns the same SubSexAllBean item type as getVisitorList,
     * getSexUsers and search.
     */
    @FormUrlEncoded
    @POST("mobile/personal/collect_list")
    Observable<ResponseEntity<List<SubSexAllBean>>> getFollowedList(@Field("app_token") String token, @Field("page") int page,
                                                                    @Field("count") int count);   //我的收藏夹


    /**
     * The id field names the user whose videos are listed. Unlike getVisitorList, the list owner
     * is not taken from the token alone. Paging uses page and count.
     */
    @FormUrlEncoded
    @POST("mobile/personal/personal_video_list")
    Observable<ResponseEntity<List<VideoListBean>>> getUserVideos(@Field("app_token") String token,
                                                                  @Field("id") int id,//用户id
                                                                  @Field("page") int page,
                                                                  @Field("count") int count);   //用户视频列表

    /**
     * is_hide is sent as the decimal text of the int, so the caller chooses the numbers that mean
     * on and off.
     */
    @FormUrlEncoded
    @POST("mobile/personal/hide_set")
    Observable<ResponseEntity<Object>> hideSelf(@Field("app_token") String token, @Field("is_hide") int is_hide);  //隐身设置

    /**
     * Lists visitors for the token's user, paged with page and count.
     */
    @FormUrlEncoded
    @POST("mobile/personal/visitor_list")
    Observable<ResponseEntity<List<SubSexAllBean>>> getVisitorList(@Field("app_token") String token, @Field("page") int page,
                                                                   @Field("count") int count);

    //检查版本更新
    @FormUrlEncoded
    @POST("mobile/basic/check_version")
    Observable<ResponseEntity<VersionCheckBean>> checkVersion(@Field("version") String version, @Field("type") int type);

    //绑定支付宝
    @FormUrlEncoded
    @POST("mobile/wallet/bind_ali_account")
    Observable<ResponseEntity<Object>> bindAli(@Field("app_token") String token, @Field("alipay_username") String alipay_username,
                                               @Field("realname") String realname);


    /**
     * Sends only the token, so the client picks no amount. withdrawNEW posts to the _v2 path with
     * an explicit amount.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/withdraw")
    Observable<ResponseEntity<Object>> withdraw(@Field("app_token") String token);

    /**
     * withdraw_price is an int, so the amount is in whole units as the server counts them. A
     * fractional amount cannot be expressed through this call.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/withdraw_v2")
    Observable<ResponseEntity<Object>> withdrawNEW(@Field("app_token") String token,
                                                   @Field("withdraw_price") int withdraw_price
    );

    //视频点赞
    @FormUrlEncoded
    @POST("mobile/video/praise_count_add")
    Observable<ResponseEntity<Object>> videodianzan(@Field("app_token") String token, @Field("vid") int vid);

    /**
     * Returns a share link for a profile by id, typed as VideoShareBean, the same type videoShare
     * uses for videos.
     */
    @FormUrlEncoded
    @POST("mobile/personal/personal_share_url")
    Observable<ResponseEntity<VideoShareBean>> personShare(@Field("app_token") String token, @Field("id") int id);

    /**
     * Returns a share link for one video by id, with the same return type as personShare.
     */
    @FormUrlEncoded
    @POST("mobile/video/video_share_url")
    Observable<ResponseEntity<VideoShareBean>> videoShare(@Field("app_token") String token, @Field("id") int id);

    /**
     * Pays to see the private contact of to_uid, with pay_type selecting the payment method. The
     * reply stays raw, so the caller decides how to read it for each pay_type.
     */
    @FormUrlEncoded
    @POST("mobile/user/pay_contact_fee")
    Observable<ResponseBody> payContactFee(@Field("app_token") String token,
                                           @Field("to_uid") int to_uid,
                                           @Field("pay_type") int pay_type);  //支付查看私人联系方式

    /**
     * platform is an int here and in thirdLogin, while thirdRegister sends platform as a String.
     * The same key is therefore filled from different Java types.
     */
    @FormUrlEncoded
    @POST("mobile/coin_package/coin_package_list")
    Observable<ResponseEntity<ChongZhilistbean>> getChongzhilist(@Field("app_token") String token, @Field("platform") int platform);

    /**
     * Starts a WeChat payment for a coin package id and returns WXPay data in the ResponseEntity.
     */
    @FormUrlEncoded
    @POST("mobile/coin_package/wechat_pay")
    Observable<ResponseEntity<WXPay>> kCoinWXpay(@Field("app_token") String token, @Field("id") int id);

    /**
     * Alipay counterpart of kCoinWXpay. The same package id goes in, but the result is a single
     * String rather than a bean.
     */
    @FormUrlEncoded
    @POST("mobile/coin_package/ali_pay")
    Observable<ResponseEntity<String>> kCoinAlipay(@Field("app_token") String token, @Field("id") int id);

    /**
     * Lists VIP packages as LTMakeVipPayBean items. It takes only the token, unlike
     * getChongzhilist, which also sends platform.
     */
    @FormUrlEncoded
    @POST("mobile/vip/member_package_list")
    Observable<ResponseEntity<List<LTMakeVipPayBean>>> getVipPayList(@Field("app_token") String token);

    /**
     * WeChat payment for a VIP package id, with the same shape as kCoinWXpay but under mobile/vip.
     */
    @FormUrlEncoded
    @POST("mobile/vip/wechat_pay")
    Observable<ResponseEntity<WXPay>> vipWXpay(@Field("app_token") String token, @Field("id") int id);

    /**
     * Alipay payment for a VIP package id, returning a String like kCoinAlipay.
     */
    @FormUrlEncoded
    @POST("mobile/vip/ali_pay")
    Observable<ResponseEntity<String>> vipAlipay(@Field("app_token") String token, @Field("id") int id);

    /**
     * Pays for a membership package under mobile/user, with package_id and pay_type in one call.
     * The mobile/vip calls instead use one endpoint per payment method. The reply is raw.
     */
    @FormUrlEncoded   //支付会员套餐
    @POST("mobile/user/pay_center_fee")
    Observable<ResponseBody> payVip(@Field("app_token") String token,
                                    @Field("package_id") int package_id,
                                    @Field("pay_type") int pay_type);

    /**
     * The map supplies every filter for this user list. It returns the same SubSexAllBean items as
     * search.
     */
    @FormUrlEncoded   //用户列表
    @POST("mobile/video/user_list")
    Observable<ResponseEntity<List<SubSexAllBean>>> getSexUsers(@FieldMap Map<String, Object> data);

    /**
     * Searches users with criteria from the map. It has the same shape as getSexUsers and differs
     * only in path.
     */
    @FormUrlEncoded   //用户搜索
    @POST("mobile/video/user_search_list")
    Observable<ResponseEntity<List<SubSexAllBean>>> search(@FieldMap Map<String, Object> data);

    /**
     * Lists audio tracks, paged with page and count.
     */
    @FormUrlEncoded   //获取音频列表
    @POST("mobile/video/voice_list")
    Observable<ResponseEntity<List<MusicBean>>> getMusicList(@Field("app_token") String token, @Field("page") int page,
                                                             @Field("count") int count);

    /**
     * Posts only a voice_path string, not audio data, so the recording must already be stored
     * where that path points.
     */
    @FormUrlEncoded   //上传录音链接
    @POST("mobile/personal/voice_upload")
    Observable<ResponseEntity<Object>> uploadVoice(@Field("app_token") String token, @Field("voice_path") String voice_path);

    /**
     * Sends count units of gift id to to_uid in the context of video vid. All four ints are
     * primitives, so each is sent on every call. The raw reply is decoded by the caller.
     */
    @FormUrlEncoded  //赠送礼物
    @POST("mobile/video/gift_send")
    Observable<ResponseBody> sendGift(@Field("app_token") String token,
                                      @Field("vid") int vid,
                                      @Field("id") int id,
                                      @Field("to_uid") int to_uid,
                                      @Field("count") int count);

    /**
     * Reads the privacy settings into UserPrivacyBean. updatePrivacySetting writes them back one
     * entry per call.
     */
    @FormUrlEncoded  //获取隐私设置
    @POST("mobile/user/get_privacy_set")
    Observable<ResponseEntity<UserPrivacyBean>> getPrivacySetting(@Field("app_token") String token);

    /**
     * Changes one privacy entry per call: type selects the entry and value gives its new setting.
     * albums_fee is a primitive float, so it is sent on every call, even when type targets
     * something other than album pricing. For example, 0.5f goes out as albums_fee=0.5.
     */
    @FormUrlEncoded   //修改隐私设置
    @POST("mobile/user/update_privacy_set")
    Observable<ResponseEntity<Object>> updatePrivacySetting(@Field("app_token") String token,
                                                            @Field("type") int type,
                                                            @Field("value") int value,
                                                            @Field("albums_fee") float albums_fee);

    /**
     * Returns the gift catalogue as GiftBean items.
     */
    @FormUrlEncoded
    @POST("mobile/video/gift_list")
    Observable<ResponseEntity<List<GiftBean>>> giftLists(@Field("app_token") String token);

    /**
     * Pages through game videos for the home screen using page and count.
     */
    @FormUrlEncoded   //获取首页视频列表
    @POST("mobile/recommend/game_video")
    Observable<ResponseEntity<List<HomeVideoBean>>> getGameVideoList(@Field("app_token") String token, @Field("page") int page,
                                                                     @Field("count") int count);

    /**
     * Checks whether the token's user may view to_uid's contact. The raw reply leaves the answer
     * format to the caller.
     */
    @FormUrlEncoded   //检查是否可查看联系方式
    @POST("mobile/user/check_view_contact")
    Observable<ResponseBody> checkPersonContact(@Field("app_token") String token, @Field("to_uid") int to_uid);

    /**
     * img_list[] repeats once per element, so ["a","b"] sends img_list[]=a&img_list[]=b and an
     * empty list sends no image field at all. The reply is a list of album entries.
     */
    @FormUrlEncoded   //上传相册
    @POST("mobile/user_albums/upload_user_albums")
    Observable<ResponseEntity<List<UserAlbumBean>>> uploadAlbums(@Field("app_token") String token, @Field("img_list[]") List<String> img_list);

    /**
     * Paging here uses page and page_count, not the page and count pair that most list calls in
     * this interface use.
     */
    @FormUrlEncoded   //相册列表
    @POST("mobile/user_albums/get_user_albums_list")
    Observable<ResponseEntity<List<UserAlbumBean>>> getAlbums(@Field("app_token") String token,
                                                              @Field("page") int page,
                                                              @Field("page_count") int page_count);

    /**
     * Marks one burn-after-reading photo as viewed, identified by albums_id.
     */
    @FormUrlEncoded   //阅后即焚照片已读
    @POST("mobile/user_albums/view_read_destroy")
    Observable<ResponseEntity<Object>> readFirePic(@Field("app_token") String token, @Field("albums_id") int albums_id);

    /**
     * Restores burn-after-reading photos. No album id is sent, only the token.
     */
    @FormUrlEncoded   //恢复阅后即焚
    @POST("mobile/user_albums/recover_read_destroy")
    Observable<ResponseEntity<Object>> resetFirePic(@Field("app_token") String token);

    /**
     * Changes the type of album entry id, where type is an int code.
     */
    @FormUrlEncoded   //修改相册类型
    @POST("mobile/user_albums/update_user_albums_type")
    Observable<ResponseEntity<Object>> updateAlbumsbyId(@Field("app_token") String token,
                                                        @Field("id") int id,
                                                        @Field("type") int type);

    /**
     * Deletes the album entry with this id.
     */
    @FormUrlEncoded   //删除相册
    @POST("mobile/user_albums/delete_user_albums")
    Observable<ResponseEntity<Object>> deleteAlbumsbyId(@Field("app_token") String token, @Field("id") int id);

    /**
     * Sends the whole paid-album selection as one string in update_str, so the caller encodes
     * every entry into that single value.
     */
    @FormUrlEncoded   //设置付费相册
    @POST("mobile/user_albums/set_un_free_albums")
    Observable<ResponseEntity<Object>> setFeeAlbum(@Field("app_token") String token, @Field("update_str") String update_str);


    /**
     * Unlocks albums keyed by user to_uid, under mobile/park. payFeeAlbum instead pays for a
     * single albums_id.
     */
    @FormUrlEncoded   //解锁别人的相册
    @POST("mobile/park/pay_albums_fee")
    Observable<ResponseBody> unlockAlbum(@Field("app_token") String token,
                                         @Field("to_uid") int to_uid,
                                         @Field("pay_type") int pay_type);

    /**
     * Pays for one paid album entry by albums_id with pay_type, returning a raw reply.
     */
    @FormUrlEncoded   //支付查看付费相册
    @POST("mobile/user_albums/pay_not_free_albums")
    Observable<ResponseBody> payFeeAlbum(@Field("app_token") String token, @Field("albums_id") int albums_id, @Field("pay_type") int pay_type);

    //地址-新增地址
    @FormUrlEncoded
    @POST("mobile/address/address_add")
    Observable<ResponseEntity<Object>> addNewAddress(@Field("app_token") String token,
                                                     @Field("address") String address,
                                                     @Field("lng") double lng,
                                                     @Field("lat") double lat,
                                                     @Field("address_detail") String address_detail);

    //地址-编辑地址
    @FormUrlEncoded
    @POST("mobile/address/address_edit")
    Observable<ResponseEntity<Object>> editAddress(@Field("app_token") String token,
                                                   @Field("id") int id,
                                                   @Field("address") String address,
                                                   @Field("lng") double lng,
                                                   @Field("lat") double lat,
                                                   @Field("address_detail") String address_detail);

    //地址-删除地址
    @FormUrlEncoded
    @POST("mobile/address/address_delete")
    Observable<ResponseEntity<Object>> deleteAddress(@Field("app_token") String token,
                                                     @Field("id") int id);

    //地址-地址列表
    @FormUrlEncoded
    @POST("mobile/address/address_list")
    Observable<ResponseEntity<List<AddressBean>>> getAddrList(@Field("app_token") String token);

    //约会地址列表
    @FormUrlEncoded
    @POST("mobile/order/appointment_address_list")
    Observable<ResponseEntity<List<DateAddrBean>>> getDateAddrList(@Field("app_token") String token,
                                                                   @Field("to_uid") int to_uid);

    //玩咖发单-创建订单
    @FormUrlEncoded
    @POST("mobile/order/create_order")
    Observable<ResponseBody> createOrder(@Field("app_token") String token,
                                         @Field("to_uid") int to_uid,
                                         @Field("date_time") String date_time,
                                         @Field("date_address") String date_address,
                                         @Field("lat") Double lat,
                                         @Field("lng") Double lng,
                                         @Field("date_type") String date_type);

    /**
     * Filters by several states at once, because state[] repeats per Integer: [1,2] sends
     * state[]=1&state[]=2. Paging is given by start and count rather than page.
     */
    @FormUrlEncoded
    @POST("mobile/order/order_list")
    Observable<ResponseEntity<List<OrderListBean>>> getOrderList(@Field("app_token") String token,
                                                                 @Field("state[]") List<Integer> state,
                                                                 @Field("start") int start,
                                                                 @Field("count") int count);


    /**
     * Fetches order id into OrderDetailBean.
     */
    @FormUrlEncoded
    @POST("mobile/order/order_detail")
    Observable<ResponseEntity<OrderDetailBean>> getOrderDetail(@Field("app_token") String token,
                                                               @Field("id") int id);


    /**
     * Cancels order id. The reply carries no data.
     */
    @FormUrlEncoded
    @POST("mobile/order/cancel_order")
    Observable<ResponseEntity<Object>> cancleOrder(@Field("app_token") String token,
                                                   @Field("id") int id);


    /**
     * Requests a refund for order id with a text reason and image URLs. An empty pic list sends no
     * pic[] field, and Retrofit skips null elements.
     */
    @FormUrlEncoded //申请退款
    @POST("mobile/order/refund_order")
    Observable<ResponseEntity<Object>> refundOrder(@Field("app_token") String token,
                                                   @Field("id") int id,
                                                   @Field("content") String content,
                                                   @Field("pic[]") List<String> pic);


    //确认完成订单
    @FormUrlEncoded
    @POST("mobile/order/confirm_order")
    Observable<ResponseEntity<Object>> completeOrder(@Field("app_token") String token,
                                                     @Field("id") int id);
    //领队接单-我的个人订单，领队接单
    @FormUrlEncoded
    @POST("mobile/order/receive_order")
    Observable<ResponseEntity<Object>> receiveOrder(@Field("app_token") String token,
                                                    @Field("id") int id);
    //领队接单-我的个人订单，领队拒绝
    @FormUrlEncoded
    @POST("mobile/order/refuse_order")
    Observable<ResponseEntity<Object>> refuseOrder(@Field("app_token") String token,
                                                   @Field("id") int id);

    //节目点赞
    @FormUrlEncoded
    @POST("mobile/radio_station/praise_add")
    Observable<ResponseEntity<Object>> radioZan(@Field("app_token") String token, @Field("id") int id);

    /**
     * Returns the labels offered when publishing a program, chosen by type.
     */
    @FormUrlEncoded   //获取发布节目标签
    @POST("mobile/radio_station/label_list")
    Observable<ResponseEntity<List<RadioThemeObjectBean>>> getPublishRadioLabels(@Field("app_token") String token, @Field("type") int type);

    /**
     * Named fields come first, then the map entries are appended to the same form body. A map key
     * that repeats a named field, such as app_token, is sent twice rather than replacing the first
     * value.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/program_add")
    Observable<ResponseBody> publishRadio(@Field("app_token") String token,
                                          @Field("type") int type,
                                          @Field("content") String content,
                                          @Field("is_comment") int is_comment,
                                          @Field("is_hide") int is_hide,
                                          @FieldMap Map<String, Object> data
    );

    /**
     * city and theme are Strings. If either is null, Retrofit leaves that field out, while the int
     * filters (gender, order_type, page, count) are sent on every call.
     */
    @FormUrlEncoded   //获取节目列表
    @POST("mobile/radio_station/program_list")
    Observable<ResponseEntity<List<RadioListBean>>> getRadiolist(@Field("app_token") String token,
                                                                 @Field("page") int page,
                                                                 @Field("count") int count,
                                                                 @Field("gender") int gender,
                                                                 @Field("city") String city,
                                                                 @Field("order_type") int order_type,
                                                                 @Field("theme") String theme
    );

    /**
     * Returns program id as the same RadioListBean type used for list entries.
     */
    @FormUrlEncoded   //获取节目详情
    @POST("mobile/radio_station/detail")
    Observable<ResponseEntity<RadioListBean>> getRadioDetail(@Field("app_token") String token,
                                                             @Field("id") int id
    );

    /**
     * Switches comments for program id using the is_comment flag, the same key publishRadio sends
     * at creation.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/program_comment_forbid")
    Observable<ResponseEntity<Object>> radioCommentSwitch(@Field("app_token") String token,
                                                          @Field("id") int id,
                                                          @Field("is_comment") int is_comment
    );

    /**
     * Lists programs published by the token's user, paged with page and count.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/my_program_list")
    Observable<ResponseEntity<List<RadioListBean>>> getOwnRadiolist(@Field("app_token") String token,
                                                                    @Field("page") int page,
                                                                    @Field("count") int count
    );

    /**
     * Lists sign-ups for program id, paged, as RadioSignupBean.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/my_program_list_member")
    Observable<ResponseEntity<List<RadioSignupBean>>> getSignupList(@Field("app_token") String token,
                                                                    @Field("id") int id,
                                                                    @Field("page") int page,
                                                                    @Field("count") int count
    );

    /**
     * Returns the top-level CommentBean type, while getOTHERSCOMMENTLIST and getOWNCOMMENTLIST
     * return the nested RadioListBean.CommentBean for similar data.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/comment_list")
    Observable<ResponseEntity<List<CommentBean>>> get_comment_list(@Field("app_token") String token,
                                                                   @Field("id") int id,
                                                                   @Field("page") int page,
                                                                   @Field("count") int count
    );

    /**
     * Ends sign-up for program id.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/program_enroll_over")
    Observable<ResponseEntity<Object>> stopSign(@Field("app_token") String token,
                                                @Field("id") int id
    );

    /**
     * Deletes program id.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/program_delete")
    Observable<ResponseEntity<Object>> deleteRadio(@Field("app_token") String token,
                                                   @Field("id") int id
    );

    /**
     * Returns the price for publishing a program as PublicPriceBean.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/radio_station_price")
    Observable<ResponseEntity<PublicPriceBean>> getPublicPrice(@Field("app_token") String token
    );

    /**
     * Takes the same parameters, in the same order, as publishRadio, so one set of arguments can
     * feed either the free path or this WeChat payment path.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/wechat_pay")
    Observable<ResponseBody> radioWCPay(@Field("app_token") String token,
                                        @Field("type") int type,
                                        @Field("content") String content,
                                        @Field("is_comment") int is_comment,
                                        @Field("is_hide") int is_hide,
                                        @FieldMap Map<String, Object> data
    );

    /**
     * Alipay version of radioWCPay with identical fields. Only the path differs.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/ali_pay")
    Observable<ResponseBody> radioAliPay(@Field("app_token") String token,
                                         @Field("type") int type,
                                         @Field("content") String content,
                                         @Field("is_comment") int is_comment,
                                         @Field("is_hide") int is_hide,
                                         @FieldMap Map<String, Object> data
    );

    /**
     * Signs up for program id with a photo string, returning a raw reply.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/member_add")
    Observable<ResponseBody> radioSignup(@Field("app_token") String token, @Field("id") int id, @Field("photo") String photo);

    /**
     * Lists comments on program id from the other-programs path, paged.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/program_list_comment")
    Observable<ResponseEntity<List<RadioListBean.CommentBean>>> getOTHERSCOMMENTLIST(@Field("app_token") String token, @Field("id") int id, @Field("page") int page, @Field("count") int count);

    /**
     * Same fields and result type as getOTHERSCOMMENTLIST, but posts to the my_program path.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/my_program_list_comment")
    Observable<ResponseEntity<List<RadioListBean.CommentBean>>> getOWNCOMMENTLIST(@Field("app_token") String token, @Field("id") int id, @Field("page") int page, @Field("count") int count);

    /**
     * to_uid and gid are primitive ints, so they are sent on every call and the caller must supply
     * some value even for a comment that answers no one. The reply is a String.
     */
    @FormUrlEncoded
    @POST("mobile/radio_station/comment_add") //添加评论
    Observable<ResponseEntity<String>> radioComment(@Field("app_token") String token, @Field("id") int id, @Field("content") String content, @Field("to_uid") int to_uid, @Field("gid") int gid);

    /**
     * Returns the games offered for certification as GameCertListBean items.
     */
    @FormUrlEncoded
    @POST("mobile/game/auth_game_msg") // 玩咖认证获取游戏
    Observable<ResponseEntity<List<GameCertListBean>>> getGameList(@Field("app_token") String token);

    /**
     * Returns the token user's current certification details as GameCertInfoBean.
     */
    @FormUrlEncoded
    @POST("mobile/game/auth_msg")
    Observable<ResponseEntity<GameCertInfoBean>> getGameCertInfo(@Field("app_token") String token);

    /**
     * Submits certification with every field taken from the map. msg_edit sends its edits the same
     * way.
     */
    @FormUrlEncoded
    @POST("mobile/game/auth_commit")
    Observable<ResponseEntity<Object>> gameCert(@FieldMap Map<String, Object> data); //玩咖认证

    /**
     * Returns details for ad id as AdInfoBean.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/ads_msg")
    Observable<ResponseEntity<AdInfoBean>> getAdInfo(@Field("app_token") String token, @Field("id") int id);

    /**
     * Posts to the same game_user_list path as poster_game_user_list, but with fixed named fields
     * for id, page and count.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/game_user_list")
    Observable<ResponseEntity<List<NewHomeCardBean>>> getAdList(@Field("app_token") String token, @Field("id") int id, @Field("page") int page, @Field("count") int count);

    /**
     * Map form of getAdList. Nothing here names the keys, so the map must carry the field names
     * that game_user_list reads.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/game_user_list")
    Observable<ResponseEntity<List<NewHomeCardBean>>> poster_game_user_list(@FieldMap Map<String, Object> data);

    /**
     * Returns poster data for the token's user as one PosterBean.
     */
    @FormUrlEncoded
    @POST("mobile/recommend/poster")
    Observable<ResponseEntity<PosterBean>> poster(@Field("app_token") String token);

    /**
     * Returns the list of per-game open settings.
     */
    @FormUrlEncoded
    @POST("mobile/game/is_open_list")
    Observable<ResponseEntity<List<GameSettingBean>>> game_setting_list(@Field("app_token") String token);

    /**
     * Sends only the game id and no target state. The resulting state comes back in OpenBean.
     */
    @FormUrlEncoded
    @POST("mobile/game/is_open")
    Observable<ResponseEntity<OpenBean>> game_setting_change(@Field("app_token") String token, @Field("id") int id);

    /**
     * Returns the price options for game id.
     */
    @FormUrlEncoded
    @POST("mobile/game/personal_game_price_list") //获取价格列表
    Observable<ResponseEntity<List<PriceBean>>> price_list(@Field("app_token") String token, @Field("id") int id);

    /**
     * Sets the price for game id. price is an int, so only whole amounts can be sent.
     */
    @FormUrlEncoded
    @POST("mobile/game/personal_game_price_edit") //修改定价
    Observable<ResponseEntity<Object>> price_edit(@Field("app_token") String token, @Field("id") int id, @Field("price") int price);

    //领队-订单管理-订单列表
    @FormUrlEncoded
    @POST("mobile/game_order/order_list")
    Observable<ResponseEntity<List<OrderGameListBean>>>
    getGameOrderList(@Field("app_token") String token, @Field("type") int type, @Field("page") int page, @Field("count") int count);

    //   领队-订单管理-订单详情
    @FormUrlEncoded
    @POST("mobile/game_order/order_detail")
    Observable<ResponseEntity<OrderGameDetailBean>>
    getGameOrderDetail(@Field("app_token") String token, @Field("id") int id);

    //领队-订单管理-订单接单
    @FormUrlEncoded
    @POST("mobile/game_order/order_receive")
    Observable<ResponseEntity<Object>> acceptGameOrder(@Field("app_token") String token, @Field("id") int id);

    //领队-订单管理-订单拒单
    @FormUrlEncoded
    @POST("mobile/game_order/order_refuse")
    Observable<ResponseEntity<Object>> refuseGameOrder(@Field("app_token") String token, @Field("id") int id);

    //领队-订单管理-订单开始
    @FormUrlEncoded
    @POST("mobile/game_order/order_start")

    Observable<ResponseEntity<Object>> startInadvanceGameOrder(@Field("app_token") String token, @Field("id") int id);

    //领队-订单管理-订单完成
    @FormUrlEncoded
    @POST("mobile/game_order/order_complete")
    Observable<ResponseEntity<Object>> completeInadvanceGameOrder(@Field("app_token") String token, @Field("id") int id);

    //   领队-订单管理-订单评论领队
    @FormUrlEncoded
    @POST("mobile/game_order/comment_add")
    Observable<ResponseEntity<Object>>
    gameEvaluate(@Field("app_token") String token, @Field("id") int id, @Field("to_uid") int to_uid,
                 @Field("content") String content, @Field("label_str") String label_str);

    //   领队-订单管理-订单评论领队标签
    @FormUrlEncoded
    @POST("mobile/game_order/comment_label")
    Observable<ResponseEntity<List<EvaluateBean>>>
    gameEvaluateList(@Field("app_token") String token, @Field("to_uid") int to_uid);

    //   领队-订单管理-订单评论回复
    @FormUrlEncoded
    @POST("mobile/game_order/comment_response")
    Observable<ResponseEntity<Object>>
    gameEvaluateResponse(@Field("app_token") String token, @Field("id") int id, @Field("content") String content);

    /**
     * Returns game prices for the given id as a list, whereas getGamePrice sends only the token
     * and returns one bean.
     */
    @FormUrlEncoded
    @POST("mobile/game_order/game_price")
    Observable<ResponseEntity<List<GamePriceBean>>>
    getOtherGamePrice(@Field("app_token") String token, @Field("id") int id);

    /**
     * All five order fields are primitive ints, so each is sent on every call and a caller without
     * a coupon must still pass a coupon_id value. start_time is a number, not a formatted date
     * string. The reply is raw.
     */
    @FormUrlEncoded
    @POST("mobile/game_order/order_create")
    Observable<ResponseBody>
    createGameOrder(@Field("app_token") String token, @Field("id") int id, @Field("coupon_id") int coupon_id,
                    @Field("time_length") int time_length, @Field("start_time") int start_time,
                    @Field("game_id") int game_id);

    /**
     * Map form of createGameOrder on the same order_create path. Only keys placed in the map are
     * sent, so a field such as coupon_id can be left out entirely.
     */
    @FormUrlEncoded
    @POST("mobile/game_order/order_create")
    Observable<ResponseBody>
    sw_cread_order(@FieldMap Map<String, Object> data);

    /**
     * Uses the same content and pic[] layout as refundOrder, but under mobile/game_order.
     */
    @FormUrlEncoded
    @POST("mobile/game_order/order_refund")
    Observable<ResponseEntity<Object>>
    refundGameOrder(@Field("app_token") String token, @Field("id") int id,
                    @Field("content") String content,
                    @Field("pic[]") List<String> pic);

    /**
     * Sends a coupon with an integer price, tied to id.
     */
    @FormUrlEncoded
    @POST("mobile/game_order/coupon_send")
    Observable<ResponseEntity<Object>>
    sendCoupon(@Field("app_token") String token, @Field("id") int id, @Field("price") int price);

    //玩咖
    //玩咖发单-全部优惠卷
    @FormUrlEncoded
    @POST("mobile/game_order/coupon_list")
    Observable<ResponseEntity<List<DiscountCouponBean>>>
    getCouponList(@Field("app_token") String token, @Field("id") int id, @Field("page") int page, @Field("count") int count);

    //玩咖发单-我的优惠卷
    @FormUrlEncoded
    @POST("mobile/wallet/coupon_list")
    Observable<ResponseEntity<List<DiscountCouponBean>>>
    getAllCouponList(@Field("app_token") String token, @Field("page") int page, @Field("count") int count);

    //领队
    //领队钱包
    @FormUrlEncoded
    @POST("mobile/wallet/get_wallet_info")
    Observable<ResponseEntity<WalletInfoBean>>
    getWalletInfo(@Field("app_token") String token);

    /**
     * The _v2 wallet path decodes into the same WalletInfoBean as getWalletInfo, so both server
     * versions must match that one bean.
     */
    @FormUrlEncoded
    @POST("mobile/wallet/get_wallet_info_v2")
    Observable<ResponseEntity<WalletInfoBean>>
    getWalletInfoSanqi(@Field("app_token") String token);

    //领队钱包-余额明细
    @FormUrlEncoded
    @POST("mobile/wallet/get_user_balance_recorder")
    Observable<ResponseEntity<List<BalanceRecordBean>>>
    getBalanceRecord(@Field("app_token") String token, @Field("page") int page, @Field("page_count") int page_count, @Field("type") int type);

    //领队 我的团队 小圈子信息
    @FormUrlEncoded
    @POST("mobile/user/my_circle")
    Observable<ResponseEntity<CircleBean>>
    getCircleInfo(@Field("app_token") String token);

    //领队 我的团队 成员列表
    @FormUrlEncoded
    @POST("mobile/user/get_circle_list")
    Observable<ResponseEntity<List<CircleListBean>>>
    getCircleList(@Field("app_token") String token, @Field("gender") int gender, @Field("page") int page,
                  @Field("page_count") int page_count);

    //领队 我的团队 成员收入
    @FormUrlEncoded
    @POST("mobile/user/get_circle_income")
    Observable<ResponseEntity<CircleIncomeBean>>
    getCircleIncome(@Field("app_token") String token, @Field("page") int page, @Field("page_count") int page_count, @Field("date") String date);

    /**
     * Returns invite poster data as LeInvitePostBean.
     */
    @FormUrlEncoded
    @POST("mobile/invite/get_invite_pic")
    Observable<ResponseEntity<LeInvitePostBean>> getLeInvitePost(@Field("app_token") String token);

    /**
     * Returns a list of invite links. It differs from getInviteUrl in path prefix and result type.
     */
    @FormUrlEncoded
    @POST("mobile/invite/get_invite_url")
    Observable<ResponseEntity<List<LeInviteLinkBean>>> getLeInviteLinks(@Field("app_token") String token);

    /**
     * Returns the invite summary as LeInviteBean.
     */
    @FormUrlEncoded
    @POST("mobile/invite/invite_info")
    Observable<ResponseEntity<LeInviteBean>> getLeInviteInfo(@Field("app_token") String token);

    /**
     * The Java names differ from the form keys: id goes out as to_uid and is_private as value.
     * Only the keys in the annotations reach the server.
     */
    @FormUrlEncoded
    @POST("mobile/user/set_blacklist")
    Observable<ResponseEntity<Object>> setIsShield(@Field("app_token") String token, @Field("to_uid") int id, @Field("value") int is_private);

    //查询是否拉黑
    @FormUrlEncoded
    @POST("mobile/user/is_block")
    Observable<ResponseEntity<String>> getBlock(@Field("app_token") String token, @Field("to_uid") int to_uid);

    /**
     * Reads the notification switches into NoticeSetBean.
     */
    @FormUrlEncoded
    @POST("mobile/user/get_notice_set")
    Observable<ResponseEntity<NoticeSetBean>> getNoticeSet(@Field("app_token") String token);

    /**
     * Writes all three notification switches together. chat, evaluate and reward map to the longer
     * form keys, so every call resends each switch, including the unchanged ones.
     */
    @FormUrlEncoded
    @POST("mobile/user/update_notice_set")
    Observable<ResponseEntity<Object>> updateNoticeSet(@Field("app_token") String token, @Field("private_chat_notice") int chat, @Field("evaluate_notice") int evaluate,
                                                       @Field("reward_notice") int reward);

    /**
     * Performs the daily sign-in for the token's user. The reply carries no data.
     */
    @FormUrlEncoded
    @POST("mobile/sign/sign")
    Observable<ResponseEntity<Object>> signIN(@Field("app_token") String token);

    /**
     * Returns the sign-in rewards as one SigninBean.
     */
    @FormUrlEncoded
    @POST("mobile/sign/sign_list")
    Observable<ResponseEntity<SigninBean>> signRewardList(@Field("app_token") String token);

    /**
     * Returns the app download link as a plain String.
     */
    @FormUrlEncoded
    @POST("mobile/basic/get_download_url")
    Observable<ResponseEntity<String>> getDownloadUrl(@Field("app_token") String token);

    /**
     * Returns the evaluations for to_uid as EvaluateBean items, the same type as gameEvaluateList.
     */
    @FormUrlEncoded
    @POST("mobile/user/get_evaluate_list")
    Observable<ResponseEntity<List<EvaluateBean>>> getEvaluateList(@Field("app_token") String token, @Field("to_uid") int to_uid);

    /**
     * Pays for order id with pay_type by posting to mobile/order/pay_contact_fee, a different path
     * from payContactFee under mobile/user.
     */
    @FormUrlEncoded
    @POST("mobile/order/pay_contact_fee")
    Observable<ResponseBody> payOrder(@Field("app_token") String token,
                                      @Field("id") int id,
                                      @Field("pay_type") int pay_type);

    /**
     * Submits a manager application. name, mobile, wechat and city are Strings, so null ones are
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("mobile/manager/manager_apply")
    Observable<ResponseEntity<Object>> applyManager(@Field("app_token") String token,
                                                    @Field("name") String name,
                                                    @Field("mobile") String mobile,
                                                    @Field("wechat") String wechat,
                                                    @Field("city") String city);

    /**
     * Returns the manager income summary as ManagerTotalIncomeBean.
     */
    @FormUrlEncoded
    @POST("mobile/manager/manager_count")
    Observable<ResponseEntity<ManagerTotalIncomeBean>> managerTotalIncome(@Field("app_token") String token);

    /**
     * num is a String, so its text is sent exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("mobile/manager/manager_join")
    Observable<ResponseEntity<Object>> joinManager(@Field("app_token") String token,
                                                   @Field("num") String num);

    /**
     * Pages the manager bill between start_time and end_time, both sent as ints. The result type
     * is CircleIncomeBean, shared with getCircleIncome and getTeamIncomes.
     */
    @FormUrlEncoded
    @POST("mobile/manager/manager_bill")
    Observable<ResponseEntity<CircleIncomeBean>> getManagerIncomeList(@Field("app_token") String token,
                                                                      @Field("page") int page,
                                                                      @Field("count") int count,
                                                                      @Field("start_time") int start_time,
                                                                      @Field("end_time") int end_time);


    /**
     * Lists the manager's members, paged with page and count.
     */
    @FormUrlEncoded
    @POST("mobile/manager/manager_member_list")
    Observable<ResponseEntity<List<CircleListBean>>> getManagerList(@Field("app_token") String token,
                                                                    @Field("page") int page,
                                                                    @Field("count") int count);

    /**
     * Returns the team summary as TeamLookBean.
     */
    @FormUrlEncoded
    @POST("mobile/team/my_team_count")
    Observable<ResponseEntity<TeamLookBean>> getTeamLook(@Field("app_token") String token);

    /**
     * Lists team members paged with page and count, returning CircleListBean like getCircleList
     * and getManagerList.
     */
    @FormUrlEncoded
    @POST("mobile/team/my_team_member_list")
    Observable<ResponseEntity<List<CircleListBean>>> getTeamMembers(@Field("app_token") String token,
                                                                    @Field("page") int page,
                                                                    @Field("count") int count
    );

    /**
     * Has the same fields and result type as getManagerIncomeList. Only the path differs.
     */
    @FormUrlEncoded
    @POST("mobile/team/my_team_bill")
    Observable<ResponseEntity<CircleIncomeBean>> getTeamIncomes(@Field("app_token") String token,
                                                                @Field("page") int page,
                                                                @Field("count") int count,
                                                                @Field("start_time") int start_time,
                                                                @Field("end_time") int end_time
    );

}
