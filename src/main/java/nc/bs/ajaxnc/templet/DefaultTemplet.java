/*
 * A basic template that supplies no custom column HTML and gives every item a fixed width of 150.
 * Its query loads every column of the table named by the first head tab's code, with each row
 * returned as a HashVO.
 */
package nc.bs.ajaxnc.templet;

import javax.servlet.http.HttpServletRequest;

import nc.bs.ajaxnc.base.BaseTemplet;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.PageParam;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTempletBodyVO;

public class DefaultTemplet extends BaseTemplet {

	@Override
	public String makeHtmlColum(HttpServletRequest request,
			BillTempletBodyVO itemVO) throws BusinessException {
		return null;
	}

	@Override
	public int getItemWidth(HttpServletRequest request,
			BillTempletBodyVO itemVO) {
		return 150;
	}

	@Override
	public void processParam(HttpServletRequest request, PageParam pp)
			throws BusinessException {
		// Needs at least one head tab, because get(0) on an empty Vector throws.
		String strSQL = "select * from " + getTabsAtHead().get(0).getTabcode();
		pp.setSQL(strSQL);
		pp.setVoClass(HashVO.class);
	}

}
