/*
 * Provides the Japanese values for the annotation diagram keys, using DiagramResource's key
 * constants. It extends ListResourceBundle directly rather than DiagramResource, so it does not
 * inherit the base contents. A key it lacks, such as the icon key, is instead found through the
 * parent chain that ResourceBundle.getBundle links to the base DiagramResource bundle.
 */
package oracle.bm.annotation.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        // ListResourceBundle calls this to obtain the key/value pairs it answers lookups from.
        return contents;
    }

    /**
     * Each row pairs a DiagramResource key with its value. The wizard description and connector
     * templates keep the same numbered placeholders as the base bundle, so DiagramResource.format
     * fills them with the same arguments in the same slots.
     */
    static final Object[][] contents =
    {
        {DiagramResource.NAME_TEXT, "\u6ce8\u91c8\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"},
        {DiagramResource.SHORTNAME_TEXT, "\u6ce8\u91c8"},
        {DiagramResource.PLURALNAME_TEXT, "\u6ce8\u91c8\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"},
        {DiagramResource.OPENVIEWAS_TEXT, "Annotation Diagram"},
        {DiagramResource.OPENVIEWAS_MNEMONIC, "N"},
        {DiagramResource.DEFAULTPALETTE_PAGE, "Annotation"},
        {DiagramResource.GROUPNAME_TEXT, "\u6ce8\u91c8\u30e2\u30c7\u30ea\u30f3\u30b0"},
        {DiagramResource.GROUPDESCRIPTION_TEXT, "\u30b7\u30b9\u30c6\u30e0\u8981\u4ef6\u3092\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u5316\u3059\u308b\u305f\u3081\u3001\u30ce\u30fc\u30c8\u3068\u30ea\u30f3\u30af\u3092\u4f7f\u7528\u3057\u3066\u6ce8\u91c8\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002 "},
        {DiagramResource.MODELWIZARD_DESCRIPTION, "{0}  {1}\n\n{2}"},
        {DiagramResource.MODELWIZARD_DESCRIPTION_HEAD,
                "\u300c\u6ce8\u91c8\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u540d\u524d\u3068\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002"},
        {DiagramResource.MODELWIZARD_DESCRIPTION_USE,
                "\u6ce8\u91c8\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u4f7f\u7528\u3057\u3066\u3001\u30ce\u30fc\u30c8\u3068\u30ea\u30f3\u30af\u3092\u5225\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306b\u8ffd\u52a0\u3057\u307e\u3059\u3002"},
        {DiagramResource.MODELWIZARD_DESCRIPTION_ENABLE,
                "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},
        {DiagramResource.DIAGRAMNOTECONNECTOR_NAMETEMPLATE_TEXT, "{0}\u306f{1}\u306b\u5c5e\u3057\u307e\u3059"}
    };

    /**
     * These repeat the DiagramResource key strings with identical values, while the contents rows
     * above refer to the DiagramResource constants rather than these.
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
    public static final String DIAGRAMNOTECONNECTOR_NAMETEMPLATE_TEXT = "DiagramNoteConnector.NameTemplate.text";
}
