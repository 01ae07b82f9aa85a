/*
 * Provides base labels for zoom, fit, selection, navigation and diagram-saving actions, plus
 * static accessors. getBundle loads and caches the bundle for the default locale on first use. get
 * and res return a label by key, and format applies MessageFormat to it. Callers pass the public
 * key constants, whose values must equal the first column of contents.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MenuLabelResource extends ListResourceBundle {
  private static java.util.ResourceBundle instance;
  
  public static final java.util.ResourceBundle getBundle() {
    if (instance == null) {
      instance = java.util.ResourceBundle.getBundle(
        "oracle.bm.commonIde.res.MenuLabelResource");
    }
    return instance;
  }

  public static String get(String key) {
    // getString throws MissingResourceException when neither this bundle nor its parents hold the
    // key.
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * No label in this table has a placeholder, a brace or a quote, so for every key here format
   * returns the same text as get.
   */
  public static String format(String key, Object... arguments) {
    return java.text.MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"View.ZoomIn", "Zoom In"},
    {"View.ZoomOut", "Zoom Out"},
    {"View.NormalSize", "Normal Size"},
    {"View.FittoArea", "Fit to Area"},
    {"View.FittoSelection", "Fit to Selection"},
    {"View.FittoDiagram", "Fit to Diagram"},
    {"Edit.DeleteRepos", "Delete From Repository"},
    {"Edit.SelectAll", "Select All "},
    {"Edit.SelectSType","Select Same Type" },
    {"Edit.Select", "Select..."},
    {"Edit.NavTo", "Navigate To..."},
    {"File.SaveDia", "Save Diagram"},
    {"File.SaveDiaAs", "Save Diagram As"},
  };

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
