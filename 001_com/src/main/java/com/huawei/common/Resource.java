/*
 * Holds the program's shared constants as static final fields, grouped in the outer class and in
 * nested classes. The groups cover keys for Intent extras and SharedPreferences entries, login,
 * registration and conference result codes, request parameter names, charset names and small
 * numeric limits. No methods are defined, so callers read the fields directly and the only shared
 * state is these values. Most fields are primitives or Strings set from constant expressions,
 * which Java inlines into every class that reads them, so changing a value means recompiling those
 * callers. LINE_SEPARATOR and the two resolution arrays are not compile-time constants and are
 * read at run time instead.
 */
package com.huawei.common;

/**
 * Every field here is static final, so callers reach it as Resource.NAME or Resource.Nested.NAME
 * without an instance. String values must be compared with equals, not ==, because text built at
 * run time is a different object.
 */
public class Resource {
    // constants for Intent
    public static final String ON_TERMINATE_CLOSECALL_STR = "on terminate closecall";
    /**
     * Keys for the password-change result extras. Their text contains spaces and is matched by
     * exact content, so callers should use these fields rather than retyping the strings.
     */
    public static final String CHANGE_PASSWORD_RESULT_STR = "change password result str";
    public static final String CHANGE_PASSWORD_RESULT_ERRORCODE = "change password result errorcode";
    /**
     * Set from the system property once, when Resource is initialised. Because the value comes
     * from a method call it is not a compile-time constant, so readers get the running platform's
     * separator rather than one inlined at build time.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Has the same value, autologin, as CFG_AUTO, so the two fields address the same entry if they
     * are used in one Intent or one store.
     */
    public static final String EXTRA_CHECK_AUTO_LOGIN = "autologin";
    public static final String EXTRA_BROADCAST_RECEIVER_PERMISSION = "BroadcastReceiverPermission";
    public static final String SDK_CONFIG_PARAM = "eSpaceSDKConfig";
    /**
     * Three byte levels in ascending order 0, 1, 2. As in-range constant expressions they can be
     * assigned to a byte variable without a cast.
     */
    public static final byte ENT_AUTH_ALL = 0;
    public static final byte ENT_AUTH_PART = 1;
    public static final byte ENT_AUTH_NONE = 2;
    /**
     * Encryption type codes are SESSION 0, AES 1 and RSA 2. UNSUPPORT_RSA_ENCRYPT is -1, outside
     * the 0 to 2 range, so it cannot be mistaken for a real type.
     */
    public static final int AES_ENCRYPT_TYPE = 1;
    public static final int SESSION_ENCRYPT_TYPE = 0;
    public static final int RSA_ENCRYPT_TYPE = 2;
    public static final int UNSUPPORT_RSA_ENCRYPT = -1;
    /**
     * Support flags 1 and 0, so a stored int can be compared directly with SUPPORT_GROUP_TCPV3.
     */
    public static final int SUPPORT_GROUP_TCPV3 = 1;
    public static final int UNSUPPORT_GROUP_TCPV3 = 0;
    // constant for SharedPreference
    public static final String CFG_NAME = "eSpaceCfg";
    public static final String CFG_SERVER = "serviceurl";
    public static final String CFG_CALLRINGID = "callringid";
    public static final String CFG_NOTIFYRINGID = "notifyringid";
    public static final String CFG_PORT = "serviceport";
    public static final String CFG_USER = "loginuser";
    public static final String CFG_PWD = "loginpsw";
    /**
     * The value errorLoginCount is a different key from S_CFG_LOCKCOUNT (lockCount), so the two
     * counters stay apart even when they sit in one store.
     */
    public static final String ERROR_LOCKCOUNT = "errorLoginCount";
    public static final String CFG_AUTO = "autologin";
    /**
     * 语言配置。
     * 默认简体中文：zh_CN 自动繁体中文：zh_TW 英语：en_US 印尼语：in_ID 法语：fr_FR
     */
    public static final String CFG_LAN = "language";
    public static final String CFG_TSP = "timestamp";
    public static final String CFG_VERSION = "version";
    public static final String CFG_PHONE_NUMBER = "phoneNumber";
    public static final String SAVE_VOIP_ACCOUNT = "VoIP";
    public static final String SAVE_SET_COMMON = "SetCommon";
    public static final String HTTP_LOG_PATH = "http_log_path";
    public static final String ENTERPTISE = "ENTERPTISE";
    public static final String LOCAL = "LOCAL";
    /**
     * S_CFG_MANE, S_CFG_NAME and S_CFG_LOGIN hold three different store names. The first two field
     * names differ by one letter, so choose between them by value.
     */
    public static final String S_CFG_MANE = "TEMobile_SDK_config";
    public static final String S_CFG_NAME = "$_eSpaceCfg";
    public static final String S_CFG_LOGIN = "$_eSpaceTp";
    /**
     * lockCount and lockTime are separate keys, so the count and the time are read and written
     * independently.
     */
    public static final String S_CFG_LOCKCOUNT = "lockCount";
    public static final String S_CFG_LOCKTIME = "lockTime";
    public static final String S_CFG_SERVER = "serviceurl";
    public static final String S_CFG_PORT = "serviceport";
    public static final String S_CFG_USER = "loginuser";
    public static final String S_CFG_USERNAME = "name";
    public static final String S_CFG_ENCRYPTVALUE = "encryptvalue";
    public static final String S_CFG_PWD = "password";
    public static final String S_CFG_LAN = "language";

    /**
     * 移动终端类型:值为0（pad）或1（phone）
     */
    public static final String S_CFG_MOBILE_TYPE = "mobiletype";
    /**
     * 移动终端系统类型（0-Symbian、1-Windowns Mobile、2-Android、3-Ios、4-WindowsPhone）
     */
    public static final String S_CFG_MOBILE_OS_TYPE = "mobileostype";
    /**
     * 同步手机联系人账号信息(号码或邮箱)，可选值：C1号码,C2号码,C3号码,CorpMail邮箱,HomeMail邮箱, 多个使用“,”隔开
     */
    public static final String SYNCHRO_CONTACTS_FIELDS = "synfields";
    /**
     * 通讯录最后修改时间（UTC毫秒级），不用的传空。
     */
    public static final String S_CFG_ADDRBOOK_VERSION_INFO = "addrbookversioninfo";
    public static final String S_CFG_TSP = "timestamp";
    /**
     * timestamp and configtimestamp are distinct keys, so the general and the configuration
     * timestamps never overwrite each other.
     */
    public static final String S_CFG_CONF_TSP = "configtimestamp";
    public static final String S_CFG_VERSION = "version";
    public static final String S_CFG_DEVICID = "devicId";
    public static final String S_CFG_UPF = "updateFlag";
    public static final String S_CFG_INTTRANS = "intTransId";
    public static final String S_CFG_IM_RING_TONE = "IM_ringTone";
    public static final String S_CFG_IM_VIBRATE = "IM_vibrate";
    public static final String S_CFG_NEW_MESSAGE_TITLE_ID = "NewMessageTitleID";
    /**
     * 消息通知编号 New
     */
    public static final String S_CFG_NOTIFY_CHAT_ID = "notifyChatID";
    public static final String S_IS_SECREAT = "isSecreat";
    public static final String S_IS_VOIP = "isVoip";
    public static final String S_IS_CTC = "isCTC";
    public static final String S_IS_CALLFORWARD = "isCallForward";
    public static final String S_ALLOW_PHONECALL = "allowPhoneCall";
    public static final String S_ALLOW_DATA_CONFERENCE = "allowDataConference";
    public static final String S_IS_CTD = "isCTD";
    public static final String S_SERVER_TYPE = "serverType";
    public static final String S_SUPPORT_ENCRYPT_TYPE = "ServerSupportEncryptType";
    public static final String S_UM_ABILITY = "umAbility";
    public static final String S_ENCTYPT2_TYPE = "encrypt2Ability";
    public static final String S_GROUP_TCPV3 = "tcpv3GroupSupport";
    public static final String S_CFG_SIP_LOG_PATH = "sipLogPath";
    public static final String S_CFG_SIP_LOG_SWITCH = "isLogOpen";
    public static final String S_IS_WIFIONLY = "isWifiOnly";
    public static final String EXTRA_PROTOCOL_VERSION = "protocolVersion";
    public static final String S_CFG_SVNENABLE = "enablesvn";
    public static final String S_CFG_SVN_SERVERADDRESS = "svnServerAddress";
    public static final String S_CFG_SVN_SERVERPORT = "svnServerPort";
    public static final String S_CFG_SVN_ACCOUNT = "svnAccount";
    public static final String S_CFG_SVN_WORDPASS = "svnPassword";
    public static final String IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * 0 表示关闭，1 表示打开
     */
    public static final String FIX_GROUP_ABILITY = "fixGroupAbility";
    /**
     * 0 表示关闭，1 表示打开
     */
    public static final String ADD_USER_DOMAIN = "addUserDomain";
    public static final String EXTRA_CHAT_NOTIFICATION = "MESSAGE_NOTIFY";
    /**
     * 移动sdk 通讯录同步结果通知
     */
    public static final int CONTACT_SYNCED = 0;
    /**
     * 移动sdk 联系人状态通知
     */
    public static final int FRIEND_STATE_CHANGED = 1;
    /**
     * Keys for entries of a service response. String key lookups are case-sensitive, so clientType
     * must keep its capital T.
     */
    public static final String SERVICE_RESPONSE_RESULT = "result";
    public static final String SERVICE_RESPONSE_DATA = "data";
    public static final String SERVICE_CLIENT_TYPE = "clientType";
    public static final String SERVICE_RESPONSE_TYPE = "type";
    public static final String NOTIFY_MESSAGE_TYPE = "notifymessagetype";
    public static final String SERVICE_ERROR_DATA = "error";
    /**
     * Notification keys are lower-case phrases that contain spaces. All six values differ, so no
     * two notifications share a key, and any new key must not reuse one of these texts.
     */
    public static final String NOTIFY_GETSMCPARAM_RET = "notify getsmcparam result";
    public static final String NOTIFY_LOGINURI = "notify loginuri";
    public static final String NOTIFY_SERVERIP = "notify serverip";
    public static final String NOTIFY_PASWD = "notify paswd";
    public static final String NOTIFY_CERTIFICATE_PERIOD = "notify certificate period";
    public static final String NOTIFY_DEVICE_CERTIFICATE_PERIOD = "notify device certificate period";
    // error string
    public static final String LOGIN_ACCOUNTNUM_OVERLIMIT = "AccountNum OverLimit";
    public static final String LOGIN_ACCOUNT_ERROR = "Account error";
    public static final String SERVICE_NOT_EXIST = "service not exist";
    public static final String SERVICE_ERRORLOGIN_LAVECOUNT = "lave count";
    public static final String LOGIN_SERVER_ERROR = "Conect error";
    public static final String LOGIN_SERVER_TIMEOUT = "Time out";
    public static final String LOGIN_REGISTER_TIMEOUT = "register time out";
    public static final String LOGIN_ON_OTHER_DEVICE = "has logined on other device";
    public static final String LOGIN_TCP_CONNECT_SERVER_ERROR = "tcp connect server error";
    public static final String LOGIN_SERVER_BUSY = "server busy";
    public static final String LOGIN_ACCOUNT_FORBIDDEN = "account forbidden";
    public static final String LOGIN_ACCOUNT_LOCKED = "account locked";
    // login failed reason
    public static final String LOGIN_FAILED = "login failed";
    public static final String LOGIN_ACCOUNT_OR_PSSWORD_ERROR = "account or password error";
    public static final String LOGIN_CHANGE_PASS = "please change pass";
    public static final String LOGIN_PWD_EXPIRED_CHANGE_PASS = "password expired";
    /**
     * LOGIN_LOCKED ("locked") and LOGIN_ACCOUNT_LOCKED ("account locked") are different strings,
     * so a check for one does not match the other.
     */
    public static final String LOGIN_LOCKED = "locked";
    public static final String CERTIFICATE_UNAVAILABLE = "certificate unavailable";//证书不可用
    public static final String CERTIFICATE_OVERDUE = "certificate overdue";//证书过期
    public static final String DEVICE_CER_UNAVAILABLE = "device cer unavailable";//设备证书不可用
    public static final String DEVICE_CER_OVERDUE = "device cer overdue";//设备证书过期
    public static final String BOTH_OVERDUE = "both overdue"; //根证书和设备证书都过期
    public static final String BOTH_UNAVAILABLE = "both unavailable"; //根证书和设备证书都不可用
    /**
     * Joins the two literals with no separator, giving "certificate unavailabledevice cer
     * overdue". This is the same text as CERTIFICATE_UNAVAILABLE + DEVICE_CER_OVERDUE, and as a
     * concatenation of literals it is still a compile-time constant.
     */
    public static final String ROOT_UNAVA_AND_DEVICE_OVER = "certificate unavailable" + "device cer overdue";
    /**
     * Gives "certificate overduedevice cer unavailable", equal to CERTIFICATE_OVERDUE +
     * DEVICE_CER_UNAVAILABLE. With BOTH_OVERDUE and BOTH_UNAVAILABLE, the four mixed and combined
     * certificate states remain distinct strings.
     */
    public static final String ROOT_OVER_AND_DEVICE_UNAVA = "certificate overdue" + "device cer unavailable";
    /**
     * 网络异常
     */
    public static final String NETWORK_INVALID = "Network invalid";
    /**
     * 证书错误
     */
    public static final String CERTIFICATE_ERROR = "Certificate error";
    /**
     * LICENSE的错误码
     */
    public static final String LICENSEAPPLY_FAILED = "License apply failed";
    /**
     * SIP TCP 链路错误码
     */
    public static final String SIP_TCP_CONNECT_FAILED = "Sip TCP connect failed";
    /**
     * SIP TLS链路错误码
     */
    public static final String SIP_TLS_CONNECT_FAILED = "Sip TLS connect failed";

    /**
     * Registration error codes fall in three bands: 402 to 503 for account and registration
     * failures, 801 to 835 for certificate and SIP link failures, and 1001 for the license. All
     * values are unique, so one switch can cover them.
     */
    public static class REG_ERR_CODE {
        public static final int ERR_ACCOUNT_COUNT_OVER = 402; // 用户个数超限
        public static final int ERR_ACCOUNT_ERROR = 403; // 失败，禁止响应
        public static final int ERR_REG_SIPSERVER_TIMEOUT = 408; // 与SIP服务器通信终端，包括超时
        public static final int ERR_REG_LOGINED_ON_OTHER_DEVICE = 480; // 号码同设备互斥
        public static final int ERR_REG_SIPSERVER_ERROR = 499; // SIP服务器错误
        public static final int ERR_REG_TIMEOUT = 503; // 终端注册过程超时

        public static final int ERR_CERT_WRONG = 801; // 证书相关错误码
        public static final int ERR_CERT_RECV_FAILED = 802; // 证书相关错误码

        public static final int ERR_SIP_TCP_CONNECT_FAILED = 834; //Sip TCP链路错误码

        public static final int ERR_SIP_TLS_CONNECT_FAILED = 835; //Sip TLS链路错误码

        public static final int ERR_LICENSE_APPLY_FAILED = 1001; // LICENSE错误码
    }
    /**
     * A SimpleDateFormat-style pattern in which HH gives a 24-hour clock. With a four-digit year,
     * every formatted value is 19 characters long.
     */
    public static final String IM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Paired by index with VIDEOYRESOLUTION, and both arrays have nine entries. Index 0 gives 128
     * by 96, index 2 gives 352 by 288 and index 8 gives 1280 by 720, so editing one array without
     * the other breaks the pairs.
     */
    public static final int[] VIDEOXRESOLUTION = new int[]{128, 176, 352, 704, 1408, 160, 320, 640, 1280};
    public static final int[] VIDEOYRESOLUTION = new int[]{96, 144, 288, 576, 1152, 120, 240, 480, 720};
    /**
     * IM status values are Strings, not ints, so compare them with equals. IM_STATUS_XA and
     * IM_STATUS_XA_CHAR hold the forms "2" and "xa".
     */
    public static final String IM_STATUS_XA = "2";
    public static final String IM_STATUS_XA_CHAR = "xa";
    public static final String IM_TWO_INDICATOR_AWAY = "0";
    public static final String IM_TWO_INDICATOR_ON = "1";
    /**
     * The relationship codes "0", "1" and "2" reuse the digits of OPT_ADD, OPT_DEL and OPT_MDY, so
     * a value alone does not tell which set it came from.
     */
    public static final String IM_NOW_CHAT = "0";
    public static final String IM_MY_FRIEND = "1";
    public static final String IM_STRANGER = "2";
    /**
     * PHONE_RECORD_NUM and LOGIN_ACCOUNT_MAX_NUM are both 10 but are separate fields, so changing
     * one limit leaves the other unchanged.
     */
    public static final int PHONE_RECORD_NUM = 10;
    public static final int PHONEBOOK_RECORD_NUM = 50;
    public static final int LOGIN_ACCOUNT_MAX_NUM = 10;
    public static final int EMOTION_COUNT = 80;
    public static final int SIGNATURE_NUM = 50;
    public static final String IS_ZIP = "0";
    public static final String XML_TEXT_TYPE = "1";
    public static final int MAX_LEN = 5;
    /**
     * Standard charset names that every Java platform must support, so a lookup such as
     * Charset.forName with any of them succeeds on any JVM.
     */
    public static final String ENC = "UTF-8";
    public static final String ISO = "ISO-8859-1";
    public static final String ASCII = "US-ASCII";
    /**
     * Request names whose values do not follow the field names: GET_USER_INFO is GetConfUserInfo,
     * so use the value when matching.
     */
    public static final String GET_CONF_LIST = "GetConfList";
    public static final String GET_USER_INFO = "GetConfUserInfo";
    /***********************Download param start************************/
    public static final String ACCOUNT = "p_account";
    public static final String NAME = "p_name";
    public static final String ID = "p_id"; // 终端代号
    public static final String MOBILE = "p_mobil";
    public static final String HOMETEL = "p_homeTel";
    public static final String FAX = "p_fex";
    public static final String MAIL = "p_mail";
    public static final String SHORT_NO = "p_shortNo";
    public static final String OFFICE_NO = "p_officeNo";
    public static final String BIND_NO = "p_bindNo";
    public static final String ESPACEACCOUNT = "p_espaceAccount";
    /**********************Download param end************************/

    /***********************update param start*****************************/
    public static final String FACCNAME = "f_accname";
    public static final String FWRITE = "f_write";
    public static final String FNKNAME = "f_nkname";
    public static final String FNAME = "f_name";
    public static final String FMOBILE = "f_mobile";
    public static final String FTEL = "f_tel";
    public static final String UCNUM = "f_uc";
    public static final String FFAX = "f_fax";
    public static final String FMAIL = "f_mail";
    /***********************update param end*****************************/

    public static final short NOUPDATE = 0; // 是否强制下载标识
    public static final short COERCEUPDATE = 1;
    public static final short NEEDUPDATE = 2;
    /**
     * The paging values are the Strings "50" and "4", so a caller that needs numbers must parse
     * them; Integer.parseInt(PAGECOUNT) gives 50.
     */
    public static final String PAGECOUNT = "50";
    public static final String PAGENUM = "4";
    public static final int KEYLENGTH = 16;
    public static final String DB_PREFIX = "e";
    /**
     * REQUEST_OK is 1 and REQUEST_FAIL is 0, while timeout (-1) and error (-2) are negative. A
     * result below zero is therefore neither success nor a plain failure. REQUEST_LGOIN_FOUR is 4,
     * outside that set.
     */
    public static final int REQUEST_LGOIN_FOUR = 4;
    public static final int REQUEST_OK = 1;
    public static final int REQUEST_FAIL = 0;
    public static final int REQUEST_TIMEOUT = -1;
    public static final int REQUEST_ERROR = -2;
    /**
     * Contact sync levels rise from none (0) through part (1) to full (2), so a >= comparison
     * orders them.
     */
    public static final int SYN_CONTACT_NO = 0;
    public static final int SYN_CONTACT_PART = 1;
    public static final int SYN_CONTACT_FULL = 2;
    public static final String OPT_ADD = "0";
    public static final String OPT_DEL = "1";
    public static final String OPT_MDY = "2";
    /**
     * MAA_SUEECSS is 0, the same value as REQUEST_FAIL, so results from the two sets must not be
     * mixed in one comparison.
     */
    public static final int MAA_SUEECSS = 0;

    // 数据会议加入结果码
    public final class DATA_CONF_JOIN_RESULT{
        /**
         * DATA_CONF_JOIN_RESULT is an inner class, not a static nested one, but its fields are
         * compile-time constants, so Resource.DATA_CONF_JOIN_RESULT.AUTH_ERR is read without any
         * instance. The codes run 0 to 4, then 102 to 136 with gaps.
         */
        public static final int DEFAULT_ERR = 0;//默认错误

        public static final int GET_CONF_PARAM_ERR = 1;//获取会议参数失败
        public static final int PING_ERR = 2;//和dataconf ping 失败
        public static final int CONF_LEAVE =3;//会议离开
        public static final int CONF_END = 4;//会议结束
        public static final int NETWORK_ERR = 102;//网络错误
        public static final int CONNECT_SEVICE_ERR = 108;//连接服务器错误
        public static final int AUTH_ERR = 126;//认证错误
        public static final int AUTH_OUTTIME_ERR = 131;//认证超时
        public static final int AUTH_LICENSE_OUTTIME_ERR = 136;//授权超时
    }

    // 会议操作返回码
    public final class CONF_OPERATION_RSP_REASON {
        /**
         * Also an inner class whose constants are read statically. Codes 0 to 10 are contiguous,
         * and the catch-all failure 255 still fits in one unsigned byte.
         */
        public static final int CC_OPERATION_SUCCESS = 0; //操作成功
        public static final int CC_OPERATION_NO_EXIST_USER = 1; //不存在的用户
        public static final int CC_OPERATION_NO_PRIVILEGE = 2; //用户无操作权限
        public static final int CC_OPERATION_NO_CHAIR_FUNC = 3; //非主持人使用主持人功能
        public static final int CC_OPERATION_NO_CAP_TO_BE_CHAIR = 4; //用户无主持人能力
        public static final int CC_OPERATION_CHAIR_EXIST = 5; //主持人已存在
        public static final int CC_OPERATION_CHAIR_PWD_ERR = 6; //主持人密码错误
        public static final int CC_OPERATION_AS_SERVER_ERR = 7; //AS服务出错
        public static final int CC_OPERATION_DATA_RESOURCE_NOT_ENOUGH = 8; //资源不足
        public static final int CC_OPERATION_SERVER_IS_PROCEEDING = 9; //服务正忙
        public static final int CC_OPERATION_MANAGER_EXIST = 10; //管理员已存在
        public static final int CC_OPERATION_FAIL_UNKNOW = 255; //操作失败
    }
    // 定义一些常量相关类
    public static class Num {
        /**
         * Named integers 0 to 20, then 30, plus ONE_K at 1024 (two to the tenth). No field exists
         * for 21 to 29.
         */
        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        public static final int SIX = 6;
        public static final int SEVEN = 7;
        public static final int EIGHT = 8;
        public static final int NINE = 9;
        public static final int TEN = 10;
        public static final int ELEVEN = 11;
        public static final int TWELVE = 12;
        public static final int THIRTEEN = 13;
        public static final int FOURTEEN = 14;
        public static final int FIFTEEN = 15;
        public static final int SIXTEEN = 16;
        public static final int SEVENTEEN = 17;
        public static final int EIGHTEEN = 18;
        public static final int NINETEEN = 19;
        public static final int TWENTY = 20;
        public static final int THIRTY = 30;

        public static final int ONE_K = 1024;
    }

    /**
     * 增加联系人返回状态结果
     */
    public static class IMAddUserRes {

        /**
         * 增加联系人失败
         */
        public static final int ERROR = -1;
        /**
         * 增加联系人成功并通过验证
         */
        public static final int ACCEPT = 1;
        /**
         * 增加联系人成功，但被验证拒绝
         */
        public static final int REFUSE = 2;
        /**
         * 增加联系人成功，等待验证中
         */
        public static final int WAIT_FOR_VALIDATE = 3;
    }

    // 可变呼转功能码
    public static class CallTransformRes {
        // 无限制
        public static final int NO_LIMIT = 4;

        // 号码最大长度
        public static final int MAX_LENGTH = 13;
    }

    // 多方会议模式
    public static class CONF_MODE {
        /**
         * The conference modes 1, 2 and 4 are distinct powers of two, so each has its own bit.
         * OR-ing audio and data gives 5, and a test such as (mode & CONF_MODE_VIDEO) != 0 isolates
         * one mode.
         */
        public static final int CONF_MODE_AUDIO = 1;

        public static final int CONF_MODE_VIDEO = 2;

        public static final int CONF_MODE_DATA = 4;
    }

    // 多方会议失败原因
    public static class CONF_FAIL_REASON {
        /**
         * Most failure reason values repeat the constant's suffix, but CONF_FAIL_EXIST_SITECALL is
         * EXIST_SITECAL and CONF_FAIL_COUNT_BEYOND_LIMIT is CONFCOUNT_LIMIT. Match received text
         * against the values, not the names.
         */
        public static final String CONF_FAIL_INVALID_USER = "INVALID_USER"; // 错误用户
        public static final String CONF_FAIL_NO_EXIST_USER = "NO_EXIST_USER"; // 用户不存在
        public static final String CONF_FAIL_PWD_ERROR = "PWD_ERROR"; // 密码错误
        public static final String CONF_FAIL_SYSTEM_ERROR = "SYSTEM_ERROR"; // 系统错误
        public static final String CONF_FAIL_CONFERENCE_COLLIDE = "CONFERENCE_COLLIDE"; // 会议冲突
        public static final String CONF_FAIL_CARD_ALREADY_ON_LINE = "CARD_ALREADY_ON_LINE"; // 用户已登录
        public static final String CONF_FAIL_USER_FORBIDDENEDE = "USER_FORBIDDENEDE"; // 用户被禁止
        public static final String CONF_FAIL_PWD_CHG_INVALID = "PWD_CHG_INVALID"; // 密码无效
        public static final String CONF_FAIL_OUT_OF_MONEY = "OUT_OF_MONEY"; // 欠费用户
        public static final String CONF_FAIL_NETWORK_ERROR = "NETWORK_ERROR"; // 网络错误
        public static final String CONF_FAIL_UNKNOWN_REASON = "UNKNOWN_REASON"; // 未知错误
        public static final String CONF_FAIL_EXIST_SITECALL = "EXIST_SITECAL"; // 会站冲突
        public static final String CONF_FAIL_FAIL_PEER_NOCAPS = "FAIL_PEER_NOCAPS";
        public static final String CONF_FAIL_FAIL_SENDDATA_TOMCU = "FAIL_SENDDATA_TOMCU";
        public static final String CONF_FAIL_CANNOT_SETUPCHANNEL = "CANNOT_SETUPCHANNEL";
        public static final String CONF_FAIL_FAIL_E1_LINEBUSY = "FAIL_E1_LINEBUSY";
        public static final String CONF_FAIL_FAIL_PEER_REJECT = "FAIL_PEER_REJECT";
        public static final String CONF_FAIL_TIME_OUT = "TIME_OUT";
        public static final String CONF_FAIL_SERVER_BUSY = "SERVER_BUSY";
        public static final String CONF_FAIL_SERVER_ERROR = "SERVER_ERROR";
        public static final String CONF_FAIL_COUNT_BEYOND_LIMIT = "CONFCOUNT_LIMIT";
        public static final String CONF_FAIL_MAXCOUNT_EXCEED_USER_CONFIG = "MAXCOUNT_EXCEED_USER_CONFIG";
        public static final String CONF_FAIL_ACCOUNT_LOST_AUTH_CREATE_CONF = "ACCOUNT_LOST_AUTH_CREATE_CONF";
        public static final String CONF_FAIL_GK_AUTHOR_FAILED = "GK_AUTHOR_FAILED";
        public static final String CONF_FAIL_COUNT_ERR = "COUNT_ERR";

        //以下三个是公网CI认证失败时候的原因（域名问题）
        public static final String AUTHORIZE_SYSTEM_ERROR = "authorize_system_error";
        /**
         * The authorize reasons are lower case, unlike the upper-case reasons above. String.equals
         * is case-sensitive, so case must match exactly, as must the spelling in each value.
         */
        public static final String AUTHORIZE_NET_ERROR = "authorize_net_error";
        public static final String AUTHORIZE_SERVICE_ERROR = "authorize_serivce_error";
    }

    /**
     * ZERO here is the String "0", not the int Num.ZERO, so it compares with equals against text,
     * not numerically.
     */
    public static class CharCharacter {
        public static final String EMPTY = "";
        public static final String SPACE = " ";
        public static final String ZERO = "0";
    }

    // 多方会议广播类型
    public static class CONF_REPORT_NOTIFICATION {
        /**
         * Codes 0 to 20 are contiguous. The remaining codes start at 10002 and are listed out of
         * numeric order, with 10002 placed after 11085, so check the values rather than the order
         * before adding one.
         */
        public static final int BOOK_CONF_SUCCESS = 0; // 预定多方会议成功
        public static final int BOOK_CONF_INVALID_USER = 1; // 无效用户
        public static final int BOOK_CONF_NO_EXIST_USER = 2; // 多方会议用户不存在
        public static final int BOOK_CONF_PWD_ERROR = 3; // 多方会议密码错误
        public static final int BOOK_CONF_SYSTEM_ERROR = 4; // 多方会议系统错误
        public static final int BOOK_CONF_CONFERENCE_COLLIDE = 5; // 预定多方会议时间冲突
        public static final int BOOK_CONF_CARD_ALREADY_ON_LINE = 6; // 预定多方会议主持人已经在线
        public static final int BOOK_CONF_USER_FORBIDDENEDE = 7; // 预定多方会议被禁止的用户
        public static final int BOOK_CONF_PWD_CHG_INVALID = 8; // 预定多方会议的密码变更失败
        public static final int BOOK_CONF_OUT_OF_MONEY = 9; // 欠费用户不能预定多方会议
        public static final int BOOK_CONF_NETWORK_ERROR = 10; // 预定多方会议时网络错误
        public static final int BOOK_CONF_UNKNOWN_REASON = 11; // 未知错误
        public static final int BOOK_CONF_EXIST_SITECALL = 12; // 站点GK号码未同步
        public static final int BOOK_CONF_FAIL_PEER_NOCAPS = 13;
        public static final int BOOK_CONF_FAIL_SENDDATA_TOMCU = 14;
        public static final int BOOK_CONF_CANNOT_SETUPCHANNEL = 15;
        public static final int BOOK_CONF_FAIL_E1_LINEBUSY = 16;
        public static final int BOOK_CONF_FAIL_PEER_REJECT = 17;
        public static final int BOOK_CONF_TIME_OUT = 18;
        public static final int BOOK_CONF_GK_AUTHOR_FAILED = 19;
        /**
         * NOTIFY_CONF_LIST (20) and NOTIFY_CONF_LIST_STR (CONFLIST) give the int and String forms
         * of the conference list notification.
         */
        public static final int NOTIFY_CONF_LIST = 20;
        //服务端主动挂断的错误码（包含入会鉴权及获取会议信息失败），不能当做服务端返回的错误
        public static final int BOOK_CONF_SERVER_BUSY = 10004;
        public static final int BOOK_CONF_SERVER_ERROR = 10005;
        public static final int BOOK_CONF_RESOURCE_SHORTAGE = 11030; //资源不足
        public static final int BOOK_CONF_COUNT_BEYOND_LIMIT = 11032; //多方会议的数超过能力规格限
        public static final int BOOK_CONF_MAXCOUNT_EXCEED_USER_CONFIG = 11085;  //参会总人数超出范围。创建的会议中，用户配置的最大参会人数超过规格限制
        public static final int BOOK_CONF_COUNT_LOST_AUTH_CREATE_CONF = 10002;  //操作权限不足
        public static final int BOOK_CONF_COUNT_ERR = 11104;     //会议model参数有误，没有会议描述，会议号码非法，内容长度超过限制

        public static final String NOTIFY_CONF_LIST_STR = "CONFLIST";
    }

    /**
     * UTC_TIME_MULTIPLE is a long, so an int multiplied by it is computed in long arithmetic. For
     * example, 3,000,000 * 1000 gives 3,000,000,000, which would overflow an int whose maximum is
     * 2,147,483,647.
     */
    public static final class Constant {

        /**
         * UTC转换时间乘数,toLong()*UTC_TIME_MULTIPLE=UTC时间
         */
        public static final long UTC_TIME_MULTIPLE = 1000;

        /**
         * 主被叫方式
         */
        public static final short TRANSFER_TYPE_CALL_UC2 = 1;

        /**
         * The transfer types are shorts 1 and 0. As in-range constant expressions, either can be
         * assigned to a short without a cast.
         */
        public static final short TRANSFER_TYPE_PRESENCE_UC1X = 0;

    }

    /**
     * SDK_VERSION is a compile-time constant, so a class compiled against it keeps the version
     * text it was built with until it is recompiled.
     */
    public static final class DefaultConfigValue {

        // 版本号
        public static final String SDK_VERSION = "1.8.0_2005";

    }

    /**
     * HA终端登录错误码
     */
    public static final class LOGIN_E_ERR_ID {
        /* general error id */
        public static final int LOGIN_E_ERR_BEGIN = 0;
        /**
         * Login error codes run without gaps from LOGIN_E_ERR_BEGIN (0) to 31. The comment blocks
         * group them as 1 to 5 general, 6 to 12 HTTP, 13 to 15 timer, 16 to 18 login_r and 19 to
         * 31 password change, so appending a new code at the end keeps these groups intact.
         */
        public static final int LOGIN_E_ERR_GENERAL = 1;
        public static final int LOGIN_E_ERR_PARAM_ERROR = 2;
        public static final int LOGIN_E_ERR_TIMEOUT = 3;
        public static final int LOGIN_E_ERR_MEM_ERROR = 4;
        public static final int LOGIN_E_ERR_XML_ERROR = 5;

        /* relating to the http parsing or request */
        public static final int LOGIN_E_ERR_PARSE_PTKT_ERROR = 6;
        public static final int LOGIN_E_ERR_DNS_ERROR = 7;
        public static final int LOGIN_E_ERR_REQUEST_FAILED = 8;
        public static final int LOGIN_E_ERR_AUTH_FAILED = 9;
        public static final int LOGIN_E_ERR_SN_FAILED = 10;
        public static final int LOGIN_E_ERR_SERVICE_ERROR = 11;
        public static final int LOGIN_E_ERR_ACCOUNT_LOCKED = 12;

        /* relating to the timer */
        public static final int LOGIN_E_ERR_TIMER_ERROR = 13;
        public static final int LOGIN_E_ERR_WRONG_SERVERTYPE = 14;
        public static final int LOGIN_E_ERR_WRONG_SERVERVERSION = 15;

        /* relating to the login_r */
        public static final int LOGIN_E_ERR_INVALID_URL = 16; // conf.getLoginServerAddress()==null
        public static final int LOGIN_E_ERR_SEARCH_SERVER_FAIL = 17; // valid server url is0
        public static final int LOGIN_E_ERR_START_REFRESH_FAIL = 18; // start refresh failed

        /* relationg to the mod password */
        public static final int LOGIN_E_ERR_NOT_SUPPORT_MOD_PWD = 19; // is not accountauth mode
        public static final int LOGIN_E_ERR_WRONG_OLD_PWD = 20; //oldpassword wrong with history password
        public static final int LOGIN_E_ERR_INVAILD_NEW_PWD_LEN = 21; //新密码长度非法 or 密码有效期非法
        public static final int LOGIN_E_ERR_INVAILD_NEW_PWD_LEVEL = 22; //密码复杂度非法
        public static final int LOGIN_E_ERR_NEW_PWD_CANNOT_SAME_WITH_HISTROY_PWD = 23; //新旧密码不能相同
        public static final int LOGIN_E_ERR_NEW_PWD_REPEAT_CHAR_NUM_IS_BIG = 24; //新密码连续字符过多
        public static final int LOGIN_E_ERR_MOD_PWD_TOO_FREQUENTLY = 25; //修改密码太频繁
        public static final int LOGIN_E_ERR_NEW_PWD_CANNOT_CONTAIN_ACCOUNT = 26; //newpwd cannot contain account
        public static final int LOGIN_E_ERR_NEW_PWD_CONTAIN_TOO_MANY_SAME_CHAR_WITH_OLD_PWD = 27; //newpwd cannot contain too many same w
        public static final int LOGIN_E_ERR_MOD_PWD_ON_HSS_FAIL = 28; //modp password hss error
        public static final int LOGIN_E_ERR_AUTH_NAME_OR_PWD_ERROR = 29; //AuthName or pwd error
        public static final int LOGIN_E_ERR_USER_IS_LOCKED = 30; //user is locked
        public static final int LOGIN_E_ERR_NONCE_FAIL = 31; //get nonce failed
    }
}
