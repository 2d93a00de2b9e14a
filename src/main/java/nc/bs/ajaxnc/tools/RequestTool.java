/*
 * Reads what login and menu setup put into the session, builds paging parameters from request
 * parameters, and reads cookies and the panel height. DefaultLoginAction writes the
 * ufida_login_uservo and ufida_login_pkcorp keys read by getLoginUser and getLoginCorpPK. Getters
 * go through getAttributeSession, which never creates a session.
 */
package nc.bs.ajaxnc.tools;

import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nc.bs.ajaxnc.base.BaseController;
import nc.bs.ajaxnc.cst.ILoginConstant;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.MenuVO;
import nc.vo.ccd.frame.PageParam;
import nc.vo.sm.UserVO;

/**
 * 请求和会话中的登录信息, 分页参数, 菜单
 */
public class RequestTool {
	/** 登录公司的参照名称 */
	public static final String LOGIN_CORP_REFTYPE = "公司目录";
	/** 菜单区域的默认高度 */
	public static final String DEFAULT_PANEL_HEIGHT = "600";

	public static UserVO getLoginUser(HttpServletRequest request) {
		return (UserVO) getAttributeSession(request, "ufida_login_uservo");
	}

	public static String getLoginCorpPK(HttpServletRequest request) {
		return (String) getAttributeSession(request, "ufida_login_pkcorp");
	}

	public static Object getAttributeSession(HttpServletRequest request, String strName) {
		// Passing false means a request with no session gets null instead of a new session.
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getAttribute(strName);
	}

	public static void setAttributeSession(HttpServletRequest request, String strName, Object value) {
		// getSession() creates a session if none exists.
		request.getSession().setAttribute(strName, value);
	}

	/**
	 * 请求中的page, pageSize, webWhere, 没有时取默认值
	 */
	public static PageParam makePageParam(BaseController controller, HttpServletRequest request) {
		PageParam pp = new PageParam();
		String strPage = request.getParameter("page");
		String strPageSize = request.getParameter("pageSize");
		// A blank value takes the default, page 1 and 20 rows; " 50 " gives 50, and non-numeric
		// text throws NumberFormatException.
		pp.setPage(Toolkit.isNull(strPage) ? ILoginConstant.DEFAULT_PAGE : Integer.valueOf(strPage.trim()));
		pp.setPageSize(Toolkit.isNull(strPageSize) ? ILoginConstant.DEFAULT_PAGESIZE : Integer.valueOf(strPageSize.trim()));
		pp.setWebWhere(request.getParameter("webWhere"));
		return pp;
	}

	/**
	 * 根菜单(AjaxNC)的主键, 初始化用户菜单时放入会话
	 */
	public static String getRootMenuPK(HttpServletRequest request) {
		return (String) getAttributeSession(request, "AjaxNC20120000000001");
	}

	public static MenuVO getMenu(HttpServletRequest request, String strMenuPK) {
		// Gives null when there is no session, no menu map, or no entry for the key.
		Map<String, MenuVO> mapMenu = (Map<String, MenuVO>) getAttributeSession(request, "Login_User_Menus");
		return mapMenu == null ? null : mapMenu.get(strMenuPK);
	}

	/**
	 * 页面明细区域的高度(px): 请求参数height, 没有时为默认值
	 */
	public static String getWebPanelBodyHeight(HttpServletRequest request) {
		String strHeight = request.getParameter("height");
		// The trimmed value is passed on unchecked, so non-numeric text reaches the page as it is.
		return Toolkit.isNull(strHeight) ? DEFAULT_PANEL_HEIGHT : strHeight.trim();
	}

	/**
	 * 登录公司字段的参照名称
	 */
	public static String getRefType(HttpServletRequest request) {
		// The request is not consulted; the name is constant.
		return LOGIN_CORP_REFTYPE;
	}

	public static String getCookie(HttpServletRequest request, String strName) {
		Cookie[] cookies = request.getCookies();
		// The first cookie with the name wins; with no cookies or no match the result is null.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (cookies[i].getName().equals(strName)) {
				return cookies[i].getValue();
			}
		}
		return null;
	}
}
