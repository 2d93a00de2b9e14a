/*
 * Holds one menu entry in a tree of menus: its id, parent id, code, name, target URL, display
 * level, selection flag and child entries. Children hang off the entry as a Vector of further
 * MenuVO objects, and getLvl and setLvl carry the level at which an entry is drawn on screen.
 */
package nc.vo.ccd.frame;

import java.util.Vector;

public class MenuVO implements Cloneable {
  // 画面出力時場所
  private int lvl;

  // ID
  private String menuPK;

  // 親メニューPK
  private String menuParentPK;
  // 「メニュー名」
  private String menuName;
  // コード
  private String menuCode;
  // 「URL」　メニューを押した時、表示されるページのURL
  private String menuURL;
  // メニュー選択したの場合
  private boolean isFocus;
  // サブメニュ情報
  private Vector<MenuVO> subMenuVec;

  public int getLvl() {
    return lvl;
  }

  public void setLvl(int lvl) {
    this.lvl = lvl;
  }

  public String getMenuPK() {
    return menuPK;
  }

  public void setMenuPK(String menuPK) {
    this.menuPK = menuPK;
  }

  public String getMenuParentPK() {
    return menuParentPK;
  }

  public void setMenuParentPK(String menuParentPK) {
    this.menuParentPK = menuParentPK;
  }

  public boolean isFocus() {
    return isFocus;
  }

  public void setFocus(boolean isFocus) {
    this.isFocus = isFocus;
  }

  /**
   * Returns the stored Vector itself, so callers can change this menu's children through it; it is
   * null until set.
   */
  public Vector<MenuVO> getSubMenuVec() {
    return subMenuVec;
  }

  public void setSubMenuVec(Vector<MenuVO> subMenuVec) {
    this.subMenuVec = subMenuVec;
  }

  public String getMenuName() {
    return menuName;
  }

  public void setMenuName(String menuName) {
    this.menuName = menuName;
  }

  public String getMenuURL() {
    return menuURL;
  }

  public void setMenuURL(String menuURL) {
    this.menuURL = menuURL;
  }

  public void setMenuCode(String menuCode) {
    this.menuCode = menuCode;
  }

  public String getMenuCode() {
    return menuCode;
  }

  /**
   * Object.clone copies fields one by one, so the copy shares the same subMenuVec Vector and
   * changing children on one changes them on both.
   */
  @Override
  public MenuVO clone() throws CloneNotSupportedException {
    return (MenuVO) super.clone();
  }
}
