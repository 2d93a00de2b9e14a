/*
 * Id suffixes for a list page's elements, each appended to the table id; for example, table "bill"
 * gives "billListTableBody" and "billListTableCheckbox".
 */
package nc.bs.ajaxnc.cst;

/**
 * 列表页面元素id的后缀, 前缀为表格id
 */
public interface IHtmlConstant {
	public static final String HTML_LISTTABLE = "ListTable";
	public static final String HTML_LISTTABLE_BODY = "ListTableBody";
	public static final String HTML_LISTTABLE_BODY_TR = "ListTableBodyTR";
	public static final String HTML_LISTTABLE_HEAD_TR = "ListTableHeadTR";
	public static final String HTML_LISTTABLE_ROWID = "ListTableRowID";
	public static final String HTML_LISTTABLE_VOPK = "ListTableVOPK";
	public static final String HTML_LISTTABLE_CHECKBOX = "ListTableCheckbox";
}
