/*
 * Supplies the Japanese values for the miscellaneous-diagram resource keys as a standalone
 * ListResourceBundle. It repeats the key constants rather than extending DiagramResource, so its
 * table has no TechnologyScope.id entry. When this bundle is loaded through
 * ResourceBundle.getBundle, that key falls back to the base DiagramResource bundle.
 */
package oracle.bm.umlmisc.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
    
    public Object[][] getContents()
    {
      return contents;
    }
    
/**
 * Key strings must match those in DiagramResource exactly, or lookups for this locale fall back to
 * the base values.
 */
public static final String NAME_TEXT = "Name.text";
public static final String SHORTNAME_TEXT = "ShortName.text";
public static final String PLURALNAME_TEXT = "PluralName.text";
public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
public static final String GROUPNAME_TEXT = "GroupName.text";
public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";

  /**
   * Non-ASCII text is written as Unicode escapes. The mnemonic, the palette page name and the
   * wizard description pattern stay identical to the base bundle. The pattern keeps its three
   * placeholders so that DiagramResource.format can fill them through MessageFormat.
   */
  static final Object[][] contents = {
    { NAME_TEXT, "UML\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { SHORTNAME_TEXT, "UML\u305d\u306e\u4ed6" },
    { PLURALNAME_TEXT, "UML\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { OPENVIEWAS_TEXT, "\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0" },
    { OPENVIEWAS_MNEMONIC, "c" },
    { DEFAULTPALETTE_PAGE, "UML Miscellaneous" },
    { GROUPNAME_TEXT, "UML\u305d\u306e\u4ed6\u30e2\u30c7\u30ea\u30f3\u30b0" },
    { GROUPDESCRIPTION_TEXT, "UML\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002 " },
    { MODELWIZARD_DESCRIPTION, "{0}  {1}\n\n{2}" },
    { MODELWIZARD_DESCRIPTION_HEAD, "\u300cUML\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u540d\u524d\u3068\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002" },
    { MODELWIZARD_DESCRIPTION_USE, "UML\u305d\u306e\u4ed6\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u4f7f\u7528\u3057\u3066\u3001\u5236\u7d04\u3068\u4f9d\u5b58\u95a2\u4fc2\u3092\u8ffd\u52a0\u3057\u307e\u3059\u3002" },
    { MODELWIZARD_DESCRIPTION_ENABLE, "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
};

  
}
