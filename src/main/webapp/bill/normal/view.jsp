<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/ajaxnc.tld" prefix="ufida"%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
<script type="text/javascript" src="ufida/ufida.js"></script>
</head>
<body>
<div class="toolbar">
	<a href="javascript:ufidaGo('onEdit', ufidaGet('editVOPK').value);">修改</a>
	<a href="javascript:ufidaGo('onList', '');">返回列表</a>
</div>
<ufida:view />
</html>
