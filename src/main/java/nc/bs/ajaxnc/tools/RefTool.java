/*
 * Turns a reference key into its display name by loading the reference model that ServerRefTool
 * registers for the name before the first comma. A blank key or type, an unknown model or no row
 * returns the key as given.
 */
package nc.bs.ajaxnc.tools;

import java.util.Vector;

import nc.pub.ccd.frame.tool.Toolkit;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.sm.UserVO;

/**
 * 参照值的显示
 */
public class RefTool {

	/**
	 * 参照主键对应的名称; 参照类型逗号前为参照名称; 找不到时返回主键
	 */
	public static String getShowNameWithRefPK(String strRefType, String strPK, UserVO userVO, String pk_corp) {
		if (Toolkit.isNull(strPK) || Toolkit.isNull(strRefType)) {
			return strPK == null ? "" : strPK;
		}
		String strRefName = strRefType.split(",")[0];
		AbstractRefModel refModel = ServerRefTool.getServerRef(strRefName, userVO, pk_corp);
		if (refModel == null) {
			return strPK;
		}
		// Limits the model's data to this key; doubling ' keeps a quote inside the SQL literal.
		refModel.setSealedWherePart(refModel.getPkFieldCode() + "='" + strPK.replace("'", "''") + "'");
		Vector vecData = refModel.getData();
		if (vecData == null || vecData.isEmpty()) {
			return strPK;
		}
		// Reads the first row, at the column of the model's name field.
		Object objName = ((Vector) vecData.get(0)).get(refModel.getFieldIndex(refModel.getRefNameField()));
		return objName == null ? strPK : objName.toString();
	}
}
