<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/ajaxnc.tld" prefix="ufida"%>
<% String strError = (String) request.getAttribute("ufida_error_pop_message"); %>
<html>
<head>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
<script type="text/javascript" src="ufida/ufida.js"></script>
<script type="text/javascript" src="ufida/calendar.js"></script>
</head>
<body>
<div class="toolbar">
	<a href="javascript:ufidaSave('<%= request.getAttribute("ufida_templet_pk") %>');">保存</a>
	<a href="javascript:ufidaGo('onList', '');">返回列表</a>
</div>
<% if (strError != null) { %><div class="color_red">保存失败: <%= strError %></div><% } %>
<ufida:tab />
</html>
