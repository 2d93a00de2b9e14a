package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 单据模板项目 pub_billtemplet_b */
public class BillTempletBodyVO extends SuperVO {
	public String getTableName() {
		return "pub_billtemplet_b";
	}

	public String getPKFieldName() {
		return "pk_billtemplet_b";
	}

	public String getItemkey() {
		return (String) getAttributeValue("itemkey");
	}

	public String getTable_code() {
		return (String) getAttributeValue("table_code");
	}

	public String getDefaultshowname() {
		return (String) getAttributeValue("defaultshowname");
	}

	public String getReftype() {
		return (String) getAttributeValue("reftype");
	}

	public String getDefaultvalue() {
		return (String) getAttributeValue("defaultvalue");
	}

	public String getEditformula() {
		return (String) getAttributeValue("editformula");
	}

	public Integer getPos() {
		return (Integer) getAttributeValue("pos");
	}

	public Integer getShoworder() {
		return (Integer) getAttributeValue("showorder");
	}

	public Integer getDatatype() {
		return (Integer) getAttributeValue("datatype");
	}

	public Boolean getShowflag() {
		return (Boolean) getAttributeValue("showflag");
	}

	public Boolean getCardflag() {
		return (Boolean) getAttributeValue("cardflag");
	}

	public Boolean getListShowFlag() {
		return (Boolean) getAttributeValue("listshowflag");
	}

	public Boolean getEditflag() {
		return (Boolean) getAttributeValue("editflag");
	}

	public Boolean getNullflag() {
		return (Boolean) getAttributeValue("nullflag");
	}
}
