/*
 * Defines the integer codes that identify conference notifications, numbered 0 through 26 as
 * consecutive offsets from a single base of 0.
 */
package com.huawei.common;

/**
 * Final holder with no fields or methods of its own; it only gives the codes a qualified name of
 * the form ConfParam.CONF_NOTIFY_ID.NAME.
 */
public final class ConfParam {
    /**
     * A non-static inner class may still declare these static final int fields because each is a
     * compile-time constant, so callers read them without any instance. The compiler copies the
     * values into calling code, so code compiled against older values must be rebuilt after a
     * renumbering. Every code is written as an offset plus CONF_BASEID, so raising the base to 100
     * would move the whole range to 100 through 126.
     */
    public final class CONF_NOTIFY_ID {
        /**
         * < 基础枚举值
         */
        public static final int CONF_BASEID = 0;

        /**
         * < 主持人召开会议的结果
         */
        public static final int CONF_CONFERENCE_START_RET = 1 + CONF_BASEID;

        /**
         * < 查询点名（与会列表）结果
         */
        public static final int CONF_CONFERENCE_LISTINFO = 2 + CONF_BASEID;
        /**
         * Code 3, between the list-info result at 2 and the attendee-watch result at 4; the codes
         * have no gaps, so adding an entry here rather than at the end would mean renumbering
         * every later one.
         */
        public static final int CONF_CONFCONTRAL_ENABLE = 3 + CONF_BASEID;
        /**
         * < 查询会议中用户详细消息
         */
        public static final int CONF_WATCH_ATTENDEE_RET = 4 + CONF_BASEID;
        /**
         * < 设置本方广播模式结果
         */
        public static final int CONF_LOCAL_BROADCAST_RET = 5 + CONF_BASEID;
        /**
         * < 广播与会者通知
         */
        public static final int CONF_ATTENDEE_BROADCAST = 6 + CONF_BASEID;
        /**
         * < 与会者请求主持人结果
         */
        public static final int CONF_REQ_CHAIRMAN_RET = 7 + CONF_BASEID;
        /**
         * < 主持人通知
         */
        public static final int CONF_CHAIRMAN_IND = 8 + CONF_BASEID;
        /**
         * < 判断与会者是否为主持人
         */
        public static final int CONF_REQ_CHAIRMAN_TYPE = 9 + CONF_BASEID;

        /**
         * < 与会者释放主持人结果
         */
        public static final int CONF_RELEASE_CHAIRMAN_RET = 10 + CONF_BASEID;
        /**
         * < 与会者释放主持人消息
         */
        public static final int CONF_RELEASE_CHAIRMAN_IND = 11 + CONF_BASEID;
        /**
         * < 添加与会者
         */
        public static final int CONF_ADD_HALL_RET = 12 + CONF_BASEID;
        /**
         * < 修改会议时长结果
         */
        public static final int CONF_POSTPONE_RET = 13 + CONF_BASEID;
        /**
         * < 会议时长剩余
         */
        public static final int CONF_TIME_REMANT = 14 + CONF_BASEID;
        /**
         * < 呼叫主持人操作需要输入密码
         */
        public static final int CONF_REQ_PWD_FOR_CHAIRMAN = 15 + CONF_BASEID;
        /**
         * < 挂断与会者结果
         */
        public static final int CONF_HANGUP_ATTENDEE_RET = 16 + CONF_BASEID;
        /**
         * < 取消广播与会者结果
         */
        public static final int CONF_CANCEL_ATTENDEE_BROADCAST_RET = 17 + CONF_BASEID;
        /**
         * < 半双工与会者消息
         */
        public static final int CONF_BROADCAST_ATTENDEE_IND = 18 + CONF_BASEID;
        /**
         * < 请求与会者的半双工通信结果
         */
        public static final int CONF_FLOOR_ATTENDEE_IND = 19 + CONF_BASEID;
        /**
         * < 会议录制通知
         */
        public static final int CONF_RECORD = 20 + CONF_BASEID;
        /**
         * < APP收到会议锁定结果
         */
        public static final int CONF_LOCKED = 21 + CONF_BASEID;
        /**
         * < APP收到会议锁定后下通知后同步结果
         */
        public static final int CONF_LOCK_RESULT = 22 + CONF_BASEID;
        /**
         * < 请求与会者的专向广播结果
         */
        public static final int CONF_BROADCAST_ATTENDEE_RET = 23 + CONF_BASEID;
        /**
         * < 通知应用申请会议主持人失败
         */
        public static final int CONF_NOTIFY_APPLY_CHAIRMAN_FAILED = 24 + CONF_BASEID;
        /**
         * < 通知应用呼叫与会者失败
         */
        public static final int CONF_NOTIFY_CALL_ATTENDEE_FAILED = 25 + CONF_BASEID;
        /**
         * < 会议成员列表
         */
        public static final int CONF_NOTIFY_CONF_LIST = 26 + CONF_BASEID;
    }
}
