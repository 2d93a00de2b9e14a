package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.vo.pub.SuperVO;

/** 替身 (stand-in for NC): 每行一个 SuperVO, 列名小写作属性名 */
public class BeanListProcessor extends BaseProcessor {
	private final Class<?> beanClass;

	public BeanListProcessor(Class beanClass) {
		this.beanClass = beanClass;
	}

	public Object processResultSet(ResultSet rs) throws SQLException {
		ArrayList<SuperVO> listVO = new ArrayList<SuperVO>();
		ResultSetMetaData meta = rs.getMetaData();
		while (rs.next()) {
			SuperVO vo;
			try {
				vo = (SuperVO) beanClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new SQLException(e);
			}
			for (int i = 1; i <= meta.getColumnCount(); i++)
				vo.setAttributeValue(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
			listVO.add(vo);
		}
		return listVO;
	}
}
