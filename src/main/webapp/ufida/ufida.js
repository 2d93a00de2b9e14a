/**
 * AjaxNC页面脚本: 标签输出的HTML调用的函数
 */
function ufidaGet(strID) {
	return document.getElementById(strID);
}

/**
 * 当前页面URL中的节点编码
 */
function ufidaNodeCode() {
	var match = /[?&]nodeCode=([^&]*)/.exec(location.search);
	return match ? match[1] : '';
}

/**
 * 打开单据节点的功能: 列表(onList), 新增, 查看, 修改, 删除
 */
function ufidaGo(strMethod, strVOPK) {
	location.href = formAction + '?method=' + strMethod + '&nodeCode=' + ufidaNodeCode() + '&editVOPK=' + encodeURIComponent(strVOPK);
}

/**
 * 分页: 首页, 上页, 下页, 末页, 或输入的页码
 */
function ufidaPage(formId, pageId, pageSizeId, totalPageId, webWhereId, pageTo) {
	var iTotalPage = parseInt(ufidaGet(totalPageId).value, 10) || 1;
	var iPage = parseInt(ufidaGet(pageId).value, 10) || 1;
	if (pageTo == 'first') {
		iPage = 1;
	} else if (pageTo == 'back') {
		iPage--;
	} else if (pageTo == 'next') {
		iPage++;
	} else if (pageTo == 'last') {
		iPage = iTotalPage;
	}
	if (pageTo) {
		// 翻页按钮不超过末页; 输入的页码(GO)按新的每页行数原样提交, 超出末页由服务端回到首页
		iPage = Math.min(iPage, iTotalPage);
	}
	iPage = Math.max(1, iPage);
	var form = ufidaGet(formId);
	form.action = formAction + '?nodeCode=' + ufidaNodeCode() + '&page=' + iPage + '&pageSize='
			+ encodeURIComponent(ufidaGet(pageSizeId).value) + '&webWhere=' + encodeURIComponent(ufidaGet(webWhereId).value);
	form.submit();
}

/**
 * 列表选中的行(单选)
 */
var ufidaSelectedLine = -1;
function ufidaOnSelectLine(checkbox, strTableCode, iRow) {
	for (var i = 0; ufidaGet('Scroll_' + strTableCode + '_cbx_' + i); i++) {
		if (i != iRow) {
			ufidaGet('Scroll_' + strTableCode + '_cbx_' + i).checked = false;
		}
	}
	ufidaSelectedLine = checkbox.checked ? iRow : -1;
}

/**
 * 列表表头的复选框: 选中或清除本页所有行; 只有一行时即选中该行
 */
function ufidaSelectAll(strTableCode) {
	var isChecked = ufidaGet('Column_' + strTableCode + '_cbx').checked;
	var i = 0;
	for (; ufidaGet('Scroll_' + strTableCode + '_cbx_' + i); i++) {
		ufidaGet('Scroll_' + strTableCode + '_cbx_' + i).checked = isChecked;
	}
	ufidaSelectedLine = (isChecked && i == 1) ? 0 : -1;
}

function ufidaListAction(strMethod) {
	if (ufidaSelectedLine < 0) {
		alert('请先选择一行');
	} else if (strMethod != 'onDelete' || confirm('确定删除选中的单据吗?')) {
		ufidaGo(strMethod, ufidaListPKs[ufidaSelectedLine]);
	}
}

/**
 * 列表表头随表体横向滚动
 */
function ufidaScroll(strScrollDivID, strColumnDivID) {
	ufidaGet(strColumnDivID).scrollLeft = ufidaGet(strScrollDivID).scrollLeft;
}

/**
 * 页签切换
 */
function ufidaTabSelected(strTabPre, iIndex, strTabCode) {
	var iCount = parseInt(ufidaGet(strTabPre + '_TabCount').value, 10);
	for (var i = 0; i < iCount; i++) {
		var strCss = (i == iIndex) ? 'tab_selected' : 'tab_noselect';
		ufidaGet(strTabPre + '_TabL_' + i).className = strCss + '_l';
		ufidaGet(strTabPre + '_TabC_' + i).className = strCss + '_c';
		ufidaGet(strTabPre + '_TabR_' + i).className = strCss + '_r';
		ufidaGet(strTabPre + '_TabBody_' + i).style.display = (i == iIndex) ? 'block' : 'none';
	}
	ufidaGet(strTabPre + '_TabSelected').value = strTabCode;
}

/**
 * 表体表头的复选框: 选中或清除表体的所有行(行数在隐藏域strVoCountID中)
 */
function quickSelectAll(strVoCountID, strCheckboxID) {
	var iCount = parseInt(ufidaGet(strVoCountID).value, 10) || 0;
	var isChecked = ufidaGet(strCheckboxID).checked;
	for (var i = 0; i < iCount; i++) {
		ufidaGet(strCheckboxID + i).checked = isChecked;
	}
}

/**
 * 保存单据
 */
function ufidaSave(strTempletPK) {
	var form = ufidaGet(formId);
	form.action = formAction + '?method=onSave&templetClass=' + strTempletPK + '&nodeCode=' + ufidaNodeCode();
	form.submit();
}

/**
 * 输入框: 回车到下一个输入框, 金额两位小数, 日期格式
 */
function ufidaOnEnterOrTabKey(event, input) {
	if (event.keyCode == 13 && input.form) {
		var elements = input.form.elements;
		for (var i = 0; i < elements.length; i++) {
			if (elements[i] == input) {
				for (var j = i + 1; j < elements.length; j++) {
					if (elements[j].type != 'hidden' && !elements[j].readOnly) {
						elements[j].focus();
						break;
					}
				}
				break;
			}
		}
	}
}
function ufidaOnDigitChange(event, input) {
	ufidaOnEnterOrTabKey(event, input);
}
function ufidaOnChange(input, strTableCode, strItemKey, iRow, isMoney) {
	if (isMoney && input.value != '' && !isNaN(input.value)) {
		input.value = parseFloat(input.value).toFixed(2);
	}
}
function ufidaCheckDateFormat(input) {
	if (input.value != '' && !/^\d{4}-\d{2}-\d{2}$/.test(input.value)) {
		alert('日期格式为 YYYY-MM-DD');
	}
}

/**
 * 参照: 打开参照窗口(参照名称为十六进制), 选中, 确定, 关闭
 */
var ufidaRefSelected = null, ufidaRefSelectedEle = null;
function ufidaShowRef(strInputID, strRefName) {
	var refPK = ufidaGet(strInputID + '_REFPK');
	window.open('ref.go?refName=' + strRefName + '&refPK=' + encodeURIComponent(refPK ? refPK.value : '')
			+ '&refInputId=' + strInputID, 'ufidaRef', 'width=600,height=520,resizable=yes,scrollbars=yes');
}
function ufidaOnRefOK(strInputID, refPK, refShow) {
	var doc = window.opener.document;
	doc.getElementById(strInputID + '_REFPK').value = refPK;
	doc.getElementById(strInputID).value = refShow;
	window.close();
}
function ufidaRefSelectRow(ele, refPK, refShow) {
	if (ufidaRefSelectedEle) {
		ufidaRefSelectedEle.className = 'ufidaRefTree';
	}
	ele.className = 'ufidaRefTreeSelected';
	ufidaRefSelectedEle = ele;
	ufidaRefSelected = [refPK, refShow];
}
function ufidaRefSelect(refPK) {
	var content = ufidaGet('refGridTreeContentParent');
	if (content) {
		// 分类树: 显示该分类的档案
		var xhr = new XMLHttpRequest();
		xhr.open('GET', location.href + '&refType=2&refParentPK=' + encodeURIComponent(refPK), true);
		xhr.onload = function() {
			content.innerHTML = xhr.responseText;
		};
		xhr.send();
	} else {
		ufidaRefSelectRow(ufidaGet(refPK), refPK, ufidaGet(refPK).innerText);
	}
}
function ufidaRefSelectDoubleClick(strInputID, refPK, refShow) {
	if (!ufidaGet('refGridTreeContentParent')) {
		ufidaOnRefOK(strInputID, refPK, refShow);
	}
}
function ufidaRefSelectOK(strInputID) {
	if (window.onRefSelectOK) {
		if (ufidaGet('selectRefIndex').value >= 0) {
			onRefSelectOK();
		}
	} else if (ufidaRefSelected) {
		ufidaOnRefOK(strInputID, ufidaRefSelected[0], ufidaRefSelected[1]);
	}
}
function ufidaRefClose() {
	window.close();
}
