// Stand-in for the IDE host's web editing metadata resolver of HTML documents.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

/**
 * The metadata resolver of HTML documents.
 */
public class HtmlMetadataResolver
  extends WebAppMetadataResolver
{
  public HtmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    super(evaluator, model);
  }
}
