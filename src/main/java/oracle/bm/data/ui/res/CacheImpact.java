package oracle.bm.data.ui.res;

import java.util.ListResourceBundle;

/**
 * Texts of the dialog that warns of a change of the modelers path.
 */
public class CacheImpact extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "ModelersPathWarning.title", "Change of Modelers Path" },
    { "ModelersPathWarning.hint", "Changing the modelers path makes the following model objects invalid. Do you want to continue?" },
  };

  public static final String MODELERSPATHWARNING_TITLE = "ModelersPathWarning.title";
  public static final String MODELERSPATHWARNING_HINT = "ModelersPathWarning.hint";
}
