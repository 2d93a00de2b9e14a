<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.Vector,nc.ui.bd.ref.AbstractRefGridTreeBigDataModel,org.springframework.web.util.HtmlUtils,org.springframework.web.util.JavaScriptUtils"%>
<%-- 分类树参照的分类: 点击时显示该分类的档案 --%>
<%
	AbstractRefGridTreeBigDataModel refModel = (AbstractRefGridTreeBigDataModel) request.getAttribute("refModel");
	Vector vecData = (Vector) request.getAttribute("ufida_list_webvos");
	int iPK = refModel.getClassFieldIndex(refModel.getClassChildField());
	int iName = refModel.getClassFieldIndex(refModel.getClassRefNameField());
%>
<div class="ufidaRefTree"><%= refModel.getRootName() %></div>
<% for (int i = 0; vecData != null && i < vecData.size(); i++) { Vector row = (Vector) vecData.get(i); String strPK = String.valueOf(row.get(iPK)); %>
<div id="<%= HtmlUtils.htmlEscape(strPK) %>" class="ufidaRefTree" onclick="ufidaRefSelect('<%= HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(strPK)) %>');"><%= HtmlUtils.htmlEscape(String.valueOf(row.get(iName))) %></div>
<% } %>
