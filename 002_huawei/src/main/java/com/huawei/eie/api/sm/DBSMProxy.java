/*
 * Wraps an SmOperation behind a three-step lifecycle, so that each call is allowed only in the
 * right state. The steps are: not initialized (1), connection initialized (2), and ready to use
 * (0). Calling initConn moves 1 to 2, login moves 2 to 0, logout moves 0 back to 2, and destroy
 * returns either 0 or 2 to 1. Every public operation except logout and destroy first calls
 * checkFuncCondition with the exact state it needs. Sending, receiving, querying and isConnected
 * all need state 0, so the required order is initConn, then login, then use.
 */
package com.huawei.eie.api.sm;

import com.huawei.eie.api.sm.imp.SmApiConfig;
import com.huawei.eie.api.sm.imp.SmApiLogger;
import com.huawei.eie.api.sm.imp.SmOperation;
import com.huawei.eie.api.sm.imp.UserInfoBean;

import java.util.Date;
import java.util.Map;

/**
 * 短信API工具类。
 */
public class DBSMProxy
{
    /**
     * Holds both the connection and the logged-in user info; checkFuncCondition reads the
     * connection from here on every guarded call.
     */
    SmOperation smOper = new SmOperation();
    
    //1 未初始化连接 2已初始化连接，未注册 0 可以使用本组件
    volatile int apiStatus=1;
    
    /**
     * The status values are compared for exact equality, so a call made in a later state is
     * rejected just like one made too early.
     */
    private final static int API_NOT_INITED=1;
    private final static int API_CONN_INITED=2;
    private final static int API_CAN_USE=0;
    
    /**
     * 发送短信
     * @param sendBean 发送短信实体bean
     * @return int[] 短信实例ID数组
     */
    public final int[] sendSm(SmSendBean sendBean) throws Exception
    {
        // Throws unless initConn and login have both succeeded, which means status is 0 and a
        // connection exists.
        checkFuncCondition(API_CAN_USE);
       return smOper.sendSm(sendBean,false);
    }
   

//==============以下是短信中心功能=================

    
    /**
     * 群发短信
     * @param sendBean 发送短信实体bean
     * @return int 第一条短信实例的ID
     */
    public final int sendMultiSm(SmSendBean sendBean) throws Exception
    {
        checkFuncCondition(API_CAN_USE);
        // The same send path as sendSm, with the flag set to true; only the first ID of the
        // returned array is handed back.
        int[] ret= smOper.sendSm(sendBean,true); 
        return ret[0];
    }

 
    /**
     * 返回接收的短信实例信息
     * @param maxCount 最大读取短信数量
     * @param fromTime 从此时间起
     * @param endTime 到此时间点止
     * @param orgAddr 短信源地址
     * @param destAddr 短信目的地址
     * @return SmReceiveBean[] 返回接收的短信内容
     */
    public final SmReceiveBean[] getReceivedSms(int maxCount, Date fromTime, Date endTime, String orgAddr,  String destAddr) throws Exception
    {
        checkFuncCondition(API_CAN_USE);
        return smOper.getReceivedSms(maxCount, fromTime, endTime, orgAddr, destAddr);
    }


    
    /**
     * 查询发送的短信
     * @param sm_id 要查询的短信的ID
     * @param fromTime 查询起始时间
     * @param endTime 查询结束时间
     * @param orgAddr 短信源地址
     * @param destAddr 短信目的地址
     * @return SmSendResultBean[] 本函数返回的是包含有短信发送状态的对象的对象数组
     */
    public final SmSendResultBean[] querySmsResult(  int sm_id,  Date fromTime,  Date endTime,  String orgAddr,  String destAddr ) throws Exception
     {
        checkFuncCondition(API_CAN_USE);
        return smOper.querySmsResult(sm_id,fromTime,endTime,orgAddr,destAddr);
     }


    
    /**
     * 使用指定参数初始化连接
     * @param args 连接参数
     */
    public final void initConn(Map args) throws Exception
    {
        // Only allowed from status 1, so a second initConn without destroy in between throws.
        checkFuncCondition(API_NOT_INITED);          
        initdefaultConf();           
        smOper.getConn().init(args);
        apiStatus=API_CONN_INITED;
    }
    
    /**
     * 使用指定配置文件初始化连接
     * @param confFile 短信用户所属配置文件
     */
    public final void initConn(String confFile) throws Exception
    {
        checkFuncCondition(API_NOT_INITED);  
        // The file name is registered first, then defaults are loaded, then the connection reads
        // that same file.
        SmApiConfig.initApiPropertiesFileName(confFile);
        initdefaultConf();      
        smOper.getConn().init(confFile);
        apiStatus=API_CONN_INITED;
    }
    
    public final void initConn() throws Exception
    {
        checkFuncCondition(API_NOT_INITED);
        initdefaultConf();   
        // Uses whatever file name SmApiConfig currently holds, for example one registered by an
        // earlier initConn(String).
        smOper.getConn().init(SmApiConfig.getApiPropertiesFileName());
        apiStatus=API_CONN_INITED;
    }
    
    /**
     * 初始化默认配置文件
     */
    private final void initdefaultConf()
    {                
        SmApiConfig.loadDefaultProperties();   
    }
    
    
    /**
     * 通过用户名密码登陆，函数执行出错时将带回错误描述
     * @param userName 用户名
     * @param password 密码
     */
    public final void login(String userName, String password)throws Exception
    {
        checkFuncCondition(API_CONN_INITED);
        // If smOper.login throws, the status stays at 2 and no user info is stored.
        UserInfoBean userInfo = smOper.login(userName, password);
        apiStatus=API_CAN_USE;
        smOper.setUserInfo(userInfo);
    }

    /**
     * 获得当前数据库连接状态
     */
    public final boolean isConnected()
    {
        try
        {
            // Before login, checkFuncCondition throws; the exception is logged and false is
            // returned instead.
            checkFuncCondition(API_CAN_USE);
            return smOper.isConnected();
        }
        catch(Exception ex)
        {
            SmApiLogger.getLogger().warn(ex.getMessage(),ex);  
            return false;
        }
    }


    
    /**
     * 校验是否具备可用的访问条件
     */
    private final void checkFuncCondition(int condition) throws Exception
    {
        // For example, calling login when status is already 0 fails here, because login requires
        // exactly 2.
        if(apiStatus!=condition)
        {
           throw new Exception("Api status is incorrect,this.apiStatus="+apiStatus+" this.conn="+smOper.getConn()+" this.userInfo:"+smOper.getUserInfo()+" this.smOper="+smOper);
        }
        else if(apiStatus!=API_NOT_INITED&&smOper.getConn()==null)
        {
            // Reached only when the status matches and is 2 or 0: those states also require a
            // non-null connection.
            throw new Exception("Api status is incorrect,this.apiStatus="+apiStatus+" this.conn="+smOper.getConn()+" this.userInfo:"+smOper.getUserInfo()+" this.smOper="+smOper);
        }
    }
    
    
    /**
     * 用户注销函数，该函数内部将清空用户信息
     */
    public final void logout()
    {
        // Does nothing in states 1 or 2, so it is harmless to call repeatedly.
        if(apiStatus==API_CAN_USE)
        {
            smOper.setUserInfo(null);
            apiStatus=API_CONN_INITED;//如果已登录成功才会是此状态，登出时，将状态设置为连接成功
        }
    }
    
    /**
     * 尝试销毁当前用户占用资源，切断连接，清除登录
     */
    public final void destroy()
    {
        // In state 1 nothing is open, so the whole method does nothing.
        if (apiStatus == API_CAN_USE || apiStatus == API_CONN_INITED)
        {
            try
            {
                logout();
                if (smOper.getConn() != null)
                {
                    smOper.getConn().close();
                }
            }
            finally
            {
                // Runs even if close throws, so the proxy can always be initialized again
                // afterwards.
                apiStatus = API_NOT_INITED;
            }
        }
    }
}
