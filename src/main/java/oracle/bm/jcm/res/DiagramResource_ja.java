/*
 * Supplies Japanese texts for the Java class diagram keys as a list-backed resource bundle, which
 * ResourceBundle.getBundle picks for Japanese locales when DiagramResource is requested. It
 * extends ListResourceBundle directly, so it has none of the static get, res or format helpers.
 * Lookups go through DiagramResource, which reads a key here first and otherwise from
 * DiagramResource as the parent bundle. The five icon, image and technology-scope keys have no row
 * here, so they resolve to the base values through that parent. Entries such as FilePrefix.text,
 * DefaultPalette.page, JavaEnum.presentationName and the mnemonics keep the base text.
 */
package oracle.bm.jcm.res;

/**
 * Japanese language resources for
 * the Java class diagram type
 */
public class DiagramResource_ja extends java.util.ListResourceBundle {
  /**
   * ResourceBundle.getBundle needs this public no-argument constructor to create the class by
   * name.
   */
  public DiagramResource_ja() {
  }

  /**
   * Hands ListResourceBundle this class's own table, so only keys listed below are found directly
   * in this bundle; the rest come from the parent.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows use the same keys as DiagramResource. A key spelled differently here would not replace
   * the English text; it would only be found under its own spelling. Pattern rows keep the base
   * placeholders, so under a Japanese locale format(JAVAEXTENDS_NAMETEMPLATE_TEXT, "A", "B") gives
   * "AはBに拡張". Word order may change, but each placeholder must stay or its argument is dropped
   * from the result.
   */
  static final Object[][] contents = {
    { "Name.text", "旧Javaクラス図" },
    { "FilePrefix.text", "Old Java Class Diagram" },
    { "ShortName.text", "旧Javaクラス" },
    { "PluralName.text", "旧Javaクラス図" },
    { "OpenViewAs.text", "旧Javaクラス図" },
    { "OpenViewAs.mnemonic", "J" },
    { "JavaClass.presentationName", "Javaクラス" },
    { "JavaEnum.presentationName", "Java Enum" },
    { "JavaInterface.presentationName", "Javaインタフェース" },
    { "JavaPackage.presentationName", "Javaパッケージ" },
    { "JavaAssociation.presentationName", "Java参照" },
    { "JavaExtends.presentationName", "Java拡張" },
    { "JavaImplements.presentationName", "Java実装" },
    { "DefaultPalette.page", "Java Class" },
    { "GroupName.text", "Javaクラス・モデリング" },
    { "GroupDescription.text", "システム要件を視覚的に定義するため、クラスとインタフェースを使用してJavaクラス図を作成します。 " },
    { "ModelWizard.description", "{0}  {1}\n\n{2}" },
    { "ModelWizard.description.head", "「Javaクラス図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。" },
    { "ModelWizard.description.use", "Javaクラス図を使用してJavaクラス、インタフェース、enum、フィールド、メソッド、参照、継承関係および実装関係を視覚的に作成またはインスペクトします。" },
    { "ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択する必要があります。" },
    { "Fields.text", "フィールド" },
    { "Methods.text", "メソッド" },
    { "JavaReverseEngineeringProgress.text", "Javaクラスのリバース・エンジニアリング" },
    { "CommitingChangesToModel.text", "モデルの更新中" },
    { "ClassToInterface.text", "インタフェースに変換" },
    { "ClassToInterface.mnemonic", "I" },
    { "InterfaceToClass.text", "クラスに変換" },
    { "InterfaceToClass.mnemonic", "L" },
    { "DbObjDiagram.mnemonic", "O" },
    { "DropJavaPackage.text", "Javaパッケージ" },
    { "ReferenceAggregation.text", "参照集約タイプ" },
    { "RefAggregationNone.text", "なし" },
    { "RefAggregationStrong.text", "強い" },
    { "RefAggregationWeak.text", "弱い" },
    { "RefSetAsAttribute.text", "参照の非表示" },
    { "JavaExtends.NameTemplate.text", "{0}は{1}に拡張" },
    { "JavaImplements.NameTemplate.text", "{0}は{1}を実装" },
    { "JavaAssociation.NameTemplate.text", "{0}は{1}を参照" },
    { "JavaFieldCompartmentTooltip.text", "新規フィールドを追加するにはこのコンパートメントを使用してください。" },
    { "JavaMethodCompartmentTooltip.text", "新規メソッドを追加するにはこのコンパートメントを使用してください。" },
    { "JavaGenericParameterCompartmentTooltip.text", "新規汎用パラメータを追加するにはこのコンパートメントを使用してください。" },
    { "JavaEnumValueCompartmentTooltip", "新規enum値を追加するにはこのコンパートメントを使用してください。" },
    { "ClassifierCompartmentTooltip.text", "新規の内部クラスまたは内部インタフェースを追加するには、このコンパートメントを使用してください。" },
    { "jcm.modelerSourceMenu.text", "ソース" },
    { "jcm.implementIface.text", "インタフェースの実装" },
    { "jcm.implementIface.mnemonic", "I" },
    { "jcm.overrideMethods.text", "メソッドのオーバーライド" },
    { "jcm.overrideMethods.mnemonic", "O" }
  };

  /**
   * These constants mirror those of DiagramResource, minus the five keys that have no row here.
   * Each string must equal its row key exactly.
   */
  public static final String NAME_TEXT="Name.text";
  public static final String FILEPREFIX_TEXT="FilePrefix.text";
  public static final String SHORTNAME_TEXT="ShortName.text";
  public static final String PLURALNAME_TEXT="PluralName.text";
  public static final String OPENVIEWAS_TEXT="OpenViewAs.text";
  public static final String OPENVIEWAS_MNEMONIC="OpenViewAs.mnemonic";
  public static final String JAVACLASS_PRESENTATIONNAME="JavaClass.presentationName";
  public static final String JAVAENUM_PRESENTATIONNAME="JavaEnum.presentationName";
  public static final String JAVAINTERFACE_PRESENTATIONNAME="JavaInterface.presentationName";
  public static final String JAVAPACKAGE_PRESENTATIONNAME="JavaPackage.presentationName";
  public static final String JAVAASSOCIATION_PRESENTATIONNAME="JavaAssociation.presentationName";
  public static final String JAVAEXTENDS_PRESENTATIONNAME="JavaExtends.presentationName";
  public static final String JAVAIMPLEMENTS_PRESENTATIONNAME="JavaImplements.presentationName";
  public static final String DEFAULTPALETTE_PAGE="DefaultPalette.page";
  public static final String GROUPNAME_TEXT="GroupName.text";
  public static final String GROUPDESCRIPTION_TEXT="GroupDescription.text";
  /**
   * The layout of this pattern is the same as in the base: {0}, two spaces, {1}, a blank line,
   * then {2}.
   */
  public static final String MODELWIZARD_DESCRIPTION="ModelWizard.description";
  public static final String MODELWIZARD_DESCRIPTION_HEAD="ModelWizard.description.head";
  public static final String MODELWIZARD_DESCRIPTION_USE="ModelWizard.description.use";
  public static final String MODELWIZARD_DESCRIPTION_ENABLE="ModelWizard.description.enable";
  public static final String FIELDS_TEXT="Fields.text";
  public static final String METHODS_TEXT="Methods.text";
  public static final String JAVAREVERSEENGINEERINGPROGRESS_TEXT="JavaReverseEngineeringProgress.text";
  public static final String COMMITINGCHANGESTOMODEL_TEXT="CommitingChangesToModel.text";
  public static final String CLASSTOINTERFACE_TEXT="ClassToInterface.text";
  public static final String CLASSTOINTERFACE_MNEMONIC="ClassToInterface.mnemonic";
  public static final String INTERFACETOCLASS_TEXT="InterfaceToClass.text";
  public static final String INTERFACETOCLASS_MNEMONIC="InterfaceToClass.mnemonic";
  public static final String DBOBJDIAGRAM_MNEMONIC="DbObjDiagram.mnemonic";
  public static final String DROPJAVAPACKAGE_TEXT="DropJavaPackage.text";
  public static final String REFERENCEAGGREGATION_TEXT="ReferenceAggregation.text";
  public static final String REFAGGREGATIONNONE_TEXT="RefAggregationNone.text";
  public static final String REFAGGREGATIONSTRONG_TEXT="RefAggregationStrong.text";
  public static final String REFAGGREGATIONWEAK_TEXT="RefAggregationWeak.text";
  public static final String REFSETASATTRIBUTE_TEXT="RefSetAsAttribute.text";
  public static final String JAVAEXTENDS_NAMETEMPLATE_TEXT="JavaExtends.NameTemplate.text";
  public static final String JAVAIMPLEMENTS_NAMETEMPLATE_TEXT="JavaImplements.NameTemplate.text";
  public static final String JAVAASSOCIATION_NAMETEMPLATE_TEXT="JavaAssociation.NameTemplate.text";
  public static final String JAVAFIELDCOMPARTMENTTOOLTIP_TEXT="JavaFieldCompartmentTooltip.text";
  public static final String JAVAMETHODCOMPARTMENTTOOLTIP_TEXT="JavaMethodCompartmentTooltip.text";
  public static final String JAVAGENERICPARAMETERCOMPARTMENTTOOLTIP_TEXT="JavaGenericParameterCompartmentTooltip.text";
  /**
   * A bare key without .text, matching the row above and the same constant in DiagramResource.
   */
  public static final String JAVAENUMVALUECOMPARTMENTTOOLTIP="JavaEnumValueCompartmentTooltip";
  public static final String CLASSIFIERCOMPARTMENTTOOLTIP_TEXT="ClassifierCompartmentTooltip.text";
  public static final String JCM_MODELERSOURCEMENU_TEXT="jcm.modelerSourceMenu.text";
  public static final String JCM_IMPLEMENTIFACE_TEXT="jcm.implementIface.text";
  public static final String JCM_IMPLEMENTIFACE_MNEMONIC="jcm.implementIface.mnemonic";
  public static final String JCM_OVERRIDEMETHODS_TEXT="jcm.overrideMethods.text";
  /**
   * A key added to contents needs a matching constant here and a matching row and constant in
   * DiagramResource, or the constants and tables drift apart.
   */
  public static final String JCM_OVERRIDEMETHODS_MNEMONIC="jcm.overrideMethods.mnemonic";
}
