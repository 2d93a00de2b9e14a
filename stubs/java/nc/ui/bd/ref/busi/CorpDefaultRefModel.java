package nc.ui.bd.ref.busi;

import nc.ui.bd.ref.AbstractRefModel;

/** 替身 (stand-in for NC): 公司目录参照 bd_corp */
public class CorpDefaultRefModel extends AbstractRefModel {
	public CorpDefaultRefModel() {
		refNodeName = "公司目录";
		tableName = "bd_corp";
		fieldCode = new String[] { "unitcode", "unitname" };
		fieldName = new String[] { "公司编码", "公司名称" };
		hiddenFieldCode = new String[] { "pk_corp" };
		pkFieldCode = "pk_corp";
		refNameField = "unitname";
	}
}
