/*
 * Static helpers that convert between Java parser model objects, project source-path URLs and the
 * diagrammer's ElementReference keys. Classes and packages are keyed by a JID built from the
 * package, the chain of enclosing classes and a simple name. Methods, fields and type variables
 * are keyed by a string made of the owning class's raw name, "::" and the member name, plus
 * parameter types for methods. The find methods go the other way, looking up a field, type
 * parameter, method or constructor on a SourceClass, and OpenEditor resolves a diagram element
 * back to source and opens an editor at it.
 */
package oracle.bm.jcm.resolve;

import java.net.URL;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.jcm.JCMUtil;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.PathsConfiguration;

public final class JCMResolveUtil {

    // GET URL FROM NAME
    public static final URL getURLFromName( AppContext context, String name, boolean isDir ) {
	Project project  = context.getProject();
	URLPath srcPath = PathsConfiguration.getInstance(project).getProjectSourcePath();
	// The dotted name becomes a path: with isDir false "a.b.Foo" gives "a/b/Foo.java", and with
	// isDir true "a.b" gives "a/b/".
	String srchName = name.replace('.', '/');
	if (!isDir) {
	    srchName += ".java";
	} else {
	    srchName += "/";
	}
	// The relative path is qualified against the project's source path, not against a single fixed
	// directory.
	URL url =  srcPath.toQualifiedURL( srchName );

	return url;
    }


    /**
     * Shortcut for the file case, so the name is taken as a class and gets ".java".
     */
    public final static URL getURLFromName( AppContext context, String name ) {
	return getURLFromName( context, name, false );
    }


    // Get Package/Name from URL
    public final static String getFQNameFromURL( Project project, URL url ) {
	URLPath srcPath = PathsConfiguration.getInstance(project).getProjectSourcePath();

	// Get Relative Path and remove Trailing /
	String rel = srcPath.toRelativePath( url );
	// Drops the last character, which expects a trailing '/' as a directory URL has; "a/b/"
	// becomes "a/b" and then "a.b".
	rel = rel.substring(0, rel.length() -1 );
	return rel.replace('/', '.');
    }


    /** Make an ER from a JavaClass. */
    public static ElementReference makeER( JavaClass jClass ) {
	// makeJid returns null only for a null class, and then no reference is made.
	JID jid = makeJid( jClass );
	if ( jid != null ) {
	    String type = JCMUtil.getClassTypeConstant(jClass);
	    return ElementReference.createElementReference( jid, type );

	}
	return null;

    }


    /** Make an ER from a JavaMethod. */
    public static ElementReference makeER( JavaMethod method ) {
	// Get string fm pkg: ownerClass
	StringBuffer methodString = new StringBuffer( method.getOwningClass().getRawName() + "::" );
	// The key has the form Owner::name(T1, T2), using the owning class's raw name and each
	// parameter type's raw name.
	methodString.append(method.getName());
	methodString.append( "(" );
	boolean firstOne = true;
	for ( Iterator params = method.getParameters().iterator(); params.hasNext(); ) {
	    // The comma goes before every parameter except the first.
	    if ( !firstOne )
		methodString.append( ", " );
	    Object obj = params.next();
	    // A parameter that is not a JavaLocalVariable adds no type text, yet later ones still get
	    // a separator.
	    if ( obj instanceof JavaLocalVariable ) {
		JavaLocalVariable param = (JavaLocalVariable)obj;
		JavaType type = param.getResolvedType();
		// One unresolved parameter type means no reference at all is returned.
		if (type == null) {
			return null;
		}
		methodString.append(  type.getRawName());
	    }
	    firstOne = false;
	}
	methodString.append( ")" );
	return ElementReference.createElementReference( methodString.toString(), "JavaMethod" );
    }

    /** Make ER from String */
    public static ElementReference makeER( String className ) {
	// The class is looked up in the IDE's active project, not in a diagram's context.
	JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
    JavaClass jClass = javaManager.getClass( className );
	if ( jClass != null )
	    return makeER( jClass );
	return null;
    }


	/** Make an ER from a JavaField. */
	public static ElementReference makeER( JavaField field ) {
		// Get string fm pkg: ownerClass
		StringBuffer fieldString = new StringBuffer(field.getOwningClass().getRawName() + "::");
		// Field keys carry no type, so two fields are told apart only by owner and name.
		fieldString.append(field.getName());
		return ElementReference.createElementReference( fieldString.toString(), "JavaField" );
	}

	/** Make ER for JavaTypeVariable. */
	public static ElementReference makeER( JavaTypeVariable var ) {
		//Get string fm pkg: ownerClass::name
		StringBuffer varString = new StringBuffer(var.getOwningClass().getRawName() + "::");
		// Same Owner::name format as fields, but tagged "JavaTypeArg" so the two kinds stay
		// distinct.
		varString.append(var.getName());
		return ElementReference.createElementReference( varString.toString(), "JavaTypeArg" );
	}



    public static ElementReference makeER( JID jid, String type ) {
	return ElementReference.createElementReference(jid, type);
    }


    public static ElementReference makeERForPackage( String fqOwnerName, String packageName ) {
	return makeER( makeJidForPackage( fqOwnerName, packageName ),
		       "JavaPackage" );
    }


    public static ElementReference makeERForPackage( Project project, URL url ) {
	String fqPackage = getFQNameFromURL( project, url );

	// For "a.b.c" the parent is "a.b" and the name is "c"; a single segment "a" has no dot and
	// takes the branch below.
	int pos = fqPackage.lastIndexOf( '.' );
	if ( pos > -1 ) {
	    return makeERForPackage( fqPackage.substring( 0, pos ), fqPackage.substring( pos+1 ) );
	}
	// No Parent Package
	return makeERForPackage( "", fqPackage );

    }


    public static JID makeJid( JavaType jType ) {
	if ( jType != null ) {
	    // for a Array, make the component Type.
	    while ( jType.isArray() ) {
		jType = jType.getComponentType();
	    }

	    String name = jType.getName();
	    String pkg  = jType.getPackageName();

	    StringBuffer inners = new StringBuffer();
	    JavaClass parentClass = jType.getOwningClass();
	    // Builds the enclosing path outermost first: for Inner in Mid in Outer it first holds
	    // "Mid", then ".Mid", then "Outer.Mid".
	    while (parentClass != null) {
		inners.insert(0, parentClass.getName());
		if (parentClass.getOwningClass() != null)
		    inners.insert(0, ".");
		parentClass = parentClass.getOwningClass();
	    }
	    JID jid = new JID(pkg, inners.toString(), name);
	    // The valid flag is set only here, for ids built from a type object; JCMEnum checks it
	    // before loading constants.
	    jid.setValid(true);
	    return jid;
	}
	return null;
    }


    public static JID makeJidForPackage( String fqOwnerName, String packageName ) {
	// The empty inner path is stored by JID as its null marker, so a package id never counts as an
	// inner class.
	return new JID( fqOwnerName, "", packageName );
    }


	public static SourceFieldVariable findField( SourceClass srcClass,
						     String fieldName ) {
		if ( srcClass != null ) {
			return srcClass.getSourceFieldVariable(fieldName);
		}
		return null;

	}


	/** Find a SourceClass generic declaration from a class. */
	public static SourceTypeParameter findArg( SourceClass srcClass,
							  String argName ) {
		if ( srcClass != null ) {
			// Linear scan by exact name; the first match wins.
			for ( Iterator args = srcClass.getSourceTypeParameters().iterator(); args.hasNext(); ) {
		    SourceTypeParameter param = (SourceTypeParameter) args.next();
				if (param.getName().equals(argName)) {
					return param;
				}
			}
		}
		return null;

	}


    /** Find a SourceMethod from a class. */
    public static SourceMethod findMethod( SourceClass srcClass,
					   String methodName, String[] params ) {
	// Stays null when the class is null or no declared member matches.
	SourceMethod retval = null;
	if ( srcClass != null ) {
	    // Convert parameters to JavaType from String
	    SourceFactory factory = srcClass.getOwningSourceFile().getFactory();
	    JavaType[] srcParams =  new JavaType[params.length];
	    for ( int i = 0; i < params.length; i++ ) {
		srcParams[i] = factory.createType(params[i]).getResolvedType();
	    }

		JavaMethod javaMethod = null;
	    // "<init>" selects the constructor lookup; any other name is matched as a declared method
	    // with the same parameter types.
	    if ( methodName.equals("<init>") ) {
			javaMethod = srcClass.getDeclaredConstructor( srcParams );
			if ( javaMethod != null ) {
				// Only the source element of the match is returned, cast to SourceMethod.
				retval = (SourceMethod)javaMethod.getSourceElement();
			}


		}
	    else {
			javaMethod = srcClass.getDeclaredMethod( methodName, srcParams );
			if ( javaMethod != null ) {
				retval = (SourceMethod)javaMethod.getSourceElement();
			}

	    }
	}
	return retval;
    }


    public static void OpenEditor( Element element, DiagramElement diagramElement) throws Exception {
        // Nodes that are not Java source nodes are ignored without an error.
        if (!(element instanceof JavaNode)) {
            return;
        }
        AppContext context = diagramElement.getDiagram().getApplicationContext();
        // The diagram element's primary reference is resolved in the diagram's own application
        // context.
        SourceElement elm = (SourceElement) diagramElement.getPrimaryElement().getElementReferenced(context);
        int offset = -1;

        // The editor opens even when no source element was found; the jump below is then skipped.
        Editor ed = EditorUtil.openDefaultEditorInFrame(element);
        if (elm != null) {
            offset = elm.getStartOffset();
        }

        if (ed instanceof CodeEditor) {
            CodeEditor ce = (CodeEditor) ed;
            // -1 is the no-position marker, so the editor stays at its default location.
            if (offset != -1) {
                ce.gotoOffset(offset, 0);
            }
        }
    }
}
