package nc.bs.ajaxnc.templet;

/** The node extension templet of node AN010102 (template T2), found by its name. */
public class Extra_AN010102 extends DefaultTemplet {
}
