/*
 * Supplies Japanese display strings for a diagram and class-modelling user interface as a
 * ListResourceBundle. The contents table pairs each key with its text, and the public constants
 * repeat those keys so callers can look text up without typing key literals. Lookups go through
 * the inherited getString or getObject, which build their map from getContents on first use.
 * Entries include labels, Latin-letter keyboard mnemonics, tooltips and MessageFormat-style
 * templates with numbered placeholders.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * Because of the _ja suffix, ResourceBundle.getBundle picks this class for Japanese locales; keys
 * missing here are looked up in the parent bundle chain, if any.
 */
public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, value} pair. ListResourceBundle throws NullPointerException
   * for a null key or value, and a duplicated key keeps the later row's value. Values holding {0},
   * {1} or {2} are patterns whose placeholders are replaced in index order when formatted, so in a
   * Japanese template the arguments can sit anywhere in the sentence.
   */
  static final Object[][] contents = 
  { 
     /* Diagram Definition */

    { "Name.text",                "ダイアグラム" },
    { "ShortName.text",           "UMLその他" },
    { "PluralName.text",          "ダイアグラム" },
    { "OpenViewAs.text",          "ダイアグラマ" },
    { "OpenViewAs.mnemonic",      "C" },

    { "Attributes.text",          "属性" },
    { "Operations.text",          "操作" },
    
    { "UMLAttributeCompartmentTooltip.text",
       "新規属性を追加するにはこのコンパートメントを使用してください。"
    },
    { "UMLOperationCompartmentTooltip.text",
       "新規操作を追加するにはこのコンパートメントを使用してください。"
    },
    { "ClassifierCompartmentTooltip.text",
       "新規の内部クラスまたは内部インタフェースを追加するには、このコンパートメントを使用してください。"
    },
   	{ "UsageCompartmentTooltip.text", 
       "このコンパートメントにはエンティティ・オブジェクト使用が表示されます   "
    },
   	{ "InstanceCompartmentTooltip.text", 
       "このコンパートメントにはビュー・オブジェクト・インスタンスとアプリケーション・モジュール・インスタンスが表示されます "
    },

   	{ "EJBExternalMethodCompartmentTooltip.text",
       "新規のリモート操作またはローカル操作を追加するには、このコンパートメントを使用してください。"
    },
   	{ "EJBHomeMethodCompartmentTooltip.text",
       "新規のホーム操作またはローカル・ホーム操作を追加するには、このコンパートメントを使用してください。"
    },
   	{ "EJBPropertiesCompartmentTooltip.text",
       "新規プロパティを追加するにはこのコンパートメントを使用してください。"
    },
    { "EJBProgressBox.Title.text", "表からEJBを作成中" },
    
    { "ModelWizard.description",
        "{0}  {1}\n\n{2}" 
    }, 
    { "ModelWizard.description.head",
       "「新規ダイアグラム」ダイアログが開きます。このダイアログでは、新規ダイアグラムの名前とパッケージを定義します。"
    }, 
    { "ModelWizard.description.use",
       "" 
    }, 
    { "ModelWizard.description.enable", 
      "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択する必要があります。"
    }, 

    { "TransformModelOnly.text",  
      "モデルのみ" 
    }, 
    { "TransformModelOnly.mnemonic",  
      "M" 
    }, 
    { "TransformSameDiagram.text",  
      "同一ダイアグラム" 
    }, 
    { "TransformSameDiagram.mnemonic",  
      "S" 
    }, 
    { "TransformNewDiagram.text",  
      "新規ダイアグラム" 
    }, 
    { "TransformNewDiagram.mnemonic",  
      "N" 
    }, 
    { "TransformDiagramName.text",  
      "変換図 " 
    }, 
    
    { "DefBOSelection.text",
      "デフォルト・データ・モデル・コンポーネント" 
    }, 
    { "DefBOSelection.mnemonic",
      "M" 
    }, 
    { "DefBODiagram.text",  
      "ダイアグラムのデフォルト・データ・モデル・コンポーネント" 
    }, 
   { "DefBODiagram.mnemonic",  
      "G" 
    }, 
    { "DbObjSelection.text",
      "データベース・オブジェクト" 
    }, 
    { "DbObjSelection.mnemonic",
      "D" 
    }, 
    { "DbObjDiagram.text",  
      "ダイアグラムのデータベース・オブジェクト" 
    }, 
   { "DbObjDiagram.mnemonic",  
      "O" 
    }, 
    { "ShowImplFiles.text",  
      "実装ファイル" 
    }, 
    { "ShowImplFiles.mnemonic",  
      "I" 
    }, 
    { "RunAppModule.text", 
      "テスト..."
    },
    { "RunAppModule.mnemonic", 
      "T"
    },
    
    /* Other resources */
    
    { "TypeModel.jcmodel.text", "クラス・エディタ" },

    { 
      "GroupName.text", "モデリング"
    },
    {
      "GroupDescription.text", 
      "システム構造を視覚的に定義するため、クラスとコンポーネントを使用してダイアグラムを定義します。"
    },


    { "ClassToInterface.text", "インタフェースに変換" },
    { "ClassToInterface.mnemonic", "I" },
    { "InterfaceToClass.text", "クラスに変換" },
    { "InterfaceToClass.mnemonic", "L" },

    { "Association.text",         "アソシエーション" },
    { "Extends.text",             "汎化" },
    { "Implements.text",          "実現" },

    { "ConstraintUsage.NameTemplate.text",
     "{0}は{1}を制約します"
    },

    { "Constraint.Empty.text",
     "<<空の制約本体>>"
    },

    { "Dependency.NewNameTemplate.text",
     "{0}は{1}に依存します"
    },

    { "Dependency.Anonymous.text",
      "無名"
    },

    { "Dependency.NameTemplate.text",
      "{2}"
    },

    { "DependsLite.NameTemplate.text",
      "{0}は{1}に依存します"
    },

    { "Association.NameTemplate.text",
      "{0}には{1}があります"
    },


    { "Association.Composite.NameTemplate.text",
      "{0}は{1}を所有します"
    },

    { "Association.Aggregate.NameTemplate.text",
      "{0}は{1}を含みます"
    },

  };

  
  // ---------- Diagram Definition ----------
  
  public static final String NAME_TEXT = "Name.text";
  /**
   * Each constant below must equal a key in contents character for character. With a mismatch,
   * getString finds nothing here and, unless a parent bundle has the key, throws
   * MissingResourceException.
   */
  public static final String SHORTNAME_TEXT = "ShortName.text";
  public static final String PLURALNAME_TEXT = "PluralName.text";
  public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
  /**
   * Mnemonic values are single Latin letters even though the matching labels are Japanese.
   */
  public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
  public static final String ATTRIBUTES_TEXT = "Attributes.text";
  public static final String OPERATIONS_TEXT = "Operations.text";
  /**
   * The tooltip keys below belong to the diagram compartments whose entries tell the user what
   * each compartment adds or shows.
   */
  public static final String UMLATTRIBUTECOMPARTMENTTOOLTIP_TEXT = 
                "UMLAttributeCompartmentTooltip.text";
  public static final String UMLOPERATIONCOMPARTMENTTOOLTIP_TEXT = 
                "UMLOperationCompartmentTooltip.text";
  public static final String CLASSIFIERCOMPARTMENTTOOLTIP_TEXT = 
                "ClassifierCompartmentTooltip.text";
  public static final String USAGECOMPARTMENTTOOLTIP_TEXT = 
                "UsageCompartmentTooltip.text";
  public static final String INSTANCECOMPARTMENTTOOLTIP_TEXT = 
                "InstanceCompartmentTooltip.text";
  public static final String EJBEXTERNALMETHODCOMPARTMENTTOOLTIP_TEXT = 
                "EJBExternalMethodCompartmentTooltip.text";
  public static final String EJBHOMEMETHODCOMPARTMENTTOOLTIP_TEXT = 
                "EJBHomeMethodCompartmentTooltip.text";
  public static final String EJBPROPERTIESCOMPARTMENTTOOLTIP_TEXT = 
                "EJBPropertiesCompartmentTooltip.text";
  public static final String EJBPROGRESSBOX_TITLE_TEXT = 
                "EJBProgressBox.Title.text";
  /**
   * The value for this key is the pattern "{0}  {1}\n\n{2}", which puts two spaces between the
   * first two arguments and a blank line before the third.
   */
  public static final String MODELWIZARD_DESCRIPTION = 
                "ModelWizard.description";                 
  /**
   * HEAD, USE and ENABLE name three separate texts for the new-diagram wizard that can be passed
   * as arguments to the description pattern above.
   */
  public static final String MODELWIZARD_DESCRIPTION_HEAD = 
                "ModelWizard.description.head";
  public static final String MODELWIZARD_DESCRIPTION_USE =         
                "ModelWizard.description.use";
  public static final String MODELWIZARD_DESCRIPTION_ENABLE =         
                "ModelWizard.description.enable";
 
  /**
   * The three transform choices (model only, same diagram, new diagram) each have a text key and a
   * mnemonic key, with mnemonics M, S and N.
   */
  public static final String TRANSFORMMODELONLY_TEXT = 
                "TransformModelOnly.text";  
  public static final String TRANSFORMMODELONLY_MNEMONIC = 
                "TransformModelOnly.mnemonic";                                   
  public static final String TRANSFORMSAMEDIAGRAM_TEXT = 
                "TransformSameDiagram.text";  
  public static final String TRANSFORMSAMEDIAGRAM_MNEMONIC = 
                "TransformSameDiagram.mnemonic";                                   
  public static final String TRANSFORMNEWDIAGRAM_TEXT = 
                "TransformNewDiagram.text";  
  public static final String TRANSFORMNEWDIAGRAM_MNEMONIC = 
                "TransformNewDiagram.mnemonic";                                                     
  /**
   * The Japanese value for this key ends in a trailing space, which is kept in anything the text
   * is joined onto.
   */
  public static final String TRANSFORMDIAGRAMNAME_TEXT = 
                "TransformDiagramName.text";  
                
  /**
   * Each of the default data model component options has a text and a mnemonic entry, with
   * mnemonics M and G.
   */
  public static final String DEFBOSELECTION_TEXT = 
                "DefBOSelection.text";  
  public static final String DEFBOSELECTION_MNEMONIC = 
                "DefBOSelection.mnemonic";                                   
  public static final String DEFBODIAGRAM_TEXT = 
                "DefBODiagram.text";  
  public static final String DEFBODIAGRAM_MNEMONIC = 
                "DefBODiagram.mnemonic";                                                     
                
  /**
   * The database object options follow the same text-plus-mnemonic pairing, with mnemonics D and
   * O.
   */
  public static final String DBOBJSELECTION_TEXT = 
                "DbObjSelection.text";  
  public static final String DBOBJSELECTION_MNEMONIC = 
                "DbObjSelection.mnemonic";                                   
  public static final String DBOBJDIAGRAM_TEXT = 
                "DbObjDiagram.text";  
  public static final String DBOBJDIAGRAM_MNEMONIC = 
                "DbObjDiagram.mnemonic";                              
                                                     
  public static final String SHOWIMPLFILES_TEXT  =  
                "ShowImplFiles.text"; 
  public static final String SHOWIMPLFILES_MNEMONIC = 
                "ShowImplFiles.mnemonic";  
                
  /**
   * The value for this key ends with an ellipsis, so the label reads as opening further UI.
   */
  public static final String RUNAPPMODULE_TEXT  =  
                "RunAppModule.text"; 
  public static final String RUNAPPMODULE_MNEMONIC = 
                "RunAppModule.mnemonic";                 
  
  // ---------- Other resources ----------
	 
  public static final String TYPEMODEL_JCMODEL_TEXT  =  
                "TypeModel.jcmodel.text";   
                
  /**
   * The group name and description form a category label and its one-line explanation.
   */
  public static final String GROUPNAME_TEXT = 
                 "GroupName.text";
  public static final String GROUPDESCRIPTION_TEXT = 
                 "GroupDescription.text";
  public static final String CLASSTOINTERFACE_TEXT = 
                 "ClassToInterface.text";
  public static final String CLASSTOINTERFACE_MNEMONIC = 
                 "ClassToInterface.mnemonic";                 
  public static final String INTERFACETOCLASS_TEXT = 
                 "InterfaceToClass.text";
  public static final String INTERFACETOCLASS_MNEMONIC = 
                 "InterfaceToClass.mnemonic";                   
  /**
   * These three labels name relationship kinds; Extends maps to the generalization term and
   * Implements to the realization term.
   */
  public static final String ASSOCIATION_TEXT  = 
                 "Association.text"; 
  public static final String EXTENDS_TEXT      =    
                 "Extends.text";  
  public static final String IMPLEMENTS_TEXT  =    
                 "Implements.text";  
                 
  /**
   * This template takes two arguments. For example, formatting it with ("A", "B") gives
   * "AはBを制約します".
   */
  public static final String CONSTRAINTUSAGE_NAMETEMPLATE_TEXT  =    
                 "ConstraintUsage.NameTemplate.text";  
                 
  /**
   * This placeholder text stands in where a constraint has no body.
   */
  public static final String CONSTRAINT_EMPTY_TEXT  =    
                 "Constraint.Empty.text";
                    
  /**
   * This new-dependency template and the DependsLite template have the same Japanese wording,
   * taking the source as {0} and the target as {1}.
   */
  public static final String DEPENDENCY_NEWNAMETEMPLATE_TEXT  =    
                 "Dependency.NewNameTemplate.text";
                 
  public static final String DEPENDENCY_ANONYMOUS_TEXT  =    
                 "Dependency.Anonymous.text";
                 
  /**
   * This template's value is just "{2}", so only the third argument shows. For example, formatting
   * with ("A", "B", "C") gives "C", and the first two arguments are ignored.
   */
  public static final String DEPENDENCY_NAMETEMPLATE_TEXT  =    
                 "Dependency.NameTemplate.text";
                 
  public static final String DEPENDSLITE_NAMETEMPLATE_TEXT  =    
                 "DependsLite.NameTemplate.text";
                 
  /**
   * The plain, composite and aggregate association templates each take two arguments and differ
   * only in the verb for the relationship, for example "AにはBがあります" for the plain form.
   */
  public static final String ASSOCIATION_NAMETEMPLATE_TEXT  =    
                 "Association.NameTemplate.text";
                 
  public static final String ASSOCIATION_COMPOSITE_NAMETEMPLATE_TEXT  =    
                 "Association.Composite.NameTemplate.text";
                 
  public static final String ASSOCIATION_AGGREGATE_NAMETEMPLATE_TEXT  =    
                 "Association.Aggregate.NameTemplate.text";  
   
   
  /**
   * The base class calls this method when it first builds its key map, so the table has to be
   * complete by the time of the first lookup.
   */
  public Object[][] getContents()
  { 
    // Returns the shared static array itself, so every call gives back the same instance.
    return contents;
  }
}
