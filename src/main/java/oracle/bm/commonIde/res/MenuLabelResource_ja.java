/*
 * Gives the ja locale labels for the same thirteen keys as MenuLabelResource, as Unicode-escaped
 * strings. The base class's getBundle returns this bundle when the default locale is Japanese,
 * with MenuLabelResource as parent for any key absent here. It has no static accessors of its own.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MenuLabelResource_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key must be spelled exactly as in the base table, including case as in FittoArea; a
   * misspelled key would silently show the base label through parent fallback.
   */
  static final Object[][] contents = {
    {"View.ZoomIn", "\u30ba\u30fc\u30e0\u30fb\u30a4\u30f3"},
    {"View.ZoomOut", "\u30ba\u30fc\u30e0\u30fb\u30a2\u30a6\u30c8"},
    {"View.NormalSize", "\u901a\u5e38\u30b5\u30a4\u30ba"},
    {"View.FittoArea", "\u9818\u57df\u306b\u5408\u305b\u308b"},
    {"View.FittoSelection", "\u9078\u629e\u306b\u5408\u305b\u308b"},
    {"View.FittoDiagram", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306b\u5408\u305b\u308b"},
    {"Edit.DeleteRepos", "\u30ea\u30dd\u30b8\u30c8\u30ea\u304b\u3089\u524a\u9664"},
    {"Edit.SelectAll", "\u3059\u3079\u3066\u9078\u629e "},
    {"Edit.SelectSType","\u540c\u3058\u30bf\u30a4\u30d7\u3092\u9078\u629e" },
    {"Edit.Select", "\u9078\u629e..."},
    {"Edit.NavTo", "\u79fb\u52d5..."},
    {"File.SaveDia", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u4fdd\u5b58"},
    {"File.SaveDiaAs", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u5225\u540d\u3067\u4fdd\u5b58"},
  };

  /**
   * These are the same key constants as the base class, so either set can be passed to the base
   * get.
   */
  public static final String VIEW_ZOOMIN = "View.ZoomIn";
  public static final String VIEW_ZOOMOUT = "View.ZoomOut";    
  public static final String VIEW_NORMALSIZE = "View.NormalSize";    
  public static final String VIEW_FITTOAREA = "View.FittoArea";     
  public static final String VIEW_FITTOSELECTION = "View.FittoSelection";
  public static final String VIEW_FITTODIAGRAM = "View.FittoDiagram";

  public static final String EDIT_DELETEREPOS = "Edit.DeleteRepos";  
  public static final String EDIT_SELECTALL = "Edit.SelectAll";
  public static final String EDIT_SELECTSTYPE = "Edit.SelectSType";
  public static final String EDIT_SELECT = "Edit.Select"; 
  public static final String EDIT_NAVTO = "Edit.NavTo"; 

  public static final String FILE_SAVEDIA = "File.SaveDia"; 
  public static final String FILE_SAVEDIAAS = "File.SaveDiaAs"; 
}
