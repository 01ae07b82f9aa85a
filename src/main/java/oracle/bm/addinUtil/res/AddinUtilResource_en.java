package oracle.bm.addinUtil.res;

/**
 * {@link AddinUtilResource} の英語リソース.<br>
 */
public class AddinUtilResource_en extends AddinUtilResource {
}
