<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/ajaxnc.tld" prefix="ufida"%>
<html>
<head>
<title>参照</title>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
<script type="text/javascript" src="ufida/ufida.js"></script>
<script type="text/javascript" src="ufida/dtree.js"></script>
</head>
<body>
<ufida:ref treeParentEleID="refTreeParent" />
</body>
</html>
