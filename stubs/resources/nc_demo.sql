-- 替身: NC数据库的演示数据 (stand-in for NC's database), run once on the embedded H2 database (MSSQLServer mode)
-- 公司
create table bd_corp (pk_corp varchar(20) primary key, unitcode varchar(40), unitname varchar(200), dr int default 0);
insert into bd_corp (pk_corp, unitcode, unitname) values ('1001', '01', '演示集团总公司'), ('1002', '02', '演示分公司');

-- 用户, 密码: demo
create table sm_user (cuserid varchar(20) primary key, user_code varchar(20), user_name varchar(100), user_note varchar(200),
	user_password varchar(100), pk_corp varchar(20), able_time char(10), disable_time char(10), authen_type varchar(20),
	langcode varchar(20), locked_tag char(1), dr int default 0);
insert into sm_user (cuserid, user_code, user_name, user_password, pk_corp, able_time, disable_time, langcode, locked_tag) values
	('1001AA10000000000001', 'demo', '演示用户', 'demo', '1001', '2012-01-01', null, 'simpchn', 'N'),
	('1001AA10000000000002', 'locked', '锁定用户', 'demo', '1001', '2012-01-01', null, 'simpchn', 'Y'),
	('1001AA10000000000003', 'expired', '过期用户', 'demo', '1001', '2012-01-01', '2012-12-31', 'simpchn', 'N');

-- 人员基本档案, 用户和人员的对照
create table bd_psnbasdoc (pk_psnbasdoc varchar(20) primary key, psnname varchar(100), mobile varchar(40), dr int default 0);
insert into bd_psnbasdoc (pk_psnbasdoc, psnname, mobile) values ('PB01', '张三', '13800000001'), ('PB02', '李四', '13800000002'), ('PB03', '王五', null);
create table sm_userandclerk (pk_userandclerk varchar(20) primary key, userid varchar(20), pk_psndoc varchar(20), dr int default 0);
insert into sm_userandclerk (pk_userandclerk, userid, pk_psndoc) values ('UC01', '1001AA10000000000001', 'PB01');

-- 部门档案, 人员档案
create table bd_deptdoc (pk_deptdoc varchar(20) primary key, deptcode varchar(40), deptname varchar(200), pk_fathedept varchar(20),
	pk_corp varchar(20), dr int default 0);
insert into bd_deptdoc (pk_deptdoc, deptcode, deptname, pk_fathedept, pk_corp) values
	('D01', '01', '总经理办公室', null, '1001'), ('D02', '02', '财务部', null, '1001'), ('D0201', '0201', '会计科', 'D02', '1001');
create table bd_psndoc (pk_psndoc varchar(20) primary key, psncode varchar(40), psnname varchar(100), pk_psnbasdoc varchar(20),
	pk_corp varchar(20), indutydate char(10), pk_deptdoc varchar(20), dr int default 0);
insert into bd_psndoc (pk_psndoc, psncode, psnname, pk_psnbasdoc, pk_corp, indutydate, pk_deptdoc) values
	('P01', '0001', '张三', 'PB01', '1001', '2010-07-01', 'D02'), ('P02', '0002', '李四', 'PB02', '1001', '2011-03-01', 'D0201'),
	('P03', '0003', '王五', 'PB03', '1001', '2011-09-01', 'D01');

-- 币种, 收支项目
create table bd_currtype (pk_currtype varchar(20) primary key, currtypecode varchar(20), currtypename varchar(100), currtypesign varchar(10), dr int default 0);
insert into bd_currtype (pk_currtype, currtypecode, currtypename, currtypesign) values
	('CNY', 'CNY', '人民币', '￥'), ('USD', 'USD', '美元', '$'), ('EUR', 'EUR', '欧元', 'E');
create table bd_costsubj (pk_costsubj varchar(20) primary key, costcode varchar(40), costname varchar(200), pk_parent varchar(20), dr int default 0);
insert into bd_costsubj (pk_costsubj, costcode, costname, pk_parent) values
	('CS01', '01', '差旅费', null), ('CS0101', '0101', '交通费', 'CS01'), ('CS0102', '0102', '住宿费', 'CS01'), ('CS02', '02', '办公费', null);

-- 参照注册: 参照名称 -> 参照模型类
create table bd_refinfo (pk_refinfo varchar(20) primary key, name varchar(100), refclass varchar(200), dr int default 0);
insert into bd_refinfo (pk_refinfo, name, refclass) values
	('R01', '公司目录', 'nc.ui.bd.ref.busi.CorpDefaultRefModel'),
	('R02', '部门档案', 'nc.ui.bd.ref.busi.DeptdocDefaultRefModel'),
	('R03', '人员', 'nc.ui.bd.ref.busi.PsndocGridTreeRefModel'),
	('R04', '人员档案', 'nc.ui.bd.ref.busi.PsndocDefaulRefModel'),
	('R05', '币种档案', 'nc.ui.bd.ref.busi.CurrtypeDefaultRefModel'),
	('R06', '收支项目', 'nc.ui.bd.ref.busi.CostsubjDefaultRefModel');

-- 功能注册 (菜单): AjaxNC -> 报销管理 -> 借款报销 -> 节点
create table sm_funcregister (cfunid varchar(20) primary key, fun_code varchar(40), fun_name varchar(100), parent_id varchar(20),
	class_name varchar(200), dr int default 0);
insert into sm_funcregister (cfunid, fun_code, fun_name, parent_id, class_name) values
	('F0', 'AN', 'AjaxNC', null, null),
	('F1', 'AN01', '报销管理', 'F0', null),
	('F11', 'AN0101', '借款报销', 'F1', null),
	('F111', 'AN010101', '借款单', 'F11', 'normalCtrl.go?nodeCode=AN010101'),
	('F112', 'AN010102', '报销单', 'F11', 'normalCtrl.go?nodeCode=AN010102');

-- 单据模板: 表头, 页签, 模板项目; 模板分配
create table pub_billtemplet (pk_billtemplet varchar(20) primary key, bill_templetname varchar(100), nodecode varchar(40),
	pk_corp varchar(20), dr int default 0);
insert into pub_billtemplet (pk_billtemplet, bill_templetname, nodecode, pk_corp) values
	('T1', '借款单', 'AN010101', '@@@@'), ('T2', '报销单', 'AN010102', '@@@@');
create table pub_billtemplet_t (pk_billtemplet_t varchar(20) primary key, pk_billtemplet varchar(20), tabcode varchar(40),
	tabname varchar(100), pos int, tabindex int, dr int default 0);
insert into pub_billtemplet_t (pk_billtemplet_t, pk_billtemplet, tabcode, tabname, pos, tabindex) values
	('T1H', 'T1', 'er_bxzb', '基本信息', 0, 0), ('T1B', 'T1', 'er_busitem', '业务信息', 1, 0),
	('T1T', 'T1', 'er_bxzb', '制单信息', 2, 0), ('T2H', 'T2', 'er_bxzb', '报销单', 0, 0);
create table pub_billtemplet_b (pk_billtemplet_b varchar(20) primary key, pk_billtemplet varchar(20), pos int, table_code varchar(40),
	itemkey varchar(40), defaultshowname varchar(100), datatype int, reftype varchar(200), showorder int, showflag boolean,
	cardflag boolean, listshowflag boolean, editflag boolean, nullflag boolean, defaultvalue varchar(100), editformula varchar(400),
	dr int default 0);
insert into pub_billtemplet_b (pk_billtemplet_b, pk_billtemplet, pos, table_code, itemkey, defaultshowname, datatype, reftype,
	showorder, showflag, cardflag, listshowflag, editflag, nullflag) values
	('T1B01', 'T1', 0, 'er_bxzb', 'djbh', '单据编号', 0, null, 1, true, true, true, true, true),
	('T1B02', 'T1', 0, 'er_bxzb', 'djrq', '单据日期', 3, null, 2, true, true, true, true, false),
	('T1B03', 'T1', 0, 'er_bxzb', 'deptid', '部门', 5, '部门档案', 3, true, true, true, true, false),
	('T1B04', 'T1', 0, 'er_bxzb', 'jkbxr', '借款人', 5, '人员', 4, true, true, true, true, false),
	('T1B05', 'T1', 0, 'er_bxzb', 'bzbm', '币种', 5, '币种档案', 5, true, true, false, true, false),
	('T1B06', 'T1', 0, 'er_bxzb', 'zpxs', '附件张数', 1, null, 6, true, true, false, true, false),
	('T1B07', 'T1', 0, 'er_bxzb', 'total', '金额', 2, null, 7, true, true, true, true, false),
	('T1B08', 'T1', 0, 'er_bxzb', 'djzt', '单据状态', 6, 'IX,自由=0,已审核=1', 8, true, true, true, true, false),
	('T1B09', 'T1', 0, 'er_bxzb', 'zy', '事由', 0, null, 9, true, true, false, true, false),
	('T1B11', 'T1', 1, 'er_busitem', 'szxm', '收支项目', 5, '收支项目', 1, true, true, false, true, false),
	('T1B12', 'T1', 1, 'er_busitem', 'amount', '金额', 2, null, 2, true, true, false, true, false),
	('T1B13', 'T1', 1, 'er_busitem', 'ywsm', '说明', 0, null, 3, true, true, false, true, false),
	('T1B21', 'T1', 2, 'er_bxzb', 'operator', '制单人', 5, '人员档案', 1, true, true, false, true, false),
	('T1B22', 'T1', 2, 'er_bxzb', 'memo', '备注', 0, null, 2, true, true, false, true, false),
	('T2B01', 'T2', 0, 'er_bxzb', 'djbh', '单据编号', 0, null, 1, true, true, true, true, true),
	('T2B02', 'T2', 0, 'er_bxzb', 'zy', '事由', 0, null, 2, true, true, true, true, false);
create table pub_systemplate (pk_systemplate varchar(20) primary key, pk_corp varchar(20), funnode varchar(40), operator varchar(20),
	tempstyle int, templateid varchar(20), dr int default 0);
insert into pub_systemplate (pk_systemplate, pk_corp, funnode, operator, tempstyle, templateid) values ('ST01', '1001', 'AN010101', null, 0, 'T1');

-- 单据: 借款报销表头 (主键为第一列), 表体 (PK_JKBX指向表头)
create table er_bxzb (pk_jkbx varchar(20) primary key, djbh varchar(40) not null, djrq char(10), deptid varchar(20), jkbxr varchar(20),
	bzbm varchar(20), zpxs int, total decimal(16, 2), djzt int, zy varchar(200), operator varchar(20), memo varchar(200));
insert into er_bxzb (pk_jkbx, djbh, djrq, deptid, jkbxr, bzbm, zpxs, total, djzt, zy, operator)
	select concat('JK', lpad(x, 4, '0')), concat('JK2012', lpad(x, 4, '0')), concat('2012-03-', lpad(x, 2, '0')),
	case mod(x, 3) when 0 then 'D01' when 1 then 'D02' else 'D0201' end, case mod(x, 2) when 0 then 'P02' else 'P01' end,
	'CNY', mod(x, 4), x * 100.5, mod(x, 2), concat('出差借款', x), 'P01' from system_range(1, 25);
create table er_busitem (pk_busitem varchar(20) primary key, pk_jkbx varchar(20), szxm varchar(20), amount decimal(16, 2), ywsm varchar(200));
insert into er_busitem (pk_busitem, pk_jkbx, szxm, amount, ywsm) values
	('BI01', 'JK0001', 'CS0101', 60.50, '火车票'), ('BI02', 'JK0001', 'CS0102', 40.00, '住宿'),
	('BI03', 'JK0002', 'CS02', 201.00, '办公用品');
