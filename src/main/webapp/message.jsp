<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head>
<title>AjaxNC 错误</title>
</head>
<body>
<%-- 异常转到handleError.go时的错误信息 --%>
<% Throwable ex = (Throwable) request.getAttribute("javax.servlet.error.exception"); %>
<p>出错了: <%= ex != null ? String.valueOf(ex.getMessage()) : "" %></p>
<a href="javascript:history.back();">返回</a>
</body>
</html>
