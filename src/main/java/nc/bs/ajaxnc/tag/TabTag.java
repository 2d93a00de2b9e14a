/*
 * Builds the HTML for a tabbed bill edit form into the tag's buffer and returns EVAL_BODY_INCLUDE
 * so the body is also rendered. doStartTag reads the head HashVO and the body VO arrays from
 * request attributes. It writes the PK and TS as hidden inputs, then renders the template's head,
 * body and tail tab groups in that order. Head tabs whose codes are listed in headHiddenTab are
 * removed before rendering. A script block then publishes the form id, action and selected-tab
 * input ids, and the form and body tags are closed.
 */
package nc.bs.ajaxnc.tag;

import java.util.Vector;

import javax.servlet.jsp.JspException;

import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;

/**
 			功能列表
   headColumn:单据表头的栏目数
   headHiddenTab:隐藏的表头信息，逗号分开
   tabGroupID:页签分组

 **/

public class TabTag extends BaseTag {

	private static final long serialVersionUID = -3607064210198054262L;

	//单据表头的栏目数
	private String headColumn = null;
	//隐藏的表头信息，逗号分开
	private String headHiddenTab = null;
	
	private String tabGroupID = null;
	

	public String getTabGroupID() {
		return tabGroupID;
	}

	public void setTabGroupID(String tabGroupID) {
		this.tabGroupID = tabGroupID;
	}

	/**
	 * Defaults to "2" when unset. doStartTag passes this to Integer.parseInt, so a non-numeric
	 * value throws NumberFormatException.
	 */
	public String getHeadColumn() {
		if(headColumn == null)
			headColumn = "2";
		return headColumn;
	}

	public void setHeadColumn(String headColumn) {
		this.headColumn = headColumn;
	}

	/**
	 * Falls back to a fixed single tab code when unset, so that head tab is hidden unless the
	 * attribute supplies another comma-separated list.
	 */
	public String getHeadHiddenTab() {
		if(headHiddenTab == null)
			headHiddenTab = "zfdwbm";
		return headHiddenTab;
	}

	public void setHeadHiddenTab(String headHiddenTab) {
		this.headHiddenTab = headHiddenTab;
	}

	public int doStartTag() throws JspException {
		//清空缓冲区
		getHtmlBuffer().setLength(0);	
		
		// The form id is the controller path with its dots removed plus "_form"; for example,
		// "a.b" gives "ab_form".
		String strAction = getControllerPath();
		String strCtrl = strAction.replace(".", "");		
		String strFormId = strCtrl + "_form";	
		// The request attribute must be set: a null head VO fails at getVOPK.
		HashVO headVO = (HashVO)pageContext.getRequest().getAttribute("ufida_edit_vohead");	
		String strVOPK = headVO.getVOPK();
		strVOPK = (strVOPK == null) ? "" : strVOPK;
		// A null PK or TS is written as an empty hidden value, not as the text "null".
		String strVOTS = (headVO.getAttributeValue("TS") == null) ? "" : headVO.getAttributeValue("TS").toString();
		
		//主表
		getHtmlBuffer().append("<form id=\"" + strFormId + "\" action=\"" + strAction + "\" method='post'>").append(Toolkit.newLine());
		//隐藏的主键
		getHtmlBuffer().append("<input name=\"editVOPK\" id=\"editVOPK\" type=\"hidden\" value=\"" + strVOPK + "\">").append(Toolkit.newLine());
		getHtmlBuffer().append("<input name=\"editVOTS\" id=\"editVOTS\" type=\"hidden\" value=\"" + strVOTS + "\">").append(Toolkit.newLine());

		getHtmlBuffer().append("<DIV class=\"right clear\">").append(Toolkit.newLine());
		
		Vector<BillTabVO> vecTabHead = getTemplet().getTabsAtHead();
		Vector<BillTabVO> vecTabBody = getTemplet().getTabsAtBody();
		Vector<BillTabVO> vecTabFoot = getTemplet().getTabsAtTail();		
		
		//去掉隐藏的页签
		if(vecTabHead != null && vecTabHead.size() > 0){
			String hidTab = getHeadHiddenTab();
			if(hidTab != null){
				String[] hidTabAry = hidTab.split(",");
				// Iterating from the end lets remove(i) run without shifting the indexes that are
				// still to be checked.
				for(int i = vecTabHead.size() - 1; i >= 0; i--){
					String tabcode = vecTabHead.get(i).getTabcode();
					for(int j = 0; j < hidTabAry.length; j++){
						if(tabcode.equals(hidTabAry[j])){
							vecTabHead.remove(i);
							break;
						}
					}
				}				
			}
		}
		
		Vector<BillTempletBodyVO[]> vecTempBodyVO = new Vector<BillTempletBodyVO[]>();
		
		//子表VO数组
		@SuppressWarnings("unchecked")
		Vector<HashVO[]> vecBodyVO = (Vector)pageContext.getRequest().getAttribute("ufida_edit_vobodys");
		
		int iHeadCols = Integer.parseInt(getHeadColumn());

		//form head tab
		for(int i = 0; i < vecTabHead.size(); i++){
			// vecTempBodyVO stays aligned with the tab list: entry i holds the visible items of
			// tab i.
			BillTempletBodyVO[] tempBodyVOs = getTemplet().getEditTabShowItem(vecTabHead.get(i));
			vecTempBodyVO.add(tempBodyVOs);
		}
		// The head and tail groups share the same column count and head VO; only the prefix and
		// height differ.
		makeTempletHead(vecTabHead, vecTempBodyVO, headVO, iHeadCols, "editHeader", "120px");

		//form body tab
		vecTempBodyVO.clear();
		// This prefix also forms the selected-tab input id handed to the script below.
		String strBodyTabPre = "editBody";
		for(int i = 0; i < vecTabBody.size(); i++){
			BillTempletBodyVO[] tempBodyVOs = getTemplet().getEditTabShowItem(vecTabBody.get(i));
			vecTempBodyVO.add(tempBodyVOs);
		}
		makeTempletBody(vecTabBody, vecTempBodyVO, vecBodyVO, strBodyTabPre, "180px");
		
		//form foot head tab
		vecTempBodyVO.clear();
		for(int i = 0; i < vecTabFoot.size(); i++){
			BillTempletBodyVO[] tempBodyVOs = getTemplet().getEditTabShowItem(vecTabFoot.get(i));
			vecTempBodyVO.add(tempBodyVOs);
		}
		makeTempletHead(vecTabFoot, vecTempBodyVO, headVO, iHeadCols, "editFoot",  "40px");
		
		getHtmlBuffer().append("</DIV>").append(Toolkit.newLine());
		
		
		
		String tabSelectInputID = strBodyTabPre + "_TabSelected";
		// Follows the same prefix + "_TabSelected" pattern as the body id, using the literal head
		// prefix.
		String tabSelectHeadTab = "editHeader_TabSelected";
		
		getHtmlBuffer().append("<script type=\"text/javascript\">").append(Toolkit.newLine());
		// Values are inserted inside single-quoted script strings as they are, with no escaping.
		getHtmlBuffer().append("var formId='" + strFormId + "',formAction='" + strAction + "',tabSelectInputID='" + tabSelectInputID);
		getHtmlBuffer().append("',tabSelectHeadTab='" + tabSelectHeadTab + "',templetClass='';").append(Toolkit.newLine());
		getHtmlBuffer().append("</script>").append(Toolkit.newLine());
		

		
		// edit tab end
		getHtmlBuffer().append("</form>").append(Toolkit.newLine());
		// Closes the page body after the form as well.
		getHtmlBuffer().append("</body>").append(Toolkit.newLine());
		//render html
		return EVAL_BODY_INCLUDE;
	}

	@Override
	protected void makeTabAtBodyOfList(String strTableTrId,
			String strTabListBodyPre, BillTabVO tabVO,
			BillTempletBodyVO[] tempItemvos, HashVO[] bodyvos) {
		
		//所有列统一宽度
		String[] widths = new String[tempItemvos.length + 1];
		// The array has one more slot than there are items; for example, 4 items give 5 widths,
		// all "150px".
		for(int i = 0; i < widths.length; i++){
			widths[i] = "150px";
		}

		makeTempletBodyTabBody(strTabListBodyPre, tabVO, tempItemvos, bodyvos, widths);				
	}
}
