package nc.vo.sm.funcreg;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 功能注册 sm_funcregister */
public class FuncRegisterVO extends SuperVO {
	public String getTableName() {
		return "sm_funcregister";
	}

	public String getPKFieldName() {
		return "cfunid";
	}

	public String getFunCode() {
		return (String) getAttributeValue("fun_code");
	}
}
