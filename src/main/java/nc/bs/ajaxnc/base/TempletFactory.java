/*
 * Finds, loads and caches bill templets for the web layer. findNodeTempletId resolves a templet
 * key from corp, user and node code, falling back to a database lookup by node code alone;
 * getTempletVO loads the templet VO through the bill templet query service behind a cache;
 * getWebTemplet builds a BaseTemplet from that VO, preferring a class named after the node code.
 * The grouping and sorting helpers give BaseTemplet.init its per-tab item arrays and tab order.
 */
package nc.bs.ajaxnc.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import nc.bp.impl.uap.template.TemplateBpImpl;
import nc.bp.itf.template.ITemplateBP;
import nc.bs.ajaxnc.dao.BasePageDao;
import nc.bs.ajaxnc.templet.DefaultTemplet;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.billtemplate.IBillTemplateQry;
import nc.pub.ccd.frame.BaseTimeMapFactory;
import nc.pub.ccd.frame.LoggerTool;
import nc.pub.ccd.frame.tool.CacheTool;
import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;
import nc.vo.uap.pf.TemplateParaVO;

/**
 * 模板工厂类
 * 根据pk换取模板vo
 * 根据模板vo取模板元素的map
 */
public class TempletFactory {

    /**
     * Prefix for per-node templet classes: node code X maps to the class
     * nc.bs.ajaxnc.templet.Extra_X.
     */
    public static String AJAXNC_PRE_CLASSNAME = "nc.bs.ajaxnc.templet.Extra_";

    public TempletFactory() {
        super();
    }
   
    /**
     * 通过登录信息和节点code找到模板id
     * @param pk_corp
     * @param pk_smuser
     * @param nodeCode
     * @return
     */
    public static String findNodeTempletId(String pk_corp, String pk_smuser,String nodeCode){
        TemplateParaVO paraVo = new TemplateParaVO();
        paraVo.setTemplateType(Integer.valueOf(0));
        paraVo.setPk_orgUnit(pk_corp);
        paraVo.setFunNode(nodeCode);
        paraVo.setOperator(pk_smuser);
        String id = null;
        try {
            // A BusinessException from the template service is logged and leaves id null, so the
            // database lookup runs.
            id = TempletFactory.getTempletServer().queryTemplateId(paraVo);
        } catch (BusinessException e) {
            LoggerTool.error(e);
        }
        if (id == null) {
            // The lookup ignores corp and user and takes the first non-deleted row for the node,
            // in the order the query returns; id stays null when none exists.
            String strSQL = "select pk_billtemplet from pub_billtemplet where isnull(dr,0)=0 and nodecode=?";        
            try {                
                HashVO[] vos = BasePageDao.queryHashVO(strSQL,new Object[]{nodeCode});                
                id = vos.length > 0 ? (String)vos[0].getAttributeValue("pk_billtemplet") : null;
            } catch (BusinessException e1) {
                LoggerTool.error(e1);
            }
            
        }
        return id;
    }
    
    public static ITemplateBP getTempletServer() {
        return new TemplateBpImpl();
    }
    
    /**
     * 获得页面模板，优先使用按节点编码命名的扩展模板类，否则使用默认模板
     * @param pk_templet
     * @return
     */
    public static BaseTemplet getWebTemplet(String pk_templet) {
        // Built templets are kept in a shared map keyed by templet key, so a hit skips loading
        // entirely.
        Map tmap = BaseTimeMapFactory.getMap(TempletFactory.class.getName());
        BaseTemplet bt = (BaseTemplet) tmap.get(pk_templet);
        if( bt == null){
            try{
                BillTempletVO tVO = getTempletVO(pk_templet);
                String strNodeCode = tVO.getHeadVO().getNodecode();
                String strNodeTempletClz = AJAXNC_PRE_CLASSNAME + strNodeCode;
                Class clzNodeTemplet = null;
                try {
                    clzNodeTemplet =  Class.forName(strNodeTempletClz );
                } catch (ClassNotFoundException ce) {
                    Logger.error(ce.getMessage(),ce.getCause());
                }
                // Only templets built from a node class are put in the map; a DefaultTemplet is
                // built anew on each call.
                if(clzNodeTemplet ==null){
                    bt = new DefaultTemplet();
                    bt.init(pk_templet);
                }else{
                    bt = (BaseTemplet) clzNodeTemplet.newInstance();
                    bt.init(pk_templet);
                    tmap.put(pk_templet, bt);
                }
            }catch (Exception e1){
                Logger.error(e1.getMessage(),e1); 
            }
        }
        
        return bt;
    }
    
    /**
     * 获得分组模板元素
     * @param templetVO
     * @return
     */
    public static HashMap<String, BillTempletBodyVO[]> groupTabItems(BillTempletVO templetVO){
        HashMap<String, BillTempletBodyVO[]> templetContentMap = new HashMap<String, BillTempletBodyVO[]>();
        HashMap<String, ArrayList<BillTempletBodyVO>> tempMap =new HashMap<String, ArrayList<BillTempletBodyVO>>();
        BillTempletBodyVO[] bodyVOs =templetVO.getBodyVO();
        for(int i=0;i<bodyVOs.length;i++){
            // Items keyed selected, or named "Please Select ", are skipped and so belong to no
            // tab.
            if ("selected".equalsIgnoreCase(bodyVOs[i].getItemkey())
                    || "Please Select ".equals(bodyVOs[i].getDefaultshowname())) {
                continue;
            }
            // An item at pos 1 in table T goes under "1_T", the same key getTabItemVOs builds from
            // a tab.
            String strKey = bodyVOs[i].getPos() + "_" + bodyVOs[i].getTable_code();
            ArrayList<BillTempletBodyVO> alBody =  tempMap.get(strKey);
            if(alBody==null){
                alBody = new ArrayList<BillTempletBodyVO>();
                tempMap.put(strKey, alBody);
            }
            alBody.add(bodyVOs[i]);
        }
        
        ArrayList<BillTempletBodyVO> alTemp;
        for(String strKey:tempMap.keySet()){
            alTemp = tempMap.get(strKey);
            BillTempletBodyVO[] bodys = alTemp.toArray(new BillTempletBodyVO[alTemp.size()]);
            sortBodyVOsByShowOrder(bodys);
            templetContentMap.put(strKey, bodys);
        }
        return templetContentMap;
    }    
    /**
     * 模板项目按显示顺序排序
     * @param bodys
     */
    public static void sortBodyVOsByShowOrder(BillTempletBodyVO[] bodys){
        if(bodys != null && bodys.length != 0){
            Comparator<BillTempletBodyVO> c = new Comparator<BillTempletBodyVO>() {

                public int compare(BillTempletBodyVO o1, BillTempletBodyVO o2) {
                    Integer i1 = o1.getShoworder();
                    Integer i2 = o2.getShoworder();
                    // A null show order counts as 0; Arrays.sort on objects is stable, so ties
                    // keep their load order.
                    return (i1 == null ? 0 : i1.intValue()) - (i2 == null ? 0 : i2.intValue());
                }
                
            };
            
            Arrays.sort(bodys,c);
        }
    }    
    
    /**
     * 模板页签按位置和页签index排序
     * @param vos
     */
    public static void sortTempletTabByPosIndex(BillTabVO[] vos){
        if(vos != null && vos.length != 0){
            Comparator<BillTabVO> cp = new Comparator<BillTabVO>(){

                public int compare(BillTabVO tab1, BillTabVO tab2) {
                    Integer pos1 = tab1.getPos();
                    Integer pos2 = tab2.getPos();
                    Integer index1 = tab1.getTabindex();
                    Integer index2 = tab2.getTabindex();
                    // Tabs order by position first and tab index second; a null position or index
                    // throws here.
                    int iRet = pos1.compareTo(pos2);
                    if(iRet==0){
                        iRet = index1.compareTo(index2);
                    }
                    return iRet;
                }
                
            };     
            Arrays.sort(vos,cp);
        }            
    }
    
    /**
     * 获得模板vo
     * @param strPK
     * @return
     * @throws BusinessException
     */
    public static BillTempletVO getTempletVO(String strPK) throws BusinessException {
        // A cache keyed by pk_billtemplet; on a miss the templet is fetched through NCLocator's
        // IBillTemplateQry and stored for later calls.
        Map cache = CacheTool.initCache(BillTempletVO.class,"pk_billtemplet") ;
        BillTempletVO templetVO =(BillTempletVO) cache.get(strPK);
        if(templetVO==null){
            IBillTemplateQry tq = (IBillTemplateQry) NCLocator
            .getInstance().lookup(IBillTemplateQry.class.getName());
            templetVO = tq.findTempletData(strPK); 
            cache.put(strPK, templetVO);
        }
        return templetVO;
        
    }        

}
