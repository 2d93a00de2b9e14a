/*
 * Renders the same tabbed form as TabTag, but read-only. Each template item's input is built by
 * TempletTool with editing turned off, and the list-style body tabs report that they cannot be
 * edited.
 */
package nc.bs.ajaxnc.tag;

import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.ajaxnc.tools.TempletTool;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.sm.UserVO;

public class ViewTag extends TabTag {
	
	private static final long serialVersionUID = -9016042626132941367L;

	@Override
	protected void makeTempletItemInput(int iRow, int iColumn, BillTempletBodyVO btbVO, HashVO bodyVO) {
		// The request context path, the login user and the corp PK are all taken from the current
		// request.
		String strCtxPath = this.getHttpRequest().getContextPath();
		boolean isEdit = false;
		UserVO user = RequestTool.getLoginUser(this.getHttpRequest());
		String pk_corp = RequestTool.getLoginCorpPK(this.getHttpRequest());
		TempletTool.makeTempletItemInput(user, pk_corp, getHtmlBuffer(), strCtxPath, iRow, iColumn, btbVO, bodyVO, isEdit);
	}

	@Override
	protected boolean makeTempletBodyTabBodyIsEdit() {
		return false;
	}

}
