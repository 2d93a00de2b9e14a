/*
 * DefaultLoginController.doLogin calls this and treats true as success, false as failure.
 */
package nc.bs.ajaxnc.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ILoginAction {
	/**
	 * 用于做登陆,并且做跳转控制
	 */
	public boolean doLogin(HttpServletRequest req,HttpServletResponse resp);
}
