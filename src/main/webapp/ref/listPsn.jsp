<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.Vector,nc.ui.bd.ref.AbstractRefModel"%>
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
<% for (int i = 0; vecData != null && i < vecData.size(); i++) { Vector row = (Vector) vecData.get(i); %>
	<tr onclick="ufidaRefSelectRow(this, '<%= row.get(iPK) %>', '<%= row.get(iName) %>');"
		ondblclick="ufidaOnRefOK(openerInputID, '<%= row.get(iPK) %>', '<%= row.get(iName) %>');">
	<% for (int j = 0; j < codes.length; j++) { %><td><%= row.get(j) %></td><% } %></tr>
<% } %>
</table>
