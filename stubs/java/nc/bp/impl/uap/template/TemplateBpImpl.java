package nc.bp.impl.uap.template;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nc.bp.itf.template.ITemplateBP;
import nc.jdbc.framework.ConnectionFactory;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.util.DBUtil;
import nc.vo.pub.BusinessException;
import nc.vo.uap.pf.TemplateParaVO;

/** 替身 (stand-in for NC): 从 pub_systemplate 查分配的模板, 本公司的优先于 '@@@@' */
public class TemplateBpImpl implements ITemplateBP {
	public String queryTemplateId(TemplateParaVO para) throws BusinessException {
		String strSQL = "select templateid from pub_systemplate where isnull(dr,0)=0 and funnode=? and tempstyle=?"
				+ " and (pk_corp=? or pk_corp='@@@@') order by case when pk_corp='@@@@' then 1 else 0 end";
		SQLParameter param = new SQLParameter();
		param.addParam(para.getFunNode());
		param.addParam(para.getTemplateType());
		param.addParam(para.getPk_orgUnit());
		try (Connection conn = ConnectionFactory.getConnection(null); PreparedStatement ps = conn.prepareStatement(strSQL)) {
			DBUtil.setStatementParameter(ps, param);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new BusinessException(e);
		}
	}
}
