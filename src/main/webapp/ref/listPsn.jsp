<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.Vector,nc.ui.bd.ref.AbstractRefModel,org.springframework.web.util.HtmlUtils,org.springframework.web.util.JavaScriptUtils"%>
<%-- 分类树参照中一个分类的档案: 单击选中, 双击确定 --%>
<%
	AbstractRefModel refModel = (AbstractRefModel) request.getAttribute("refModel");
	Vector vecData = (Vector) request.getAttribute("ufida_list_webvos");
	String[] codes = refModel.getFieldCode();
	int iPK = refModel.getFieldIndex(refModel.getPkFieldCode());
	int iName = refModel.getFieldIndex(refModel.getRefNameField());
%>
<table class="listTable">
	<tr><% for (String strName : refModel.getFieldName()) { %><th><%= strName %></th><% } %></tr>
<%-- 主键和名称在属性里的脚本串中: 先按脚本串, 再按HTML转义 --%>
<% for (int i = 0; vecData != null && i < vecData.size(); i++) { Vector row = (Vector) vecData.get(i);
	String strPK = HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(String.valueOf(row.get(iPK))));
	String strName = HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(String.valueOf(row.get(iName)))); %>
	<tr onclick="ufidaRefSelectRow(this, '<%= strPK %>', '<%= strName %>');"
		ondblclick="ufidaOnRefOK(openerInputID, '<%= strPK %>', '<%= strName %>');">
	<% for (int j = 0; j < codes.length; j++) { %><td><%= HtmlUtils.htmlEscape(String.valueOf(row.get(j))) %></td><% } %></tr>
<% } %>
</table>
