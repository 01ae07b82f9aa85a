/*
 * Supplies Japanese translations for a subset of the ShapeResource keys as a ListResourceBundle.
 * It carries only text and mnemonic entries. When it is loaded through ResourceBundle.getBundle
 * under the ShapeResource family name, any key not listed here falls through to the base
 * ShapeResource bundle; this covers the icon paths and the multiplicity labels.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public  class ShapeResource_ja extends ListResourceBundle {

  /**
   *  The structure is {key_string, value_string}. For example, {"myKey", "myValue"}
   */
      static final Object[][] contents=new Object[][]{ 
    {"BeanShow.text", "''{0}''Beanクラス "},
    {"PrimaryKey.text", "''{0}''主キー・クラス "},    
    {"LocalInterfaceShow.text", "''{0}''ローカル・インタフェース "},
    {"RemoteInterfaceShow.text", "''{0}''リモート・インタフェース "},
    {"LocalHomeShow.text", "''{0}''ローカル・ホーム・インタフェース "},
    {"RemoteHomeShow.text", "''{0}''リモート・ホーム・インタフェース "},    
    {"None.text", "<なし>"},
    {"SessionType.text", "セッション・タイプ"},
    {"SessionType.mnemonic", "Y"},
    {"EJBAssociation.text", "EJB関連"},
    {"EJBLocalRef.text", "EJBローカル参照"},
    {"EJBRef.text", "EJB参照"},   
    {"WebServiceRef.text", "Webサービス公開"},
  };

  /**
   * These constants repeat those of ShapeResource because this class extends ListResourceBundle
   * directly, not ShapeResource. The patterns keep the base bundle's doubled quotes, so
   * MessageFormat quotes the argument the same way in both languages.
   */
  public static final String BEANSHOW_TEXT = "BeanShow.text";
  public static final String PRIMARYKEY_TEXT= "PrimaryKey.text";  
  public static final String LOCALINTERFACESHOW_TEXT = "LocalInterfaceShow.text";  
  public static final String REMOTEINTERFACESHOW_TEXT = "RemoteInterfaceShow.text";  
  public static final String LOCALHOMESHOW_TEXT = "LocalHomeShow.text";   
  public static final String REMOTEHOMESHOW_TEXT = "RemoteHomeShow.text";
  public static final String NONE_TEXT="None.text";
  public static final String SESSIONTYPE_TEXT="SessionType.text";
  public static final String SESSIONTYPE_MNEMONIC = "SessionType.mnemonic";
  public static final String EJBASSOCIATION_TEXT="EJBAssociation.text";
  public static final String EJBLOCALREF_TEXT="EJBLocalRef.text";
  public static final String EJBREF_TEXT="EJBRef.text";
  public static final String WEBSERVICEREF_TEXT="WebServiceRef.text";



  /**
   *  Returns the contents of this {@code ListResourceBundle}.
   *  
   * @return the contents of this {@code ListResourceBundle}.
   */
  public Object[][] getContents() {
    return contents;
  }  
}
