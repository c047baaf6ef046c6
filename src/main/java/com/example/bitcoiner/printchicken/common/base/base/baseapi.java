/*
 * Holds the server endpoint paths as string constants in one interface, with URL_BASE as the host
 * root and the other entries as relative paths. Most paths end with '?' so a query string can be
 * appended directly. URL_SENDCODE ends in 'mobile=' and URL_GETFOLLOWDESIGNER ends in '&', so a
 * value or further parameters follow them with no extra separator. The paths fall under
 * 'app/submit/', 'app/interface/' and a few 'home/' prefixes.
 */
package com.example.bitcoiner.printchicken.common.base.base;

/**
 * As interface fields these are implicitly public static final compile-time constants, so they are
 * inlined into every class that reads them, and changing one needs those classes recompiled.
 */
public interface baseapi {
    /*--
    基础链接
    */
   String URL_BASE = "https://www.app-host.example/";
    /*-- 注册
*/
    String URL_REGISTER = "app/submit/register?";
    /*-- 登录
     */
    String URL_LOGIN = "app/interface/login?";
    /*--找回密码
     */
    String URL_FINDPWD = "app/submit/findpwd?";
/*--打印记录
       */
    String URL_PRINTLIST = "/app/interface/printlist?";
        /*--返回登录
        */
        String URL_LOGINTAG = "app/interface/index";
    /**
     * This path already carries the query 'type=app', so any extra parameter must be joined with
     * '&' rather than '?'.
     */
    String URL_LOGINTAGTWO = "home/interface/checklogin?type=app";
    /*--检测注册码是否有效
  */
    String URL_VERIFYCODE = "app/interface/verifymobilecode?";
    /*
    获取验证码
     */
    String URL_SENDCODE = "app/interface/getmobilecode?mobile=";
    /**
     * Unlike most entries this path has no trailing '?', so a query string added to it would need
     * its own separator.
     */
    String URL_CATELIST = "app/interface/getmodelcategory";
    /*
    首页
     */
    String URL_HOME = "app/appindex/appindex";
    String URL_MODELLIST = "app/interface/modellist?";
    String URL_MODELDETIALS = "app/interface/modelview?";
    String URL_SENDCOMMENG = "app/submit/comment?";
    String URL_GETCOMMENTLIST = "home/interface/getcomment?";
    String URL_CREATESPECIAL = "app/submit/addalbum?";
    String URL_MYLIKEMODEL = "app/interface/mylikemodel?";
    String URL_MYMODELLIST = "app/interface/mymodel?";
    String URL_GETUSERINFO = "app/interface/myinfo?";
    /*
修改模型
 */
    String URL_MODELEDIT = "app/interface/updatemodel?";
    String URL_PERSONALHOME = "app/interface/personview?";
    String URL_GETFANS = "app/interface/getfanslist?";
    String URL_MODELEDITSUMBIT = "app/submit/updatemodel?";
    String URL_UPDATEPRINT = "app/interface/updateprint?";
    String URL_UPLOADREAD = "app/interface/uploadprint?";
    /*
删除模型
 */
    String URL_REMOVEMODELLIST = "app/submit/removemodel?";
    String URL_DesignerList = "app/interface/designerlist?";
    String URL_GOODWORKLIST = "app/interface/getappprint?";
    /**
     * These pair an 'add…' path with a matching 'remove…' path under 'app/submit/', as the
     * designer and album focus entries below also do.
     */
    String URL_ADDLIKE = "app/submit/addlike?";
    String URL_CANCELLIKE = "app/submit/removelike?";
    String URL_FOLLOWDESIGER = "app/submit/addfocusdesigner?";
    String URL_CANCELDESIGER = "app/submit/removefocusdesigner?";
    String URL_HOMESPECIALLIST = "app/interface/getappalbum?";
    String URL_SPECIALMODEL = "app/interface/getalbumfocusmodel?";
    String URL_FOLLOWSPECIAL = "app/submit/addfocusalbum?";
    String URL_CANCELSEPCIAL = "app/submit/removefocusalbum?";
    /*
修改头像
 */
    String URL_UPDATEHEADERIMAGE = "app/submit/updateuserheader?";

    /*
上传作品数据
 */
    String URL_UPLOADDATA = "app/submit/addprintresult?";
    /*
上传大图
 */
    String URL_UPLOADIMAGE = "/home/submit/uploadpic";
    /*
退出
 */
    String URL_EXITAPP = "app/interface/logout";
    /*
回调
 */
    String URL_CALLBACK = "oauth2/callback";
    String URL_READ_MAG = "app/submit/readmessage?";
    String URL_DELETE_MAG = "app/submit/removemessage?";
    String URL_MYDNAMICS = "app/interface/behavior?";
    String URL_MYWORK = "app/interface/myprint?";
    String URL_MYSPACIAL = "app/interface/myalbum?";
    String URL_SPASICFLIST = "app/interface/albumlist?";
    String URL_UPDATEALBUM = "app/submit/updatealbum?";
    String URL_WORKUPDATEUPLOAD = "app/submit/updateprint?";
    String URL_SENDFEED = "app/submit/feedback?";

    /*
举报模型
 */
    String URL_REPORTMODEL = "app/submit/report?";
    /*
我的消息
 */
    String URL_MESSAGE = "app/interface/mymessage?";
    /*
删除专辑
 */
    String URL_DELETESPECIAL = "app/submit/removealbum?";
    /*
作品详情
 */
    String URL_WORKDETAILS = "app/interface/printview?";
    /**
     * Holds the same path as URL_WORKDETAILS, so either constant reaches the same endpoint.
     */
    String URL_WORKDETIALS = "app/interface/printview?";
    String URL_DOWNLOAD = "home/interface/getrendermodel?";

    /*--删除作品
     */
    String URL_DELETEWORK = "app/submit/removeprint?";
    /*--更新用户信息
     */
    String URL_SENDUPDATE = "app/submit/updateuserinfo?";
    /*
    关注列表
     */
    String URL_GETFOLLOWDESIGNER = "app/interface/personview?show=focus_designer&";
    /*
    设计师动态
     */
    String URL_DYNAMIC = "home/interface/getdesignerdynamic";
    /*
   专辑详情
 */
    String URL_SPECIALDETAILS = "app/interface/albumview?";
    /*
删除专辑模型
 */
    String URL_DELETESPECIALMODEL = "app/submit/removealbummodel?";
    /*--添加模型到专辑
  */
    String URL_ADDMODELCOLLECTION = "app/submit/collecttoalbum?";
    /*
我的关注专辑
 */
    String ULR_MYFOCUSSPECIAL = "app/interface/myfocusalbum?";
    String URL_MYFOCUS = "app/interface/myfocusdesigner?";
    /*
    搜索
     */
    String URL_SEARCHDATA = "app/interface/searchinterface?";
}
