package nc.vo.bd.b28;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 收支项目 bd_costsubj */
public class CostsubjVO extends SuperVO {
	public String getTableName() {
		return "bd_costsubj";
	}

	public String getPKFieldName() {
		return "pk_costsubj";
	}
}
