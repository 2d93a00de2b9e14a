package nc.vo.bd.psndoc;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 人员基本档案 bd_psnbasdoc */
public class PsnbasdocVO extends SuperVO {
	public String getTableName() {
		return "bd_psnbasdoc";
	}

	public String getPKFieldName() {
		return "pk_psnbasdoc";
	}
}
