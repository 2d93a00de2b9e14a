package nc.itf.uap.billtemplate;

import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillTempletVO;

/** 替身 (stand-in for NC): 单据模板查询 */
public interface IBillTemplateQry {
	BillTempletVO findTempletData(String pk_billtemplet) throws BusinessException;
}
