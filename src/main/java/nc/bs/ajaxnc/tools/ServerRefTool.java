/*
 * Looks up a reference name in bd_refinfo, rows not marked deleted, and builds the registered
 * model class with pk_corp set.
 */
package nc.bs.ajaxnc.tools;

import nc.bs.ajaxnc.dao.BasePageDao;
import nc.pub.ccd.frame.LoggerTool;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.ccd.frame.HashVO;
import nc.vo.sm.UserVO;

/**
 * 按参照名称取得参照模型(参照注册表bd_refinfo: 名称 -> 模型类)
 */
public class ServerRefTool {

	/**
	 * 参照名称注册的参照模型, 没有时为null
	 */
	public static AbstractRefModel getServerRef(String strRefName, UserVO userVO, String pk_corp) {
		try {
			HashVO[] vos = BasePageDao.queryHashVO("select refclass from bd_refinfo where isnull(dr,0)=0 and name=?",
					new Object[] { strRefName });
			// An unregistered name gives null.
			if (vos.length == 0) {
				return null;
			}
			// Built through its public no-argument constructor; a missing class, a null refclass
			// or a wrong type lands in the catch, is logged and gives null.
			AbstractRefModel refModel = (AbstractRefModel) Class.forName(
					((String) vos[0].getAttributeValue("refclass")).trim()).newInstance();
			refModel.setPk_corp(pk_corp);
			return refModel;
		} catch (Exception e) {
			LoggerTool.error(e);
			return null;
		}
	}
}
