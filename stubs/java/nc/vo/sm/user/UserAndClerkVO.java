package nc.vo.sm.user;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 用户和人员对照 sm_userandclerk */
public class UserAndClerkVO extends SuperVO {
	public String getTableName() {
		return "sm_userandclerk";
	}

	public String getPKFieldName() {
		return "pk_userandclerk";
	}

	public String getUserid() {
		return (String) getAttributeValue("userid");
	}

	public String getPk_psndoc() {
		return (String) getAttributeValue("pk_psndoc");
	}
}
