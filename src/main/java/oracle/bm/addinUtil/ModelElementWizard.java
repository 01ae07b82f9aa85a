/*
 * Base for IDE wizards that each create one kind of model element, fixed by the type string given
 * to the constructor. The constructor reads that type's label and icon from the model resource
 * bundle. invoke then finds or creates the package that matches the current selection and seeds
 * the defaults with that package and a unique name. It shows the element's creation dialog and
 * opens an editor for the element the dialog returns. Subclasses can override
 * calculateContextPackageName to choose a different target package.
 */
package oracle.bm.addinUtil;

import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.field.ElementDefaults;
import oracle.bm.edit.field.PropertyValuePair;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.wizard.Wizard;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

public abstract class ModelElementWizard extends Wizard
{
    /**
     * Meta-model element type key, used as the resource-key prefix and to look up the MetaElement
     * in invoke.
     */
    private String m_type;
    private String m_shortLabel;
    private Icon m_icon;
    
    public ModelElementWizard(String type)
    {
        m_type = type;
        // Both keys read below must exist in the bundle, because ResourceBundle.getString throws
        // MissingResourceException for a missing key and construction would then fail.
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.uml.metamodel.res.ModelResources",this.getClass().getClassLoader());
        m_shortLabel = rb.getString(type + ".name");
        String iconName = rb.getString(type + ".iconname");
        // A relative icon name is resolved under the shared UML image folder, so "foo.gif" becomes
        // "/oracle/bm/uml/images/foo.gif"; a name that starts with "/" is used as an absolute
        // class-path resource.
        if (!iconName.startsWith("/"))
        {
            iconName = "/oracle/bm/uml/images/" + iconName;
        }
        m_icon  = new ImageIcon(this.getClass().getResource(iconName));
    }

    public String getShortLabel()
    {
        return m_shortLabel;
    }

    /**
     * Offered only when the context has a project, so calculateContextPackageName never takes its
     * null-project branch when invoke calls it.
     */
    public boolean isAvailable(Context context)
    {
        return (context.getProject() != null);
    }
    
    public boolean invoke(Context ideContext)
    {
        MetaElement metaType = MMUML.MM$.getElement(m_type);
                
        IModelerProjectContext modelerContext = IDEModelerProjectContext.getContextFor(ideContext.getProject());
        IProjectCache cache = modelerContext.getCache();
        
        cache.getPersistenceProvider().getMappingManager().initiateIndexing(ideContext.getProject());
        
        DataElement packageDe;
       
        try
        {
            // Package lookup and creation run inside one cache transaction, which is closed before
            // the dialog is shown, so the dialog runs outside it.
            cache.openTransaction();
            
            String packageName = calculateContextPackageName(ideContext);
            packageDe =  modelerContext.getCache().findDataElementByName(MMModelElement.ME$,ICacheConstants.s_SEARCH_IN_MODEL_PATH,packageName,".$",IUnresolvedElementManager.s_NULL_OBJECT);   
            
            // When no element with that name exists yet, the whole package path is created as
            // containers, so the new element gets a namespace to live in.
            if (packageDe==null)
            {
                packageDe = PackageUtil.ensurePackagePath(cache,packageName,".$",MMUMLContainer.ME$);
            }
            
            cache.closeTransaction();
            
            try
            {
                // The dialog invoker reads this map; the DEFAULT_VALUES entry carries the initial
                // property values for the new element.
                Map context = new HashMap();
                
                //try to create a new unique name
                ElementDefaults defaults = new ElementDefaults();
                defaults.add(new PropertyValuePair(MMModelElement.NAMESPACE_REFERENCE,packageDe.getId()));
                try
                {
                    // Asks for a name that is unique among elements of this meta type in the
                    // package; if an UnresolvedElementException is thrown, NAME is left out and
                    // only the namespace is preset.
                    defaults.add(new PropertyValuePair(MMModelElement.NAME,cache.getPersistenceProvider().getNextUniqueNameForElementInContextPackage(modelerContext,packageDe,metaType)));
                }
                catch (UnresolvedElementException uee)
                {
                    ;//ignore
                }
                
                context.put("DEFAULT_VALUES",defaults);
                
                // Shows the creation dialog for the meta type; a non-null result is the created
                // element, and when a file URL can be found for it, that file is opened in its
                // default editor.
                DataElement returnDe = DialogInvokerRegistry.getInstance().invoke(Ide.getMainWindow(),modelerContext,metaType,context,false);
                if (returnDe!=null)
                {
                    URL url = FileHelper.getURLFromDE(modelerContext,returnDe);
                    if (url!=null)
                    {
                        EditorUtil.openDefaultEditorInFrame(url);
                    }
                }
            }
            catch (Throwable e)
            {
                // Failures after closeTransaction are only logged here, so the outer handler never
                // tries to abort a transaction that is already closed.
                Assert.printStackTrace(e);
            }
            
        } catch (Throwable t)
        {
            // Failures up to closeTransaction are logged and the still-open transaction is
            // aborted; if no transaction is active, the resulting NoActiveTransactionException is
            // logged as well.
            Assert.printStackTrace(t);
            try
            {
                cache.abortTransaction();
            }
            catch (NoActiveTransactionException nate)
            {
            	Assert.printStackTrace(nate);
            }
            
            
        }
        
        // Returns true in every case, including after a logged failure.
        return true;
    }

    /**
     * Derives the dot-separated package name from the selection: a directory folder gives the
     * package it maps to, any other selection gives the project's default package, and a missing
     * project gives null.
     */
    protected String calculateContextPackageName(Context context)
    {
        Project project = context.getProject();
        if (project==null)
        {
            return null;
        }
        
        if (context.getElement() instanceof RelativeDirectoryContextFolder)
        {
            URLPath path =PathsConfiguration.getInstance(project).getProjectSourcePath();
            path.add(ProjectContent.getInstance(project).getAllContents().getAllRootDirs());
            String packageName = NodeUtil.getPackageName((RelativeDirectoryContextFolder)context.getElement());
            // The folder-derived name can end with a dot, so "a.b." is trimmed to "a.b".
            if (packageName.endsWith("."))
            {
                packageName = packageName.substring(0,packageName.length()-1);
            }
            return packageName;
        }
        else
        {
            String defaultPackage = JavaProject.getInstance(project).getDefaultPackage();
            // A project with no default package yields an empty string rather than null.
            return (defaultPackage==null)?"":defaultPackage;
        }
    }
    
    

    /**
     * Formats the ModelElementDesciption.text template with {0} as the short label unchanged and
     * {1} as the same label lowercased by getLowerCaseWithAcroynms.
     */
    public String getLongLabel()
    {
       ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.addinUtil.res.AddinUtilResource");
       String template = rb.getString("ModelElementDesciption.text");
       String textHead = MessageFormat.format(template,new Object[]{m_shortLabel,getLowerCaseWithAcroynms(m_shortLabel)});
        
       
       return textHead;
    }

    public Icon getIcon()
    {
        return m_icon;
    }
    
    /**
     * Lowercases each uppercase letter that is directly followed by a lowercase one, so runs of
     * capitals stay as they are. For "UML Package", U, M and L are each followed by a capital or a
     * space and stay, while P becomes p, giving "UML package". The last character is never
     * checked, because the loop stops one short.
     */
    private String getLowerCaseWithAcroynms(String input)
    {
        char[] characters = input.toCharArray();
        for(int c=0;c<characters.length-1;c++)
        {
            if (Character.isUpperCase(characters[c]))
            {
                if (Character.isLowerCase(characters[c+1]))
                {
                    characters[c]=Character.toLowerCase(characters[c]);
                }
            }
        }
        
        
        return new String(characters);
    }
    

}
