<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="nc.vo.ccd.frame.HashVO"%>
<%@ taglib uri="/WEB-INF/ajaxnc.tld" prefix="ufida"%>
<% HashVO[] listVOs = (HashVO[]) request.getAttribute("ufida_list_webvos"); %>
<html>
<head>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
<script type="text/javascript" src="ufida/ufida.js"></script>
<script type="text/javascript">
<%-- 列表各行的主键, 按行号 --%>
var ufidaListPKs = [<% for (int i = 0; listVOs != null && i < listVOs.length; i++) { %>'<%= listVOs[i].getVOPK() %>',<% } %>];
</script>
</head>
<body>
<div class="toolbar">
	<a href="javascript:ufidaGo('onAdd', '');">新增</a>
	<a href="javascript:ufidaListAction('onView');">查看</a>
	<a href="javascript:ufidaListAction('onEdit');">修改</a>
	<a href="javascript:ufidaListAction('onDelete');">删除</a>
</div>
<ufida:list />
<ufida:pages />
</body>
</html>
