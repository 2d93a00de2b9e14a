<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.Vector,nc.vo.ccd.frame.MenuVO"%>
<%
	Vector<MenuVO> vecMenusFirst = (Vector<MenuVO>) request.getAttribute("ufida_menu_first");
	Vector<MenuVO> vecMenusSecond = (Vector<MenuVO>) request.getAttribute("ufida_menu_second");
	Vector<Vector<MenuVO>> vecMenusMain = (Vector<Vector<MenuVO>>) request.getAttribute("ufida_menu_main");
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="ufida/ufida.css">
</head>
<body>
<%-- 一级, 二级菜单: 选中后刷新导航 --%>
<% for (int i = 0; vecMenusFirst != null && i < vecMenusFirst.size(); i++) { MenuVO vo = vecMenusFirst.get(i); %>
<a class="<%= vo.isFocus() ? "menu_focus" : "menu" %>" href="login.go?panel=navigator&selectedMenu=<%= vo.getMenuPK() %>"><%= vo.getMenuName() %></a>
<% } %>
<hr>
<% for (int i = 0; vecMenusSecond != null && i < vecMenusSecond.size(); i++) { MenuVO vo = vecMenusSecond.get(i); %>
<a class="<%= vo.isFocus() ? "menu_focus" : "menu" %>" href="login.go?panel=navigator&selectedMenu=<%= vo.getMenuPK() %>"><%= vo.getMenuName() %></a>
<% } %>
<hr>
<%-- 功能菜单: 按列排列, 有URL的在内容区打开 --%>
<table><tr>
<% for (int i = 0; vecMenusMain != null && i < vecMenusMain.size(); i++) { %>
	<td valign="top">
	<% for (MenuVO vo : vecMenusMain.get(i)) { %>
		<div style="padding-left:<%= vo.getLvl() * 12 %>px;">
		<% if (vo.getMenuURL() != null) { %><a href="<%= vo.getMenuURL() %>" target="ufida_content"><%= vo.getMenuName() %></a><% } else { %><%= vo.getMenuName() %><% } %>
		</div>
	<% } %>
	</td>
<% } %>
</tr></table>
</body>
</html>
