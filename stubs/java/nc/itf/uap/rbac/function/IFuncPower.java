package nc.itf.uap.rbac.function;

import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/** 替身 (stand-in for NC): 功能权限查询 */
public interface IFuncPower {
	FuncRegisterVO[] queryCorpLoginFunc(String year, String month, String pk_user, String pk_corp, String funCode) throws BusinessException;
}
