/*
 * Renders a list of bill records as an HTML table. The fields of the template's first tab define
 * the columns. The rows come from the request attribute ufida_list_webvos, after reference combo
 * values have been filled in.
 */
package nc.bs.ajaxnc.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import nc.bs.ajaxnc.base.BaseTemplet;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.ajaxnc.tools.TempletTool;
import nc.bs.logging.Logger;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.sm.UserVO;

public class ListTag extends BaseTag {
	
	private static final long serialVersionUID = -1868775522553811247L;

	public int doStartTag() throws JspException {
		BaseTemplet bt = this.getTemplet();
		UserVO userVO = RequestTool.getLoginUser(this.getHttpRequest());
		String pk_corp = RequestTool.getLoginCorpPK(this.getHttpRequest());
		
		StringBuffer buff = this.getHtmlBuffer();
		buff.setLength(0);// 先清空上一次的状态

		BillTabVO[] tabVOs = bt.getTempletTabVOs();
		// Index 0 is treated as the head tab, so the template must have at least one tab.
		BillTabVO headTabVO = tabVOs[0];

		// 取表头的字段信息
		BillTempletBodyVO[] itemVOs = bt.getTabItemVOs(headTabVO);
		java.util.HashMap<String,BillTempletBodyVO> headItemMap =new java.util.HashMap<String,BillTempletBodyVO>();
		for (int i=0;i<itemVOs.length;i++) {
			// Keyed by item key; if two items share a key, the later one replaces the earlier.
			headItemMap.put(itemVOs[i].getItemkey(), itemVOs[i]);
		}
		
		// The same array is passed to both the combo builder and the body builder, so combo values
		// filled in here show up in the rendered rows.
		HashVO[] billVOs = (HashVO[]) pageContext.getRequest().getAttribute("ufida_list_webvos");
		
		// 构建下拉的参照值
		TempletTool.makeRefComboValue(userVO,pk_corp,billVOs, headItemMap);
		
		try {
			// 构建对应单据表头的List的列信息
			makeTableColumn(buff, itemVOs, true, true,400,20);
			
			// 构建对应单据表头的List的正文体信息
			makeTableScrollBody(buff, itemVOs, true, true,400,100, billVOs, false);
		} catch (BusinessException e) {
			// The exception is logged before it is rethrown, so the server log keeps the cause
			// while the JSP sees a JspException.
			Logger.error(e.getMessage(), e);
			throw new JspException(e.getMessage(), e);
		}
		return Tag.EVAL_BODY_INCLUDE;
	}
}
