/*
 * Creates type model class diagrams for a project's package tree inside one cache transaction.
 * invoke gets the project's cache, opens a transaction and takes the container package element. It
 * creates a diagram for that package, then walks its nested packages depth first, creating one
 * diagram per package. The transaction is closed on success and aborted on any exception.
 * createDiagram fills each diagram with references to the elements in that package's namespace and
 * names the file after the package.
 */
package oracle.bm.typemodel;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.CoreModelWizard;
import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

public class TMWModelWizard extends CoreModelWizard
{

    public TMWModelWizard()
    {
        super( TMConstants.s_TYPE_MODEL );
    }

    /**
     * Returns false when the context has no project or when any step throws. It returns true only
     * after the transaction has been closed.
     */
    public boolean invoke( Context context )
    {
        System.out.println("TMWModelWizard invoked!");

        Project project = context.getProject();
        if ( project == null )
        {
            return false;
        }

        IModelerProjectContext  modelerProject = IDEModelerProjectContext.getContextFor ( project );

        IProjectCache           bmc = modelerProject.getCache();
        // Set only after openTransaction returns, so the catch block aborts only a transaction
        // that this call opened.
        boolean                 transactionOpen = false;

        try
        {
            bmc.getTransactionManager().openTransaction();
            transactionOpen = true;

            //Really these need to be selectable.
            DataElement pkg_el = PackageUtil.getContainer ( bmc, MMUMLPackage.ME$);
            //Need to ask for the file name.
            String strModelStub = (String) getRegisteredDiagram().getProperty ( "Name.text" );
            System.out.println ( "strModelStub: " + strModelStub );

            //Source should support a URL.
            URL strSource = modelerProject.getDefaultLocation();
            System.out.println ( "strSource: " + strSource.toString() );

            //Need to get browse for this
            CID lastParent = null;
            lastParent = pkg_el.getId();

            System.out.println ( "CID: " + lastParent.toString() );
            //Retrieve all Elements in package MMModelElement.NAMESPACE
            List elements = bmc.getReferencingElements( pkg_el, MMModelElement.NAMESPACE_REFERENCE );

            System.out.println ( "elements: " + elements );
            //This should be supported by RegisteredDiagram.. or not even caught.

            String packagePath = null;
            packagePath = PackageUtil.getFullPath(bmc, pkg_el, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            System.out.println ( "packagePath: " + packagePath );

            //create the top level diagram now, then we'll recursively parse down.
            createDiagram( modelerProject,
                           bmc,
                           pkg_el );

            // Top diagram first, then the children. recursePackage does not create a diagram for
            // pkg_el itself, so both calls are needed.
            recursePackage( modelerProject,
                            bmc,
                            pkg_el );

            // Reached only after every diagram has been created. An exception in any earlier step
            // skips this line and goes to the abort path.
            bmc.getTransactionManager().closeTransaction();

            return true;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            if ( transactionOpen )
            {
                try
                {
                    // A failure while aborting is printed and swallowed, so the original failure
                    // still ends in a false return.
                    bmc.getTransactionManager().abortTransaction();
                }
                catch ( Exception abortEx )
                {
                    abortEx.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Depth-first walk. For each element in pkg_el's namespace whose meta type passes isTypeOf for
     * MMUMLPackage, it creates that package's diagram before going down into it. Other children
     * are skipped, and a null list stops the walk at this level. The recursion is as deep as the
     * packages are nested.
     */
    private void recursePackage( IModelerProjectContext context, IProjectCache cache, DataElement pkg_el)
    throws UnresolvedElementException, ValidationException, NoActiveTransactionException
    {
         // Reads the element again by id from the cache, then asks for the elements that refer to
         // it through the namespace reference, limited to the model element meta name.
         List contained = cache.
            getReferencingElements( cache.getDataElementById ( pkg_el.getId() ),
                                     MMModelElement.NAMESPACE_REFERENCE,
                                     MMModelElement.ME$.getName() );

         if ( contained == null )
             return;

         Iterator i = contained.iterator();
         while ( i.hasNext() )
         {
             DataElement child = ((DataElement)i.next());
             //This should be supported by RegisteredDiagram.. or not even caught.
             if ( child.getMetaType().isTypeOf ( MMUMLPackage.ME$ ) )
             {
                 createDiagram( context, cache, child );
                 recursePackage( context, cache, child );
             }
          }
    }

    /**
     * Builds one reference per contained element, in list order, then creates a diagram file in a
     * folder named after the package file. Example: a package file at /m/sales.ext whose NAME is
     * "sales" gives /m/sales/Class Diagram sales.oxd_otd.
     */
    private void createDiagram( IModelerProjectContext context, IProjectCache cache, DataElement pkg_el)
            throws NoActiveTransactionException, UnresolvedElementException,
                   ValidationException
    {
        List contained = null;

        contained = cache.
           getReferencingElements( cache.getDataElementById ( pkg_el.getId() ),
                                   MMModelElement.NAMESPACE_REFERENCE,
                                   MMModelElement.ME$.getName() );

        // With a null list no diagram is created for this package. An empty list still creates a
        // diagram, with no references.
        if ( contained != null )
        {
            ElementReference[] refs = new ElementReference[contained.size()];

            Iterator i = contained.iterator();
            int j = 0;

            while ( i.hasNext() )
            {
                DataElement child = ((DataElement)i.next());
                ElementReference ref = oracle.bm.common.Util.makeER( child );
                refs[j++] = ref;
            }

            URL packageUrl = FileHelper.getURLFromDE( context, pkg_el );

            context.getDefaultLocation();

            String urlString = packageUrl.getPath();
            // Cuts the path at its last dot. If the path has no dot, it is used whole.
            int index = urlString.lastIndexOf('.');
            if ( index != -1 )
                urlString = urlString.substring(0, index);
            // The literal ends in a space, so the file name reads "Class Diagram" followed by a
            // space and the package NAME.
            urlString += "/Class Diagram ";
            urlString += (String) pkg_el.getProperty( MMUMLPackage.NAME );
            urlString += ".";
            urlString += TMConstants.s_TYPE_MODEL;
            DiagramAddInUtil.createNewDiagram( context, URLFactory.newFileURL(urlString), refs);

        }
    }

    @Override
    public String getDescription()
    {
        return "!NLS To do if this wizard is added in the gallery as it is not at the moment";
    }
}
