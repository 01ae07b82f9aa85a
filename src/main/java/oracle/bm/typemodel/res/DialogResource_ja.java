/*
 * Supplies Japanese text for the dialog keys as a ListResourceBundle. It holds only the .text
 * entries. When it is loaded through ResourceBundle.getBundle, any key it lacks, such as every
 * .image key, is looked up in the parent base bundle, whose image paths do not depend on locale.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than DialogResource, so it inherits neither the
 * static lookup helpers nor the base contents. Fallback to base entries comes only from the parent
 * chain that ResourceBundle.getBundle sets up.
 */
public class DialogResource_ja 
    extends ListResourceBundle 
{
    /**
     * ListResourceBundle reads this array on first lookup to build its key map, and a null key or
     * value makes that load throw.
     */
    public Object[][] getContents() 
    {
      return contents;
    }

    
    
    /**
     * Each row pairs a key with its Japanese text. A key spelled differently from the base bundle
     * falls back to the English text without any error.
     */
    static final Object[][] contents = { {"DBObjectDropPromptPanel.Title.text", "データベース・オブジェクトから作成" }
    , {"TableDropPromptPanel.DropBC4J.text", "ビジネス・コンポーネントのエンティティ・オブジェクト" }
        , {"TableDropPromptPanel.DropBCVO.text", "ビジネス・コンポーネントの読取り専用ビュー・オブジェクト" }
        , {"TableDropPromptPanel.DropEJB11.text", "EJB 1.1 エンティティBean" }
        , {"TableDropPromptPanel.DropEJB20.text", "EJB 2.0 エンティティBean (Orionの永続性)" }
        , {"TableDropPromptPanel.DropEJB20TopLink.text", "EJB 2.0 エンティティBean (TopLinkの永続性)" }
        , {"TableDropPromptPanel.DropEJB21.text", "EJB 2.1 エンティティBean (Orionの永続性)" }
        , {"TableDropPromptPanel.DropEJB21TopLink.text", "EJB 2.1 エンティティBean (TopLinkの永続性)" }
        , {"TableDropPromptPanel.DropEJB30.text", "EJB 3.0 エンティティBean" }
        , {"TableDropPromptPanel.DropTable.text", "オフライン・データベース・オブジェクト" }
        , {"WebServiceSynch.Title.text", "同期化" }
        , {"WebServiceSynch.Message.text", "Webサービスを生成するにはJavaクラスを同期化する必要があります。実行しますか。"}
        , { "TableDropPromptPanel.DropPOJO.text", "Javaクラス(TopLinkの永続性)"}
        , { "PackageDropPromptPanel.Title.text", "パッケージの作成"}
        , { "PackageDropPromptPanel.DropUMLPackage.text", "UMLパッケージ"}
    };

    
    /**
     * These constants repeat the table's key strings, and a renamed key must change in both
     * places.
     */
    public static final String DBOBJECTDROPPROMPTPANEL_TITLE_TEXT = "DBObjectDropPromptPanel.Title.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPBC4J_TEXT = "TableDropPromptPanel.DropBC4J.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPBCVO_TEXT = "TableDropPromptPanel.DropBCVO.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB11_TEXT = "TableDropPromptPanel.DropEJB11.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20_TEXT = "TableDropPromptPanel.DropEJB20.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20TOPLINK_TEXT = "TableDropPromptPanel.DropEJB20TopLink.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21_TEXT = "TableDropPromptPanel.DropEJB21.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21TOPLINK_TEXT = "TableDropPromptPanel.DropEJB21TopLink.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB30_TEXT = "TableDropPromptPanel.DropEJB30.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPTABLE_TEXT = "TableDropPromptPanel.DropTable.text";
 
    public static final String WEBSERVICESYNCH_TITLE_TEXT = "WebServiceSynch.Title.text";
 
    public static final String WEBSERVICESYNCH_MESSAGE_TEXT = "WebServiceSynch.Message.text";
    
    public static final String TABLEDROPPROMPTPANEL_DROPPOJO_TEXT = "TableDropPromptPanel.DropPOJO.text";
    
    public static final String PACKAGEDROPPROMPTPANEL_TITLE_TEXT = "PackageDropPromptPanel.Title.text";
    
    public static final String PACKAGEDROPPROMPTPANEL_DROPUMLPACKAGE_TEXT = "PackageDropPromptPanel.DropUMLPackage.text";
}
