/*
 * Builds DOM nodes for elements in the uml namespace. A static table, filled once when the class
 * loads, maps local names to node classes. create looks the name up and instantiates the class by
 * reflection, falling back to a ContainerElement for unknown names or failed instantiation.
 * Processing instructions and elements of other namespaces get null.
 */
package oracle.bm.ucmodel.html.dom;

import java.util.HashMap;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.jdevimpl.webapp.model.content.ContentFactory;
import oracle.jdevimpl.webapp.model.content.dom.ContainerElement;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;
import oracle.jdevimpl.webapp.model.content.dom.LeafElement;

public class UmlFactory  implements ContentFactory
{


    /**
     * Static and shared by every factory instance; it is written only by the static initializer
     * and only read afterwards.
     */
    private static final HashMap _mTagToClass = new HashMap();

    static
    {
        initInternal();
    }

    private static void initInternal()
    {
       // Only modelElement_id and next map to LeafElement. Each other entry names
       // ContainerElement, which create also uses as the default, so dropping one of those entries
       // would not change the node built.
       _mTagToClass.put("backreferences",  ContainerElement.class);
       _mTagToClass.put("usecase_communicates",  ContainerElement.class);
       _mTagToClass.put("usecase_conditions",  ContainerElement.class);
       _mTagToClass.put("usecase_extends",  ContainerElement.class);
       _mTagToClass.put("usecase_extensions",  ContainerElement.class);
       _mTagToClass.put("modelElement_id",  LeafElement.class);
       _mTagToClass.put("usecase_includes",  ContainerElement.class);
       _mTagToClass.put("next",  LeafElement.class);
       _mTagToClass.put("actor_profile",  ContainerElement.class);
       _mTagToClass.put("actor_responsibilities",  ContainerElement.class);
       _mTagToClass.put("class_specializes",  ContainerElement.class);
       _mTagToClass.put("usecase_level",  ContainerElement.class);
    }

    /**
     * Prefixes a local name with the namespace alias: "next" gives "uml:next".
     */
    private static final String combine(String element)
    {
        return "uml" + ':' + element;
    }

    public GenericNode create(String localName, String namespaceURI, GrammarResolver grammarResolver)
    {
        // localName must not be null, since equals is called on it. The processing-instruction
        // test runs before the namespace test.
        if (localName.equals("PROCESSING INSTRUCTION") ||
            !UmlDocumentConstants.UML_NAMESPACE.equals(namespaceURI))

        {
            return null;
        }

        // A null node here means either an unmapped tag or a failed reflective instantiation. Both
        // become a ContainerElement, so the assert below always holds.
        GenericNode node = createImpl(localName);
        if (node == null)
        {
            node = new ContainerElement();
        }

        assert node != null : "We couldn't work out how to instantiate " + localName + " of namespace " + namespaceURI;

        return node;
    }

    private static GenericNode createImpl(String tagName)
    {
        // The lookup yields null for names missing from the table, such as usecase_scope.
        Class clazz = (Class)_mTagToClass.get(tagName);
        return instantiate(clazz);
    }

    private static GenericNode instantiate(Class clazz)
    {
        if (clazz == null)
        {
            return null;
        }

        try
        {
            // Needs a public no-argument constructor. Any exception gives null, which create then
            // replaces with a ContainerElement.
            return (GenericNode)clazz.newInstance();
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
