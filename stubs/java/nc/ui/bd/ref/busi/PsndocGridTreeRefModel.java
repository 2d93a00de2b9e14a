package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefGridTreeBigDataModel;

/** 替身 (stand-in for NC): 人员参照, 左边部门树 bd_deptdoc, 右边人员 bd_psndoc */
public class PsndocGridTreeRefModel extends AbstractRefGridTreeBigDataModel {
	public PsndocGridTreeRefModel() {
		refNodeName = "人员";
		tableName = "bd_psndoc";
		fieldCode = new String[] { "psncode", "psnname" };
		fieldName = new String[] { "人员编码", "人员名称" };
		hiddenFieldCode = new String[] { "pk_psndoc", "pk_deptdoc" };
		pkFieldCode = "pk_psndoc";
		refNameField = "psnname";
		classTableName = "bd_deptdoc";
		classFieldCode = new String[] { "deptcode", "deptname", "pk_deptdoc", "pk_fathedept" };
		classFatherField = "pk_fathedept";
		classChildField = "pk_deptdoc";
		classRefNameField = "deptname";
		rootName = "部门";
		docJoinField = "pk_deptdoc";
	}
}
