/*
 * Japanese overrides for the DiagramResource bundle family, which DiagramResource.getBundle
 * resolves for a Japanese default locale. ResourceBundle makes DiagramResource the parent of this
 * bundle, so a lookup checks the rows here first and then falls back to the base class. Four base
 * keys have no row here and so yield the base values: SmallIcon.image, LargeIcon.image,
 * TechnologyScope.id and OpenViewAs.icon. Several rows repeat the base value unchanged, including
 * FilePrefix.text, DefaultPalette.page, the mnemonics and the ModelWizard.description pattern.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle instead of DiagramResource, so it inherits neither the static
 * accessors nor the base contents. Base values reach callers only through the parent link that
 * getBundle sets, and code reads these strings through DiagramResource.get, res or format rather
 * than through this class. The key constants at the end repeat the base names but cover only the
 * rows present here, so a base constant such as SMALLICON_IMAGE has no counterpart in this class.
 */
public class DiagramResource_ja extends ListResourceBundle
{
    /**
     * Supplies only the rows below, so this bundle itself answers just those keys.
     * ResourceBundle.getString walks on to the parent DiagramResource for any other key and throws
     * MissingResourceException only if the parent lacks it too.
     */
    public Object[][] getContents()
    {
        // The same static array instance is handed out on every call. ListResourceBundle reads it
        // into its own map on first lookup, so changing array elements afterwards does not affect
        // lookups made through the loaded bundle.
        return contents;
    }
    /**
     * Keys must be spelled exactly as in DiagramResource, because lookups match on the key string;
     * a differently spelled key is never reached and the base English value appears instead.
     * Pattern rows must keep the base placeholder numbers, since DiagramResource.format passes the
     * same arguments whichever bundle was resolved. That is why the Extend, Include and
     * Communicate templates here still carry {0} and {1}, and ModelWizard.description keeps {0},
     * {1} and {2} in the base order. The newline escapes in Subject.EmptyNodeHint.text split that
     * hint into lines just as the base value does.
     */
    static final Object[][] contents =
        {
            // NLS_START: Name.text
            {
                "Name.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3"},
            // NLS_END: Name.text
            // NLS_START: FilePrefix.text
            {
                "FilePrefix.text", "Use Case Diagram"},
            // NLS_END: FilePrefix.text
            // NLS_START: ShortName.text
            {
                "ShortName.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9"},
            // NLS_END: ShortName.text
            // NLS_START: PluralName.text
            {
                "PluralName.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3"},
            // NLS_END: PluralName.text
            // NLS_START: OpenViewAs.text
            {
                "OpenViewAs.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3"},
            // NLS_END: OpenViewAs.text
            // NLS_START: OpenViewAs.mnemonic
            {
                "OpenViewAs.mnemonic", "U"},
            // NLS_END: OpenViewAs.mnemonic
            // NLS_START: AttachImage.text
            {
                "AttachImage.text", "\u30A4\u30E1\u30FC\u30B8\u306E\u6DFB\u4ED8"},
            // NLS_END: AttachImage.text
            // NLS_START: AttachImage.mnemonic
            {
                "AttachImage.mnemonic", "A"},
            // NLS_END: AttachImage.mnemonic
            // NLS_START: DetachImage.text
            {
                "DetachImage.text", "\u30A4\u30E1\u30FC\u30B8\u306E\u5207\u96E2\u3057"},
            // NLS_END: DetachImage.text
            // NLS_START: DetachImage.mnemonic
            {
                "DetachImage.mnemonic", "h"},
            // NLS_END: DetachImage.mnemonic
            // NLS_START: InsertLinkDialog.title
            {
                "InsertLinkDialog.title", "\u30EA\u30F3\u30AF\u306E\u633F\u5165"},
            // NLS_END: InsertLinkDialog.title
            // NLS_START: EditLinkDialog.title
            {
                "EditLinkDialog.title", "\u30EA\u30F3\u30AF\u306E\u7DE8\u96C6"},
            // NLS_END: EditLinkDialog.title
            /* diagram type */
            // NLS_START: DiagramType.text
            {
                "DiagramType.text", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u30FB\u30BF\u30A4\u30D7"},
            // NLS_END: DiagramType.text
            // NLS_START: DefaultPalette.page
            {
                "DefaultPalette.page", "Use Case"},
            // NLS_END: DefaultPalette.page
            /* group */
            // NLS_START: GroupName.text
            {
                "GroupName.text", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u30FB\u30E2\u30C7\u30EA\u30F3\u30B0"},
            // NLS_END: GroupName.text
            // NLS_START: GroupDescription.text
            {
                "GroupDescription.text", "\u30B7\u30B9\u30C6\u30E0\u8981\u4EF6\u306E\u95A2\u9023\u3092\u5B9A\u7FA9\u3059\u308B\u305F\u3081\u3001\u30AF\u30E9\u30B9\u3068\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u3092\u4F7F\u7528\u3057\u3066\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002 "},
            // NLS_END: GroupDescription.text
            /* model wizard description */
            // NLS_START: ModelWizard.description
            {
                "ModelWizard.description", "{0}  {1}\n\n{2}"},
            // NLS_END: ModelWizard.description
            // NLS_START: ModelWizard.description.head
            {
                "ModelWizard.description.head", "\u300C\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3\u306E\u4F5C\u6210\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u3044\u3066\u3001\u65B0\u898F\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u540D\u524D\u3068\u30D1\u30C3\u30B1\u30FC\u30B8\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002"},
            // NLS_END: ModelWizard.description.head
            // NLS_START: ModelWizard.description.use
            {
                "ModelWizard.description.use", "\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u56F3\u3092\u4F7F\u7528\u3057\u3066\u30A2\u30AF\u30BF\u30FC\u3001\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u3001\u304A\u3088\u3073\u305D\u306E\u4E21\u8005\u9593\u306E\u95A2\u4FC2\u3092\u8996\u899A\u7684\u306B\u4F5C\u6210\u3057\u307E\u3059\u3002"},
            // NLS_END: ModelWizard.description.use
            // NLS_START: ModelWizard.description.enable
            {
                "ModelWizard.description.enable", "\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u3001\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"},
            // NLS_END: ModelWizard.description.enable
            /* Empty Use Case Hint */
            // NLS_START: Subject.EmptyNodeHint.text
            {
                "Subject.EmptyNodeHint.text", "\u30D1\u30EC\u30C3\u30C8\u3092\u4F7F\u7528\u3059\u308B\u304B\n\u65E2\u5B58\u56F3\u5F62\u3092\u30C9\u30E9\u30C3\u30B0\u3057\u3066\u3001\n\u30E6\u30FC\u30B9\u30B1\u30FC\u30B9\u3001\u30A2\u30AF\u30BF\u30FC\n\u307E\u305F\u306F\u30B5\u30D6\u30B8\u30A7\u30AF\u30C8\u3092\n\u65B0\u898F\u4F5C\u6210\u3057\u307E\u3059"},
            // NLS_END: Subject.EmptyNodeHint.text
            /* ===== Command ===== */
            // NLS_START: AttachImage.Filter.text
            {
                "AttachImage.Filter.text", "\u30A4\u30E1\u30FC\u30B8(*.gif\u3001*.jpeg\u3001*.jpg\u3001*.png\u3001*.svg)"},
            // NLS_END: AttachImage.Filter.text
            // NLS_START: AttachImage.Template.text
            {
                "AttachImage.Template.text", "\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8"},
            // NLS_END: AttachImage.Template.text
            /* ===== Dialog ===== */
            // NLS_START: AttachImage.CopyImage.title
            {
                "AttachImage.CopyImage.title", "\u30A4\u30E1\u30FC\u30B8\u304C\u30E2\u30C7\u30EB\u30FB\u30D1\u30B9\u306B\u5B58\u5728\u3057\u306A\u3044"},
            // NLS_END: AttachImage.CopyImage.title
            // NLS_START: CopyImage.HintText.text
            {
                "CopyImage.HintText.text", "\u9078\u629E\u3055\u308C\u305F\u30A4\u30E1\u30FC\u30B8\u306F\u30E2\u30C7\u30EB\u30FB\u30D1\u30B9\u306B\u3042\u308A\u307E\u305B\u3093\u3002\u3053\u306E\u305F\u3081\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u3092\u751F\u6210\u3059\u308B\u3068\u304D\u3084\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u4ED6\u306E\u30E6\u30FC\u30B6\u30FC\u3068\u5171\u6709\u3059\u308B\u3068\u304D\u306B\u554F\u984C\u304C\u767A\u751F\u3059\u308B\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059\u3002\u3053\u306E\u554F\u984C\u3092\u89E3\u6C7A\u3059\u308B\u305F\u3081\u306B\u3001\u30C4\u30FC\u30EB\u306B\u3088\u3063\u3066\u30A4\u30E1\u30FC\u30B8\u304C\u30E2\u30C7\u30EB\u30FB\u30D1\u30B9\u3078\u81EA\u52D5\u7684\u306B\u30B3\u30D4\u30FC\u3055\u308C\u307E\u3059\u3002"},
            // NLS_END: CopyImage.HintText.text
            // NLS_START: CopyImage.CopyImage.text
            {
                "CopyImage.CopyImage.text", "\u30A4\u30E1\u30FC\u30B8\u3092\u30E2\u30C7\u30EB\u30FB\u30D1\u30B9\u3078\u30B3\u30D4\u30FC"},
            // NLS_END: CopyImage.CopyImage.text
            // NLS_START: CopyImage.ChangeName.text
            {
                "CopyImage.ChangeName.text", "\u8981\u7D20\u306B\u4E00\u81F4\u3059\u308B\u3088\u3046\u306B\u540D\u524D\u3092\u5909\u66F4"},
            // NLS_END: CopyImage.ChangeName.text
            /* ===== UseCase ===== */
            // NLS_START: Extend.NameTemplate.text
            {
                "Extend.NameTemplate.text", "{0}\u306F{1}\u3092\u62E1\u5F35"},
            // NLS_END: Extend.NameTemplate.text
            // NLS_START: Include.NameTemplate.text
            {
                "Include.NameTemplate.text", "{0}\u306F{1}\u3092\u542B\u5305"},
            // NLS_END: Include.NameTemplate.text
            // NLS_START: Communicate.NameTemplate.text
            {
                "Communicate.NameTemplate.text", "{0}\u306F{1}\u3068\u901A\u4FE1"},
        // NLS_END: Communicate.NameTemplate.text
        };
    /** Name.text */
    public static final String NAME_TEXT = "Name.text";
    /** FilePrefix.text */
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    /** ShortName.text */
    public static final String SHORTNAME_TEXT = "ShortName.text";
    /** PluralName.text */
    public static final String PLURALNAME_TEXT = "PluralName.text";
    /** OpenViewAs.text */
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    /** OpenViewAs.mnemonic */
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
    /** AttachImage.text */
    public static final String ATTACHIMAGE_TEXT = "AttachImage.text";
    /** AttachImage.mnemonic */
    public static final String ATTACHIMAGE_MNEMONIC = "AttachImage.mnemonic";
    /** DetachImage.text */
    public static final String DETACHIMAGE_TEXT = "DetachImage.text";
    /** DetachImage.mnemonic */
    public static final String DETACHIMAGE_MNEMONIC = "DetachImage.mnemonic";
    /** InsertLinkDialog.title */
    public static final String INSERTLINKDIALOG_TITLE = "InsertLinkDialog.title";
    /** EditLinkDialog.title */
    public static final String EDITLINKDIALOG_TITLE = "EditLinkDialog.title";
    /** DiagramType.text */
    public static final String DIAGRAMTYPE_TEXT = "DiagramType.text";
    /** DefaultPalette.page */
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
    /** GroupName.text */
    public static final String GROUPNAME_TEXT = "GroupName.text";
    /** GroupDescription.text */
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    /** ModelWizard.description */
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    /** ModelWizard.description.head */
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    /** ModelWizard.description.use */
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    /** ModelWizard.description.enable */
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    /** Subject.EmptyNodeHint.text */
    public static final String SUBJECT_EMPTYNODEHINT_TEXT = "Subject.EmptyNodeHint.text";
    /** AttachImage.Filter.text */
    public static final String ATTACHIMAGE_FILTER_TEXT = "AttachImage.Filter.text";
    /** AttachImage.Template.text */
    public static final String ATTACHIMAGE_TEMPLATE_TEXT = "AttachImage.Template.text";
    /** AttachImage.CopyImage.title */
    public static final String ATTACHIMAGE_COPYIMAGE_TITLE = "AttachImage.CopyImage.title";
    /** CopyImage.HintText.text */
    public static final String COPYIMAGE_HINTTEXT_TEXT = "CopyImage.HintText.text";
    /** CopyImage.CopyImage.text */
    public static final String COPYIMAGE_COPYIMAGE_TEXT = "CopyImage.CopyImage.text";
    /** CopyImage.ChangeName.text */
    public static final String COPYIMAGE_CHANGENAME_TEXT = "CopyImage.ChangeName.text";
    /** Extend.NameTemplate.text */
    public static final String EXTEND_NAMETEMPLATE_TEXT = "Extend.NameTemplate.text";
    /** Include.NameTemplate.text */
    public static final String INCLUDE_NAMETEMPLATE_TEXT = "Include.NameTemplate.text";
    /** Communicate.NameTemplate.text */
    public static final String COMMUNICATE_NAMETEMPLATE_TEXT = "Communicate.NameTemplate.text";
}
