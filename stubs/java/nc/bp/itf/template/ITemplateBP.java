package nc.bp.itf.template;

import nc.vo.pub.BusinessException;
import nc.vo.uap.pf.TemplateParaVO;

/** 替身 (stand-in for NC): 模板分配查询 */
public interface ITemplateBP {
	String queryTemplateId(TemplateParaVO para) throws BusinessException;
}
