package nc.impl.uap.billtemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import nc.itf.uap.billtemplate.IBillTemplateQry;
import nc.jdbc.framework.ConnectionFactory;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.util.DBUtil;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillStructVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletHeadVO;
import nc.vo.pub.bill.BillTempletVO;

/** 替身 (stand-in for NC): 从 pub_billtemplet(_t, _b) 读单据模板 */
public class BillTemplateQryImpl implements IBillTemplateQry {
	public BillTempletVO findTempletData(String pk_billtemplet) throws BusinessException {
		String strWhere = " where pk_billtemplet=? and isnull(dr,0)=0";
		List<BillTempletHeadVO> listHead = query(BillTempletHeadVO.class, "select * from pub_billtemplet" + strWhere, pk_billtemplet);
		if (listHead.isEmpty())
			return null;
		List<BillTabVO> listTab = query(BillTabVO.class, "select * from pub_billtemplet_t" + strWhere + " order by pos, tabindex", pk_billtemplet);
		List<BillTempletBodyVO> listItem = query(BillTempletBodyVO.class, "select * from pub_billtemplet_b" + strWhere + " order by pos, showorder", pk_billtemplet);
		BillStructVO structVO = new BillStructVO();
		structVO.setBillTabVOs(listTab.toArray(new BillTabVO[0]));
		BillTempletHeadVO headVO = listHead.get(0);
		headVO.setStructvo(structVO);
		BillTempletVO templetVO = new BillTempletVO();
		templetVO.setHeadVO(headVO);
		templetVO.setBodyVO(listItem.toArray(new BillTempletBodyVO[0]));
		return templetVO;
	}

	/** 按模板主键查一个表 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> query(Class<T> clsVO, String strSQL, String strPK) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(strPK);
		try (Connection conn = ConnectionFactory.getConnection(null); PreparedStatement ps = conn.prepareStatement(strSQL)) {
			DBUtil.setStatementParameter(ps, param);
			try (ResultSet rs = ps.executeQuery()) {
				return (List<T>) new BeanListProcessor(clsVO).handleResultSet(rs);
			}
		} catch (SQLException e) {
			throw new BusinessException(e);
		}
	}
}
