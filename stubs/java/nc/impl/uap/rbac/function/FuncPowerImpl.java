package nc.impl.uap.rbac.function;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import nc.itf.uap.rbac.function.IFuncPower;
import nc.jdbc.framework.ConnectionFactory;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.util.DBUtil;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/** 替身 (stand-in for NC): 不分权限, 返回 sm_funcregister 的全部 (或 funCode 开头的) 功能节点 */
public class FuncPowerImpl implements IFuncPower {
	@SuppressWarnings("unchecked")
	public FuncRegisterVO[] queryCorpLoginFunc(String year, String month, String pk_user, String pk_corp, String funCode) throws BusinessException {
		String strSQL = "select * from sm_funcregister where isnull(dr,0)=0" + (funCode == null ? "" : " and fun_code like ?") + " order by fun_code";
		SQLParameter param = new SQLParameter();
		if (funCode != null)
			param.addParam(funCode + "%");
		try (Connection conn = ConnectionFactory.getConnection(null); PreparedStatement ps = conn.prepareStatement(strSQL)) {
			DBUtil.setStatementParameter(ps, param);
			try (ResultSet rs = ps.executeQuery()) {
				List<FuncRegisterVO> listVO = (List<FuncRegisterVO>) new BeanListProcessor(FuncRegisterVO.class).handleResultSet(rs);
				return listVO.toArray(new FuncRegisterVO[0]);
			}
		} catch (SQLException e) {
			throw new BusinessException(e);
		}
	}
}
