package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefTreeModel;

/** 替身 (stand-in for NC): 人员档案参照 bd_psndoc, 第7个字段 pk_deptdoc 为父 */
public class PsndocDefaulRefModel extends AbstractRefTreeModel {
	public PsndocDefaulRefModel() {
		refNodeName = "人员档案";
		tableName = "bd_psndoc";
		fieldCode = new String[] { "psncode", "psnname" };
		fieldName = new String[] { "人员编码", "人员名称" };
		hiddenFieldCode = new String[] { "pk_psndoc", "pk_psnbasdoc", "pk_corp", "indutydate", "pk_deptdoc" };
		pkFieldCode = childField = "pk_psndoc";
		fatherField = "pk_deptdoc";
		refNameField = "psnname";
	}
}
