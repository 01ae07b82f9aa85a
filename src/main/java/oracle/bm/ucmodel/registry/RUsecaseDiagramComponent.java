/*
 * Registers what a use case diagram needs: the stick-man resource, a shape for each element and
 * relationship type, a node drop handler, and deep-copy support. Use cases and subjects are each
 * registered three times, once per template. Only the entries keyed by the meta type names are
 * presentable. A template URL is mapped back to a registered element by its file suffix.
 * registerElements and registerDropHandlers call their superclass versions first.
 */
package oracle.bm.ucmodel.registry;

import java.net.URL;
import java.util.ArrayList;

import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.ucmodel.UMConstants;
import oracle.bm.ucmodel.dropHandler.UseCaseNodeDropHandler;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.net.URLFileSystem;

/**
 * Use Case Diagram Component - registers all the necessary landmarks to draw use case diagrams.
 * <p>
 * 
 * Registers
 * - the elements represented in the visual designer by the diagram elements.
 * - the class types that represent the visual components in the generic diagram.
 * 
 */
public class RUsecaseDiagramComponent extends RBaseDiagramComponent {
    // Fixed constants
    public static final String s_DIAGRAM_TYPE = "oxd_usc";

    /**
     * RUsecaseDiagramComponent constructor
     */

    public RUsecaseDiagramComponent() {

        // static constructor parameters
        super(s_DIAGRAM_TYPE, true);

    }

    @Override
    protected void registerElements() {
        super.registerElements();
        registerElement("StickMan", UMConstants.s_STICKMAN_RS);

        registerShape(MMActor.ME$.getName(), RActor.class);
        // The entry under the meta type name is the presentable one, with the Error.html template.
        // The keyed variants below use the same class but are not included in the browser tree.
        registerShape(MMUseCase.ME$.getName(), new RUseCase("Error.html",
                true));
        registerShape("RUseCase.Dressed", new RUseCase("FullyDressed.xhtml_usc", false));
        registerShape("RUseCase.Casual", new RUseCase("Casual.xhtml_usc", false));

        registerShape(MMSubject.ME$.getName(), new RSubject("Error.html", true));
        registerShape("RScope.Milestone", new RSubject("Milestone.xhtml_sub", false));
        registerShape("RScope.Scope", new RSubject("SystemBoundary.xhtml_sub", false));

        registerShape(MMInclude.ME$.getName(), RIncludes.class);

        registerShape(MMExtend.ME$.getName(), RExtends.class);
        // Generalization is registered under a helper key rather than under a meta type name.
        registerShape("RUseCaseActorHelper", RGeneralization.class);
        registerShape(MMCommunicate.ME$.getName(), RCommunicates.class);

    }

    @Override
    public Object getPreferencesUIForDiagram() {
        return DiagrammerOptionsPanel.PanelContentHandler.class;
    }

    @Override
    protected void registerDropHandlers() {
        super.registerDropHandlers();
        // The use case node drop handler is added after the handlers registered by the base class.
        registerDropHandler("UseCaseNodeDropHandler", new UseCaseNodeDropHandler());
    }

    @Override
    public void registerDeepCopy(DeepCopyFacility dFacility) {
        dFacility.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP, new CacheDeepCopyGroup());
        // Cached secondary relationship classes
        ArrayList secCandidates = new ArrayList();
        secCandidates.add(MMClassifierGeneralization.ME$);
        secCandidates.add(MMInclude.ME$);
        secCandidates.add(MMExtend.ME$);
        secCandidates.add(MMCommunicate.ME$);
        // One deep-copy object, built from the four relationship meta types, is shared by actors,
        // use cases and subjects. All three are filed under the cache group registered just above.
        CacheBaseElementDeepCopy cDeepCopy = new CacheBaseElementDeepCopy(secCandidates);
        dFacility.registerDeepCopyElement(MMActor.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);
        dFacility.registerDeepCopyElement(MMUseCase.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);
        dFacility.registerDeepCopyElement(MMSubject.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, cDeepCopy);

    }

    /**
     * Given a template, derive a registered element type for that template
     * <p>
     * 
     * @param template as a URL
     * 
     * @return the correct the registered element.
     */
    @Override
    public RegisteredElement getRegisteredElementForTemplate(URL template) {

        String suffix = URLFileSystem.getSuffix(template);

        // The suffix decides the type. A template such as FullyDressed.xhtml_usc yields a
        // non-presentable RUseCase, and a .xhtml_act template yields an RActor.
        if (suffix.equals(".xhtml_act")) {
            return new RActor(template.toString());
        }
        if (suffix.equals(".xhtml_usc")) {
            return new RUseCase(template.toString(), false);
        }
        // A .xhtml_sub template and any other suffix fall through to a non-presentable RSubject.
        return new RSubject(template.toString(), false);

    }

}
