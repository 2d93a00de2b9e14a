package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 单据模板表头 pub_billtemplet */
public class BillTempletHeadVO extends SuperVO {
	private BillStructVO structvo;

	public String getTableName() {
		return "pub_billtemplet";
	}

	public String getPKFieldName() {
		return "pk_billtemplet";
	}

	public String getNodecode() {
		return (String) getAttributeValue("nodecode");
	}

	public BillStructVO getStructvo() {
		return structvo;
	}

	public void setStructvo(BillStructVO structvo) {
		this.structvo = structvo;
	}
}
