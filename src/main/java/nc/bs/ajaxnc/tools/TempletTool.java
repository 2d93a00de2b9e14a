/*
 * Renders bill-template items as HTML form controls for a row grid or a header, and reads the
 * submitted request parameters back into HashVO objects. On the render side,
 * makeTempletBodyTabBodyRow writes a row with a checkbox and PK cell, then calls
 * makeTempletBodyItem per template column, which wraps makeTempletItemInput in a cell; that method
 * picks the markup by datatype. Element IDs are table_code_itemkey with an optional _row suffix,
 * plus _REFPK for reference PKs, and makeSaveItemValue rebuilds the same IDs to read values back,
 * so both halves must keep the same naming. makeRefComboValue swaps reference PKs and combo codes
 * for display text before rendering. Every render method appends to the caller's StringBuffer.
 */
package nc.bs.ajaxnc.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import nc.bs.ajaxnc.cst.IHtmlConstant;
import nc.bs.logging.Logger;
import nc.pub.ccd.frame.tool.EncryptTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.ui.bd.mmpub.DataDictionaryReader;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.formulaset.MoneyFormat;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;
import nc.vo.sm.UserVO;

import org.springframework.web.util.HtmlUtils;

/**
 * Holds only static helpers with no fields, so every call works purely on its arguments.
 */
public class TempletTool {
	/**
	 * 在CardPanel中是否允许编辑
	 * @param itemVO BillTempletBodyVO
	 * @return true = 允许编辑
	 */
	public static boolean isEdit(boolean isEditCardPanel, BillTempletBodyVO itemVO){
		// Any one false flag makes the item read-only; the bill must be in edit mode and the item
		// must be editable, shown on the card and visible.
		return isEditCardPanel && itemVO.getEditflag() &&   // 单据为编辑状态 && 是否允许编辑
									itemVO.getCardflag() &&  // 在Card中显示
									itemVO.getShowflag();    // 显示
	}
	/**
	 * 产生TempletBody表体页签Row
	 * @param strCtxPath Servlet Context Path
	 * @param iRow 行号
	 * @param strTabCode 页签编码
	 * @param bodyVO 表体VO
	 * @param templetBodyVOs TempletBody
	 * @param widths 每列定义的Width
	 * @param isEdit TempletBody中Columns是否允许编辑
	 * @return Row Html
	 */
	public static String makeTempletBodyTabBodyRow(UserVO userVO, String pkcorp, StringBuffer buff, String strCtxPath, int iRow, String strTabCode, HashVO bodyVO,
				BillTempletBodyVO[] templetBodyVOs, String[] widths, boolean isEdit){
		// Each ID is prefixed with the tab code and later suffixed with the row index, so controls
		// stay unique per tab and row; makeSaveBodyVO rebuilds strElePKID + row to read the PK
		// back.
		String strElePKID = strTabCode + IHtmlConstant.HTML_LISTTABLE_VOPK;
		String strEleTRID = strTabCode + IHtmlConstant.HTML_LISTTABLE_HEAD_TR;
		String strEleCheckboxID = strTabCode + IHtmlConstant.HTML_LISTTABLE_ROWID;
		// A row without a PK renders an empty value, which is read back as an empty string on
		// save.
		String bodyvoPK = bodyVO.getVOPK() == null ? "" :bodyVO.getVOPK();
		String strCSS = "tableBodyFix";
		//tableBodyFix = 固定Column的单元格样式
		buff.append("\t<tr id=\"" + strEleTRID + iRow + "\">").append(Toolkit.newLine());
		buff.append("\t\t<td class=\"" + strCSS + "\" nowrap=\"nowrap\" width=\"20px\" align=\"left\" valign=\"middle\">");
		buff.append("<input type=\"checkbox\" name=\"" + strEleCheckboxID + iRow + "\" id=\"" + strEleCheckboxID + iRow + "\" />");
		buff.append("<input type=\"hidden\" name=\"" + strElePKID + iRow + "\" id=\"" + strElePKID + iRow + "\" value=\"" + bodyvoPK + "\" />");
		
		//隐藏借款单关联id和借款余额
    	String pk_jkd = (String)bodyVO.getAttributeValue("PK_JKD");
    	// The loan link and its balance are emitted only for a real PK_JKD; the literal text
    	// "null" counts as absent. The PK_JKD hidden name matches the _PKJKD + row parameter read
    	// in makeSaveBodyVO.
    	if(pk_jkd != null && !"".equals(pk_jkd) && !"null".equals(pk_jkd)){
    		// CJKYBJE is dereferenced directly, so it is expected to be set whenever PK_JKD is.
    		String jkye = bodyVO.getAttributeValue("CJKYBJE").toString();
    		buff.append("<input type=\"hidden\" name=\"" + strElePKID + "_PKJKD" + iRow + "\" id=\"" + strElePKID + "_PKJKD" + iRow + "\" value=\"" + pk_jkd + "\" />");
    		buff.append("<input type=\"hidden\" name=\"" + strTabCode + "_jkye_" + iRow + "\" id=\"" + strTabCode + "_jkye" + iRow + "\" value=\"" + jkye + "\" />");
    	}
		buff.append("</td>").append(Toolkit.newLine());
		
		// Column index doubles as the widths index; a missing, short or empty widths entry gives
		// no width attribute, and the input then keeps its 150px default.
		for (int iColumn = 0; iColumn < templetBodyVOs.length; iColumn++){
			String strWidth = "";
			// 按列头显示的宽度
			if (widths != null && iColumn < widths.length &&
					!"".equals(widths[iColumn])){
				// For example widths[1] = "120px" yields width="120px", which makeTempletItemInput
				// parses back to 120.
				strWidth = " width=\"" + widths[iColumn] + "\"";
			}
			makeTempletBodyItem(userVO, pkcorp, buff, strCtxPath, iRow, iColumn, templetBodyVOs[iColumn], bodyVO, strWidth, isEdit);
		}
		buff.append("\t</tr>").append(Toolkit.newLine());
		// Returns the whole buffer, including anything the caller wrote before this row.
		return buff.toString();
	}
	/**
	 * 生成InputCombox的<Option>List
	 * @param buff StringBuffer
	 * @param strRefType Reftype
	 * @param strValue Value
	 */
	public static void makeTempletItemInputCombox(StringBuffer buff, String strRefType, String strValue){
		// The first comma-separated token is the combo type and the rest describe the options.
		String[] items = strRefType.split(","); 
		String strComboType = items[0].trim().toUpperCase();
		String[] strArray = {"I","IX","S","SX"};
		// For I, IX, S and SX the type token is dropped and the remaining tokens become the
		// options, e.g. "I,Yes=1,No=2" gives ["Yes=1","No=2"].
		if (Toolkit.getStringIndexOfArray(strArray, strComboType) >= 0){
			ArrayList<String> alTemp = new ArrayList<String>();
			for (int i = 1; i < items.length; i++){
				alTemp.add(items[i].trim());
			}
			items = new String [alTemp.size()];
			alTemp.toArray(items);
		}else if ("IF".equals(strComboType) || "SF".equals(strComboType)){
			//从数据字典读取下拉项
			items = (new DataDictionaryReader(items[1], items[2])).getQzsm();
		}
		
		for (int i = 0; i < items.length; i++) {
            // Text left of '=' is shown and text right of it is the value. Without '=', S uses the
            // text itself and other types use the index, so "I,Yes,No" gives Yes→"0", No→"1" while
            // "S,Yes,No" gives Yes→"Yes".
            int pos = items[i].indexOf('=');
            String name = (pos >= 0) ? items[i].substring(0, pos) : items[i];
            String value = null;
            if (name.indexOf("-0") > 0){
            	try{
            	String x_name = "";
            	if (x_name != null){
            		name = x_name;
            	}
            	}catch(Exception e){
            		Logger.info(e.getMessage());
            	}
            }
            if (pos >= 0) {
            	value = items[i].substring(pos + 1);
            } else if ("S".equals(strComboType)) {
            	value = items[i];
            }else{
            	value = "" + i;
            }
            String isSelected = "";
            // An option is selected when the stored value matches either its value or its shown
            // name, so both codes and display text reselect correctly; strValue must not be null.
            if (strValue.equals(value) || strValue.equals(name)) isSelected = " SELECTED=\"SELECTED\"";
            
            buff.append("<option value=\"" + value + "\" " + isSelected + ">" + name + "</option>");
        }
	}
	/**
	 * 生成TempletBody页签某列Column
	 * @param strCtxPath Servlet Context Path
	 * @param iRow 行号
	 * @param iColumn 列号
	 * @param templetBodyVO BillTempletBodyVO
	 * @param bodyVO 单据VO
	 * @param strWidth Column<value>的宽度
	 * @param isEdit 是否允许编辑
	 */
	public static void makeTempletBodyItem(UserVO userVO, String pkcorp, StringBuffer buff, String strCtxPath, 
			int iRow, int iColumn, BillTempletBodyVO templetBodyVO, HashVO bodyVO, String strWidth, boolean isEdit){
		String strCSS = "tableBodyNoFix";
		//tableBodyNoFix = 不固定单元格
		//第3列使用分隔样式
		if (iColumn == 2){
			// Only the third column (index 2) gets the split style; all other columns use
			// tableBodyNoFix.
			strCSS = "tableBodyFixSplit";
		}
		buff.append("<td nowrap=\"nowrap\" class=\"" + strCSS + "\"" + strWidth + ">");
		// The width string is passed on so the input sizes itself from the column width.
		makeTempletItemInput(userVO, pkcorp, buff, strCtxPath, iRow, iColumn, templetBodyVO, bodyVO, isEdit, strWidth);
		buff.append("</td>").append(Toolkit.newLine());
	}
	/**
	 * 将参照类型、下拉框类型字段转换成显示值（参照类型字段后台传到前台的是PK值）
	 * 在生成执行标准HTML前需要调用进行转换
	 * @param hashVOs 表体VO
	 * @param btbMap Map<字段名(Item Key), TempletBody>
	 */
	public static void makeRefComboValue(UserVO userVO, String pkcorp, HashVO[] hashVOs, HashMap<String, BillTempletBodyVO> btbMap){
		// A null array is a no-op; rows are changed in place.
		for (int i = 0; hashVOs != null && i < hashVOs.length; i++){
			HashVO hVO = hashVOs[i];
			String[] attrs = hVO.getAttributeNames();
			for (int j = 0; j < attrs.length; j++){
				// Names are lowercased before the btbMap lookup, so the map is keyed by lowercase
				// item keys.
				String strAttrKey = attrs[j].toLowerCase();
				Object objHashValue = hVO.getAttributeValue(strAttrKey);
				// Empty values, as judged by Toolkit.isNull, are left untouched.
				if (!Toolkit.isNull(objHashValue)){
					BillTempletBodyVO btbVO = btbMap.get(strAttrKey);
					if (btbVO != null){
						int iDataType = btbVO.getDatatype();
						// Only reference (5) and combo (6) items are converted. The display text
						// overwrites the key itself and is also copied to key_mc and name_key, so
						// the original PK or code is lost from the row.
						if (iDataType == 5 || iDataType == 6) {
							String strRefValue = objHashValue.toString();
							String strShowValue = strRefValue;
							if (iDataType == 5){
								strShowValue = RefTool.getShowNameWithRefPK(btbVO.getReftype(), strRefValue, userVO, pkcorp);
								
							}else if (iDataType == 6){
								strShowValue = HtmlTool.getComboxShowValue(btbVO.getReftype(), strRefValue);
							}
							hVO.setAttributeValue(strAttrKey, strShowValue);
							hVO.setAttributeValue(strAttrKey+"_mc", strShowValue);
							hVO.setAttributeValue("name_" + strAttrKey, strShowValue);
						}
					}
				}

			}
		}
	}
	/**
	 * 创建for Row & Column的EleID
	 * @param btbVO BillTempletBodyVO
	 * @param iRow 行号（表体行号），小于0时不带行号
	 * @return 列表的Ele ID
	 */
	public static String getEleID(BillTempletBodyVO btbVO, int iRow){
		String strItemKey = btbVO.getItemkey();
		// For example table "arap_bxzb", key "zyx27" gives "arap_bxzb_zyx27", and row 2 gives
		// "arap_bxzb_zyx27_2"; header items pass a negative row and get no suffix.
		String strEleID = btbVO.getTable_code() + "_" + strItemKey;
		if (iRow >= 0){
			strEleID += "_" + iRow;
		}
		return strEleID;
	}
	public static void makeTempletItemInput(UserVO userVO, String pkcorp, StringBuffer buff, String strCtxPath, 
			int iRow, int iColumn, BillTempletBodyVO btbVO, HashVO bodyVO, boolean isEdit){
		// Passes a null width, so the input keeps the 150px default.
		makeTempletItemInput(userVO, pkcorp, buff, strCtxPath, iRow, iColumn, btbVO, bodyVO, isEdit, null);
	}
	/**
	 * 单据界面字段输入框的生成
	 * @param strCtxPath Servlet Context Path
	 * @param iRow 行号（表体行号）
	 * @param iColumn 列号
	 * @param btbVO BillTempletBodyVO
	 * @param bodyVO 表体VO
	 * @param isEdit 是否允许编辑
	 */
	public static void makeTempletItemInput(UserVO userVO, String pkcorp, StringBuffer buff, String strCtxPath, 
			int iRow, int iColumn, BillTempletBodyVO btbVO, HashVO bodyVO, boolean isEdit, String strWidth){
		//图片路径
		String strImgPath = strCtxPath + "/crcc/ufida/images";
		//输入框的长度
		int iWidth = 150;
		// The width is cut from between the first quote and "px". For example, ` width="120px"`
		// gives "120" and iWidth becomes 120. Without "px" the default stays, and a non-numeric
		// value there throws NumberFormatException.
		if (strWidth != null){
			int iEnd = strWidth.indexOf("px");
			int iBegin = strWidth.indexOf("\"");
			if (iBegin >= 0 && iEnd > 0){
				String strPixPx = strWidth.substring(iBegin + 1, iEnd);
				iWidth = Integer.parseInt(strPixPx);
			}
		}
		
		//返回VO Value
		String strItemKey = btbVO.getItemkey();
		String strEleID = getEleID(btbVO, iRow);
		String strValue = WebTool.getValueForInput(bodyVO, strItemKey);
		//字段类型
		int iDataType = btbVO.getDatatype();
		//值为空时使用默认值
		 String defVlu = btbVO.getDefaultvalue();
      // The template default replaces only a null or empty value, never a stored one.
      if(defVlu !=null &&!"".equals(defVlu)){  
       	if( strValue == null ||"".equals(strValue))
       		 strValue = defVlu;
     }
		
		
		//是否允许编辑
		isEdit = isEdit && btbVO.getEditflag();
		//Key
		int iTabIndex = (iRow+1)*100 + iColumn;
		// Items with position 0 use their show order as tab index instead; getPos() must be
		// non-null.
		if(btbVO.getPos().intValue()==0){
			iTabIndex=btbVO.getShoworder();
		}
		
		//参照
        if (iDataType == 5){
        	// The hidden _REFPK input carries the PK, which makeSaveItemValue reads for datatype
        	// 5, while the visible text carries the resolved name.
        	String strEleRefID = strEleID + "_REFPK"; 
        	//直接显示name，不需要要在servlet再转一次
        	String strShowValue = RefTool.getShowNameWithRefPK(btbVO.getReftype(), strValue, userVO, pkcorp);
        	// The reference type goes to the client ufidaShowRef and ufidaOnRefInputChange
        	// handlers as a hex string of its bytes.
        	String strRefEncode = EncryptTool.byteToHexString(btbVO.getReftype().getBytes()); 
        	buff.append("<div class=\"ufidaRefDiv\" id=\""+strEleRefID+"_DIV\" style=\"width:" + iWidth + "px;\">");

        	buff.append("<input name=\""+strEleRefID+"\" id=\""+strEleRefID+"\" type=\"hidden\" value=\""+HtmlUtils.htmlEscape(strValue)+"\">");
        	buff.append("<input name=\""+strEleID+"\" id=\""+strEleID+"\" class=\"ufidaInputRef\" type=\"text\" value=\""+HtmlUtils.htmlEscape(strShowValue)+"\" ");
        	//设置textbox 显示的长度，-20是参照img的宽度
        	iWidth -= 20;
			if(!isEdit){
				buff.append(" readOnly style=\"background-color:#E7EEF8; width:" + iWidth + "px;\""+
						" onchange=\"onRefChange(this,'"+strEleID+"');\" ");
			}else{
				// Even when editable, the text stays readOnly; the value changes only through the
				// picker or the change handler.
				buff.append(" "+"readOnly style=\"width:" + iWidth + "px;\" ");
				buff.append(" tabIndex=\"" + iTabIndex + "\" onKeyDown=\"ufidaOnEnterOrTabKey(event,this,'" + btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + ");\"");
				
				buff.append(" onchange=\"ufidaOnRefInputChange(this,'"+strRefEncode+"','"+pkcorp+"');\" ");
			}
			buff.append(">");
        	//ufida_ref.gif
			buff.append("<img src=\"" + strImgPath + "/btn/ufida_ref.gif\"");
			if (isEdit){
				buff.append(" onclick=\"ufidaShowRef('"+strEleID+"', '" + strRefEncode + "');\" style=\"cursor:hand;\" ");
			}
			buff.append(">");
			buff.append("</div>");
        }else if (iDataType == 7) {
			// Same layout as datatype 5, but the visible box is typeable and has no change
			// handler. makeSaveItemValue adds _REFPK only for datatype 5, so for 7 it reads this
			// visible text.
			String strEleRefID = strEleID + "_REFPK";

			String strShowValue = RefTool.getShowNameWithRefPK(btbVO
					.getReftype(), strValue, userVO, pkcorp);
			String strRefEncode = EncryptTool.byteToHexString(btbVO.getReftype()
					.getBytes());
			
			buff.append("<div class=\"ufidaRefDiv\" id=\"" + strEleRefID
					+ "_DIV\" style=\"width:" + iWidth + "px;\">");
			
			buff.append("<input name=\"" + strEleRefID + "\" id=\""+ strEleRefID + "\" type=\"hidden\" value=\"" + HtmlUtils.htmlEscape(strValue) + "\">");
			buff.append("<input name=\"" + strEleID + "\" id=\"" + strEleID + "\" class=\"ufidaInputRef\" type=\"text\" value=\""+ HtmlUtils.htmlEscape(strShowValue) + "\"");
			//设置textbox显示的长度，-20是参照img宽度
			iWidth -= 20;
			if (!isEdit) {
				buff.append(" readOnly style=\"background-color:#E7EEF8; width:" + iWidth + "px;\"");

			} else {
				buff.append(" style=\"width:" + iWidth + "px;\"");
				buff.append(" tabIndex=\"" + iTabIndex + "\" onKeyDown=\"ufidaOnEnterOrTabKey(event,this,'"
								+ btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + ");\"");
			}
			buff.append(">");
			//ufida_ref.gif
			buff.append("<img src=\"" + strImgPath + "/btn/ufida_ref.gif\"");
			if (isEdit) {
				buff.append(" onclick=\"ufidaShowRef('" + strEleID + "', '"+ strRefEncode + "');\" style=\"cursor:hand;\" ");
			}
			buff.append(">");
			
			buff.append("</div>");
        }else if (iDataType == 6){
        	String hidValue = "";
	        //编辑公式去掉引号后存入隐藏域
          String formula = btbVO.getEditformula();
          if(formula !=null){
          	 // Quotes are stripped so the formula fits inside value="...", e.g. a->"b" is stored
          	 // as a->b.
          	 formula = formula.replaceAll("\"", "");
             formula = formula.replaceAll("'", "");
            hidValue = formula;
          }
          String hidId = strEleID + "_formulaHidden";
          
          
          String strRefType = btbVO.getReftype();
        	
			// Editable combos become a select filled by makeTempletItemInputCombox; read-only ones
			// show the stored value as is, which is display text only if makeRefComboValue ran
			// first.
			if(isEdit){
				//备注：下拉框不支持onfocus,onblur事件。
				buff.append("<select name=\""+strEleID+"\" id=\""+strEleID+"\" name=\""+strEleID+"\" style=\"width:100%;\" ");
				buff.append(" tabIndex=\"" + iTabIndex + "\" onKeyDown=\"ufidaOnEnterOrTabKey(event,this,'" + btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + ");\"");
				buff.append(">");
				makeTempletItemInputCombox(buff, strRefType, strValue);
				buff.append("</select>");	
			}else{
				String className="ufidaInput";

				buff.append("<input name=\"" + strEleID + "\" id=\"" + strEleID + "\"" +
						" class=\""+className+"\" type=\"text\" value=\"" + HtmlUtils.htmlEscape(strValue) + "\"");
					buff.append(" readOnly style=\"background-color:#E7EEF8;width:" + iWidth + "px\" >");
			}
			
          buff.append("<input name=\"" + hidId + "\" id=\"" + hidId + "\" type=\"hidden\" value=\"" + hidValue + "\">");
		}else if (iDataType == 3){
			//显示YYYY-MM-DD
			if (strValue.length() > 10){
				// A value with a time part is cut to its first 10 characters, the YYYY-MM-DD part;
				// strValue must be non-null here.
				strValue = strValue.substring(0, 10);
			}
			// Date width is clamped to 90–150px before the 20px icon is subtracted: 200 becomes
			// 150 then 130, and 60 becomes 90 then 70.
			if (iWidth > 150){
				iWidth = 150;
			}else if (iWidth < 90){
				iWidth = 90;
			}
        	buff.append("<div class=\"ufidaRefDiv\" id=\""+strEleID+"_DIV\" style=\"width:" + iWidth + "px;\">");
        	String strChangeHTML = "'" + btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + " ";
        	buff.append("<input name=\""+strEleID+"\" id=\""+strEleID+"\" class=\"ufidaInputRef\"");
            buff.append(" type=\"text\" value=\""+HtmlUtils.htmlEscape(strValue)+"\" ");
            iWidth -= 20;
            if (!isEdit){
            	buff.append(" readOnly style=\"background-color:#E7EEF8; width:" + iWidth + "px;\"");
            }else{
            	buff.append(" style=\"width:" + iWidth + "px;\"");
    			buff.append(" tabIndex=\"" + iTabIndex + "\" onKeyDown=\"ufidaOnEnterOrTabKey(event,this,'" + btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + ");\"");
            	buff.append(" onchange=\"ufidaCheckDateFormat(this);\" ");
            }
            buff.append("><img src=\"" + strImgPath + "/btn/ufida_date.gif\"");
            if (isEdit){
            	// The calendar receives the target ID, the date pattern and table, item and row,
            	// so the client can fire the item's change logic.
            	buff.append(" onclick=\"showCalendar('" + strEleID + "', 'y-mm-dd',null," + strChangeHTML + "); \" ");
            }
            buff.append("></div>");
           String hidValue = "";
	         //编辑公式去掉引号后存入隐藏域
	        String formula = btbVO.getEditformula();
          // Of the ;-separated formula parts, only those containing defitem18-> are kept, and when
          // several match the last one wins; with no match the hidden value stays empty.
          if(formula !=null && !"".equals(formula)){
          	 formula = formula.replaceAll("\"", "");
               formula = formula.replaceAll("'", "");
              //只保留含defitem18->的公式
              String [] ary = formula.split(";");
              if(ary != null && ary.length >= 0){
            	  for(int k = 0;k < ary.length; k++){
            		  if(ary[k].contains("defitem18->"))
            			  hidValue = ary[k];
            	  }
              }else{
            	  hidValue = formula;
              }
          }
          String hidId = strEleID + "_formulaHidden";
          buff.append("<input name=\"" + hidId + "\" id=\"" + hidId + "\" type=\"hidden\" value=\"" + hidValue + "\">");
		}else if (iDataType == 1 || iDataType == 2){
			boolean isMoney = false;
			if (iDataType == 2){
				isMoney = true;
				// Money values are display-formatted; empty becomes "0.00" and text without '.'
				// gets ".00" appended, so "15" becomes "15.00".
				strValue = MoneyFormat.getDisplayFormat(strValue);
				if ("".equals(strValue)){
					strValue = "0.00";
				}
				if (strValue.indexOf(".") < 0){
					strValue += ".00";		
				}
			}
			String tabIndexPro = "";
			// Only editable inputs join the tab order, but the change and key handlers are
			// attached either way, with isMoney telling the client which kind of number it is.
			if (isEdit){
				tabIndexPro = " tabIndex=\"" + iTabIndex + "\" ";
			}
			//isMoney: 是否为money类型
			String strChangeHTML = " onchange=\"ufidaOnChange(this,'" + btbVO.getTable_code() + "','"+ btbVO.getItemkey() + "'," + iRow + "," + isMoney + ");\" " +
					"onKeyDown=\"ufidaOnDigitChange(event,this,'" + btbVO.getTable_code() + "','"+ btbVO.getItemkey() + "'," + iRow + "," + isMoney + ")\" ";
			buff.append("<input name=\"" + strEleID + "\" id=\"" + strEleID + "\" class=\"ufidaInputMoney\" "+tabIndexPro+strChangeHTML+" type=\"text\" value=\"" + HtmlUtils.htmlEscape(strValue) + "\" ");
			if (!isEdit){
				buff.append(" readOnly style=\"text-align:right;background-color:#E7EEF8; width:" + iWidth + "px;\"");
			}else{
				// Input method mode is switched off on focus so digits can be typed directly, and
				// restored on blur.
				buff.append(" style=\"text-align:right;width:" + iWidth + "px;\" onfocus=\"this.style.imeMode='inactive';\" onblur=\"this.style.imeMode='active';\" ");
			}
			buff.append(">");
		}
		else if (iDataType == 0 || iDataType == 9){
			String className="ufidaInput";
			// These two specific text items get the right-aligned money style although their
			// datatype is text.
			if (strEleID.equals("arap_bxzb_zyx27") || strEleID.equals("arap_bxzb_zyx28")) {
				className="ufidaInputMoney";
			}
			/**
			 * zyx29、zyx10的默认值只作为获取焦点前的提示，不作为输入值显示。
			 */
			boolean focusShow = (strItemKey.equals("zyx29") || strItemKey.equals("zyx10"))? true : false;
			if(focusShow && strValue.equals(defVlu)){
				strValue = "";
			}
			buff.append("<input name=\"" + strEleID + "\" id=\"" + strEleID + "\" class=\""+className+"\" type=\"text\" value=\"" + HtmlUtils.htmlEscape(strValue) + "\"");
				if (!isEdit){
					buff.append(" readOnly style=\"background-color:#E7EEF8; width:" + iWidth + "px;\"");
				}else{
					buff.append(" tabIndex=\"" + iTabIndex + "\" onKeyDown=\"ufidaOnEnterOrTabKey(event,this,'" + btbVO.getTable_code() + "','" + btbVO.getItemkey() + "'," + iRow + ");\"");
					if(focusShow && defVlu != null){
						buff.append(" onfocus=\"ufidaOnFocus(this,'"+defVlu+"');\" onblur=\"ufidaOnBlur(this);\"");
					}
					
					buff.append(" style=\"width:" + iWidth + "px;\"");
				}
				buff.append(">");
			
		}
	}
	/**
	 * 获取保存表头VO值
	 * @param request ServletRequest
	 * @param headerVO  表头VO
	 * @param tempBodyVOs 表头模板项
	 */
	public static void makeSaveHeaderVO(HttpServletRequest request, HashVO headerVO, BillTempletBodyVO[] tempBodyVOs){
		//处理tempBody
		for (int j = 0; j < tempBodyVOs.length; j++){
			BillTempletBodyVO btbVO = tempBodyVOs[j];
			Object attrValue = makeSaveItemValue(request, btbVO, -1);
			if (attrValue != null){
				headerVO.setAttributeValue(btbVO.getItemkey(), attrValue);
			}
		}
	}
	
	public static HashVO[] makeSaveBodyVO(HttpServletRequest request, BillTabVO tabVO, BillTempletBodyVO[] tempBodyVOs){
		HashVO[] retVOs = null;
		 Vector<HashVO> vecTemp = new Vector<HashVO>();
	     // The row count comes from editBody_<tab>_voCount; when it is absent nothing is read and
	     // null is returned, and non-numeric text throws NumberFormatException.
	     String strCountID = "editBody_" + tabVO.getTabcode() + "_voCount";
	     String strElePKID = tabVO.getTabcode() + IHtmlConstant.HTML_LISTTABLE_VOPK;
	     String strElePKJKDID = tabVO.getTabcode() + IHtmlConstant.HTML_LISTTABLE_VOPK + "_PKJKD";
	     String strCount = request.getParameter(strCountID);
	     if (strCount != null){
	        int iCount = Integer.parseInt(strCount);
	        if (iCount >= 0){
	         	for (int iRow = 0; iRow < iCount; iRow++){
	             	HashVO bodyVO = new HashVO();
	             	for (int j = 0; j < tempBodyVOs.length; j++){
	            		BillTempletBodyVO btbVO = tempBodyVOs[j];
	                     	Object attrValue = makeSaveItemValue(request, btbVO, iRow);
	                     	if (attrValue != null){
	                     		bodyVO.setAttributeValue(btbVO.getItemkey(), attrValue);
	                     	}
	              	}
	                 // A row is kept only if at least one item had a non-null parameter.
	                 if (bodyVO.getAttributeNames() != null && bodyVO.getAttributeNames().length > 0){
	                 	// The PK is read from the request parameter first, then from a request
	                 	// attribute of the same name.
	                 	String strPK = request.getParameter(strElePKID + iRow);
	                 	if(strPK == null){
	                 		strPK = (String)request.getAttribute(strElePKID + iRow);
	                 	}
		                bodyVO.setVOPK(strPK);
		                //获取关联借款单id
		                String strPKJKD = request.getParameter(strElePKJKDID + iRow);
		                if(strPKJKD == null){
		                	strPKJKD = (String)request.getAttribute(strElePKJKDID + iRow);
                 	}
		                bodyVO.setAttributeValue("PK_JKD",strPKJKD);
		                //主表pk
		                String strHPK = request.getParameter("editVOPK");
		                // Every row gets the same header PK from editVOPK.
		                bodyVO.setAttributeValue("PK_JKBX",strHPK);
		                //将名称字段的值写回对应的ID字段
		                bodyVO.setAttributeValue("SZXMID",bodyVO.getAttributeValue("SZXMMC"));
		                bodyVO.setAttributeValue("DEPTID",bodyVO.getAttributeValue("DEPTID_MC"));
		                bodyVO.setAttributeValue("JKBXR",bodyVO.getAttributeValue("JKBXR_MC"));
		                vecTemp.add(bodyVO);
	              	}
	            }
	         }
	     }
	     // No kept rows gives null rather than an empty array, so callers must check for null.
	     if (vecTemp.size() > 0){
	    	 retVOs = new HashVO[vecTemp.size()];
	         vecTemp.toArray(retVOs);
	     }
	     return retVOs;
	}
	/**
	 * 获取ItemValue数值
	 * @param request ServletRequest
	 * @param btbVO BillTempletBodyVO
	 * @param iRow 为-1表示表头Item否则为表体Item
	 * @return Object
	 */
	public static Object makeSaveItemValue(HttpServletRequest request, BillTempletBodyVO btbVO, int iRow){
		// Same ID scheme as getEleID, so values are read from exactly the controls
		// makeTempletItemInput wrote.
		String strEleID = btbVO.getTable_code() + "_" + btbVO.getItemkey();
		if (iRow >= 0){
			strEleID += "_" + iRow;
		}
		//Datatype: 1整型,2金额,3日期,5参照,6下拉框
		int iDataType = btbVO.getDatatype();
		if (iDataType == 5){
			// Reference items are read from the hidden PK input rather than the visible name box.
			strEleID = strEleID + "_REFPK";
		}
		String strParamValue = request.getParameter(strEleID);
		Object objRet = strParamValue;
		// Reference values and empty values are returned as the raw string, or null when the
		// parameter is missing.
		if (!Toolkit.isNull(strParamValue) && iDataType != 5){
			if (iDataType == 6){
				//下拉框
				String strRefType = btbVO.getReftype();
				String[] items = strRefType.split(","); 
				String strComboType = items[0].trim().toUpperCase();
				if (strComboType.equals("S")){
					objRet = strParamValue;
				}else if (strComboType.equals("I") || strComboType.equals("IX")){
					objRet = new Integer(strParamValue);
				}
			}else if (iDataType == 3){
				// Dates become UFDate, integers Integer and money UFDouble, with text trimmed for
				// the numbers; text that will not parse makes the conversion throw.
				objRet = new UFDate(strParamValue);
			}else if (iDataType == 1){
				objRet = new Integer(strParamValue.trim());
			}else if (iDataType == 2){
				objRet = new UFDouble(strParamValue.trim());
			}
		}
		return objRet;
	}
}
