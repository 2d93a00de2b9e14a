/*
 * Builds and runs paged, counted and update SQL against the default data source or a connection
 * the caller supplies, turning rows into SuperVO beans or HashVO rows. The PageParam methods first
 * resolve their SQL with getSQL, then either wrap it in a count query or pick a row processor and
 * hand off to the processor-based query. That query opens its own connection, pages by capping the
 * row count with setMaxRows and stepping past earlier rows, and closes the connection in finally.
 * The overloads that take a Connection leave it open for the caller and throw raw exceptions
 * instead of BusinessException.
 */
package nc.bs.ajaxnc.dao;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.bs.logging.Logger;
import nc.jdbc.framework.ConnectionFactory;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BaseProcessor;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.util.DBUtil;
import nc.pub.ccd.frame.BaseDelegator;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.PageParam;
import nc.vo.ccd.frame.ProcessorHashVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class BasePageDao {

	/**
	 * 根据PageParam统计数量，PageParam的voClass，voWhere，或sql为必需要设置的字段
	 * @param pageParam
	 * @return
	 * @throws BusinessException
	 */
	public static Integer countByPageParam(PageParam pageParam) throws BusinessException {
		Class voClz = pageParam.getVoClass();
		String voWhere = pageParam.getVoWhere();
		String strSQL = pageParam.getSQL();
		// The PageParam's own SQL wins only if it is a select; otherwise a SELECT is built from
		// the VO class and where text.
		strSQL = getSQL(voClz, voWhere, strSQL);
		Object[] params = pageParam.getParams();
		
		//转换为count sql
		strSQL = "select count(*) total from (" + strSQL + ")";
		
		// The Object[] params become an SQLParameter that fills the ? placeholders in order; the
		// wrapped count query keeps the same placeholders.
		SQLParameter parameter = BaseDelegator.makeParam(params);
		Connection conn = null;
		try {

			conn = getConnection();
			PreparedStatement ps = conn.prepareStatement(strSQL);
			ps.clearParameters();

			if (parameter != null) {
				DBUtil.setStatementParameter(ps,parameter);
			}
			
			// A count query returns a single row, so one row per fetch is enough.
			ps.setFetchSize(1);
			
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Reads the column by the alias given in the wrapped count query.
			int iCount = rs.getInt("total");
			return new Integer(iCount);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			throw new BusinessException(e);
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					Logger.error(e.getMessage(), e);
					throw new BusinessException(e);
				}
			}
		}
		
	}
	/**
	 * 连接
	 */
	public static Connection getConnection() throws SQLException {
		// Each call gets a fresh connection from the default data source, and the self-connecting
		// methods here close it in finally.
		String strDsName = BaseDelegator.getDefaultDataSource();
		return ConnectionFactory.getConnection(strDsName);
	}
	/**
	 * 获得sql
	 */
	public static String getSQL(Class voClz, String voWhere, String strSQL) {
		// Leading spaces and letter case are ignored, so " Select ..." is used as given. A where
		// clause or any other text falls through to the VO-based build.
		if (!Toolkit.isNull(strSQL)
				&& strSQL.trim().toLowerCase().startsWith("select")) {
			return strSQL;
		}
		SuperVO vo = null;
		try {
			// The VO instance is needed only for its table name.
			vo = (SuperVO) voClz.newInstance();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}

		StringBuffer buffSQL = new StringBuffer();
		String tableName = vo.getTableName();

		buffSQL.append("SELECT * FROM ").append(tableName).append(" ");

		// append where
		if (voWhere != null && voWhere.length() != 0) {
			// For example, voWhere "dr=0" gives "SELECT * FROM <table> WHERE dr=0", while "where
			// dr=0" is appended as it is.
			if (!voWhere.trim().toLowerCase().startsWith("where")) {
				buffSQL.append("WHERE ");
			}
			buffSQL.append(voWhere.trim());
		}
		return buffSQL.toString();
	}
	
	/**
	 * 通用的分页sql
	 */
	public static List query(BaseProcessor processor, String strSQL,Object[] params, int iPage, int iPageSize) throws BusinessException {
		Logger.debug("iPage=" + iPage + " iPageSize=" + iPageSize);		
		SQLParameter parameter = BaseDelegator.makeParam(params);
		List voList = null;
		Connection conn = null;
		try {

			conn = getConnection();
			PreparedStatement ps = conn.prepareStatement(strSQL);
			ps.clearParameters();

			if (parameter != null) {
				DBUtil.setStatementParameter(ps,parameter);
			}
			
			//设置maxsize
			int iMaxRow = iPage * iPageSize;
			// This caps the rows at the end of the requested page. For example, iPage 3 and
			// iPageSize 20 give 60 rows. A page size of 0 gives 0, which JDBC treats as no limit.
			ps.setMaxRows(iMaxRow);
			//从多少行开始
			int iFirstRow = (iPage - 1) * iPageSize;
						
			// The rows before the page are stepped over one by one (40 in the example above).
			// Running out of rows first returns null instead of a list.
			ResultSet rs = ps.executeQuery();
			//跳过前iFirstRow行，行数不够时返回null
			for(int iCount=0; iFirstRow>0 && iCount<iFirstRow;iCount++ ){
				if( !rs.next()){
					return null;
				}
			}
			// The processor reads from the current cursor position, so it sees only the rows of
			// the requested page.
			voList = (List) processor.handleResultSet(rs);
			return voList;
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			throw new BusinessException(e);
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					Logger.error(e.getMessage(), e);
					throw new BusinessException(e);
				}
			}
		}
	}
	public static List query(Connection conn, String strSQL,Object[] params, int iPage, int iPageSize) throws Exception {
		
		BaseProcessor processor = new ProcessorHashVO();
		// The cursor must be scrollable so that absolute() can jump straight to the row before the
		// page.
		PreparedStatement ps = conn.prepareStatement(strSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ps.clearParameters();
		
		SQLParameter parameter = BaseDelegator.makeParam(params);
		if (parameter != null) {
			DBUtil.setStatementParameter(ps,parameter);
		}
				
		
	
		// With iPage 0 or less, page 1 is assumed for the cap. A page size of 0 or less leaves the
		// row count unlimited.
		ps.setMaxRows(iPageSize>0?Math.max(iPage, 1)*iPageSize:0);
		
		int iFirstRow = (iPage - 1) * iPageSize;

					
		ResultSet rs = ps.executeQuery();
		
		if( iFirstRow>0){
			// absolute(n) puts the cursor on row n, so reading continues at row n+1. For example,
			// iPage 2 and iPageSize 10 give rows 11 to 20. A first row of 0 or less leaves the
			// cursor before the first row.
			rs.absolute(iFirstRow);
		}
		List voList = (List) processor.handleResultSet(rs);
		ps.close();
		return voList;
	}
	/**
	 * 根据PageParam分页查询list，PageParam的page，pageSize为分页参数
	 * @param pageParam
	 * @return
	 * @throws BusinessException
	 */
	public static List queryByPageParam(PageParam pageParam) throws BusinessException{
		Class voClz = pageParam.getVoClass();
		String voWhere = pageParam.getVoWhere();
		String strSQL = pageParam.getSQL();
		strSQL = getSQL(voClz, voWhere, strSQL);
		BaseProcessor processor = null;
		// SuperVO subclasses are mapped as beans, and HashVO and its subclasses are mapped as
		// generic rows.
		if (SuperVO.class.isAssignableFrom(voClz)) {
			processor = new BeanListProcessor(voClz);
		} else if (HashVO.class.equals(voClz)
				|| HashVO.class.isAssignableFrom(voClz)) {
			processor = new ProcessorHashVO();
		}
		Object[] params = pageParam.getParams();
		int iPage = pageParam.getPage();
		int iPageSize = pageParam.getPageSize();
		return query(processor, strSQL, params, iPage, iPageSize);
	}

	/**
	 * 通用的分页sql
	 */
	public static HashVO[] queryHashVO(String strSQL, Object[] params) throws BusinessException {
		// Page 0 with size 0 means no row cap and no rows skipped, so the whole result is
		// returned.
		return queryHashVO(strSQL, params, 0, 0);
	}
	
	public static HashVO[] queryHashVO(String strSQL, Object[] params,
			int iPage, int iPageSize) throws BusinessException {
		BaseProcessor processor = new ProcessorHashVO();
		List voList = query(processor, strSQL, params, iPage, iPageSize);
		if (voList == null) {//页码超出时没有行
			voList = new ArrayList();
		}
		// The array is sized to the list, so toArray fills it in place.
		HashVO[] vos = (HashVO[]) Array.newInstance(HashVO.class, voList
				.size());
		voList.toArray(vos);
		return vos;
	}

	public static HashVO[] queryHashVO(Connection conn,String strSQL, Object[] params,
			int iPage, int iPageSize) throws Exception {
		BaseProcessor processor = new ProcessorHashVO();
		List voList = query(conn,strSQL, params, iPage, iPageSize);
		HashVO[] vos = (HashVO[]) Array.newInstance(HashVO.class, voList
				.size());
		voList.toArray(vos);
		return vos;
	}	
	/**
	 * 以sql，和params作为条件查询
	 */
	public static SuperVO[] querySuperVOBySQL(Class voClz, String strSQL,Object[] params, int iPage, int iPageSize) throws BusinessException {

		BaseProcessor processor = new BeanListProcessor(voClz);
		List voList = query(processor, strSQL, params, iPage, iPageSize);
		if (voList == null) {//页码超出时没有行
			voList = new ArrayList();
		}
		// The array is created with the VO class as its element type, so callers can cast the
		// result to that class's array type.
		SuperVO[] vos = (SuperVO[]) Array.newInstance(voClz, voList.size());
		voList.toArray(vos);
		return vos;
	}
	/**
	 * 以sql，和params作为条件查询
	 */
	public static SuperVO[] querySuperVOBySQL(Class voClz, String strSQL,Object[] params) throws BusinessException {
		return querySuperVOBySQL(voClz, strSQL, params, 0, 0);
	}
	/**
	 * 以strWhere作为查询条件，params作为strWhere中？的值
	 */
	public static SuperVO[] querySuperVOByWhere(Class voClz, String strWhere, Object[] params) throws BusinessException {
		return querySuperVOByWhere(voClz, strWhere, params, 0, 0);
	}
	public static SuperVO[] querySuperVOByWhere(Class voClz, String strWhere, Object[] params, int iPage, int iPageSize) throws BusinessException {
		
		// A null SQL forces getSQL to build the statement from the VO's table and strWhere.
		String strSQL = getSQL(voClz, strWhere, null);

		return querySuperVOBySQL(voClz, strSQL, params, iPage, iPageSize);
	}

	/**
	 * 表的列名, 第一列为主键
	 */
	public static String[] getColumnNames(Connection conn, String strTable) throws SQLException {
		// The condition 1=0 returns no rows but still yields the result set metadata.
		PreparedStatement ps = conn.prepareStatement("select * from " + strTable + " where 1=0");
		ResultSetMetaData meta = ps.executeQuery().getMetaData();
		String[] names = new String[meta.getColumnCount()];
		for (int i = 0; i < names.length; i++) {
			// JDBC column indexes start at 1, so the position is shifted by one.
			names[i] = meta.getColumnLabel(i + 1);
		}
		ps.close();
		return names;
	}

	/**
	 * 在给定的连接上执行更新, 返回影响的行数
	 */
	public static int executeUpdate(Connection conn, String strSQL, Object[] params) throws SQLException {
		// The caller owns the connection and its transaction, and this method neither commits nor
		// closes it.
		PreparedStatement ps = conn.prepareStatement(strSQL);
		SQLParameter parameter = BaseDelegator.makeParam(params);
		if (parameter != null) {
			DBUtil.setStatementParameter(ps, parameter);
		}
		return ps.executeUpdate();
	}
	
}
