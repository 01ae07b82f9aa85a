/*
 * Metadata resolver for uml documents that differs from the HTML one only in reporting the
 * preferred palette page as disabled.
 */
package oracle.bm.ucmodel.html.dom;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.html.HtmlMetadataResolver;

public class UseCaseMetadataResolver extends HtmlMetadataResolver
{
    public UseCaseMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
    {
        super(evaluator, model);
    }


    protected boolean isPreferredPalettePageEnabledImpl() {
        return false;
    }

}
