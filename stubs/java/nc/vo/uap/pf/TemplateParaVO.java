package nc.vo.uap.pf;

import java.io.Serializable;

/** 替身 (stand-in for NC): 模板查询参数 */
public class TemplateParaVO implements Serializable {
	private Integer templateType;
	private String pk_orgUnit;
	private String funNode;
	private String operator;

	public Integer getTemplateType() {
		return templateType;
	}

	public void setTemplateType(Integer templateType) {
		this.templateType = templateType;
	}

	public String getPk_orgUnit() {
		return pk_orgUnit;
	}

	public void setPk_orgUnit(String pk_orgUnit) {
		this.pk_orgUnit = pk_orgUnit;
	}

	public String getFunNode() {
		return funNode;
	}

	public void setFunNode(String funNode) {
		this.funNode = funNode;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
