/*
 * Describes the use case shape, on top of RBaseClassifier. Each instance carries a template name
 * and a presentable flag from its creator. The template is written onto every use case data
 * element that the instance creates, during the middle step of creation. Use cases can be placed
 * inside a subject as well as wherever the base class allows. They support iconic and symbolic
 * states and default to 180 by 60 when symbolic. The preferences UI pairs a use case options tab
 * with colour and font options.
 */
package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.ucmodel.ui.UseCaseOptionsPanel;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Your one stop shop for all things to do with a use case element.
 * <p>
 * 
 * RUseCase describes:
 * - anything extra on top of of RBaseClassifier specific to a use case.
 * 
 */
public class RUseCase extends RBaseClassifier {
    // Template assigned to created use cases
    private String m_template;
    // When true, can be included in browser tree
    private boolean m_presentable;

    /**
     * RUseCase constructor
     */
    public RUseCase(String template, boolean presentable) {
        // static constructor parameters
        super(UMUseCase.class, MMUseCase.ME$.getName());
        m_template = template;
        m_presentable = presentable;
    }

    @Override
    public MRDimension getDefaultSize(Object state) {
        // Unlike RSubject, this calls equals on the state itself, so the state passed in must not
        // be null.
        if (state.equals("symbolic")) {
            return new MRDimension(180, 60);
        } else {
            return super.getDefaultSize(state);
        }

    }

    @Override
    public boolean isThisAValidContext(DiagramElementContainer parentContext) {
        // A subject is accepted as a parent here, and every other parent goes to the base class
        // check.
        if (parentContext.getPrimaryElement().getType().equals(MMSubject.ME$.getName())) {
            return true;
        }
        return super.isThisAValidContext(parentContext);
    }

    @Override
    public boolean isPresentable() {
        return m_presentable;
    }

    @Override
    protected boolean hasJavaDoc() {
        return true;
    }

    @Override
    protected String getExtraJavaDoc() {
        return ".xhtml_usc";
    }

    @Override
    protected void middleCreateUpdate(IProjectCache bmc, DiagramElementContainer parentContext, DataElement createdDataElement,
                              MetaElement me, Frame parentFrame)
                          throws Exception {
        super.middleCreateUpdate(bmc, parentContext, createdDataElement, me, parentFrame);
        // The value comes from the constructor, so the shape registered as the casual variant
        // stamps Casual.xhtml_usc on each use case it creates.
        createdDataElement.setProperty(MMUseCase.TEMPLATE, m_template);
    }

    /**
     * The states that this shape supports
     */
    @Override
    public Object[] getShapeStates(Object diagramShortCode) {
        // There is no expanded state here, unlike subjects, and the symbolic state is the one with
        // a fixed default size.
        return new Object[] { "iconic",
                "symbolic" };
    }

    @Override
    public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty) {

        return new TabbedPanelContentHandler(
                subProperty,
                getPresentationName(),
                new PanelContentHandler[] { new UseCaseOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                        new ColorFontOptionsContentHandler() },
                false);

    }

}
