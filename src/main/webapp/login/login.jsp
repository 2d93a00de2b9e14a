<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%-- 已登录时进入主界面 --%>
<% if (session.getAttribute("ufida_login_uservo") != null) { response.sendRedirect(request.getContextPath() + "/login.go"); return; } %>
<html>
<head>
<title>AjaxNC 登录</title>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
<script type="text/javascript" src="ufida/ufida.js"></script>
<script type="text/javascript" src="ufida/calendar.js"></script>
</head>
<body>
<form id="loginForm" action="login.go?method=doLogin" method="post">
<table class="login_table">
	<tr><td>公司</td><td><jsp:include page="/login.go?method=onMakeLoginRef&htmlID=ufida_login_pkcorp" flush="true" /></td></tr>
	<tr><td>日期</td><td><jsp:include page="/login.go?method=onMakeLoginRef&htmlID=ufida_login_date" flush="true" /></td></tr>
	<tr><td>账套</td><td><jsp:include page="/login.go?method=onMakeLoginAccountCbx&htmlID=ufida_login_account" flush="true" /></td></tr>
	<tr><td>用户</td><td><jsp:include page="/login.go?method=onMakeLoginRef&htmlID=ufida_login_usercode" flush="true" /></td></tr>
	<tr><td>密码</td><td><jsp:include page="/login.go?method=onMakeLoginRef&htmlID=ufida_login_userpwd" flush="true" /></td></tr>
	<tr><td></td><td><input type="submit" value="登录"></td></tr>
</table>
</form>
</body>
</html>
