// Stand-in for the IDE host's resolver of web editing metadata of a document.
package oracle.jdevimpl.webapp.common;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.model.AbstractModel;

/**
 * Answers web editing questions about a model's document from its metadata.
 */
public class WebAppMetadataResolver
{
  private final MetadataEvaluator m_evaluator;
  private final AbstractModel m_model;

  public WebAppMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    m_evaluator = evaluator;
    m_model = model;
  }

  public MetadataEvaluator getEvaluator()
  {
    return m_evaluator;
  }

  public AbstractModel getModel()
  {
    return m_model;
  }

  /** Whether the palette may switch to the document's preferred page. */
  public final boolean isPreferredPalettePageEnabled()
  {
    return isPreferredPalettePageEnabledImpl();
  }

  /** Subclasses decide; true here. */
  protected boolean isPreferredPalettePageEnabledImpl()
  {
    return true;
  }
}
