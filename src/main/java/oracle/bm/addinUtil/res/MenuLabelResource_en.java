package oracle.bm.addinUtil.res;

/**
 * {@link MenuLabelResource} の英語リソース.<br>
 */
public class MenuLabelResource_en extends MenuLabelResource {
}
