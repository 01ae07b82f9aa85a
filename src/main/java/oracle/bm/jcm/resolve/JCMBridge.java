/*
 * Connects diagrams to Java source elements and to the IDE's class-moving refactoring. The bridge
 * tracks attached application contexts in a set and resolves stored element references into parser
 * elements through the project's JavaManager. It also registers an inner handler with the
 * RefactoringManager. During a refactoring, chooseURLs builds a map from old to new element
 * references and returns the URLs of the attached contexts' current diagrams. doChanges then hands
 * that map and the context set to a JCMRefactoringCommand, so it depends on chooseURLs having run
 * first for the same operation.
 */
package oracle.bm.jcm.resolve;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.jcm.refactor.JCMRefactoringCommand;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

public class JCMBridge extends BaseModelBridge 
{  
	public JCMBridge()
	{
       	// Registers one handler per bridge instance, passing 0.5 as the second argument.
       	RefactoringManager.getRefactoringManager().registerUrlHandler
			(new JCMRefactoringHandler(),0.5);                                   

	}
	////// AppContext listener////////////////////////
	private AppContext m_currentContext;
	/**
	 * Holds the attached contexts. chooseURLs reads it to pick the diagrams to change, and
	 * doChanges passes it to the refactoring command. Because it is a set, attaching the same
	 * context twice keeps one entry.
	 */
	private Set m_contextSet = new HashSet();

	public void attach(AppContext context) 
	{
		m_currentContext = context;
		m_contextSet.add(context);
  		}

	public void attach(Diagram diagram)
	{
     	AppContext context = diagram.getApplicationContext();
		JavaProject.getInstance(context.getProject()).setMostRecentPackage(context.getPackageName(diagram));
	}
	
	public void detach(Diagram diagram)
	{
		Iterator shapes = diagram.getShapeSet().elements();
		while (shapes.hasNext())
		{
			DiagramElement de = (DiagramElement) shapes.next();
			// isDiagramShape is checked before the cast so that elements that are not shapes are
			// skipped instead of failing the cast.
			if (de.isDiagramShape())
			{
				DiagramShape ds = (DiagramShape) de;
				if (ds instanceof JCMClassifier)
				{
					((JCMClassifier) ds).detach();
				}
			}
		}
	}
	
	public void detach(AppContext context)
	{
		m_contextSet.remove(context);
	}

	public void activate(AppContext context) 
	{
		m_currentContext = context;
	}

	public void deactivate(AppContext context) 
	{
	  m_currentContext = null;
  	}
	
    /**
     * Returns null when the reference ID is neither a JID nor a String, when the type is not
     * handled below, or when the JID lookup finds nothing. JID references name packages or
     * classes. String references encode a class name plus a member, in a format that depends on
     * the type.
     */
    public Object resolve(AppContext context, ElementReference elRef) throws Exception 
	{
		JavaManager jot2 = JavaManager.getJavaManager(context.getProject());
		// Check the FQ name passed in.
		if (elRef.getReferenceID() instanceof JID)
		{
			JID jid = (JID) elRef.getReferenceID();
			if( jid != null)
			{
				String fqName = jid.getQualifiedName();
				JavaElement jElem = null;
				if (elRef.getType().equals("JavaPackage"))
				{
					jElem = jot2.getPackage(fqName);
				}
				else
				{
					// Source classes are tried first and getClass is the fallback. A hit from
					// either lookup marks the JID valid.
					jElem = jot2.getSourceClass(fqName);
					if (jElem == null)
					{
						jElem = jot2.getClass(fqName);
		      		}
				}
		      	
				if (jElem != null)
				{
					jid.setValid(true);
					return jElem;
				}
			}
		}
		else if (elRef.getReferenceID() instanceof String)
		{
			String elementID = (String)elRef.getReferenceID();
			// JavaTypearg
			// elementID = fqclassname:argname
			if (elRef.getType().equals("JavaTypeArg"))
			{
				// The class name ends at the first ':' and the member name starts after the last
				// one; for example "a.b.Foo:T" gives "a.b.Foo" and "T". An ID without ':' makes
				// substring throw StringIndexOutOfBoundsException.
				String className = elementID.substring(0, elementID.indexOf(':'));
				String argName = elementID.substring(elementID.lastIndexOf(':') + 1);
				SourceClass srcClass = jot2.getSourceClass(className);
				return JCMResolveUtil.findArg(srcClass, argName);
			}
			// JavaField
			//elementID = classname:fieldname
			else if (elRef.getType().equals("JavaField"))
			{
				String className = elementID.substring(0, elementID.indexOf(':'));
				String fieldName = elementID.substring(elementID.lastIndexOf(':')+1);
				SourceClass srcClass = jot2.getSourceClass(className);
				return JCMResolveUtil.findField(srcClass, fieldName);
			}
			// JavaMethod
			// elementID = classname:return type methodName(p1, p2, p3)
			else if (elRef.getType().equals("JavaMethod"))
			{
				String className = elementID.substring(0, elementID.indexOf(':'));
				SourceClass srcClass = jot2.getSourceClass(className);
				// The name is the trimmed text between the last ':' and '('. For example
				// "a.b.Foo:run(int, String)" gives "run" and params "int, String", which splits
				// into "int" and " String" without trimming. Empty parentheses leave paramArray
				// empty.
				String methodName = elementID.substring(elementID.lastIndexOf(':')+1, elementID.indexOf('(')).trim();
				String params = elementID.substring(elementID.indexOf('(')+1, elementID.indexOf(')'));
				String[] paramArray = new String[0];
				if (params != null && !params.equals(""))
				{
					paramArray = params.split(",");
				}
				return JCMResolveUtil.findMethod(srcClass, methodName, paramArray);
			}
			// JavaExtends
			// elementID = classname classname
			else if (elRef.getType().equals("JavaExtends"))
			{
				// The ID splits at its first space. For an interface the interfaces clause is
				// returned, for a class the superclass clause, and for an unknown class null.
				String className = elementID.substring(0, elementID.indexOf(' '));
				SourceClass srcClass = jot2.getSourceClass(className);
				return srcClass == null ? null : srcClass.isInterface() ? srcClass.getInterfacesClause() : srcClass.getSuperclassClause();
			}
			else 
				if (elRef.getType().equals("JavaImplements"))
			{
				String className = elementID.substring(0, elementID.indexOf(' '));
				SourceClass srcClass = jot2.getSourceClass(className);
				return srcClass == null ? null : srcClass.getInterfacesClause();
			}
			else
				if (elRef.getType().equals("JavaAssociation"))
			{
				String className = elementID.substring(0, elementID.indexOf(':'));
				String fieldName = elementID.substring(elementID.lastIndexOf(':')+1);
				SourceClass srcClass = jot2.getSourceClass(className);
				return JCMResolveUtil.findField(srcClass, fieldName);
			}
		}
		return (null);		
    }
	
	

	
		//////////////////////////////////
		///// Refactoring Functionality/////
	///////////////////////////////////	
	public class JCMRefactoringHandler extends URLRefactoringHandler
	{	   
		/**
		 * Maps old element references to new ones. chooseURLs fills it and doChanges reads it, and
		 * each chooseURLs call replaces it.
		 */
		private HashMap m_oldNewMap;
		public JCMRefactoringHandler()
		{
			super();
		}

		public HashSet chooseURLs(SearchOperation searchOperation,
											Project p,
											ProgressIndicator progressIndicator) 
		{ 
			m_oldNewMap = new HashMap();
			String[] oldNames = null;
			String[] newNames = null; 
			URL[][] movedDirs = (URL[][])null;
			SearchCriteria criteria = searchOperation.getCriteria();
			// move-classes refactoring
			if (criteria.getSearchType() == -2147483535)
			{
				// Reached only for the search type checked above, whose criteria are cast to
				// MoveClassesCriteria. Every other type returns null at the end.
				oldNames = ((MoveClassesCriteria) criteria).getFqOldClassesNames();
				newNames = ((MoveClassesCriteria) criteria).getFqNewClassesNames();
				movedDirs = ((MoveClassesCriteria) criteria).getMovedDirectories();
				try
				{
					JavaManager jot2 = JavaManager.getJavaManager(p);
					
					// Relies on newNames holding an entry for each oldName at the same index.
					for (int i=0;i< oldNames.length;i++)
					{
						String oldName = oldNames[i];
						String newName = newNames[i];
						
						int pos = oldName.lastIndexOf('.');
						
						SourceClass srcClass = jot2.getSourceClass(oldName);
						if (srcClass != null)
						{
							// Only top-level classes are mapped. Nested classes and names without
							// a source class are skipped.
							if (srcClass.getOwningClass() == null)
							{
								ElementReference oldER = JCMResolveUtil.makeER(srcClass);
								// The new name splits at its last '.': "a.b.Foo" gives package
								// "a.b" and name "Foo", and "Foo" gives "" and "Foo". The new
								// reference keeps the old reference's type.
								pos = newName.lastIndexOf('.');
								JID newJid = new JID( ( pos > -1 ? newName.substring(0, pos) : "" ),
										   ( pos > -1 ? newName.substring(pos + 1): newName));
                                 newJid.setValid(true);
								ElementReference newER = JCMResolveUtil.makeER(newJid, oldER.getType());
								m_oldNewMap.put(oldER, newER);
							}
						
						}
	
					}
					// Each moved directory pair maps the package at index 0 to the package at
					// index 1.
					for (int i=0; i< movedDirs.length; i++)
					{
						m_oldNewMap.put(JCMResolveUtil.makeERForPackage(p, movedDirs[i][0]),
										JCMResolveUtil.makeERForPackage(p, movedDirs[i][1]));              
					}
				}				
				catch (Exception ex)
				{
					// An exception stops the mapping and leaves m_oldNewMap partly filled, but the
					// URLs are still collected and returned.
					Assert.printStackTrace(ex);
				}
				HashSet retval = new HashSet();
				Iterator contexts = m_contextSet.iterator();
				while (contexts.hasNext()) 
				{
					AppContext next = (AppContext)contexts.next();
					// Each attached context is cast to IDEAppContext, and the URL of its current
					// diagram is added.
					retval.add(next.getURL(((IDEAppContext)next).getCurrentDiagram()));
				}
				return retval;
			}
			return null;
        }
		
		public UsageModel findUsages(SearchOperation searchOperation,
												 Project p,
												 URL[] urls,
												 ProgressIndicator progressIndicator) 
		{
			// Reports no usages; the changes are applied in doChanges through the command.
			return new UsageModel();
		}
		
		public boolean doChanges(SearchOperation searchOperation, 
											 UsageModel usageModel,
											 Project p) 
		{
			boolean ret = false;
			JCMRefactoringCommand refCommand = new JCMRefactoringCommand(Context.newIdeContext(), m_oldNewMap, m_contextSet);
			CommandProcessor commandProcessor = CommandProcessor.getInstance();
			try 
			{
				// Success means invoke returned 0. Any other result, or an exception, yields
				// false.
				if (0 == commandProcessor.invoke(refCommand))
				{
					ret = true;
				}
			}
			catch (Exception ex)
			{
				Assert.printStackTrace(ex);
			}
			return ret;
		}  //end doChanges
	}  //end JCMRefactoringHandler
}
