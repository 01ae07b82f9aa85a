/*
 * Japanese-locale table for the project menu handler, holding the same keys as the base table with
 * translated labels written as Unicode escapes. It extends ListResourceBundle directly, but
 * ResourceBundle.getBundle still chains the base table as its parent.
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * ProjectMenuHandlerResources_ja class.  This class contains the key-value
 * pairs for any overridden resources.  Subclass the applicable ResourceBundle to
 * hold those overridden resources.
 */
public class ProjectMenuHandlerResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Mnemonics stay the same Latin letters as in the base table; only the label values differ.
   */
  static final Object[][] contents = {
        {"NewUMLModel.label", "\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0..."},
        {"NewUMLModel.mnemonic", "g"},
        {"PackageProperties.label", "\u30d7\u30ed\u30d1\u30c6\u30a3..."},
        {"PackageProperties.mnemonic", "P"},
        {"UMLProperties.label", "UML\u30d7\u30ed\u30d1\u30c6\u30a3..."},
        {"UMLProperties.mnemonic", "P"},
        {"NewUMLDiagram.label", "\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0..."},
        {"NewUMLDiagram.mnemonic", "D"},
           {"UMLDiagramsGroup.label", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"},
       };

  // Translatable String Key Constants:
  public static final String NEWUMLMODEL_LABEL = "NewUMLModel.label";
  /**
   * Duplicates of the base class constants; lookups work with either set because the key strings
   * are identical.
   */
  public static final String NEWUMLMODEL_MNEMONIC = "NewUMLModel.mnemonic";
  public static final String PACKAGEPROPERTIES_LABEL = "PackageProperties.label";
  public static final String PACKAGEPROPERTIES_MNEMONIC = "PackageProperties.mnemonic";
  public static final String UMLPROPERTIES_LABEL = "UMLProperties.label";
  public static final String UMLPROPERTIES_MNEMONIC = "UMLProperties.mnemonic";
  public static final String NEWUMLDIAGRAM_LABEL = "NewUMLDiagram.label";
  public static final String NEWUMLDIAGRAM_MNEMONIC = "NewUMLDiagram.mnemonic";
  public static final String UMLDIAGRAMSGROUP_LABEL = "UMLDiagramsGroup.label";
}
