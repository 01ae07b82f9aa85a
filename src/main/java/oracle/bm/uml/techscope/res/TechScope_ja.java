/*
 * Japanese list bundle that supplies the UML technology's name and description under the keys
 * UMLTechnologies composes from "UML".
 */
package oracle.bm.uml.techscope.res;

import java.util.ListResourceBundle;

public class TechScope_ja extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The array refers to keys declared below; they are compile-time constants, so they are already
   * set when this initializer runs.
   */
  static final Object[][] contents = { 
              
    {TechScope_ja.UML_NAME, "UML"},
    {TechScope_ja.UML_DESCRIPTION, 
        "UMLは、プラットフォーム固有モデリング(ビジネス・コンポーネント、データベース表、EJB、Javaクラス、Webサービス)とプラットフォームに依存しないモデリング(UMLアクティビティ、UMLクラス、UMLユースケース)双方における、ダイアグラムの作成と管理に使用される視覚的なモデリング言語です。"
    },
  };
  
  /**
   * These must equal UML_KEY plus ".name" and ".description", or the lookups in UMLTechnologies
   * fail.
   */
  public static final String UML_NAME = "UML.name";
  public static final String UML_DESCRIPTION = "UML.description";
}
