<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head>
<title>AjaxNC</title>
</head>
<body style="margin:0px;">
<iframe name="ufida_navigator" src="login.go?panel=navigator" style="float:left;width:24%;height:97%;border:0px;"></iframe>
<iframe name="ufida_content" style="width:75%;height:97%;border:0px;"></iframe>
</body>
</html>
