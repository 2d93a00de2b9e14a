/*
 * Holds one bill templet's layout, built by init from a templet key: the templet VO, its items
 * grouped per tab and indexed by table and item key, the tabs split by position into head, body
 * and tail, and the head fields shown in the list. Subclasses supply item HTML, item widths and
 * changes to list query parameters. init must run before the lookups, since the item maps start as
 * null and the tab lists start empty.
 */
package nc.bs.ajaxnc.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import nc.vo.ccd.frame.PageParam;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;

public abstract class BaseTemplet {
    
    /**
     * Item keys of the first tab's list-visible items; headListNames holds their display names at
     * the same indexes.
     */
    protected String[] headListFields;
    public String[] getHeadListFields() {
        return headListFields;
    }
    public void setHeadListFields(String[] headListFields) {
        this.headListFields = headListFields;
    }
    public String[] getHeadListNames() {
        return headListNames;
    }
    public void setHeadListNames(String[] headListNames) {
        this.headListNames = headListNames;
    }
    protected String[] headListNames;
    protected String pk_templet;
    public String getPk_templet() {
        return pk_templet;
    }
    public void setPk_templet(String pk_templet) {
        this.pk_templet = pk_templet;
    }
    /**
     * Items per tab keyed pos + "_" + table code, each array sorted by show order.
     */
    protected HashMap<String, BillTempletBodyVO[]> templetTabItemMap = null; 
    /**
     * Every item keyed table code + "_" + item key; for duplicate keys the later item replaces the
     * earlier one.
     */
    protected HashMap<String, BillTempletBodyVO> templetItemMap = null;
    /**
     * Tabs with at least one visible card item, sorted by position and then tab index.
     */
    protected BillTabVO[] templetTabVOs = null;
    protected BillTempletVO templetVO = null;
    /**
     * Filled by init with tabs of position 1, 2 and 0 in sorted order; init appends without
     * clearing.
     */
    protected Vector<BillTabVO> tabsAtBody = new Vector<BillTabVO>();
    protected Vector<BillTabVO> tabsAtTail = new Vector<BillTabVO>();
    protected Vector<BillTabVO> tabsAtHead = new Vector<BillTabVO>();
    public HashMap<String, BillTempletBodyVO[]> getTempletTabItemMap() {
        return templetTabItemMap;
    }
    public void setTempletTabItemMap(
            HashMap<String, BillTempletBodyVO[]> templetTabItemMap) {
        this.templetTabItemMap = templetTabItemMap;
    }
    public HashMap<String, BillTempletBodyVO> getTempletItemMap() {
        return templetItemMap;
    }
    public void setTempletItemMap(
            HashMap<String, BillTempletBodyVO> templetItemMap) {
        this.templetItemMap = templetItemMap;
    }
    public BillTabVO[] getTempletTabVOs() {
        return templetTabVOs;
    }
    public void setTempletTabVOs(BillTabVO[] templetTabVOs) {
        this.templetTabVOs = templetTabVOs;
    }
    public BillTempletVO getTempletVO() {
        return templetVO;
    }
    public void setTempletVO(BillTempletVO templetVO) {
        this.templetVO = templetVO;
    }
    public Vector<BillTabVO> getTabsAtBody() {
        return tabsAtBody;
    }
    public void setTabsAtBody(Vector<BillTabVO> tabsAtBody) {
        this.tabsAtBody = tabsAtBody;
    }
    public Vector<BillTabVO> getTabsAtTail() {
        return tabsAtTail;
    }
    public void setTabsAtTail(Vector<BillTabVO> tabsAtTail) {
        this.tabsAtTail = tabsAtTail;
    }
    public Vector<BillTabVO> getTabsAtHead() {
        return tabsAtHead;
    }
    public void setTabsAtHead(Vector<BillTabVO> tabsAtHead) {
        this.tabsAtHead = tabsAtHead;
    }

    /**
     * 处理和页面相关的列
     * @param request
     * @param vo
     * @return
     * @throws BusinessException
     */
    public abstract String makeHtmlColum(HttpServletRequest request,BillTempletBodyVO vo) throws BusinessException;    
    public abstract void processParam(HttpServletRequest request,PageParam pageParam) throws BusinessException;
    
    /**
     * 按元素获得页面输入宽度
     * 
     * @param m_itemTempletVO
     * @return
     */
    public abstract int getItemWidth(HttpServletRequest request,BillTempletBodyVO m_itemTempletVO);
    
    /**
     * 根据标签页(pos + "_" + tabcode)取该页签的模板项目
     * @param tabVO
     * @return
     */
    public BillTempletBodyVO[] getTabItemVOs(BillTabVO tabVO){
        // The key has the same pos + "_" + code form that groupTabItems builds from item table
        // codes, so a tab code must equal its items' table code; returns null when no items match
        // or before init.
        String strKey = tabVO.getPos() + "_" + tabVO.getTabcode();
        BillTempletBodyVO[] templetVOs = getTempletBodyMap().get(strKey);
        return templetVOs;
    }
    
    /**
     * 获得全模板项目
     * @return
     */
    public HashMap<String, BillTempletBodyVO> getTempletBodyAllMap() {
        return templetItemMap;
    }
    /**
     * 获得按标签页分组项目
     * @return
     */
    public HashMap<String, BillTempletBodyVO[]> getTempletBodyMap() {      
        return templetTabItemMap;
    }
    /**
     * 获得标签页的可编辑组件项目
     * @param tabVO
     * @return
     */
    public BillTempletBodyVO[] getEditTabShowItem(BillTabVO tabVO) {
        BillTempletBodyVO[] templetVOs = getTabItemVOs(tabVO);
        return getEditShowItem(templetVOs);
    }    
    
    /**
     * 获得可编辑组件项目
     * @param templetVOs
     * @return
     */
    public BillTempletBodyVO[] getEditShowItem(BillTempletBodyVO[] templetVOs){
        ArrayList<BillTempletBodyVO> altemp = new ArrayList<BillTempletBodyVO>();
        // A null array gives an empty result rather than null.
        for (int i = 0; templetVOs != null && i < templetVOs.length; i++) {
            //编辑界面的增加过滤条件
            if (templetVOs[i].getShowflag() && templetVOs[i].getCardflag()) {
                altemp.add(templetVOs[i]);
            }
        }
        BillTempletBodyVO[] retVOs  = new BillTempletBodyVO[altemp.size()];
        altemp.toArray(retVOs);
        return retVOs;
    
    }  
    
    /**
     * 初始化数据
     */
    public void init(String pk_templet) throws Exception{
        this.pk_templet = pk_templet;
        /**
         * 获得全模板项目
         */
        templetVO = TempletFactory.getTempletVO(pk_templet);
        // Items are grouped per tab before the tab filter below, which depends on this map.
        templetTabItemMap = TempletFactory.groupTabItems(templetVO);
        templetItemMap = new HashMap<String, BillTempletBodyVO>();
        BillTempletBodyVO[] itemVOs = templetVO.getBodyVO();
        String strKey = null;
        for(int i=0;i<itemVOs.length;i++){
            strKey = itemVOs[i].getTable_code() + "_" + itemVOs[i].getItemkey();
            templetItemMap.put(strKey, itemVOs[i]);
        }
        /**
         * 获取模板的标签页
         */
        Vector<BillTabVO> vecTemp = new Vector<BillTabVO>();
        BillTabVO[] btVOs = templetVO.getHeadVO().getStructvo().getBillTabVOs();
        BillTempletBodyVO[] bodyItemVOs = null;
        // Tabs without any visible card item are dropped and so appear in none of the position
        // lists.
        for(int i=0;i<btVOs.length;i++){
            bodyItemVOs = getEditTabShowItem(btVOs[i]);
            if(bodyItemVOs != null && bodyItemVOs.length >0){
                vecTemp.add(btVOs[i]);
            }
        }
        templetTabVOs = new BillTabVO[vecTemp.size()];
        vecTemp.toArray(templetTabVOs);
        // Sorting before the split keeps each position list ordered by tab index.
        TempletFactory.sortTempletTabByPosIndex(templetTabVOs);
        for(int i=0;i<templetTabVOs.length;i++){
            // Positions other than 0, 1 and 2 stay only in templetTabVOs.
            if(templetTabVOs[i].getPos().intValue()==0){
                tabsAtHead.add(templetTabVOs[i]);
            }else if(templetTabVOs[i].getPos().intValue()==1){
                tabsAtBody.add(templetTabVOs[i]);
            }else if(templetTabVOs[i].getPos().intValue()==2){
                tabsAtTail.add(templetTabVOs[i]);
            }
        }
        
        /**
         * 执行处理列表内容
         */
        BillTempletBodyVO[] headItemVOs = getTabItemVOs(templetTabVOs[0]);
        ArrayList<BillTempletBodyVO> alTemp = new ArrayList<BillTempletBodyVO>();
        for(int i=0;i<headItemVOs.length;i++){
            // Only items flagged for list display become list columns, kept in show order.
            if(headItemVOs[i].getListShowFlag()){
                alTemp.add(headItemVOs[i]);
            }
        }
        BillTempletBodyVO[] headListVOs = new BillTempletBodyVO[alTemp.size()];
        alTemp.toArray(headListVOs);
        
        headListFields = new String[headListVOs.length];
        headListNames = new String[headListVOs.length];
        for(int i=0;i<headListVOs.length;i++){
            headListFields[i] = headListVOs[i].getItemkey();
            headListNames[i] = headListVOs[i].getDefaultshowname();
        }
    }
}
