/*
 * Holds app-wide constants and mutable static state: request codes, server result codes, key
 * strings, page size and shared lists. The final primitive and String fields are compile-time
 * constants that Java copies into the code that uses them. The non-final statics (login and load
 * flags, dataList, setentitiy, tempSelectBitmap, max) and the contents of the path lists are
 * process-wide globals that any class can read and change without synchronization. They start
 * again from their initial values whenever the process restarts.
 */
package com.example.bitcoiner.printchicken.common.base;

import com.example.bitcoiner.printchicken.api.entity.SetEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is final and all members are static, so they are reached through the class name and it
 * can't be subclassed.
 */
public final class Constant {
    public final static String DB_NAME = "note";
    public final static String GIT_SHA = "00000";

    /**
     * 每页请求的条数
     */
    public static final int PER_PAGE = 15;
    /**
     * Chinese text shown for a server error, kept in one place so the wording is shared.
     */
    public static final String REQUESTERROR = "服务器返回错误";
    /**
     * Scheme prefix for deep-link strings, including the :// separator.
     */
    public static final String DEEP_LINK_PREFIX = "phphub://";

    /**
     * Code 101 lies outside the 1 to 15 range used by the photo codes and the flags further down,
     * so it can't match one of them.
     */
    public static final int BACK_FINISH = 101;

    /**拍照、相册、裁剪的请求码*/
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * Codes 1 to 3 overlap SENDPHONEEDIT (2), SENDPHONESELECT (3) and the search modes (1 and 2),
     * so a single handler can't tell these groups apart by value alone.
     */
    public static final int PHOTO_REQUEST_GALLERY = 2;
    public static final int PHOTO_REQUEST_CUT = 3;

    /**
     * Base API address with no trailing slash, unlike Urls.HOST, which ends with one.
     */
    public static final String ENDPOINT = "https://staging_api.phphub.org/v1";
    /**
     * Intent action string; sender and receiver must use this exact value for an intent filter to
     * match.
     */
    public static final String ACTION_NAME = "SEND_INTENT";

    public static final String WX_APPID = "";
    public static final String WX_SECRET = "";
    public static final String QQ_APPID = "";
    public static final String QQ_APPKEY = "";

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    public static final String PHPHUB_HOST = "phphub.org";
    public static final String PHPHUB_TOPIC_PATH = "topics";
    public static final String PHPHUB_USER_PATH = "users";
    /**
     * Key strings from here to USER_REPLY_URL_KEY: a value stored under a key can only be read
     * back with the identical string, so changing one loses access to values already saved under
     * the old text.
     */
    public static final String GUEST_TOKEN_KEY = "guest_token";
    /**登录状态*/
    public static boolean islogin=false;
    /**登录成功状态码*/
    public static final int LOGIN_SUCCESS=100;

    public static final String LOGIN_TOKEN_KEY = "login_token";
    public static final String USER_REFRESH_TOKEN_KEY = "user_refresh_token";
    public static final String USER_ID_KEY = "user_id";
    public static final String USERNAME_KEY = "username";
    public static final String USER_AVATAR_KEY = "user_avatar";
    public static final String USER_SIGNATURE = "user_signature";
    public static final String USER_REPLY_URL_KEY = "user_reply_url";
    public static final String GOTYPE = "model";

    /**
     * Server result codes are all negative and cover -1 to -56 except -9, plus -64 for MODELERROR;
     * the order written here doesn't follow the values (-40 comes before -39, -52 before -51), so
     * look them up by name.
     */
    public static final int USERNAME_NOT_EXISTS = -1, USERNAME_DISABLE = -2,
            USERNAME_EXISTS = -4, PASSWORD_LEGITIMATE = -6,
            USERNAME_NOT_ACTIVE = -8, PASSWORD_ERR = -3,
            USERNAME_NOT_LEGITIMATE = -5,
            MOBILE_VCODE_ERR = -7, IMAGE_VCODE_ERR = -10,
            SECURITY_ANSWER_ERR = -11, CARD_NUMBER_ERR = -12,
            PRINT_PARAMS_ERR = -13, ILLEGAL_CHAR = -14, DATABASE_ADD_ERR = -15,
            DATABASE_EDIT_ERR = -16, DATABASE_DEL_ERR = -17,
            ILLEGAL_COMMENT = -18, MODELNAME_EXISTS = -19,
            NICKNAME_EXISTS = -20, NOT_LOGIN = -21, UPLOAD_TIMEOUT = -22,
            UPLOAD_TYPE_ERR = -23, UPLOAD_SIZE_ERR = -24, UPLOAD_EMPTY = -25,
            PIC_EXISTS = -26, MODEL_EXISTS_IN_ALBUM = -27, MD5_ERROR = -28,
            ALREADY_SIGN = -29, COLLECT_MODEL_ERR = -30, ALREADY_COLLECT = -31,
            LIKE_MODEL_ERR = -32, ALREADY_LIKE = -33, MODEL_NOT_EXISTS = -34,
            ADD_ALBUM_ERR = -35, ALBUM_EXISTS = -36, ALBUM_NOT_EXISTS = -37,
            FOCUS_ALBUM_ERR = -38, FOCUS_DESIGNER_ERR = -40,
            ALREADY_FOCUS = -39, FEEDBACK_ERR = -41, MODEL_DOWNLOAD_ERR = -42,
            COMMENT_ERR = -43, EGG_NOT_ENOUGH = -44, PIC_NOT_EXISTS = -45,
            CODE_HAS_SEND = -46, MOBILE_VCODE_SEND_ERR = -47,
            OPTION_FREQUENTLY = -48, CAN_NOT_FOCUS_SELF_ALBUM = -49,
            PRINT_NOT_EXISTS = -50, CAN_NOT_FOCUS_SELF = -52,
            CAN_NOT_LIKE_SELF_MODEL = -51, MODEL_CHILD_REPEAT = -53,
            MODEL_FILE_NAME_REPEAT = -54, EDIT_NICKNAME = -55,
            NOT_ALLOW_DOWNLOAD = -56,MODELERROR=-64;

    /**
     * 关键词搜索模式 0：查看全部
     */
    public static final int MODE_KEYWORDS_REVIEW = 0;
    /**
     * Shares the value 1 with SEARCH_KEYWORDS_HISTORY; only the name tells them apart.
     */
    public static final int SENDEVENTREPORTMODEL = 1;
    /**
     * 关键词搜索模式 2：热门搜索
     */
    public static int SEARCH_KEYWORDS_HOT = 2;
    /**
     * 关键词搜索模式 1：历史搜索
     */
    public static int SEARCH_KEYWORDS_HISTORY = 1;
    /**定义全局的list集合用于存储请求得到的返回数据**/
    public static List<ModelListEntity> dataList=new ArrayList<>();

    /**
     * Global load flag; isloadtwo, isloadthree and isloadfour are separate flags that also start
     * false, and nothing here resets them, so code that sets one must clear it again itself.
     */
    public static boolean isload=false;

    /**定义一个标记记录是否要跑发送收货手机号编辑后的判断*/
    public static final int SENDPHONEEDIT = 2;
    /**定义一个表示从选收货手机号发送消息回来的判断**/
    public static final int SENDPHONESELECT = 3;
    /**定义一个标记记录收货地址编辑后选择的手机号**/
    public static final int BASICSENDPHONEEDIT = 4;
    /**定义一个标记记录收货地址选择后返回的手机号**/
    public static final int BASICSENDPHONESELECT = 5;
    /**修改昵称成功或者取消的标记**/
    public static final int BIAOJIMESSAGE = 6;
    /**修改签名成功或者取消的标记**/
    public static final int READMESSAGE = 7;
    /**修改用户资料编辑昵称的处理**/
    public static final int BASICINFORMATION_NICK_CANCEL = 11;
    /**
     * Nickname cancel and finish use 11 and 12, next to the signature codes 13 to 15, so each
     * result in this group has its own value.
     */
    public static final int BASICINFORMATION_NICK_FINISH = 12;
    /**修改用户资料编辑签名的处理**/
    public static final int BASICINTRODUCTION_BACK = 13;
    public static final int BASICINTRODUCTION_BACKDATA = 14;
    public static final int BASICINTR_INFORMATION = 15;
    /**删除用户照片的状态码**/
    public static final int IMAGE_DELETETwo = 104;
    public static boolean isloadthree=false;
    //设置的实体类
    public static SetEntity setentitiy;
    public static boolean isloadtwo=false;
    /**退出登录的状态码*/
    public static boolean isclear=false;

    /**
     * final fixes only the list reference: the contents stay mutable and are shared by every user
     * of the class, so code that refills a list must clear it first or old paths remain.
     */
    public static final List<String> listone = new ArrayList<String>();//最终文件路径的集合
    public static final List<String> listtwo = new ArrayList<String>();//缩略图的路径集合
    public static final List<String> listthree = new ArrayList<String>();//所有的文件路径集合
    /**
     * listfour and listfive carry no note; like the lists above they are plain ArrayLists shared
     * across the process and not thread-safe.
     */
    public static final List<String> listfour=new ArrayList<String>();
    public static final List<String> listfive=new ArrayList<String>();
    public static boolean isloadfour=false;
    /**用于存储选择后被选中的图片
     *
     */
    public static ArrayList<String> tempSelectBitmap = new ArrayList<String>();
    /**定义最大照片可传程度的标记*/
    public static  int max=0;
}
