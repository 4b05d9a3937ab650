/*
 * Holds the server addresses as static strings, each made by appending a fixed path to baseUrl
 * when the class is initialized. The base comes from the system property midazo.wrist.url, with a
 * built-in default, and picUrl shares it. Static fields are set once, in declaration order.
 * Assigning baseIp or baseUrl later changes no endpoint already built, and any new field that uses
 * baseUrl must be declared below it.
 */
package com.midazo.midazo.wristStrap.http;

public class wristUrls {
    /**
     * Read once, at class initialization, so the property has to be set before anything touches
     * this class.
     */
    public static String baseIp = System.getProperty("midazo.wrist.url", "https://www.wristband-service.example/app");
    public static String baseUrl = baseIp;
    public static String picUrl = baseIp;

    public static String mainButtonPic = baseUrl + "/app/banner/selectBanner";
    public static String HotRanking = baseUrl + "/mobi/cling/daytotaldata!rank.action"; //热度排行榜
    public static String CheckHotDonation = baseUrl + "/mobi/cling/donation!add.action";  //捐热度验证
    public static String HotDonation = baseUrl + "/mobi/cling/donation!addconfirm.action";  //捐赠热度
    public static String HotList = baseUrl + "/mobi/cling/donation!record.action";  //捐赠热度记录

    public static String updateFace = baseUrl + "/mobi/customer/customer!uploadAvatar.action";//上传头像
    public static String updateInfo = baseUrl + "/mobi/customer/customer!uploadUserInfo.action";//上传修改信息

    public static String createPerson = baseUrl + "/mobi/cling/clingsosperson!add.action";//创建紧急联系人
    public static String personList = baseUrl + "/mobi/cling/clingsosperson!page.action";//联系人列表
    public static String personListDelete = baseUrl + "/mobi/cling/clingsosperson!del.action";//联系人删除

    public static String clingConfig = baseUrl + "/mobi/customer/customer!cling.action";//獒犬配置信息
    public static String gpsRuning = baseUrl + "/mobi/cling/clingruncontent!add201.action";//跑步记录上传
    public static String runingList = baseUrl + "/mobi/cling/clingruncontent!list.action";//跑步列表
    public static String runingData = baseUrl + "/mobi/cling/clingruncontent!info.action";//跑步详情
    /**
     * checkRun, donateHistory and donate carry the same strings as CheckHotDonation, HotList and
     * HotDonation. Editing one path leaves its twin unchanged.
     */
    public static String checkRun = baseUrl + "/mobi/cling/donation!add.action";//捐跑验证
    public static String donateHistory = baseUrl + "/mobi/cling/donation!record.action";//捐跑公里
    public static String donate = baseUrl + "/mobi/cling/donation!addconfirm.action";//确认捐赠
    public static String OnOff = baseUrl + "/mobi/customer/customer!setPrivacy.action";//隐私开关
    /**
     * Holds the same string as OnOff.
     */
    public static String gB = baseUrl + "/mobi/customer/customer!setPrivacy.action";//设置隐私

    public static String getCode = baseUrl + "/mobi/customer/customer!yzm.action";//验证码发送
    public static String updatePhone = baseUrl + "/mobi/customer/customer!updatePhone.action";//修改手机号

    public static String addAttention = baseUrl+"/mobi/cling/daytotaldata!addAttention.action";//用户共量
    public static String rankSearch = baseUrl+"/mobi/cling/daytotaldata!rankSearch.action";//搜索排行榜

    /**
     * Holds the same string as getCode.
     */
    public static String code = baseUrl+"/mobi/customer/customer!yzm.action";//验证码

    public static String login4pic = baseUrl+"/mobi/customer/customer!login.action";
    public static String getFriendInfo = baseUrl+"/mobi/customer/relationship!userSocialData.action";
    public static String attention = baseUrl+"/mobi/customer/relationship!addFollow.action";
    public static String noAttention = baseUrl+"/mobi/customer/relationship!cancelFollow.action";
    public static String bindVip = baseUrl+"/mobi/customer/customer!getCardsByUserid.action";
    public static String bindVip1 = baseUrl+"/mobi/customer/customer!getCardListByPhone.action";
    public static String checkSmsCode = baseUrl+"/mobi/customer/customer!checkyzm.action";
    public static String bindCard = baseUrl+"/mobi/customer/customer!bindIdCard.action";
    public static String deleteBind = baseUrl+"/mobi/customer/customer!unbindcard.action";

    //活动和资讯列表
    public static String activyType = baseUrl+"/mobi/active/active!list.action";

    //上传数据(用户基本信息、运动数据、活动数据)
    public static String uploadInfo = baseUrl+"/mobi/cling/daytotaldata!add.action";
}
