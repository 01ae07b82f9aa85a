/*
 * Japanese strings for the DiagramPrefResource family, which DiagramPrefResource.getBundle
 * resolves for a Japanese default locale. The bundle holds four of the base keys. Lookups of
 * UseCaseOptionsPanel.help and ActorOptionsPanel.help reach the base class through the parent
 * chain that ResourceBundle sets up.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than DiagramPrefResource, so it carries no static get
 * or format helpers. Callers go through DiagramPrefResource, whose cached bundle is an instance of
 * this class when Japanese is resolved.
 */
public class DiagramPrefResource_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Keys must match the base spelling exactly, because lookups compare key strings. A row with a
     * differently spelled key is never read, and the base English text shows for that entry
     * instead.
     */
    static final Object[][] contents =
        {
            // NLS_START: RelationshipOptionsPanel.HintText.text
            {
                "RelationshipOptionsPanel.HintText.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u95A2\u4FC2\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
            // NLS_END: RelationshipOptionsPanel.HintText.text
            // NLS_START: UseCaseOptionsPanel.HintText.text
            {
                "UseCaseOptionsPanel.HintText.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
            // NLS_END: UseCaseOptionsPanel.HintText.text
            // NLS_START: ActorOptionsPanel.HintText.text
            {
                "ActorOptionsPanel.HintText.text", "\u30A2\u30AF\u30BF\u30FC\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
            // NLS_END: ActorOptionsPanel.HintText.text
            // NLS_START: PrefShowExtendIncludeStereotype.displayname
            {
                "PrefShowExtendIncludeStereotype.displayname", "\u30B9\u30C6\u30EC\u30AA\u30BF\u30A4\u30D7\u306E\u8868\u793A"},
        // NLS_END: PrefShowExtendIncludeStereotype.displayname
        };
    /** RelationshipOptionsPanel.HintText.text */
    public static final String RELATIONSHIPOPTIONSPANEL_HINTTEXT_TEXT = "RelationshipOptionsPanel.HintText.text";
    /** UseCaseOptionsPanel.HintText.text */
    public static final String USECASEOPTIONSPANEL_HINTTEXT_TEXT = "UseCaseOptionsPanel.HintText.text";
    /** ActorOptionsPanel.HintText.text */
    public static final String ACTOROPTIONSPANEL_HINTTEXT_TEXT = "ActorOptionsPanel.HintText.text";
    /** PrefShowExtendIncludeStereotype.displayname */
    public static final String PREFSHOWEXTENDINCLUDESTEREOTYPE_DISPLAYNAME = "PrefShowExtendIncludeStereotype.displayname";
}
