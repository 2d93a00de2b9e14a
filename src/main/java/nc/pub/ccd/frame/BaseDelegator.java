/*
 * Static data-access helpers over BasePageDao: the data source name from a system property,
 * SQLParameter building, SuperVO lookup by condition or key, and the function-register menu map.
 */
package nc.pub.ccd.frame;

import java.util.HashMap;
import java.util.Map;

import nc.bs.ajaxnc.dao.BasePageDao;
import nc.jdbc.framework.SQLParameter;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.MenuVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * 数据访问的委托类
 */
public class BaseDelegator {

	/**
	 * 默认数据源: 系统属性ajaxnc.datasource, 默认design
	 */
	public static String getDefaultDataSource() {
		// Read on each call, so a changed property takes effect at once.
		return System.getProperty("ajaxnc.datasource", "design");
	}

	public static SQLParameter makeParam(Object[] params) {
		// A null or empty array gives null rather than an empty SQLParameter.
		if (Toolkit.isNull(params)) {
			return null;
		}
		SQLParameter parameter = new SQLParameter();
		for (int i = 0; i < params.length; i++) {
			parameter.addParam(params[i]);
		}
		return parameter;
	}

	/**
	 * 按条件查询VO, 返回voClz类型的数组
	 */
	public static SuperVO[] queryByCondition(Class voClz, String strWhere) throws BusinessException {
		// The condition is used as it is, with no bound parameters.
		return BasePageDao.querySuperVOByWhere(voClz, strWhere, null);
	}

	/**
	 * 按主键查询VO, 没有时为null
	 */
	public static SuperVO queryByPK(Class voClz, String strPK) throws BusinessException {
		String strPKField;
		try {
			// An instance is made only to learn the key field name; this needs a public
			// no-argument constructor, and a failure is wrapped in BusinessException.
			strPKField = ((SuperVO) voClz.newInstance()).getPKFieldName();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		SuperVO[] vos = BasePageDao.querySuperVOByWhere(voClz, strPKField + "=?", new Object[] { strPK });
		// With several rows, the first is returned.
		return vos.length > 0 ? vos[0] : null;
	}

	/**
	 * 功能注册(sm_funcregister)的全部节点, 按节点主键
	 */
	public static Map<String, MenuVO> getAjaxMenu() throws BusinessException {
		HashVO[] vos = BasePageDao.queryHashVO("select cfunid, fun_code, fun_name, parent_id, class_name "
				+ "from sm_funcregister where isnull(dr,0)=0", null);
		Map<String, MenuVO> mapMenu = new HashMap<String, MenuVO>();
		for (int i = 0; i < vos.length; i++) {
			MenuVO menuVO = new MenuVO();
			// The key is the row's VOPK, which for these queries is the first selected column,
			// cfunid.
			menuVO.setMenuPK(vos[i].getVOPK());
			menuVO.setMenuCode((String) vos[i].getAttributeValue("fun_code"));
			menuVO.setMenuName((String) vos[i].getAttributeValue("fun_name"));
			menuVO.setMenuParentPK((String) vos[i].getAttributeValue("parent_id"));
			menuVO.setMenuURL((String) vos[i].getAttributeValue("class_name"));
			// Rows sharing a key leave the last one in the map.
			mapMenu.put(menuVO.getMenuPK(), menuVO);
		}
		return mapMenu;
	}
}
