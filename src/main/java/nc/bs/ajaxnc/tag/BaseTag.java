/*
 * Accumulates generated HTML in a per-instance StringBuffer and writes it to the JSP page in
 * doEndTag, so subclasses build markup with the make* helpers and let the end tag output it. The
 * helpers read request attributes (controller, template key, login user and company) and look up a
 * web template through TempletFactory. They produce list tables, fixed-header tables, scrollable
 * grids, tab strips and card-template head and body sections. Element IDs are built from a table
 * or tab prefix plus IHtmlConstant suffixes, and the emitted inline scripts and event handlers
 * rely on those same IDs, so methods that write headers, rows and scripts must be given matching
 * prefixes. Column widths computed for card bodies are also stored in the HTTP session.
 */
package nc.bs.ajaxnc.tag;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.ajaxnc.base.BaseBillController;
import nc.bs.ajaxnc.base.BaseTemplet;
import nc.bs.ajaxnc.base.TempletFactory;
import nc.bs.ajaxnc.cst.IHtmlConstant;
import nc.bs.ajaxnc.tools.HtmlTool;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.ajaxnc.tools.TempletTool;
import nc.bs.ajaxnc.tools.WebTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.sm.UserVO;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.util.HtmlUtils;

/**
 * <b> 标签通用方法 </b>
 * <p>
 * 通用方法：
 * </p>
 * <ul>
 * <li>getHtmlBuffer方法：子类把生成的HTML写入该缓冲区，在doEndTag中输出到jsp页面 ，
 * 这样，tag就可以和一般的jsp编写方式一样，采用文本编写。</li>
 * </ul>
 * <p>
 * 使用方法：
 * </p>
 * <ol>
 * <li>继承BaseTag</li>
 * </ol>
 */
public class BaseTag extends TagSupport {
	private static final long serialVersionUID = 7322531529570506277L;

	/**
	 * buff:StringBuffer类型，构造JSP界面页面采用，子类通过getHtmlBuffer调用
	 */
	private StringBuffer buff = new StringBuffer();

	/**
	 * 返回成员变量buff
	 */
	protected StringBuffer getHtmlBuffer() {
		// The same buffer is returned on every call, so every helper that uses getHtmlBuffer
		// appends to one shared output, in call order.
		return buff;
	}

	/**
	 * 作用：将内部BUFF的内容输出到jsp对应页面中 重载TagSupport类中的doEndTag方法
	 */
	public int doEndTag() throws JspException {
		// Writes everything accumulated since the last flush. The buffer is cleared only after a
		// successful write, so a reused tag instance starts its next use empty; on an IOException
		// the content stays in the buffer and SKIP_BODY is returned instead of EVAL_PAGE.
		JspWriter out = pageContext.getOut();
		try {
			out.write(getHtmlBuffer().toString());
		} catch (IOException e) {
			e.printStackTrace();
			return SKIP_BODY;
		}
		getHtmlBuffer().setLength(0);
		return EVAL_PAGE;
	}

	/**
	 * 功能：获得当前控制器的路径
	 */
	public String getControllerPath() {
		// Returns an empty string, never null, when the request has no controller attribute or
		// that attribute is some other type.
		String strCtrlPath = "";
		Object objHandler = pageContext.getRequest().getAttribute(
				"ufida_handler_controller");
		if (objHandler instanceof BaseBillController) {
			strCtrlPath = ((BaseBillController) objHandler).getControllerPath();
		}
		return strCtrlPath;
	}

	/**
	 * 功能：获得HttpServletRequest
	 */
	public HttpServletRequest getHttpRequest() {
		// The cast assumes the tag runs inside an HTTP request; the helpers below call this each
		// time rather than keeping the result.
		return (HttpServletRequest) pageContext.getRequest();
	}

	/**
	 * Writes the header strip for a scrollable grid: a fixed-size div with overflow hidden,
	 * holding a one-row table with an optional select-all checkbox, one cell per template item and
	 * an optional empty operator cell. Widths above 20 lose 20 pixels, e.g. 500 becomes 480, while
	 * 20 or less is kept. itemVOs must hold at least one item, because its first element supplies
	 * the table code used in every ID; the div ID Column_<tablecode> is the one
	 * makeTableScrollBody passes to its scroll handler.
	 */
	public void makeTableColumn(StringBuffer buff,
			BillTempletBodyVO[] itemVOs, boolean isShowCheck,
			boolean isShowOperator, int iWidth, int iHeight)
			throws BusinessException {
		if (iWidth > 20) {
			iWidth = iWidth - 20;
		}
		String strTableCode = itemVOs[0].getTable_code();
		String strColumnDivID = "Column_" + strTableCode;
		buff.append(
				"<div id=\"" + strColumnDivID + "\" style=\"width:" + iWidth
						+ "px;height:" + iHeight + "px;overflow:hidden\">")
				.append(Toolkit.newLine());
		buff.append("<table><tr>").append(Toolkit.newLine());
		if (isShowCheck) {
			String checkboxID = strColumnDivID + "_cbx";
			buff.append("<td width=\"20px\">");
			buff.append("<input type=\"checkbox\" id=\"" + checkboxID
					+ "\"  onclick=\"ufidaSelectAll('" + strTableCode
					+ "')\" />");
			buff.append("</td>").append(Toolkit.newLine());
		}
		// The web template chosen by the request's template key may supply the whole header cell
		// HTML for an item; a null result means the default cell below is written instead.
		BaseTemplet bt = getTemplet();
		for (int i = 0; i < itemVOs.length; i++) {
			BillTempletBodyVO itemVO = itemVOs[i];
			String strTempHTML = bt.makeHtmlColum(getHttpRequest(), itemVO);
			if (strTempHTML == null) {
				// Default cell: its ID is Column_<tablecode>_td_<itemkey>, and its text is the
				// display name cut to the template's item width by HtmlTool.cutString.
				String tdID = strColumnDivID + "_td_" + itemVO.getItemkey();
				int iItemWidth = bt.getItemWidth(getHttpRequest(), itemVO);
				String strWidth = " width=1%";
				String strShowValue = HtmlTool.cutString(itemVO
						.getDefaultshowname(), iItemWidth);
				buff.append(
						"<td id=\"" + tdID + "\"" + strWidth + " nowrap>"
								+ strShowValue + "</td>").append(
						Toolkit.newLine());
			} else {
				buff.append(strTempHTML);
			}
		}

		if (isShowOperator) {
			String strColID = strColumnDivID + "_td_Operator";
			buff.append("<td id=\"" + strColID + "\">&nbsp;</td>").append(
					Toolkit.newLine());
		}
		buff.append("</tr></table>").append(Toolkit.newLine());
		buff.append("</div>").append(Toolkit.newLine());
	}

	/**
	 * @param buff
	 *            StringBuffer
	 * @param itemVOs
	 *            BillTempletBodyVO[]
	 * @param isShowCheck
	 *            boolean
	 * @param isShowOperator
	 *            boolean
	 * @param iWidth
	 *            int
	 * @param iHeight
	 *            int
	 * @param billVOs
	 *            HashVO[]
	 * @param isEditCardPanel
	 *            boolean
	 */
	public void makeTableScrollBody(StringBuffer buff,
			BillTempletBodyVO[] itemVOs, boolean isShowCheck,
			boolean isShowOperator, int iWidth, int iHeight, HashVO[] billVOs,
			boolean isEditCardPanel) {
		// Both div IDs derive from the first item's table code, the same way makeTableColumn
		// builds its header ID, so header and body must be built from the same item array for the
		// scroll handler to find both divs.
		String strTableCode = itemVOs[0].getTable_code();
		String strColumnDivID = "Column_" + strTableCode;
		String strScrollDivID = "Scroll_" + strTableCode;
		buff
				.append(
						"<div id=\"" + strScrollDivID + "\" style=\"width:"
								+ iWidth + "px;height:" + iHeight
								+ "px;overflow:auto\" onscroll=\"ufidaScroll('"
								+ strScrollDivID + "','" + strColumnDivID
								+ "')\">");
		buff.append("<table>");
		BaseTemplet bt = getTemplet();
		// The null check sits in the loop condition, so null billVOs yields an empty table rather
		// than an exception.
		for (int i = 0; billVOs != null && i < billVOs.length; i++) {
			buff.append("<tr>").append(Toolkit.newLine());
			if (isShowCheck) {
				// Row checkboxes carry the row index both in their ID and in the click handler, so
				// a click can be mapped back to the position in billVOs.
				String htmlCbxID = strScrollDivID + "_cbx_" + i;
				buff.append("<td width=\"20px\">");
				buff.append("<input type=\"checkbox\" id=\"" + htmlCbxID
						+ "\" onclick=\"ufidaOnSelectLine(this,'"
						+ strTableCode + "'," + i + ")\" />");
				buff.append("</td>").append(Toolkit.newLine());
			}

			// In edit mode the cells come from makeTableScrollBodyEdit as input controls;
			// otherwise each value is shown as escaped, truncated text.
			if (isEditCardPanel) {
				// 进行编辑属性
				makeTableScrollBodyEdit(buff, itemVOs, billVOs[i], i);
			} else {
				// 进行展现
				for (int j = 0; j < itemVOs.length; j++) {
					int iItemWidth = bt.getItemWidth(getHttpRequest(),
							itemVOs[j]);
					Object objValue = WebTool.getValueObject(billVOs[i],
							itemVOs[j].getItemkey());
					String strStyle = "";
					String strValue = "";
					// Only String values get left alignment; numbers and other objects keep the
					// cell's default alignment.
					if (objValue instanceof String) {
						// 左对齐
						strStyle = "style=\"text-align:left\"";
					}
					// A missing value leaves the cell empty; present values are truncated to the
					// item width before escaping, so entities added by escaping are not cut apart.
					if (objValue != null) {
						strValue = objValue.toString();
						strValue = HtmlUtils.htmlEscape(HtmlTool.cutString(strValue, iItemWidth));
					}
					buff.append("<td width=1% " + strStyle + " nowrap>");
					buff.append("<div width=\"" + iItemWidth + "px\" "
							+ strStyle + " height=\"22px\">");
					buff.append(strValue);
					buff.append("</div></td>").append(Toolkit.newLine());
				}
			}
			buff.append("</tr>").append(Toolkit.newLine());
		}
		buff.append("</table>").append(Toolkit.newLine());
		buff.append("</div>").append(Toolkit.newLine());
	}

	/**
	 * 添加卡片编辑
	 * 
	 * @param buff
	 *            StringBuffer
	 * @param itemVOs
	 *            BillTempletBodyVO[]
	 * @param billVO
	 *            HashVO
	 * @param iRow
	 *            int
	 */
	public void makeTableScrollBodyEdit(StringBuffer buff,
			BillTempletBodyVO[] itemVOs, HashVO billVO, int iRow) {
		// Writes one table row's cells as input controls, choosing the control from the item's
		// datatype, and reads the login user and company from the request for reference fields.
		BaseTemplet bt = getTemplet();
		itemVOs[0].getCardflag();
		UserVO userVO = RequestTool.getLoginUser(getHttpRequest());
		String pk_corp = RequestTool.getLoginCorpPK(getHttpRequest());
		for (int i = 0; i < itemVOs.length; i++) {
			BillTempletBodyVO itemVO = itemVOs[i];
			// 取得该项的显示宽度
			int iItemWidth = bt.getItemWidth(getHttpRequest(), itemVO);
			Object objValue = WebTool.getValueObject(billVO, itemVO
					.getItemkey());
			String strValue = WebTool.getValueForInput(billVO, itemVO.getItemkey());
			String strStyle = "";
			// Any non-String value, including null, is right-aligned here, the reverse of the test
			// used in the read-only path of makeTableScrollBody.
			if (!(objValue instanceof String)) {
				// 右对齐
				strStyle = " style=\"text-align:right\"";
			}
			buff.append("<td width=\"" + iItemWidth + "px\"" + strStyle + ">");
			int iColumn = i;
			// Tab order is the product of one-based row and column, e.g. row 1, column 2 gives 2 *
			// 3 = 6.
			int iTabIndex = (iRow + 1) * (iColumn + 1);
			// IDs follow <tablecode>_<itemkey>_<row>_<column>, e.g. the third column of the first
			// row of table T with key amt gives T_amt_0_2.
			String strHtmlID = itemVO.getTable_code() + "_"
					+ itemVO.getItemkey() + "_" + iRow + "_" + iColumn;
			int iDataType = itemVO.getDatatype();
			String strTempHTML = "";
			// Editability is decided by TempletTool.isEdit with its first argument set to true.
			boolean isEdit = TempletTool.isEdit(true, itemVO);
			// Datatypes 5, 6 and 3 go to the reference, combo box and date builders; every other
			// datatype becomes a plain input, flagged as a password for 13 and as money for 1 or
			// 2.
			if (iDataType == 5) {
				// 参照
				strTempHTML = HtmlTool.makeHtmlRef(strHtmlID, itemVO.getReftype(),
						strValue, userVO, pk_corp, iItemWidth,
						isEdit, iTabIndex);
			} else if (iDataType == 6) {
				// 下拉框
				strTempHTML = HtmlTool.makeHtmlComboBox(strHtmlID, itemVO
						.getReftype(), strValue, iItemWidth, isEdit,
						iTabIndex);
			} else if (iDataType == 3) {
				// 时间
				strTempHTML = HtmlTool.makeHtmlDate(strHtmlID, strValue,
						iItemWidth, isEdit, iTabIndex);
			} else {
				// 取常规以及字符串
				boolean isPwd = iDataType == 13;
				boolean isMoney = iDataType == 2
						|| iDataType == 1;
				strTempHTML = HtmlTool.makeHtmlNormalInput(strHtmlID, strValue,
						iItemWidth, iTabIndex, isEdit, isMoney,
						isPwd);
			}
			buff.append(strTempHTML);
			buff.append("</td>").append(Toolkit.newLine());
		}
	}

	/**
	 * 功能：获取spring的bean
	 */
	protected Object getSpringBean(String strBeanName) {
		// Spring's getBean throws when no bean has that name, so a misspelt name fails here rather
		// than returning null.
		return getSpringContext().getBean(strBeanName);
	}

	/**
	 * 功能：获取spring的context
	 */
	protected WebApplicationContext getSpringContext() {
		// getRequiredWebApplicationContext throws IllegalStateException when no root web
		// application context is registered in the servlet context, so these helpers need Spring's
		// context loader to be set up for the web application.
		WebApplicationContext ctx = WebApplicationContextUtils
				.getRequiredWebApplicationContext(pageContext
						.getServletContext());
		return ctx;
	}

	/**
	 * 从请求属性中取得模板主键，返回对应的web模板
	 */
	public BaseTemplet getTemplet() {
		// The key comes from a request attribute that must be set before the tag runs; the cast
		// fails if that attribute is not a String.
		String pk_templet = (String) getHttpRequest().getAttribute(
				"ufida_templet_pk");
		return TempletFactory.getWebTemplet(pk_templet);
	}

	/**
	 * Shorthand for a list body with row checkboxes and the operator column.
	 */
	protected void makeListTableBody(HashVO[] listVOs, String strTableID,
			String[] headCodes, String[] widths) {
		makeListTableBody(listVOs, strTableID, headCodes, widths, true, true);
	}

	/**
	 * 单一列表打印表体，不显示复选框和操作列
	 * 
	 * @param listVOs
	 *            HashVO[]
	 * @param strTableID
	 *            String
	 * @param headCodes
	 *            String[]
	 * @param widths
	 *            String[]
	 */
	protected void makeViewTableBody(HashVO[] listVOs, String strTableID,
			String[] headCodes, String[] widths) {
		// With both flags false there is no checkbox cell and no operator cell, the last column
		// gets no width, and a non-empty djbh column becomes a link cell.
		makeListTableBody(listVOs, strTableID, headCodes, widths, false, false);
	}

	/**
	 * Writes a single table with a header row and data rows inside a fixed 800 by 360 pixel div,
	 * marking header cells up to iFixColumn as fixed; a null strTableID falls back to the prefix
	 * temp. A hidden input records the row count, 0 for null listVOs, and a trailing script sets
	 * the page variables tableID and checkBoxID from the same prefix.
	 */
	protected void makeListTableFix(HashVO[] listVOs, String strTableID,
			String[] names, String[] headCodes, String[] widths,
			boolean isShowCheckbox, boolean isShowOperator, int iFixColumn) {
		if (strTableID == null) {
			strTableID = "temp";
		}
		String strEleTableID = strTableID + IHtmlConstant.HTML_LISTTABLE;
		String strEleTableBodyID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_BODY;
		String strEleCheckboxID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_ROWID;
		String strEleRowCountID = strTableID + IHtmlConstant.HTML_LISTTABLE
				+ IHtmlConstant.HTML_LISTTABLE_CHECKBOX;
		int iVoCount = listVOs == null ? 0 : listVOs.length;
		getHtmlBuffer().append(
				"<DIV id=\"fixDivId\" class=\"fixTableDiv\" "
						+ "style=\"width: 800px; height: 360px;\">").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"<input type=\"hidden\" id=\"" + strEleRowCountID
						+ "\" value=\"" + iVoCount + "\"/>").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"<table id=\"" + strEleTableBodyID
						+ "\" class=\"fixTableTable\" width=\"800px\">")
				.append(Toolkit.newLine());
		getHtmlBuffer().append("\t<tr class=\"fixTableHeadTR\">").append(
				Toolkit.newLine());
		// The CSS class carries over from one header cell to the next: cells before the fix column
		// keep tableHeadFix, the fix column gets tableHeadFixSplit and later ones tableHeadNoFix.
		// Positions count the checkbox, e.g. with a checkbox and iFixColumn 2, names[0] is column
		// 1 (fixed), names[1] column 2 (split) and names[2] column 3 (not fixed).
		String strCSS = "tableHeadFix";
		if (isShowCheckbox) {
			getHtmlBuffer().append(
					"\t\t<th class=\"" + strCSS
							+ "\" nowrap=\"nowrap\" width=\"20px\">");
			getHtmlBuffer().append(
					"<input type=\"checkbox\" id=\"" + strEleCheckboxID + "\"");
			getHtmlBuffer().append(
					" onclick=\"ufidaLineSelectAll('" + strEleTableID + "','"
							+ strEleCheckboxID + "')\" />");
			getHtmlBuffer().append("</th>").append(Toolkit.newLine());
		}
		for (int i = 0; i < names.length; i++) {
			// Each header defaults to width 1%; a non-empty entry in widths overrides it, and
			// without an operator column the last header gets no width attribute at all.
			String tempWidth = " width=\"1%\"";
			if (widths != null && i < widths.length
					&& !"".equals(widths[i])) {
				tempWidth = " width=\"" + widths[i] + "\"";
			}
			if (!isShowOperator && i == names.length - 1) {
				tempWidth = "";
			}
			int iCol = isShowCheckbox ? i + 1 : i;
			if (iCol == iFixColumn) {
				strCSS = "tableHeadFixSplit";
			} else if (iCol > iFixColumn) {
				strCSS = "tableHeadNoFix";
			}
			getHtmlBuffer().append(
					"\t\t<th class=\"" + strCSS + "\" nowrap=\"nowrap\""
							+ tempWidth + ">" + names[i] + "</th>").append(
					Toolkit.newLine());
		}
		if (isShowOperator) {
			getHtmlBuffer().append(
					"\t\t<th class=\"tableHeadNoFix\" nowrap=\"nowrap\" "
							+ "style=\"align:left\"> 操作 </th>").append(
					Toolkit.newLine());
		}
		getHtmlBuffer().append("\t</tr>").append(Toolkit.newLine());
		// Data rows are written into the same table, directly after the header row.
		makeListTableRow(listVOs, strTableID, headCodes, widths, isShowCheckbox,
				isShowOperator, iFixColumn);
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());

		getHtmlBuffer().append("<script type=\"text/javascript\">").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"var tableID='" + strTableID
						+ IHtmlConstant.HTML_LISTTABLE + "',checkBoxID='"
						+ strEleCheckboxID + "';").append(
				Toolkit.newLine());
		getHtmlBuffer().append("</script>").append(Toolkit.newLine());
	}

	protected void makeListTableBody(HashVO[] listVOs, String strTableID,
			String[] headCodes, String[] widths, boolean isShowCheckbox,
			boolean isShowOperator) {
		// Null or empty input writes nothing at all, not even the wrapper div or the row-count
		// input.
		if (listVOs == null || listVOs.length <= 0) {
			return;
		}
		String strEleTableBodyID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_BODY;
		String strEleRowCountID = strTableID + IHtmlConstant.HTML_LISTTABLE
				+ IHtmlConstant.HTML_LISTTABLE_CHECKBOX;
		getHtmlBuffer().append("<div>").append(Toolkit.newLine());
		getHtmlBuffer().append(
				"<input type=\"hidden\" id=\"" + strEleRowCountID
						+ "\" value=\"" + listVOs.length + "\"/>").append(
				Toolkit.newLine());
		// The onresize handler calls <tableID>Resize, the function written by
		// makeListBodyResizeJS, so that script must be emitted on the same page with the same
		// prefix.
		getHtmlBuffer().append(
				"<table class=\"listTable\" id=\"" + strEleTableBodyID
						+ "\" onresize=\"" + strTableID + "Resize();\">")
				.append(Toolkit.newLine());
		getHtmlBuffer().append("\t<tbody>").append(Toolkit.newLine());
		// -1 is passed as the fix column because this layout has no fixed columns.
		makeListTableRow(listVOs, strTableID, headCodes, widths, isShowCheckbox,
				isShowOperator, -1);
		getHtmlBuffer().append("\t</tbody>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());

	}

	/**
	 * 将列表数据显示到列表中，不输出外层的"<div>" 与 "</div>"
	 */
	protected void makeListTableRow(HashVO[] listVOs, String strTableID,
			String[] headCodes, String[] widths, boolean isShowCheckbox,
			boolean isShowOperator, int iFixColumn) {
		// The hidden selection-colour input is written once per call, before the rows, even when
		// listVOs is null or empty.
		getHtmlBuffer().append(
				"<input id=\"selectRef_BGCOLOR\" type=\"hidden\" value=\"\">")
				.append(Toolkit.newLine());
		String strEleTRID = strTableID + IHtmlConstant.HTML_LISTTABLE_BODY_TR;
		String strEleCheckboxID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_ROWID;
		String strElePKID = strTableID + IHtmlConstant.HTML_LISTTABLE_VOPK;
		// Row i gets the ID <prefix><body TR suffix>i, which for row 0 matches the body row ID
		// that the resize script pairs with the head row.
		for (int i = 0; listVOs != null && i < listVOs.length; i++) {
			String strBGColor = "style=\"background-color:#EAF0F8;\"";
			// Even rows are white and odd rows light blue, so row 0 is white.
			if (i % 2 == 0) {
				strBGColor = "style=\"background-color:#FFFFFF;\"";
			}

			getHtmlBuffer().append(
					"\t<tr id=\"" + strEleTRID + i
							+ "\" onclick=\"ufidaListOnClick('" + strEleTRID
							+ "'," + i + ");\" ").append(
					"ondblclick=\"ufidaListOnDoubleClick('" + strTableID
							+ "'," + i + ");\"" + strBGColor + ">").append(
					Toolkit.newLine());
			String strCSS = "tableBodyNoFix";
			if (isShowCheckbox) {
				getHtmlBuffer().append(
						"\t\t<td class=\"" + strCSS
								+ "\" nowrap=\"nowrap\" width=\"20px\">");
				getHtmlBuffer().append(
						"<input class=\"inputCheckBox\" " + "type=\"checkbox\""
								+ " id=\"" + strEleCheckboxID + i + "\" />");
				getHtmlBuffer().append("</td>").append(Toolkit.newLine());
			}
			strCSS = "tableBodyFix";
			// headCodes decides the number of data cells per row and must line up with the names
			// and widths given to the header methods.
			for (int j = 0; j < headCodes.length; j++) {
				String tempWidth = "";
				// Width attributes go only on the first row; later rows follow the column widths
				// that row sets.
				if (i == 0) {
					tempWidth = " width=\"1%\"";
					if (widths != null && j < widths.length
							&& !"".equals(widths[j])) {
						tempWidth = " width=\"" + widths[j] + "\"";
					}
				}
				if (!isShowOperator && j == headCodes.length - 1) {
					tempWidth = "";
				}
				Object objValue = WebTool.getValueObject(listVOs[i],
						headCodes[j]);
				String strAlign = "";
				if (WebTool.isRightAlign(objValue)) {
					strAlign = " style=\"text-align:right\"";
				}
				// Null values show as &nbsp, which the link test below excludes.
				String strShowValue = WebTool.getValueDefault(objValue, "&nbsp");
				// The djbh column is rendered as a clickable link only when it has a real value
				// and there is no operator column; its click handler gets the row ID prefix and
				// the row index.
				boolean isLink = headCodes[j].equals("djbh")
						&& strShowValue != null && !"".equals(strShowValue)
						&& !"&nbsp".equals(strShowValue)&&!isShowOperator;

				if (isLink) {
					getHtmlBuffer().append(
							"\t\t<td class=\"" + strCSS
									+ "\" nowrap=\"nowrap\"" + tempWidth
									+ strAlign + strBGColor + " "
									+ "onclick=\"ufidaListOnLink('"
									+ strEleTRID + "'," + i + ");\">");
				} else {
					getHtmlBuffer().append(
							"\t\t<td class=\"" + strCSS
									+ "\" nowrap=\"nowrap\"" + tempWidth
									+ strAlign + strBGColor + ">");
				}
				// The first cell of each row also carries hidden inputs with the row's escaped VO
				// key and its DJZT attribute, their IDs suffixed with the row index so a script
				// can read them per row.
				if (j == 0) {
					getHtmlBuffer().append(
							"<input type=\"hidden\" id=\"" + strElePKID + i
									+ "\" value=\"" + HtmlUtils.htmlEscape(String.valueOf(listVOs[i].getVOPK()))
									+ "\" />");
					getHtmlBuffer().append(
							"<input type=\"hidden\" id=\"" + strTableID
									+ "ListTableVO_djzt_" + i + "\" value=\""
									+ listVOs[i].getAttributeValue("DJZT")
									+ "\" />");
				}
				// The inner div's width is computed from the shown text by HtmlTool.getShowWidth
				// with 150 as its second argument.
				int iWidth = HtmlTool.getShowWidth(strShowValue, 150);
				String strDivID = strTableID + "_" + headCodes[j] + i;
				getHtmlBuffer().append(
						"<div name=\"" + strDivID + "\" id=\"" + strDivID
								+ "\" class=\"divViewColumn\" "
								+ "style=\"width:" + iWidth + "px;\">");
				if (isLink) {
					getHtmlBuffer().append("<a class=\"xiahua\" >");
					getHtmlBuffer().append(strShowValue);
					getHtmlBuffer().append("</a>");
				} else {
					getHtmlBuffer().append(strShowValue);
				}
				getHtmlBuffer().append("</div>");
				getHtmlBuffer().append("</td>").append(Toolkit.newLine());
			}
			// The operator cell holds three links, each passing the row's VO key to the page's
			// quick view, delete and edit functions.
			if (isShowOperator) {
				getHtmlBuffer().append(
						"\t\t<td class=\"tableBodyNoFix\" nowrap=\"nowrap\">");
				getHtmlBuffer()
						.append(
								"<A href=\"javascript:onQuickView('"
										+ listVOs[i].getVOPK()
										+ "');\" class=\"list_view\"/>");
				getHtmlBuffer()
						.append(
								"<A href=\"javascript:onQuickDelete('"
										+ listVOs[i].getVOPK()
										+ "');\" class=\"list_del\"/>");
				getHtmlBuffer()
						.append(
								"<A href=\"javascript:onQuickEdit('"
										+ listVOs[i].getVOPK()
										+ "');\" class=\"list_edit\"/>")
						.append("</td>").append(Toolkit.newLine());
			}
			getHtmlBuffer().append("\t</tr>").append(Toolkit.newLine());
		}

	}

	/**
	 * Emits the <tableID>Resize function that the body table's onresize from makeListTableBody
	 * calls; it hands the head row ID from makeListTableHead and the ID of body row 0 to a
	 * page-level resize function, so both tables must share the prefix, and body row 0 exists only
	 * when the list has at least one row.
	 */
	protected void makeListBodyResizeJS(String strTableID) {
		String strEleCheckboxID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_ROWID;
		getHtmlBuffer().append("<script type=\"text/javascript\">").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"var tableID='" + strTableID
						+ IHtmlConstant.HTML_LISTTABLE + "',checkBoxID='"
						+ strEleCheckboxID + "';").append(
				Toolkit.newLine());
		getHtmlBuffer()
				.append("function " + strTableID + "Resize(){").append(
						Toolkit.newLine());
		getHtmlBuffer().append(
				"\t" + "var headTRID='" + strTableID
						+ IHtmlConstant.HTML_LISTTABLE_HEAD_TR + "';").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"\t" + "var bodyTRID='" + strTableID
						+ IHtmlConstant.HTML_LISTTABLE_BODY_TR + "0';")
				.append(Toolkit.newLine());
		// 当前动态页面会引用组件的ufidaTableResize函数
		getHtmlBuffer().append("\t" + "ufidaTableResize(headTRID,bodyTRID);")
				.append(Toolkit.newLine());

		getHtmlBuffer().append("}").append(Toolkit.newLine());
		getHtmlBuffer().append("</script>").append(Toolkit.newLine());
	}

	/**
	 * Shorthand for a head with the select-all checkbox and the operator column.
	 */
	protected void makeListTableHead(String strTableID, String[] names,
			String[] widths) {
		makeListTableHead(strTableID, names, widths, true, true);
	}

	/**
	 * Head counterpart of makeViewTableBody: no checkbox and no operator column.
	 */
	protected void makeViewTableBodyCol(String strTableID, String[] names,
			String[] widths) {
		makeListTableHead(strTableID, names, widths, false, false);
	}

	/**
	 * Writes only the header, as a separate table containing thead; the body from
	 * makeListTableBody is a second table with the same prefix. The select-all checkbox ID is the
	 * prefix to which makeListTableRow appends row indices, and its handler receives this head
	 * table's ID together with that checkbox ID.
	 */
	protected void makeListTableHead(String strTableID, String[] names,
			String[] widths, boolean isShowCheckbox, boolean isShowOperator) {
		String strEleTableID = strTableID + IHtmlConstant.HTML_LISTTABLE;
		String strEleTRID = strTableID + IHtmlConstant.HTML_LISTTABLE_HEAD_TR;
		String strEleCheckboxID = strTableID
				+ IHtmlConstant.HTML_LISTTABLE_ROWID;
		getHtmlBuffer().append(
				"<table class=\"listTable\" id=\"" + strEleTableID + "\">")
				.append(Toolkit.newLine());
		getHtmlBuffer().append("\t<thead>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<tr id=\"" + strEleTRID + "\">").append(
				Toolkit.newLine());
		if (isShowCheckbox) {
			getHtmlBuffer().append(
					"\t\t<td nowrap=\"nowrap\" width=\"20px\">");
			getHtmlBuffer().append(
					"<input class=\"inputCheckBox\" "
							+ "type=\"checkbox\" id=\"" + strEleCheckboxID
							+ "\"");
			getHtmlBuffer().append(
					" onclick=\"ufidaLineSelectAll('" + strEleTableID + "','"
							+ strEleCheckboxID + "')\" />");
			getHtmlBuffer().append("</td>").append(Toolkit.newLine());
		}
		for (int i = 0; i < names.length; i++) {
			String tempWidth = " width=\"1%\"";
			if (widths != null && i < widths.length
					&& !"".equals(widths[i])) {
				tempWidth = " width=\"" + widths[i] + "\"";
			}
			if (!isShowOperator && i == names.length - 1) {
				tempWidth = "";
			}
			getHtmlBuffer().append(
					"\t\t<td nowrap=\"nowrap\"" + tempWidth + ">" + names[i]
							+ "</td>").append(Toolkit.newLine());
		}
		if (isShowOperator) {
			getHtmlBuffer().append(
					"\t\t<td nowrap=\"nowrap\" class=\"lastTd\">操作</td>")
					.append(Toolkit.newLine());
		}
		getHtmlBuffer().append("\t</tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</thead>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
	}

	/**
	 * Writes a tab strip with three list items per tab (left edge, centre with the name, right
	 * edge), the first tab marked selected. Hidden inputs hold the tab count and the selected tab
	 * code, initially the first tab's code. Null or empty input writes nothing; each tab name must
	 * be non-null, since it is trimmed.
	 */
	protected void makeTabHead(Vector<BillTabVO> vecTabVO, String strTabPre) {
		if (vecTabVO == null || vecTabVO.size() < 1) {
			return;
		}
		String strTabIdPre = strTabPre + "_Tab";
		String strTabCountId = strTabPre + "_TabCount";
		String strTabSelected = strTabPre + "_TabSelected";
		String strDefaultSelected = vecTabVO.get(0).getTabcode();
		getHtmlBuffer().append(
				"<div id=\"" + strTabPre + "\" class=\"tab_bg\">");
		getHtmlBuffer().append(
				"<input id=\"" + strTabCountId + "\" type=\"hidden\" value=\""
						+ vecTabVO.size() + "\" />").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"<input id=\"" + strTabSelected + "\" type=\"hidden\" value=\""
						+ strDefaultSelected + "\" />").append(
				Toolkit.newLine());
		getHtmlBuffer().append("<ul id=\"nav_list\">").append(
				Toolkit.newLine());
		String strCssClassSelected = "class=\"tab_selected";
		String strCssClassNoSelect = "class=\"tab_noselect";
		for (int i = 0; i < vecTabVO.size(); i++) {
			// The class prefix is completed by the suffixes _l, _c and _r below, e.g. the first
			// tab's centre item gets class tab_selected_c and the second tab's gets
			// tab_noselect_c.
			String strCss = (i == 0 ? strCssClassSelected : strCssClassNoSelect);
			getHtmlBuffer().append(
					"\t<li id=\"" + strTabIdPre + "L_" + i + "\" " + strCss
							+ "_l\"></li>").append(Toolkit.newLine());
			getHtmlBuffer().append(
					"\t<li id=\"" + strTabIdPre + "C_" + i + "\" " + strCss
							+ "_c\" ").append(
					"onclick=\"ufidaTabSelected('" + strTabPre + "'," + i
							+ ",'" + vecTabVO.get(i).getTabcode() + "');\">"
							+ vecTabVO.get(i).getTabname().trim() + "</li>")
					.append(Toolkit.newLine());
			getHtmlBuffer().append(
					"\t<li id=\"" + strTabIdPre + "R_" + i + "\" " + strCss
							+ "_r\"></li>").append(Toolkit.newLine());
		}
		getHtmlBuffer().append("</ul>").append(Toolkit.newLine());
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());
	}

	/**
	 * 卡片模板的定宽表体打印，默认不输出任何内容
	 * 
	 * @param vecTabVO
	 *            Vector<BillTabVO>
	 * @param vecTempBodyVO
	 *            Vector<BillTempletBodyVO[]>
	 * @param vecBodyVO
	 *            Vector<HashVO[]>
	 * @param strPre
	 *            String
	 * @param strHeight
	 *            String
	 */
	protected void makeTempletBodyFix(Vector<BillTabVO> vecTabVO,
			Vector<BillTempletBodyVO[]> vecTempBodyVO,
			Vector<HashVO[]> vecBodyVO, String strPre, String strHeight) {
	}

	/**
	 * 卡片模板的表体打印
	 * 
	 * @param vecTabVO
	 *            Vector<BillTabVO>
	 * @param vecTempBodyVO
	 *            Vector<BillTempletBodyVO[]>
	 * @param vecBodyVO
	 *            Vector<HashVO[]>
	 * @param strTabPre
	 *            String
	 * @param strHeight
	 *            String
	 */
	protected void makeTempletBody(Vector<BillTabVO> vecTabVO,
			Vector<BillTempletBodyVO[]> vecTempBodyVO,
			Vector<HashVO[]> vecBodyVO, String strTabPre, String strHeight) {
		// 产生页签头
		makeTabHead(vecTabVO, strTabPre);

		// The wrapper div height is taken verbatim from strHeight, while the per-tab bodies below
		// use a pixel value derived from it; vecTabVO must not be null here, since the loops below
		// call size on it.
		getHtmlBuffer().append(
				"<div id=\"" + strTabPre
						+ "_templet_tab_body\" class=\"div_templet_body\" "
						+ "style=\"overflow:none;height:")
				.append(strHeight).append(";\">").append(Toolkit.newLine());
		// 记录表数据的个数
		for (int i = 0; i < vecTabVO.size(); i++) {
			// For each tab, hidden inputs hold the body row count, named
			// <prefix>_<tabcode>_voCount and used by the select-all checkbox in
			// makeTempletBodyTabBodyFix, and an initially empty last-field value. vecBodyVO, when
			// not null, needs an entry per tab; a null entry counts as 0 rows.
			String strVoCountPre = strTabPre + "_"
					+ vecTabVO.get(i).getTabcode() + "_voCount";
			int voCount = 0;
			if (vecBodyVO != null && vecBodyVO.get(i) != null) {
				voCount = vecBodyVO.get(i).length;
			}
			getHtmlBuffer().append(
					"<input type=\"hidden\" name=\"" + strVoCountPre
							+ "\" id=\"" + strVoCountPre + "\" value=\""
							+ voCount + "\" />").append(
					Toolkit.newLine());

			String strLastFieldPre = strTabPre + "_"
					+ vecTabVO.get(i).getTabcode() + "_lastField";
			String lastFieldName = "";
			getHtmlBuffer().append(
					"<input type=\"hidden\" name=\"" + strLastFieldPre
							+ "\" id=\"" + strLastFieldPre + "\" value=\""
							+ lastFieldName + "\" />").append(
					Toolkit.newLine());
		}

		// Body height defaults to 150; a value ending in px or PX is parsed and reduced by 30 when
		// above 30, e.g. 200px gives 170 and 25px stays 25. A non-numeric prefix such as autopx
		// makes Integer.parseInt throw NumberFormatException, and values like 100% keep the
		// default.
		int iHeight = 150;
		if (strHeight != null
				&& (strHeight.endsWith("px") || strHeight.endsWith("PX"))) {
			String strTemp = strHeight.substring(0, strHeight.length() - 2);
			iHeight = Integer.parseInt(strTemp);
			if (iHeight > 30) {
				iHeight = iHeight - 30;
			}
		}

		// vecTempBodyVO must hold one item array per tab, in the same order as vecTabVO; only the
		// first tab's body is written visible.
		for (int i = 0; i < vecTabVO.size(); i++) {
			// 显示某一页签的表体
			String strFixDivId = strTabPre + "_TabBody_" + i;
			boolean isShow = (i == 0);
			HashVO[] vos = null;
			if (vecBodyVO != null) {
				vos = vecBodyVO.get(i);
			}
			// Null widths makes the callee allocate and fill a fresh array for this tab.
			makeTempletBodyTabBodyFix(strTabPre, strFixDivId, isShow, iHeight,
					vecTabVO.get(i), vecTempBodyVO.get(i), vos, null);
		}
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());
	}

	/**
	 * 列表模板上的页签表体
	 * 
	 * @param strTableTrId
	 *            String
	 * @param strTabListBodyPre
	 *            String
	 * @param tabVO
	 *            BillTabVO
	 * @param tempItemvos
	 *            BillTempletBodyVO[]
	 * @param bodyvos
	 *            HashVO[]
	 */
	protected void makeTabAtBodyOfList(String strTableTrId,
			String strTabListBodyPre, BillTabVO tabVO,
			BillTempletBodyVO[] tempItemvos, HashVO[] bodyvos) {
		// Delegates with strTabListBodyPre as the ID prefix and no preset widths, so the header
		// cells get no width attribute.
		makeTempletBodyTabBody(strTabListBodyPre, tabVO, tempItemvos, bodyvos,
				null);

	}

	/**
	 * 功能：卡片模板的定宽表体打印，列宽保存到会话中
	 */
	protected void makeTempletBodyTabBodyFix(String strTabPre,
			String strFixDivId, boolean isShow, int iHeight, BillTabVO tabVO,
			BillTempletBodyVO[] btbVOs, HashVO[] bodyVOs, String[] widths) {
		String[] itemNames = new String[btbVOs.length];
		for (int i = 0; i < itemNames.length; i++) {
			itemNames[i] = btbVOs[i].getDefaultshowname();
		}
		// The body table ID includes the tab prefix, but the select-all checkbox ID uses only the
		// tab code; the checkbox handler receives the voCount input ID written by makeTempletBody
		// and this checkbox ID.
		String strEleTableID = strTabPre + "_" + tabVO.getTabcode()
				+ IHtmlConstant.HTML_LISTTABLE_BODY;
		String strEleCheckboxID = tabVO.getTabcode()
				+ IHtmlConstant.HTML_LISTTABLE_ROWID;
		String strVoCountID = strTabPre + "_" + tabVO.getTabcode()
				+ "_voCount";
		getHtmlBuffer().append(Toolkit.newLine());
		getHtmlBuffer().append(
				"<DIV id=\"" + strFixDivId + "\" class=\"fixTableDiv\" ");
		// Only the visible tab body gets display inline; the others get display none, and the
		// height value is written as given, without a unit.
		if (isShow) {
			getHtmlBuffer().append(" style=\"display: inline; height:" + iHeight
					+ "\"");
		} else {
			getHtmlBuffer().append(" style=\"display: none; height:" + iHeight
					+ "\"");
		}
		getHtmlBuffer().append(" >").append(Toolkit.newLine());
		getHtmlBuffer().append(
				"<table id=\"" + strEleTableID
						+ "\" class=\"fixTableTable\">").append(
				Toolkit.newLine());
		getHtmlBuffer().append("\t<tr class=\"fixTableHeadTR\">").append(
				Toolkit.newLine());
		String strCSS = "tableHeadFixSplit";
		getHtmlBuffer().append(
				"\t\t<th class=\"" + strCSS
						+ "\" nowrap=\"nowrap\" width=\"20px\">");
		getHtmlBuffer().append(
				"<input type=\"checkbox\" id=\"" + strEleCheckboxID + "\"");
		getHtmlBuffer().append(
				" onclick=\"quickSelectAll('" + strVoCountID + "','"
						+ strEleCheckboxID + "')\" />");
		getHtmlBuffer().append("</th>").append(Toolkit.newLine());
		// A null widths array is allocated here; a supplied array is overwritten entry by entry
		// and must be at least as long as btbVOs.
		if (widths == null) {
			widths = new String[btbVOs.length];
		}
		for (int i = 0; i < btbVOs.length; i++) {
			strCSS = "tableHeadNoFix";
			String strShowValue = btbVOs[i].getDefaultshowname();
			// Each column width comes from the display name via HtmlTool.getShowWidth with -1 as
			// the second argument, plus 6 pixels when the item is required, the case in which a
			// red asterisk is also written before the name.
			int iWidth = HtmlTool.getShowWidth(strShowValue, -1);
			if (btbVOs[i].getNullflag().booleanValue()) {
				iWidth = iWidth + 6;
			}
			widths[i] = "" + iWidth + "px";
			String tempWidth = " width=\"" + iWidth + "px\"";
			String strDivID = tabVO.getTabcode() + "_" + btbVOs[i].getItemkey();
			StringBuffer buff = new StringBuffer();
			buff.append("<div name=\"" + strDivID + "\" id=\"" + strDivID
					+ "\" class=\"divViewColumn\" " + "style=\"width:" + iWidth
					+ "px;\">");
			String strNotNull = null;
			if (btbVOs[i].getNullflag().booleanValue()) {
				strNotNull = "<span class=\"color_red\">*</span>";
				buff.append(strNotNull);
			}
			buff.append(strShowValue);
			buff.append("</div>");

			getHtmlBuffer().append(
					"<th class=\"" + strCSS + "\" nowrap=\"nowrap\""
							+ tempWidth + ">" + buff.toString() + "</th>")
					.append(Toolkit.newLine());
		}
		getHtmlBuffer().append("</tr>").append(Toolkit.newLine());
		// 将列宽保存到会话中
		String strWidthKey = tabVO.getPk_billtemplet() + "_" + tabVO.getTabcode()
				+ "_bodyWidth";
		getHttpRequest().getSession()
				.setAttribute(strWidthKey, widths);
		UserVO user = RequestTool.getLoginUser(getHttpRequest());
		String pk_corp = RequestTool.getLoginCorpPK(getHttpRequest());
		// Each row is built by TempletTool into its own buffer and then copied into the tag
		// buffer; makeTempletBodyTabBodyIsEdit lets a subclass switch all rows to read-only.
		for (int iRow = 0; bodyVOs != null && iRow < bodyVOs.length; iRow++) {
			StringBuffer buff = new StringBuffer();
			String strCtxPath = getHttpRequest().getContextPath();
			TempletTool.makeTempletBodyTabBodyRow(user, pk_corp,
					buff, strCtxPath, iRow, tabVO.getTabcode(), bodyVOs[iRow],
					btbVOs, widths, makeTempletBodyTabBodyIsEdit());

			String strRowHTML = buff.toString();
			getHtmlBuffer().append(strRowHTML);
			// With null as the hidden-item list, makeTempletHiddenInput writes nothing for the
			// row.
			makeTempletHiddenInput(getHtmlBuffer(), null, bodyVOs[iRow], iRow);
		}
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());
	}

	/**
	 * 功能：列表模板的表体打印
	 */
	protected void makeTempletBodyTabBody(String strTabCode, BillTabVO tabVO,
			BillTempletBodyVO[] btbVOs, HashVO[] bodyVOs, String[] widths) {
		String[] itemNames = new String[btbVOs.length];
		for (int i = 0; i < itemNames.length; i++) {
			itemNames[i] = btbVOs[i].getDefaultshowname();
		}
		// Header and body are two separate tables: the head table <code><list table suffix> with a
		// select-all checkbox, then the body table <code><body suffix> with one row per element of
		// bodyVOs.
		String strEleTableID = strTabCode + IHtmlConstant.HTML_LISTTABLE;
		String strEleTRID = strTabCode + IHtmlConstant.HTML_LISTTABLE_HEAD_TR;
		String strEleCheckboxID = strTabCode + IHtmlConstant.HTML_LISTTABLE_ROWID;
		getHtmlBuffer().append(
				"<table class=\"listTableBody\" id=\"" + strEleTableID + "\">")
				.append(Toolkit.newLine());
		getHtmlBuffer().append("\t<thead>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<tr id=\"" + strEleTRID + "\">").append(
				Toolkit.newLine());
		getHtmlBuffer().append(
				"\t\t<td nowrap=\"nowrap\" width=\"20px\">");
		getHtmlBuffer().append(
				"<input class=\"inputCheckBox\" "
						+ "type=\"checkbox\" id=\"" + strEleCheckboxID + "\"");
		getHtmlBuffer().append(
				" onclick=\"ufidaLineSelectAll('" + strEleTableID + "','"
						+ strEleCheckboxID + "')\" /></td>")
				.append(Toolkit.newLine());
		String strNotNull = "<span class=\"color_red\">*</span>";
		for (int i = 0; i < itemNames.length; i++) {
			String tempWidth = "";
			// Supplied widths apply to every header cell except the last; a null or short widths
			// array leaves cells without a width attribute.
			if (widths != null && i < widths.length
					&& !"".equals(widths[i])) {
				if (i != itemNames.length - 1)
					tempWidth = " width=\"" + widths[i] + "\"";
			}
			getHtmlBuffer().append("\t\t<td nowrap=\"nowrap\"" + tempWidth + ">");
			if (btbVOs[i].getNullflag().booleanValue()) {
				getHtmlBuffer().append(strNotNull);
			}
			getHtmlBuffer().append(itemNames[i] + "</td>").append(
					Toolkit.newLine());
		}
		getHtmlBuffer().append("\t</tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</thead>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
		// 表体显示开始
		String strEleTableBodyID = strTabCode
				+ IHtmlConstant.HTML_LISTTABLE_BODY;
		getHtmlBuffer().append(
				"<table class=\"listTableBody\" id=\"" + strEleTableBodyID
						+ "\">").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<tbody>").append(Toolkit.newLine());
		UserVO user = RequestTool.getLoginUser(getHttpRequest());
		String pk_corp = RequestTool.getLoginCorpPK(getHttpRequest());
		// Same row building as the fixed variant, here with the caller's widths, which may be
		// null.
		for (int iRow = 0; bodyVOs != null && iRow < bodyVOs.length; iRow++) {
			StringBuffer buff = new StringBuffer();
			String strCtxPath = getHttpRequest().getContextPath();
			TempletTool.makeTempletBodyTabBodyRow(user, pk_corp,
					buff, strCtxPath, iRow, strTabCode, bodyVOs[iRow], btbVOs,
					widths, makeTempletBodyTabBodyIsEdit());

			String strRowHTML = buff.toString();
			getHtmlBuffer().append(strRowHTML);
			makeTempletHiddenInput(getHtmlBuffer(), null, bodyVOs[iRow], iRow);
		}
		getHtmlBuffer().append("\t</tbody>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
	}

	/**
	 * Hook for subclasses: the default true makes body rows editable in both body writers.
	 */
	protected boolean makeTempletBodyTabBodyIsEdit() {
		return true;
	}

	/**
	 * 功能：卡片模板的表头打印
	 */
	protected void makeTempletHead(Vector<BillTabVO> vecTabVO,
			Vector<BillTempletBodyVO[]> vecTempBodyVO, HashVO headVO,
			int iHeadCols, String strTabPre, String strHeight) {

		// 处理页框
		makeTabHead(vecTabVO, strTabPre);
		// 填入两部分，一是系统隐藏域，而是对每个页签的处理
		getHtmlBuffer().append("<div id=\"tab_body\">").append(Toolkit.newLine());
		// Each tab gets a body div, the first with the shown class and the rest hidden; every tab
		// lays out its own item array from vecTempBodyVO, while headVO supplies the values for all
		// tabs.
		String strCssClassShow = " class=\"tab_body_show\"";
		String strCssClassHide = " class=\"tab_body_hidden\"";
		for (int i = 0; i < vecTabVO.size(); i++) {
			String strTabBody = strTabPre + "_TabBody_" + i;
			getHtmlBuffer().append("<div id=\"").append(strTabBody).append(
					"\"");
			getHtmlBuffer().append((i == 0 ? strCssClassShow : strCssClassHide));
			getHtmlBuffer().append(" style=\"height:").append(strHeight).append(
					"\">").append(Toolkit.newLine());
			// 设置隐藏域
			makeTempletHiddenInput(getHtmlBuffer(), null, headVO, -1);
			// 构造表头
			makeTempletHeadTabBody(vecTempBodyVO.get(i), headVO, iHeadCols);
			getHtmlBuffer().append("</div>").append(Toolkit.newLine());
		}
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());
	}

	/**
	 * Writes one hidden input per hidden template item, with its ID from TempletTool.getEleID for
	 * the given row (-1 for head fields) and its value formatted for inputs; null hiddenInput
	 * writes nothing.
	 */
	protected void makeTempletHiddenInput(StringBuffer buff,
			BillTempletBodyVO[] hiddenInput, HashVO hashVO, int iRow) {
		if (hiddenInput != null) {
			for (int i = 0; i < hiddenInput.length; i++) {
				BillTempletBodyVO btbVO = hiddenInput[i];
				String strEleID = TempletTool.getEleID(btbVO, iRow);
				String strValue = WebTool.getValueForInput(hashVO, btbVO.getItemkey());
				// 特殊处理参照的主键
				if (btbVO.getDatatype().intValue() == 5) {
					strEleID = strEleID + "_REFPK";
				}
				buff.append(
						"<input name=\"" + strEleID + "\" id=\"" + strEleID
								+ "\" type=\"hidden\" value=\"" + strValue
								+ "\">");
			}
		}
	}

	/**
	 * Writes a label cell and a value cell for one head field; the width attribute is added to
	 * both cells for every row except 0, and makeTempletHeadTabBody passes -1, so widths are
	 * always written there. Required items get a red asterisk before the name, which is followed
	 * by a full-width colon.
	 */
	protected void makeTempletHeadItem(int iRow, int iColumn,
			BillTempletBodyVO btbVO, String strWidth, HashVO headVO) {
		String strNotNull = "<span class=\"color_red\">*</span>";
		getHtmlBuffer().append(
				"<td nowrap=\"nowrap\" align=\"right\" "
						+ (iRow == 0 ? "" : strWidth)
						+ " style=\"height:21px;\">");
		if (btbVO.getNullflag().booleanValue() == true) {
			getHtmlBuffer().append(strNotNull);
		}
		getHtmlBuffer().append(btbVO.getDefaultshowname()).append("：");
		getHtmlBuffer().append("</td>");
		getHtmlBuffer().append(
				"<td " + (iRow == 0 ? "" : strWidth) + ">");
		makeTempletItemInput(iRow, iColumn, btbVO, headVO);
		getHtmlBuffer().append("</td>");
	}

	/**
	 * Lays fields out row by row, iHeadCols label/value pairs per row; the row count rounds up and
	 * each cell gets 100 / (2 * iHeadCols) percent. E.g. 7 fields and 3 columns give 7 / 3 = 2
	 * rows, raised to 3 since 6 < 7, and width 100 / 6 = 16%; the last row holds field 7, then one
	 * pair of filler cells before the break. An iHeadCols of 0 throws ArithmeticException.
	 */
	protected void makeTempletHeadTabBody(BillTempletBodyVO[] templetBodyVOs,
			HashVO headVO, int iHeadCols) {
		int iRowCount = templetBodyVOs.length / iHeadCols;
		if (iRowCount * iHeadCols < templetBodyVOs.length) {
			iRowCount++;
		}
		int iWidth = 100 / (iHeadCols * 2);

		getHtmlBuffer().append(Toolkit.newLine()).append(
				"<table width=\"100%\" border=\"0\" class=\"grid_layout\" "
						+ "cellspacing=\"0\">").append(Toolkit.newLine());
		int iCount = 0;
		String strWidth = "width=\"" + iWidth + "%\"";
		for (int iRow = 0; iRow < iRowCount && iCount < templetBodyVOs.length; iRow++) {
			getHtmlBuffer().append("<tr>");
			for (int iColumn = 0; iColumn < iHeadCols; iColumn++) {
				if (iCount >= templetBodyVOs.length) {
					getHtmlBuffer().append("<td height=\"21px\">&nbsp</td>" + "<td>&nbsp</td>");
					break;
				}
				BillTempletBodyVO btbVO = templetBodyVOs[iCount];
				makeTempletHeadItem(-1, -1, btbVO, strWidth, headVO);
				iCount++;
			}
			getHtmlBuffer().append("</tr>").append(Toolkit.newLine());
		}
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
	}

	/**
	 * Editability comes from the template item's edit flag; the input itself is built by
	 * TempletTool using the login user, company and context path taken from the request.
	 */
	protected void makeTempletItemInput(int iRow, int iColumn,
			BillTempletBodyVO btbVO, HashVO bodyVO) {
		String strCtxPath = getHttpRequest().getContextPath();
		boolean isEdit = btbVO.getEditflag().booleanValue();
		TempletTool.makeTempletItemInput(RequestTool.getLoginUser(getHttpRequest()), RequestTool
				.getLoginCorpPK(getHttpRequest()), getHtmlBuffer(), strCtxPath,
				iRow, iColumn, btbVO, bodyVO, isEdit);
	}

	public void setControllerPath(String controllerPath) {
	}

}
