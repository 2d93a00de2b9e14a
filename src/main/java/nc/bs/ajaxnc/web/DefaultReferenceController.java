/*
 * Renders reference (lookup) pages. The hex-encoded refName parameter is decoded to a reference
 * name, which ServerRefTool resolves to a model for the login user and company. Grid-tree big-data
 * models are routed by refType to a class tree, a filtered person list or a grid tree. Every other
 * model goes through onList, which loads all rows into a plain list. Every view path is prefixed
 * with "/ref/" from getViewDir.
 */
package nc.bs.ajaxnc.web;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.ajaxnc.base.BaseController;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.ajaxnc.tools.ServerRefTool;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.pub.ccd.frame.tool.EncryptTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.ui.bd.ref.AbstractRefGridTreeBigDataModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.busi.CostsubjDefaultRefModel;
import nc.vo.sm.UserVO;

import org.springframework.web.servlet.ModelAndView;

public class DefaultReferenceController extends BaseController {

	@Override
	public String forwardJSP(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return null;
	}

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String strJspURI = getViewDir() == null ? "" : getViewDir();
		String strRefName = request.getParameter("refName");		
		// The hex string is decoded to bytes and built into a String with the platform charset.
		// Only the part before the first comma is kept, so "abc,1" gives "abc"; a leading comma at
		// index 0 leaves the name unchanged.
		strRefName = new String(EncryptTool.byteFromHexString(strRefName));
		int index = strRefName.indexOf(",");
		if(index >0){
			strRefName = strRefName.substring(0,index);
		}
		String pk_corp = RequestTool.getLoginCorpPK(request);
		UserVO userVO = RequestTool.getLoginUser(request);
		AbstractRefModel refModel = ServerRefTool.getServerRef(strRefName, userVO,  pk_corp);
		if(refModel != null){
			refModel.setPk_corp(pk_corp);
			// The company is set on the model and on the invocation context before any data is
			// loaded.
			InvocationInfoProxy.getInstance().setCorpCode(pk_corp);
		}
		if(refModel instanceof AbstractRefGridTreeBigDataModel) {
			AbstractRefGridTreeBigDataModel gridRef = (AbstractRefGridTreeBigDataModel) refModel;
			String refType = request.getParameter("refType");
			// refType 1 loads the class data for the tree page. refType 2 loads rows only when
			// refParentPK is given, limiting them to that parent through the model's join field.
			// Any other value shows the grid tree without preloaded data.
			if("1".equals(refType)) {
				Vector deptData = gridRef.getClassData();
				request.setAttribute("ufida_list_webvos", deptData);
				request.setAttribute("refModel", gridRef);
				strJspURI += "deptTree.jsp";
			}else if("2".equals(refType)) {
				String strParentPK = request.getParameter("refParentPK");
				if(!Toolkit.isNull(strParentPK)) {
					// 转义单引号，避免拼接SQL时被注入
					String strJoinWhere = gridRef.getDocJoinField()+"='"+strParentPK.replace("'", "''")+"'";
					gridRef.setSealedWherePart(strJoinWhere);
					Vector psnData = gridRef.getRefData();
					request.setAttribute("ufida_list_webvos", psnData);
				}
				request.setAttribute("refModel", gridRef);
				strJspURI += "listPsn.jsp";
			}else {
				strJspURI +="gridTree.jsp";
			}
			request.setAttribute("refPK", request.getParameter("refPK"));
			// Overwrites the attribute set above with the same model object, so all three branches
			// expose it.
			request.setAttribute("refModel", refModel);
			request.setAttribute("refInputId", request.getParameter("refInputId"));
			
		}else{
			onList(request, response);
			strJspURI += "list.jsp";
		}
		return new ModelAndView(strJspURI);
	}

	/**
	 * Repeats the name decoding and model lookup on its own, so it also works when called
	 * directly. For grid-tree big-data models no rows are loaded and the list attribute is null.
	 */
	public void onList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String strRefName = request.getParameter("refName");
		String strRefPK = request.getParameter("refPK");
		String refInputId = request.getParameter("refInputId");
		
		strRefName = new String(EncryptTool.byteFromHexString(strRefName));
		int index = strRefName.indexOf(",");
		if(index >0){
			strRefName = strRefName.substring(0,index);
		}
		String pk_corp = RequestTool.getLoginCorpPK(request);	
		UserVO userVO = RequestTool.getLoginUser(request);
		InvocationInfoProxy.getInstance().setCorpCode(pk_corp);
		
		AbstractRefModel refModel = ServerRefTool.getServerRef(strRefName, userVO, pk_corp);
		refModel.setPk_corp(pk_corp);
		Vector vecData = null ;
		if(!(refModel instanceof AbstractRefGridTreeBigDataModel)){
			if(refModel instanceof CostsubjDefaultRefModel){
			}
			vecData = refModel.getData();
		}

		request.setAttribute("ufida_list_webvos", vecData);
		request.setAttribute("refPK", strRefPK);
		request.setAttribute("refModel", refModel);
		request.setAttribute("refInputId", refInputId);
	}

	@Override
	public String getViewDir() {
		return "/ref/";
	}

}
