/*
 * Checks a login form against sm_user and, on success, fills the session keys that RequestTool
 * reads. Failures write a message with a link back to login.go and return false. Checks run in
 * order: user and password, then the lock, then the validity dates. An exception anywhere during
 * the check, including a date that fails to parse, becomes a "登录失败" message.
 */
package nc.bs.ajaxnc.web;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.ajaxnc.dao.BasePageDao;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.pub.ccd.frame.LoggerTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.ProcessorUserVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;

/**
 * 默认的登录处理: 按用户编码查询sm_user, 校验密码, 锁定和有效期,
 * 成功时把用户和公司放入会话(并记入cookie), 失败时输出原因
 */
public class DefaultLoginAction implements ILoginAction {

	public boolean doLogin(HttpServletRequest request, HttpServletResponse response) {
		String strCorpPK = request.getParameter("ufida_login_pkcorp_REFPK");
		String strDate = request.getParameter("ufida_login_date");
		String strUserCode = request.getParameter("ufida_login_usercode");
		String strPassword = request.getParameter("ufida_login_userpwd");
		String strAccount = request.getParameter("ufida_login_account");
		String strMsg = null;
		UserVO userVO = null;
		try {
			List listUser = BasePageDao.query(new ProcessorUserVO(),
					"select * from sm_user where isnull(dr,0)=0 and user_code=?", new Object[] { strUserCode }, 0, 0);
			// Only the first user with this code is checked.
			userVO = listUser.isEmpty() ? null : (UserVO) listUser.get(0);
			UFDate loginDate = Toolkit.isNull(strDate) ? new UFDate() : new UFDate(strDate.trim());
			// Unknown user, missing password and wrong password share one message.
			if (userVO == null || strPassword == null || !strPassword.equals(userVO.getUserPassword())) {
				strMsg = "用户编码或密码错误";
			} else if (userVO.isLocked()) {
				strMsg = "用户已被锁定";
			} else if ((userVO.getAbleDate() != null && loginDate.before(userVO.getAbleDate()))
					|| (userVO.getDisableDate() != null && loginDate.after(userVO.getDisableDate()))) {
				strMsg = "用户不在有效期内";
			}
		} catch (Exception e) {
			LoggerTool.error(e);
			strMsg = "登录失败: " + e.getMessage();
		}
		if (strMsg != null) {
			writeMessage(response, strMsg);
			return false;
		}
		// Reached only when no message was set, so userVO is non-null here. A blank company choice
		// falls back to the user's own corp.
		if (Toolkit.isNull(strCorpPK)) {
			strCorpPK = userVO.getCorpId();
		}
		RequestTool.setAttributeSession(request, "ufida_login_uservo", userVO);
		RequestTool.setAttributeSession(request, "ufida_login_pkcorp", strCorpPK);
		// Cookies keep the company and user code for the next login form; the account is stored
		// only when given.
		response.addCookie(new Cookie("ufida_login_pkcorp", strCorpPK));
		response.addCookie(new Cookie("ufida_login_usercode", strUserCode));
		if (!Toolkit.isNull(strAccount)) {
			response.addCookie(new Cookie("ufida_login_account", strAccount));
		}
		return true;
	}

	/**
	 * 输出登录失败的原因
	 */
	private void writeMessage(HttpServletResponse response, String strMsg) {
		try {
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().write(strMsg + " <a href=\"login.go\">返回</a>");
		} catch (IOException e) {
			LoggerTool.error(e);
		}
	}
}
