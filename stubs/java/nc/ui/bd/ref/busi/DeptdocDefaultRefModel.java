package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefTreeModel;

/** 替身 (stand-in for NC): 部门档案参照 bd_deptdoc (树) */
public class DeptdocDefaultRefModel extends AbstractRefTreeModel {
	public DeptdocDefaultRefModel() {
		refNodeName = "部门档案";
		tableName = "bd_deptdoc";
		fieldCode = new String[] { "deptcode", "deptname" };
		fieldName = new String[] { "部门编码", "部门名称" };
		hiddenFieldCode = new String[] { "pk_deptdoc", "pk_fathedept" };
		pkFieldCode = childField = "pk_deptdoc";
		fatherField = "pk_fathedept";
		refNameField = "deptname";
	}
}
