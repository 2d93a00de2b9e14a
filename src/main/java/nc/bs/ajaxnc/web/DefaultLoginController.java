/*
 * Serves the login pages, the login form fields and the menu navigator for a session.
 * handleRequestInternal either hands the request to the base class or, for panel=navigator, calls
 * onNavigator, which builds the navigator menu attributes. The first navigator call builds the
 * user's permitted menu tree with initUserMenus and caches it in the session under
 * "Login_User_Menus". Later calls reuse and mutate those same cached MenuVO objects: focus flags
 * and levels are rewritten on each request. Login itself is delegated to the injected
 * ILoginAction, and the form-field handlers write HTML fragments straight to the response.
 */
package nc.bs.ajaxnc.web;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.ajaxnc.base.BaseController;
import nc.bs.ajaxnc.tools.HtmlTool;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.framework.common.NCLocator;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.pub.ccd.frame.BaseDelegator;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.MenuVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.funcreg.FuncRegisterVO;

import org.springframework.web.servlet.ModelAndView;

public class DefaultLoginController extends BaseController {
	/**
	 * Injected login strategy; doLogin calls it without a null check, so setLoginAction must be
	 * called before any login request.
	 */
	private ILoginAction loginAction = null;

	public ILoginAction getLoginAction() {
		return loginAction;
	}

	public void setLoginAction(ILoginAction loginAction) {
		this.loginAction = loginAction;
	}

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ModelAndView view = null;
		// With no panel parameter, handling goes to the base class. "navigator" builds the menu
		// page, and any other panel value yields a null view.
		String panel = request.getParameter("panel");
		if (Toolkit.isNull(panel)) {
			view = super.handleRequestInternal(request, response);
		} else {
			String strJSP = null;
			if ("navigator".equals(panel)) {
				onNavigator(request, response);
				strJSP = "/login/navigator.jsp";
			}
			if (strJSP != null)
				view = new ModelAndView(strJSP);
		}
		return view;
	}	

	private void onNavigator(HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		Map<String, MenuVO> mapSessMenu = (Map<String, MenuVO>) RequestTool
				.getAttributeSession(request, "Login_User_Menus");
		// The menu tree is built once per session and then reused, so permission changes show only
		// in a new session.
		if (mapSessMenu == null) {
			mapSessMenu = initUserMenus(request, response);
			RequestTool.setAttributeSession(request, "Login_User_Menus",
					mapSessMenu);
		}
		MenuVO rootMenuVO = null;
		MenuVO focusFirstMenuVO = null;
		MenuVO focusSecondMenuVO = null;
		
		Vector<MenuVO> vecMenusFirst = null;
		Vector<MenuVO> vecMenusSecond = null;
		String strRootMenuPK = RequestTool.getRootMenuPK(request);
		rootMenuVO = RequestTool.getMenu(request, strRootMenuPK);
		vecMenusFirst = rootMenuVO.getSubMenuVec();
		request.setAttribute("ufida_menu_first", vecMenusFirst);
//		 将一级菜单设置到值栈，用于列表和工具栏的渲染
		String focusMenuPK = request.getParameter("selectedMenu");
		// With no selectedMenu, the first first-level menu and its first child get focus. For a
		// menu PK found in the first level, that menu and its first child get focus. Any other PK
		// is taken as a second-level menu, and its parent becomes the first-level focus. An
		// unknown PK leaves nothing focused and produces an empty main table.
		if (focusMenuPK == null) {
			if (vecMenusFirst != null && vecMenusFirst.size() > 0) {
				focusFirstMenuVO = vecMenusFirst.get(0);
				vecMenusSecond = focusFirstMenuVO.getSubMenuVec();
				request.setAttribute("ufida_menu_second", vecMenusSecond);
				// 将二级菜单设置到值栈，用于列表或者树的渲染
				if (vecMenusSecond != null && vecMenusSecond.size() > 0) {
					focusSecondMenuVO = vecMenusSecond.get(0);
					// 将当前选中的二级菜单设置到值栈，用于三级菜单和按钮的作用域索引
				}
			}
		} else {
			MenuVO tempVO = RequestTool.getMenu(request, focusMenuPK);
			if(tempVO != null){
				// Membership uses Vector.contains, so the match depends on MenuVO equality.
				if (vecMenusFirst != null && vecMenusFirst.contains(tempVO)) {
					focusFirstMenuVO = tempVO;
					vecMenusSecond = focusFirstMenuVO.getSubMenuVec();
					request.setAttribute("ufida_menu_second", vecMenusSecond);
					// 将二级菜单设置到值栈，用于列表或者树的渲染
					if (vecMenusSecond != null && vecMenusSecond.size() > 0) {
						focusSecondMenuVO = vecMenusSecond.get(0);
						// 将当前选中的二级菜单设置到值栈，用于三级菜单和按钮的作用域索引
					}
				} else {
					focusSecondMenuVO = tempVO;
					MenuVO tempFirstMenuVO = RequestTool.getMenu(request, tempVO.getMenuParentPK());
					focusFirstMenuVO = tempFirstMenuVO;
					vecMenusSecond = focusFirstMenuVO == null ? null : focusFirstMenuVO.getSubMenuVec();
					request.setAttribute("ufida_menu_second", vecMenusSecond);
				}
			}
		}		
		Vector<Vector<MenuVO>> menuTableVOs = makeTableMenus(request,focusSecondMenuVO);
		request.setAttribute("ufida_menu_main", menuTableVOs);
		// Focus is cleared and reset after the attributes are set, so the views read the updated
		// flags from the same objects.
		resetMenuFocus(focusFirstMenuVO, focusSecondMenuVO, vecMenusFirst,
				vecMenusSecond);
	}

	/**
	 * Flattens every descendant of the focused second-level menu into columns of at most iMaxRow
	 * entries, filling each column before starting the next.
	 */
	private Vector<Vector<MenuVO>> makeTableMenus(
			HttpServletRequest request, MenuVO focusSecondMenuVO) {
		//按行列进行排列，列优先，先填满列，再放到下一列
		Vector<Vector<MenuVO>> retVOs = new Vector<Vector<MenuVO>>();
		Vector<MenuVO> vecMainMenus = new Vector<MenuVO>();
		
		if(focusSecondMenuVO != null){
			makeMainMenus(focusSecondMenuVO,vecMainMenus,0);
			//获取明细区域总行数
			String strWebHeight = RequestTool.getWebPanelBodyHeight(request);
			
			// 15 and 5 are subtracted from the body height, and each row is 32 pixels high. For
			// example, a height of "340" gives 320 / 32 = 10 rows, so 23 entries fill columns of
			// 10, 10 and 3. A height that does not parse as an integer throws
			// NumberFormatException.
			int iMainMenuHeight = Integer.parseInt(strWebHeight)-15-5;
			int iStdHeight = 32;
			int iMaxRow = iMainMenuHeight / iStdHeight;
			int index = 0;
			Vector<MenuVO> tempVec = new Vector<MenuVO>();
			retVOs.add(tempVec);
			for(MenuVO vo:vecMainMenus){
				index ++;
				// index counts entries in the current column. Passing iMaxRow opens a new column,
				// and the entry that caused it becomes row 1.
				if(index > iMaxRow){
					tempVec = new Vector<MenuVO>();
					retVOs.add(tempVec);
					index = 1;
				}
				//判断当前节点和子节点是否超出最大行数
				if(index + countSubMenus(vo) > iMaxRow){
				}
				tempVec.add(vo);
			}
		}
	
		
		return retVOs;
	}

	/**
	 * Counts the node itself plus all of its descendants recursively; null counts 0. For example,
	 * a node with two children, one of which has a child, gives 4.
	 */
	protected int countSubMenus(MenuVO menuVO) {
		int i = 0;
		if(menuVO != null){
			i=1;
			if(menuVO.getSubMenuVec()!=null &&menuVO.getSubMenuVec().size()>0){
				for(MenuVO vo:menuVO.getSubMenuVec()){
					i+=countSubMenus(vo);
				}
			}
		}
		return i;
	}

	/**
	 * Depth-first pre-order flattening. Each entry is added before its own children, and its level
	 * is set relative to the starting menu: direct children get 0, grandchildren get 1. Because
	 * the objects are the session-cached ones, the level stays on them after the request.
	 */
	private void makeMainMenus(MenuVO menuVO,Vector<MenuVO> vecThirdMenus,int iLvl) {
		if(menuVO != null){
			Vector<MenuVO> subMenus = menuVO.getSubMenuVec();
			if(subMenus != null && subMenus.size()>0){
				for(MenuVO subVO : subMenus){
					subVO.setLvl(iLvl);
					vecThirdMenus.add(subVO);
					makeMainMenus(subVO,vecThirdMenus,iLvl+1);
				}
			}
		}
	
	}

	private void resetMenuFocus(MenuVO focusFirstMenuVO,
			MenuVO focusSecondMenuVO, Vector<MenuVO> vecMenusFirst,
			Vector<MenuVO> vecMenusSecond) {
		// The cached menus keep their focus flags between requests, so every sibling is cleared
		// before the new pair is marked.
		if (vecMenusFirst != null) {
			for (int i = 0; i < vecMenusFirst.size(); i++) {
				if(vecMenusFirst.get(i) != null)
					vecMenusFirst.get(i).setFocus(false);
			}
		}
		if (vecMenusSecond != null) {
			for (int i = 0; i < vecMenusSecond.size(); i++) {
				if(vecMenusSecond.get(i) != null)
					vecMenusSecond.get(i).setFocus(false);
			}
		}
		if (focusFirstMenuVO != null) {
			focusFirstMenuVO.setFocus(true);
		}
		if (focusSecondMenuVO != null) {
			focusSecondMenuVO.setFocus(true);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, MenuVO> initUserMenus(HttpServletRequest request,
			HttpServletResponse response) throws BusinessException,
			CloneNotSupportedException {
		// Permissions are queried for the current year and month, passed as decimal strings, for
		// the logged-in user and company.
		UFDate date = new UFDate(System.currentTimeMillis());
		String pk_corp = RequestTool.getLoginCorpPK(request);
		UserVO userVO = RequestTool.getLoginUser(request);
		IFuncPower iPower = (IFuncPower)NCLocator.getInstance().lookup(IFuncPower.class.getName());
		FuncRegisterVO[] powerNodes = iPower.queryCorpLoginFunc(date.getYear()+"", date.getMonth()+"", userVO.getPrimaryKey(), pk_corp, null);
		// Sorting by function code fixes the order in which children are appended to their
		// parent's sub-menu vector.
		Arrays.sort(powerNodes,new Comparator<FuncRegisterVO>(){
			public int compare(FuncRegisterVO o1, FuncRegisterVO o2) {
				return o1.getFunCode().compareTo(o2.getFunCode());
			}			
		});
		// 获取所有的菜单项
		Map<String, MenuVO> mapMenu = BaseDelegator.getAjaxMenu();
		Map<String, MenuVO> mapSessMenu = new HashMap<String, MenuVO>();
		// 父菜单ID和子菜单的关系
		Map<String, Vector<MenuVO>> mapChildMenu = new HashMap<String, Vector<MenuVO>>();
		for (int i = 0; i < powerNodes.length; i++) {
			FuncRegisterVO vo = powerNodes[i];
			// 菜单VO对应了功能VO，通过功能ID找到菜单VO
			MenuVO menuVO = mapMenu.get(vo.getPrimaryKey());
			if (menuVO != null && !mapSessMenu.containsKey(menuVO.getMenuPK())) {
				// The shared menu from BaseDelegator is cloned, so setting sub-menus, focus and
				// levels for this session does not change the global map. The containsKey check
				// skips functions that map to an already added menu.
				MenuVO cloneVO = menuVO.clone();
				mapSessMenu.put(cloneVO.getMenuPK(), cloneVO);
				// 根据父节点将菜单项展开
				String strParentPK = cloneVO.getMenuParentPK();
				if (strParentPK != null) {
					Vector<MenuVO> vecChild = mapChildMenu.get(strParentPK);
					if (vecChild == null) {
						vecChild = new Vector<MenuVO>();
						mapChildMenu.put(strParentPK, vecChild);
					}
					if (!vecChild.contains(cloneVO.getMenuPK()))
						vecChild.add(cloneVO);
				}
				// The PK of the menu with this name and code is stored in the session under its
				// own key.
				if ("AjaxNC".equals(cloneVO.getMenuName())&& "AN".equals(cloneVO.getMenuCode())){
					RequestTool.setAttributeSession(request,"AjaxNC20120000000001", cloneVO.getMenuPK());
				}
			}
		}
		// Parent links are attached only after every permitted menu has been cloned, so a parent
		// that appears later in the sorted order still receives its children.
		Iterator<String> itKey = mapChildMenu.keySet().iterator();
		while(itKey.hasNext()){
			String menuID = itKey.next();
			Vector<MenuVO> vecChilds= mapChildMenu.get(menuID);
			MenuVO cloneVO = mapSessMenu.get(menuID);
			if (cloneVO != null) {//上级菜单不在用户的菜单中时不挂接
				cloneVO.setSubMenuVec(vecChilds);
			}
		}
		return mapSessMenu;
	}

	@Override
	protected String getDefaultMethod() {
		return "onLogin";
	}

	/**
	 * Users already holding a session user object go straight to the frame page; others get the
	 * login page.
	 */
	public String onLogin(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		UserVO userVO = (UserVO) RequestTool.getAttributeSession(request,
				"ufida_login_uservo");
		if (userVO != null) {
			return "/login/frame.jsp";
		} else {
			return "/login/login.jsp";
		}
	}

	/**
	 * Returns null when the login action reports failure, so no view is rendered. On success it
	 * returns the login page path.
	 */
	public String doLogin(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 由具体的客户化类，返回是否成功
		boolean loginOK = getLoginAction().doLogin(request, response);

		// 登录失败时不跳转
		if (!loginOK) {
			return null;
		}else{
			return "/login/login.jsp";
		}
	}
	
	/**
	 * Builds the HTML of one login field chosen by htmlID, each 160 pixels wide. A missing htmlID
	 * means the company reference. An unrecognised htmlID passes null HTML to writeHTML.
	 */
	public String onMakeLoginRef(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		int iLoginRefWidth = 160;
		String strRefHTML = null;
		String htmlID = request.getParameter("htmlID");
		UserVO userVO = RequestTool.getLoginUser(request);
		String pk_corp = RequestTool.getLoginCorpPK(request);
		
		if (htmlID == null || "ufida_login_pkcorp".equals(htmlID)) {
			String strRefType = RequestTool.getRefType(request);
			// 公司ID
			String strCookieCorpPK = RequestTool.getCookie(request, "ufida_login_pkcorp");
			strRefHTML = HtmlTool.makeHtmlRef(htmlID, strRefType,
					strCookieCorpPK, userVO, pk_corp, iLoginRefWidth, true, 2);
		} else if ("ufida_login_date".equals(htmlID)) {

			// The date field starts with today's date unless the request carries
			// notToday=notToday, in which case it starts empty.
			String strToday = "notToday".equals(request.getParameter("notToday")) ? null : new UFDate().toString();// 是否是今天
			strRefHTML = HtmlTool.makeHtmlDate(htmlID, strToday,
					iLoginRefWidth, true, 3);
		} else if ("ufida_login_usercode".equals(htmlID)) {
			String strCookieUserCode = RequestTool.getCookie(request,
					"ufida_login_usercode");
			strRefHTML = HtmlTool.makeHtmlNormalInput(htmlID,
					strCookieUserCode, iLoginRefWidth, 4, true, false, false);
		} else if ("ufida_login_userpwd".equals(htmlID)) {
			strRefHTML = HtmlTool.makeHtmlNormalInput(htmlID, null,
					iLoginRefWidth, 5, true, false, true);
		}
		writeHTML(request, response, strRefHTML);
		// The response is already written, so no view name is returned.
		return null;
	}

	/**
	 * Builds the account combo box: the option string starts with "SX", and each account adds
	 * ",name=code". Accounts with code "0000" are skipped, so Demo/01 plus a "0000" account gives
	 * "SX,Demo=01". The cookie value chooses the preselected account.
	 */
	public String onMakeLoginAccountCbx(HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		String strRefHTML = null;
		String strHtmlID = request.getParameter("htmlID");
		String strCookieAccountCode = RequestTool.getCookie(request,"ufida_login_account");
		ConfigParameter configPara = SFServiceFacility.getConfigService().getAccountConfigPara();
		Account accounts[] = configPara.getAryAccounts();
		StringBuffer buff = new StringBuffer("SX");
		for(int i=0; i<accounts.length; i++){
			if(!"0000".equals(accounts[i].getAccountCode())) {
				buff.append(",").append(accounts[i].getAccountName()).append("=").append(accounts[i].getAccountCode());
			}
		}
		strRefHTML = HtmlTool.makeHtmlComboBox(strHtmlID, buff.toString(),
				strCookieAccountCode, 160, true, 1);
		request.setAttribute("accounts",accounts);
		writeHTML(request, response, strRefHTML);
		return null;
	}

	@Override
	public String getViewDir() {
		return null;
	}

}
