/*
 * Looks up base-document VOs through maps from BaseTimeMapFactory, querying BaseDelegator only on
 * a miss and storing what it finds. Code lookups use a per-class map that initCache records in
 * clazzMap and, on first use, fills with every row indexed under both its primary key and its
 * code, so one map answers either. Key lookups go through getVoByPK on the map named after the
 * class, and user-to-person resolution chains a map of user/clerk links with a map of person basic
 * documents. Single quotes in values are doubled before the values go into query conditions.
 */
package nc.pub.ccd.frame.tool;

import java.util.HashMap;
import java.util.Map;

import nc.pub.ccd.frame.BaseDelegator;
import nc.pub.ccd.frame.BaseTimeMapFactory;
import nc.pub.ccd.frame.LoggerTool;
import nc.vo.bd.b04.DeptdocVO;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.bd.b28.CostsubjVO;
import nc.vo.bd.psndoc.PsnbasdocVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.sm.UserVO;
import nc.vo.sm.user.UserAndClerkVO;

public class CacheTool { 
	/**
	 * Per-class registry of maps that initCache has set up; a class found here is not loaded
	 * again.
	 */
	static Map<Class,Map> clazzMap = BaseTimeMapFactory.getMap(HashMap.class.getName());
	//根据代码和主键查询
	public static SuperVO getVoByCode(Class voClazz, String strCodeOrPK)
			throws BusinessException {
	    
		String strPKField = null;
		String strCodeField = null;
		String strDocName = null;
		
		// Only DeptdocVO and PsndocVO get field names; for any other class both field names stay
		// null.
		if (voClazz == DeptdocVO.class) {
			strPKField = new DeptdocVO().getPKFieldName();
			strCodeField = "deptcode";
			strDocName = "";
		} else if (voClazz == PsndocVO.class) {
			strPKField = new PsndocVO().getPKFieldName();
			strCodeField = "psncode";
			strDocName = "";
		}
		
		Map cache = initCache(voClazz, strCodeField);
		
		// The argument may be either a key or a code, since both are keys in the same map.
		SuperVO vo = (SuperVO) cache.get(strCodeOrPK);

		if (vo == null) {
			
			// On a miss, rows whose key or code equals the argument are queried, e.g. 'D01' for a
			// department matches its primary key field or deptcode equal to 'D01'.
			String strWhere = strPKField + "='" + escapeSql(strCodeOrPK) + "' or "
					+ strCodeField + "='" + escapeSql(strCodeOrPK) + "'";
			SuperVO[] vos = BaseDelegator.queryByCondition(voClazz,strWhere);
			
			// No matching row raises BusinessException with the argument in the message.
			if (Toolkit.isNull(vos)) {
				throw new BusinessException("Can't find " + strCodeOrPK
						+ ") DocVO!" + strDocName);
			}
			
			for (int i = 0; i < vos.length; i++) {				
				cache.put(vos[i].getPrimaryKey(), vos[i]);
		
				// Each match is stored under both its key and its code, so a later lookup by
				// either one hits.
				cache.put(vos[i].getAttributeValue(strCodeField), vos[i]);	
			}
			
			vo = (SuperVO) cache.get(strCodeOrPK);
		}

		return vo;
	}
	public static PsnbasdocVO getVoPsnbasBySmuser(String pk_smuser)
			throws BusinessException {
		
		Map<String, UserAndClerkVO> ucMap = BaseTimeMapFactory.getMap(UserAndClerkVO.class.getName());

		UserAndClerkVO ucVO = ucMap.get(pk_smuser);

		if (ucVO == null) {
			
			//查询所有的USER_CLERK
			UserAndClerkVO[] ucVOs = (UserAndClerkVO[]) BaseDelegator.queryByCondition(UserAndClerkVO.class, null);
			
			for (int i = 0; i < ucVOs.length; i++) {				
				ucMap.put(ucVOs[i].getUserid(), ucVOs[i]);
			}
			
			ucVO = ucMap.get(pk_smuser);
		} 

		PsnbasdocVO psnbasVO = null;

		// A user with no link returns null rather than throwing.
		if (ucVO != null) {			
			String strPsnbasPK = ucVO.getPk_psndoc();
			
			Map<String,PsnbasdocVO> psnbasMap = BaseTimeMapFactory.getMap(PsnbasdocVO.class.getName());
			
			psnbasVO = psnbasMap.get(strPsnbasPK);
		
			if (psnbasVO == null) {
				psnbasVO = (PsnbasdocVO) BaseDelegator.queryByPK(PsnbasdocVO.class, strPsnbasPK);
						
				// Whatever queryByPK returned is stored, so the next call for this key reads the
				// map.
				psnbasMap.put(strPsnbasPK, psnbasVO);
			}
		}

		return psnbasVO;
	}

		public static SuperVO getVoByPK(Class voClz,String strPK) throws BusinessException{
		Map mapTemp = BaseTimeMapFactory.getMap(voClz.getName());
		SuperVO vo = (SuperVO) mapTemp.get(strPK);
		// The map named after the class is checked first and filled from queryByPK on a miss.
		if (vo == null){
			vo = (SuperVO) BaseDelegator.queryByPK(voClz, strPK);
			mapTemp.put(strPK,vo);
		}
		return vo;
	}
	public static CostsubjVO getVoCostsubj(String pk_costsubj) throws BusinessException{
		return (CostsubjVO) getVoByPK(CostsubjVO.class, pk_costsubj);
	}
	public static DeptdocVO getVoDept(String pk_deptdoc) throws BusinessException{
		return (DeptdocVO) getVoByPK(DeptdocVO.class, pk_deptdoc);
	}
	public static PsndocVO getDefaultPsndoc(String strPsnbasPK,String strCorpPK){
		SuperVO vos[] = null;
		try{
			// The condition is on the basic document key, narrowed to a company only when
			// strCorpPK is non-null.
			String strSQL = "pk_psnbasdoc='"+escapeSql(strPsnbasPK)+"'";
			if (strCorpPK != null)
					strSQL += " and pk_corp='"+escapeSql(strCorpPK)+"'";
			vos = BaseDelegator.queryByCondition(PsndocVO.class, strSQL);
		}catch(BusinessException ex){
			LoggerTool.error(ex);
		}
		PsndocVO psnVO = null;
		if ( vos != null && vos.length>0)
			psnVO =  (PsndocVO)vos[0];
		return psnVO;
	}

	public static DeptdocVO getVoDeptByCode(String strDeptCode) throws BusinessException{
		return (DeptdocVO) getVoByCode(DeptdocVO.class,strDeptCode);
	}

	public static PsndocVO getVoPsnByCode(String strPsnCode) throws BusinessException{
		return (PsndocVO) getVoByCode(PsndocVO.class,strPsnCode);
	}

	public static PsndocVO getVoPsndoc(String pk_psndoc) throws BusinessException{
		return (PsndocVO) getVoByPK(PsndocVO.class, pk_psndoc);
	}

	
	public static UserVO getVoUser(String pk_smuser) throws BusinessException{
		return (UserVO) getVoByPK(UserVO.class, pk_smuser);
	}
	
	public static Map initCache(Class docvoClass, String strCodeField) throws BusinessException  {
		Map cache = clazzMap.get(docvoClass);

		// The map is recorded in clazzMap before loading, so a load that throws still leaves the
		// class registered and later calls skip the load; only SuperVO subclasses are loaded.
		if (cache == null) {
			cache = BaseTimeMapFactory.getMap(docvoClass.getName());
			clazzMap.put(docvoClass, cache);
			if (SuperVO.class.isAssignableFrom(docvoClass)) {
				initCacheDoc(cache,docvoClass, strCodeField);
			}
		}
		return cache;
	}
	private static void initCacheDoc(Map cache,Class docvoClass, String strCodeField)
			throws BusinessException {
	
		// A null condition loads every row of the class.
		SuperVO[] vos = BaseDelegator.queryByCondition(docvoClass,null);

		for (int i = 0; i < vos.length; i++) {
			//根据主键写缓存
			cache.put(vos[i].getPrimaryKey(), vos[i]);
			//根据代码写缓存
			cache.put(vos[i].getAttributeValue(strCodeField), vos[i]);
		}
	}

	// 单引号转义，用于拼接SQL条件
	private static String escapeSql(String value) {
		// Doubles single quotes, e.g. O'Neil becomes O''Neil, so the value stays inside its quoted
		// SQL literal.
		return value == null ? null : value.replace("'", "''");
	}

}
