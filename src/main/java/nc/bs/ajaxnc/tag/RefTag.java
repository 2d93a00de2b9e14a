/*
 * Builds a reference-picker fragment of HTML and inline JavaScript from request attributes,
 * collecting it in one StringBuffer that the end tag writes out. doStartTag reads the row data,
 * the selected PK and the model from the request, then picks one of three layouts by model type: a
 * category grid tree, a plain tree, or a flat list table. Tree layouts emit a dTree script whose
 * node ids are 1-based row positions mapped from each PK. The list layout emits a table plus
 * click, double-click and OK handlers that share the hidden selectRefIndex field. doStartTag must
 * run before doEndTag.
 */
package nc.bs.ajaxnc.tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import nc.bs.ajaxnc.cst.IHtmlConstant;
import nc.bs.ajaxnc.tools.HtmlTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.ui.bd.ref.AbstractRefGridTreeBigDataModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.AbstractRefTreeModel;
import nc.ui.bd.ref.busi.CostsubjDefaultRefModel;
import nc.ui.bd.ref.busi.CurrtypeDefaultRefModel;
import nc.ui.bd.ref.busi.PsndocDefaulRefModel;
import nc.vo.ccd.frame.HashVO;

import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

/**
 * 
 * @Description: 参照交互的标签类
 *
 */
public class RefTag extends BaseTag {
	private static final long serialVersionUID = 4939174934413976402L;

	/**
	 * Every make* method and inherited helper appends here. It is emptied at the start of
	 * doStartTag and after a successful write in doEndTag, so a reused tag instance starts with
	 * nothing left over.
	 */
	private StringBuffer htmlBuffer = new StringBuffer();
	/**树型面板上层节点的 id */
	private String treeParentEleID = null;
	/**是否多选 */
	private String isMultiSelect = null;

	public String getIsMultiSelect() {
		return isMultiSelect;
	}

	/**
	 * Compared case-insensitively with "true" in makeRefTreeContext. Any other value, including
	 * null, renders tree nodes without checkboxes.
	 */
	public void setIsMultiSelect(String isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	public String getTreeParentEleID() {
		return treeParentEleID;
	}

	/**
	 * Id of the element whose innerHTML receives the rendered tree in the plain-tree layout. The
	 * grid-tree layout uses its own fixed id instead.
	 */
	public void setTreeParentEleID(String treeParentEleID) {
		this.treeParentEleID = treeParentEleID;
	}

	/**
	 * Writes the whole buffered fragment to the JSP output, then empties the buffer. On an
	 * IOException it prints the trace and returns SKIP_BODY, and the buffer is emptied at the next
	 * doStartTag.
	 */
	@Override
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.write(getHtmlBuffer().toString());
		} catch (IOException e) {
			e.printStackTrace();
			return SKIP_BODY;
		}
		getHtmlBuffer().setLength(0);//用过即清空
		return EVAL_PAGE;
	}
	
	/**
	 * Overrides the base accessor so inherited helpers such as makeListTableFix append to this
	 * same buffer.
	 */
	@Override
	public StringBuffer getHtmlBuffer() {
		return htmlBuffer;
	}

	public int doStartTag() throws JspException {
		getHtmlBuffer().setLength(0);//用过即清空
		final int iButtonRowHeight=45;//按钮行高
		// Scroll height defaults to 492 and is reduced by the button row; for example, height=600
		// gives a 555px div, and no parameter gives 447px.
		String strHeight = pageContext.getRequest().getParameter("height");
		int iDivHeight=492;
		if(strHeight!=null){
			iDivHeight=Integer.parseInt(strHeight);
		}
		iDivHeight=iDivHeight-iButtonRowHeight;
		
		// The data is a Vector of rows, each row a Vector indexed by the model's field index.
		// refPK is the preselected key and is read again by the private makeRefTree.
		Vector vecData=(Vector)pageContext.getRequest().getAttribute("ufida_list_webvos");
		String strSelectedPK=(String)pageContext.getRequest().getAttribute("refPK");
		AbstractRefModel refModel=(AbstractRefModel)pageContext.getRequest().getAttribute("refModel");
		String strTableID="refListTable";
		//选中参照的ID
		getHtmlBuffer().append("<input id=\"ufida_Global_Selected_PKS\" type=\"hidden\" value=\""+strSelectedPK+"\">").append(Toolkit.newLine());
		getHtmlBuffer().append("<table cellpadding=\"0px\" cellspacing=\"0px\" width=\"100%\" height=\"100%\">").append(Toolkit.newLine());
		getHtmlBuffer().append("<tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<td>").append(Toolkit.newLine());
		// This scroll div and its td, tr and table are closed by makeLeaveHtml, so every branch
		// below must call it exactly once.
		getHtmlBuffer().append("\t<div id=\"refTreeParent\" class=\"div_scroll\" style=\"height:"+iDivHeight+"px\">");
		int iSelectIndex=0;
		if(refModel instanceof AbstractRefGridTreeBigDataModel){//在这儿表示的是分类树网格模型
			makeGridTree(vecData, (AbstractRefGridTreeBigDataModel)refModel, strSelectedPK,iDivHeight);
		}else if(refModel instanceof AbstractRefTreeModel){//在这表示的是树面板模型
			// In the plain-tree layout the layout is closed and the buttons are added before the
			// tree script, so the markup is complete when the script runs.
			makeLeaveHtml(iButtonRowHeight);
			makeRefTree(vecData, (AbstractRefTreeModel) refModel, strSelectedPK);
		}else{//虚表列表模型
			iSelectIndex=makeRefList(strTableID, vecData, refModel, strSelectedPK);
			// Hidden field holding the current row index, -1 when no row matches the selected PK.
			// The list scripts read and update it.
			getHtmlBuffer().append("<input id=\"selectRefIndex\" type=\"hidden\" value=\""+iSelectIndex+"\">").append(Toolkit.newLine());
		}
		// The grid-tree and list branches close the layout only after their own content.
		if(!(refModel instanceof AbstractRefTreeModel)){
			makeLeaveHtml(iButtonRowHeight);
		}
		// Tree layouts carry their own script, so the list handlers are emitted only for the flat
		// list.
		if(refModel instanceof AbstractRefGridTreeBigDataModel||refModel instanceof AbstractRefTreeModel){//如果是树形，则不用做以下工作
			return EVAL_BODY_INCLUDE;
		}
		// The script block is opened in makeRefListDoubleClick and closed in makeRefListOnOK, so
		// these calls must stay in this order.
		makeListBodyResizeJS(strTableID);
		makeRefListDoubleClick(strTableID, refModel);
		makeRefListOnClick(strTableID, refModel, iSelectIndex);
		makeRefListOnOK(strTableID, refModel);
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * 根据需求定制
	 * @param strTableID
	 * @param refModel
	 */
	private void makeRefListOnOK(String strTableID,AbstractRefModel refModel) {
		// The OK action reuses the double-click handler, using the row index stored in
		// selectRefIndex.
		getHtmlBuffer().append("function onRefSelectOK(){").append(Toolkit.newLine());
		getHtmlBuffer().append("\tvar iRow=ufidaGet('selectRefIndex').value;").append(Toolkit.newLine());
		getHtmlBuffer().append("\tufidaListOnDoubleClick('"+strTableID+"',iRow);").append(Toolkit.newLine());
		getHtmlBuffer().append("}").append(Toolkit.newLine());
		getHtmlBuffer().append("</script>").append(Toolkit.newLine());
	}


	/**
	 * 显示按钮的自行处理
	 * @param iButtonRowHeight
	 */
	private void makeLeaveHtml(final int iButtonRowHeight) {
		// Closes the div, td and tr opened in doStartTag, adds the OK/Cancel button row and closes
		// the outer table. The OK link uses openerInputID, which the list or tree script declares.
		getHtmlBuffer().append("</div>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</td>").append(Toolkit.newLine());
		getHtmlBuffer().append("</tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("<tr height=\"" + iButtonRowHeight + "px\" valign=\"middle\">").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<td align=\"center\">").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<div>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<a href=\"javascript:ufidaRefSelectOK(openerInputID);\" class=\"menuBtn\"><span>确&nbsp;定</span></a>");
		getHtmlBuffer().append("&nbsp;&nbsp;");
		getHtmlBuffer().append("\t<a href=\"javascript:ufidaRefClose();\" class=\"menuBtn\"><span>取&nbsp;消</span></a>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</div>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</td>").append(Toolkit.newLine());
		getHtmlBuffer().append("</tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
	}


	/**
	 * 双击处理
	 * @param strTableID
	 * @param refModel
	 */
	private void makeRefListDoubleClick(String strTableID,AbstractRefModel refModel){
		// Element ids are prefixes that the emitted script completes with the row index; for
		// example, field "name" and row 3 give "refListTable_name3".
		String strFieldName = refModel.getRefNameField();
		String strElePKID = strTableID+IHtmlConstant.HTML_LISTTABLE_VOPK;
		String strEleNameID = strTableID+"_"+strFieldName;
		String strRefInputId=(String)pageContext.getRequest().getAttribute("refInputId");
		getHtmlBuffer().append("<script type=\"text/javascript\">").append(Toolkit.newLine());
		// Declares page globals used by the OK button and the list handlers.
		getHtmlBuffer().append("var openerInputID=\""+strRefInputId+"\",listPkIDPre='"+strElePKID+"',listNameIDPre='"+strEleNameID+"';").append(Toolkit.newLine());
		getHtmlBuffer().append("function ufidaListOnDoubleClick(strTableID,iRow){").append(Toolkit.newLine());
		getHtmlBuffer().append("\tvar refPK = ufidaGet(listPkIDPre+iRow).value;").append(Toolkit.newLine());
		// The name cell's innerText is passed to ufidaOnRefOK as the display value, together with
		// the PK from the row's input.
		getHtmlBuffer().append("\t\tvar refShow = ufidaGet(listNameIDPre+iRow).innerText;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tvar hiddenIndex = ufidaGet('selectRefIndex');").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\thiddenIndex.value=iRow;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tufidaOnRefOK(openerInputID,refPK,refShow);").append(Toolkit.newLine());
		getHtmlBuffer().append("}").append(Toolkit.newLine());
	}

	/**
	 * 单击事件改变选择的高亮度
	 * @param strTableID
	 * @param refModel
	 * @param iSelectIndex
	 */
	private void makeRefListOnClick(String strTableID,AbstractRefModel refModel,int iSelectIndex){
		// Highlights the preselected row at render time. selectRefIndex already holds the same
		// index, so only the highlight step runs, and with -1 the iRow>=0 guard makes the call do
		// nothing. Row ids use the hard-coded prefix 'refListTableListTableBodyTR', not
		// strTableID.
		getHtmlBuffer().append("ufidaListOnClick('refListTableListTableBodyTR'," + iSelectIndex + ");").append(Toolkit.newLine());
		getHtmlBuffer().append("function ufidaListOnClick(strTableID,iRow){").append(Toolkit.newLine());
		getHtmlBuffer().append("\tvar oldIndex=ufidaGet('selectRefIndex').value;").append(Toolkit.newLine());
		// Converts the stored string index to a number for the comparison and modulo below.
		getHtmlBuffer().append("\tvar oldIndex=eval(oldIndex);").append(Toolkit.newLine());
		getHtmlBuffer().append("\tif(iRow>=0){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tif(iRow!=oldIndex){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\tvar oldSelect=ufidaGet('refListTableListTableBodyTR'+oldIndex);").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\tif(oldSelect){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\tvar bgColor;").append(Toolkit.newLine());
		// Restores the previous row's stripe: even rows are white and odd rows light blue; for
		// example, oldIndex 3 gets #EAF0F8.
		getHtmlBuffer().append("\t\t\t\tif((oldIndex%2)==0){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t\tbgColor = '#FFFFFF';").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t}else{").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t\tbgColor = '#EAF0F8';").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t}").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\tvar oldtds = oldSelect.cells;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\tfor(var i=0;oldtds&&i<oldtds.length;i++){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t\toldtds[i].style.backgroundColor=bgColor;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t\t}").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\t}").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t}").append(Toolkit.newLine());
		// Highlights the clicked row and records its index, so the next click can restore it and
		// OK can act on it.
		getHtmlBuffer().append("\t\tvar trEle = ufidaGet(strTableID+iRow);").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tvar tds = trEle.cells;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tfor(var i=0;tds&&i<tds.length;i++){").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t\ttds[i].style.backgroundColor=\"#bbc8e8\";").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t}").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\tvar hiddenIndex = ufidaGet('selectRefIndex');").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\thiddenIndex.value=iRow;").append(Toolkit.newLine());
		getHtmlBuffer().append("\t}").append(Toolkit.newLine());
		getHtmlBuffer().append("}").append(Toolkit.newLine());
	}
	/**
	 * 虚表型列表 
	 * @param strTableID
	 * @param vecData
	 * @param refModel
	 * @param strSelectedPK
	 * @return 返回选择行索引
	 */
	private int makeRefList(String strTableID,Vector vecData,AbstractRefModel refModel,String strSelectedPK){
		// names holds the column headers and codes the field codes, as parallel arrays.
		String[] names = refModel.getFieldName();
		String[] codes = refModel.getFieldCode();
		HashVO[] refVOs = makeRefListHashVO(vecData, refModel,codes);
		String[] widths = new String[names.length];
		for(int i=0;i<names.length;i++){
			// Each column width comes from the display width of its header text.
			int iWidth=HtmlTool.getShowWidth(names[i],-1);			
			widths[i]=" width=\""+iWidth+"px\"";
		}
		makeListTableFix(refVOs, strTableID, names, codes, widths, false, false,-1);
		int iSelectIndex=-1;
		// Linear scan that keeps the first row whose PK equals the selected one. A null selected
		// PK leaves -1.
		for(int i=0;i<refVOs.length;i++){//标识选择行索引
			if(strSelectedPK!=null&&strSelectedPK.equals(refVOs[i].getVOPK())){
				iSelectIndex=i;
				break;
			}
		}
		return iSelectIndex;
	}
	
	/**
	 * 根据所给的显示域构造 显示的列集合
	 * @param vecData
	 * @param refModel
	 * @param codes
	 * @return 返回构造完成的HashVO[]
	 */
	private HashVO[] makeRefListHashVO(Vector vecData,AbstractRefModel refModel,String[] codes){
		// Field indexes are resolved once, then used to pick each row's columns out of its Vector.
		HashVO[] retVOs = new HashVO[vecData.size()];
		int[] indexs = new int[codes.length];
		for(int i=0;i<indexs.length;i++){
			indexs[i] = refModel.getFieldIndex(codes[i]);
		}
		String strFieldPK = refModel.getPkFieldCode();
		int iPK = refModel.getFieldIndex(strFieldPK);
		for(int i=0;i<vecData.size();i++){
			Vector refVO = (Vector)vecData.elementAt(i);
			retVOs[i]=new HashVO();
			boolean currEURFlag = false;
			for(int j=0;j<indexs.length;j++){
				Object obj=refVO.elementAt(indexs[j]);
				// String values are HTML-escaped before being stored for display.
				if(obj instanceof String){//显示在HTML中, 先转义(下面的欧元符号除外)
					obj=HtmlUtils.htmlEscape((String)obj);
				}
				// For the currency model, a row whose currtypecode is "EUR" gets its currtypesign
				// replaced by the &euro; entity, which stays unescaped. The flag is set during the
				// same pass, so this works only when currtypecode comes before currtypesign in
				// codes. The flag is reset for each row.
				if(refModel instanceof CurrtypeDefaultRefModel){					
					if("currtypecode".equals(codes[j])){
						if(obj != null && !"".equals(obj.toString()) && "EUR".equals(obj.toString())){
							currEURFlag = true;
						}
					}
					if("currtypesign".equals(codes[j]) && currEURFlag){
						obj = "&euro;";
					}
				}
				retVOs[i].setAttributeValue(codes[j], obj);
			}
			// The PK is read from its own column as a String, without escaping, and becomes the
			// row's VO key used for the selection match.
			String strPK = (String)refVO.elementAt(iPK);
			retVOs[i].setVOPK(strPK);
		}
		return retVOs;
	}
	
	/**
	 *自行创建树， 
	 */
	protected void makeGridTree(Vector vecData,AbstractRefGridTreeBigDataModel refModel,String strSelectedPK,int iDivHeight){
		// Two-column layout: a 150px left div for the category tree and a right div for content,
		// both iDivHeight high. The right div is left empty here.
		String strLeftWidth="150px";
		getHtmlBuffer().append("<table cellpadding=\"0px\" cellspacing=\"0px\" width=\"100%\" height=\"" + iDivHeight + "px\">").append(Toolkit.newLine());
		getHtmlBuffer().append("<tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<td  width=\"" + strLeftWidth + "\">").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t<div id=\"refGridTreeParent\" class=\"div_scroll\" style=\"width:" + strLeftWidth + ";height:" + iDivHeight + "px\"></div>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</td>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t<td>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t\t<div id=\"refGridTreeContentParent\" class=\"div_scroll\" style=\"height:" + iDivHeight + "px\"></div>").append(Toolkit.newLine());
		getHtmlBuffer().append("\t</td>").append(Toolkit.newLine());
		getHtmlBuffer().append("</tr>").append(Toolkit.newLine());
		getHtmlBuffer().append("</table>").append(Toolkit.newLine());
		//树加载
		vecData=refModel.getClassData();
		String treeParentField=refModel.getClassFatherField();
		String treeChildField=refModel.getClassChildField();
		String treeName=refModel.getClassRefNameField();
		int iFather = refModel.getClassFieldIndex(treeParentField);
		int iPK = refModel.getClassFieldIndex(treeChildField);
		int iName=refModel.getClassFieldIndex(treeName);
		String refName=refModel.getRootName();		
		String strTreeID="refGridTreeParent";
		makeRefTree(strTreeID, refName, iName, iPK, iFather, vecData, strSelectedPK);
	}

	/**
	 * 自行创建树
	 */
	@SuppressWarnings("unchecked")
	protected void makeRefTree(Vector vecData, AbstractRefTreeModel refModel,
			String strSelectedPK) {
		if(refModel instanceof CostsubjDefaultRefModel){
		}
		// Resolves the name, key and father column indexes within each row Vector.
		String strFieldName = refModel.getRefNameField();
		String strFieldPK = refModel.getPkFieldCode();
		// For the cost-subject model the child field, not the PK field, is used as the node key.
		if(refModel instanceof CostsubjDefaultRefModel){
			strFieldPK = refModel.getChildField();
		}
		String strFieldFather = refModel.getFatherField();
		int iName = refModel.getFieldIndex(strFieldName);
		int iPK = refModel.getFieldIndex(strFieldPK);
		int iFather = refModel.getFieldIndex(strFieldFather);
		// 也担负部分人员参照主构造使用，这里特殊处理！
		if (refModel instanceof PsndocDefaulRefModel){
			// The father column index for this model is set directly rather than looked up from
			// the father field.
			iFather = 6;// 强制指定iFather的索引值
		}
		String refName = refModel.getRefNodeName();
		String strTreeID = getTreeParentEleID();
		// Records every father key found in the rows. The private makeRefTree reads this request
		// attribute to render those nodes as parents, without selection handlers.
		if(refModel instanceof CostsubjDefaultRefModel){//加入父结点判断
			HashMap<String,String> parentMap = new HashMap<String,String>();
			for (int i = 0; vecData != null && i < vecData.size(); i++) {
				Vector refVO = (Vector) vecData.elementAt(i);
				String strFPK = (String) refVO.elementAt(iFather);
				parentMap.put(strFPK, strFPK);// 是父结点 
			}
			pageContext.getRequest().setAttribute("costsubj_parent_map", parentMap);
		}
		makeRefTree(strTreeID, refName, iName, iPK, iFather, vecData, strSelectedPK);
	}
	
	/**
	 * 生成树
	 * @param strTreeParentID
	 * @param refName
	 * @param iName
	 * @param iPK
	 * @param iFather
	 * @param vecData
	 * @param strSelectedPK
	 */
	private void makeRefTree(String strTreeParentID,String refName,int iName,int iPK,int iFather,Vector vecData,String strSelectedPK){
		getHtmlBuffer().append(Toolkit.newLine()).append("<script type=\"text/javascript\">").append(Toolkit.newLine());
		String strRefInputId=(String)pageContext.getRequest().getAttribute("refInputId");
		getHtmlBuffer().append("var openerInputID=\""+strRefInputId+"\";").append(Toolkit.newLine());
		getHtmlBuffer().append("var budgetTree = new dTree('budgetTree');").append(Toolkit.newLine());
		// Node 0 is the root with parent -1. Row nodes are numbered from 1.
		getHtmlBuffer().append("budgetTree.add(0,-1,'" + refName + "');").append(Toolkit.newLine());
		// Maps each PK to its 1-based row position, which becomes the dTree node id; for example,
		// rows A and B (father A) give A=1, B=2, and B is added as add(2,1,...). With duplicate
		// PKs the later row wins.
		Map<String,Integer> ikeyMap=new HashMap<String,Integer>();
		for (int i = 0; vecData != null && i < vecData.size(); i++) {
			Vector refVO = (Vector) vecData.elementAt(i);
			String strPK = (String) refVO.elementAt(iPK);
			ikeyMap.put(strPK, i+1);
		}
		HashMap<String,String> parentMap = (HashMap)pageContext.getRequest().getAttribute("costsubj_parent_map");
		for (int i = 0; vecData != null && i < vecData.size(); i++) {
			Vector refVO = (Vector) vecData.elementAt(i);
			String strName = (String) refVO.elementAt(iName);
			String strPK = (String) refVO.elementAt(iPK);
			String strFPK = (String) refVO.elementAt(iFather);
			int iTreePk=ikeyMap.get(strPK);
			int iTreeFpk=0;
			// A blank father, or one not among the rows, attaches the node to root 0.
			if(!Toolkit.isNull(strFPK)){
				iTreeFpk=ikeyMap.get(strFPK)==null ?  0 : ikeyMap.get(strFPK);//父节点ID 
			}
			// The selected PK may be a comma-separated list; for example, "A,C" marks both A and C
			// as selected.
			boolean isSelected = strSelectedPK != null && Toolkit.getStringIndexOfArray(strSelectedPK.split(","), strPK) >= 0;
			// parentMap is non-null only when the cost-subject path stored it in the request.
			boolean isParent = parentMap != null && parentMap.get(strPK)!=null;//是否为父结点
			String strContext = makeRefTreeContext(strPK, strFPK, strName, isSelected, ikeyMap, isParent);
			if(iTreeFpk>=0)//-1代表没有父节点
				getHtmlBuffer().append("budgetTree.add(" + iTreePk + "," + iTreeFpk + ",'" + strContext + "');").append(Toolkit.newLine());
		}
		// Renders the tree into the container, collapses it, and then expands the path to refPK
		// when that key is one of the nodes.
		getHtmlBuffer().append("ufidaGet('"+strTreeParentID+"').innerHTML=budgetTree.toString();").append(Toolkit.newLine());
		getHtmlBuffer().append("budgetTree.closeAll();").append(Toolkit.newLine());
		String strRefPK=(String)pageContext.getRequest().getAttribute("refPK");
		if(!Toolkit.isNull(strRefPK) && ikeyMap.get(strRefPK) != null){
			int iSelectedPK=ikeyMap.get(strRefPK);
			getHtmlBuffer().append("budgetTree.openTo("+iSelectedPK+");").append(Toolkit.newLine());
		}
		getHtmlBuffer().append("</script>").append(Toolkit.newLine());
		ikeyMap.clear();
	}

	/**
	 * 创建树节点内容
	 * @param strPK 本节点ID
	 * @param strFPK 父ID
	 * @param strName 内容
	 * @param isSelected 是否被选中
	 * @param ikeyMap 主子段hashMap
	 * @param isParent 是否是父结点
	 * @return 树节点的HTML内容
	 */
	private String makeRefTreeContext(String strPK,String strFPK,String strName,boolean isSelected, Map<String,Integer> ikeyMap, boolean isParent) {
		StringBuffer buff=new StringBuffer();
		// In multi-select mode each node gets a checkbox whose id is the node's tree key. Its
		// click passes the node key and the father key, with 0 when the father is unknown.
		if("true".equalsIgnoreCase(getIsMultiSelect())){
			// 没有父节点时使用根节点0
			int iFatherKey = ikeyMap.get(strFPK) == null ? 0 : ikeyMap.get(strFPK).intValue();
			buff.append("<input style=\"border:0px;width=12px;height=12px;\" type=\"checkbox\"");
			buff.append(" id=\""+ikeyMap.get(strPK).intValue()+"\"");
			buff.append(" onclick=\"ufidaDtreeMultiCheck(\\\'"+ikeyMap.get(strPK).intValue()+"\\\',\\\'"+iFatherKey+"\\\');\"");
			if(isSelected){
				buff.append(" checked=\"checked\"");
			}
			buff.append(">");
		}

		String strRefInputId=(String)pageContext.getRequest().getAttribute("refInputId");
		//节点内容是HTML(属性中有脚本串), 又放在脚本的单引号串中: 主键和名称逐层转义
		String strPKText = JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(String.valueOf(strPK)));
		String strPKArg = JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(String.valueOf(strPK))));
		String strNameText = JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(String.valueOf(strName)));
		String strNameArg = JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(String.valueOf(strName))));
		String strTxtCSS="ufidaRefTree";
		// Parent nodes get no click handlers and never take the selected style.
		if(isParent){//父结点特殊处理
			buff.append("<span id=\""+strPKText+"\" class=\""+strTxtCSS+"\" >").append(strNameText).append("</span>");
		}else{
			if(isSelected){
				strTxtCSS="ufidaRefTreeSelected";
			}
			// Selected leaves use the ufidaRefTreeSelected class. A click passes the node's PK,
			// and a double-click passes the opener input id, PK and name.
			buff.append("<span id=\""+strPKText+"\" class=\""+strTxtCSS+"\" onclick=\"ufidaRefSelect(\\\'"+strPKArg+"\\\');\"");
			buff.append(" ondblclick=\"ufidaRefSelectDoubleClick(\\\'" + strRefInputId + "\\\',\\\'" + strPKArg + "\\\',\\\'" + strNameArg + "\\\');\">");
			buff.append(strNameText).append("</span>");
		}
		return buff.toString();
	}
}
