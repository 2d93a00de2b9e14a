package nc.vo.bd.b04;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 部门档案 bd_deptdoc */
public class DeptdocVO extends SuperVO {
	public String getTableName() {
		return "bd_deptdoc";
	}

	public String getPKFieldName() {
		return "pk_deptdoc";
	}
}
