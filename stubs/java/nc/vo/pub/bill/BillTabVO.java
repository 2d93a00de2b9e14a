package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 单据模板页签 pub_billtemplet_t */
public class BillTabVO extends SuperVO {
	public String getTableName() {
		return "pub_billtemplet_t";
	}

	public String getPKFieldName() {
		return "pk_billtemplet_t";
	}

	public String getTabcode() {
		return (String) getAttributeValue("tabcode");
	}

	public String getTabname() {
		return (String) getAttributeValue("tabname");
	}

	public Integer getPos() {
		return (Integer) getAttributeValue("pos");
	}

	public Integer getTabindex() {
		return (Integer) getAttributeValue("tabindex");
	}

	public String getPk_billtemplet() {
		return (String) getAttributeValue("pk_billtemplet");
	}
}
