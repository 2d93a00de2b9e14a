/*
 * Drives a web bill page through list, add, edit, view, save and delete actions, each returning
 * the name of the JSP to render. Most actions first resolve the node's templet from the request's
 * nodeCode and the login corp and user, and its tabs name the tables to read or write: the first
 * head tab's table is keyed by its first column, and body rows link to it through PK_JKBX. Results
 * reach the page as request attributes prefixed ufida_, and paging state also goes through
 * sessionSet. Saving gathers a head VO and per-tab body rows from request fields and hands them to
 * onSaveBill for subclasses to store.
 */
package nc.bs.ajaxnc.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.ajaxnc.cst.ILoginConstant;
import nc.bs.ajaxnc.dao.BasePageDao;
import nc.bs.ajaxnc.tools.RequestTool;
import nc.bs.ajaxnc.tools.TempletTool;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.PageParam;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.sm.UserVO;

public abstract class BaseBillController extends BaseController {

    public BaseBillController() {
        super();
    }

    public abstract String getControllerPath();

    /**
     * Paging parameters are built from the request first and then passed to the node templet's
     * processParam, which may change them before the list query uses them.
     */
    public PageParam getListQueryParam(HttpServletRequest request) throws BusinessException {
        BaseTemplet btVO = getNodeTemplet(request);
        PageParam pp = RequestTool.makePageParam(this,request);
        btVO.processParam(request, pp);  
        return pp;
    }    
    
    public String getTempletClassName(HttpServletRequest request){
        String retClz = null;
        return retClz;
    }
    /**
     * 新增
     */
    public String onAdd(HttpServletRequest request, HttpServletResponse response) throws Exception{           
        // The templet is resolved here only for its side effect of setting ufida_templet_pk for
        // the edit page.
        getNodeTemplet(request);
        // An empty head row gives the edit page blank fields for a new bill.
        request.setAttribute("ufida_edit_vohead", new HashVO());
        return "edit.jsp";
    }
    
    @Override
    public String getDefaultMethod() {
        return "onList";
    }


    /**
     * 删除
     */
    public String onDelete(HttpServletRequest request, HttpServletResponse response) throws Exception{
        BaseTemplet bt = getNodeTemplet(request);
        String strPK = request.getParameter("editVOPK");
        // The first head tab's code is the head table name, and the table's first column, read
        // through getColumnNames, is used as the key column; a templet with no head tab throws
        // here.
        String strHeadTable = bt.getTabsAtHead().get(0).getTabcode();
        Connection conn = BasePageDao.getConnection();
        try {
            // Body rows and then the head row are deleted in one transaction, committed only if
            // all deletes succeed; any failure rolls back and is rethrown, and the connection is
            // closed either way.
            conn.setAutoCommit(false);
            deleteBodys(conn, bt, strPK);
            BasePageDao.executeUpdate(conn, "delete from " + strHeadTable + " where "
                    + BasePageDao.getColumnNames(conn, strHeadTable)[0] + "=?", new Object[]{strPK});
            conn.commit();
        } catch (Exception e) {
            conn.rollback();
            throw e;
        } finally {
            conn.close();
        }
        // The list query runs again so list.jsp shows the bills that remain.
        onList(request, response);
        return "list.jsp";
    }
    /**
     * 删除单据在各表体页签(表名为页签编码)中的行, 表体行以PK_JKBX指向表头
     */
    protected void deleteBodys(Connection conn, BaseTemplet bt, String strPK) throws SQLException {
        // One delete per body tab, all on the caller's connection so they share its transaction; a
        // templet with no body tabs deletes nothing here.
        for (BillTabVO tabVO : bt.getTabsAtBody()) {
            BasePageDao.executeUpdate(conn, "delete from " + tabVO.getTabcode() + " where PK_JKBX=?", new Object[]{strPK});
        }
    }
    /**
     * 编辑
     */
    public String onEdit(HttpServletRequest request, HttpServletResponse response) throws Exception{
        // The bill is loaded into request attributes before the edit page renders.
        onLoadBill(request);
        return "edit.jsp";
    }

    /**
     * 按节点编码取得模板, 模板主键放入ufida_templet_pk
     */
    protected BaseTemplet getNodeTemplet(HttpServletRequest request) throws BusinessException {
        String strNodeCode = request.getParameter("nodeCode");
        // The templet key is looked up for the login corp, the login user and the node;
        // findNodeTempletId can return null, and that value is then passed on to getWebTemplet.
        String strTempletPK = TempletFactory.findNodeTempletId(RequestTool.getLoginCorpPK(request),RequestTool.getLoginUser(request).getPrimaryKey(), strNodeCode);
        request.setAttribute("ufida_templet_pk", strTempletPK);
        return TempletFactory.getWebTemplet(strTempletPK);
    }

    /**
     * 读取单据: 主键为参数editVOPK(没有时为保存留下的请求属性),
     * 表头行放入ufida_edit_vohead, 各表体页签(表名为页签编码)中PK_JKBX为该主键的行放入ufida_edit_vobodys
     */
    protected void onLoadBill(HttpServletRequest request) throws Exception {
        BaseTemplet bt = getNodeTemplet(request);
        String strPK = request.getParameter("editVOPK");
        // The attribute is read only when Toolkit.isNull reports the parameter empty.
        if (Toolkit.isNull(strPK)) {
            strPK = (String) request.getAttribute("editVOPK");
        }
        String strHeadTable = bt.getTabsAtHead().get(0).getTabcode();
        Connection conn = BasePageDao.getConnection();
        try {
            HashVO[] headVOs = BasePageDao.queryHashVO(conn, "select * from " + strHeadTable + " where "
                    + BasePageDao.getColumnNames(conn, strHeadTable)[0] + "=?", new Object[]{strPK}, 0, 0);
            // When no head row matches the key, an empty HashVO is used so the page still renders.
            request.setAttribute("ufida_edit_vohead", headVOs.length > 0 ? headVOs[0] : new HashVO());
            // Result arrays are added in body tab order, so the nth array belongs to the nth body
            // tab.
            Vector<HashVO[]> vecBodyVO = new Vector<HashVO[]>();
            for (BillTabVO tabVO : bt.getTabsAtBody()) {
                vecBodyVO.add(BasePageDao.queryHashVO(conn, "select * from " + tabVO.getTabcode() + " where PK_JKBX=?", new Object[]{strPK}, 0, 0));
            }
            request.setAttribute("ufida_edit_vobodys", vecBodyVO);
        } finally {
            conn.close();
        }
    }
    /**
     * 列表查询
     */
    public String onList(HttpServletRequest request, HttpServletResponse response) throws Exception{
        PageParam pageParam = getListQueryParam(request);
        HashVO[] vos = onListQueryPageVO(request, pageParam);
        // If the requested page returns nothing and is not the default page, for example a later
        // page after rows were removed, paging resets to the default page and size and the query
        // runs once more.
        if ((vos == null || vos.length < 1) && pageParam.getPage().intValue() != ILoginConstant.DEFAULT_PAGE.intValue()) {
            pageParam.setPage(ILoginConstant.DEFAULT_PAGE);
            pageParam.setPageSize(ILoginConstant.DEFAULT_PAGESIZE);
            vos = onListQueryPageVO(request, pageParam);
        }
        request.setAttribute("ufida_list_webvos", vos);
        return "list.jsp";
    }
    protected HashVO[] onListQueryPageVO(HttpServletRequest request,PageParam pageParam) throws Exception{
        HashVO[] vos = null;      
        // One page of rows is fetched; total count and page count are filled in only when at least
        // one row comes back.
        List listVOs = BasePageDao.queryByPageParam(pageParam);
        if (listVOs != null && listVOs.size() > 0) {
            vos = Toolkit.makeHashVO(listVOs, null); 
            // Totals are counted when none are stored yet, and counted again whenever the default
            // page is requested; other pages reuse the stored totals.
            if (pageParam.getTotal() == null) {
                Integer iTotal = BasePageDao.countByPageParam(pageParam);
                // Page count is the total divided by page size rounded up, at least 1: 25 rows at
                // size 10 gives 2, raised to 3 because 20 is less than 25; 5 rows gives 0, raised
                // to 1.
                int iTotalPage = iTotal.intValue() / pageParam.getPageSize().intValue();
                if (iTotalPage == 0) {
                    iTotalPage = 1;
                } else if (iTotalPage * pageParam.getPageSize().intValue() < iTotal
                        .intValue()) {
                    iTotalPage = iTotalPage + 1;
                }
                pageParam.setTotal(iTotal);
                pageParam.setTotalPage(new Integer(iTotalPage));
            } else if (pageParam.getPage().intValue() == ILoginConstant.DEFAULT_PAGE.intValue()) {
                Integer iTotal = BasePageDao.countByPageParam(pageParam);
                pageParam.setTotal(iTotal);
                // A total that fits in one page, such as 8 rows at size 10, gives one page
                // directly; larger totals use the same rounding up as above.
                if (iTotal.intValue() <= pageParam.getPageSize().intValue()) {
                    pageParam.setTotalPage(new Integer(1));
                } else {
                    int iTotalPage = iTotal.intValue() / pageParam.getPageSize().intValue();
                    if (iTotalPage == 0) {
                        iTotalPage = 1;
                    } else if (iTotalPage * pageParam.getPageSize().intValue() < iTotal
                            .intValue()) {
                        iTotalPage = iTotalPage + 1;
                    }
                    pageParam.setTotalPage(new Integer(iTotalPage));
                }
            }
        } 
        // Paging state is stored in both the session and the request even when no rows came back,
        // in which case null is returned.
        sessionSet(request, "ufida_pageparam", pageParam);
        request.setAttribute("ufida_pageparam", pageParam);  
        return vos;
    }

    /**
     * 数据保存
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public String onSave(HttpServletRequest request, HttpServletResponse response)
        throws Exception {
    String strTempletClass = request.getParameter("templetClass");
    // The templet is resolved from the templetClass parameter, whose value is passed to
    // getWebTemplet as the templet key, not from the node code.
    BaseTemplet bt = TempletFactory.getWebTemplet(strTempletClass);
    Vector<BillTabVO> vecTabBody = bt.getTabsAtBody();
    Vector<BillTabVO> vecTabFoot = bt.getTabsAtTail();
    Vector<BillTabVO> vecTabHead = bt.getTabsAtHead();
    HashVO headerVO = new HashVO();
    BillTempletBodyVO[] tempBodyVOs = null;
    // Fields from head tabs and then tail tabs are all gathered into the single headerVO.
    for (int i = 0; i < vecTabHead.size(); i++) {
        tempBodyVOs = bt.getTabItemVOs(vecTabHead.get(i));
        TempletTool.makeSaveHeaderVO(request, headerVO, tempBodyVOs);
    }
    for (int i = 0; i < vecTabFoot.size(); i++) {
        tempBodyVOs = bt.getTabItemVOs(vecTabFoot.get(i));
        TempletTool.makeSaveHeaderVO(request, headerVO, tempBodyVOs);
    }
    HashVO[] childVOs = null;
    /**
     * 子表部分处理,一个模板子表可能会有多个,按页签编码分别存放
     */
    HashMap<String, HashVO[]> childVOsMap = new HashMap<String, HashVO[]>();
    // Each body tab's rows are stored under its tab code, the same code used as the body table
    // name when loading and deleting.
    for (int i = 0; i < vecTabBody.size(); i++) {
        tempBodyVOs = bt.getTabItemVOs(vecTabBody.get(i));
        childVOs = TempletTool.makeSaveBodyVO(request, vecTabBody.get(i), tempBodyVOs);
        childVOsMap.put(vecTabBody.get(i).getTabcode(), childVOs);
    }
    //设置用户信息
    UserVO user = RequestTool.getLoginUser(request);
    String pk_smuser = user.getPrimaryKey();
    // The login user's key is set as the user code on the invocation context before onSaveBill
    // runs.
    InvocationInfoProxy.getInstance().setUserCode(pk_smuser);
    
    /**
     * 调用单据保存方法
     */
    onSaveBill(request,response, headerVO, childVOsMap, bt);
      
    // onSaveBill signals failure by setting ufida_error_pop_message; a non-empty message keeps the
    // user on the edit page, otherwise the bill is reloaded by key from editVOPK and shown.
    String errmsg = (String)request.getAttribute("ufida_error_pop_message");
    if(errmsg != null && !"".equals(errmsg)){
        return "edit.jsp";
    }else {
        return onView(request,response); 
    }    
}
    
    /**
     * 子类处理单据保存
     * @param request
     * @param response
     * @param headerVO
     * @param childVOsMap
     * @param bt
     */
    protected void onSaveBill(HttpServletRequest request, HttpServletResponse response,HashVO headerVO, HashMap<String, HashVO[]> childVOsMap, BaseTemplet bt) throws Exception{
        
    }

/**
 * 查看单据
 * @param request
 * @param response
 * @return
 * @throws Exception
 */
    public String onView(HttpServletRequest request, HttpServletResponse response) throws Exception{
        // Loads the bill exactly as onEdit does; only the returned page differs.
        onLoadBill(request);
        return "view.jsp";
    }

    
}
