package nc.vo.bd.b06;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 人员档案 bd_psndoc */
public class PsndocVO extends SuperVO {
	public String getTableName() {
		return "bd_psndoc";
	}

	public String getPKFieldName() {
		return "pk_psndoc";
	}
}
