// Stand-in for the IDE host's XML model of an HTML document.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

/**
 * An XML model of an (X)HTML document with a metadata resolver for web editing.
 */
public class HtmlXmlModel
  extends XmlModel
{
  private WebAppMetadataResolver m_resolver;

  public HtmlXmlModel(MetadataProvider metadataProvider)
  {
    super(metadataProvider);
  }

  /** The metadata resolver of this model, made on first use. */
  public synchronized WebAppMetadataResolver getMetadataResolver()
  {
    if (m_resolver == null)
    {
      m_resolver = createWebAppMetadataResolver(new MetadataEvaluator(getMetadataProvider()));
    }
    return m_resolver;
  }

  /** Makes the metadata resolver; an HTML one here. */
  protected WebAppMetadataResolver createWebAppMetadataResolver(MetadataEvaluator evaluator)
  {
    return new HtmlMetadataResolver(evaluator, this);
  }
}
