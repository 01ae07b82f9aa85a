package oracle.bm.typemodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base bundle for the dialog strings and icon paths. When loaded through ResourceBundle.getBundle,
 * locale bundles such as the Japanese one look up any key they lack here.
 */
public class DialogResource 
    extends ListResourceBundle 
{
    /**
     * Set on the first call to getBundle() and kept after that. It keeps the locale that was the
     * default at that moment, so later changes to the default locale do not reach it.
     */
    private static ResourceBundle instance = null;
    
    /**
     * Loads the bundle by its fully qualified base name. That name must match this class's package
     * and name, or getBundle throws MissingResourceException.
     */
    public static final ResourceBundle getBundle() 
    {
      if ( instance == null ) 
      {
        instance = 
            ResourceBundle.getBundle("oracle.bm.typemodel.res.DialogResource");
      }
      return instance;
    }
    
    /**
     * Returns a String that is looked up by name in the resource bundle
     *  
     * @param key The name of the property being looked up the resource bundle
     * 
     * @return Returns a string from the resource bundle.
     */
    public static String get(String key) {
      // Throws MissingResourceException when no bundle in the chain has the key. Throws
      // ClassCastException when the stored value is not a String.
      return getBundle().getString(key);
    }
    
    /**
     * Returns a String that is looked up by name in the resource bundle
     *  
     * @param key The name of the property being looked up the resource bundle
     * 
     * @return Returns a string from the resource bundle.
     */
    public static String res(String key) {
     // Alias for get(key), with the same exceptions.
     return get(key);
    }
    
    /**
     * Returns a string from the resource bundle.
     * Uses the key to retrieve the currently stored property.
     * The string returned from the bundle uses the MessageFormat pattern API, 
     * which allows strings to have position dependent arguments, which are substituted in at render time.
     * 
     * @param key The name of the property being looked up the resource bundle
     * @param arguments the objects substituted into the pattern.
     * 
     * @return String from resource bundle.
     */
    public static String format(String key, Object ... arguments) {
        // Placeholders such as {0} are filled from arguments, so "Drop {0}?" with "EMP" gives
        // "Drop EMP?". Single quotes act as escapes in the pattern, so a literal apostrophe must
        // be written twice.
        return MessageFormat.format(get(key), arguments);
    }
    
    /**
     * Returns the shared table itself, so callers must not modify it.
     */
    public Object[][] getContents() 
    {
      return contents;
    }
    
    /**
     * Each row is a {key, value} pair, and a null key or value makes the first lookup fail. The
     * .image values are absolute classpath paths to icons. Keys here must stay in step with the
     * constants below and with the translated bundles.
     */
    static final Object[][] contents = 
    { 
      { "DBObjectDropPromptPanel.Title.text", "Create From Database Object" }
        , { "TableDropPromptPanel.DropBC4J.text", "Business Component Entity Objects" }
        , {  "TableDropPromptPanel.DropBC4JLabel.image", "/oracle/jbo/dt/ui/main/images/entityObject.png"}  
        , { "TableDropPromptPanel.DropBCVO.text", "Business Component Read Only View Objects" }
        , {  "TableDropPromptPanel.DropBCVOLabel.image", "/oracle/jbo/dt/ui/main/images/viewObject.png"}
        , { "TableDropPromptPanel.DropEJB11.text", "EJB 1.1 Entity Beans" }
        , { "TableDropPromptPanel.DropEJB11Label.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropEJB20.text", "EJB 2.0 Entity Beans ( Orion persistence )" }
        , { "TableDropPromptPanel.DropEJB20Label.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropEJB20TopLink.text", "EJB 2.0 Entity Beans ( TopLink persistence )" }
        , { "TableDropPromptPanel.DropEJB20TopLinkLabel.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropEJB21.text", "EJB 2.1 Entity Beans ( Orion persistence )" }
        , { "TableDropPromptPanel.DropEJB21Label.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropEJB21TopLink.text", "EJB 2.1 Entity Beans ( TopLink persistence )" }
        , { "TableDropPromptPanel.DropEJB21TopLinkLabel.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropEJB30.text", "EJB 3.0 Entity Beans" }
        , { "TableDropPromptPanel.DropEJB30Label.image", "/oracle/jdeveloper/resource/images/ejbEntity.png" }
        , { "TableDropPromptPanel.DropTable.text", "Offline Database Objects" }
        , {  "TableDropPromptPanel.DropTableLabel.image", "/oracle/javatools/icons/table.png"  }
        , { "WebServiceSynch.Title.text", "Synchronize" }
        , { "WebServiceSynch.Message.text", "To generate a web service the Java Class needs to be Synchronized. Do you want to do this?" } 
        , { "TableDropPromptPanel.DropPOJO.text", "Java Classes ( TopLink persistence )"}
        , { "TableDropPromptPanel.DropPOJOLabel.image", "/oracle/ide/resource/images/java.gif" }     
        , { "PackageDropPromptPanel.Title.text", "Create Package" }
        , { "PackageDropPromptPanel.DropUMLPackage.text", "UML Package"}
        , { "PackageDropPromptPanel.DropUMLPackage.image", "/oracle/ide/resource/images/package.png" 
    }
    
    };
    
    
    /**
     * Each constant spells a key from the table above. Renaming a key on one side only makes get()
     * throw at run time.
     */
    public static final String DBOBJECTDROPPROMPTPANEL_TITLE_TEXT = "DBObjectDropPromptPanel.Title.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPBC4J_TEXT = "TableDropPromptPanel.DropBC4J.text";
    
    public static final String TABLEDROPPROMPTPANEL_DROPBC4JLABEL_IMAGE = "TableDropPromptPanel.DropBC4JLabel.image";
    
    public static final String TABLEDROPPROMPTPANEL_DROPBCVO_TEXT = "TableDropPromptPanel.DropBCVO.text";
    
    public static final String TABLEDROPPROMPTPANEL_DROPBCVOLABEL_IMAGE = "TableDropPromptPanel.DropBCVOLabel.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB11_TEXT = "TableDropPromptPanel.DropEJB11.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB11LABEL_IMAGE = "TableDropPromptPanel.DropEJB11Label.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20_TEXT = "TableDropPromptPanel.DropEJB20.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20LABEL_IMAGE = "TableDropPromptPanel.DropEJB20Label.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20TOPLINK_TEXT = "TableDropPromptPanel.DropEJB20TopLink.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB20TOPLINKLABEL_IMAGE = "TableDropPromptPanel.DropEJB20TopLinkLabel.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21_TEXT = "TableDropPromptPanel.DropEJB21.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21LABEL_IMAGE = "TableDropPromptPanel.DropEJB21Label.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21TOPLINK_TEXT = "TableDropPromptPanel.DropEJB21TopLink.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB21TOPLINKLABEL_IMAGE = "TableDropPromptPanel.DropEJB21TopLinkLabel.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB30_TEXT = "TableDropPromptPanel.DropEJB30.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPEJB30LABEL_IMAGE = "TableDropPromptPanel.DropEJB30Label.image";
 
    public static final String TABLEDROPPROMPTPANEL_DROPTABLE_TEXT = "TableDropPromptPanel.DropTable.text";
 
    public static final String TABLEDROPPROMPTPANEL_DROPTABLELABEL_IMAGE = "TableDropPromptPanel.DropTableLabel.image";
 
    public static final String WEBSERVICESYNCH_TITLE_TEXT = "WebServiceSynch.Title.text";
 
    public static final String WEBSERVICESYNCH_MESSAGE_TEXT = "WebServiceSynch.Message.text";
    
    public static final String TABLEDROPPROMPTPANEL_DROPPOJO_TEXT = "TableDropPromptPanel.DropPOJO.text";
    
    public static final String TABLEDROPPROMPTPANEL_DROPPOJOLABEL_IMAGE = "TableDropPromptPanel.DropPOJOLabel.image";
    
    public static final String PACKAGEDROPPROMPTPANEL_TITLE_TEXT = "PackageDropPromptPanel.Title.text";
    
    public static final String PACKAGEDROPPROMPTPANEL_DROPUMLPACKAGE_TEXT = "PackageDropPromptPanel.DropUMLPackage.text";
    
    public static final String PACKAGEDROPPROMPTPANEL_DROPUMLPACKAGE_IMAGE = "PackageDropPromptPanel.DropUMLPackage.image";
}
