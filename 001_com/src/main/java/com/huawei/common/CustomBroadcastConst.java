/*
 * Declares one interface of String constants, each a dotted identifier made of a shared prefix, a
 * category segment such as service, module, action or ctc, and a final name. The interface has no
 * methods and holds no state, so code elsewhere can refer to these names instead of repeating the
 * literal text. Every field is a compile-time constant, so javac copies the literal into each
 * class that reads it, and a changed value reaches those classes only after they are recompiled.
 */
package com.huawei.common;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers below add
 * nothing, and any class that implements this interface can use the names without qualifying them.
 */
public interface CustomBroadcastConst 
{
    /**
     * BACK_TO_LOGIN_VIEW and ACTION_LOGINOUT_SUCCESS use the module segment while the
     * check-version value uses service, so a field's ACTION_ prefix does not tell which segment
     * its value carries.
     */
    public static final String BACK_TO_LOGIN_VIEW = "com.huawei.TEMobile.module.back_to_login_view";
    public static final String ACTION_LOGINOUT_SUCCESS = "com.huawei.TEMobile.module.login_out_success";
    public static final String ACTION_CHECKVERSION_RESPONSE = "com.huawei.TEMobile.service.checkversion";
    
    public static final String UPDATE_CONTACT_VIEW = "com.huawei.TEMobile.module.update_contact_view";
    public static final String UPDATE_ENTERPRISE_STATUS = "com.huawei.TEMobile.module.update_enterprise_status";
    /**
     * A typical value is the prefix com.huawei.TEMobile plus a segment and a name; for example
     * ACTION_LOGIN_RESPONSE is that prefix plus .service.login.
     */
    public static final String ACTION_LOGIN_RESPONSE = "com.huawei.TEMobile.service.login";
    public static final String ACTION_CONNECT_TO_SERVER = "com.huawei.TEMobile.service.connecttoserver";
    /**
     * This is the only value here with the mediax segment instead of service or module.
     */
    public static final String ACTION_MEDIAX_CHANGE_PASS_RESULT = "com.huawei.TEMobile.mediax.changepass.result";
    // 用户证书异常通知
    public static final String ACTION_CERTIFICATE_NOTIFY = "com.huawei.TEMobile.certificate.notify";
    /**
     * Unlike its neighbours, this value has no service or module segment; its own name part
     * follows the prefix directly.
     */
    public static final String ACTION_GET_SMC_PARAM_NOTIFY = "com.huawei.TEMobile.getsmcparam.notify";
    public static final String ACTION_SEARCE_CONTACT_RESPONSE = "com.huawei.TEMobile.service.search";
    public static final String ACTION_SEND_MESSAGE_RESPONSE = "com.huawei.TEMobile.service.sendmessage";
    public static final String ACTION_SET_STATUS_RESPONSE = "com.huawei.TEMobile.service.setstatus";
    public static final String ACTION_SET_SIGNATURE_RESPONSE = "com.huawei.TEMobile.service.setsignature";
    
    /**
     * The query and set values for the same feature differ only in the verb at the start of the
     * last segment, querytransphone versus settransphone, so an edit to one must keep the pair
     * distinct.
     */
    public static final String ACTION_QUERY_TRANSPHONE_RESPONSE = "com.huawei.TEMobile.service.querytransphone";   
    public static final String ACTION_SET_TRANSPHONE_RESPONSE = "com.huawei.TEMobile.service.settransphone"; 
    
    /**
     * This pair follows the same query versus set pattern on callforwardpolicy.
     */
    public static final String ACTION_QUERY_CALLFORWARD_RESPONSE = "com.huawei.TEMobile.service.querycallforwardpolicy";   
    public static final String ACTION_SET_CALLFORWARD_RESPONSE = "com.huawei.TEMobile.service.setcallforwardpolicy"; 
    
    public static final String ACTION_GET_SENSITIVE_RESPONSE = "com.huawei.TEMobile.service.getsensitive"; 
    public static final String ACTION_CTD_CALL_RESPONSE  =  "com.huawei.TEMobile.service.ctdcall"; 
    /**
     * This value sits directly under the prefix with no service segment and ends in a mixed-case
     * name, so it does not follow the pattern of the lines above.
     */
    public static final String ACTION_SVN_AUTHENTICATION_RESPONSE  =  "com.huawei.TEMobile.SvnAuthenticationError"; 
    
    public static final String ACTION_REJECT_FRIEND_RESP = "com.huawei.TEMobile.service.regjectFriendResp";
    
    public static final String ACTION_GET_LOCATION = "com.huawei.TEMobile.service.getlocation";
    public static final String ACTION_SET_LOCATION = "com.huawei.TEMobile.service.setlocation";
    public static final String ACTION_SET_COUNTRY = "com.huawei.TEMobile.service.setcountry";
    public static final String ACTION_GET_COUNTRY = "com.huawei.TEMobile.service.getcountry";
    public static final String ACTION_MATCH_MOBILE = "com.huawei.TEMobile.service.matchmobile";
    public static final String ACTION_GET_NEWSLIST = "com.huawei.TEMobile.service.getnewslist";
    public static final String ACTION_GET_NEWSDETAIL = "com.huawei.TEMobile.service.getnewsdetail";
    /**
     * Tails such as getCallLog and DelCallLog are mixed case, and String comparison in Java is
     * case-sensitive, so the exact casing must be kept wherever a value is written out by hand.
     */
    public static final String ACTION_GET_CALLLOG = "com.huawei.TEMobile.service.getCallLog";
    public static final String ACTION_DELET_CALLLOG = "com.huawei.TEMobile.service.DelCallLog";
    
    public static final String ACTION_GET_VOICE_MAIL_LIST = "com.huawei.TEMobile.service.getVoiceMialList";
    public static final String ACTION_FORWARD_VOICE_MAIL = "com.huawei.TEMobile.service.forwardVoiceMail";
    public static final String ACTION_DELET_VOICE_MAIL = "com.huawei.TEMobile.service.deletVoiceMail";

    public static final String ACTION_CONFIG_CHANGE_NOTIFY = "com.huawie.TEMobile.service.configChangeNotify";
    public static final String ACTION_CONFIG_SPEAKER_NOTIFY = "com.huawie.TEMobile.service.speakerNotify";
    
    /**
     * Declared as final static rather than static final; modifier order has no effect in Java.
     */
    public final static String ACTION_DEL_MESSAGE_LOG = "com.huawie.TEMobile.service.delmsglog";
    
    public final static String ACTION_GET_MESSAGE_LOG = "com.huawie.TEMobile.service.getmsglog";
    
    public final static String ACTION_MARK_READ = "com.huawie.TEMobile.service.markmsgread";
    public final static String ACTION_GETADDRESSBOOK_CONFIG= "com.huawie.TEMobile.service.getaddressbookconfig";
    public final static String ACTION_BULLETIN_PUSH_NOTIFY = "com.huawie.TEMobile.service.bulletinPushNotify";
    
    
   
    //ctc start
    //会议创建
    public static final String CTC_CREATE_CONFERENCE_RESPONSE = "com.huawei.TEMobile.module.ctc.create_conference";
    //结束会议
    public static final String CTC_STOP_CONFERENCE_RESPONSE = "com.huawei.TEMobile.module.ctc.stop_conference";
    //添加与会人员
    public static final String CTC_ADD_MEMBER_RESPONSE = "com.huawei.TEMobile.module.ctc.add_member";
    //删除与会人员
    public static final String CTC_DEL_MEMBER_RESPONSE = "com.huawei.TEMobile.module.ctc.del_member";
    //更新与会人员状态
    public static final String CTC_MODIFY_TALKMODE_RESPONSE = "com.huawei.TEMobile.module.ctc.modify_talkmode";
    //取会议列表
    public static final String CTC_GET_CONFLIST_RESPONSE = "com.huawei.TEMobile.module.ctc.get_conflist";
    //选择可用会议资源
    public static final String CTC_SELECT_SITE = "com.huawei.TEMobile.ctc.selectSite";
    //会议状态推送
    public static final String CTC_UPDATE_CONF_STATUS_PUSH = "com.huawei.TEMobile.module.ctc.upate_conf_status";
    //会议状态变更
    public static final String CTC_CONF_NOTIFY_PUSH = "com.huawei.TEMobile.conf_notify";    
    //与会人状态信息推送
    public static final String CTC_UPDATE_MEMBERSTATUS_PUSH = "com.huawei.TEMobile.module.ctc.upate_memberstatus";
    //取与会人员
    public static final String CTC_GET_MEMBER_RESPONSE = "com.huawei.TEMobile.module.ctc.get_member";
    //会议信息
    public static final String CTC_GET_CONF_INFO_RESPONSE = "com.huawei.TEMobile.module.ctc.get_conf_info";
    /**
     * This value uses the ctd segment, not the ctc used by the conference values around it.
     */
    public static final String CTD_STATUS_PUSH = "com.huawei.TEMobile.module.ctd.status";
    /**
     * These three join the conference values under module.ctc; CTC_QUERY_CONF_LIST ends in
     * query_conf_list and CTC_GET_CONFLIST_RESPONSE in get_conflist, so they are separate values
     * despite the similar names.
     */
    public static final String CTC_JOIN_CONF = "com.huawei.TEMobile.module.ctc.conference_join";
    public static final String CTC_END_CONF_NTF = "com.huawei.TEMobile.module.ctc.conference_end_ntf";
    public static final String CTC_QUERY_CONF_LIST = "com.huawei.TEMobile.module.ctc.query_conf_list";
     //ctc end
    
    public final static String ACTION_VIEW_HEADPHOTO = "com.huawei.TEMobile.service.view_headphoto";
    /**
     * The view and set head photo values differ only in the view_ or set_ part of the last
     * segment.
     */
    public final static String ACTION_SET_HEADPHOTO = "com.huawei.TEMobile.service.set_headphoto";
    // sending temp group chat notification
    public final static String ACTION_SEND_TEMPGROUPCHAT = "com.huawei.TEMobile.service.send_tempgroupchat";
    public final static String ACTION_SEND_MANAGETEMPGROUP = "com.huawei.TEMobile.service.send_managetempgroup";
    /**
     * This field and CTC_UPGRADE_CONF, CTC_REQUEST_RANDOMNUM and CTC_PUSH_CONFINFO carry the CTC_
     * prefix but take values under service, while most earlier CTC_ values sit under module.ctc.
     */
    public final static String CTC_REPORT_TERMINAL = "com.huawei.TEMobile.service.reporttype";
    public final static String CTC_UPGRADE_CONF = "com.huawei.TEMobile.service.upgrade";
    /**
     * Pairs with ACTION_SEND_MANAGETEMPGROUP: both end in managetempgroup, with send_ and notify_
     * as the only difference.
     */
    public final static String ACTION_NOTIFY_MANAGETEMPGROUP = "com.huawei.TEMobile.service.notify_managetempgroup";
    public final static String CTC_REQUEST_RANDOMNUM = "com.huawei.TEMobile.service.randomnum";
    public static final String ACTION_P2P_CONF_CONTROL_RESPONSE = "com.huawei.TEMobile.service.p2p_conf_control";
    public final static String CTC_PUSH_CONFINFO = "com.huawei.TEMobile.service.confinfo"; // 会议信息notify
    
    /**数据会议URL设置*/
    public final static String CTC_PUSH_DATACONF_INFO = "com.huawei.TEMobile.service.conf_url";
    
    /**
     * This group uses the action segment instead of service; the last three give request, accept
     * and reject forms for joining a group.
     */
    public final static String ACTION_HB_TYPE_FRIEND_INVITE = "com.huawei.TEMobile.action.friendinvite";
    public final static String ACTION_HB_TYPE_REMOVE_FRIEND = "com.huawei.TEMobile.action.removefriend";
    public final static String ACTION_CALL_TO_CONF_SUCCESS = "com.huawei.TEMobile.action.call_to_conf_success";
    public final static String ACTION_GROUPSEND_ACCEPTJOININGROUP = "com.huawei.TEMobile.action.acceptjoiningroup";
    public final static String ACTION_GROUPSEND_REJECTJOININ = "com.huawei.TEMobile.action.rejectjoiningroup";
    public final static String ACTION_GROUPNOTIFY_REQUESTJOINGROUP = "com.huawei.TEMobile.action.requestjoingroup";
    
    /**查询会议信息cmd消息 */
    public final static String ACTION_QUERYCONFINFO_RESPONSE = "com.huawei.TEMobile.service.queryconfinfo";
    /**查询会议成员cmd消息 */
    public final static String ACTION_QUERYCONFMEMBER_RESPONSE = "com.huawei.TEMobile.service.queryconf_member";
    /**网络视频会议邀请与会人cmd消息 */
    public final static String ACTION_SENDMAININVITEATTENDEE_RESPONSE = "com.huawei.TEMobile.service.sendmailinviteattendee";
    /**重定向请求消息*/
    public final static String ACTION_REDIRECT_REQ = "com.huawei.TEMobile.service.redirect_req";
    /**
     * The redirect request and response values differ only in the _req or _res ending.
     */
    public final static String ACTION_REDIRECT_RES = "com.huawei.TEMobile.service.redirect_res";
    public final static String ACTION_HTTPERROR_RESPONSE = "com.huawei.TEMobile.service.http_res_error";
    
    /**
     * The lock and unlock values differ only by the un at the start of their last segment.
     */
    public final static String ACTION_LOCKAPP_NOTIFY = "com.huawei.TEMobile.service.lockapp";
    public final static String ACTION_UNLOCKAPP_NOTIFY = "com.huawei.TEMobile.service.unlockapp";
    public final static String ACTION_KICKOFF_NOTIFY = "com.huawei.TEMobile.service.kickoff";
    /**
     * Named with DEVICE_ rather than ACTION_, yet its value follows the same service pattern as
     * the notifications around it.
     */
    public final static String DEVICE_NETSTATUSCHANGED_NOTIFY = "com.huawei.TEMobile.service.netstatuschanged"; 
    public final static String ACTION_TERMINATE_NOTIFY = "com.huawei.TEMobile.service.terminate"; // 终止所客户端
    public final static String ACTION_REFRESHLICENSEFAILED_NOTIFY = "com.huawei.TEMobile.service.refreshlicensefailed"; // 更新license的时候 通知客户端被锁定
  
}
