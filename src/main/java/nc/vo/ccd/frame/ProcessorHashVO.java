/*
 * Result-set processor that turns each row into a HashVO, keyed by the first column, and returns
 * them in order.
 */
package nc.vo.ccd.frame;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.jdbc.framework.processor.BaseProcessor;

/**
 * 结果集的每一行转为HashVO, 第一列为VOPK
 */
public class ProcessorHashVO extends BaseProcessor {
	private static final long serialVersionUID = -3318617658735315627L;

	public Object processResultSet(ResultSet rs) throws SQLException {
		ArrayList<HashVO> alRet = new ArrayList<HashVO>();
		ResultSetMetaData meta = rs.getMetaData();
		int iColumns = meta.getColumnCount();
		while (rs.next()) {
			HashVO vo = new HashVO();
			for (int i = 1; i <= iColumns; i++) {
				// The column label is used, so an alias becomes the attribute name.
				vo.setAttributeValue(meta.getColumnLabel(i), rs.getObject(i));
			}
			// A null first column leaves VOPK null.
			Object objPK = rs.getObject(1);
			vo.setVOPK(objPK == null ? null : objPK.toString());
			alRet.add(vo);
		}
		// No rows give an empty list, not null.
		return alRet;
	}
}
