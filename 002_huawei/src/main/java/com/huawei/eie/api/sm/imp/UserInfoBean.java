/*
 * Holds the login name and the operator id that login fills in and that sendSm writes into each
 * inserted message.
 */
package com.huawei.eie.api.sm.imp;

public class UserInfoBean {
    protected String loginName = null;
    protected String operatorId = null;

	
	public String getLoginName() {
		return loginName;
	}

	
	public String getOperatorId() {
		return operatorId;
	}

	
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
}
