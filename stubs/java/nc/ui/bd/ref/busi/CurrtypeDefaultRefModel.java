package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefModel;

/** 替身 (stand-in for NC): 币种档案参照 bd_currtype */
public class CurrtypeDefaultRefModel extends AbstractRefModel {
	public CurrtypeDefaultRefModel() {
		refNodeName = "币种档案";
		tableName = "bd_currtype";
		fieldCode = new String[] { "currtypecode", "currtypename", "currtypesign" };
		fieldName = new String[] { "币种编码", "币种名称", "币种符号" };
		hiddenFieldCode = new String[] { "pk_currtype" };
		pkFieldCode = "pk_currtype";
		refNameField = "currtypename";
	}
}
