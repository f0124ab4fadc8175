/*
 * Holds the app's network configuration as compile-time string constants: two absolute roots, one
 * for the API host and one for the H5 web pages, then endpoint paths grouped by the server module
 * named in their first two segments (mobile/user, mobile/wallet, mobile/radio_station,
 * mobile/game_order and so on). The class keeps no state and has no methods, and every member is
 * public static final, so callers read the values directly. Each value is a literal, which makes
 * it a compile-time constant that the compiler copies into every class using it, so changing a
 * string only takes effect once those classes are rebuilt. The endpoint paths carry no scheme or
 * host.
 */
package com.mimevo.letwo.net;

/**
 * 描述：网络请求常量
 */
public class ApiConstants {

    /**
     * Root of the API host. It ends without a slash, and the endpoint constants below hold only
     * paths, so any full request URL has to be built by joining a path to this root or to another
     * one.
     */
    public static final String BASE_URL = "http://api.example";
    /**
     * Root for H5 pages. Because it ends in "#/", anything appended to it lands in the URL
     * fragment, which browsers keep on the client and never send in the HTTP request line.
     */
    public static final String WEB_URL = "http://h5.example/#/";

    /**
     * 获取会员套餐
     */
    public static final String GET_VIPPAY_LIST = "mobile/vip/member_package_list";

    /**
     * 创建会员订单
     */
    public static final String VIP_ALIPAY = "mobile/vip/ali_pay";
    /**
     * WeChat Pay counterpart of VIP_ALIPAY. Both sit under mobile/vip and differ only in the last
     * segment, the same ali_pay / wechat_pay pairing used by the radio_station and coin_package
     * modules, so the payment channel is chosen by which constant the call passes.
     */
    public static final String VIP_WECHATPAY = "mobile/vip/wechat_pay";

    /**
     * 七牛上传token
     */
    public static final String QINIU_TOKEN = "mobile/basic/get_upload_token";

    /**
     * 提现
     */
    public static final String WITHDRAW_NEW = "mobile/wallet/withdraw_v2";


    /**
     * 获取渠道下载地址
     */
    public static final String DOWNLOAD_APK_URL = "mobile/basic/get_download_url";

    /**
     * 个人设置
     */
    public static final String USER_DATE_SET = "mobile/personal/personal_setting";

    /**
     * 关注用户
     */
    public static final String IS_FOLLOW = "mobile/personal/user_collect";

    /**
     * 约会条件列表
     */
    public static final String GET_DATECONDITION_LIST = "mobile/basic/get_date_condition_list";

    /**
     * 约会节目列表
     */
    public static final String GET_PROGRAM_LIST = "mobile/basic/get_date_show_list";

    /**
     * 背景音乐列表
     */
    public static final String GET_MUSIC_LIST = "mobile/video/voice_list";

    /**
     * 上传音频
     */
    public static final String UPLOAD_VOICE = "mobile/personal/voice_upload";

    /**
     * 我的电台节目列表
     */
    public static final String MY_RADIO_LIST = "mobile/radio_station/my_program_list";

    /**
     * 我报名的电台节目列表
     */
    public static final String MY_RADIO_SIGNUP_LIST = "mobile/radio_station/my_program_list_member";

    /**
     * 拉黑用户
     */
    public static final String SET_SHIELD = "mobile/user/set_blacklist";

    /**
     * 获取拉黑状态
     */
    public static final String GET_BLOCK = "mobile/user/is_block";

    /**
     * 关注列表
     */
    public static final String FOLLOW_LIST = "mobile/personal/collect_list";

    /**
     * 电台节目列表
     */
    public static final String RADIO_LIST = "mobile/radio_station/program_list";

    /**
     * 电台评论列表
     */
    public static final String GET_USER_COMMENT_LIST = "mobile/radio_station/comment_list";


    /**
     * 获取电台发起页标签
     */
    public static final String RADIO_PUBLISH_LABELS = "mobile/radio_station/label_list";

    /**
     * 发布电台
     */
    public static final String PUBLISH_RADIO = "mobile/radio_station/program_add";

    /**
     * 电台报名
     */
    public static final String RADIO_SIGNUP = "mobile/radio_station/member_add";

    /**
     * 首页推荐列表
     */
    public static final String LT_RANDOM_HOME_LIST = "mobile/recommend/recommend_list_v2";

    /**
     * 电台发布价格
     */
    public static final String PUBLIC_PRICE = "mobile/radio_station/radio_station_price";

    /**
     * 电台点赞
     */
    public static final String RADIO_ZAN = "mobile/radio_station/praise_add";

    /**
     * 添加电台评论
     */
    public static final String RADIO_COMMENT = "mobile/radio_station/comment_add";

    /**
     * 电台评论列表
     */
    public static final String OTHERS_COMMENT_LIST = "mobile/radio_station/program_list_comment";


    /**
     * 我的电台评论列表
     */
    public static final String OWN_COMMENT_LIST = "mobile/radio_station/my_program_list_comment";

    /**
     * 电台屏蔽评论
     */
    public static final String COMMENT_SWITCH = "mobile/radio_station/program_comment_forbid";

    /**
     * 结束电台报名
     */
    public static final String STOP_SIGNUP = "mobile/radio_station/program_enroll_over";

    /**
     * 删除电台
     */
    public static final String DELETE_RADIO = "mobile/radio_station/program_delete";

    /**
     * 电台节目详情
     */
    public static final String RADIO_DETAIL = "mobile/radio_station/detail";

    /**
     * 支付宝发起报名
     */
    public static final String RADIO_ALI_PAY = "mobile/radio_station/ali_pay";

    /**
     * 微信发起报名
     */
    public static final String RADIO_WC_PAY = "mobile/radio_station/wechat_pay";


    /**
     * 我的团队汇总
     */
    public static final String MY_TEAM_OVERLOOK = "mobile/team/my_team_count";

    /**
     * 团队收益明细
     */
    public static final String TEAM_INCOME_DETAIL = "mobile/team/my_team_bill";

    /**
     * 我的收入汇总
     */
    public static final String MANAGER_INCOME_TOTAL = "mobile/manager/manager_count";

    /**
     * 我的成员邀请
     */
    public static final String MANAGER_INVITE_LIST = "mobile/manager/manager_member_list";

    /**
     * 我的收益明细
     */
    public static final String MANAGER_INCOME_DETAIL = "mobile/manager/manager_bill";

    /**
     * 加入公会
     */
    public static final String JOIN_MANAGER = "mobile/manager/manager_join";

    /**
     * 申请成为公会长
     */
    public static final String APPLY_MANAGER = "mobile/manager/manager_apply";

    /**
     * 团队成员列表
     */
    public static final String TEAM_MEMBERS = "mobile/team/my_team_member_list";

    /**
     * 手机验证码
     */
    public static final String GET_SMS = "mobile/basic/send_un_login_code";

    /**
     * 关闭/打开 游戏
     */
    public static final String GAME_SETTING_CHANGE = "mobile/game/is_open";

    /**
     * 游戏列表接口
     */
    public static final String GAME_LIST = "mobile/recommend/game_classify_list";

    /**
     * 重新提交资料
     */
    public static final String MSG_EDIT = "mobile/game/auth_msg_edit";

    /**
     * 游戏认证状态信息
     */
    public static final String GAME_CERT_INFO = "mobile/game/auth_msg";

    /**
     * 游戏评价回复
     */
    public static final String GAME_EVA_RESPONSE = "mobile/game_order/comment_response";

    /**
     * 游戏定价变更
     */
    public static final String PRICE_EDIT = "mobile/game/personal_game_price_edit";

    /**
     * 评语
     */
    public static final String GAME_COMMENT_LABEL = "mobile/game_order/comment_label";

    /**
     * 游戏定价列表
     */
    public static final String PRICE_LIST = "mobile/game/personal_game_price_list";

    /**
     * 游戏订单列表
     */
    public static final String GAME_ORDER_LIST = "mobile/game_order/order_list";

    /**
     * 游戏订单评价
     */
    public static final String GAME_EVALUATE = "mobile/game_order/comment_add";

    /**
     * 我的游戏列表
     */
    public static final String GAME_SETTING_LIST = "mobile/game/is_open_list";

    /**
     * 签到
     */
    public static final String SIGNIN = "mobile/sign/sign";

    /**
     * 签到界面
     */
    public static final String SIGNIN_LIST = "mobile/sign/sign_list";

    /**
     * 创建游戏订单
     */
    public static final String CREATE_GAME_ORDER = "mobile/game_order/order_create";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN = "mobile/user/three_party_login";

    /**
     * 派单
     */
    public static final String SW_CREAD_ORDER = "mobile/game_order/order_create";

    /**
     * 取消订单
     */
    public static final String GAMEORDER_REFUND = "mobile/game_order/order_refund";

    /**
     * 接单
     */
    public static final String GAMEORDER_RECEIVE = "mobile/game_order/order_receive";

    /**
     * 优惠券列表
     */
    public static final String DISCOUNT_COUPON_LIST = "mobile/game_order/coupon_list";

    /**
     * 游戏认证列表
     */
    public static final String GAME_CERT_LIST = "mobile/game/auth_game_msg";

    /**
     * 游戏认证
     */
    public static final String GAME_CERT = "mobile/game/auth_commit";

    /**
     * 拒单
     */
    public static final String GAMEORDER_REFUSE = "mobile/game_order/order_refuse";

    /**
     * 发送优惠券
     */
    public static final String SEND_COUPON = "mobile/game_order/coupon_send";

    /**
     * 完成订单
     */
    public static final String COMPLETE_ORDER = "mobile/order/confirm_order";

    /**
     * 游戏定价
     */
    public static final String GAME_PRICE = "mobile/game/personal_game_price";

    /**
     * 广告信息
     */
    public static final String AD = "mobile/recommend/ads_msg";

    /**
     * 广告用户列表
     */
    public static final String AD_LIST = "mobile/recommend/game_user_list";


    /**
     * 订单详情
     */
    public static final String GAME_ORDER_DETAIL = "mobile/game_order/order_detail";

    /**
     * 修改相册类型
     */
    public static final String UPDATE_ALBUM_TYPE = "mobile/user_albums/update_user_albums_type";

    /**
     * 认证中心
     */
    public static final String AUTHEN_INFO = "mobile/user/authentication_center";

    /**
     * 获取我的佣金明细
     */
    public static final String CIRCLE_INCOME_DETAIL = "mobile/user/get_circle_income";

    /**
     * 申报女号接口
     */
    public static final String SUBMIT_LADY_CERT = "mobile/user/submit_lady_authentication";

    /**
     * 佣金明细
     */
    public static final String CIRCLE_LIST = "mobile/user/get_circle_list";

    /**
     * 我的圈子
     */
    public static final String MY_CIRCLE = "mobile/user/my_circle";

    /**
     * 获取邀请图片
     */
    public static final String LE_SHARE_POST = "mobile/invite/get_invite_pic";

    /**
     * Login path under mobile/user, the module that also holds LOGINAUTO, LOGOUT, REGISTER,
     * FORGET_PWD and the three_party login and registration paths.
     */
    public static final String LOGIN = "mobile/user/login";

    /**
     * 钱包信息
     */
    public static final String WALLET_INFO = "mobile/wallet/get_wallet_info";

    /**
     * 钱包信息新版本
     */
    public static final String POCKET_INFO_SANQI = "mobile/wallet/get_wallet_info_v2";

    /**
     * 奖券列表
     */
    public static final String COUPON_LIST = "mobile/wallet/coupon_list";

    /**
     * 绑定支付宝信息
     */
    public static final String BIND_ALI = "mobile/wallet/bind_ali_account";

    /**
     * 提现
     */
    public static final String WITHDRAW = "mobile/wallet/withdraw";

    /**
     * 余额明细
     */
    public static final String BALANCE_RECORD = "mobile/wallet/get_user_balance_recorder";

    /**
     * 邀请好友说明
     */
    public static final String LE_INVITE_INFO = "mobile/invite/invite_info";

    /**
     * 邀请好友分享链接
     */
    public static final String LE_SHARE_LINKS = "mobile/invite/get_invite_url";

    /**
     * 个人中心信息
     */
    public static final String LT_USER_CENTER = "mobile/personal/personal_msg";

    /**
     * 获取个人信息
     */
    public static final String LETO_GET_USER_INFO = "mobile/personal/get_user_info";

    /**
     * 个人主页分享链接
     */
    public static final String PERSON_SHARE = "mobile/personal/personal_share_url";

    /**
     * 隐身设置
     */
    public static final String HIDE_SELF = "mobile/personal/hide_set";

    /**
     * 上传视频token
     */
    public static final String UPLOAD_VIDEO_TOKEN = "mobile/video/video_upload_auth";


    /**
     * 发布视频
     */
    public static final String UPLOAD_VIDEO = "mobile/video/video_upload";


    /**
     * 其它个人主页
     */
    public static final String OTHER_PERSON_INFO = "mobile/personal/others_personal_msg";
    /**
     * The _v2 path of the OTHER_PERSON_INFO endpoint. Both constants remain, as with WALLET_INFO /
     * POCKET_INFO_SANQI and WITHDRAW / WITHDRAW_NEW, so the server version a screen talks to is
     * fixed by which constant its request uses.
     */
    public static final String OTHER_PERSON_INFO_SANQI = "mobile/personal/others_personal_msg_v2";

    /**
     * 视频点赞
     */
    public static final String VIDEO_DIANZAN = "mobile/video/praise_count_add";

    /**
     * 视频分享链接
     */
    public static final String VIDEO_SHARE = "mobile/video/video_share_url";

    /**
     * 编辑个人资料
     */
    public static final String LE_UPDATE_USER_INFO = "mobile/personal/personal_msg_update";

    /**
     * 个人主页视频列表
     */
    public static final String USER_VIDEO_LIST = "mobile/personal/personal_video_list";

    /**
     * 主页主推荐
     */
    public static final String GAME_CARD_LIST = "mobile/recommend/recommend_list_v3";

    /**
     * 推荐mainbanner
     */
    public static final String BANNER = "mobile/recommend/banner";

    /**
     * 文章
     */
    public static final String ARTICAL_URL = "mobile/recommend/article";

    /**
     * 海报分享
     */
    public static final String POSTER = "mobile/recommend/poster";
    /**
     * Another mobile/recommend path, next to BANNER, ARTICAL_URL and POSTER; the same module also
     * serves the ads, coupon and game-user list endpoints.
     */
    public static final String HOME_VIDEO = "mobile/recommend/game_video";

    /**
     * Holds exactly the same path as AD_LIST, so both constants reach one endpoint. Because each
     * literal is inlined on its own, editing one string leaves the other pointing at the old path.
     */
    public static final String POSTER_GAME_USER_LIST = "mobile/recommend/game_user_list";
    /**
     * mobile/recommend serves three versions of this list: recommend_list here, recommend_list_v2
     * in LT_RANDOM_HOME_LIST and recommend_list_v3 in GAME_CARD_LIST. Picking the constant picks
     * the version.
     */
    public static final String LT_HOME_LIST = "mobile/recommend/recommend_list";
    /**
     * Coupon list from mobile/recommend. COUPON_LIST (mobile/wallet) and DISCOUNT_COUPON_LIST
     * (mobile/game_order) end in the same coupon_list segment but are different endpoints, so only
     * the module segment tells the three apart.
     */
    public static final String HOME_COUPON_LIST = "mobile/recommend/coupon_list";
    /**
     * Sibling of LOGIN in mobile/user; the two paths differ only in their last segment, auto_login
     * versus login.
     */
    public static final String LOGINAUTO = "mobile/user/auto_login";
    /**
     * Also in mobile/user, beside the login and auto-login paths.
     */
    public static final String LOGOUT = "mobile/user/logout";


    /**
     * 更新个人信息
     */
    public static final String COMPETE_USERINFO = "mobile/user/perfect_information";

    /**
     * 完善信息-职业列表
     */
    public static final String GET_JOB_LIST = "mobile/basic/get_job_list";

    /**
     * 语言列表
     */
    public static final String GET_LANGUAGE_LIST = "mobile/basic/get_language_list";


    /**
     * 经纬度上传
     */
    public static final String UPLOAD_LOCATION = "mobile/user/upload_location";

    /**
     * 获取标签列表
     */
    public static final String GET_TAG_LIST = "mobile/basic/get_label_list";

    /**
     * 获取情感偏好列表
     */
    public static final String GET_FEELINGS_LIST = "mobile/basic/get_emotion_list";
    /**
     * Despite the HOME prefix, this path is in the mobile/park module rather than
     * mobile/recommend, where the other home lists live. UNLOCK_FEE_ALBUM is the only other park
     * path here.
     */
    public static final String HOME_LIST = "mobile/park/get_park_list";

    /**
     * 音视频通话消息
     */
    public static final String AV_SEND_MSG = "/mobile/video/communicate_sms";
    /**
     * Fee check in mobile/video, the module that also serves AV_SEND_MSG, the gift paths and the
     * video list, detail and delete paths.
     */
    public static final String CHECK_FEE = "mobile/video/fee_check";

    /**
     * 举报原因列表
     */
    public static final String GET_COMPLAIN_LIST = "mobile/basic/get_complain_reason_list";
    /**
     * DAILY and NOTICE both read lists from mobile/info. That module's info_read and info_unread
     * paths (INFO_READ, INFO_UNREADD) are the ones that change read state.
     */
    public static final String DAILY = "mobile/info/info_wechat_list";
    /**
     * Same mobile/info module as DAILY; only the last segment differs, info_list versus
     * info_wechat_list.
     */
    public static final String NOTICE = "mobile/info/info_list";


    /**
     * User list served by mobile/video. LE_SEARCH, in the same module, ends in user_search_list
     * instead.
     */
    public static final String SEX_USERLIST = "mobile/video/user_list";
    /**
     * mobile/user/user_center is a different endpoint from LT_USER_CENTER
     * (mobile/personal/personal_msg), even though the constant names are alike.
     */
    public static final String USER_CENTER = "mobile/user/user_center";
    /**
     * The visitor list lives under mobile/personal, not mobile/user like the user-centre path
     * above it.
     */
    public static final String HISTORY_VISITOR = "mobile/personal/visitor_list";
    /**
     * Gift list path. SEND_GIFT posts to gift_send in the same mobile/video module.
     */
    public static final String GIFT_LIST = "mobile/video/gift_list";

    /** 性别绑定*/
    public static final String BIND_GENDER = "mobile/user/bind_gender";

    /**
     * 获取视频通话列表
     */
    public static final String VIDEO_LIST = "mobile/video/video_list";
    /**
     * 获取视频详情
     */
    public static final String VIDEO_DETAIL = "mobile/video/video_detail";

    /**
     * 获取约会协议
     */
    public static final String GET_DATE_PROTOCAL = "mobile/basic/get_appointment_agreement";

    /**
     * 发放赠送礼品
     */
    public static final String SEND_GIFT = "mobile/video/gift_send";
    /**
     * Video removal sits under mobile/video, like VIDEO_LIST and VIDEO_DETAIL, not under
     * mobile/personal, where USER_VIDEO_LIST is.
     */
    public static final String DELETE_VIDEO = "mobile/video/video_delete";


    /**
     * forget_pwd path in mobile/user, grouped with REGISTER and THIRD_REGISTER.
     */
    public static final String FORGET_PWD = "mobile/user/forget_pwd";
    public static final String REGISTER = "mobile/user/register";
    /**
     * three_party_reg pairs with THIRD_LOGIN's three_party_login. Both share mobile/user and the
     * three_party prefix, so third-party login and registration use separate endpoints.
     */
    public static final String THIRD_REGISTER = "mobile/user/three_party_reg";
    /**
     * Search path in mobile/video; its last segment is user_search_list.
     */
    public static final String LE_SEARCH = "mobile/video/user_search_list";


    /**
     * Report path in mobile/user. GET_COMPLAIN_LIST (mobile/basic) is a separate endpoint that
     * returns the reason list.
     */
    public static final String TIPOFF = "mobile/user/report";

    /**
     * Orders from mobile/order. Game orders use GAME_ORDER_LIST under mobile/game_order instead,
     * and each module has its own detail, create and cancel/refund paths, so order constants from
     * the two modules are not interchangeable.
     */
    public static final String ORDER_LIST = "mobile/order/order_list";

    //订单详情
    public static final String ORDER_DETAIL = "mobile/order/order_detail";

    //获取个人基本信息
    public static final String GET_BASE_USER_INFO = "mobile/user/get_common_info";

    //获取个人信息
    public static final String GET_USER_INFO = "mobile/user/get_user_info";

    //获取邀请二维码
    public static final String GET_INVITE_QRCODE = "mobile/user/get_invite_qr_code";

    //查看联系方式
    public static final String CHECK_VIEW_CONTACT = "mobile/user/check_view_contact";

    //获取评价标签列表
    public static final String GET_EVALUATE_LIST = "mobile/user/get_evaluate_list";

    //评价
    public static final String EVALUATE = "mobile/user/evaluate";

    //预约地址列表
    public static final String APPOINTMENT_ADDRESS_LIST = "mobile/order/appointment_address_list";

    //添加地址
    public static final String ADD_ADDARESS = "mobile/address/address_add";

    //编辑地址
    public static final String EDIT_ADDRESS = "mobile/address/address_edit";

    //删除地址
    public static final String DELETE_ADDRESS = "mobile/address/address_delete";

    //地址列表
    public static final String ADDRESS_LIST = "mobile/address/address_list";

    //删除相册
    public static final String DELETE_ALBUMS = "mobile/user_albums/delete_user_albums";

    //设置付费相册
    public static final String SET_FEE_ALBUM = "mobile/user_albums/set_un_free_albums";

    //支付付费相册
    public static final String PAY_FEE_ALBUM = "mobile/user_albums/pay_not_free_albums";

    //开启阅后即焚
    public static final String READ_FIRE_PIC = "mobile/user_albums/view_read_destroy";

    //恢复阅后即焚
    public static final String RECOVER_FIREPI = "mobile/user_albums/recover_read_destroy";

    //解锁相册
    public static final String UNLOCK_FEE_ALBUM = "mobile/park/pay_albums_fee";

    /**
     * 获取动态列表
     */
    public static final String GET_ALBUMSLIST = "mobile/user_albums/get_user_albums_list";
    /**
     * 上传动态列表
     */
    public static final String UPLOAD_ALBUMS = "mobile/user_albums/upload_user_albums";

    //支付联系方式费用
    public static final String PAY_CONTACT_FEE = "mobile/user/pay_contact_fee";

    //充值列表
    public static final String CHONGZHI_LIST = "mobile/coin_package/coin_package_list";

    //创建充值订单
    public static final String KCOIN_ALIPAY = "mobile/coin_package/ali_pay";
    /**
     * WeChat Pay twin of KCOIN_ALIPAY in mobile/coin_package, the module that also serves
     * CHONGZHI_LIST's coin_package_list.
     */
    public static final String KCOIN_WECHATPAY = "mobile/coin_package/wechat_pay";


    //支付会员费用
    public static final String PAY_VIP = "mobile/user/pay_center_fee";

    //创建订单
    public static final String CREATE_ORDER = "mobile/order/create_order";

    //取消订单
    public static final String CANCLE_ORDER = "mobile/order/cancel_order";

    //拒绝预约
    public static final String REFUSE_ORDER = "mobile/order/refuse_order";

    //接受预约
    public static final String RECEIVE_ORDER = "mobile/order/receive_order";

    //退款订单
    public static final String REFUND_ORDER = "mobile/order/refund_order";

    //支付预约金
    public static final String PAY_ORDER = "mobile/order/pay_contact_fee";

    //完成订单
    public static final String COMPLETE_INADVANCE = "mobile/game_order/order_complete";

    //开始游戏
    public static final String START_GAMEORDER_IN_ADVANCE = "mobile/game_order/order_start";

    //获取穿搭风格列表
    public static final String GET_DRESSSTYLE_LIST = "mobile/basic/get_dress_style_list";
    /**
     * update_video_show path in mobile/user, next to the privacy and notice setting paths that
     * follow; each of those has a separate get and update constant.
     */
    public static final String VIDEO_SHOW_SET = "mobile/user/update_video_show";

    //游戏价格列表
    public static final String OTHER_GAME_LIST = "mobile/game_order/game_price";

    //修改隐私设置
    public static final String UPDATE_PRIVACY_SETTING = "mobile/user/update_privacy_set";

    //获取隐私设置
    public static final String GET_PRIVACY_SETTING = "mobile/user/get_privacy_set";

    //获取用户协议
    public static final String GET_USER_PROTOCAL = "mobile/basic/get_user_agreement";

    //获取邀请url
    public static final String GET_INVITE_URL = "mobile/user/get_invite_url";

    //修改通知设置
    public static final String UPDATE_NOTICE_SET = "mobile/user/update_notice_set";

    //获取通知设置
    public static final String GET_NOTICE_SET = "mobile/user/get_notice_set";

    //检查版本
    public static final String CHECK_VERSION = "mobile/basic/check_version";

    //设置为未读
    public static final String INFO_UNREADD = "mobile/info/info_unread";

    //阅读消息
    public static final String INFO_READ = "mobile/info/info_read";


    /**
     * mobile/user/update_user_info and LE_UPDATE_USER_INFO (mobile/personal/personal_msg_update)
     * are separate endpoints in different modules.
     */
    public static final String UPDATE_USER_INFO = "mobile/user/update_user_info";
    /**
     * Uses update_user_head in mobile/user, a separate path from UPDATE_USER_INFO above, so
     * changing one constant does not move the other.
     */
    public static final String UPDATE_AVATOR = "mobile/user/update_user_head";
}
