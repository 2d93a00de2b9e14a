package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefTreeModel;

/** 替身 (stand-in for NC): 收支项目参照 bd_costsubj (树) */
public class CostsubjDefaultRefModel extends AbstractRefTreeModel {
	public CostsubjDefaultRefModel() {
		refNodeName = "收支项目";
		tableName = "bd_costsubj";
		fieldCode = new String[] { "costcode", "costname" };
		fieldName = new String[] { "收支项目编码", "收支项目名称" };
		hiddenFieldCode = new String[] { "pk_costsubj", "pk_parent" };
		pkFieldCode = childField = "pk_costsubj";
		fatherField = "pk_parent";
		refNameField = "costname";
	}
}
