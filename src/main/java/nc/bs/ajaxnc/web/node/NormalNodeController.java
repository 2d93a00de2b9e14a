/*
 * Saves a bill whose header and body tabs each map to a database table named by the tab code, all
 * in one transaction. onSaveBill picks or generates the header key, writes the header through
 * saveVO, calls deleteBodys with that key, then inserts each body tab's rows linked back through
 * PK_JKBX. Any failure rolls everything back and leaves the error text and the entered header and
 * body rows in request attributes for the edit view.
 */
package nc.bs.ajaxnc.web.node;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.ajaxnc.base.BaseBillController;
import nc.bs.ajaxnc.base.BaseTemplet;
import nc.bs.ajaxnc.dao.BasePageDao;
import nc.pub.ccd.frame.LoggerTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.bill.BillTabVO;

public class NormalNodeController extends BaseBillController {

	@Override
	public String getControllerPath() {
		return "normalCtrl.go";
	}

	@Override
	public String getViewDir() {
		return "/bill/normal/";
	}

	/**
	 * 保存单据: 表头写入表头页签编码的表(editVOPK为空时新增, 否则按主键修改),
	 * 各表体页签的行替换该单据在页签编码的表中的行; 主键留在请求属性editVOPK,
	 * 失败时原因放入ufida_error_pop_message, 录入的值留给编辑界面
	 */
	@Override
	protected void onSaveBill(HttpServletRequest request, HttpServletResponse response, HashVO headerVO,
			HashMap<String, HashVO[]> childVOsMap, BaseTemplet bt) throws Exception {
		String strPK = request.getParameter("editVOPK");
		// An empty or missing editVOPK means a new bill; the same flag decides, on failure,
		// whether the header keeps its key.
		boolean isNew = Toolkit.isNull(strPK);
		Connection conn = BasePageDao.getConnection();
		try {
			// Autocommit is off so the header write, deleteBodys and the body inserts commit or
			// roll back together.
			conn.setAutoCommit(false);
			if (isNew) {
				strPK = newPK();
			}
			// Only the first head tab's code is used as the header table.
			saveVO(conn, bt.getTabsAtHead().get(0).getTabcode(), headerVO, strPK, isNew);
			deleteBodys(conn, bt, strPK);
			for (BillTabVO tabVO : bt.getTabsAtBody()) {
				HashVO[] bodyVOs = childVOsMap.get(tabVO.getTabcode());
				// The null check skips a body tab that has no entry in childVOsMap.
				for (int i = 0; bodyVOs != null && i < bodyVOs.length; i++) {
					// Each body row gets the header key in PK_JKBX; saveVO writes it only if the
					// body table has that column.
					bodyVOs[i].setAttributeValue("PK_JKBX", strPK);
					String strBodyPK = bodyVOs[i].getVOPK();
					// Body rows are always inserted, keeping their own key when present or getting
					// a new one.
					saveVO(conn, tabVO.getTabcode(), bodyVOs[i], Toolkit.isNull(strBodyPK) ? newPK() : strBodyPK, true);
				}
			}
			conn.commit();
			// Set only after commit, so the view sees the key only when the save succeeded.
			request.setAttribute("editVOPK", strPK);
		} catch (Exception e) {
			conn.rollback();
			LoggerTool.error(e);
			request.setAttribute("ufida_error_pop_message", e.getMessage());
			// A new bill's generated key is dropped because its insert was rolled back, so a
			// resubmit inserts again.
			headerVO.setVOPK(isNew ? null : strPK);
			// Body arrays are gathered in body tab order, with null entries for tabs that had no
			// rows.
			Vector<HashVO[]> vecBodyVO = new Vector<HashVO[]>();
			for (BillTabVO tabVO : bt.getTabsAtBody()) {
				vecBodyVO.add(childVOsMap.get(tabVO.getTabcode()));
			}
			request.setAttribute("ufida_templet_pk", bt.getPk_templet());
			request.setAttribute("ufida_edit_vohead", headerVO);
			request.setAttribute("ufida_edit_vobodys", vecBodyVO);
		} finally {
			// The connection is closed on both paths, including when rollback itself throws.
			conn.close();
		}
	}

	/**
	 * VO写入表: 只写表中有的列(空值写为null), 表的第一列为主键; isNew时新增, 否则按主键修改
	 */
	private void saveVO(Connection conn, String strTable, HashVO vo, String strPK, boolean isNew) throws SQLException {
		// columns[0] is taken as the key column; it is removed from the set so a VO attribute of
		// the same name is not written twice, and it is appended last with strPK.
		String[] columns = BasePageDao.getColumnNames(conn, strTable);
		// The set ignores case, so VO attribute names match column names in any case, and
		// attributes with no matching column are dropped.
		Set<String> setColumn = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		setColumn.addAll(Arrays.asList(columns));
		setColumn.remove(columns[0]);
		ArrayList<String> alColumn = new ArrayList<String>();
		ArrayList<Object> alValue = new ArrayList<Object>();
		String[] attrs = vo.getAttributeNames();
		for (int i = 0; i < attrs.length; i++) {
			if (setColumn.contains(attrs[i])) {
				Object value = vo.getAttributeValue(attrs[i]);
				alColumn.add(attrs[i]);
				// Values that Toolkit.isNull treats as empty are bound as SQL null.
				alValue.add(Toolkit.isNull(value) ? null : value);
			}
		}
		alColumn.add(columns[0]);
		alValue.add(strPK);
		String strSQL;
		// Example: columns (ID, A, B) and attributes a, C give alColumn [a, ID]; insert is "insert
		// into T (a,ID) values (?,?)", update is "update T set a=?,ID=? where ID=?" with values
		// [a's value, pk, pk].
		if (isNew) {
			strSQL = "insert into " + strTable + " (" + String.join(",", alColumn) + ") values ("
					+ String.join(",", Collections.nCopies(alColumn.size(), "?")) + ")";
		} else {
			strSQL = "update " + strTable + " set " + String.join("=?,", alColumn) + "=? where " + columns[0] + "=?";
			alValue.add(strPK);
		}
		BasePageDao.executeUpdate(conn, strSQL, alValue.toArray());
	}

	private String newPK() {
		// A random UUID without hyphens has 32 hex characters; only the first 20 are kept.
		return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
	}

}
